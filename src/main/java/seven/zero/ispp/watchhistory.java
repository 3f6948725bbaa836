/*
 * Shows a watch-history list read from the local SQLite table wh1, newest row first, and lets the
 * user open an entry, delete one entry by long click, or delete every entry from the toolbar menu.
 * The Android lifecycle methods forward into the BA event runtime: onCreate waits for the first
 * layout, and afterFirstLayout then runs the globals, activity_create and activity_resume in that
 * order. Each resume rebuilds the CustomListView and the parallel imageUrls list from an
 * asynchronous query. Clicks map a list index straight back to a cursor row, so list order,
 * imageUrls indexes and the "ORDER BY rowid DESC" queries must stay aligned. The static database,
 * cursor and imageUrls objects are shared by every handler, and each handler opens and closes the
 * database itself.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;

import java.lang.ref.WeakReference;

public class watchhistory extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event subs reach views and
	 * activityBA through it, so they only work while an instance is in front.
	 */
	public static watchhistory mostCurrent;
	/**
	 * False until WaitForLayout has seen a measured layout; it stops the polling runnable from
	 * running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the activity is not finishing; the next onCreate finishes that older
     * instance so only one stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press so subExists is looked up once per instance; null means not
     * looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Static, so it is shared by every handler; each handler calls Initialize on the same internal
     * file before use and Close afterwards.
     */
    public static SQL database = null;
public static SQL.CursorWrapper cursor = null;
public static int _theme_value = 0;
/**
 * Image URL for each list item, kept at the same index as its panel in _clv;
 * _clv_visiblerangechanged reads it by item index.
 */
public static List imageUrls = null;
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
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper clearBitmap = null;
public com.soldarel.Toasty toast = null;
public anywheresoftware.b4a.objects.PanelWrapper _backgroundpnl = null;
public b4a.example.dateutils dateUtils = null;
public seven.zero.ispp.main mainPage = null;
public seven.zero.ispp.sections sectionsPage = null;
public seven.zero.ispp.details detailsPage = null;
public seven.zero.ispp.tv tvPage = null;
public seven.zero.ispp.player playerPage = null;
public seven.zero.ispp.player2 player2Page = null;
public seven.zero.ispp.player3 player3Page = null;
public seven.zero.ispp.favmenu favMenuPage = null;
public seven.zero.ispp.setting settingPage = null;
public seven.zero.ispp.supcribeview subscribePage = null;
public seven.zero.ispp.downloads downloadsPage = null;
public seven.zero.ispp.firebasemessaging firebaseMessaging = null;
public seven.zero.ispp.httputils2service httpService = null;
public seven.zero.ispp.imagedownloader imageDownloader = null;
public seven.zero.ispp.notificationactivity notificationPage = null;
public seven.zero.ispp.starter starterService = null;
public seven.zero.ispp.statemanager stateManager = null;
public seven.zero.ispp.utils utilsHelper = null;

	public static void initializeProcessGlobals() {
		 try {
                // Runs the process-globals set-up of the main activity by reflection; any failure
                // is rethrown unchecked and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
	
    public static Class<?> getObject() {
		return watchhistory.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        }
	private static void initializeGlobals() {
		// Calls the "globals" sub, which builds fresh view wrappers for this instance before the
		// layout is loaded.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process creates the shared processBA and sets the device
        // scale; a later instance instead finishes any paused previous instance.
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.watchhistory");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);   
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (watchhistory).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true the layout poll starts here after 5 ms; otherwise
        // the starter helper is handed the runnable to run later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the view is not measured yet, so the check is posted again 5 ms
            // later until a size exists.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout params to the measured size so later views are laid out against a
			// stable parent.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Skipped if another instance became current while this one waited for its layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.watchhistory");
        
        // Only a weak reference is shared, so the process-wide BA does not keep this activity
        // alive after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.ispp.watchhistory", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then this activity's globals, then
        // activity_create, which loads a layout into the view fields those globals created.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (watchhistory) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After the first creation in the process, later instances get firstTime = false in
		// activity_create.
		isFirst = false;
		// Checked again because activity_create may start another activity and replace
		// mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (watchhistory) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the menu is rebuilt once activity_create has run.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// Items are stored and only turned into real menu entries when onCreateOptionsMenu runs.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation and the stored items are not added.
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
			            // A value of 1 asks the system to show the item in the action bar when
			            // there is room.
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click" with the item title as sender; the event name
			// is lower-cased with BA.cul.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action-bar home button raises activity_actionbarhomeclick; any other item goes to the
    // default handling.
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
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
           return true;
        if (onKeySubExist == null)
			 onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On SDK 18 and above the back key is posted to the handler and reported as handled at
            // once, and the activity_keypress sub runs on the next message.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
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
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null result, as when no value comes back, counts as handled, as does true; only
			// false lets the default key-up handling run.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub handled the key; a false result on back still
			// finishes the activity, and any other key falls through to the default handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
@Override
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
@Override 
public void onPause() {
	super.onPause();
    if (_activity == null)
        return;
	if (this != mostCurrent)
		return;
	    // Open message boxes are dismissed before activity_pause runs.
	    anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (watchhistory) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so the static subs and delayed runnables ignore this instance until onResume
        // sets it again.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
@Override 
public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // activityBA is null until afterFirstLayout has run, and afterFirstLayout raises the first
    // activity_resume itself, so a message is posted only for later resumes.
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);  
    }
    @Override
    public void run() {
        // Does nothing if the activity paused again or another instance took over before the
        // message ran.
        if (mostCurrent == null || mostCurrent != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (watchhistory) Resume **");
		if (mostCurrent != null)
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
}
       @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			// A grant result of 0 is PackageManager.PERMISSION_GRANTED; each permission raises its
			// own activity_permissionresult event with its name and a boolean.
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
		    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            }
			
	}

public static String _activity_create(boolean firstTime) throws Exception{
mostCurrent._activity.LoadLayout("home", mostCurrent.activityBA);
// The dark mode file holds "on" when dark mode is chosen; ReadString reads the whole file, so any
// other content keeps the light colours.
if (File.ReadString(File.getDirInternal(), "darkmode").equals("on")) {
    mostCurrent._actoolbarlight1.setColor(-15231856);
    mostCurrent._activity.setColor(-14540254);
    mostCurrent._backgroundpnl.setColor(Colors.RGB(34, 34, 34));
}
mostCurrent._panel1.setVisible(false);
mostCurrent.adView.Initialize2(mostCurrent.activityBA, "BannerAd", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdViewWrapper.SIZE_IAB_MRECT);
// The banner is sized to fill the ad panel, so the panel must already have its size from the
// loaded layout.
mostCurrent._adpnl.AddView(mostCurrent.adView.getObject(), 0, 0, mostCurrent._adpnl.getWidth(), mostCurrent._adpnl.getHeight());
mostCurrent.adView.LoadAd();
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
// Starts the list of image URLs empty; activity_resume initializes it again before adding rows.
imageUrls.Initialize();
mostCurrent.actionBar.setShowUpIndicator(true);
mostCurrent._actoolbarlight1.InitMenuListener();
BitmapDrawable upIndicator = new BitmapDrawable();
upIndicator.Initialize(Common.LoadBitmap(File.getDirAssets(), "backarrow.png").getObject());
mostCurrent.actionBar.setUpIndicatorDrawable(upIndicator.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence(main._toolbartitle));
// The second setTitle replaces the title taken from main._toolbartitle, so the fixed text is what
// shows until the count is added on resume.
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("\u0633\u062c\u0644 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629"));
mostCurrent.clearBitmap = Common.LoadBitmap(File.getDirAssets(), "clear.png");
mostCurrent.toast.Initialize(processBA);
return "";
}
public static String _activity_createmenu(ACMenuWrapper menu) throws Exception{
menu.Clear();
// The title "cart" is the key findMenuItem looks for when setMenuItemIcon sets the icon next.
mostCurrent._actoolbarlight1.getMenu().Add2(0, 0, BA.ObjectToCharSequence("cart"), (Drawable) Common.Null).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
// With a count of 0 the badge step is skipped, so the icon is only the clear bitmap scaled to
// 32dip.
setMenuItemIcon("cart", createBadgeBitmap(mostCurrent.clearBitmap, 0));
return "";
}
public static String _activity_pause(boolean userClosed) throws Exception{
return "";
}
public static void _activity_resume() throws Exception{
new ResumableSub_Activity_Resume(null).resume(processBA, null);
}
public static void _sql_querycomplete(boolean success, SQL.ResultSetWrapper resultSet) throws Exception{
}
public static void _actoolbarlight1_menuitemclick(ACMenuItemWrapper item) throws Exception{
new ResumableSub_ACToolBarLight1_MenuItemClick(null, item).resume(processBA, null);
}
public static void _msgbox_result(int result) throws Exception{
}
public static String _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar navigation button closes this activity.
mostCurrent._activity.Finish();
return "";
}
// Draws the icon on a 32dip bitmap and, when count is positive, a red badge with the count (capped at 9).
public static CanvasWrapper.BitmapWrapper createBadgeBitmap(CanvasWrapper.BitmapWrapper icon, int count) throws Exception{
CanvasWrapper canvas = new CanvasWrapper();
CanvasWrapper.BitmapWrapper badge = new CanvasWrapper.BitmapWrapper();
// The bitmap is mutable so the canvas can draw the icon and the badge onto it.
badge.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
canvas.Initialize2(badge.getObject());
CanvasWrapper.RectWrapper destRect = new CanvasWrapper.RectWrapper();
destRect.Initialize(0, 0, badge.getWidth(), badge.getHeight());
// A null source rect draws the whole icon stretched over the full 32dip square.
canvas.DrawBitmap(icon.getObject(), (Rect) Common.Null, destRect.getObject());
if (count > 0) {
    // The red circle has radius 8dip and its centre 8dip in from the top-right corner, so it
    // touches the top and right edges.
    canvas.DrawCircle(badge.getWidth() - Common.DipToCurrent(8), Common.DipToCurrent(8), Common.DipToCurrent(8), Colors.Red, true, 0.0F);
    // The digit is centred on the circle at a baseline 12dip down; a count of 12 is shown as "9",
    // since Min(12, 9) = 9.
    canvas.DrawText(mostCurrent.activityBA, BA.NumberToString(Common.Min(count, 9)), badge.getWidth() - Common.DipToCurrent(8), Common.DipToCurrent(12), TypefaceWrapper.DEFAULT_BOLD, 12.0F, Colors.White, BA.getEnumFromString(Paint.Align.class, "CENTER"));
}
return badge;
}
public static BitmapDrawable bitmapToDrawable(CanvasWrapper.BitmapWrapper bitmap) throws Exception{
BitmapDrawable drawable = new BitmapDrawable();
// The drawable wraps the same bitmap object that the caller passed in.
drawable.Initialize(bitmap.getObject());
return drawable;
}
public static String _clv_itemclick(int index, Object value) throws Exception{
// The query uses the same "ORDER BY rowid DESC" as the list build, so the clicked index is the
// position of that row in the cursor.
database.Initialize(File.getDirInternal(), "watchistoryp", true);
cursor.setObject(database.ExecQuery("SELECT * FROM wh1 ORDER BY rowid DESC"));
cursor.setPosition(index);
main._itemid = cursor.GetString("id");
main._folderpath = cursor.GetString("folder");
main._itemsection = cursor.GetString("sec2");
main._itemimage = cursor.GetString("imgstring");
main._itemname = cursor.GetString("titlee");
main._itemgenre = cursor.GetString("genr");
// _resumetitle and _itemname both come from the titlee column.
main._resumetitle = cursor.GetString("titlee");
// The resume position is read from the year column and passed on through main._resumeposition.
main._resumeposition = cursor.GetString("year");
cursor.Close();
database.Close();
// After the database is closed, the internal database file is copied to the external Provider
// Cinema folder.
File.Copy(File.getDirInternal(), "watchistoryp", File.getDirRootExternal() + "/Provider Cinema", "watchistoryp");
// The selected row is handed over through the static fields of main before the details activity
// starts.
Common.StartActivity(processBA, details.getObject());
return "";
}
public static void _clv_itemlongclick(int index, Object value) throws Exception{
// Runs as a resumable sub, since it waits for the delete dialog.
new ResumableSub_clv_ItemLongClick(null, index, value).resume(processBA, null);
}
// Collects the image views without a bitmap in the visible items and asks the image downloader to fill them.
public static String _clv_visiblerangechanged(int firstIndex, int lastIndex) throws Exception{
Map pending = new Map();
pending.Initialize();
// firstIndex is the loop counter itself; for a visible range 3..5 the panels of items 3, 4 and 5
// are scanned.
for (; firstIndex <= lastIndex; firstIndex++) {
    PanelWrapper panel = new PanelWrapper();
    panel.setObject((ViewGroup) mostCurrent._clv._getpanel(firstIndex).getObject());
    ConcreteViewWrapper child = new ConcreteViewWrapper();
    BA.IterableList views = panel.GetAllViewsRecursive();
    int size = views.getSize();
    for (int j = 0; j < size; j++) {
        child.setObject((View) views.Get(j));
        if (child.getObjectOrNull() instanceof ImageView) {
            ImageViewWrapper imageView = new ImageViewWrapper();
            imageView.setObject((ImageView) child.getObject());
            // Only image views without a bitmap are queued, so items scrolled back into view are
            // not downloaded again.
            if (imageView.getBitmap() == null) {
                // Each image view is keyed to the URL at its item index, which is right only while
                // imageUrls stays aligned with the list.
                pending.Put(imageView.getObject(), imageUrls.Get(firstIndex));
            }
        }
    }
}
// The whole map goes to the image downloader's Download sub by CallSubDelayed2, which queues the
// call instead of running it inline.
Common.CallSubDelayed2(processBA, imagedownloader.getObject(), "Download", pending);
return "";
}
public static ACMenuItemWrapper findMenuItem(String title) throws Exception{
// Walks the toolbar menu in order and returns the first item whose title matches.
int last = mostCurrent._actoolbarlight1.getMenu().Size() - 1;
ACMenuItemWrapper item;
for (int j = 0; j <= last; j++) {
    item = mostCurrent._actoolbarlight1.getMenu().GetItem(j);
    if (item.getTitle().equals(title)) {
        return item;
    }
}
// When no title matches, the result is a wrapper holding a null menu item.
return (ACMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), (MenuItem) Common.Null);
}
public static String  _globals() throws Exception{
mostCurrent._clv = new b4a.example3.customlistview();
mostCurrent._title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._genre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent.actionBar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._yearl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.adView = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._adpnl = new PanelWrapper();
mostCurrent._cover = new ImageViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent.actionBar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent.clearBitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent.toast = new com.soldarel.Toasty();
mostCurrent._backgroundpnl = new PanelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Creates the static objects that every instance shares; the handlers only Initialize and Close
// them.
database = new SQL();
cursor = new SQL.CursorWrapper();
_theme_value = 0;
imageUrls = new List();
return "";
}
public static String setMenuItemIcon(String title, CanvasWrapper.BitmapWrapper bitmap) throws Exception{
// Turns the bitmap into a drawable and sets it on the menu item found by its title.
findMenuItem(title).setIcon(bitmapToDrawable(bitmap).getObject());
return "";
}

public void _onCreate() {
    try {
        // The saved theme is a resource id stored as text; a file that does not parse as an
        // integer throws and is rethrown unchecked.
        if (File.Exists(getFilesDir().toString(), "theme.txt")) {
            _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
        }
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    // Zero means no theme was saved, and the default theme is kept.
    if (_theme_value != 0) {
        setTheme(_theme_value);
    }
}

public boolean _onCreateOptionsMenu(Menu menu) {
    // The menu is built only when an activity_createmenu sub exists; true tells Android to show
    // it.
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
        return true;
    }
    return false;
}

public static class ResumableSub_clv_ItemLongClick extends BA.ResumableSub {
    /**
     * Holds the dialog result that the sub reads when it resumes.
     */
    int _result = 0;
    watchhistory parent;
    int _index;
    Object _value;

    public ResumableSub_clv_ItemLongClick(watchhistory parent, int index, Object value) {
        this.parent = parent;
        _index = index;
        _value = value;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    break;
                case 0:
                    state = 1;
                    database.Initialize(File.getDirInternal(), "watchistoryp", true);
                    // "rowid AS rowid" makes the row id readable by column name; the ordering
                    // matches the list, so _index finds the pressed row.
                    cursor.setObject(database.ExecQuery("SELECT rowid AS rowid, * FROM wh1 ORDER BY rowid DESC"));
                    cursor.setPosition(_index);
                    Common.Msgbox2Async(BA.ObjectToCharSequence("\u062d\u0630\u0641\u061f"), BA.ObjectToCharSequence(""), "\u0644\u0627", "", "\u0646\u0639\u0645", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                    // The sub returns after WaitFor and is resumed with the dialog result in
                    // result[0], which state 5 stores.
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    state = 5;
                    break;
                case 1:
                    state = 4;
                    // The row is deleted only when the dialog returns DialogResponse.NEGATIVE; any
                    // other answer just closes the database and cursor.
                    if (_result == DialogResponse.NEGATIVE) {
                        state = 3;
                    } else {
                        database.Close();
                        cursor.Close();
                    }
                    continue;
                case 3: {
                    state = 4;
                    List deleteArgs = new List();
                    deleteArgs.Initialize();
                    deleteArgs.Add(cursor.GetString("rowid"));
                    // Only the pressed row is removed, even when another row has the same title.
                    database.ExecNonQuery2("DELETE FROM wh1 where rowid=?", deleteArgs);
                    // The panel and its URL are removed at the same index so imageUrls stays
                    // aligned with the list.
                    mostCurrent._clv._removeat(_index);
                    imageUrls.RemoveAt(_index);
                    mostCurrent._clv._refresh();
                    cursor.Close();
                    // A new query counts the rows left for the toolbar title.
                    cursor.setObject(database.ExecQuery("SELECT * FROM wh1"));
                    mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("\u0633\u062c\u0644 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 : " + BA.NumberToString(cursor.getRowCount())));
                    database.Close();
                    cursor.Close();
                    // The updated database file is copied to the external folder so that copy
                    // matches the internal one.
                    File.Copy(File.getDirInternal(), "watchistoryp", File.getDirRootExternal() + "/Provider Cinema", "watchistoryp");
                    continue;
                }
                case 4:
                    state = -1;
                    continue;
                case 5:
                    state = 1;
                    // Stores the answer from the msgbox_result event, then goes back to state 1 to
                    // act on it.
                    _result = (Integer) result[0];
                    continue;
                default:
                    continue;
            }
            return;
        }
    }
}

public static class ResumableSub_ACToolBarLight1_MenuItemClick extends BA.ResumableSub {
    int _result = 0;
    watchhistory parent;
    ACMenuItemWrapper _item;

    public ResumableSub_ACToolBarLight1_MenuItemClick(watchhistory parent, ACMenuItemWrapper item) {
        this.parent = parent;
        _item = item;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    break;
                // The same dialog appears for any toolbar menu item, since _item is never checked.
                case 0:
                    state = 1;
                    Common.Msgbox2Async(BA.ObjectToCharSequence("\u062d\u0630\u0641 \u062c\u0645\u064a\u0639 \u0627\u0644\u0639\u0646\u0627\u0635\u0631\u061f"), BA.ObjectToCharSequence(""), "\u0644\u0627", "", "\u0646\u0639\u0645", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    state = 5;
                    break;
                case 1:
                    state = 4;
                    // Only DialogResponse.NEGATIVE clears the table; any other answer ends the sub
                    // with no change.
                    if (_result == DialogResponse.NEGATIVE) {
                        state = 3;
                    }
                    continue;
                case 3:
                    state = 4;
                    database.Initialize(File.getDirInternal(), "watchistoryp", true);
                    cursor.setObject(database.ExecQuery("SELECT * FROM wh1 "));
                    // Deletes every row in one statement; the earlier query is only closed
                    // afterwards.
                    database.ExecNonQuery("DELETE FROM wh1");
                    database.Close();
                    cursor.Close();
                    File.Copy(File.getDirInternal(), "watchistoryp", File.getDirRootExternal() + "/Provider Cinema", "watchistoryp");
                    mostCurrent._clv._clear();
                    mostCurrent._clv._refresh();
                    // The count is set to 0 directly, since the table was just emptied.
                    mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("\u0633\u062c\u0644 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 : " + BA.NumberToString(0)));
                    continue;
                case 4:
                    state = -1;
                    continue;
                case 5:
                    state = 1;
                    _result = (Integer) result[0];
                    continue;
                default:
                    continue;
            }
            return;
        }
    }
}

public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
    Object _senderfilter = null;
    boolean _success = false;
    SQL.ResultSetWrapper _rs = null;
    PanelWrapper _p = null;
    watchhistory parent;

    public ResumableSub_Activity_Resume(watchhistory parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    break;
                case 0:
                    state = 1;
                    // The list and imageUrls are cleared before rebuilding, so they stay aligned.
                    mostCurrent._clv._clear();
                    imageUrls.Initialize();
                    database.Initialize(File.getDirInternal(), "watchistoryp", true);
                    // This synchronous query only gives the row count: for the empty check and the
                    // title count set later.
                    cursor.setObject(database.ExecQuery("SELECT * FROM wh1 ORDER BY rowid DESC"));
                    continue;
                case 1:
                    state = 26;
                    // With no rows the sub closes the database and shows an error toast in state
                    // 25 instead of querying again.
                    if (cursor.getRowCount() > 0) {
                        state = 3;
                        continue;
                    }
                    state = 25;
                    continue;
                case 3:
                    state = 4;
                    // The rows to show come from an asynchronous query with the same ordering; the
                    // sub waits for its sql_querycomplete event.
                    _senderfilter = database.ExecQueryAsync(processBA, "SQL", "SELECT * FROM wh1 ORDER BY rowid DESC", (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                    Common.WaitFor("sql_querycomplete", processBA, this, _senderfilter);
                    // The value stored in state 27 resumes the sub with the success flag and
                    // result set, then goes to state 4.
                    state = 27;
                    break;
                case 4:
                    state = 23;
                    // A failed query skips the rows and goes straight to the title update.
                    if (_success) {
                        state = 6;
                    }
                    continue;
                case 6:
                    state = 7;
                    continue;
                case 7:
                    state = 22;
                    // Each row adds one panel; when NextRow returns false, the database and result
                    // set are closed.
                    if (_rs.NextRow()) {
                        state = 9;
                    }
                    continue;
                case 9:
                    state = 10;
                    _p = new PanelWrapper();
                    _p.Initialize(mostCurrent.activityBA, "p");
                    // Each card takes the full activity width and is 170dip tall.
                    _p.SetLayout(0, 0, mostCurrent._activity.getWidth(), Common.DipToCurrent(170));
                    continue;
                case 10:
                    state = 15;
                    // The card layout follows the same dark mode file read in activity_create.
                    if (File.ReadString(File.getDirInternal(), "darkmode").equals("on")) {
                        state = 12;
                        continue;
                    }
                    state = 14;
                    continue;
                case 12:
                    state = 15;
                    _p.LoadLayout("favhiscardark", mostCurrent.activityBA);
                    continue;
                case 14:
                    state = 15;
                    _p.LoadLayout("favlight", mostCurrent.activityBA);
                    continue;
                case 15:
                    state = 16;
                    // The card is added before the labels are set; loading the layout into the
                    // panel points _title, _yearl and _genre at that card's labels.
                    mostCurrent._clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), "");
                    mostCurrent._title.setText(BA.ObjectToCharSequence(_rs.GetString("titlee")));
                    // One URL is added for each card, which keeps imageUrls at the same indexes as
                    // the list.
                    imageUrls.Add(_rs.GetString("imgstring"));
                    continue;
                case 16:
                    state = 21;
                    // "00:00" in noe shows a fixed text; any other value is shown after a fixed
                    // prefix.
                    if (_rs.GetString("noe").equals("00:00")) {
                        state = 18;
                        continue;
                    }
                    state = 20;
                    continue;
                case 18:
                    state = 21;
                    mostCurrent._yearl.setText(BA.ObjectToCharSequence("\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u0628\u0639\u062f"));
                    continue;
                case 20:
                    state = 21;
                    mostCurrent._yearl.setText(BA.ObjectToCharSequence("\u0645\u062f\u0629 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 : " + _rs.GetString("noe")));
                    continue;
                case 21:
                    // After the genre label is set the loop goes back to state 7 to fetch the next
                    // row.
                    state = 7;
                    mostCurrent._genre.setText(BA.ObjectToCharSequence(_rs.GetString("genr")));
                    continue;
                case 22:
                    state = 23;
                    database.Close();
                    _rs.Close();
                    continue;
                case 23:
                    state = 26;
                    continue;
                case 25:
                    state = 26;
                    database.Close();
                    mostCurrent.toast.error(BA.ObjectToCharSequence("\u0633\u062c\u0644 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u0641\u0627\u0631\u063a"), Toast.LENGTH_LONG, true);
                    continue;
                case 26:
                    state = -1;
                    // Both paths end here; the count comes from the synchronous cursor opened in
                    // state 0.
                    mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("\u0633\u062c\u0644 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 : " + BA.NumberToString(cursor.getRowCount())));
                    cursor.Close();
                    continue;
                case 27:
                    state = 4;
                    // result[0] is the success flag and result[1] the result set from the
                    // sql_querycomplete event.
                    _success = (Boolean) result[0];
                    _rs = (SQL.ResultSetWrapper) result[1];
                    continue;
                default:
                    continue;
            }
            return;
        }
    }
}
}
