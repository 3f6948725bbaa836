// Replacement for the B4A runtime class ServiceHelper (not served): the service plumbing the
// modules call. This program has no starter service, so activities and services start at once.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHelper {
    private static final HashMap<String, ArrayList<Object[]>> pending = new HashMap<String, ArrayList<Object[]>>();

    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    /** A sub call that waits for the service (by class) to be created and started. */
    public static void callWhenCreated(Class<?> service, String sub, Object arg) {
        ArrayList<Object[]> calls = pending.get(service.getName());
        if (calls == null)
            pending.put(service.getName(), calls = new ArrayList<Object[]>());
        calls.add(new Object[] {sub, arg});
    }

    public static class StarterHelper {
        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable waitForLayout, boolean delay) {
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean delay) {
            return true;
        }

        /** Runs the start, then the sub calls that waited for this service. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            ArrayList<Object[]> calls = pending.remove(processBA.className);
            if (calls != null) {
                for (Object[] c : calls)
                    processBA.raiseEvent(null, (String) c[0], c[1]);
            }
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        /** The intent a receiver handed on (extra b4a_internal_intent), else the start intent. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            // foreground and baClass are ignored and startService is always used, unlike B4A,
            // which starts a foreground service on Android 8 and up when foreground is set.
            context.startService(intent);
        }
    }
}
