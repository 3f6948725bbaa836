// Replacement for the B4A runtime class BA (not served): each module's
// sub table, event dispatch to `_` subs, WaitFor resumes, pause gating and the conversions the
// generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class BA {
    public static final Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static String packageName;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public Activity activity;
    public Context context;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public final BALayout vg;
    public final String className;
    /** The class instance whose subs this BA calls; null for a module, whose subs are static. */
    private final Object instance;

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        this.instance = context instanceof Activity ? context : null;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            applicationContext = context.getApplicationContext();
            BA.packageName = packageName;
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    public BA(BA parentBA, Object instance, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.activity = parentBA.activity;
        this.vg = parentBA.vg;
        this.sharedProcessBA = parentBA.sharedProcessBA;
        this.instance = instance;
        this.htSubs = htSubs;
        this.className = className;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods()) {
            String name = m.getName();
            if (name.startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                htSubs.putIfAbsent(name.substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /** This BA's activity, else its module's current one (a process BA has none). */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * A WaitFor registered for the event (and this sender, when it gave one) is resumed instead of
     * the sub. While the activity is paused only events allowed during pause run.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        if (!allowDuringPause && isActivityPaused()) {
            Log.d("B4A", "ignoring event (activity is paused): " + event);
            return null;
        }
        event = event.toLowerCase(cul);
        WaitForEvent wait = sharedProcessBA.takeWait(event, sender);
        if (wait != null) {
            wait.resume(params);
            return null;
        }
        if (instance instanceof SubDelegator) {
            try {
                Object res = ((SubDelegator) instance).callSub(event, sender, params);
                if (res != SubDelegator.SubNotFound)
                    return res;
            } catch (Exception e) {
                throw asRuntime(e);
            }
        }
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, params == null ? new Object[0] : params);
        } catch (Exception e) {
            throw asRuntime(e);
        } finally {
            senderHolder.set(old);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Calls the target's `_<hookName>` method, when it has one; true only when it returns true. */
    public boolean runHook(String hookName, Object target, Object[] args) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equalsIgnoreCase("_" + hookName)) {
                try {
                    return Boolean.TRUE.equals(m.invoke(target, args == null ? new Object[0] : args));
                } catch (Exception e) {
                    throw asRuntime(e);
                }
            }
        }
        return false;
    }

    /** Nothing in this program asks for an activity result through the runtime. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    static RuntimeException asRuntime(Throwable e) {
        if (e instanceof InvocationTargetException)
            e = ((InvocationTargetException) e).getCause();
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // This is fixed to false in this stub, whereas the B4A runtime answers true when the BA
        // belongs to its debug shell.
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    /** Whole numbers print without a fraction: 5.0 gives "5". */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static boolean parseBoolean(String s) {
        return Boolean.parseBoolean(s);
    }

    public static int switchObjectToInt(Object value, Object... options) {
        for (int i = 0; i < options.length; i++) {
            if (value != null && value.equals(options[i]))
                return i;
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** Given only empty data in this program; it decodes nothing. */
    public static String __b(byte[] data, int key) {
        return "";
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;
        Exception lastException;
        private final HashMap<String, LinkedList<WaitForEvent>> waits = new HashMap<String, LinkedList<WaitForEvent>>();

        void addWait(String event, WaitForEvent wait) {
            LinkedList<WaitForEvent> list = waits.get(event);
            if (list == null)
                waits.put(event, list = new LinkedList<WaitForEvent>());
            list.add(wait);
        }

        WaitForEvent takeWait(String event, Object sender) {
            LinkedList<WaitForEvent> list = waits.get(event);
            if (list == null)
                return null;
            for (Iterator<WaitForEvent> it = list.iterator(); it.hasNext(); ) {
                WaitForEvent w = it.next();
                if (w.senderFilter == null || w.senderFilter == sender) {
                    it.remove();
                    return w;
                }
            }
            return null;
        }
    }

    /** A resumable sub waiting for the next raise of an event; see Common.WaitFor. */
    public static class WaitForEvent {
        final BA ba;
        final ResumableSub rs;
        final Object senderFilter;

        public WaitForEvent(BA ba, ResumableSub rs, Object senderFilter) {
            this.ba = ba;
            this.rs = rs;
            this.senderFilter = senderFilter;
        }

        public void register(String event) {
            ba.sharedProcessBA.addWait(event.toLowerCase(cul), this);
        }

        public void resume(Object[] result) {
            try {
                rs.resume(ba, result);
            } catch (Exception e) {
                throw asRuntime(e);
            }
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActivityObject {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface Pixel {
    }
}
