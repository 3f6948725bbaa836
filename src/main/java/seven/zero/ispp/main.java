/*
 * The launcher screen and the owner of process-wide setup. Its initializeProcessGlobals runs each
 * module's _process_globals once, starting with its own. That first step creates the three SQLite
 * databases and their tables, the default settings files and an external folder. The activity
 * lifecycle follows the same layout-wait pattern as details. Back presses go through
 * doubletaptoclose, which calls _exitapp. The buttons open favmenu and watchhistory and toggle the
 * darkmode file.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * The launcher activity. It owns the process globals of every module and the values that the
 * screens hand each other, and opens the favourites and the watch history.
 */
public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

    // The chosen item, written by favmenu and watchhistory and read by details, the players and
    // downloads, and the lists' toolbar title. "null" in _resumeposition and _seekto means no saved
    // position.
    public static String _itemid = "";
    public static String _folderpath = "";
    public static String _itemsection = "";
    public static String _itemimage = "";
    public static String _itemname = "";
    public static String _itemgenre = "";
    public static String _searchtext = "";
    public static String _textf = "";
    public static String _resumeposition = "null";
    public static String _toolbartitle = "";
    public static String _seekto = "null";
    public static String _seektitle = "";
    public static String _resumetitle = "";
    /**
     * Static so it survives activity restarts. It is created in _process_globals, but
     * _activity_create initializes it again with each new activity's BA.
     */
    public static doubletaptoclose _closer = null;
    /**
     * LoadLayout binds this to the layout's button; its text mirrors the darkmode file.
     */
    public ButtonWrapper _darkswitch = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First instance only; later instances finish the paused one kept in previousOne instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Same wait as in details: polls every 5 ms until the root has a width, then fixes its size
     * and creates the screen once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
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
     * _activity_create reads the darkmode file and uses _closer, which initializeProcessGlobals
     * creates, so that call must come before the events.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Skips resume if another instance became current during activity_create.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on a later message and always consumed here, as in the other screens.
        if (keyCode == KeyCodes.KEYCODE_BACK) {
            BA.handler.post(new Runnable() {
                public void run() {
                    processBA.raiseEvent2(_activity, false, "activity_keypress", false, KeyCodes.KEYCODE_BACK);
                }
            });
            // Returning true stops the default back handling, so main is finished only through
            // _exitapp.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same pause handling as details: skipped for an instance that is not current or never
        // laid out. A merely paused screen is kept in previousOne.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!isFinishing())
            previousOne = new WeakReference<Activity>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Only an already created instance is resumed here, on a posted message that is dropped if
        // another instance became current.
        if (activityBA != null) {
            final main current = this;
            BA.handler.post(new Runnable() {
                public void run() {
                    if (mostCurrent != current)
                        return;
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Activity (main) Resume **");
                    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            });
        }
    }

    /** Runs every module's process globals, once per process. */
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a nested call (details and imagedownloader call
        // back in here) does not run them twice. A failure in any module is rethrown unchecked,
        // and the flag stays set.
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        try {
            main._process_globals();
            tv._process_globals();
            player._process_globals();
            player2._process_globals();
            player3._process_globals();
            favmenu._process_globals();
            watchhistory._process_globals();
            details._process_globals();
            downloads._process_globals();
            statemanager._process_globals();
            utils._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs first in every module (initializeProcessGlobals): creates the tables, the settings files and
     * the external folder that the other screens use without checking.
     */
    public static String _process_globals() throws Exception {
        _closer = new doubletaptoclose();
        // One SQL object is reused. Each Initialize opens a database file in the internal folder,
        // creating it when the third argument is true, and Close releases it before the next file
        // is opened.
        SQL _sql = new SQL();
        _sql.Initialize(File.getDirInternal(), "favourites", true);
        // IF NOT EXISTS keeps existing rows across launches.
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS fav1 (id TEXT, folder TEXT, sec2 TEXT, imgstring TEXT, title TEXT, genr TEXT, year TEXT)");
        _sql.Close();
        // The players insert ten values: an automatic number, then id, titlee, genr, year (the
        // position), sec2, folder, imgstring, noe (the time watched) and the title again.
        _sql.Initialize(File.getDirInternal(), "watchistoryp", true);
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS wh1 (num INTEGER PRIMARY KEY, id TEXT, titlee TEXT, genr TEXT, year TEXT, sec2 TEXT, folder TEXT, imgstring TEXT, noe TEXT, name TEXT)");
        _sql.Close();
        _sql.Initialize(File.getDirInternal(), "seenhistory", true);
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS seentable (id TEXT)");
        _sql.Close();
        // Defaults are written only where the file is missing, so user choices survive. Colours
        // are stored as decimal strings of the ARGB int; for example, Colors.White is 0xFFFFFFFF,
        // which is written as "-1".
        _writedefault("darkmode", "off");
        _writedefault("aspect.txt", "FILL");
        _writedefault("subsize", "25");
        _writedefault("subclr", BA.NumberToString(Colors.White));
        _writedefault("subclrout", BA.NumberToString(Colors.Black));
        // favmenu, watchhistory, player2 and player3 copy their databases here, player2/3 their screenshots.
        File.MakeDir(File.getDirRootExternal(), "Provider Cinema/Screenshots");
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._darkswitch = new ButtonWrapper();
        return "";
    }

    /**
     * _closer gets this activity's BA each time, so its taps are handled with the current screen.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("home", mostCurrent.activityBA);
        _showdarkmode();
        _closer._initialize(mostCurrent.activityBA, "Press back again to exit");
        return "";
    }

    /**
     * Writes only if no file of that name exists; an existing file, even an empty one, is left
     * unchanged.
     */
    public static String _writedefault(String _name, String _value) throws Exception {
        if (!File.Exists(File.getDirInternal(), _name))
            File.WriteString(File.getDirInternal(), _name, _value);
        return "";
    }

    /**
     * Back is always consumed (true); any other key returns false, although onKeyDown raises this
     * event only for back.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            _closer._registertap();
            return true;
        }
        return false;
    }

    /** Called by doubletaptoclose after two quick back presses. */
    public static String _exitapp() throws Exception {
        // mostCurrent is cleared in onPause, so this must be called while main is the resumed
        // screen.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _fav_click() throws Exception {
        Common.StartActivity(processBA, favmenu.getObject());
        return "";
    }

    public static String _wh_click() throws Exception {
        Common.StartActivity(processBA, watchhistory.getObject());
        return "";
    }

    public static String _darkswitch_click() throws Exception {
        // Any content other than exactly "on" switches the file to "on". For example, "off"
        // becomes "on", and "on" becomes "off".
        if (File.ReadString(File.getDirInternal(), "darkmode").equals("on"))
            File.WriteString(File.getDirInternal(), "darkmode", "off");
        else
            File.WriteString(File.getDirInternal(), "darkmode", "on");
        _showdarkmode();
        return "";
    }

    public static String _showdarkmode() throws Exception {
        // Shows the file's raw content, e.g. "Dark: off".
        mostCurrent._darkswitch.setText(BA.ObjectToCharSequence("Dark: " + File.ReadString(File.getDirInternal(), "darkmode")));
        return "";
    }
}
