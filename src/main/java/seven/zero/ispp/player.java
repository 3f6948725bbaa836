/*
 * Runs a full-screen Android activity that plays an HLS stream and lets the user step through
 * channel-like items loaded from local SQLite files. The lifecycle overrides follow the B4A
 * activity pattern. They build a process-wide BA and a per-instance BA, wait for the first real
 * layout, and then raise named events through processBA, such as "activity_create",
 * "activity_keypress" and "activity_pause", that match the underscore-prefixed static methods
 * below. Those static methods share process-wide state (index, URLs, lock flag, timers, database,
 * cursor) and reach views only through mostCurrent, so they assume an instance is current.
 * Playback starts from tv.link, and _playselecteditem later switches to the URL read for
 * _selectedindex from the database picked by tv.selectedList.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.util.BClipboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class player extends Activity implements B4AActivity{
	/**
	 * The instance whose views every static handler touches. onCreate and onResume set it, and
	 * onPause clears it to null, which also stops WaitForLayout and ResumeMessage from acting on a
	 * stale instance.
	 */
	public static player mostCurrent;
	/**
	 * False until WaitForLayout sees a measured layout. onCreate resets it for each new instance,
	 * so the wait runs again after every recreation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create event has been raised in this process;
	 * afterFirstLayout passes it to the handler and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process and kept across instances. All events, hooks
	 * and the paused flag go through it, so it must exist before any other member runs.
	 */
	public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both flags are read in onCreate before setContentView, because Android accepts window
	 * features only before the content is set.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it still exists and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.player");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (player).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature throws if called after setContentView, so this must stay above the
        	// setContentView call below.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the old instance's activity BA so nothing reaches it until afterFirstLayout stores
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the new layout has a nonzero width. It then pins the layout params to
	 * the measured size so later layouts keep it, and calls afterFirstLayout once. It stops
	 * quietly if the flag is already set or if no instance is current, for example after a pause
	 * during the wait.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and ActivityWrapper for this instance, runs the process and activity
	 * globals, then raises activity_create and activity_resume in that order. The guard at entry
	 * and the recheck after create stop a replaced instance from raising events.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.player");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.ispp.player", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the activity globals, and _globals must create the
        // view wrappers before activity_create uses them, so these two calls have to stay in this
        // order.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (player) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Rechecked because the create handler can run long enough for another instance to take
		// over; resume is raised only for the instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (player) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so no API-11 method is referenced directly; any failure is
        // only printed and does not stop the resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul so the raised "<name>_click" matches the
			// handler's name whatever case the item was defined with.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" from the UI thread with the item title as sender and always
	 * reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return player.class;
	}
    /**
     * Null until the first key event, then fixed for the life of the instance, so the handler
     * lookup runs once per instance rather than per key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Maps the handler's Boolean to a result. Null or true consumes the key. False on BACK
		 * finishes the activity. False on any other key returns false so onKeyDown passes it to
		 * the platform. Example: unlocked BACK makes _activity_keypress return false, and this
		 * then calls finish() and reports the key handled.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one the
		// activity was started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (player) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when the activity is paused without finishing, so the next onCreate can finish
        // this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a later onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a queued message never keeps a closed activity alive. It
     * drops the resume when the activity is gone or no longer current, which covers a pause that
     * lands between posting and running.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            player current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (player) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA receives the full result first; the hook gets only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises "globals", handled by _globals, which gives this instance new view and ad
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }

    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Tracks whether playback was last started or paused; every play/pause toggle reads it and sets
 * the label1 glyph to match.
 */
public static boolean _isplaying = false;
/**
 * True while the screen plays the tv.link/tv.altLink pair it opened with; _playselecteditem sets
 * it false so quality changes and copies use the database URLs.
 */
public static boolean _usetvsource = false;
/**
 * While true, BACK, HOME and MENU key presses are consumed, and a tap on label3 shows only label2,
 * label8 and label4.
 */
public static boolean _lock = false;
public static boolean _isfitmode = false;
public static boolean _isready = false;
/**
 * Hides the control overlay 3333 ms after it is enabled. Handlers restart the countdown by
 * disabling and re-enabling it.
 */
public static anywheresoftware.b4a.objects.Timer _hidetimer = null;
/**
 * Polls the player state once a second to show or hide the progress view; it is started only on
 * API levels above 18.
 */
public static anywheresoftware.b4a.objects.Timer _buffertimer = null;
/**
 * Fires every 2,400,000 ms, which is 40 minutes, and shows the interstitial each time.
 */
public static anywheresoftware.b4a.objects.Timer _adtimer = null;
/**
 * The 360p and 720p URLs for the current database item; _readXurl methods fill the first from col2
 * of the row at _selectedindex.
 */
public static String _currenturl = "";
public static String _currenturlalt = "";
/**
 * Row index shared by the list and every table read. Valid items run from 0 to getSize()-2,
 * because the list ends with one blank row.
 */
public static int _selectedindex = 0;
/**
 * One SQL connection and cursor shared by every load and read method; each call re-initializes
 * them for its own database file, so only one query is in use at a time.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public static int _theme_value = 0;
public anywheresoftware.b4a.objects.SimpleExoPlayerWrapper _exoplayer = null;
public anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper _simpleexoplayerview2 = null;
public b4a.util.BClipboard _clipboard = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.RewardedVideoAdWrapper _rewardedvideoad = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonsub = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview3 = null;
public b4a.example.dateutils _dateutils = null;
public seven.zero.ispp.main _main = null;
public seven.zero.ispp.sections _sections = null;
public seven.zero.ispp.details _details = null;
public seven.zero.ispp.tv _tv = null;
public seven.zero.ispp.player2 _player2 = null;
public seven.zero.ispp.player3 _player3 = null;
public seven.zero.ispp.favmenu _favmenu = null;
public seven.zero.ispp.watchhistory _watchhistory = null;
public seven.zero.ispp.setting _setting = null;
public seven.zero.ispp.supcribeview _supcribeview = null;
public seven.zero.ispp.downloads _downloads = null;
public seven.zero.ispp.firebasemessaging _firebasemessaging = null;
public seven.zero.ispp.httputils2service _httputils2service = null;
public seven.zero.ispp.imagedownloader _imagedownloader = null;
public seven.zero.ispp.notificationactivity _notificationactivity = null;
public seven.zero.ispp.starter _starter = null;
public seven.zero.ispp.statemanager _statemanager = null;
public seven.zero.ispp.utils _utils = null;

public static void initializeProcessGlobals() {
             // Calls initializeProcessGlobals on the package's main class by reflection. Any
             // failure, such as a missing class or method, becomes a RuntimeException, so the
             // activity cannot start without it.
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
public static void  _activity_create(boolean _firsttime) throws Exception{
// Runs the create logic as a resumable sub, so its sleep returns control to the UI thread instead
// of blocking it.
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * State 0 resets the orientation and the ready flag, then sleeps 390 ms. State 1 does all view,
 * player, ad and list setup. Setting state to -1 before the work makes any later resume call a
 * no-op.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
LayoutValues _lv = null;
JavaObject _jo2 = null;
int _bannerheight = 0;
JavaObject _jo = null;
player parent;
boolean _firsttime;
public ResumableSub_Activity_Create(player parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0: {
// tv._rot is a one-shot flag: when set, it is cleared and the orientation lock is released so the
// device can rotate freely again.
if (tv._rot) {
tv._rot = false;
_phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
 };
_isready = false;
// continues in state 1 after the sleep
state = 1;
Common.Sleep(mostCurrent.activityBA,this,390);
return;
}
case 1: {
state = -1;
// Sizes the activity to the full real display from _getlayoutvalues before loading the layout.
// setBottom and setRight are View methods reached by reflection so the layout loads at that size.
_lv = _getlayoutvalues();
_jo2 = new JavaObject();
_jo2.setObject(mostCurrent._activity.getObject());
_jo2.RunMethod("setBottom",new Object[]{_lv.Height});
_jo2.RunMethod("setRight",new Object[]{_lv.Width});
mostCurrent._activity.setHeight(_lv.Height);
mostCurrent._activity.setWidth(_lv.Width);
mostCurrent._activity.LoadLayout("player",mostCurrent.activityBA);
// The theme comes from the text in the internal "darkmode" file: exactly "on" selects the dark
// colors, and any other text selects white.
if (File.ReadString(File.getDirInternal(),"darkmode").equals("on")) {
mostCurrent._activity.setColor(-13421773);
mostCurrent._listview1.setColor(Colors.RGB(51,51,51));
 }else {
mostCurrent._activity.setColor(Colors.RGB(255,255,255));
mostCurrent._listview1.setColor(Colors.RGB(255,255,255));
 };
// Events from the player are raised under the prefix "player", which is the prefix _player_error
// handles. The stream is prepared and played before the view is attached, so audio can start
// before the picture appears.
mostCurrent._exoplayer.Initialize(processBA,"player");
mostCurrent._exoplayer.Prepare(mostCurrent._exoplayer.CreateHLSSource(tv.link));
mostCurrent._exoplayer.Play();
mostCurrent._simpleexoplayerview2.setPlayer(mostCurrent._exoplayer);
// stat.txt is written as "run" here; the back key (when unlocked), the exit button and the rotate
// button delete it.
File.WriteString(File.getDirInternal(),"stat.txt","run");
// Holds the keep-alive while the player runs; _activity_pause releases it and _activity_resume
// takes it again.
Phone.PhoneWakeState.KeepAlive(processBA,true);
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"BannerAd","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
_bannerheight = 0;
// The banner height depends on screen size and orientation. Screens under 6 get 32 dip in
// landscape (100%x wider than 100%y) and 50 dip in portrait, and larger screens get 90 dip. For
// example, at density 3 a portrait phone gets 150 px. The banner sits at 100%y minus that height
// across the full width.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) {
if (Common.PerXToCurrent(100f,mostCurrent.activityBA)>Common.PerYToCurrent(100f,mostCurrent.activityBA)) {
_bannerheight = Common.DipToCurrent(32);
 }else {
_bannerheight = Common.DipToCurrent(50);
 };
 }else {
_bannerheight = Common.DipToCurrent(90);
 };
mostCurrent._activity.AddView(mostCurrent._adview.getObject(),Common.DipToCurrent(0),Common.PerYToCurrent(100f,mostCurrent.activityBA)-_bannerheight,Common.PerXToCurrent(100f,mostCurrent.activityBA),_bannerheight);
mostCurrent._adview.LoadAd();
mostCurrent._adview.SendToBack();
// Loaded at once, then sent behind the video and hidden, so it takes no taps until code elsewhere
// shows it.
mostCurrent._adview.setVisible(false);
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"iad","YOUR_INTERSTITIAL_AD_UNIT_ID");
mostCurrent._interstitialad.LoadAd();
mostCurrent._rewardedvideoad.Initialize(mostCurrent.activityBA,"va");
mostCurrent._rewardedvideoad.LoadAd("YOUR_REWARDED_AD_UNIT_ID");
_isplaying = true;
// Created disabled; label3_click and the playback handlers enable it, and _hidetimer_tick then
// hides the overlay after 3333 ms.
_hidetimer.Initialize(processBA,"hidetimer",3333L);
_hidetimer.setEnabled(false);
mostCurrent._label2.setText(BA.ObjectToCharSequence(tv.selectedItem));
// Turns off click sounds on label3 and label2, which act as tap areas over the video.
_jo = new JavaObject();
_jo.setObject(mostCurrent._label3.getObject());
_jo.RunMethod("setSoundEffectsEnabled",new Object[]{false});
_jo2 = new JavaObject();
_jo2.setObject(mostCurrent._label2.getObject());
_jo2.RunMethod("setSoundEffectsEnabled",new Object[]{false});
// Both qualities are offered here; after an item change _playselecteditem leaves only "360p".
mostCurrent._spinner1.Clear();
mostCurrent._spinner1.Add("360p");
mostCurrent._spinner1.Add("720p");
if (File.ReadString(File.getDirInternal(),"darkmode").equals("on")) {
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
mostCurrent._listview1.getSingleLineLayout().Label.setTextColor(Colors.White);
 }else {
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent._listview1.getSingleLineLayout().Label.setTextColor(Colors.Black);
 };
// The screen first plays tv.link, so copy and quality changes use the tv sources until an item is
// picked.
_usetvsource = true;
_lock = false;
// Opens on the item chosen on the previous screen, so next, previous and the list highlight start
// from that row.
_selectedindex = tv.selectedIndex;
// tv.selectedList chooses which database fills the list; any value outside 1 to 6 leaves it
// empty.
if (tv.selectedList==1) {
_loadspitems();
 }else if(tv.selectedList==2) {
_loadmoitems();
 }else if(tv.selectedList==3) {
_loadseitems();
 }else if(tv.selectedList==4) {
_loadotheritems();
 }else if(tv.selectedList==5) {
_loadkiitems();
 }else if(tv.selectedList==6) {
_loadwathaitems();
 };
// Landscape hides the list and uses text size 33; portrait shows the list and uses 23. In
// portrait, label2 is blanked on API 28 and above; below that it is replaced by the list item at
// _selectedindex, which overrides the tv.selectedItem text set earlier.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) {
mostCurrent._adview.SendToBack();
mostCurrent._adview.LoadAd();
mostCurrent._listview1.setVisible(false);
mostCurrent._label1.setTextSize(33f);
mostCurrent._label6.setTextSize(33f);
mostCurrent._label7.setTextSize(33f);
mostCurrent._label8.setTextSize(33f);
mostCurrent._label9.setTextSize(33f);
mostCurrent._label10.setTextSize(33f);
mostCurrent._label11.setTextSize(33f);
mostCurrent._spinner1.setTextSize(33f);
mostCurrent._label4.setTextSize(33f);
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(500));
 }else {
if (_phone.getSdkVersion()>27) {
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._listview1.GetItem(_selectedindex)));
 };
mostCurrent._adview.BringToFront();
mostCurrent._adview.LoadAd();
mostCurrent._listview1.setVisible(true);
mostCurrent._label1.setTextSize(23f);
mostCurrent._label6.setTextSize(23f);
mostCurrent._label7.setTextSize(23f);
mostCurrent._label8.setTextSize(23f);
mostCurrent._label9.setTextSize(23f);
mostCurrent._label10.setTextSize(23f);
mostCurrent._label11.setTextSize(23f);
mostCurrent._spinner1.setTextSize(23f);
mostCurrent._label4.setTextSize(23f);
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(100));
 };
// On API 18 and below the buffer timer is never started, so the progress view is never moved by
// it.
if (_phone.getSdkVersion()>18) {
_buffertimer.Initialize(processBA,"buffertimer",1000L);
_buffertimer.setEnabled(true);
 };
mostCurrent._simpleexoplayerview2.setResizeMode("FILL");
// Set only once setup is done; _hidetimer_tick, _buffertimer_tick, _va_receivead and _va_rewarded
// return early until then.
_isready = true;
// A blank row closes the list; it is no item, so the last item is at getSize()-2.
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(""));
// Started only after setup, so the first interstitial from this timer comes 40 minutes after the
// screen opens.
_adtimer.Initialize(processBA,"adtimer",2400000L);
_adtimer.setEnabled(true);
mostCurrent._exoplayer.Play();
mostCurrent._spinner1.setDropdownTextColor(Colors.Black);
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setGravity(android.view.Gravity.LEFT);
return;
}
default:
return;
}
}
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// A true result consumes the key. A false result lets HandleKeyDelayed finish on BACK, or lets
// onKeyDown pass any other key to the platform. Example: with the lock on, BACK returns true and
// nothing happens; unlocked, BACK closes the activity and deletes stat.txt.
if (_keycode==KeyEvent.KEYCODE_BACK) {
if (_lock) {
return true;
 }else if(!_lock) {
mostCurrent._activity.Finish();
File.Delete(File.getDirInternal(),"stat.txt");
return false;
 };
 }else if(_keycode==KeyEvent.KEYCODE_HOME) {
if (_lock) {
return true;
 }else if(!_lock) {
return false;
 };
 }else if(_keycode==KeyEvent.KEYCODE_MENU) {
if (_lock) {
return true;
 }else if(!_lock) {
return false;
 };
 }else if(_keycode==KeyEvent.KEYCODE_MEDIA_NEXT) {
// Next item. With 5 items the list size is 6, so the last item is 4: from index 3 it moves to 4
// and hides label10, and from 4 it stays put.
mostCurrent._label11.setVisible(true);
if (_selectedindex<mostCurrent._listview1.getSize()-2) {
_selectedindex = _selectedindex+1;
_playselecteditem();
 };
if (_selectedindex==mostCurrent._listview1.getSize()-2) {
mostCurrent._label10.setVisible(false);};
mostCurrent._listview1.SetSelection(_selectedindex);
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
return true;
 }else if(_keycode==KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
// Previous item; from index 1 it moves to 0 and hides label11, and at 0 it stays put.
mostCurrent._label10.setVisible(true);
if (_selectedindex>0) {
_selectedindex = _selectedindex-1;
_playselecteditem();
 };
if (_selectedindex==0) {
mostCurrent._label11.setVisible(false);};
mostCurrent._listview1.SetSelection(_selectedindex);
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
return true;
 }else if(_keycode==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
// Toggles playback, swaps the label1 glyph and restarts the hide countdown; the ENTER/DPAD_CENTER
// branch below does the same.
if (_isplaying) {
mostCurrent._exoplayer.Pause();
_isplaying = false;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04B)));
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
 }else if(!_isplaying) {
mostCurrent._exoplayer.Play();
_isplaying = true;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04C)));
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
 };
return true;
 }else if(_keycode==KeyEvent.KEYCODE_DPAD_RIGHT) {
// Toggles the list only in landscape. This branch returns nothing itself, so control reaches the
// final return false and the key also goes to the platform.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) {
if (mostCurrent._listview1.getVisible()) {
mostCurrent._listview1.setVisible(false);
 }else if(!mostCurrent._listview1.getVisible()) {
mostCurrent._listview1.BringToFront();
mostCurrent._listview1.setVisible(true);
mostCurrent._listview1.RequestFocus();
 };
 };
 }else if(_keycode==KeyEvent.KEYCODE_ENTER || _keycode==KeyEvent.KEYCODE_DPAD_CENTER) {
if (_isplaying) {
mostCurrent._exoplayer.Pause();
_isplaying = false;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04B)));
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
 }else if(!_isplaying) {
mostCurrent._exoplayer.Play();
_isplaying = true;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04C)));
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
 };
return true;
 }else if(_keycode==KeyEvent.KEYCODE_DPAD_DOWN) {
// Steps items only while the list is hidden. With the list visible the method returns false, so
// the list's own focus navigation handles the key.
if (!mostCurrent._listview1.getVisible()) {
if (_selectedindex<mostCurrent._listview1.getSize()-2) {
_selectedindex = _selectedindex+1;
_playselecteditem();
 };
if (_selectedindex!=mostCurrent._listview1.getSize()-2) {
mostCurrent._listview1.SetSelection(_selectedindex);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._listview1.GetItem(_selectedindex)),true);
 };
return true;
 };
 }else if(_keycode==KeyEvent.KEYCODE_DPAD_UP) {
// Mirror of the DOWN branch for the previous item; the toast here uses the short duration.
if (!mostCurrent._listview1.getVisible()) {
if (_selectedindex>0) {
_selectedindex = _selectedindex-1;
_playselecteditem();
 };
if (_selectedindex!=0) {
mostCurrent._listview1.SetSelection(_selectedindex);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._listview1.GetItem(_selectedindex)),false);
 };
return true;
 };
 };
return false;
}
/**
 * Pausing always stops playback and releases the keep-alive taken in create, so the screen may
 * sleep; resume takes it again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._exoplayer.Pause();
_isplaying = false;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04B)));
_hidetimer.setEnabled(true);
Phone.PhoneWakeState.ReleaseKeepAlive();
return "";
}
public static String  _activity_resume() throws Exception{
// Only the keep-alive is restored. Playback stays paused after _activity_pause until the user
// toggles it.
Phone.PhoneWakeState.KeepAlive(processBA,true);
return "";
}
public static void  _activity_windowfocuschanged(boolean _hasfocus) throws Exception{
// Runs the focus handling as a resumable sub so the 300 ms wait does not block the UI thread.
new ResumableSub_Activity_WindowFocusChanged(null,_hasfocus).resume(processBA, null);
}
/**
 * Losing focus ends at once. Gaining focus waits 300 ms, then sets the system UI visibility flags
 * on the activity view. Exceptions in either state are stored and logged, not rethrown, so a
 * failure there never closes the screen.
 */
public static class ResumableSub_Activity_WindowFocusChanged extends BA.ResumableSub {
JavaObject _jo3 = null;
player parent;
boolean _hasfocus;
public ResumableSub_Activity_WindowFocusChanged(player parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0: {
if (!_hasfocus) {
state = -1;
return;
 };
try {
_jo3 = new JavaObject();
_jo3.setObject(mostCurrent._activity.getObject());
// continues in state 1 after the sleep
state = 1;
Common.Sleep(mostCurrent.activityBA,this,300);
}
catch (Exception e) {
state = -1;
processBA.setLastException(e);
Common.LogImpl("326083335",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return;
}
case 1: {
state = -1;
try {
// immersive full screen: hide navigation and status bars
_jo3.RunMethod("setSystemUiVisibility",new Object[]{5894});
}
catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("326083335",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return;
}
default:
return;
}
}
}
public static void  _buttonsub_click() throws Exception{
// Shows the support dialog as a resumable sub so the answer can be awaited without blocking.
new ResumableSub_Buttonsub_Click(null).resume(processBA, null);
}
/**
 * State 0 opens the async dialog and waits for "msgbox_result"; state 1 reads the chosen button
 * from the result array.
 */
public static class ResumableSub_Buttonsub_Click extends BA.ResumableSub {
int _result = 0;
player parent;
public ResumableSub_Buttonsub_Click(player parent) {
this.parent = parent;
}
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0: {
state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u062c\u0627\u0646\u064a \u0628\u062f\u0648\u0646 \u062f\u0639\u0645 \u0627\u064a \u0634\u0631\u0643\u0629 \u0645\u0639\u064a\u0646\u0629 \u062a\u0643\u062f\u0631 \u062a\u062f\u0639\u0645 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0639\u0646 \u0637\u0631\u064a\u0642 \u0645\u0634\u0627\u0647\u062f\u0629 \u0627\u0639\u0644\u0627\u0646 \u0645\u062f\u062a\u0647 \u0639\u0634\u0631\u064a\u0646 \u062b\u0627\u0646\u064a\u0647 \u0641\u0642\u0637 \u0648\u062f\u0639\u0645\u0643 \u0631\u0627\u062d \u064a\u0633\u0627\u0639\u062f \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u0627\u0644\u0627\u0633\u062a\u0645\u0631\u0627\u0631 \u0648\u0627\u0644\u062a\u0637\u0648\u0631"),BA.ObjectToCharSequence("\u062f\u0639\u0645 \u0627\u0644\u062a\u0637\u0628\u064a\u0642"),"\u0627\u0644\u063a\u0627\u0621","","\u0634\u0627\u0647\u062f \u0627\u0639\u0644\u0627\u0646",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
return;
}
case 1: {
state = -1;
_result = (Integer) result[0];
// The negative button offers to watch an ad
if (_result==DialogResponse.NEGATIVE) {
mostCurrent._rewardedvideoad.Show();};
return;
}
default:
return;
}
}
}
/**
 * Has no body; the dialog result is taken by the WaitFor in ResumableSub_Buttonsub_Click.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * From API 17 on, Display.getRealSize reports the full physical size, with no space taken off for
 * system bars; older versions fall back to 100%x by 100%y of the activity. Scale is
 * DipToCurrent(100)/100, so at density 3 it is 300/100 = 3.0.
 */
public static anywheresoftware.b4a.keywords.LayoutValues  _getlayoutvalues() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _display = null;
anywheresoftware.b4j.object.JavaObject _point = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
if (_phone.getSdkVersion()>=17) {
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_display = new anywheresoftware.b4j.object.JavaObject();
_display.setObject(_context.RunMethodJO("getSystemService",new Object[]{"window"}).RunMethod("getDefaultDisplay",(Object[])(Common.Null)));
_point = new anywheresoftware.b4j.object.JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(Object[])(Common.Null));
_display.RunMethod("getRealSize",new Object[]{_point.getObject()});
_lv.Width = (int) (BA.ObjectToNumber(_point.GetField("x")));
_lv.Height = (int) (BA.ObjectToNumber(_point.GetField("y")));
 }else {
_lv.Width = Common.PerXToCurrent(100f,mostCurrent.activityBA);
_lv.Height = Common.PerYToCurrent(100f,mostCurrent.activityBA);
 };
_lv.Scale = (float) (Common.DipToCurrent(100)/(double)100);
return _lv;
}
public static String  _globals() throws Exception{
// Gives the current instance new wrappers for each view and ad object; _activity_create then loads
// the layout and sets up these wrappers.
mostCurrent._exoplayer = new anywheresoftware.b4a.objects.SimpleExoPlayerWrapper();
mostCurrent._simpleexoplayerview2 = new anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper();
mostCurrent._clipboard = new b4a.util.BClipboard();
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._rewardedvideoad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.RewardedVideoAdWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._interstitialad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonsub = new anywheresoftware.b4a.objects.ButtonWrapper();
_theme_value = 0;
mostCurrent._webview3 = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
public static String  _iad_adclosed() throws Exception{
// Loads the next interstitial right after one closes, so _adtimer_tick and _playselecteditem have
// one ready to show.
mostCurrent._interstitialad.LoadAd();
return "";
}
/**
 * Fills the list from the "ki" database file, one row per table1 row. col1 is the first line, the
 * second line is empty, and col3 is decoded into the bitmap. The list row order follows the query
 * order, which _readkiurl relies on to map _selectedindex back to a row.
 */
public static String  _loadkiitems() throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_database.Initialize(File.getDirInternal(),"ki",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(0);
// Stops when the position reaches the row count, so an empty table adds no rows and only the blank
// closing row follows.
while (_cursor.getPosition()!=_cursor.getRowCount()) {
_bytes = _cursor.GetBlob("col3");
_inn = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inn.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize2(_inn.getObject());
_inn.Close();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_cursor.GetString("col1")),BA.ObjectToCharSequence(""),_bmp.getObject());
_cursor.setPosition(_cursor.getPosition()+1);
 }
;
_cursor.Close();
return "";
}
public static String  _readkiurl() throws Exception{
// Runs the same unordered query as _loadkiitems and reads col2 of the row at _selectedindex into
// _currenturl. The index matches a row only while both queries return rows in the same order.
_database.Initialize(File.getDirInternal(),"ki",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(_selectedindex);
_currenturl = _cursor.GetString("col2");
_cursor.Close();
_database.Close();
return "";
}
/**
 * Play/pause toggle for a tap on label1. Disabling and re-enabling the hide timer restarts its
 * 3333 ms countdown, so the controls stay up after each tap.
 */
public static String  _label1_click() throws Exception{
if (_isplaying) {
mostCurrent._exoplayer.Pause();
_isplaying = false;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04B)));
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
 }else if(!_isplaying) {
mostCurrent._exoplayer.Play();
_isplaying = true;
mostCurrent._label1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04C)));
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
 };
return "";
}
/**
 * Advances one item. label10 is hidden when the last item, getSize()-2, is reached, so this
 * handler is only reachable while a later item exists.
 */
public static String  _label10_click() throws Exception{
mostCurrent._label11.setVisible(true);
_selectedindex = _selectedindex+1;
_playselecteditem();
if (_selectedindex==mostCurrent._listview1.getSize()-2) {
mostCurrent._label10.setVisible(false);};
mostCurrent._listview1.SetSelection(_selectedindex);
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
return "";
}
/**
 * Steps back one item; label11 is hidden at index 0, so the control is not offered at the first
 * item.
 */
public static String  _label11_click() throws Exception{
mostCurrent._label10.setVisible(true);
_selectedindex = _selectedindex-1;
_playselecteditem();
if (_selectedindex==0) {
mostCurrent._label11.setVisible(false);};
mostCurrent._listview1.SetSelection(_selectedindex);
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
return "";
}
public static String  _label2_click() throws Exception{
// Hides the whole overlay at once, as _hidetimer_tick does, and in landscape also hides the list;
// it stops the hide timer since nothing is left to hide.
mostCurrent._label1.SendToBack();
mostCurrent._label2.SendToBack();
mostCurrent._label1.setVisible(false);
mostCurrent._label2.setVisible(false);
mostCurrent._spinner1.SendToBack();
mostCurrent._label10.SendToBack();
mostCurrent._label11.SendToBack();
mostCurrent._spinner1.setVisible(false);
mostCurrent._label11.setVisible(false);
mostCurrent._label10.setVisible(false);
_hidetimer.setEnabled(false);
mostCurrent._label5.setVisible(false);
mostCurrent._label5.SendToBack();
mostCurrent._label6.SendToBack();
mostCurrent._label6.setVisible(false);
mostCurrent._label7.SendToBack();
mostCurrent._label7.setVisible(false);
mostCurrent._label8.SendToBack();
mostCurrent._label8.setVisible(false);
mostCurrent._label4.SendToBack();
mostCurrent._label4.setVisible(false);
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) {
mostCurrent._listview1.setVisible(false);};
mostCurrent._label9.SendToBack();
mostCurrent._label9.setVisible(false);
return "";
}
public static String  _label3_click() throws Exception{
// Unlocked, it shows every control, picks the arrows by position (only next at 0, only previous at
// the last item, both otherwise) and starts the hide timer. Locked, it shows only label2, label8
// and label4 and leaves the timer off, so those stay until something else hides them.
if (!_lock) {
mostCurrent._label2.BringToFront();
mostCurrent._label1.BringToFront();
mostCurrent._label1.setVisible(true);
mostCurrent._label2.setVisible(true);
mostCurrent._spinner1.BringToFront();
mostCurrent._label10.BringToFront();
mostCurrent._label11.BringToFront();
mostCurrent._spinner1.setVisible(false);
if (_selectedindex==0) {
mostCurrent._label11.setVisible(false);
mostCurrent._label10.setVisible(true);
 }else if(_selectedindex==mostCurrent._listview1.getSize()-2) {
mostCurrent._label10.setVisible(false);
mostCurrent._label11.setVisible(true);
 }else {
mostCurrent._label11.setVisible(true);
mostCurrent._label10.setVisible(true);
 };
_hidetimer.setEnabled(true);
mostCurrent._label5.setVisible(true);
mostCurrent._label5.BringToFront();
mostCurrent._listview1.SendToBack();
mostCurrent._label6.BringToFront();
mostCurrent._label6.setVisible(true);
mostCurrent._label7.BringToFront();
mostCurrent._label7.setVisible(true);
mostCurrent._label8.BringToFront();
mostCurrent._label8.setVisible(true);
mostCurrent._label4.BringToFront();
mostCurrent._label4.setVisible(true);
mostCurrent._label9.BringToFront();
mostCurrent._label9.setVisible(true);
 }else if(_lock) {
mostCurrent._label2.BringToFront();
mostCurrent._label2.setVisible(true);
mostCurrent._label8.BringToFront();
mostCurrent._label8.setVisible(true);
mostCurrent._label4.BringToFront();
mostCurrent._label4.setVisible(true);
 };
return "";
}
public static String  _label4_click() throws Exception{
// Flips between "FIT" and "FILL" resize modes; _activity_create starts in FILL with the flag
// false.
if (!_isfitmode) {
mostCurrent._simpleexoplayerview2.setResizeMode("FIT");
_isfitmode = true;
 }else if(_isfitmode) {
mostCurrent._simpleexoplayerview2.setResizeMode("FILL");
_isfitmode = false;
 };
return "";
}
public static String  _label5_click() throws Exception{
// Brings the list above the video and shows it; in landscape DPAD_RIGHT and label2 hide it again.
mostCurrent._listview1.BringToFront();
mostCurrent._listview1.setVisible(true);
return "";
}
public static String  _label6_click() throws Exception{
// stat.txt is deleted before Finish so the file is already gone while the activity closes.
File.Delete(File.getDirInternal(),"stat.txt");
mostCurrent._activity.Finish();
return "";
}
public static String  _label7_click() throws Exception{
// Copies the URL for the selected quality from the current source: the database URLs after an item
// change, otherwise tv.link and tv.altLink. The clipboard is cleared first, and the hide countdown
// restarts afterwards.
BClipboard.clrText(mostCurrent.activityBA);
if (mostCurrent._spinner1.getSelectedItem().equals("360p")) {
if (!_usetvsource) {
BClipboard.setText(mostCurrent.activityBA,_currenturl);
 }else if(_usetvsource) {
BClipboard.setText(mostCurrent.activityBA,tv.link);
 };
 }else if(mostCurrent._spinner1.getSelectedItem().equals("720p")) {
if (!_usetvsource) {
BClipboard.setText(mostCurrent.activityBA,_currenturlalt);
 }else if(_usetvsource) {
BClipboard.setText(mostCurrent.activityBA,tv.altLink);
 };
 }else {
// With no quality selected, the 360p link for the current source is copied.
if (!_usetvsource) {
BClipboard.setText(mostCurrent.activityBA,_currenturl);
 }else if(_usetvsource) {
BClipboard.setText(mostCurrent.activityBA,tv.link);
 };
 };
Common.ToastMessageShow(BA.ObjectToCharSequence("\u062a\u0645 \u0646\u0633\u062e \u0631\u0627\u0628\u0637 \u0627\u0644\u0642\u0646\u0627\u0629 \u0627\u0644\u0649 \u0627\u0644\u062d\u0627\u0641\u0638\u0629"),false);
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
return "";
}
public static String  _label8_click() throws Exception{
// Toggles the lock. Locking hides every control except label2, label8 and label4 and swaps the
// label8 glyph. Unlocking swaps the glyph back and restores the overlay, with arrow visibility
// chosen by the current index.
if (!_lock) {
_lock = true;
mostCurrent._label8.setText(BA.ObjectToCharSequence(Common.Chr(0xF023)));
mostCurrent._label1.SendToBack();
mostCurrent._label1.setVisible(false);
mostCurrent._spinner1.SendToBack();
mostCurrent._label10.SendToBack();
mostCurrent._label11.SendToBack();
mostCurrent._spinner1.setVisible(false);
mostCurrent._label10.setVisible(false);
mostCurrent._label11.setVisible(false);
mostCurrent._label5.setVisible(false);
mostCurrent._label5.SendToBack();
mostCurrent._label6.SendToBack();
mostCurrent._label6.setVisible(false);
mostCurrent._label7.SendToBack();
mostCurrent._label7.setVisible(false);
mostCurrent._label9.SendToBack();
mostCurrent._label9.setVisible(false);
 }else if(_lock) {
_lock = false;
mostCurrent._label8.setText(BA.ObjectToCharSequence(Common.Chr(0xF13E)));
mostCurrent._label2.BringToFront();
mostCurrent._label1.BringToFront();
mostCurrent._label1.setVisible(true);
mostCurrent._label2.setVisible(true);
mostCurrent._spinner1.BringToFront();
mostCurrent._label10.BringToFront();
mostCurrent._label11.BringToFront();
mostCurrent._spinner1.setVisible(false);
if (_selectedindex==0) {
mostCurrent._label11.setVisible(false);
 }else if(_selectedindex==mostCurrent._listview1.getSize()-2) {
mostCurrent._label10.setVisible(false);
 }else {
mostCurrent._label11.setVisible(true);
mostCurrent._label10.setVisible(true);
 };
mostCurrent._label5.setVisible(true);
mostCurrent._label5.BringToFront();
mostCurrent._listview1.SendToBack();
mostCurrent._label6.BringToFront();
mostCurrent._label6.setVisible(true);
mostCurrent._label7.BringToFront();
mostCurrent._label7.setVisible(true);
mostCurrent._label8.BringToFront();
mostCurrent._label8.setVisible(true);
mostCurrent._label4.BringToFront();
mostCurrent._label4.setVisible(true);
mostCurrent._label9.setVisible(true);
mostCurrent._label9.BringToFront();
 };
return "";
}
public static String  _label9_click() throws Exception{
// Swaps the orientation lock to the opposite of the current shape, portrait from landscape and
// landscape from portrait. stat.txt is deleted first in both branches.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) {
File.Delete(File.getDirInternal(),"stat.txt");
_phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 }else {
File.Delete(File.getDirInternal(),"stat.txt");
_phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 };
return "";
}
public static String  _playselecteditem() throws Exception{
// Every item change counts toward an interstitial. After a reset to 1, the sixth change after it
// brings the counter to 7, which shows the ad and resets it to 1.
mostCurrent._adview.LoadAd();
tv.adCounter = tv.adCounter+1;
if (tv.adCounter>6) {
mostCurrent._interstitialad.Show();
tv.adCounter = 1;
 };
// Fills _currenturl from the database chosen by tv.selectedList; for a value outside 1 to 6
// nothing is read and the previous URL is played again.
if (tv.selectedList==1) {
_readspurl();
 }else if(tv.selectedList==2) {
_readmourl();
 }else if(tv.selectedList==3) {
_readseurl();
 }else if(tv.selectedList==4) {
_readotherurl();
 }else if(tv.selectedList==5) {
_readkiurl();
 }else if(tv.selectedList==6) {
_readwathaurl();
 };
// After an explicit item change, playback and clipboard use the URL read from the database instead
// of the tv.link source the screen opened with.
_usetvsource = false;
// Copies the chosen URLs back into tv so the usetvsource paths, and other screens reading tv,
// see the current item.
tv.link = _currenturl;
tv.altLink = _currenturlalt;
// The quality list is cut to "360p" alone, matching the single URL the read methods fill.
mostCurrent._spinner1.Clear();
mostCurrent._spinner1.Add("360p");
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._listview1.GetItem(_selectedindex)));
mostCurrent._exoplayer.Prepare(mostCurrent._exoplayer.CreateHLSSource(_currenturl));
mostCurrent._exoplayer.Play();
mostCurrent._simpleexoplayerview2.setPlayer(mostCurrent._exoplayer);
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// The blank row after the items plays nothing.
if (_position>mostCurrent._listview1.getSize()-2) {
return "";
 };
_selectedindex = _position;
_playselecteditem();
// Only the end positions adjust the arrows here; a middle position leaves their visibility as it
// was.
if (_selectedindex==0) {
mostCurrent._label11.setVisible(false);
mostCurrent._label10.setVisible(true);
 }else if(_selectedindex==mostCurrent._listview1.getSize()-2) {
mostCurrent._label10.setVisible(false);
mostCurrent._label11.setVisible(true);
 };
return "";
}
/**
 * Same pattern as _loadkiitems for the "mo" database file: col1 is the title and col3 the bitmap,
 * in query order.
 */
public static String  _loadmoitems() throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_database.Initialize(File.getDirInternal(),"mo",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(0);
while (_cursor.getPosition()!=_cursor.getRowCount()) {
_bytes = _cursor.GetBlob("col3");
_inn = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inn.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize2(_inn.getObject());
_inn.Close();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_cursor.GetString("col1")),BA.ObjectToCharSequence(""),_bmp.getObject());
_cursor.setPosition(_cursor.getPosition()+1);
 }
;
_cursor.Close();
return "";
}
/**
 * Reads col2 of row _selectedindex from "mo" using the same unordered query as _loadmoitems.
 */
public static String  _readmourl() throws Exception{
_database.Initialize(File.getDirInternal(),"mo",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(_selectedindex);
_currenturl = _cursor.GetString("col2");
_cursor.Close();
_database.Close();
return "";
}
/**
 * Same pattern as _loadkiitems for the "other" database file.
 */
public static String  _loadotheritems() throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_database.Initialize(File.getDirInternal(),"other",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(0);
while (_cursor.getPosition()!=_cursor.getRowCount()) {
_bytes = _cursor.GetBlob("col3");
_inn = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inn.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize2(_inn.getObject());
_inn.Close();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_cursor.GetString("col1")),BA.ObjectToCharSequence(""),_bmp.getObject());
_cursor.setPosition(_cursor.getPosition()+1);
 }
;
_cursor.Close();
return "";
}
/**
 * Reads col2 of row _selectedindex from "other" using the same unordered query as _loadotheritems.
 */
public static String  _readotherurl() throws Exception{
_database.Initialize(File.getDirInternal(),"other",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(_selectedindex);
_currenturl = _cursor.GetString("col2");
_cursor.Close();
_database.Close();
return "";
}
public static String  _player_error(String _error) throws Exception{
// Player errors are only logged; playback is not retried and the user sees nothing.
Common.LogImpl("325100289",_error,0);
return "";
}
public static String  _player7_error(String _error) throws Exception{
// Shows the error text in a modal dialog over the activity.
Common.Msgbox(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence("\u062e\u0637\u0623"),mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
// Resets the process-wide static state shared by every instance: the flags, the index, the URLs
// and new timer, database and cursor objects.
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_phone = new anywheresoftware.b4a.phone.Phone();
_isplaying = false;
_usetvsource = false;
_lock = false;
_isfitmode = false;
_isready = false;
_hidetimer = new anywheresoftware.b4a.objects.Timer();
_buffertimer = new anywheresoftware.b4a.objects.Timer();
_adtimer = new anywheresoftware.b4a.objects.Timer();
_currenturl = "";
_currenturlalt = "";
_selectedindex = 0;
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
/**
 * Same pattern as _loadkiitems for the "se" database file.
 */
public static String  _loadseitems() throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_database.Initialize(File.getDirInternal(),"se",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(0);
while (_cursor.getPosition()!=_cursor.getRowCount()) {
_bytes = _cursor.GetBlob("col3");
_inn = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inn.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize2(_inn.getObject());
_inn.Close();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_cursor.GetString("col1")),BA.ObjectToCharSequence(""),_bmp.getObject());
_cursor.setPosition(_cursor.getPosition()+1);
 }
;
_cursor.Close();
return "";
}
/**
 * Reads col2 of row _selectedindex from "se" using the same unordered query as _loadseitems.
 */
public static String  _readseurl() throws Exception{
_database.Initialize(File.getDirInternal(),"se",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(_selectedindex);
_currenturl = _cursor.GetString("col2");
_cursor.Close();
_database.Close();
return "";
}
public static String  _applytheme(int _theme) throws Exception{
// Zero is rejected with a toast; any other new value is only stored in _theme_value, which
// _onCreate passes to setTheme.
if (_theme==0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Theme not available."),false);
 }else if(_theme!=_theme_value) {
_theme_value = _theme;
 };
return "";
}
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
// Restarts the hide countdown, then re-prepares the same player with the URL for the tapped
// quality from the current source. Any other item text leaves playback unchanged.
_hidetimer.setEnabled(false);
_hidetimer.setEnabled(true);
if (mostCurrent._spinner1.GetItem(_position).equals("360p")) {
if (!_usetvsource) {
mostCurrent._exoplayer.Prepare(mostCurrent._exoplayer.CreateHLSSource(_currenturl));
 }else if(_usetvsource) {
mostCurrent._exoplayer.Prepare(mostCurrent._exoplayer.CreateHLSSource(tv.link));
 };
mostCurrent._exoplayer.Play();
mostCurrent._simpleexoplayerview2.setPlayer(mostCurrent._exoplayer);
 }else if(mostCurrent._spinner1.GetItem(_position).equals("720p")) {
if (!_usetvsource) {
mostCurrent._exoplayer.Prepare(mostCurrent._exoplayer.CreateHLSSource(_currenturlalt));
 }else if(_usetvsource) {
mostCurrent._exoplayer.Prepare(mostCurrent._exoplayer.CreateHLSSource(tv.altLink));
 };
mostCurrent._exoplayer.Play();
mostCurrent._simpleexoplayerview2.setPlayer(mostCurrent._exoplayer);
 };
return "";
}
/**
 * Same pattern as _loadkiitems for the "sp" database file.
 */
public static String  _loadspitems() throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_database.Initialize(File.getDirInternal(),"sp",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(0);
while (_cursor.getPosition()!=_cursor.getRowCount()) {
_bytes = _cursor.GetBlob("col3");
_inn = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inn.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize2(_inn.getObject());
_inn.Close();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_cursor.GetString("col1")),BA.ObjectToCharSequence(""),_bmp.getObject());
_cursor.setPosition(_cursor.getPosition()+1);
 }
;
_cursor.Close();
return "";
}
/**
 * Reads col2 of row _selectedindex from "sp" using the same unordered query as _loadspitems.
 */
public static String  _readspurl() throws Exception{
_database.Initialize(File.getDirInternal(),"sp",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(_selectedindex);
_currenturl = _cursor.GetString("col2");
_cursor.Close();
_database.Close();
return "";
}
public static String  _adtimer_tick() throws Exception{
// Shows the loaded interstitial, then loads the next so the following tick and _playselecteditem
// have one ready.
mostCurrent._interstitialad.Show();
mostCurrent._interstitialad.LoadAd();
return "";
}
public static String  _hidetimer_tick() throws Exception{
// Acts as a one-shot: it hides the whole overlay and then disables itself until a handler enables
// it again.
if (!_isready) {
return "";};
mostCurrent._label1.SendToBack();
mostCurrent._label2.SendToBack();
mostCurrent._label1.setVisible(false);
mostCurrent._label2.setVisible(false);
mostCurrent._spinner1.SendToBack();
mostCurrent._label11.SendToBack();
mostCurrent._label10.SendToBack();
mostCurrent._spinner1.setVisible(false);
mostCurrent._label11.setVisible(false);
mostCurrent._label10.setVisible(false);
_hidetimer.setEnabled(false);
mostCurrent._label5.setVisible(false);
mostCurrent._label5.SendToBack();
mostCurrent._label6.SendToBack();
mostCurrent._label6.setVisible(false);
mostCurrent._label7.SendToBack();
mostCurrent._label7.setVisible(false);
mostCurrent._label8.SendToBack();
mostCurrent._label8.setVisible(false);
mostCurrent._label4.SendToBack();
mostCurrent._label4.setVisible(false);
mostCurrent._label9.SendToBack();
mostCurrent._label9.setVisible(false);
return "";
}
public static String  _buffertimer_tick() throws Exception{
// The wrapper's inner "player" field is reached by reflection because getPlaybackState is called
// on the inner player object.
anywheresoftware.b4j.object.JavaObject _jo = null;
if (!_isready) {
return "";};
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._exoplayer);
_jo.setObject(_jo.GetField("player"));
// playback state: 1 idle, 2 buffering, 3 ready, 4 ended; the progress view shows only while buffering
switch ((int) BA.ObjectToNumber(_jo.RunMethod("getPlaybackState",(Object[])(Common.Null)))) {
case 1: {
mostCurrent._imageview1.SendToBack();
 break; }
case 2: {
mostCurrent._imageview1.BringToFront();
 break; }
case 3: {
mostCurrent._imageview1.SendToBack();
 break; }
case 4: {
mostCurrent._imageview1.SendToBack();
 break; }
default:
 break;
}
;
return "";
}
public static String  _va_adclosed() throws Exception{
// Loads the next rewarded ad and slides the support button out over 357 ms.
mostCurrent._rewardedvideoad.LoadAd("YOUR_REWARDED_AD_UNIT_ID");
mostCurrent._buttonsub.SetVisibleAnimated(357,false);
return "";
}
public static String  _va_adopened() throws Exception{
// Hides the support button while the ad is showing.
mostCurrent._buttonsub.SetVisibleAnimated(357,false);
return "";
}
public static String  _va_failedtoreceivead(String _error) throws Exception{
// Tries again at once after a failed load; each further failure triggers another request.
mostCurrent._rewardedvideoad.LoadAd("YOUR_REWARDED_AD_UNIT_ID");
return "";
}
public static String  _va_receivead() throws Exception{
// The support button is offered only in portrait, sliding in over 357 ms; in landscape it stays
// hidden.
if (!_isready) {
return "";};
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) {
mostCurrent._buttonsub.setVisible(false);
 }else {
mostCurrent._buttonsub.SetVisibleAnimated(357,true);
 };
return "";
}
public static String  _va_rewarded(Object _reward) throws Exception{
// The thanks toast and button hide run only once create has finished.
if (!_isready) {
return "";};
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0634\u0643\u0631\u0627 \u062c\u0632\u064a\u0644\u0627 \u0639\u0644\u0649 \u0627\u0644\u062f\u0639\u0645 :)"),true);
mostCurrent._buttonsub.SetVisibleAnimated(357,false);
return "";
}
/**
 * Same pattern as _loadkiitems for the "watha" database file.
 */
public static String  _loadwathaitems() throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_database.Initialize(File.getDirInternal(),"watha",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(0);
while (_cursor.getPosition()!=_cursor.getRowCount()) {
_bytes = _cursor.GetBlob("col3");
_inn = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inn.InitializeFromBytesArray(_bytes,0,_bytes.length);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize2(_inn.getObject());
_inn.Close();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_cursor.GetString("col1")),BA.ObjectToCharSequence(""),_bmp.getObject());
_cursor.setPosition(_cursor.getPosition()+1);
 }
;
_cursor.Close();
return "";
}
/**
 * Reads col2 of row _selectedindex from "watha" using the same unordered query as _loadwathaitems.
 */
public static String  _readwathaurl() throws Exception{
_database.Initialize(File.getDirInternal(),"watha",true);
_cursor.setObject(_database.ExecQuery("SELECT * FROM table1 "));
_cursor.setPosition(_selectedindex);
_currenturl = _cursor.GetString("col2");
_cursor.Close();
_database.Close();
return "";
}
public static String  _webview3_pagefinished(String _url) throws Exception{
Common.ProgressDialogHide();
if (_url.startsWith("https://")) {
_currenturl = _url;};
mostCurrent._webview3.LoadHtml("");
return "";
}
public void _onCreate() {
// Reads an integer theme id from theme.txt in the files directory; text that does not parse is
// rethrown as a RuntimeException. A nonzero id is passed to setTheme, which affects views created
// after the call.
try {
if (File.Exists(getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
} catch (Exception e) {
throw new RuntimeException(e);
}
if (_theme_value!=0) {
setTheme(_theme_value);
 };
}
}
