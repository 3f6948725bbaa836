/*
 * Displays the item chosen elsewhere: the title, genre and cover come from main's static item
 * fields, and imagedownloader loads the cover. onCreate builds the process-wide BA only the first
 * time. WaitForLayout then polls every 5 ms until the root layout has a width. Only after that
 * does afterFirstLayout create the activity BA and raise globals, activity_create and
 * activity_resume, in that order. mostCurrent marks the live instance, and callbacks that find
 * another instance there return early. The static link and list fields outlive the activity and
 * are shared with the modules that read them.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

/**
 * Shows the item chosen in favmenu or watchhistory. It also holds the item fields that player2,
 * player3 and downloads read; where an item's links come from is not part of this program, so
 * whoever starts those sets the fields.
 */
public class details extends Activity implements B4AActivity {
    public static details mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

    public static String _videourl = "";
    public static String _subtitleurl = "";
    public static String _itemtitle = "";
    public static int _selectedposition = 0;
    /**
     * Null until _process_globals runs through main.initializeProcessGlobals, which
     * afterFirstLayout triggers; from then on they start empty.
     */
    public static List _videourls = null;
    public static List _subtitleurls = null;
    public static List _episodelabels = null;
    public static String _seriestitle = "";
    public static String _savedpath = "";
    /**
     * _globals creates unbound wrappers for each new instance; LoadLayout in _activity_create then
     * binds them to the layout's views before setText is called.
     */
    public LabelWrapper _title = null;
    public LabelWrapper _genre = null;
    public ImageViewWrapper _cover = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is built once per process. A later instance instead finishes
        // the paused instance kept in previousOne, leaving only one details screen alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "seven.zero.ispp", "seven.zero.ispp.details");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (details).");
                p.finish();
            }
        }
        // Events stay held until afterFirstLayout unpauses. The shared activityBA is cleared so
        // nothing reaches the previous instance's BA in the meantime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to startFromActivity; only when that returns true is it posted here, 5
        // ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Reposts itself every 5 ms while the root layout still has width 0, which means no layout
     * pass has happened yet. It then fixes the layout params to the measured height and width and
     * creates the screen. Setting afterFirstLayout first stops any repeat run.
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
     * initializeProcessGlobals must run before the globals event, because the lists and main's
     * item fields read in _activity_create are set up there.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "seven.zero.ispp", "seven.zero.ispp.details");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (details) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // isFirst is static, so only the first instance in the process receives true.
        isFirst = false;
        // Checked again because activity_create can run while another instance takes over; in that
        // case resume is not raised here.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (details) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return details.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns early for an instance that never finished afterFirstLayout, or that is no longer
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (details) Pause, UserClosed = " + isFinishing() + " **");
        // The flag is isFinishing(), which is true when the screen is closing rather than only
        // being covered.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes posted work for this instance stop. A screen that is only
        // paused is kept weakly in previousOne, so the next onCreate can finish it.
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
        // Only an instance that already ran afterFirstLayout has activityBA. The resume event is
        // posted and dropped if another instance became current in between. A brand-new instance
        // is resumed by afterFirstLayout instead.
        if (activityBA != null) {
            final details current = this;
            BA.handler.post(new Runnable() {
                public void run() {
                    if (mostCurrent != current)
                        return;
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Activity (details) Resume **");
                    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            });
        }
    }

    public static void initializeProcessGlobals() {
        // Delegates to main, which runs every module's process globals once per process, including
        // this one's.
        main.initializeProcessGlobals();
    }

    /**
     * Gives the three lists fresh empty values; the link and title strings keep whatever they
     * already hold.
     */
    public static String _process_globals() throws Exception {
        _videourls = new List();
        _videourls.Initialize();
        _subtitleurls = new List();
        _subtitleurls.Initialize();
        _episodelabels = new List();
        _episodelabels.Initialize();
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._title = new LabelWrapper();
        mostCurrent._genre = new LabelWrapper();
        mostCurrent._cover = new ImageViewWrapper();
        return "";
    }

    /**
     * Loads the "details" layout and fills the title and genre from main. It then passes a
     * one-entry map from the cover ImageView to main._itemimage to imagedownloader's Download sub.
     * CallSubDelayed2 runs that sub on a later message, so the cover appears only after its
     * download ends.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        Map _images = new Map();
        mostCurrent._activity.LoadLayout("details", mostCurrent.activityBA);
        mostCurrent._title.setText(BA.ObjectToCharSequence(main._itemname));
        mostCurrent._genre.setText(BA.ObjectToCharSequence(main._itemgenre));
        _images.Initialize();
        _images.Put(mostCurrent._cover.getObject(), main._itemimage);
        Common.CallSubDelayed2(processBA, imagedownloader.getObject(), "Download", _images);
        return "";
    }

    /** Called by downloads when the item's video has been downloaded. */
    public static String _done() throws Exception {
        // Shows _itemtitle, not main._itemname, as a short toast.
        Common.ToastMessageShow(BA.ObjectToCharSequence(_itemtitle), false);
        return "";
    }
}
