/*
 * Runs a full-screen video player on the B4A runtime. Android lifecycle callbacks go through a
 * process-wide BA, which raises the underscore-named subs below. Creation waits for the first
 * layout pass, then loads the layout, restores any saved position, starts playback through the
 * playerset resumable sub and sets up four timers for the time labels, the buffering indicator and
 * the auto-hiding controls. Playback data such as URLs, episode index and titles lives in static
 * fields of details and main. The UI subs reach the views through the static mostCurrent, so they
 * need an instance that has finished creation. Seen items and watch history go to SQLite files in
 * internal storage, which are then copied to external storage.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.util.BClipboard;

import com.soldarel.Toasty;
import com.ralvevo.vitamio5.VideoView;
import com.ralvevo.vitamio5.WrapperSubtitleSeeker;

import flm.b4a.gesturedetector.GestureDetectorForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import smm.mpsspackage.mpss;

/**
 * Implements B4AActivity so the runtime can register menu items through addMenuItem before
 * onCreateOptionsMenu builds the menu.
 */
public class player3 extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static subs that dereference it
	 * fail if they run while no instance is resumed.
	 */
	public static player3 mostCurrent;
	/**
	 * Set by WaitForLayout once the first layout pass has run, so afterFirstLayout runs once per
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed to
	 * that sub as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this activity in the process; created on the first onCreate and
	 * reused after that.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both flags are compile-time constants read in onCreate to drop the title bar and request the
	 * full-screen window flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Points at an instance that was paused without finishing, so the next onCreate can finish it;
     * cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
/**
 * Each timer is created in _process_globals and initialized in _activity_create, at 1000, 4000,
 * 1000 and 375 ms in field order.
 */
public static Timer _progresstimer = null;
public static Timer _hidecontrolstimer = null;
public static Timer _buffertimer = null;
public static Timer _screenmodetimer = null;
/**
 * Holds "land" or "port" after _rot_click, and _activity_create reapplies it when the activity is
 * recreated.
 */
public static String _orientation = "";
public static SQL _database = null;
public static Phone _phonevolume = null;
public static Toasty _toaster = null;
public static SQL.CursorWrapper _cursor = null;
public static mpss _screenshotter = null;
/**
 * Replaced by _mp_imageready with the bitmap it receives, before that bitmap is written to disk.
 */
public static CanvasWrapper.BitmapWrapper _screenshot = null;
/**
 * Name and folder of a subtitle file picked in the file dialog; both are reset at the start of
 * each pick.
 */
public static String _subtitlename = "";
public static String _subtitledir = "";
/**
 * Theme resource id; _onCreate passes it to setTheme only when it is non-zero.
 */
public static int _theme_value = 0;
/**
 * A null Boolean means "not looked up yet"; the first key event fills it so subExists runs once
 * per instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
public Common __c = null;
public Phone _phone = null;
public Phone.PhoneWakeState _wakestate = null;
/**
 * Replaced with a fresh wrapper by _globals; playerset initializes it and adds it to the player
 * panel.
 */
public VideoView _videoview = null;
public PanelWrapper _playerview = null;
public GestureDetectorForB4A _gestureup = null;
public GestureDetectorForB4A _gesturecontrol = null;
public GestureDetectorForB4A _gesturebw = null;
public GestureDetectorForB4A _gesturefw = null;
public LabelWrapper _label1 = null;
public SeekBarWrapper _seekbar1 = null;
public LabelWrapper _label2 = null;
public PanelWrapper _controlpanel = null;
public PanelWrapper _uppanel = null;
/**
 * Its text is also the key for the history tables in _savehistory and the pause-time update.
 */
public scrollinglabel _title = null;
public LabelWrapper _pp = null;
public ProgressBarWrapper _progressbar1 = null;
public LabelWrapper _subtitle = null;
/**
 * Its text toggles between two characters; 61596 marks the locked state, in which key presses are
 * consumed and the controls stay hidden.
 */
public LabelWrapper _lock = null;
public AdViewWrapper _adview = null;
public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
/**
 * Shown briefly after a screenshot is saved and hidden again by _t4_tick.
 */
public LabelWrapper _screenmode = null;
public SeekBarWrapper _seekbar2 = null;
public SeekBarWrapper _seekbar3 = null;
public BClipboard _clipboard = null;
public PanelWrapper _bw = null;
public PanelWrapper _fw = null;
public LabelWrapper _backword = null;
public LabelWrapper _forword = null;
/**
 * Bound to the video view and the subtitle label each time a subtitle file is loaded.
 */
public WrapperSubtitleSeeker _subtitleseeker = null;
public LabelWrapper _bufferpercentage = null;
public LabelWrapper _subtitletext = null;
public dateutils _dateutils = null;
public main _main = null;
public sections _sections = null;
public details _details = null;
public tv _tv = null;
public player _player = null;
public player2 _player2 = null;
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
        // The superclass must be created first; the rest of the method then fills the process and
        // activity state.
        super.onCreate(savedInstanceState);
        //Create or use process global variables
        mostCurrent = this;
        // The first creation in a process builds the shared BA and sets the device scale. Later
        // creations reuse it and finish an older paused instance that has not finished yet.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.player3");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (player3).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // Window features must be requested before setContentView is called a few lines below.
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
		// The stale activity BA is dropped so nothing reaches the previous instance's views while
		// the new layout is pending.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout posted below runs afterFirstLayout again for this
		// instance.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is posted with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
	 * to the measured size and continues creation on mostCurrent.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Returns if creation already ran or the activity was paused in the meantime.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the measured size into the layout params so later view additions do not resize
			// the root.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run once the size is known. It builds the activity BA, runs both
	 * globals subs, then raises activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.player3");
        
        // Held weakly so the process BA does not keep a destroyed activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering so the ids of the loaded layout are assigned from zero for
        // each activity instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create event also carries the BA objects and density to the debugging
        // side, and the activity wrapper is rebuilt.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.ispp.player3", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before activity globals, because _globals and
        // _activity_create use the static timers, SQL and toaster objects.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (player3) Create, isFirst = " + isFirst + " **");
        // Raised with isFirst, which is cleared right after, so only the first creation in the
        // process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished the activity or let another instance take over; in
		// that case no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (player3) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection on API 11 and above so the options menu is rebuilt with items added
        // during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, so a null list means no menu items were ever
		// added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a sub handles home clicks;
            // reflection keeps this working on older APIs.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, returning false shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes in the
				        // action bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's locale to match the lowercase sub
			// names the runtime looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home id is handled here because it is not one of the added menu items.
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
       // Raised only when a matching sub exists, which avoids a lookup miss on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
    /**
     * Passed to httpjob in playerset so job results are delivered to this activity's jobdone sub.
     */
    public static Class<?> getObject() {
		return player3.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key before the keypress sub sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is handled in a later message and reported as
			// consumed at once. runDirectly may then still finish the activity.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
				Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled now so the sub's return value decides whether the system
				// also handles the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Delivers a key to the activity_keypress sub. A null or true result means consumed, and a
	 * false result on the back key finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as consumed as well as true.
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
		// Same contract as keypress: a null or true result from activity_keyup consumes the key.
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
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means pause arrived before afterFirstLayout finished, so there is nothing
        // to pause.
        if (_activity == null)
            return;
        // A stale instance being paused after a newer one took over raises no event.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed so they do not outlive the activity window.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (player3) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so timers and callbacks that use mostCurrent do not touch a paused instance.
        mostCurrent = null;
        // Remembered only when the system paused the activity, so a recreated instance can finish
        // this one.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Cleared on destroy so the next onCreate does not try to finish this instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
@Override
	public void onResume() {
		super.onResume();
        // Set before the resume message is posted so ResumeMessage can compare against it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume one message later, but only if the same instance is still current.
     * This drops resumes for instances that were paused again in between.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            player3 current = mostCurrent;
			// The weak reference also lets a destroyed activity be collected before the message
			// runs.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (player3) Resume **");
	        if (current == mostCurrent)
	        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to the BA first so pending start-activity callbacks receive them, then to
		// hooks.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which rebuilds every view wrapper before the layout is loaded.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        // One permission-result event is raised per permission; 0 is
        // PackageManager.PERMISSION_GRANTED, and any other value is reported as denied.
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
 * Looks up the package's main class by reflection and runs its process globals. Any failure is
 * rethrown unchecked, which aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Builds the player screen. It loads the layout, restores state, starts playback, sets up timers,
 * gestures and ads, and applies saved volume and brightness values.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Both URLs are switched to https before playerset reads them.
details._videourl = details._videourl.replace("http://","https://");
details._subtitleurl = details._subtitleurl.replace("http://","https://");
// The activity is sized to the values from _getlayoutvalues, and its bounds are also set directly
// through setBottom and setRight.
LayoutValues _values = _getlayoutvalues();
JavaObject _jo = new JavaObject();
_jo.setObject(mostCurrent._activity.getObject());
_jo.RunMethod("setBottom",new Object[]{_values.Height});
_jo.RunMethod("setRight",new Object[]{_values.Width});
mostCurrent._activity.setHeight(_values.Height);
mostCurrent._activity.setWidth(_values.Width);
mostCurrent._activity.LoadLayout("",mostCurrent.activityBA);
mostCurrent._subtitletext.Initialize(mostCurrent.activityBA,"");
_toaster.Initialize(processBA);
_screenshotter.Initialize(processBA,"");
// Reapplies the orientation chosen by _rot_click; an empty value keeps the default.
if (_orientation.equals("land")) { 
Phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
 }else if(_orientation.equals("port")) { 
Phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 };
// When restorestate reports nothing saved, playback starts at 0. Otherwise the URL and position
// saved by activity_pause are read back. Because playerset is resumable, setPosition runs once
// playerset has finished or is waiting for the subtitle download.
if (!statemanager._restorestate(mostCurrent.activityBA,mostCurrent._activity,"player",60)) { 
_playerset();
mostCurrent._videoview.setPosition(0);
 }else {
details._videourl = statemanager._getsetting(mostCurrent.activityBA,"");
_playerset();
mostCurrent._videoview.setPosition((int) Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"")));
 };
// Keeps the screen on during playback; released in activity_pause.
Phone.PhoneWakeState.KeepAlive(processBA,true);
// The progress and buffer timers start at once, while the hide-controls and screen-mode timers
// start disabled until a user action enables them.
_progresstimer.Initialize(processBA,"",1000L);
_progresstimer.setEnabled(true);
_buffertimer.Initialize(processBA,"",1000L);
_buffertimer.setEnabled(true);
_hidecontrolstimer.Initialize(processBA,"",4000L);
_hidecontrolstimer.setEnabled(false);
_screenmodetimer.Initialize(processBA,"",375L);
_screenmodetimer.setEnabled(false);
// Turns off click sounds on every view in the loaded layout, nested ones included.
ConcreteViewWrapper _view = new ConcreteViewWrapper();
{
final BA.IterableList _allviews = mostCurrent._activity.GetAllViewsRecursive();
final int _size = _allviews.getSize();
for (int _i = 0; _i < _size;_i++){
_view.setObject((View)(_allviews.Get(_i)));
JavaObject _viewjo = new JavaObject();
_viewjo.setObject(_view.getObject());
_viewjo.RunMethod("setSoundEffectsEnabled",new Object[]{false});
 }
};
mostCurrent._uppanel.BringToFront();
mostCurrent._title._settext(details._itemtitle);
// Each panel gets its own event prefix, so taps on the up panel, control panel and the two side
// panels reach the _gesture, _gesture1, _gesture3 and _gesture4 subs respectively.
mostCurrent._gestureup.SetOnGestureListener(processBA,mostCurrent._uppanel.getObject(),"Gesture");
mostCurrent._gesturecontrol.SetOnGestureListener(processBA,mostCurrent._controlpanel.getObject(),"Gesture1");
mostCurrent._gesturebw.SetOnGestureListener(processBA,mostCurrent._bw.getObject(),"Gesture3");
mostCurrent._gesturefw.SetOnGestureListener(processBA,mostCurrent._fw.getObject(),"Gesture4");
// The duration label starts at "00:00" so _t1_tick can recognise playback that has not started.
mostCurrent._label2.setText(BA.ObjectToCharSequence("00:00"));
_setshadow(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),mostCurrent._lock.getObject()),5.0F,0.0F,1.0F,Colors.Black);
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"BannerAd","",AdViewWrapper.SIZE_SMART_BANNER);
int _h;
// Ad height depends on screen size and orientation: under 6 inches it is 32 dip in landscape and
// 50 dip in portrait, otherwise 90 dip. For example, a portrait phone at density 3 gets a 150 px
// banner at y = 100%y - 150.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6.0) { 
if (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)>Common.PerYToCurrent(100.0F,mostCurrent.activityBA)) { 
_h = Common.DipToCurrent(32);
 }else {
_h = Common.DipToCurrent(50);
 };
 }else {
_h = Common.DipToCurrent(90);
 };
mostCurrent._activity.AddView(mostCurrent._adview.getObject(),Common.DipToCurrent(0),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_h,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),_h);
mostCurrent._adview.LoadAd();
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"","");
mostCurrent._interstitialad.LoadAd();
// The banner is loaded but kept hidden.
mostCurrent._adview.setVisible(false);
// The volume slider covers the music stream's full range and starts at its current level.
mostCurrent._seekbar2.setMax(Phone.GetMaxVolume(AudioManager.STREAM_MUSIC));
mostCurrent._seekbar2.setValue(Phone.GetVolume(AudioManager.STREAM_MUSIC));
// The brightness file holds the last slider value from 0 to 100. It sets the slider and is applied
// with a floor of 5, so a stored 3 gives 0.05 and 80 gives 0.8.
if (File.Exists(File.getDirInternal(),"brightness")) { 
mostCurrent._seekbar3.setValue((int)(Double.parseDouble(File.ReadString(File.getDirInternal(),"brightness"))));
Phone.SetScreenBrightness(processBA,(float) (Common.Max(Double.parseDouble(File.ReadString(File.getDirInternal(),"brightness")),5.0)/100.0));
 };
mostCurrent._title._settextcolor(Colors.White);
// The left tap panel covers half the activity width.
mostCurrent._bw.setWidth((int) (mostCurrent._activity.getWidth()/2.0));
// Movies have no episodes, so the previous and next episode labels are hidden.
if (main._itemsection.contains("movies")) { 
mostCurrent._forword.setVisible(false);
mostCurrent._backword.setVisible(false);
 };
return "";
}
/**
 * Volume keys return false so the system still changes the volume. Any key is consumed while
 * locked. Otherwise Enter toggles play, Up and Down change episode, Left and Right seek 10 s and
 * Del closes.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_VOLUME_DOWN) { 
return false;
 }else if(_keycode==KeyCodes.KEYCODE_VOLUME_UP) { 
return false;
 };
// In the locked state every remaining key is consumed, including back, so the activity cannot be
// left by keys.
if ((mostCurrent._lock.getText()).equals(BA.ObjectToString(Common.Chr(61596)))) { 
return true;
 }else {
if (_keycode==KeyCodes.KEYCODE_ENTER || _keycode==KeyCodes.KEYCODE_DPAD_CENTER) { 
// The play label's character reflects the player state: 61515 is shown while paused and 61516
// while playing, and each toggle swaps them.
if (mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61515)))) { 
mostCurrent._videoview.Start();
mostCurrent._pp.setText(BA.ObjectToCharSequence(Common.Chr(61516)));
 }else if(mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61516)))) { 
mostCurrent._videoview.Pause();
mostCurrent._pp.setText(BA.ObjectToCharSequence(Common.Chr(61515)));
 };
 }else if(_keycode==KeyCodes.KEYCODE_DPAD_UP) { 
_playprevious();
_toaster.info(BA.ObjectToCharSequence(mostCurrent._title._gettext()),Toast.LENGTH_LONG,true);
 }else if(_keycode==KeyCodes.KEYCODE_DPAD_DOWN) { 
_playnext();
_toaster.info(BA.ObjectToCharSequence(mostCurrent._title._gettext()),Toast.LENGTH_LONG,true);
 }else if(_keycode==KeyCodes.KEYCODE_DPAD_LEFT) { 
// Seeks back 10 s with a floor of 0, so 7000 ms goes to 0 and 25000 ms to 15000.
if (mostCurrent._videoview.getPosition()!=0L) { 
mostCurrent._videoview.setPosition((int) Common.Max(mostCurrent._videoview.getPosition()-10000L,0));
 };
 }else if(_keycode==KeyCodes.KEYCODE_DPAD_RIGHT) { 
// Seeks forward 10 s unless the position plus 10 s exactly equals the duration.
if (mostCurrent._videoview.getPosition()+10000L!=mostCurrent._videoview.GetDuration()) { 
mostCurrent._videoview.setPosition((int) (mostCurrent._videoview.getPosition()+10000L));
 };
 }else if(_keycode==KeyCodes.KEYCODE_DEL) { 
mostCurrent._activity.Finish();
 };
 };
// Returning false for back makes HandleKeyDelayed finish the activity; other keys go on to the
// system.
return false;
}
/**
 * Starts the resumable pause sub, which pauses playback and saves state and history.
 */
public static void  _activity_pause(boolean _userclosed) throws Exception{
ResumableSub_Activity_Pause rsub = new ResumableSub_Activity_Pause(null,_userclosed);
rsub.resume(processBA, null);
}
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
public static String  _activity_resume() throws Exception{
// Playback resumes only if the play label shows the playing character, so a video paused by the
// user stays paused.
if (mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61516)))) { 
mostCurrent._videoview.Resume();
 };
Phone.PhoneWakeState.KeepAlive(processBA,true);
return "";
}
public static void  _activity_windowfocuschanged(boolean _hasfocus) throws Exception{
ResumableSub_Activity_WindowFocusChanged rsub = new ResumableSub_Activity_WindowFocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
/**
 * Closing the activity also raises activity_pause with userclosed true, which clears the saved
 * player state.
 */
public static String  _back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _backword_click() throws Exception{
_playprevious();
return "";
}
/**
 * Disabling then enabling the timer restarts its 4 s countdown, so a tap on the background keeps
 * the controls up longer.
 */
public static String  _controlsbg_click() throws Exception{
_hidecontrolstimer.setEnabled(false);
_hidecontrolstimer.setEnabled(true);
return "";
}
/**
 * Formats milliseconds as H:MM:SS. For 3,725,000 ms: hours 1, minutes 125,000/60,000 = 2, seconds
 * 5,000/1,000 = 5, giving "1:02:05". For 125,000 ms it gives "0:02:05", and callers strip the
 * leading "0:".
 */
public static String  _formattime(long _millis) throws Exception{
int _hours = (int) (_millis/3.6E06);
int _minutes = (int) ((_millis%3600000L)/60000.0);
int _seconds = (int) ((_millis%60000L)/1000.0);
return Common.SmartStringFormatter("1.0",_hours)+":"+Common.SmartStringFormatter("2.0",_minutes)+":"+Common.SmartStringFormatter("2.0",_seconds);
}
public static String  _forword_click() throws Exception{
_playnext();
return "";
}
public static String  _gesture_ondoubletap(float _x,float _y,Object _motionevent) throws Exception{
// Play toggling by double tap only works while the lock label shows 61475, the unlocked character.
if (mostCurrent._lock.getText().equals(BA.ObjectToString(Common.Chr(61475)))) { 
_hidecontrolstimer.setEnabled(false);
if (mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61515)))) { 
mostCurrent._videoview.Start();
mostCurrent._pp.setText(BA.ObjectToCharSequence(Common.Chr(61516)));
 }else if(mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61516)))) { 
mostCurrent._videoview.Pause();
mostCurrent._pp.setText(BA.ObjectToCharSequence(Common.Chr(61515)));
 };
 };
return "";
}
public static String  _gesture_onpinchclose(float _x,float _y,Object _motionevent) throws Exception{
return "";
}
public static String  _gesture_onpinchopen(float _x,float _y,Object _motionevent) throws Exception{
return "";
}
/**
 * Refreshes the volume slider from the system, which may have changed through hardware keys. The
 * control panel shows only when unlocked, while the lock label always shows so it can be unlocked.
 * The hide timer is restarted.
 */
public static String  _gesture_onsingletapconfirmed(float _x,float _y,Object _motionevent) throws Exception{
mostCurrent._seekbar2.setValue(Phone.GetVolume(AudioManager.STREAM_MUSIC));
_hidecontrolstimer.setEnabled(false);
if (mostCurrent._lock.getText().equals(BA.ObjectToString(Common.Chr(61475)))) { 
mostCurrent._controlpanel.SetVisibleAnimated(375,true);
mostCurrent._controlpanel.BringToFront();
_hidecontrolstimer.setEnabled(true);
 };
mostCurrent._lock.SetVisibleAnimated(375,true);
mostCurrent._lock.BringToFront();
_hidecontrolstimer.setEnabled(true);
return "";
}
/**
 * Taps on the control panel hide it and the lock label and stop the auto-hide countdown.
 */
public static String  _gesture1_onsingletapconfirmed(float _x,float _y,Object _motionevent) throws Exception{
_hidecontrolstimer.setEnabled(false);
mostCurrent._controlpanel.SetVisibleAnimated(375,false);
mostCurrent._uppanel.BringToFront();
mostCurrent._lock.SetVisibleAnimated(375,false);
return "";
}
/**
 * Double tap on the left panel seeks back 10 s with a floor of 0; the hide countdown restarts
 * around it.
 */
public static String  _gesture3_ondoubletap(float _x,float _y,Object _motionevent) throws Exception{
_hidecontrolstimer.setEnabled(false);
if (mostCurrent._videoview.getPosition()!=0L) { 
mostCurrent._videoview.setPosition((int) Common.Max(mostCurrent._videoview.getPosition()-10000L,0));
 };
_hidecontrolstimer.setEnabled(true);
return "";
}
public static String  _gesture3_onsingletapconfirmed(float _x,float _y,Object _motionevent) throws Exception{
_hidecontrolstimer.setEnabled(false);
mostCurrent._controlpanel.SetVisibleAnimated(375,false);
mostCurrent._uppanel.BringToFront();
mostCurrent._lock.SetVisibleAnimated(375,false);
return "";
}
/**
 * Double tap on the right panel seeks forward 10 s, with the same exact-duration check as the
 * right key.
 */
public static String  _gesture4_ondoubletap(float _x,float _y,Object _motionevent) throws Exception{
_hidecontrolstimer.setEnabled(false);
if (mostCurrent._videoview.getPosition()+10000L!=mostCurrent._videoview.GetDuration()) { 
mostCurrent._videoview.setPosition((int) (mostCurrent._videoview.getPosition()+10000L));
 };
_hidecontrolstimer.setEnabled(true);
return "";
}
public static String  _gesture4_onsingletapconfirmed(float _x,float _y,Object _motionevent) throws Exception{
_hidecontrolstimer.setEnabled(false);
mostCurrent._controlpanel.SetVisibleAnimated(375,false);
mostCurrent._uppanel.BringToFront();
mostCurrent._lock.SetVisibleAnimated(375,false);
return "";
}
/**
 * Computes the usable screen size. On API 17 and above it starts from the display's real size and
 * subtracts the offset of the visible window frame. Older APIs use 100%x and 100%y.
 */
public static LayoutValues  _getlayoutvalues() throws Exception{
LayoutValues _values = new LayoutValues();
if (Phone.getSdkVersion()>=17) { 
JavaObject _context = new JavaObject();
_context.InitializeContext(processBA);
JavaObject _display = new JavaObject();
_display.setObject(_context.RunMethodJO("getSystemService",new Object[]{"window"}).RunMethod("getDefaultDisplay",(Object[])(Common.Null)));
JavaObject _point = new JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(Object[])(Common.Null));
_display.RunMethod("getRealSize",new Object[]{_point.getObject()});
_values.Width = (int) (BA.ObjectToNumber(_point.GetField("")));
_values.Height = (int) (BA.ObjectToNumber(_point.GetField("")));
CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
_r.Initialize(0,0,0,0);
_context.RunMethodJO("getWindow",(Object[])(Common.Null)).RunMethodJO("getDecorView",(Object[])(Common.Null)).RunMethodJO("getWindowVisibleDisplayFrame",new Object[]{_r.getObject()});
// In landscape the frame's left offset is subtracted from the width, in portrait its top offset
// from the height; a 1920 px tall screen with a frame top of 63 gives 1857.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_values.Width = _values.Width-_r.getLeft();
 }else {
_values.Height = _values.Height-_r.getTop();
 };
 }else {
_values.Width = Common.PerXToCurrent(100.0F,mostCurrent.activityBA);
_values.Height = Common.PerYToCurrent(100.0F,mostCurrent.activityBA);
 };
// Scale is pixels per dip, so DipToCurrent(100) of 300 gives 3.0.
_values.Scale = (float) (Common.DipToCurrent(100)/100.0);
return _values;
}
/**
 * Creates fresh wrappers for every view and helper, so each activity instance starts with
 * uninitialized views until LoadLayout binds them.
 */
public static String  _globals() throws Exception{
mostCurrent._phone = new Phone();
mostCurrent._wakestate = new Phone.PhoneWakeState();
mostCurrent._videoview = new VideoView();
mostCurrent._playerview = new PanelWrapper();
mostCurrent._gestureup = new GestureDetectorForB4A();
mostCurrent._gesturecontrol = new GestureDetectorForB4A();
mostCurrent._gesturebw = new GestureDetectorForB4A();
mostCurrent._gesturefw = new GestureDetectorForB4A();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._seekbar1 = new SeekBarWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._controlpanel = new PanelWrapper();
mostCurrent._uppanel = new PanelWrapper();
mostCurrent._title = new scrollinglabel();
mostCurrent._pp = new LabelWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
mostCurrent._subtitle = new LabelWrapper();
_subtitlename = "";
_subtitledir = "";
mostCurrent._lock = new LabelWrapper();
mostCurrent._adview = new AdViewWrapper();
mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent._screenmode = new LabelWrapper();
mostCurrent._seekbar2 = new SeekBarWrapper();
mostCurrent._seekbar3 = new SeekBarWrapper();
_theme_value = 0;
mostCurrent._clipboard = new BClipboard();
mostCurrent._bw = new PanelWrapper();
mostCurrent._fw = new PanelWrapper();
mostCurrent._backword = new LabelWrapper();
mostCurrent._forword = new LabelWrapper();
mostCurrent._subtitleseeker = new WrapperSubtitleSeeker();
mostCurrent._bufferpercentage = new LabelWrapper();
mostCurrent._subtitletext = new LabelWrapper();
return "";
}
/**
 * For movies, shows the interstitial again if one is ready and otherwise finishes. For series,
 * rebuilds the player for the episode already chosen by _playnext or _playprevious and loads the
 * next ad.
 */
public static String  _iad_adclosed() throws Exception{
if (main._itemsection.contains("movies")) { 
if (mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show();
 }else {
mostCurrent._activity.Finish();
 };
 }else {
// The old player is stopped, suspended and removed before playerset adds a new one, so two video
// views never stay in the panel.
mostCurrent._videoview.StopPlayback();
mostCurrent._videoview.Suspend();
mostCurrent._videoview.RemoveView();
_playerset();
mostCurrent._interstitialad.LoadAd();
 };
return "";
}
/**
 * Encodes the bitmap as PNG at quality 100 into an in-memory stream and returns its bytes.
 */
public static byte[]  _bitmaptobytes(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray(0);
_bmp.WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
return _out.ToBytesArray();
}
/**
 * Toggles between unlocked (61475) and locked (61596). Locking hides the control panel, and
 * unlocking shows it together with the lock label. Either way the hide countdown restarts.
 */
public static String  _lock_click() throws Exception{
_hidecontrolstimer.setEnabled(false);
if (mostCurrent._lock.getText().equals(BA.ObjectToString(Common.Chr(61475)))) { 
mostCurrent._lock.setText(BA.ObjectToCharSequence(Common.Chr(61596)));
mostCurrent._controlpanel.SetVisibleAnimated(375,false);
mostCurrent._uppanel.BringToFront();
 }else if(mostCurrent._lock.getText().equals(BA.ObjectToString(Common.Chr(61596)))) { 
mostCurrent._lock.setText(BA.ObjectToCharSequence(Common.Chr(61475)));
mostCurrent._controlpanel.SetVisibleAnimated(375,true);
mostCurrent._controlpanel.BringToFront();
mostCurrent._lock.SetVisibleAnimated(375,true);
mostCurrent._lock.BringToFront();
 };
_hidecontrolstimer.setEnabled(true);
return "";
}
public static String  _mode_click() throws Exception{
return "";
}
/**
 * Receives a captured frame and saves it as a JPEG named after the title and position, so "Show 1"
 * at 65000 ms becomes "Show 165000.jpg". It then stops the capturer and resumes playback if it was
 * playing. Finally it shows the screen-mode label, which the screen-mode timer hides again.
 */
public static String  _mp_imageready(Object _image) throws Exception{
_screenshot = new CanvasWrapper.BitmapWrapper();
_screenshot.setObject((Bitmap)(_image));
Common.LogImpl("","mp_imageready",0);
if (_screenshot.IsInitialized()) { 
_save_photo(_screenshot,mostCurrent._title._gettext()+BA.NumberToString(mostCurrent._videoview.getPosition())+".jpg");
Common.LogImpl("",BA.NumberToString(_screenshot.getWidth()),0);
Common.LogImpl("",BA.NumberToString(_screenshot.getHeight()),0);
_screenshotter.stop();
if (mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61516)))) { 
mostCurrent._videoview.Start();
 };
mostCurrent._screenmode.setText(BA.ObjectToCharSequence(Common.Chr(61488)));
mostCurrent._screenmode.SetVisibleAnimated(375,true);
_screenmodetimer.setEnabled(true);
 }else {
Common.LogImpl("","Null bitmap",0);
 };
return "";
}
/**
 * Continues the screenshot flow from _screenshoot_click once the capture permission is granted.
 */
public static void  _mp_permissiongranted() throws Exception{
ResumableSub_mp_permissiongranted rsub = new ResumableSub_mp_permissiongranted(null);
rsub.resume(processBA, null);
}
/**
 * Movies only record history. Series move to the next episode, update URLs and title, record
 * history, and then either show a ready interstitial or rebuild the player at once.
 */
public static String  _playnext() throws Exception{
if (main._itemsection.contains("movies")) { 
_savehistory();
 }else {
// The index is at the last entry when it is greater than size - 2; with 5 episodes, index 4 gives
// the toast and index 3 advances to 4.
if (details._selectedposition>details._videourls.getSize()-2) { 
_toaster.info(BA.ObjectToCharSequence("\u0627\u0644\u062d\u0644\u0642\u0629 \u0627\u0644\u0627\u062e\u064a\u0631\u0629"),Toast.LENGTH_LONG,true);
 }else {
details._selectedposition++;
details._videourl = BA.ObjectToString(details._videourls.Get(details._selectedposition));
details._subtitleurl = BA.ObjectToString(details._subtitleurls.Get(details._selectedposition));
mostCurrent._title._settext(details._seriestitle+" "+BA.ObjectToString(details._episodelabels.Get(details._selectedposition)));
details._itemtitle = mostCurrent._title._gettext();
_savehistory();
// When an ad is ready, restarting the player waits until _iad_adclosed runs.
if (mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show();
 }else {
mostCurrent._videoview.StopPlayback();
mostCurrent._videoview.Suspend();
mostCurrent._videoview.RemoveView();
_playerset();
 };
 };
 };
return "";
}
public static String  _panel3_click() throws Exception{
// Copies the current video URL to the clipboard.
BClipboard.setText(mostCurrent.activityBA,details._videourl);
return "";
}
/**
 * At the last episode, or for any movie, the activity finishes; otherwise the next episode plays.
 */
public static String  _player1_complete() throws Exception{
if (details._selectedposition>details._videourls.getSize()-2) { 
mostCurrent._activity.Finish();
 }else {
if (main._itemsection.contains("movies")) { 
mostCurrent._activity.Finish();
 }else {
_playnext();
 };
 };
return "";
}
public static String  _player1_error(String _errorstring) throws Exception{
// Shows the player's error text in a non-blocking message box; playback state is left unchanged.
Common.MsgboxAsync(BA.ObjectToCharSequence(_errorstring),BA.ObjectToCharSequence(""),processBA);
return "";
}
/**
 * Starts the resumable sub that creates the video view, opens the current URL and loads subtitles.
 */
public static void  _playerset() throws Exception{
ResumableSub_playerset rsub = new ResumableSub_playerset(null);
rsub.resume(processBA, null);
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Play and pause button; it stops the hide countdown and does not restart it.
 */
public static String  _pp_click() throws Exception{
_hidecontrolstimer.setEnabled(false);
if (mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61515)))) { 
mostCurrent._videoview.Start();
mostCurrent._pp.setText(BA.ObjectToCharSequence(Common.Chr(61516)));
 }else if(mostCurrent._pp.getText().equals(BA.ObjectToString(Common.Chr(61516)))) { 
mostCurrent._videoview.Pause();
mostCurrent._pp.setText(BA.ObjectToCharSequence(Common.Chr(61515)));
 };
return "";
}
/**
 * Mirror of _playnext: index 0 shows a toast, otherwise the previous episode is loaded the same
 * way.
 */
public static String  _playprevious() throws Exception{
if (main._itemsection.contains("movies")) { 
_savehistory();
 }else {
if (details._selectedposition==0) { 
_toaster.info(BA.ObjectToCharSequence("\u0627\u0644\u062d\u0644\u0642\u0629 \u0627\u0644\u0627\u0648\u0644\u0649"),Toast.LENGTH_LONG,true);
 }else {
details._selectedposition--;
details._videourl = BA.ObjectToString(details._videourls.Get(details._selectedposition));
details._subtitleurl = BA.ObjectToString(details._subtitleurls.Get(details._selectedposition));
mostCurrent._title._settext(details._seriestitle+" "+BA.ObjectToString(details._episodelabels.Get(details._selectedposition)));
details._itemtitle = mostCurrent._title._gettext();
_savehistory();
if (mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show();
 }else {
mostCurrent._videoview.StopPlayback();
mostCurrent._videoview.Suspend();
mostCurrent._videoview.RemoveView();
_playerset();
 };
 };
 };
return "";
}
/**
 * Runs once per process through initializeProcessGlobals and creates the objects shared by all
 * instances.
 */
public static String  _process_globals() throws Exception{
_progresstimer = new Timer();
_hidecontrolstimer = new Timer();
_buffertimer = new Timer();
_screenmodetimer = new Timer();
_orientation = BA.__b(new byte[]{}, 831466);
_database = new SQL();
_phonevolume = new Phone();
_toaster = new Toasty();
_cursor = new SQL.CursorWrapper();
_screenshotter = new mpss();
_screenshot = new CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * Chooses the opposite of the current shape: a wider-than-tall screen becomes portrait and
 * otherwise sensor landscape. The choice is stored so recreation keeps it.
 */
public static String  _rot_click() throws Exception{
_hidecontrolstimer.setEnabled(false);
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_orientation = "port";
Phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 }else {
_orientation = "land";
Phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
 };
_hidecontrolstimer.setEnabled(true);
return "";
}
public static String  _save_photo(CanvasWrapper.BitmapWrapper _bmp,String _filename) throws Exception{
// The file is opened without append, so a capture with the same title and position overwrites the
// older one; JPEG quality is 30.
File.OutputStreamWrapper _out = File.OpenOutput(File.getDirRootExternal()+"/Provider Cinema/Screenshots",_filename,false);
_bmp.WriteToStream(_out.getObject(),30,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
return "";
}
/**
 * Playback is paused first so the frame stays still until _mp_imageready resumes it.
 */
public static String  _screenshoot_click() throws Exception{
mostCurrent._videoview.Pause();
_screenshotter.AskforPermission(processBA);
return "";
}
/**
 * Only user drags seek. The slider is a percentage, so 50 on a 600,000 ms video seeks to 300,000.
 * The current time label then gets its hour part removed when it is "0", and the duration label
 * gets the same.
 */
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
mostCurrent._videoview.setPosition((int) (_value/100.0*mostCurrent._videoview.GetDuration()));
mostCurrent._label1.setText(BA.ObjectToCharSequence(_formattime(mostCurrent._videoview.getPosition())));
// Keeps the text after the first colon when the hour field is "0", turning "0:02:05" into "02:05".
if (mostCurrent._label2.getText().substring(0,mostCurrent._label2.getText().indexOf(":")).equals(BA.NumberToString(0))) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._label2.getText().substring(mostCurrent._label2.getText().indexOf(":")+1)));
 };
if (mostCurrent._label1.getText().substring(0,mostCurrent._label1.getText().indexOf(":")).equals(BA.NumberToString(0))) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._label1.getText().substring(mostCurrent._label1.getText().indexOf(":")+1)));
 };
 };
return "";
}
/**
 * Writes the slider value to the music stream only for user changes, with no system volume UI; the
 * hide countdown restarts either way.
 */
public static String  _seekbar2_valuechanged(int _value,boolean _userchanged) throws Exception{
_hidecontrolstimer.setEnabled(false);
if (_userchanged) { 
Phone.SetVolume(AudioManager.STREAM_MUSIC,_value,false);
 };
_hidecontrolstimer.setEnabled(true);
return "";
}
/**
 * Applies brightness with a floor of 5% and stores the raw value for the next creation. It also
 * hides the controls and stops the hide countdown.
 */
public static String  _seekbar3_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
Phone.SetScreenBrightness(processBA,(float) (Common.Max(_value,5)/100.0));
// The old file is deleted before the new value is written.
File.Delete(File.getDirInternal(),"brightness");
File.WriteString(File.getDirInternal(),"brightness",BA.NumberToString(_value));
mostCurrent._controlpanel.SetVisibleAnimated(375,false);
mostCurrent._uppanel.BringToFront();
_hidecontrolstimer.setEnabled(false);
mostCurrent._lock.SetVisibleAnimated(375,false);
 };
return "";
}
/**
 * Adds the current title to the seen table and to the watch-history table when it is not already
 * there. Each database is closed before the next opens, and a file is copied to external storage
 * only after a new row was added.
 */
public static String  _savehistory() throws Exception{
_database.Initialize(File.getDirInternal(),"seenhistory",true);
_cursor.setObject(_database.ExecQuery2("SELECT * FROM seentable WHERE id = ?",new String[]{mostCurrent._title._gettext()}));
// A row count of 0 means the title is new; existing titles are not inserted again.
if (_cursor.getRowCount()<=0) { 
_database.ExecNonQuery2("INSERT INTO seentable VALUES(?)",Common.ArrayToList(new Object[]{mostCurrent._title._gettext()}));
File.Copy(File.getDirInternal(),"seenhistory",File.getDirRootExternal()+"/Provider Cinema","seenhistory");
 };
_cursor.Close();
_database.Close();
_database.Initialize(File.getDirInternal(),"watchistoryp",true);
_cursor.setObject(_database.ExecQuery2("SELECT * FROM wh1 WHERE titlee = ?",new String[]{mostCurrent._title._gettext()}));
if (_cursor.getRowCount()<=0) { 
// New history rows get a null first column, the item and folder data from main and details, and
// "00:00" as the starting watched time.
_database.ExecNonQuery2("INSERT INTO wh1 VALUES(?, ?, ?, ?, ?, ?,?,?,?,?)",Common.ArrayToList(new Object[]{Common.Null,main._itemid,mostCurrent._title._gettext(),details._savedpath,main._resumeposition,main._itemsection,main._folderpath,main._itemimage,"00:00",mostCurrent._title._gettext()}));
File.Copy(File.getDirInternal(),"watchistoryp",File.getDirRootExternal()+"/Provider Cinema","watchistoryp");
 };
_cursor.Close();
_database.Close();
return "";
}
/**
 * Calls setShadowLayer by reflection with float, float, float, int arguments, so the wrapped view
 * must have that method.
 */
public static String  _setshadow(ConcreteViewWrapper _v,float _radius,float _dx,float _dy,int _shadowcolor) throws Exception{
Reflection _r = new Reflection();
_r.Target = _v.getObject();
_r.RunMethod4("setShadowLayer",new Object[]{_radius,_dx,_dy,_shadowcolor},new String[]{"java.lang.float","java.lang.float","java.lang.float","java.lang.int"});
return "";
}
public static String  _applytheme(int _theme) throws Exception{
// A theme value of 0 only shows a toast; any other new value is stored but not applied here.
if (_theme==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Theme not available."),false);
 }else if(_theme!=_theme_value) { 
_theme_value = _theme;
 };
return "";
}
public static String  _noop() throws Exception{
return "";
}
public static void  _subtitle_click() throws Exception{
ResumableSub_subtitle_Click rsub = new ResumableSub_subtitle_Click(null);
rsub.resume(processBA, null);
}
public static void  _dialog_result(int _result) throws Exception{
}
/**
 * Runs every tick to refresh the time labels and the progress slider. While the current time still
 * reads "00:00" the duration label is reset and the duration logic is skipped.
 */
public static String  _t1_tick() throws Exception{
if (mostCurrent._label1.getText().equals("00:00")) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence("00:00"));
 }else {
// When the duration label text equals the raw position number, the activity finishes and shows a
// ready interstitial.
if (mostCurrent._label2.getText().equals(BA.NumberToString(mostCurrent._videoview.getPosition()))) { 
mostCurrent._activity.Finish();
if (mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show();
 };
return "";
 };
// a position saved in the watch history is applied once, then cleared
if (!main._resumeposition.equals("null")) { 
if (main._resumetitle.equals(details._itemtitle)) { 
mostCurrent._videoview.setPosition((int) Double.parseDouble(main._resumeposition));
main._resumeposition = "null";
 }else {
main._resumeposition = "null";
 };
 }else {
main._resumeposition = "null";
 };
// The duration is formatted and then loses its "0:" hour part, the same way as the current time
// below.
mostCurrent._label2.setText(BA.ObjectToCharSequence(_formattime(mostCurrent._videoview.GetDuration())));
if (mostCurrent._label2.getText().substring(0,mostCurrent._label2.getText().indexOf(":")).equals(BA.NumberToString(0))) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._label2.getText().substring(mostCurrent._label2.getText().indexOf(":")+1)));
 };
 };
mostCurrent._label1.setText(BA.ObjectToCharSequence(_formattime(mostCurrent._videoview.getPosition())));
if (mostCurrent._label1.getText().substring(0,mostCurrent._label1.getText().indexOf(":")).equals(BA.NumberToString(0))) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._label1.getText().substring(mostCurrent._label1.getText().indexOf(":")+1)));
 };
// The slider shows percent played; 150,000 of 600,000 ms gives 25. While both values are 0 the
// double division gives NaN, which the int cast turns into 0.
mostCurrent._seekbar1.setValue((int) ((double) (mostCurrent._videoview.getPosition()*100L)/mostCurrent._videoview.GetDuration()));
return "";
}
/**
 * Hides the controls and the lock label, then disables the hide timer so it fires only once per
 * enable.
 */
public static String  _t2_tick() throws Exception{
mostCurrent._controlpanel.SetVisibleAnimated(375,false);
mostCurrent._uppanel.BringToFront();
_hidecontrolstimer.setEnabled(false);
mostCurrent._lock.SetVisibleAnimated(375,false);
return "";
}
/**
 * A playing video hides the spinner and percentage. While buffering both are shown with the
 * current percentage, such as "42%". In any other state they keep their visibility.
 */
public static String  _t3_tick() throws Exception{
if (mostCurrent._videoview.IsPlaying()) { 
mostCurrent._progressbar1.setVisible(false);
mostCurrent._bufferpercentage.setVisible(false);
 }else if(mostCurrent._videoview.IsBuffering()) { 
mostCurrent._bufferpercentage.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._videoview.GetBufferPercentage())+"%"));
mostCurrent._progressbar1.setVisible(true);
mostCurrent._bufferpercentage.setVisible(true);
 };
return "";
}
/**
 * Hides the screen-mode label and disables its timer, so each enable produces a single hide.
 */
public static String  _t4_tick() throws Exception{
mostCurrent._screenmode.SetVisibleAnimated(375,false);
_screenmodetimer.setEnabled(false);
return "";
}

/**
 * Reads the theme id from theme.txt in the files dir, and any read or parse error is rethrown
 * unchecked. Android applies setTheme only to views created after the call.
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

/**
 * Copies the drawing cache of the decor view's first child. Bitmap.createBitmap makes the copy
 * before the cache is disabled again.
 */
public static Bitmap takeScreenshot(Activity activity) {
    ViewGroup content = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
    content.setDrawingCacheEnabled(true);
    content.buildDrawingCache();
    Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache(true));
    content.setDrawingCacheEnabled(false);
    return bitmap;
}

/**
 * Lets the user pick a local subtitle file. It pauses playback and shows a file dialog, then binds
 * the chosen file to the video. Playback resumes from the same position whether or not a file was
 * chosen.
 */
public static class ResumableSub_subtitle_Click extends BA.ResumableSub {
public ResumableSub_subtitle_Click(player3 parent) {
this.parent = parent;
}
player3 parent;
int _pos = 0;
InputDialog.FileDialog _filedialog = null;
Object _senderfilter = null;
int _result = 0;
String _encoding = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state; continue moves on at once, while break followed by return
    // suspends until the runtime calls resume again with the awaited result.
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                this.state = 1;
                _subtitlename = "";
                _subtitledir = "";
                mostCurrent._videoview.Pause();
                // The position is saved so playback can return to it after the subtitle loads.
                _pos = (int) mostCurrent._videoview.getPosition();
                _filedialog = new InputDialog.FileDialog();
                _filedialog.setFileFilter("");
                _filedialog.setScrollingBackgroundColor(Colors.RGB(79,104,135));
                continue;
            case 1:
                this.state = 6;
                // Empty darkmode file contents give white dialog text, and any other contents give
                // black.
                if (File.ReadString(File.getDirInternal(),"darkmode").equals("")) {
                    this.state = 3;
                    continue;
                }
                this.state = 5;
                continue;
            case 3:
                this.state = 6;
                _filedialog.TextColor = Colors.White;
                continue;
            case 5:
                this.state = 6;
                _filedialog.TextColor = Colors.Black;
                continue;
            case 6:
                this.state = 7;
                _filedialog.setFilePath(File.getDirRootExternal());
                // Suspends until dialog_result fires for this dialog; state 16 then copies the
                // result and the flow continues at state 7.
                _senderfilter = _filedialog.ShowAsync(BA.ObjectToCharSequence("Chose subtitle file"),"","","",mostCurrent.activityBA,(Bitmap)(Common.Null),true);
                Common.WaitFor("dialog_result", processBA, this, _senderfilter);
                this.state = 16;
                break;
            case 7:
                this.state = 10;
                // Only a positive response records the chosen file; cancel leaves the name empty.
                if (_result==DialogResponse.POSITIVE) {
                    this.state = 9;
                }
                continue;
            case 9:
                this.state = 10;
                _subtitlename = _filedialog.getChosenName();
                _subtitledir = _filedialog.getFilePath();
                continue;
            case 10:
                this.state = 15;
                // An empty name means no file was picked, so playback restarts without subtitles.
                if (!_subtitlename.equals("")) {
                    this.state = 12;
                    continue;
                }
                this.state = 14;
                continue;
            case 12:
                this.state = 15;
                mostCurrent._subtitletext.Initialize(mostCurrent.activityBA,"");
                mostCurrent._subtitletext.setText(BA.ObjectToCharSequence(""));
                mostCurrent._subtitleseeker.Initialize(mostCurrent._videoview.getObject(),mostCurrent._subtitletext.getObject());
                // The encoding is guessed from the file contents before it is parsed, so non-UTF-8
                // subtitle files are read with a matching charset.
                _encoding = mostCurrent._subtitleseeker.guessEncodingFromFile(File.Combine(_subtitledir,_subtitlename));
                mostCurrent._subtitleseeker.setSubtitleFile(File.Combine(_subtitledir,_subtitlename),_encoding);
                mostCurrent._subtitleseeker.syncSubtitles();
                mostCurrent._videoview.setPosition(_pos);
                mostCurrent._videoview.Start();
                continue;
            case 14:
                this.state = 15;
                _subtitlename = "";
                mostCurrent._videoview.Start();
                continue;
            case 15:
                this.state = -1;
                continue;
            case 16:
                this.state = 7;
                // The dialog's response code arrives as the first result value.
                _result = (Integer) result[0];
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Rebuilds the player for details._videourl. It clears the subtitle label, creates the video view
 * if the player libraries are present, sets the video path and starts playback, may download and
 * bind a subtitle file, and finally resets the time labels and slider.
 */
public static class ResumableSub_playerset extends BA.ResumableSub {
public ResumableSub_playerset(player3 parent) {
this.parent = parent;
}
player3 parent;
httpjob _pagejob = null;
String _encoding = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                this.state = 1;
                mostCurrent._subtitletext.Initialize(mostCurrent.activityBA,"");
                mostCurrent._subtitletext.setText(BA.ObjectToCharSequence(""));
                continue;
            case 1:
                this.state = 4;
                // The view is created and added full-size to the player panel only when the
                // player's native libraries are available.
                if (mostCurrent._videoview.CheckVitamioLibs(mostCurrent.activityBA)) {
                    this.state = 3;
                }
                continue;
            case 3:
                this.state = 4;
                mostCurrent._videoview.Initialize(mostCurrent.activityBA,"player1");
                mostCurrent._playerview.AddView(mostCurrent._videoview.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
                continue;
            case 4:
                this.state = 5;
                // Stretches the video to the view, asks for high quality and hardware decoding,
                // and uses a 4 MiB (4,194,304 byte) buffer.
                mostCurrent._videoview.SetVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH,0.0F);
                mostCurrent._videoview.SetVideoQuality(VideoView.VIDEO_QUALITY_HIGH);
                mostCurrent._videoview.SetBufferSize(1024*1024*4);
                mostCurrent._videoview.setHardwareDecoder(true);
                mostCurrent._videoview.SetVideoPath(details._videourl);
                mostCurrent._videoview.Start();
                continue;
            case 5:
                this.state = 20;
                if (!details._subtitleurl.endsWith("")) {
                    this.state = 7;
                    continue;
                }
                this.state = 19;
                continue;
            case 7:
                this.state = 8;
                // Subtitle size, outline colour and text colour are read as numbers from internal
                // files; the label sits at the bottom centre of a band from 69% to 99% of the
                // height.
                mostCurrent._subtitletext.setTextSize((float) (Double.parseDouble(File.ReadString(File.getDirInternal(),"subsize"))));
                _setshadow(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),mostCurrent._subtitletext.getObject()),5.0F,2.0F,2.0F,(int) (Double.parseDouble(File.ReadString(File.getDirInternal(),"subclrout"))));
                mostCurrent._subtitletext.setTextColor((int) (Double.parseDouble(File.ReadString(File.getDirInternal(),"subclr"))));
                mostCurrent._subtitletext.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM));
                mostCurrent._subtitletext.RequestFocus();
                mostCurrent._activity.AddView(mostCurrent._subtitletext.getObject(),0,Common.PerYToCurrent(69.0F,mostCurrent.activityBA),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(30.0F,mostCurrent.activityBA));
                _pagejob = new httpjob();
                _pagejob._initialize(processBA,"pageJob",player3.getObject());
                _pagejob._download(details._subtitleurl);
                // Suspends until jobdone delivers this download; state 21 stores the finished job
                // and the flow continues at state 8.
                Common.WaitFor("jobdone", processBA, this, _pagejob);
                this.state = 21;
                break;
            case 8:
                this.state = 17;
                // A failed download skips subtitle binding but still reaches state 20, which
                // resets the labels.
                if (_pagejob._success) {
                    this.state = 10;
                }
                continue;
            case 10:
                this.state = 11;
                _subtitlename = _pagejob._getstring2("UTF-8");
                continue;
            case 11:
                this.state = 16;
                if (!_subtitlename.equals("")) {
                    this.state = 13;
                    continue;
                }
                this.state = 15;
                continue;
            case 13:
                this.state = 16;
                File.WriteString(File.getDirInternal(),"",_subtitlename.replace("","").replace(File.ReadString(File.getDirAssets(),"subtitlebin.txt"),""));
                mostCurrent._subtitleseeker.Initialize(mostCurrent._videoview.getObject(),mostCurrent._subtitletext.getObject());
                _encoding = mostCurrent._subtitleseeker.guessEncodingFromFile(File.Combine(File.getDirInternal(),""));
                mostCurrent._subtitleseeker.setSubtitleFile(File.Combine(File.getDirInternal(),""),_encoding);
                mostCurrent._subtitleseeker.syncSubtitles();
                continue;
            case 15:
                this.state = 16;
                mostCurrent._subtitletext.setText(BA.ObjectToCharSequence(""));
                continue;
            case 16:
                this.state = 17;
                // Sets the video path again and restarts playback once subtitles are bound, so
                // they line up from the start.
                mostCurrent._videoview.SetVideoPath(details._videourl);
                mostCurrent._videoview.Start();
                continue;
            case 17:
                this.state = 20;
                continue;
            case 19:
                this.state = 20;
                mostCurrent._videoview.SetVideoPath(details._videourl);
                mostCurrent._videoview.Start();
                continue;
            case 20:
                this.state = -1;
                // Every path ends here, resetting the slider and both time labels before _t1_tick
                // updates them.
                mostCurrent._seekbar1.setValue(0);
                mostCurrent._label1.setText(BA.ObjectToCharSequence("00:00"));
                mostCurrent._label2.setText(BA.ObjectToCharSequence("00:00"));
                continue;
            case 21:
                this.state = 8;
                _pagejob = (httpjob) result[0];
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Hides the lock label and control panel, then waits 500 ms so the 375 ms hide animations finish
 * before the capture starts.
 */
public static class ResumableSub_mp_permissiongranted extends BA.ResumableSub {
public ResumableSub_mp_permissiongranted(player3 parent) {
this.parent = parent;
}
player3 parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                this.state = -1;
                mostCurrent._lock.SetVisibleAnimated(375,false);
                mostCurrent._controlpanel.SetVisibleAnimated(375,false);
                Common.Sleep(mostCurrent.activityBA,this,500);
                this.state = 1;
                break;
            case 1:
                this.state = -1;
                _screenshotter.init(0,0,0);
                _screenshotter.TakeScreenshot();
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * When focus is gained it waits 300 ms and then sets system UI visibility flags on the activity.
 * Errors go to catch state 8, which ignores them.
 */
public static class ResumableSub_Activity_WindowFocusChanged extends BA.ResumableSub {
public ResumableSub_Activity_WindowFocusChanged(player3 parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
JavaObject _jo = null;
player3 parent;
boolean _hasfocus;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 10;
                        if (_hasfocus) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        continue;
                    case 4:
                        this.state = 9;
                        this.catchState = 8;
                        this.state = 6;
                        continue;
                    case 6:
                        this.state = 9;
                        this.catchState = 8;
                        _jo = new JavaObject();
                        _jo.setObject(mostCurrent._activity.getObject());
                        Common.Sleep(mostCurrent.activityBA,this,300);
                        this.state = 11;
                        break;
                    case 8:
                        this.state = 9;
                        this.catchState = 0;
                        continue;
                    case 9:
                        this.state = 10;
                        this.catchState = 0;
                        continue;
                    case 10:
                        this.state = -1;
                        continue;
                    case 11:
                        this.state = 9;
                        // immersive full screen flags
                        _jo.RunMethod("setSystemUiVisibility",new Object[]{5894});
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            // A catch state of 0 means the failing step is outside the try, so the exception goes
            // on to the caller.
            if (this.catchState == 0) {
                throw e;
            }
            // Otherwise the exception is stored on the BA and the state machine continues at the
            // catch state.
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}

/**
 * Pauses playback, then clears the saved state when the user closed the activity or saves URL and
 * position when the system paused it. It then releases the screen wake lock and writes the watched
 * time to the history table.
 */
public static class ResumableSub_Activity_Pause extends BA.ResumableSub {
public ResumableSub_Activity_Pause(player3 parent,boolean _userclosed) {
this.parent = parent;
this._userclosed = _userclosed;
}
Object _senderfilter = null;
boolean _success = false;
player3 parent;
boolean _userclosed;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                this.state = 1;
                mostCurrent._videoview.Pause();
                continue;
            case 1:
                this.state = 6;
                // User closing clears the state, so the next creation starts at 0 instead of
                // restoring.
                if (_userclosed) {
                    this.state = 3;
                    continue;
                }
                this.state = 5;
                continue;
            case 3:
                this.state = 6;
                statemanager._resetstate(mostCurrent.activityBA,"player");
                continue;
            case 5:
                this.state = 6;
                statemanager._setsetting(mostCurrent.activityBA,"",BA.NumberToString(mostCurrent._videoview.getPosition()));
                statemanager._setsetting(mostCurrent.activityBA,"",details._videourl);
                statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"player");
                continue;
            case 6:
                this.state = 7;
                // Settings are flushed on both paths before the wake lock is released.
                statemanager._savesettings(mostCurrent.activityBA);
                Phone.PhoneWakeState.ReleaseKeepAlive();
                continue;
            case 7:
                this.state = 12;
                // An empty current-time label skips the history update.
                if ((mostCurrent._label1.getText()).equals("")) {
                    this.state = 9;
                    continue;
                }
                this.state = 11;
                continue;
            case 9:
                this.state = 12;
                continue;
            case 11:
                this.state = 12;
                _database.Initialize(File.getDirInternal(),"watchistoryp",true);
                // Stores the displayed time in noe and the raw position in ms in year, for the row
                // whose titlee matches the current title.
                _database.ExecNonQuery2("update wh1 set noe=?, year=? where titlee=?",Common.ArrayToList(new Object[]{mostCurrent._label1.getText(),BA.NumberToString(mostCurrent._videoview.getPosition()),mostCurrent._title._gettext()}));
                // The update runs as an asynchronous batch; the sub suspends until
                // sql_nonquerycomplete reports, and state 13 then closes the database.
                _senderfilter = _database.ExecNonQueryBatch(processBA,"SQL");
                Common.WaitFor("sql_nonquerycomplete", processBA, this, _senderfilter);
                this.state = 13;
                break;
            case 12:
                this.state = -1;
                continue;
            case 13:
                this.state = 12;
                _success = (Boolean) result[0];
                _database.Close();
                // The database is copied to external storage only after the batch has completed.
                File.Copy(File.getDirInternal(),"watchistoryp",File.getDirRootExternal()+"/Provider Cinema","watchistoryp");
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Turns a native menu click into the runtime event named after the item, with "_click" appended.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener  {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		// Returning true marks the click as handled, so onOptionsItemSelected does not see these
		// items.
		return true;
	}
}
}
