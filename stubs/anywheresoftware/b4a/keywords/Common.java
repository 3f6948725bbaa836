// Replacement for the B4A runtime class Common (not served): the keywords the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Density starts at 1 in this stub and is not read from the display here, so DipToCurrent
     * returns the dip value unchanged until something sets it; in B4A it is the device's screen
     * density.
     */
    public static float Density = 1;
    public static final File File = new File();
    private static ProgressDialog progressDialog;

    public interface DesignerCustomView {
        void _initialize(BA ba, Object callback, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper template, Map props);
    }

    public static void LogImpl(String lineId, String message, int color) {
        // The lineId and color arguments are ignored here, so every line goes to the Android log
        // under the tag "B4A"; B4A uses them to place and color the line in the IDE's log.
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, false));
    }

    private static int size(BA ba, boolean width) {
        android.view.ViewGroup.LayoutParams lp = ba.vg.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        return s >= 0 ? s : width ? ba.vg.getWidth() : ba.vg.getHeight();
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        InputStream in = File.OpenInput(dir, fileName).getObject();
        try {
            bw.setObject(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
        return bw;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** Format "m.f" gives at least m integer digits and at most f fraction digits, no grouping. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0)
            return BA.ObjectToString(value);
        String[] parts = format.split("\\.");
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        df.setMinimumIntegerDigits(Integer.parseInt(parts[0]));
        df.setMaximumFractionDigits(parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        return df.format(BA.ObjectToNumber(value));
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    /** Resumes the sub from the main looper after the given time; never within this call. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new BA.WaitForEvent(ba, rs, null).resume(null);
            }
        }, ms);
    }

    /** The next raise of the event (from senderFilter, when given) resumes the sub. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        new BA.WaitForEvent(ba, rs, senderFilter).register(event);
    }

    /** Shows the message without blocking. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns at once, unlike B4A's Msgbox, which waits until the user closes the box before
        // the next statement runs.
        show(new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title).setPositiveButton("OK", null));
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /**
     * Raises msgbox_result with the button's DialogResponse value (cancel is the neutral button);
     * a dialog closed otherwise gives CANCEL. A button with an empty text is not shown.
     */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title).setCancelable(cancelable);
        final Object[] sender = new Object[1];
        final boolean[] done = new boolean[1];
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                done[0] = true;
                ba.raiseEvent(sender[0], "msgbox_result", which);
            }
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null && icon.getObjectOrNull() != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!done[0])
                    ba.raiseEvent(sender[0], "msgbox_result", DialogInterface.BUTTON_NEUTRAL);
            }
        });
        sender[0] = show(b);
        return sender[0];
    }

    private static AlertDialog show(AlertDialog.Builder b) {
        AlertDialog d = b.create();
        Msgbox.track(d);
        d.show();
        return d;
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.currentActivity());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    /** A module is named by its Class (its getObject()) or by its name. */
    private static Class<?> module(BA ba, Object component) throws ClassNotFoundException {
        if (component instanceof Class)
            return (Class<?>) component;
        return Class.forName(BA.packageName + "." + String.valueOf(component).toLowerCase(BA.cul));
    }

    /** The module's process BA, null while the module has not started. */
    public static BA processBA(Class<?> module) {
        try {
            return (BA) module.getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        BA target = processBA(module(ba, component));
        return target == null ? null : target.raiseEvent(null, sub);
    }

    /**
     * Runs the sub after the current event returns; a service that is not running is started
     * first, and the sub runs once it is created.
     */
    public static void CallSubDelayed2(final BA ba, Object component, final String sub, final Object arg) throws Exception {
        final Class<?> c = module(ba, component);
        BA target = processBA(c);
        if (Service.class.isAssignableFrom(c) && (target == null || target.service == null)) {
            ServiceHelper.callWhenCreated(c, sub, arg);
            ba.context.startService(new Intent(ba.context, c));
            return;
        }
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                BA t = processBA(c);
                if (t != null)
                    t.raiseEvent(null, sub, arg);
            }
        });
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, module(ba, activity));
        Context c = ba.currentActivity();
        if (c == null) {
            c = ba.context;
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    /** An empty name stands for the service that owns the BA. */
    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        if ("".equals(service))
            ba.service.stopSelf();
        else
            ba.context.stopService(new Intent(ba.context, module(ba, service)));
    }
}
