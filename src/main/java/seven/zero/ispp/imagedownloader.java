/*
 * A service whose Download sub starts one httpjob per map entry. Each job is tagged with its
 * ImageView key and downloads the URL value. When a job reports back, jobdone decodes the bytes
 * and sets the bitmap on that view. Jobs run on separate threads, so images can arrive in any
 * order, and a failed job leaves its view unchanged.
 */
package seven.zero.ispp;

import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

/** Loads each image of a map of ImageView to URL into its view (sub Download). */
public class imagedownloader extends android.app.Service {
    static imagedownloader mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return imagedownloader.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA outlives service restarts, so process globals and the sub table are loaded
        // only on the first creation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "seven.zero.ispp", "seven.zero.ispp.imagedownloader");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (imagedownloader) Create ***");
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                BA.LogInfo("** Service (imagedownloader) Start **");
            }
        });
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    public static String _download(Map _imageviewsmap) throws Exception {
        // An empty map starts no jobs.
        for (int _i = 0; _i < _imageviewsmap.getSize(); _i++) {
            httpjob _job = new httpjob();
            _job._initialize(processBA, "image", imagedownloader.getObject());
            _job._tag = _imageviewsmap.GetKeyAt(_i);
            _job._download(BA.ObjectToString(_imageviewsmap.GetValueAt(_i)));
        }
        return "";
    }

    public static String _jobdone(httpjob _job) throws Exception {
        // The tag is cast back to ImageView, so every map key given to Download must be an
        // ImageView.
        if (_job._success)
            ((ImageView) _job._tag).setImageBitmap(_job._getbitmap());
        return "";
    }
}
