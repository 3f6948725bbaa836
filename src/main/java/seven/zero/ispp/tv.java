/*
 * Runs an Android screen that shows six tabbed lists of video items, two web pages and ads, and
 * lets D-pad keys move between tabs and rows. The Android lifecycle callbacks drive a fixed start
 * sequence: onCreate, then WaitForLayout polling, then afterFirstLayout, then _activity_create.
 * That last step downloads list databases through FirebaseStorageWrapper into internal storage
 * when needed and fills the lists through _loadlists. The static fields (link, rowIndex,
 * currentPage, database, cursor, storage and the rest) are shared by every handler and every
 * instance. All view access goes through mostCurrent, so handlers act only on the instance that is
 * in the foreground.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4x.objects.FirebaseStorageWrapper;

import b4a.example.dateutils;

import com.stevel05.LvOnScroll;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields outlive any one instance and are reset in _process_globals. The wrapper fields are
 * recreated for each instance in _globals, before the "main" layout is loaded onto them.
 */
public class tv extends AppCompatActivity implements B4AActivity {
    /**
     * Set false in onCreate and true once WaitForLayout sees a non-zero width, so the setup in
     * afterFirstLayout runs once per created instance.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance in the foreground: set in onCreate and onResume, cleared in onPause. Every
     * static handler reaches its views through it, so a handler running while it is null or stale
     * would touch the wrong views.
     */
    public static tv mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Built in the first onCreate of the process and reused by every later instance, so the
     * process-wide setup runs only once.
     */
    public static BA processBA;
    /**
     * True only until the first activity_create of the process has been raised in
     * afterFirstLayout.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Holds col2 of the row last clicked in any list. _go passes it as the data of the
     * external-player intent, and _activity_resume clears it when hello.txt exists.
     */
    public static String link = "";
    public static String altLink = "";
    public static String selectedItem = "";
    public static boolean _rot = false;
    /**
     * Position of the last clicked row within its list, with the blank trailing row excluded by
     * the click handlers.
     */
    public static int selectedIndex = 0;
    /**
     * Counts _go calls since the interstitial last closed. _go shows the interstitial once this is
     * above 6.
     */
    public static int adCounter = 0;
    /**
     * Which list the last click came from: 1 to 6 for _listview1 to _listview6.
     */
    public static int selectedList = 0;
    /**
     * Tab index kept by the D-pad handler, moved by one per left or right key press and meant to
     * stay within 0 to 5.
     */
    public static int currentPage = 0;
    /**
     * Selection cursor for D-pad up and down on the current tab. DPAD_DOWN leaves it one past the
     * selected row.
     */
    public static int rowIndex = 0;
    /**
     * One SQL and one cursor object are reused for all six database files. Each user opens a file,
     * queries it, reads it and closes both before the next user starts, so these calls must not
     * interleave.
     */
    public static SQL database = null;
    public static SQL.CursorWrapper cursor = null;
    public static httpjob httpJob = null;
    /**
     * Initialized with the event prefix "fbs", so download completions arrive as
     * fbs_downloadcompleted, which the resumable subs wait for.
     */
    public static FirebaseStorageWrapper storage = null;
    /**
     * Theme resource id read from theme.txt in _onCreate; 0 means none. _globals resets it to 0.
     */
    public static int _theme_value = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of the subExists lookup for activity_keypress: null means not looked up yet.
     * onKeyUpSubExist works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Banner, interstitial and rewarded ad wrappers. Their events arrive under the prefixes
     * BannerAd, iad and va set in _activity_create.
     */
    public AdViewWrapper adView = null;
    public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
    public AdViewWrapper.RewardedVideoAdWrapper rewardedAd = null;
    /**
     * _listview1 to _listview6 hold the rows of the database files sp, mo, se, other, ki and
     * watha, in that order. _activity_keypress maps tab pages 0 to 5 to them.
     */
    public ListViewWrapper _listview1 = null;
    public TabStripViewPager _tabstrip1 = null;
    public ListViewWrapper _listview2 = null;
    public ListViewWrapper _listview3 = null;
    public ListViewWrapper _listview4 = null;
    public ListViewWrapper _listview5 = null;
    /**
     * _webview1 and _webview2 are brought forward by the news and sce menu items and hidden again
     * by the back key.
     */
    public WebViewWrapper _webview2 = null;
    public WebViewWrapper _webview1 = null;
    /**
     * Button that opens the rewarded-ad prompt. The va_ ad events and the back-key handler show
     * and hide it.
     */
    public ButtonWrapper _buttonsub = null;
    public ACToolbarLightWrapper _actoolbarlight2 = null;
    public ACActionBar actionBar = null;
    public LvOnScroll lvOnScroll = null;
    public WebViewWrapper _webview3 = null;
    public ListViewWrapper _listview6 = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public sections _sections = null;
    public details _details = null;
    public player _player = null;
    public player2 _player2 = null;
    public player3 _player3 = null;
    public favmenu _favmenu = null;
    public watchhistory _watchhistory = null;
    public setting _setting = null;
    public supcribeview _supcribeview = null;
    public downloads _downloads = null;
    public firebasemessaging _firebasemessaging = null;
    public httputils2service _httputils2service = null;
    public imagedownloader _imagedownloader = null;
    public notificationactivity _notificationactivity = null;
    public starter _starter = null;
    public statemanager _statemanager = null;
    public utils _utils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and the static handlers target this new
        // instance.
        mostCurrent = this;
        // Null only for the first instance in the process. Later instances reuse the existing
        // object and its loaded subs.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.tv");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tv).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout or a ResumeMessage marks it
        // resumed.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous instance's activityBA reference until afterFirstLayout stores a new
        // one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that the WaitForLayout started below runs the setup for this instance and does
        // not skip it.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout wait is started here after 5 ms. When it
        // returns false, onCreate posts nothing itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a real width. The banner placement in
     * _activity_create uses PerXToCurrent and PerYToCurrent, which need the laid-out size.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when the setup already ran, or when no instance is current because onPause
            // cleared mostCurrent between posts.
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the measured height and width before the content is built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds activityBA and the activity wrapper, then runs globals, activity_create and resume in
     * that order. Each later step depends on the fields the earlier step creates.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.tv");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.ispp.tv", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then instance globals, must exist before activity_create, which uses
        // storage, database, cursor and every view wrapper.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (tv) Create, isFirst = " + isFirst + " **");
        // _activity_create returns at its first WaitFor, if it reaches one, so this call can come
        // back before the downloads and list filling have finished.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so later instances pass false to activity_create.
        isFirst = false;
        // mostCurrent may have changed while the create event ran, because onPause clears it. In
        // that case the resume is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tv) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and up, so the menu is rebuilt
        // from the items added so far. Any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items in call order for onCreateOptionsMenu. It does not check for repeats, so
     * the same item added twice appears twice.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no collected items, false is returned and no menu is shown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The int 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the item on the
                        // bar when it fits.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased and given the _click suffix. For example, "news"
            // raises news_click, which matches the lower-case handlers such as _news_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow raises activity_actionbarhomeclick. Any other item falls through
        // to the framework.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's result is ignored, and true is always returned, so the menu is always shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus change is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the sender, and true marks the click as handled.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return tv.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any lookup.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and up, the back key is posted and reported consumed at once. Its handler
            // therefore runs after onKeyDown returns, and runDirectly itself finishes the activity
            // if the handler returns false.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hde = new HandleKeyDelayed();
                hde.kc = keyCode;
                BA.handler.post(hde);
                return true;
            }
            else {
                // Any other key runs the handler now. Its result decides whether the key is
                // consumed or passed to super.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        // Reached when no keypress handler exists, or when it returned false for a key other than
        // back.
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null result counts as consumed, as does true. Only an explicit false lets the key
            // through.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Like runDirectly: a null or true result consumes the key-up, and only false reaches
            // super.onKeyUp.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest intent, not the one the activity was
        // started with.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null when the activity pauses before afterFirstLayout ran, so there
        // is nothing to report.
        if (_activity == null)
            return;
        // A replaced instance pausing late must not clear the newer instance's state.
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // isFinishing tells activity_pause whether the user closed the screen or it is only going
        // to the background.
        BA.LogInfo("** Activity (tv) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that pending ResumeMessage and WaitForLayout runs from this instance find no
        // current activity and stop.
        mostCurrent = null;
        // Kept only when the instance stays alive, so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so that a destroyed instance is not finished again by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Posted, not run inline, so the resume event fires after onResume has returned.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the resumed instance weakly. When run, it raises activity_resume only if that instance
     * is still the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // Skips a resume for an instance that has since paused or been replaced.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (tv) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed on before the hook, which receives only the request and result codes and not the
        // data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which reaches _globals and builds fresh view wrappers for
        // mostCurrent.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each permission raises its own activity_permissionresult event with its name and a flag.
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. For example, two permissions
        // with one denied give two events, one true and one false.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Looks up the class named main in the application's package by reflection and calls its
     * static initializeProcessGlobals. Any lookup or call failure is rethrown as a
     * RuntimeException and stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The sub is built with a null parent. It reaches everything through mostCurrent and the
     * static fields.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
        rsub.resume(processBA, null);
    }

    /**
     * Each case stores the next state before doing its work. A WaitFor call returns from resume,
     * and the next resume call starts at the stored state with the event arguments in result.
     * Unnumbered branch targets such as 7 or 15 only pass control on.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        public ResumableSub_Activity_Create(tv parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        tv parent;
        boolean _firsttime;
        int _height = 0;
        String _serverpath = "";
        boolean _success = false;
        BitmapDrawable _bd = null;
        ColorDrawable _cdpressed = null;
        ColorDrawable _cdnormal = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Loops until state -1 or until a WaitFor makes the method return early.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The "fbs" prefix routes completions to fbs_downloadcompleted, which the
                        // WaitFor in case 24 waits on.
                        storage.Initialize("fbs", "gs://app-bucket.example/");
                        // The layout must be loaded before any view field is used in the cases
                        // below.
                        mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
                        break;

                    case 1:
                        this.state = 4;
                        // Dark mode is on only when the darkmode file holds exactly "on". Any
                        // other content gives the light colours.
                        if (File.ReadString(File.getDirInternal(), "darkmode").equals("on")) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        mostCurrent._actoolbarlight2.setColor(-15231856);
                        mostCurrent._activity.setColor(-14540254);
                        // dark popup theme
                        mostCurrent._actoolbarlight2.setPopupTheme(1);
                        break;

                    case 4:
                        this.state = 5;
                        // The event prefix is BannerAd, and the banner uses the smart size.
                        mostCurrent.adView.Initialize2(mostCurrent.activityBA, "BannerAd", "BANNER_AD_UNIT_ID", AdViewWrapper.SIZE_SMART_BANNER);
                        _height = 0;
                        break;

                    case 5:
                        // banner height depends on screen size and orientation
                        this.state = 18;
                        // The approximate screen size decides the banner height. Below 6,
                        // landscape (width greater than height) gets 32 dip and portrait gets 50
                        // dip. At 6 or more, the height is 90 dip.
                        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 6.0) {
                            this.state = 7;
                        } else {
                            this.state = 17;
                        }
                        break;

                    case 7:
                        this.state = 8;
                        break;

                    case 8:
                        this.state = 15;
                        // Compares full width with full height in pixels. For example, 1920 by
                        // 1080 picks the landscape height of 32 dip.
                        if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                            this.state = 10;
                        } else {
                            this.state = 12;
                        }
                        break;

                    case 10:
                        this.state = 15;
                        _height = Common.DipToCurrent(32);
                        break;

                    case 12:
                        this.state = 15;
                        _height = Common.DipToCurrent(50);
                        break;

                    case 15:
                        this.state = 18;
                        break;

                    case 17:
                        this.state = 18;
                        _height = Common.DipToCurrent(90);
                        break;

                    case 18:
                        this.state = 19;
                        // Places the banner at the bottom across the full width. For example, a
                        // 1600-pixel height and a 50-dip banner at density 2 (100 pixels) give a
                        // top of 1500.
                        mostCurrent._activity.AddView(mostCurrent.adView.getObject(), Common.DipToCurrent(0),
                                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _height,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
                        mostCurrent.adView.LoadAd();
                        // The interstitial events use the prefix iad and the rewarded ones use va.
                        // They reach _iad_adclosed and the _va_ handlers.
                        mostCurrent.interstitialAd.Initialize(mostCurrent.activityBA, "iad", "INTERSTITIAL_AD_UNIT_ID");
                        mostCurrent.interstitialAd.LoadAd();
                        mostCurrent.rewardedAd.Initialize(mostCurrent.activityBA, "va");
                        mostCurrent._webview1.LoadUrl("https://www.filgoal.com/articles");
                        mostCurrent._webview2.LoadUrl("https://www.filgoal.com/matches/");
                        // Both pages load now but stay behind the other views until the news or
                        // sce menu item brings one forward.
                        mostCurrent._webview1.SendToBack();
                        mostCurrent._webview2.SendToBack();
                        // Adds six tab pages in order 0 to 5 from the layouts list to list5, each
                        // with its own title string. _activity_keypress maps these page indexes to
                        // _listview1 to _listview6.
                        mostCurrent._tabstrip1.LoadLayout("list", BA.ObjectToCharSequence("\u0627\u0644\u0631\u064a\u0627\u0636\u0629"));
                        mostCurrent._tabstrip1.LoadLayout("list1", BA.ObjectToCharSequence("\u0627\u0644\u0627\u0641\u0644\u0627\u0645 "));
                        mostCurrent._tabstrip1.LoadLayout("list2", BA.ObjectToCharSequence("\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a"));
                        mostCurrent._tabstrip1.LoadLayout("list3", BA.ObjectToCharSequence("\u0627\u0644\u0645\u0646\u0648\u0639"));
                        mostCurrent._tabstrip1.LoadLayout("list4", BA.ObjectToCharSequence("\u0627\u0644\u0627\u0637\u0641\u0627\u0644"));
                        mostCurrent._tabstrip1.LoadLayout("list5", BA.ObjectToCharSequence("\u0627\u0644\u0648\u062b\u0627\u0626\u0642\u064a"));
                        break;

                    case 19:
                        // the data is checked for updates at most once a day
                        this.state = 48;
                        // datecheck.txt holds the date of the last completed check, so the server
                        // is asked at most once per calendar day.
                        if (File.Exists(File.getDirInternal(), "datecheck.txt")) {
                            this.state = 21;
                        } else {
                            this.state = 47;
                        }
                        break;

                    case 21:
                        this.state = 22;
                        break;

                    case 22:
                        this.state = 45;
                        // Compares the stored text with today's DateTime.Date string. Any
                        // difference, including a changed date format, leads to a server check.
                        if (!File.ReadString(File.getDirInternal(), "datecheck.txt").equals(DateTime.Date(DateTime.getNow()))) {
                            this.state = 24;
                        } else {
                            this.state = 44;
                        }
                        break;

                    case 24:
                        this.state = 25;
                        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644"), false);
                        // The server's version file is stored as dv, next to the local version in
                        // dv2. Control returns at the WaitFor, and case 55 receives the path and
                        // success flag.
                        storage.DownloadFile(processBA, "/newdata/dv", File.getDirInternal(), "dv");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 55;
                        return;

                    case 55:
                        this.state = 25;
                        // result[0] is the server path and result[1] is the success flag of the
                        // completed download.
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 25:
                        this.state = 42;
                        if (_success) {
                            this.state = 27;
                        } else {
                            this.state = 35;
                        }
                        break;

                    case 27:
                        this.state = 28;
                        break;

                    case 28:
                        // a newer data version on the server triggers a full download
                        this.state = 33;
                        // Both version files are parsed as doubles. For example, dv "3.1" and dv2
                        // "3" start a full download, and equal values keep the local data.
                        if (Double.parseDouble(File.ReadString(File.getDirInternal(), "dv")) > Double.parseDouble(File.ReadString(File.getDirInternal(), "dv2"))) {
                            this.state = 30;
                        } else {
                            this.state = 32;
                        }
                        break;

                    case 30:
                        this.state = 33;
                        // dv2 keeps the old version until all six files are in
                        // (ResumableSub_DownloadData, case 33), so a failed download is tried
                        // again at the next check.
                        _downloaddata();
                        break;

                    // Same version: today is stamped so that later launches skip the check, and
                    // the local files are loaded.
                    case 32:
                        this.state = 33;
                        File.WriteString(File.getDirInternal(), "datecheck.txt", DateTime.Date(DateTime.getNow()));
                        _loadlists();
                        Common.ProgressDialogHide();
                        break;

                    case 33:
                        this.state = 42;
                        break;

                    case 35:
                        this.state = 36;
                        break;

                    case 36:
                        this.state = 41;
                        // When the version download fails, local data is still shown if all six
                        // database files exist. Otherwise a full download is tried.
                        if (File.Exists(File.getDirInternal(), "sp")
                                && File.Exists(File.getDirInternal(), "mo")
                                && File.Exists(File.getDirInternal(), "se")
                                && File.Exists(File.getDirInternal(), "other")
                                && File.Exists(File.getDirInternal(), "ki")
                                && File.Exists(File.getDirInternal(), "watha")) {
                            this.state = 38;
                        } else {
                            this.state = 40;
                        }
                        break;

                    case 38:
                        this.state = 41;
                        _loadlists();
                        Common.ProgressDialogHide();
                        break;

                    case 40:
                        this.state = 41;
                        _downloaddata();
                        break;

                    case 41:
                        this.state = 42;
                        break;

                    case 42:
                        this.state = 45;
                        break;

                    case 44:
                        this.state = 45;
                        // Already checked today: the local files are loaded with no progress
                        // dialog.
                        _loadlists();
                        break;

                    case 45:
                        this.state = 48;
                        break;

                    case 47:
                        this.state = 48;
                        // No datecheck.txt, as on a first install: everything is downloaded.
                        _downloaddata();
                        break;

                    case 48:
                        this.state = 49;
                        // This case follows the _downloaddata call at once, because that sub
                        // returns at its own first WaitFor. The toolbar, colours and menu can
                        // therefore be set up before the lists are filled.
                        mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
                        mostCurrent.actionBar.setShowUpIndicator(true);
                        mostCurrent._actoolbarlight2.InitMenuListener();
                        _bd = new BitmapDrawable();
                        // The up-arrow icon comes from backarrow.png in the app's assets.
                        _bd.Initialize(Common.LoadBitmap(File.getDirAssets(), "backarrow.png").getObject());
                        mostCurrent.actionBar.setUpIndicatorDrawable(_bd.getObject());
                        mostCurrent._actoolbarlight2.InitMenuListener();
                        // Moves each row's title label 100 dip from the left, past the row bitmap.
                        mostCurrent._listview1.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
                        mostCurrent._listview2.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
                        mostCurrent._listview3.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
                        mostCurrent._listview4.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
                        mostCurrent._listview5.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
                        mostCurrent._listview6.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
                        break;

                    case 49:
                        this.state = 54;
                        // The darkmode file is read again here to pick white or black row text.
                        if (File.ReadString(File.getDirInternal(), "darkmode").equals("on")) {
                            this.state = 51;
                        } else {
                            this.state = 53;
                        }
                        break;

                    case 51:
                        this.state = 54;
                        mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
                        mostCurrent._listview2.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
                        mostCurrent._listview3.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
                        mostCurrent._listview4.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
                        mostCurrent._listview5.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
                        mostCurrent._listview6.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
                        break;

                    case 53:
                        this.state = 54;
                        mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
                        mostCurrent._listview2.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
                        mostCurrent._listview3.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
                        mostCurrent._listview4.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
                        mostCurrent._listview5.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
                        mostCurrent._listview6.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
                        break;

                    case 54:
                        this.state = -1;
                        // Left gravity is applied to the title labels of all six lists, in both
                        // colour modes.
                        mostCurrent._listview1.getTwoLinesAndBitmap().Label.setGravity(Gravity.LEFT);
                        mostCurrent._listview2.getTwoLinesAndBitmap().Label.setGravity(Gravity.LEFT);
                        mostCurrent._listview3.getTwoLinesAndBitmap().Label.setGravity(Gravity.LEFT);
                        mostCurrent._listview4.getTwoLinesAndBitmap().Label.setGravity(Gravity.LEFT);
                        mostCurrent._listview5.getTwoLinesAndBitmap().Label.setGravity(Gravity.LEFT);
                        mostCurrent._listview6.getTwoLinesAndBitmap().Label.setGravity(Gravity.LEFT);
                        // Adds three menu items with the event names news, sce and refresh, which
                        // reach _news_click, _sce_click and _refresh_click. Refresh is added with
                        // an icon from refreash.png.
                        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("\u0627\u0644\u0627\u062e\u0628\u0627\u0631 \u0627\u0644\u0631\u064a\u0627\u0636\u064a\u0629"), "news");
                        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("\u062c\u062f\u0648\u0644 \u0627\u0644\u0645\u0628\u0627\u0631\u064a\u0627\u062a"), "sce");
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Refresh"), "refresh", Common.LoadBitmap(File.getDirAssets(), "refreash.png").getObject(), true);
                        // rowIndex counts from the top of whichever tab is current. It is reset to
                        // 0 when DPAD left/right moves to another tab.
                        currentPage = mostCurrent._tabstrip1.getCurrentPage();
                        rowIndex = 0;
                        // The pressed and normal drawables are built from the same colour, so a
                        // scroll-selected row looks the same in both states.
                        _cdpressed = new ColorDrawable();
                        _cdnormal = new ColorDrawable();
                        _cdpressed.Initialize(Colors.RGB(255, 75, 77), 0);
                        _cdnormal.Initialize(Colors.RGB(255, 75, 77), 0);
                        // lvOnScroll is given each list with its own event name and the two
                        // drawables.
                        mostCurrent.lvOnScroll.Initialize(processBA, mostCurrent._listview1.getObject(), "ListView1", _cdpressed.getObject(), _cdnormal.getObject());
                        mostCurrent.lvOnScroll.Initialize(processBA, mostCurrent._listview2.getObject(), "ListView2", _cdpressed.getObject(), _cdnormal.getObject());
                        mostCurrent.lvOnScroll.Initialize(processBA, mostCurrent._listview3.getObject(), "ListView3", _cdpressed.getObject(), _cdnormal.getObject());
                        mostCurrent.lvOnScroll.Initialize(processBA, mostCurrent._listview4.getObject(), "ListView4", _cdpressed.getObject(), _cdnormal.getObject());
                        mostCurrent.lvOnScroll.Initialize(processBA, mostCurrent._listview5.getObject(), "ListView5", _cdpressed.getObject(), _cdnormal.getObject());
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty. The download results are taken by the WaitFor calls in the resumable subs.
     */
    public static void _fbs_downloadcompleted(String _serverpath, boolean _success) throws Exception {
    }

    /**
     * Its return value is read by HandleKeyDelayed.runDirectly: true consumes the key, and false
     * lets runDirectly finish on back or lets onKeyDown pass other keys to super.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back and delete first close whichever web page is open, news before schedule, and only
        // then leave the screen.
        if (_keycode == KeyCodes.KEYCODE_BACK || _keycode == KeyCodes.KEYCODE_DEL) {
            if (mostCurrent._webview1.getVisible()) {
                mostCurrent._webview1.setVisible(false);
                mostCurrent._webview1.SendToBack();
                // After the news page closes, the support button comes back only when a rewarded
                // ad is ready. After the schedule page closes, it is always shown.
                if (mostCurrent.rewardedAd.getReady()) {
                    mostCurrent._buttonsub.setVisible(true);
                }
                return true;
            } else if (mostCurrent._webview2.getVisible()) {
                mostCurrent._webview2.setVisible(false);
                mostCurrent._webview2.SendToBack();
                mostCurrent._buttonsub.setVisible(true);
                return true;
            } else {
                // With no page open, a ready interstitial is shown, or else the screen finishes.
                // The false return means a back key also reaches finish() in runDirectly.
                if (mostCurrent.interstitialAd.getReady()) {
                    mostCurrent.interstitialAd.Show();
                } else {
                    mostCurrent._activity.Finish();
                }
                return false;
            }
        } else if (_keycode == KeyCodes.KEYCODE_DPAD_RIGHT) {
            // Moves only while the tab strip reports page 0 to 4. currentPage steps by one, the
            // strip scrolls to it, and the row cursor restarts at the top.
            if (mostCurrent._tabstrip1.getCurrentPage() < 5) {
                currentPage = currentPage + 1;
                mostCurrent._tabstrip1.ScrollTo(currentPage, true);
                rowIndex = 0;
            }
        } else if (_keycode == KeyCodes.KEYCODE_DPAD_LEFT) {
            // Mirrors the right key: it moves only while the strip is past page 0.
            if (mostCurrent._tabstrip1.getCurrentPage() > 0) {
                currentPage = currentPage - 1;
                mostCurrent._tabstrip1.ScrollTo(currentPage, true);
                rowIndex = 0;
            }
        } else if (_keycode == KeyCodes.KEYCODE_DPAD_DOWN) {
            // Focuses the list on the current page and selects row rowIndex, then advances the
            // cursor. For example, from 0 the first press selects row 0 and leaves 1, and the next
            // press selects row 1 and leaves 2.
            switch (mostCurrent._tabstrip1.getCurrentPage()) {
                case 0:
                    mostCurrent._listview1.RequestFocus();
                    mostCurrent._listview1.SetSelection(rowIndex);
                    // The advance is skipped only when the cursor is 0 and the list size is 0.
                    if (!(rowIndex == mostCurrent._listview1.getSize() && rowIndex == 0)) {
                        rowIndex = rowIndex + 1;
                    }
                    break;
                case 1:
                    mostCurrent._listview2.RequestFocus();
                    mostCurrent._listview2.SetSelection(rowIndex);
                    if (!(rowIndex == mostCurrent._listview2.getSize() && rowIndex == 0)) {
                        rowIndex = rowIndex + 1;
                    }
                    break;
                case 2:
                    mostCurrent._listview3.RequestFocus();
                    mostCurrent._listview3.SetSelection(rowIndex);
                    if (!(rowIndex == mostCurrent._listview3.getSize() && rowIndex == 0)) {
                        rowIndex = rowIndex + 1;
                    }
                    break;
                case 3:
                    mostCurrent._listview4.RequestFocus();
                    mostCurrent._listview4.SetSelection(rowIndex);
                    if (!(rowIndex == mostCurrent._listview4.getSize() && rowIndex == 0)) {
                        rowIndex = rowIndex + 1;
                    }
                    break;
                case 4:
                    mostCurrent._listview5.RequestFocus();
                    mostCurrent._listview5.SetSelection(rowIndex);
                    if (!(rowIndex == mostCurrent._listview5.getSize() && rowIndex == 0)) {
                        rowIndex = rowIndex + 1;
                    }
                    break;
                case 5:
                    mostCurrent._listview6.RequestFocus();
                    mostCurrent._listview6.SetSelection(rowIndex);
                    if (!(rowIndex == mostCurrent._listview6.getSize() && rowIndex == 0)) {
                        rowIndex = rowIndex + 1;
                    }
                    break;
            }
        } else if (_keycode == KeyCodes.KEYCODE_DPAD_UP) {
            switch (mostCurrent._tabstrip1.getCurrentPage()) {
                case 0:
                    mostCurrent._listview1.RequestFocus();
                    // rowIndex is one past the selected row, as DPAD_DOWN leaves it, so the row
                    // before it is selected. It stops at the first row.
                    if (rowIndex > 1) {
                        rowIndex = rowIndex - 1;
                    }
                    mostCurrent._listview1.SetSelection(rowIndex - 1);
                    break;
                case 1:
                    mostCurrent._listview2.RequestFocus();
                    if (rowIndex > 1) {
                        rowIndex = rowIndex - 1;
                    }
                    mostCurrent._listview2.SetSelection(rowIndex - 1);
                    break;
                case 2:
                    mostCurrent._listview3.RequestFocus();
                    if (rowIndex > 1) {
                        rowIndex = rowIndex - 1;
                    }
                    mostCurrent._listview3.SetSelection(rowIndex - 1);
                    break;
                case 3:
                    mostCurrent._listview4.RequestFocus();
                    if (rowIndex > 1) {
                        rowIndex = rowIndex - 1;
                    }
                    mostCurrent._listview4.SetSelection(rowIndex - 1);
                    break;
                case 4:
                    mostCurrent._listview5.RequestFocus();
                    if (rowIndex > 1) {
                        rowIndex = rowIndex - 1;
                    }
                    mostCurrent._listview5.SetSelection(rowIndex - 1);
                    break;
                case 5:
                    mostCurrent._listview6.RequestFocus();
                    if (rowIndex > 1) {
                        rowIndex = rowIndex - 1;
                    }
                    mostCurrent._listview6.SetSelection(rowIndex - 1);
                    break;
            }
        }
        // Right, left, up, down and all other keys return false, so onKeyDown passes them to
        // super.
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // No state is saved on pause. The empty string is the handler's result.
        return "";
    }

    public static String _activity_resume() throws Exception {
        // When hello.txt exists in internal storage, the stored link is cleared and a rewarded ad
        // is requested on every resume.
        if (File.Exists(File.getDirInternal(), "hello.txt")) {
            link = "";
            mostCurrent.rewardedAd.LoadAd("REWARDED_AD_UNIT_ID");
        }
        return "";
    }

    public static String _actoolbarlight2_navigationitemclick() throws Exception {
        // The toolbar's navigation item behaves like the back key with no page open: a ready
        // interstitial is shown, or else the screen finishes.
        if (mostCurrent.interstitialAd.getReady()) {
            mostCurrent.interstitialAd.Show();
        } else {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    public static void _buttonsub_click() throws Exception {
        // Starts the support prompt. It returns once the dialog is up, and the choice is handled
        // when msgbox_result arrives.
        ResumableSub_Buttonsub_Click rsub = new ResumableSub_Buttonsub_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Shows a non-cancelable dialog with a positive and a negative button. Only the negative
     * answer shows the rewarded ad; any other answer ends the sub.
     */
    public static class ResumableSub_Buttonsub_Click extends BA.ResumableSub {
        public ResumableSub_Buttonsub_Click(tv parent) {
            this.parent = parent;
        }

        tv parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The positive and negative button texts are given, the cancel text is
                        // empty, there is no icon, and the final false makes the dialog
                        // non-cancelable.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u062c\u0627\u0646\u064a \u0628\u062f\u0648\u0646 \u062f\u0639\u0645 \u0627\u064a \u0634\u0631\u0643\u0629 \u0645\u0639\u064a\u0646\u0629 \u062a\u0643\u062f\u0631 \u062a\u062f\u0639\u0645 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0639\u0646 \u0637\u0631\u064a\u0642 \u0645\u0634\u0627\u0647\u062f\u0629 \u0627\u0639\u0644\u0627\u0646 \u0645\u062f\u062a\u0647 \u0639\u0634\u0631\u064a\u0646 \u062b\u0627\u0646\u064a\u0647 \u0641\u0642\u0637 \u0648\u062f\u0639\u0645\u0643 \u0631\u0627\u062d \u064a\u0633\u0627\u0639\u062f \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u0627\u0644\u0627\u0633\u062a\u0645\u0631\u0627\u0631 \u0648\u0627\u0644\u062a\u0637\u0648\u0631"),
                                BA.ObjectToCharSequence("\u062f\u0639\u0645 \u0627\u0644\u062a\u0637\u0628\u064a\u0642"),
                                "\u0627\u0644\u063a\u0627\u0621", "",
                                "\u0634\u0627\u0647\u062f \u0627\u0639\u0644\u0627\u0646",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        // Waits for msgbox_result. Case 5 then reads the chosen DialogResponse
                        // value from result[0].
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 5;
                        return;

                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 4;
                        // The rewarded ad is shown only for DialogResponse.NEGATIVE, the button
                        // set by the fifth argument above.
                        if (_result == DialogResponse.NEGATIVE) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        mostCurrent.rewardedAd.Show();
                        break;

                    case 4:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty. The dialog answers are taken by the WaitFor calls in the resumable subs.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    public static void _downloaddata() throws Exception {
        // The sub returns at its first WaitFor, so callers such as _refresh_click and
        // _activity_create continue at once, and the lists fill later in case 34.
        ResumableSub_DownloadData rsub = new ResumableSub_DownloadData(null);
        rsub.resume(processBA, null);
    }

    /**
     * Downloads the version file if absent, then the six list databases in turn. datecheck.txt is
     * stamped, and dv2 set to the checked version, only when the last download succeeds.
     */
    public static class ResumableSub_DownloadData extends BA.ResumableSub {
        /**
         * The parent is always passed as null. State lives in the static fields and the files in
         * internal storage.
         */
        public ResumableSub_DownloadData(tv parent) {
            this.parent = parent;
        }

        tv parent;
        String _serverpath = "";
        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 8;
                        // dv2 is missing on a first install, or when it was never written. The
                        // version is then fetched straight into dv2.
                        if (!File.Exists(File.getDirInternal(), "dv2")) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // The version file is saved directly as the local version dv2, without a
                        // dv comparison.
                        storage.DownloadFile(processBA, "/newdata/dv", File.getDirInternal(), "dv2");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 35;
                        return;

                    case 35:
                        this.state = 4;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 4:
                        this.state = 7;
                        // On failure the screen finishes, and the sub never reaches the list
                        // downloads.
                        if (!_success) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // Msgbox shows the failure message, and the activity finishes.
                        Common.Msgbox(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        mostCurrent._activity.Finish();
                        // Returning here without setting state -1 ends this sub for good. No later
                        // case runs, so the lists are not loaded.
                        return;

                    case 7:
                        this.state = 8;
                        break;

                    case 8:
                        this.state = 9;
                        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644"), false);
                        // Each list file is fetched from a .db path on the server into a local
                        // name without the extension. The order is sp, mo, se, other, ki, watha,
                        // and each download waits for the previous one to finish.
                        storage.DownloadFile(processBA, "/newdata/sp.db", File.getDirInternal(), "sp");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 36;
                        return;

                    case 36:
                        this.state = 9;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 9:
                        this.state = 12;
                        // The same check follows every list download: on failure, a message is
                        // shown, the partial file is deleted and the screen finishes.
                        if (!_success) {
                            this.state = 11;
                        }
                        break;

                    case 11:
                        this.state = 12;
                        Common.Msgbox(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        // The partial file is deleted so the all-six-files check in
                        // _activity_create fails on the next launch, and a full download is tried
                        // again.
                        File.Delete(File.getDirInternal(), "sp");
                        mostCurrent._activity.Finish();
                        return;

                    case 12:
                        this.state = 13;
                        storage.DownloadFile(processBA, "/newdata/mo.db", File.getDirInternal(), "mo");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 37;
                        return;

                    case 37:
                        this.state = 13;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 13:
                        this.state = 16;
                        if (!_success) {
                            this.state = 15;
                        }
                        break;

                    case 15:
                        this.state = 16;
                        Common.Msgbox(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        File.Delete(File.getDirInternal(), "mo");
                        mostCurrent._activity.Finish();
                        return;

                    case 16:
                        this.state = 17;
                        storage.DownloadFile(processBA, "/newdata/se.db", File.getDirInternal(), "se");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 38;
                        return;

                    case 38:
                        this.state = 17;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 17:
                        this.state = 20;
                        if (!_success) {
                            this.state = 19;
                        }
                        break;

                    case 19:
                        this.state = 20;
                        Common.Msgbox(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        File.Delete(File.getDirInternal(), "se");
                        mostCurrent._activity.Finish();
                        return;

                    case 20:
                        this.state = 21;
                        storage.DownloadFile(processBA, "/newdata/other.db", File.getDirInternal(), "other");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 39;
                        return;

                    case 39:
                        this.state = 21;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 21:
                        this.state = 24;
                        if (!_success) {
                            this.state = 23;
                        }
                        break;

                    case 23:
                        this.state = 24;
                        // For the other, ki and watha files, the failure message uses MsgboxAsync,
                        // so Finish follows without waiting for the dialog. The first three files
                        // use the modal Msgbox.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), processBA);
                        File.Delete(File.getDirInternal(), "other");
                        mostCurrent._activity.Finish();
                        return;

                    case 24:
                        this.state = 25;
                        storage.DownloadFile(processBA, "/newdata/ki.db", File.getDirInternal(), "ki");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 40;
                        return;

                    case 40:
                        this.state = 25;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 25:
                        this.state = 28;
                        if (!_success) {
                            this.state = 27;
                        }
                        break;

                    case 27:
                        this.state = 28;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), processBA);
                        File.Delete(File.getDirInternal(), "ki");
                        mostCurrent._activity.Finish();
                        return;

                    case 28:
                        this.state = 29;
                        storage.DownloadFile(processBA, "/newdata/watha.db", File.getDirInternal(), "watha");
                        Common.WaitFor("fbs_downloadcompleted", processBA, this, null);
                        this.state = 41;
                        return;

                    case 41:
                        this.state = 29;
                        _serverpath = (String) result[0];
                        _success = (Boolean) result[1];
                        break;

                    case 29:
                        this.state = 34;
                        if (!_success) {
                            this.state = 31;
                        } else {
                            this.state = 33;
                        }
                        break;

                    case 31:
                        this.state = 34;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644"), BA.ObjectToCharSequence(""), processBA);
                        File.Delete(File.getDirInternal(), "watha");
                        mostCurrent._activity.Finish();
                        return;

                    case 33:
                        this.state = 34;
                        // The checked server version in dv becomes the local one.
                        if (File.Exists(File.getDirInternal(), "dv")) {
                            File.Delete(File.getDirInternal(), "dv2");
                            File.WriteString(File.getDirInternal(), "dv2", File.ReadString(File.getDirInternal(), "dv"));
                        }
                        // Stamping today here means the version check in _activity_create is
                        // skipped until the date changes.
                        File.WriteString(File.getDirInternal(), "datecheck.txt", DateTime.Date(DateTime.getNow()));
                        break;

                    case 34:
                        this.state = -1;
                        // Reached only after all six files downloaded. The lists are filled and
                        // the progress dialog is closed.
                        _loadlists();
                        Common.ProgressDialogHide();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs through initializeGlobals at every afterFirstLayout, so each instance gets fresh,
     * unbound wrappers before the main layout is loaded. It also resets _theme_value to 0.
     */
    public static String _globals() throws Exception {
        mostCurrent.adView = new AdViewWrapper();
        mostCurrent.interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent.rewardedAd = new AdViewWrapper.RewardedVideoAdWrapper();
        mostCurrent._listview1 = new ListViewWrapper();
        mostCurrent._tabstrip1 = new TabStripViewPager();
        mostCurrent._listview2 = new ListViewWrapper();
        mostCurrent._listview3 = new ListViewWrapper();
        mostCurrent._listview4 = new ListViewWrapper();
        mostCurrent._listview5 = new ListViewWrapper();
        mostCurrent._webview2 = new WebViewWrapper();
        mostCurrent._webview1 = new WebViewWrapper();
        mostCurrent._buttonsub = new ButtonWrapper();
        mostCurrent._actoolbarlight2 = new ACToolbarLightWrapper();
        mostCurrent.actionBar = new ACActionBar();
        _theme_value = 0;
        mostCurrent.lvOnScroll = new LvOnScroll();
        mostCurrent._webview3 = new WebViewWrapper();
        mostCurrent._listview6 = new ListViewWrapper();
        return "";
    }

    public static void _go() throws Exception {
        // Started after each list click and after webview3 finishes loading. It returns at the
        // dialog's WaitFor.
        ResumableSub_go rsub = new ResumableSub_go(null);
        rsub.resume(processBA, null);
    }

    /**
     * Reloads the banner, counts the selection, shows the interstitial past the threshold, then
     * asks where to play the item.
     */
    public static class ResumableSub_go extends BA.ResumableSub {
        public ResumableSub_go(tv parent) {
            this.parent = parent;
        }

        tv parent;
        int _result = 0;
        IntentWrapper _intent = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        mostCurrent.adView.LoadAd();
                        // Each call adds one. Together with the reset in _iad_adclosed, this
                        // spaces out the interstitial.
                        adCounter = adCounter + 1;
                        break;

                    case 1:
                        this.state = 4;
                        // The interstitial is shown when the count is above 6. For example, after
                        // a close resets it to 1, the sixth following call brings it to 7 and
                        // shows the ad.
                        if (adCounter > 6) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        mostCurrent.interstitialAd.Show();
                        break;

                    case 4:
                        this.state = 5;
                        // The last argument makes this dialog cancelable. A cancel lands in case
                        // 11, which starts nothing.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u0627\u062e\u062a\u0631 \u0627\u0644\u0645\u0634\u063a\u0644"),
                                BA.ObjectToCharSequence(""),
                                "\u0627\u0644\u0645\u0634\u063a\u0644 \u0627\u0644\u0633\u0631\u064a\u0639", "",
                                "\u0645\u0634\u063a\u0644\u0627\u062a \u0627\u062e\u0631\u0649",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 13;
                        return;

                    case 13:
                        this.state = 5;
                        _result = (Integer) result[0];
                        break;

                    case 5:
                        this.state = 12;
                        // Positive opens the in-app player, negative opens an external app, and
                        // any other answer does neither.
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 7;
                        } else if (_result == DialogResponse.NEGATIVE) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;

                    case 7:
                        // built-in player
                        this.state = 12;
                        Common.StartActivity(processBA, "player");
                        break;

                    case 9:
                        // external video player
                        this.state = 12;
                        _intent = new IntentWrapper();
                        // link holds the address of the last chosen item (from a list click here or
                        // the player's list), or an empty string.
                        _intent.Initialize(Intent.ACTION_VIEW, link);
                        _intent.SetType("video/*");
                        Common.StartActivity(processBA, _intent.getObject());
                        break;

                    case 11:
                        this.state = 12;
                        break;

                    case 12:
                        this.state = -1;
                        // Set at the end of every path, whichever choice was made.
                        _rot = true;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public static String _iad_adclosed() throws Exception {
        // A new interstitial is requested right away, and the counter restarts at 1, so the next
        // one is shown six selections later.
        mostCurrent.interstitialAd.LoadAd();
        adCounter = 1;
        return "";
    }

    /**
     * Reads the clicked row's col2 from sp, stores the selection in the static fields and starts
     * _go.
     */
    public static String _listview1_itemclick(int _position, Object _value) throws Exception {
        // The blank row after the items (see _loadlists) opens nothing.
        if (_position == mostCurrent._listview1.getSize() - 1) {
            return "";
        }
        // The database file is opened fresh on each click and closed before _go runs, so the
        // shared SQL object is free again.
        database.Initialize(File.getDirInternal(), "sp", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        // The list position is used as the cursor row. This works because _loadlists added rows in
        // the same query order with no filter, so row n of the list is row n of table1.
        cursor.setPosition(_position);
        link = cursor.GetString("col2");
        cursor.Close();
        database.Close();
        // Records the source list as 1, alongside the title text and position of the row.
        selectedList = 1;
        selectedItem = BA.ObjectToString(mostCurrent._listview1.GetItem(_position));
        selectedIndex = _position;
        _go();
        return "";
    }

    /**
     * Same as _listview1_itemclick, but for the mo file, with selectedList set to 2.
     */
    public static String _listview2_itemclick(int _position, Object _value) throws Exception {
        if (_position == mostCurrent._listview2.getSize() - 1) {
            return "";
        }
        database.Initialize(File.getDirInternal(), "mo", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(_position);
        link = cursor.GetString("col2");
        cursor.Close();
        database.Close();
        selectedList = 2;
        selectedItem = BA.ObjectToString(mostCurrent._listview2.GetItem(_position));
        selectedIndex = _position;
        _go();
        return "";
    }

    /**
     * Same as _listview1_itemclick, but for the se file, with selectedList set to 3.
     */
    public static String _listview3_itemclick(int _position, Object _value) throws Exception {
        if (_position == mostCurrent._listview3.getSize() - 1) {
            return "";
        }
        database.Initialize(File.getDirInternal(), "se", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(_position);
        link = cursor.GetString("col2");
        cursor.Close();
        database.Close();
        selectedList = 3;
        selectedItem = BA.ObjectToString(mostCurrent._listview3.GetItem(_position));
        selectedIndex = _position;
        _go();
        return "";
    }

    /**
     * Same as _listview1_itemclick, but for the other file, with selectedList set to 4.
     */
    public static String _listview4_itemclick(int _position, Object _value) throws Exception {
        if (_position == mostCurrent._listview4.getSize() - 1) {
            return "";
        }
        database.Initialize(File.getDirInternal(), "other", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(_position);
        link = cursor.GetString("col2");
        cursor.Close();
        database.Close();
        selectedList = 4;
        selectedItem = BA.ObjectToString(mostCurrent._listview4.GetItem(_position));
        selectedIndex = _position;
        _go();
        return "";
    }

    /**
     * Same as _listview1_itemclick, but for the ki file, with selectedList set to 5.
     */
    public static String _listview5_itemclick(int _position, Object _value) throws Exception {
        if (_position == mostCurrent._listview5.getSize() - 1) {
            return "";
        }
        database.Initialize(File.getDirInternal(), "ki", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(_position);
        link = cursor.GetString("col2");
        cursor.Close();
        database.Close();
        selectedList = 5;
        selectedItem = BA.ObjectToString(mostCurrent._listview5.GetItem(_position));
        selectedIndex = _position;
        _go();
        return "";
    }

    /**
     * Same as _listview1_itemclick, but for the watha file, with selectedList set to 6.
     */
    public static String _listview6_itemclick(int _position, Object _value) throws Exception {
        if (_position == mostCurrent._listview6.getSize() - 1) {
            return "";
        }
        database.Initialize(File.getDirInternal(), "watha", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(_position);
        link = cursor.GetString("col2");
        cursor.Close();
        database.Close();
        selectedList = 6;
        selectedItem = BA.ObjectToString(mostCurrent._listview6.GetItem(_position));
        selectedIndex = _position;
        _go();
        return "";
    }

    public static String _news_click() throws Exception {
        // Shows the news page over everything and hides the schedule page and the support button.
        // Back later reverses this in _activity_keypress.
        mostCurrent._webview2.setVisible(false);
        mostCurrent._webview2.SendToBack();
        mostCurrent._webview1.setVisible(true);
        mostCurrent._webview1.BringToFront();
        mostCurrent._buttonsub.setVisible(false);
        return "";
    }

    /**
     * Resets every shared static and creates the shared SQL, cursor, HTTP job and storage objects
     * that later calls reuse.
     */
    public static String _process_globals() throws Exception {
        link = "";
        altLink = "";
        selectedItem = "";
        _rot = false;
        selectedIndex = 0;
        adCounter = 0;
        selectedList = 0;
        currentPage = 0;
        rowIndex = 0;
        database = new SQL();
        cursor = new SQL.CursorWrapper();
        httpJob = new httpjob();
        storage = new FirebaseStorageWrapper();
        return "";
    }

    /**
     * For each of the six files in tab order, it reads every row of table1 into the matching list,
     * then adds one blank row to each list. It only appends, so callers clear the lists first when
     * reloading.
     */
    public static String _loadlists() throws Exception {
        database.Initialize(File.getDirInternal(), "sp", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        // The loop stops when the position equals the row count. For example, 3 rows read
        // positions 0, 1 and 2 and stop at 3, and an empty table adds no rows.
        cursor.setPosition(0);
        while (cursor.getPosition() != cursor.getRowCount()) {
            // col3 holds the row's image bytes, which are decoded into a bitmap. col1 becomes the
            // first line, and the second line is left empty.
            byte[] bytes = cursor.GetBlob("col3");
            File.InputStreamWrapper stream = new File.InputStreamWrapper();
            stream.InitializeFromBytesArray(bytes, 0, bytes.length);
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            bitmap.Initialize2(stream.getObject());
            // The byte stream is closed right after decoding, once the bitmap no longer needs it.
            stream.Close();
            mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(cursor.GetString("col1")), BA.ObjectToCharSequence(""), bitmap.getObject());
            cursor.setPosition(cursor.getPosition() + 1);
        }
        cursor.Close();
        database.Close();
        database.Initialize(File.getDirInternal(), "mo", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(0);
        while (cursor.getPosition() != cursor.getRowCount()) {
            byte[] bytes = cursor.GetBlob("col3");
            File.InputStreamWrapper stream = new File.InputStreamWrapper();
            stream.InitializeFromBytesArray(bytes, 0, bytes.length);
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            bitmap.Initialize2(stream.getObject());
            stream.Close();
            mostCurrent._listview2.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(cursor.GetString("col1")), BA.ObjectToCharSequence(""), bitmap.getObject());
            cursor.setPosition(cursor.getPosition() + 1);
        }
        cursor.Close();
        database.Close();
        database.Initialize(File.getDirInternal(), "se", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(0);
        while (cursor.getPosition() != cursor.getRowCount()) {
            byte[] bytes = cursor.GetBlob("col3");
            File.InputStreamWrapper stream = new File.InputStreamWrapper();
            stream.InitializeFromBytesArray(bytes, 0, bytes.length);
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            bitmap.Initialize2(stream.getObject());
            stream.Close();
            mostCurrent._listview3.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(cursor.GetString("col1")), BA.ObjectToCharSequence(""), bitmap.getObject());
            cursor.setPosition(cursor.getPosition() + 1);
        }
        cursor.Close();
        database.Close();
        database.Initialize(File.getDirInternal(), "other", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(0);
        while (cursor.getPosition() != cursor.getRowCount()) {
            byte[] bytes = cursor.GetBlob("col3");
            File.InputStreamWrapper stream = new File.InputStreamWrapper();
            stream.InitializeFromBytesArray(bytes, 0, bytes.length);
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            bitmap.Initialize2(stream.getObject());
            stream.Close();
            mostCurrent._listview4.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(cursor.GetString("col1")), BA.ObjectToCharSequence(""), bitmap.getObject());
            cursor.setPosition(cursor.getPosition() + 1);
        }
        cursor.Close();
        database.Close();
        database.Initialize(File.getDirInternal(), "ki", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(0);
        while (cursor.getPosition() != cursor.getRowCount()) {
            byte[] bytes = cursor.GetBlob("col3");
            File.InputStreamWrapper stream = new File.InputStreamWrapper();
            stream.InitializeFromBytesArray(bytes, 0, bytes.length);
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            bitmap.Initialize2(stream.getObject());
            stream.Close();
            mostCurrent._listview5.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(cursor.GetString("col1")), BA.ObjectToCharSequence(""), bitmap.getObject());
            cursor.setPosition(cursor.getPosition() + 1);
        }
        cursor.Close();
        database.Close();
        database.Initialize(File.getDirInternal(), "watha", true);
        cursor.setObject(database.ExecQuery("SELECT * FROM table1 "));
        cursor.setPosition(0);
        while (cursor.getPosition() != cursor.getRowCount()) {
            byte[] bytes = cursor.GetBlob("col3");
            File.InputStreamWrapper stream = new File.InputStreamWrapper();
            stream.InitializeFromBytesArray(bytes, 0, bytes.length);
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            bitmap.Initialize2(stream.getObject());
            stream.Close();
            mostCurrent._listview6.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(cursor.GetString("col1")), BA.ObjectToCharSequence(""), bitmap.getObject());
            cursor.setPosition(cursor.getPosition() + 1);
        }
        cursor.Close();
        database.Close();
        // The trailing blank row makes each list one longer than its table. For example, 10 rows
        // give size 11, and the click handlers ignore position 10.
        mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(""));
        mostCurrent._listview2.AddSingleLine(BA.ObjectToCharSequence(""));
        mostCurrent._listview3.AddSingleLine(BA.ObjectToCharSequence(""));
        mostCurrent._listview4.AddSingleLine(BA.ObjectToCharSequence(""));
        mostCurrent._listview5.AddSingleLine(BA.ObjectToCharSequence(""));
        mostCurrent._listview6.AddSingleLine(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _refresh_click() throws Exception {
        // The lists are cleared first because _loadlists only appends, so a reload does not double
        // the rows.
        mostCurrent._listview1.Clear();
        mostCurrent._listview2.Clear();
        mostCurrent._listview3.Clear();
        mostCurrent._listview4.Clear();
        mostCurrent._listview5.Clear();
        mostCurrent._listview6.Clear();
        // Deleting the six files forces _downloaddata to fetch them all again. dv2 is kept, so the
        // version download in that sub is skipped when dv2 exists.
        File.Delete(File.getDirInternal(), "sp");
        File.Delete(File.getDirInternal(), "mo");
        File.Delete(File.getDirInternal(), "se");
        File.Delete(File.getDirInternal(), "other");
        File.Delete(File.getDirInternal(), "ki");
        File.Delete(File.getDirInternal(), "watha");
        _downloaddata();
        return "";
    }

    public static String _sce_click() throws Exception {
        // Mirror of _news_click: it shows the schedule page and hides the news page and the
        // support button.
        mostCurrent._webview1.setVisible(false);
        mostCurrent._webview1.SendToBack();
        mostCurrent._webview2.setVisible(true);
        mostCurrent._webview2.BringToFront();
        mostCurrent._buttonsub.setVisible(false);
        return "";
    }

    public static String _applytheme(int _theme) throws Exception {
        // A theme of 0 only shows a toast. Any other new value is kept in memory; this handler
        // neither writes it to theme.txt nor applies it.
        if (_theme == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Theme not available."), false);
        } else if (_theme != _theme_value) {
            _theme_value = _theme;
        }
        return "";
    }

    public static String _va_adclosed() throws Exception {
        // A closed rewarded ad is replaced by a new request, and the support button is hidden.
        mostCurrent.rewardedAd.LoadAd("REWARDED_AD_UNIT_ID");
        mostCurrent._buttonsub.SetVisibleAnimated(357, false);
        return "";
    }

    public static String _va_adopened() throws Exception {
        // The support button is hidden while the rewarded ad is open.
        mostCurrent._buttonsub.SetVisibleAnimated(357, false);
        return "";
    }

    public static String _va_failedtoreceivead(String _error) throws Exception {
        // Failed loads are retried at once with a new request, regardless of the error text.
        mostCurrent.rewardedAd.LoadAd("REWARDED_AD_UNIT_ID");
        return "";
    }

    public static String _va_receivead() throws Exception {
        // The button appears only when neither web page covers the lists.
        if (!mostCurrent._webview1.getVisible() && !mostCurrent._webview2.getVisible()) {
            mostCurrent._buttonsub.SetVisibleAnimated(357, true);
        }
        return "";
    }

    public static String _va_rewarded(Object _rewardtype) throws Exception {
        // Shows a toast and hides the button after the reward is granted.
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0634\u0643\u0631\u0627 \u062c\u0632\u064a\u0644\u0627 \u0639\u0644\u0649 \u0627\u0644\u062f\u0639\u0645 :)"), true);
        mostCurrent._buttonsub.SetVisibleAnimated(357, false);
        return "";
    }

    public static String _webview3_pagefinished(String _url) throws Exception {
        // Closes the progress dialog, saves the finished page's address to the internal file cur,
        // and then runs the same play choice as a list click.
        Common.ProgressDialogHide();
        File.WriteString(File.getDirInternal(), "cur", _url);
        _go();
        return "";
    }

    /**
     * Reads an integer theme id from theme.txt under getFilesDir and calls setTheme with it when
     * it is not 0. A missing file leaves the current value, and a read or parse failure is
     * rethrown as a RuntimeException.
     */
    public void _onCreate() {
        try {
            if (File.Exists(getFilesDir().toString(), "theme.txt")) {
                _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (_theme_value != 0) {
            this.setTheme(_theme_value);
        }
    }
}
