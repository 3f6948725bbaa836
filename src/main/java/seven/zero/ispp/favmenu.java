/*
 * Shows the user's saved favourites from a local SQLite table in a scrolling card list, newest
 * first, and opens the details screen for a tapped card. Android lifecycle calls are forwarded to
 * BA, which raises events on the static underscore handlers: onCreate waits for the first layout
 * pass, then afterFirstLayout builds the activity BA, runs the globals and raises activity_create
 * and activity_resume, and each resume rebuilds the list through _refresh. The list items and the
 * static imageUrls list are kept index-aligned, so visible-range changes can queue image downloads
 * by index, and clicks can re-run the same ordered query to find their row. A long click deletes a
 * favourite after confirmation, and the toolbar menu backs up or restores three database files to
 * Firebase storage under a folder named by the contents of the internal "user" file. The static
 * mostCurrent, processBA, database, cursor and imageUrls are shared by all these paths.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4x.objects.FirebaseStorageWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.soldarel.Toasty;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class favmenu extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance currently in front; set in onCreate and onResume and cleared in onPause. The
	 * static handlers reach every view through it, so they need it to be non-null while they run.
	 */
	public static favmenu mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured width, so the first-layout work runs once per
	 * creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first creation in this process; passed to activity_create as its
	 * first-time flag and then cleared.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and kept across instances; it raises events
	 * to the static handlers.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, null until the first layout completes; onResume checks it to tell whether
	 * creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; null means no item was added, and onCreateOptionsMenu then
     * returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference set in onPause when the activity is not finishing; the next onCreate finishes
     * that leftover instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * The database and cursor are shared by _refresh, the item click and the long-click flow, and
     * each of them opens and closes them itself.
     */
    public static SQL database = null;
public static SQL.CursorWrapper cursor = null;
public static int _theme_value = 0;
/**
 * One image URL per list item, in the same order as the list, so index i here belongs to list item
 * i.
 */
public static anywheresoftware.b4a.objects.collections.List imageUrls = null;
public static anywheresoftware.b4x.objects.FirebaseStorageWrapper firebaseStorage = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example3.customlistview _clv = null;
public anywheresoftware.b4a.objects.LabelWrapper _title = null;
public anywheresoftware.b4a.objects.LabelWrapper _genre = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar actionBar = null;
public anywheresoftware.b4a.objects.LabelWrapper _yearl = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper adView = null;
public anywheresoftware.b4a.objects.PanelWrapper _adpnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cover = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public com.soldarel.Toasty toast = null;
public anywheresoftware.b4a.objects.PanelWrapper _backgroundpnl = null;
/**
 * Loaded from the assets in _activity_create and drawn as the base of the toolbar menu icon.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper syncBitmap = null;
public b4a.example.dateutils _dateutils = null;
public seven.zero.ispp.main _main = null;
public seven.zero.ispp.sections _sections = null;
public seven.zero.ispp.details _details = null;
public seven.zero.ispp.tv _tv = null;
public seven.zero.ispp.player _player = null;
public seven.zero.ispp.player2 _player2 = null;
public seven.zero.ispp.player3 _player3 = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA; later creations reuse it and
        // instead finish any previous instance still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.favmenu");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (favmenu).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the activity BA reference so nothing reaches an old activity before the new one
        // is built.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper; when the helper returns true, polling
        // starts here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Re-posts itself every 5 ms until the root layout has a non-zero width, then fixes the layout
 * size and runs afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        // Stops when the layout was already handled or when no instance is current, for example
        // after a pause.
        if (afterFirstLayout || mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            // Copies the measured height and width into the layout params before any layout is
            // loaded.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have become current while polling; only the current one continues.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.favmenu");
    
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Restarts view id numbering for the views this creation adds.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.ispp.favmenu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals are set up first, through main, and then the activity globals, which create
    // the view wrappers that activity_create's layout loading fills in.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (favmenu) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Re-checks the instance after activity_create, which may have finished or replaced this
		// activity, before raising resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (favmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the options menu is rebuilt once creation has run.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
/**
 * Items are only collected here and are turned into real menu items in onCreateOptionsMenu.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
 	super.onCreateOptionsMenu(menu);
	try {
        // The home button is enabled only when a handler for the home click exists; reflection
        // errors are printed and otherwise ignored.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
            	    getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    // A hook returning true takes over menu creation, and no items from menuItems are added.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, used only for items marked for
				// the bar.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Event names are lower-cased with BA.cul to match the lower-case sub names.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar's home button raises activity_actionbarhomeclick and is consumed; other items go
    // to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
 * Raises "<eventName>_click" with the menu item's title as the sender and always reports the click
 * as handled.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return favmenu.class;
	}
	/**
	 * These cache whether the key handlers exist; null until the first key event, then fixed for
	 * this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and the handler runs on a
			// posted runnable, so the default back handling never runs here; runDirectly may
			// finish the activity instead.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode)){
                    return true;
                }else{
                    return super.onKeyDown(keyCode, event);
                }
            }
		}
		else
			return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A handler result of null or true consumes the key. A false result for back finishes the
         * activity and consumes it; for any other key it returns false so onKeyDown passes the key
         * to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	@Override
 	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: null or true consumes the key, false passes it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later reads of getIntent see it and not the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Only the current, fully created instance raises the pause event.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (favmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A pause that is not a finish is remembered, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
		    previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted, so activity_resume runs after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises resume only if that same activity is still current when
     * the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (favmenu) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Results go to BA first, then the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which creates this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission; a grant value of 0 is
     * PackageManager.PERMISSION_GRANTED. For two permissions where the second is denied, the
     * events carry (first, true) and then (second, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * Looks up the package's main class by name and runs its initializeProcessGlobals; any failure is
 * rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading "home" binds the view fields created in _globals to the layout's views, so it must come
// before any of them is used.
mostCurrent._activity.LoadLayout("home",mostCurrent.activityBA);
// The theme is stored as the text of the internal "darkmode" file; exactly "on" switches to the
// dark colours.
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"darkmode")).equals("on")) { 
mostCurrent._actoolbarlight1.setColor(0xff179490);
mostCurrent._activity.setColor(0xff222222);
mostCurrent._backgroundpnl.setColor(Colors.RGB(34,34,34));
 };
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The ad view is a medium rectangle and raises its events with the "BannerAd" prefix.
mostCurrent.adView.Initialize2(mostCurrent.activityBA,"BannerAd","ca-app-pub-0000000000000000/0000000000",AdViewWrapper.SIZE_IAB_MRECT);
// The ad fills the ad panel at the size the panel has after the layout load.
mostCurrent._adpnl.AddView(mostCurrent.adView.getObject(),0,0,mostCurrent._adpnl.getWidth(),mostCurrent._adpnl.getHeight());
mostCurrent.adView.LoadAd();
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.toast.Initialize(processBA);
// The URL list is cleared on every creation. It stays index-aligned with the list items that
// _refresh adds.
favmenu.imageUrls.Initialize();
// The "fbs" event prefix makes upload and download completions arrive as fbs_uploadcompleted and
// fbs_downloadcompleted, which the backup flow waits for.
favmenu.firebaseStorage.Initialize("fbs","gs://your-project-id.appspot.com/");
mostCurrent.actionBar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actoolbarlight1.InitMenuListener();
anywheresoftware.b4a.objects.drawable.BitmapDrawable _upindicator = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The up indicator is a bitmap from the assets wrapped as a drawable.
_upindicator.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"backarrow.png").getObject());
mostCurrent.actionBar.setUpIndicatorDrawable(_upindicator.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence(main._toolbartitle));
// This title replaces the one set just above. _refresh later replaces it again with the count
// suffix.
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("المفضلة"));
// _activity_createmenu draws its menu icon from this bitmap.
mostCurrent.syncBitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sync.png");
return "";
}
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
// Clears the menu first, so each rebuild leaves exactly one item.
_menu.Clear();
// Item id and order are both 0, and the title "cart" is the key that _setmenuitemicon looks up.
mostCurrent._actoolbarlight1.getMenu().Add2(0,0,BA.ObjectToCharSequence("cart"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
// A count of 0 draws no badge, so the icon is the plain sync bitmap scaled to 32dip.
_setmenuitemicon("cart",_makebadgeicon(mostCurrent.syncBitmap,0));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Every return to the foreground reloads the list from the database.
_refresh();
return "";
}
/**
 * The clicked item is not examined, so any toolbar menu item starts the same backup flow.
 */
public static void  _actoolbarlight1_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
ResumableSub_ACToolBarLight1_MenuItemClick rsub = new ResumableSub_ACToolBarLight1_MenuItemClick(null,_item);
rsub.resume(processBA, null);
}
/** Backup menu: uploads or downloads the local databases to/from Firebase storage. */
public static class ResumableSub_ACToolBarLight1_MenuItemClick extends BA.ResumableSub {
public ResumableSub_ACToolBarLight1_MenuItemClick(seven.zero.ispp.favmenu parent,de.amberhome.objects.appcompat.ACMenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
seven.zero.ispp.favmenu parent;
de.amberhome.objects.appcompat.ACMenuItemWrapper _item;
int _result = 0;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each state runs one step; a state that starts a dialog or a transfer records the state to
    // continue from and returns, and the awaited event calls resume again with its values in
    // result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 40;
// Backup needs the internal "user" file; its text is the remote folder name, and without it only
// an info toast is shown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")) { 
this.state = 3;
}
else {
this.state = 39;
}
break;

case 3:
this.state = 4;
// The dialog offers a positive and a negative button and can be cancelled.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("النسخة الاحتياطية"),BA.ObjectToCharSequence(""),"رفع","","تنزيل",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 41;
return;
case 41:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
// Cancelling or any other answer leads to state 37 and ends the flow with nothing done.
this.state = 37;
// Upload on POSITIVE, download on NEGATIVE.
if (_result == DialogResponse.POSITIVE) {
this.state = 6;
}
else if (_result == DialogResponse.NEGATIVE) {
this.state = 20;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("جاري الرفع"),anywheresoftware.b4a.keywords.Common.False);
// Uploads the internal "favourites" file to "/<user>/favourites.db"; if the user file holds "abc",
// the remote path is "/abc/favourites.db".
parent.firebaseStorage.UploadFile(parent.processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites","/"+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")+"/favourites.db");
// The completion event gives the server path in result[0] and the success flag in result[1].
anywheresoftware.b4a.keywords.Common.WaitFor("fbs_uploadcompleted", parent.processBA, this, null);
this.state = 42;
return;
case 42:
this.state = 7;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 7:
this.state = 18;
if (_success) { 
this.state = 9;
}else {
this.state = 17;
}
break;

case 9:
this.state = 10;
// Runs only after the favourites upload succeeded; the three uploads go one after another, each
// depending on the one before.
parent.firebaseStorage.UploadFile(parent.processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watchistoryp","/"+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")+"/watchistoryp.db");
anywheresoftware.b4a.keywords.Common.WaitFor("fbs_uploadcompleted", parent.processBA, this, null);
this.state = 43;
return;
case 43:
this.state = 10;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 10:
this.state = 15;
if (_success) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
parent.firebaseStorage.UploadFile(parent.processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seenhistory","/"+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")+"/seenhistory.db");
anywheresoftware.b4a.keywords.Common.WaitFor("fbs_uploadcompleted", parent.processBA, this, null);
this.state = 44;
return;
case 44:
this.state = 15;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
// The last upload's flag decides between the success and the error toast, and the progress dialog
// is hidden either way.
if (_success) {
parent.mostCurrent.toast.success(BA.ObjectToCharSequence("تم الرفع"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
}else {
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("فشل الاتصال"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
}
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

case 14:
this.state = 15;
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("فشل الاتصال"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
// A failed first upload hides the dialog, reports the error and ends the flow.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("فشل الاتصال"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
return;

case 18:
this.state = 37;
break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("جاري التنزيل"),anywheresoftware.b4a.keywords.Common.False);
// Downloads "/<user>/favourites.db" over the internal "favourites" file.
parent.firebaseStorage.DownloadFile(parent.processBA,"/"+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")+"/favourites.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites");
anywheresoftware.b4a.keywords.Common.WaitFor("fbs_downloadcompleted", parent.processBA, this, null);
this.state = 45;
return;
case 45:
this.state = 21;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 21:
this.state = 36;
if (_success) { 
this.state = 23;
}else {
this.state = 35;
}
break;

case 23:
this.state = 24;
// After a successful download, the file is also copied into a folder under the external storage
// root.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Provider Cinema","favourites");
// The watch history is fetched only after the favourites download succeeded.
parent.firebaseStorage.DownloadFile(parent.processBA,"/"+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")+"/watchistoryp.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watchistoryp");
anywheresoftware.b4a.keywords.Common.WaitFor("fbs_downloadcompleted", parent.processBA, this, null);
this.state = 46;
return;
case 46:
this.state = 24;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 24:
this.state = 33;
if (_success) { 
this.state = 26;
}else {
this.state = 32;
}
break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watchistoryp",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Provider Cinema","watchistoryp");
parent.firebaseStorage.DownloadFile(parent.processBA,"/"+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user")+"/seenhistory.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seenhistory");
anywheresoftware.b4a.keywords.Common.WaitFor("fbs_downloadcompleted", parent.processBA, this, null);
this.state = 47;
return;
case 47:
this.state = 27;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 27:
this.state = 30;
// When the last download fails, its file is not copied, but state 30 still reports and refreshes.
if (_success) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seenhistory",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Provider Cinema","seenhistory");
break;

case 30:
this.state = 33;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success) {
parent.mostCurrent.toast.success(BA.ObjectToCharSequence("تم التنزيل"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
}else {
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("فشل الاتصال"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
}
// Reloads the list from the downloaded favourites file.
_refresh();
break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// When the second download fails, the failure is reported and the list is reloaded from the
// favourites that were downloaded.
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("فشل الاتصال"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
_refresh();
break;

case 33:
this.state = 36;
break;

case 35:
this.state = 36;
// When the first download fails, no copy or refresh happens.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("فشل الاتصال"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
return;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
break;

case 39:
this.state = 40;
// Shown when no "user" file exists, so nothing is uploaded or downloaded.
parent.mostCurrent.toast.info(BA.ObjectToCharSequence("يجب عليك التسجيل اولا لمزامنة قائمة المفضلة"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.False);
break;

case 40:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Empty handlers. A pending WaitFor takes these events first, so the bodies only run when nothing
 * is waiting.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _fbs_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
public static void  _fbs_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}

public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar's navigation button closes this screen.
mostCurrent._activity.Finish();
return "";
}
/** Draws the source bitmap into a 32dip icon with a red count badge when count is positive. */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _makebadgeicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _src,int _count) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _result = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _destrect = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_result = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The icon is a mutable 32dip square, so a canvas can draw into it.
_result.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
_cvs.Initialize2(_result.getObject());
_destrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_destrect.Initialize(0,0,_result.getWidth(),_result.getHeight());
// A null source rectangle draws the whole source bitmap scaled into the full icon.
_cvs.DrawBitmap(_src.getObject(),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_destrect.getObject());
if (_count>0) { 
// The badge is an 8dip-radius red circle whose centre is 8dip in from the top-right corner.
_cvs.DrawCircle(_result.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(8),anywheresoftware.b4a.keywords.Common.DipToCurrent(8),anywheresoftware.b4a.keywords.Common.DipToCurrent(8),Colors.Red,anywheresoftware.b4a.keywords.Common.True,0);
// The count shown is capped at 9: a count of 15 draws "9". The text is bold, size 12, centred on
// the circle with its baseline 12dip from the top.
_cvs.DrawText(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Min(_count,9)),_result.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(8),anywheresoftware.b4a.keywords.Common.DipToCurrent(12),TypefaceWrapper.DEFAULT_BOLD,12,Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
return _result;
}
/**
 * Wraps a bitmap so it can be set as a menu icon.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _todrawable(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize(_bw.getObject());
return _bd;
}
public static String  _clv_itemclick(int _index,Object _value) throws Exception{
// The database is reopened here because _refresh closes it after loading.
favmenu.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites",anywheresoftware.b4a.keywords.Common.True);
// Uses the same rowid-descending order as _refresh, so the tapped list index is the cursor row;
// index 0 is the most recently added favourite.
favmenu.cursor.setObject(favmenu.database.ExecQuery("SELECT * FROM fav1 ORDER BY rowid DESC "));
favmenu.cursor.setPosition(_index);
// The row's fields are handed over through main's static fields, which the details screen reads
// after it starts.
main._itemid /*String*/  = favmenu.cursor.GetString("id");
main._folderpath /*String*/  = favmenu.cursor.GetString("folder");
main._itemsection /*String*/  = favmenu.cursor.GetString("sec2");
main._itemimage /*String*/  = favmenu.cursor.GetString("imgstring");
main._itemname /*String*/  = favmenu.cursor.GetString("title");
main._itemgenre /*String*/  = favmenu.cursor.GetString("genr");
// These are set to the literal text "null", not to a null reference.
main._searchtext /*String*/  = "null";
main._textf /*String*/  = "null";
main._resumeposition /*String*/  = "null";
// Both are closed before the details screen starts.
favmenu.cursor.Close();
favmenu.database.Close();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,details.getObject());
return "";
}
public static void  _clv_itemlongclick(int _index,Object _value) throws Exception{
// The flow runs as a resumable sub so it can wait for the confirmation dialog.
ResumableSub_clv_ItemLongClick rsub = new ResumableSub_clv_ItemLongClick(null,_index,_value);
rsub.resume(processBA, null);
}
/** Asks for confirmation, then deletes the favourite at the given index. */
public static class ResumableSub_clv_ItemLongClick extends BA.ResumableSub {
public ResumableSub_clv_ItemLongClick(seven.zero.ispp.favmenu parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
seven.zero.ispp.favmenu parent;
int _index;
Object _value;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The row is fixed before the dialog opens, using the same order as the list, so the cursor points
// at the pressed item.
parent.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites",anywheresoftware.b4a.keywords.Common.True);
parent.cursor.setObject(parent.database.ExecQuery("SELECT * FROM fav1 ORDER BY rowid DESC"));
parent.cursor.setPosition(_index);
// Positive is the first button and negative the third; the dialog cannot be cancelled, so one of
// them decides.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("حذف؟"),BA.ObjectToCharSequence(""),"لا","","نعم",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// The cursor and database stay open while the dialog is showing.
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// NEGATIVE is "yes".
if (_result == DialogResponse.NEGATIVE) { 
this.state = 3;
}else {
// Any answer other than the negative one closes both and leaves the data untouched.
parent.database.Close();
parent.cursor.Close();
}
break;

case 3: {
this.state = 4;
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(parent.cursor.GetString("title"));
// Deletes every row whose title equals the pressed row's title.
parent.database.ExecNonQuery2("DELETE FROM fav1 where title=?",_args);
// The list item and its image URL are removed at the same index so both stay aligned with the
// database order.
parent.mostCurrent._clv._removeat(_index);
parent.imageUrls.RemoveAt(_index);
// Redraws the list after the item was removed.
parent.mostCurrent._clv._refresh();
parent.database.Close();
parent.cursor.Close();
// The changed database file is copied again to the external folder used by the download flow.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Provider Cinema","favourites");
break;
}

case 4:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/** Queues image downloads for the visible items whose image is not loaded yet. */
public static String  _clv_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
anywheresoftware.b4a.objects.collections.Map _pending = null;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
BA.IterableList _viewslist = null;
int _j = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_pending = new anywheresoftware.b4a.objects.collections.Map();
_pending.Initialize();
_i = _firstindex ;
// Visits every item index from first to last, both inclusive.
for (;_i <= _lastindex ;_i = _i + 1 ) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// Wraps the list item's panel so its nested views can be walked.
_p.setObject((android.view.ViewGroup)(mostCurrent._clv._getpanel(_i).getObject()));
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_viewslist = _p.GetAllViewsRecursive();
{
final int limit10 = _viewslist.getSize()-1;
_j = 0 ;
for (;_j <= limit10 ;_j = _j + 1 ) {
_view.setObject((android.view.View)(_viewslist.Get(_j)));
// Each ImageView anywhere in the item's panel that has no bitmap yet is queued with that item's
// URL, keyed by the view.
if (_view.getObjectOrNull() instanceof android.widget.ImageView) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(_view.getObject()));
if (_img.getBitmap()== null) { 
_pending.Put(_img.getObject(),favmenu.imageUrls.Get(_i));
 };
 };
 }
};
 }
// The map goes to the imagedownloader service's Download sub after this event returns, even when
// the map is empty.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,imagedownloader.getObject(),"Download",_pending);
return "";
}
/**
 * Scans the toolbar menu in order and returns the first item whose title matches exactly; with no
 * match it returns a wrapper around null.
 */
public static de.amberhome.objects.appcompat.ACMenuItemWrapper  _findmenuitem(String _title) throws Exception{
int _i = 0;
de.amberhome.objects.appcompat.ACMenuItemWrapper _item = null;
{
final int limit2 = mostCurrent._actoolbarlight1.getMenu().Size()-1;
_i = 0 ;
for (;_i <= limit2 ;_i = _i + 1 ) {
_item = mostCurrent._actoolbarlight1.getMenu().GetItem(_i);
if ((_item.getTitle()).equals(_title)) { 
return _item;
 };
 }
};
return (de.amberhome.objects.appcompat.ACMenuItemWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACMenuItemWrapper(), (android.view.MenuItem)(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * Each creation gets new wrappers, which the layouts loaded later bind to actual views.
 */
public static String  _globals() throws Exception{
mostCurrent._clv = new b4a.example3.customlistview();
mostCurrent._title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._genre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent.actionBar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._yearl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.adView = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._adpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cover = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.toast = new com.soldarel.Toasty();
mostCurrent._backgroundpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.syncBitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * Creates the shared database, cursor, URL list and storage objects and resets the theme value to
 * 0.
 */
public static String  _process_globals() throws Exception{
database = new anywheresoftware.b4a.sql.SQL();
cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_theme_value = 0;
imageUrls = new anywheresoftware.b4a.objects.collections.List();
firebaseStorage = new anywheresoftware.b4x.objects.FirebaseStorageWrapper();
return "";
}
public static void  _refresh() throws Exception{
// Starts the reload as a resumable sub so it can wait for the asynchronous query.
ResumableSub_refresh rsub = new ResumableSub_refresh(null);
rsub.resume(processBA, null);
}
/** Reloads the favourites list from the local database. */
public static class ResumableSub_refresh extends BA.ResumableSub {
public ResumableSub_refresh(seven.zero.ispp.favmenu parent) {
this.parent = parent;
}
seven.zero.ispp.favmenu parent;
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The list and the URL list are emptied together so they stay aligned from index 0.
parent.mostCurrent._clv._clear();
parent.imageUrls.Initialize();
parent.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favourites",anywheresoftware.b4a.keywords.Common.True);
// This synchronous query is used only for its row count; the rows are read from the asynchronous
// query below.
parent.cursor.setObject(parent.database.ExecQuery("SELECT * FROM fav1 ORDER BY rowid DESC"));
break;

case 1:
this.state = 22;
// An empty table skips loading and shows an error toast that the list is empty.
if (parent.cursor.getRowCount()>0) { 
this.state = 3;
}else {
this.state = 21;
}
break;

case 3:
this.state = 4;
// The "SQL" prefix raises sql_querycomplete, and the returned sender filter makes the WaitFor
// accept only this query's completion.
_senderfilter = parent.database.ExecQueryAsync(parent.processBA,"SQL","SELECT * FROM fav1 ORDER BY rowid DESC",(anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
anywheresoftware.b4a.keywords.Common.WaitFor("sql_querycomplete", parent.processBA, this, _senderfilter);
this.state = 23;
return;
case 23:
this.state = 4;
_success = (Boolean) result[0];
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) result[1];
break;

case 4:
this.state = 19;
if (_success) { 
this.state = 6;
}else {
this.state = 18;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
// Each row goes through states 9, 10 and 12 or 14 to 15 and back here; when no rows remain the
// flow moves to 16.
if (_rs.NextRow()) {
this.state = 9;
}
break;

case 9:
this.state = 10;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(parent.mostCurrent.activityBA,"p");
// Each card is as wide as the activity and 170dip tall.
_p.SetLayout(0,0,parent.mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(170));
break;

case 10:
this.state = 15;
// The dark or light card layout is picked by reading the "darkmode" file again for every row.
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"darkmode")).equals("on")) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_p.LoadLayout("favhiscardark",parent.mostCurrent.activityBA);
break;

case 14:
this.state = 15;
_p.LoadLayout("favlight",parent.mostCurrent.activityBA);
break;

case 15:
this.state = 7;
parent.mostCurrent._clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _p.getObject())),"");
// The label fields refer to the views of the layout loaded last, so these set the texts of the
// card just added.
parent.mostCurrent._title.setText(BA.ObjectToCharSequence(_rs.GetString("title")));
parent.mostCurrent._yearl.setText(BA.ObjectToCharSequence(_rs.GetString("year")));
parent.mostCurrent._genre.setText(BA.ObjectToCharSequence(_rs.GetString("genr")));
// Appended in row order, keeping imageUrls index i matched to card i.
parent.imageUrls.Add(_rs.GetString("imgstring"));
break;

case 16:
this.state = 19;
parent.database.Close();
_rs.Close();
break;

case 18:
this.state = 19;
// A failed query logs the last exception and leaves the list empty.
anywheresoftware.b4a.keywords.Common.LogImpl("337421088",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
break;

case 19:
this.state = 22;
break;

case 21:
this.state = 22;
parent.mostCurrent.toast.error(BA.ObjectToCharSequence("قائمة المفضلة فارغة"),Toast.LENGTH_LONG,anywheresoftware.b4a.keywords.Common.True);
break;

case 22:
this.state = -1;
// The title shows the synchronous cursor's row count; with three favourites it ends with ": 3",
// and with none it ends with ": 0".
parent.mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("المفضلة : "+BA.NumberToString(parent.cursor.getRowCount())));
parent.cursor.Close();
break;

default:
break;
            }
        }
    }
}
/**
 * Left empty so the completion reaches the WaitFor in _refresh.
 */
public static void  _sql_querycomplete(boolean _success,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs) throws Exception{
}
public static String  _setmenuitemicon(String _title,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw) throws Exception{
// Looks the item up by title and sets the bitmap as its icon.
_findmenuitem(_title).setIcon(_todrawable(_bw).getObject());
return "";
}
/**
 * Reads a theme resource id from the internal "theme.txt" file; a value that does not parse throws
 * unchecked, and a non-zero id is applied with setTheme.
 */
public void _onCreate(){
try{
if (File.Exists(getFilesDir().toString(),"theme.txt")) { 
_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
}catch (Exception e){
throw new RuntimeException(e); }
if (_theme_value!=0) { 
setTheme(_theme_value);};
}
/**
 * Raises activity_createmenu with the menu wrapped for the toolbar library and reports whether a
 * handler for it exists.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
     if (processBA.subExists("activity_createmenu")) {
         processBA.raiseEvent2(null, true,"activity_createmenu", false, new ACMenuWrapper(menu));
         return true;
     }
    return false;
}
}
