/*
 * A minimal download job. _initialize records the module that should receive the result. _download
 * reads the whole response into memory on a new thread, then posts the jobdone event back to the
 * main thread. The handler checks _success and takes the bytes as text or as a bitmap.
 */
package seven.zero.ispp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a URL off the main thread, then raises jobdone(job) in the target module, with the job
 * as the sender.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    /**
     * _success and _data are written on the worker thread and read by the jobdone handler after
     * the posted event.
     */
    public boolean _success = false;
    public Object _target = null;
    /**
     * Any value the caller wants back in jobdone; imagedownloader stores the target ImageView
     * here.
     */
    public Object _tag = null;
    private byte[] _data = new byte[0];

    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        ba = _ba;
        _target = _targetmodule;
        return "";
    }

    /**
     * Returns at once. A bad URL or a failed read leaves _success false and _data as it was, yet
     * jobdone is still raised.
     */
    public String _download(final String _link) throws Exception {
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream _in = new URL(_link).openStream();
                    ByteArrayOutputStream _out = new ByteArrayOutputStream();
                    byte[] _buffer = new byte[8192];
                    int _count;
                    while ((_count = _in.read(_buffer)) > 0)
                        _out.write(_buffer, 0, _count);
                    _in.close();
                    _data = _out.toByteArray();
                    _success = true;
                } catch (Exception e) {
                    _success = false;
                }
                BA.handler.post(new Runnable() {
                    public void run() {
                        // If the target module has no BA, the result is dropped and no event is
                        // raised.
                        BA _targetba = Common.processBA((Class<?>) _target);
                        if (_targetba != null)
                            _targetba.raiseEvent(httpjob.this, "jobdone", httpjob.this);
                    }
                });
            }
        }).start();
        return "";
    }

    public String _getstring2(String _charset) throws Exception {
        return new String(_data, _charset);
    }

    public Bitmap _getbitmap() throws Exception {
        return BitmapFactory.decodeByteArray(_data, 0, _data.length);
    }
}
