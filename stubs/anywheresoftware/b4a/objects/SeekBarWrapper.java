// Replacement for the B4A runtime class SeekBarWrapper (not served): a SeekBar raising
// <event>_valuechanged(value, userChanged); a value set by code is not user changed.
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    @Override
    @BA.Hide
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new SeekBar(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (ba.subExists(eventName + "_valuechanged")) {
            getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ba.raiseEvent(seekBar, eventName + "_valuechanged", progress, fromUser);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    public void setMax(int max) {
        getObject().setMax(max);
    }

    /**
     * Only setters are given here, so the app cannot read Value or Max back, which the B4A SeekBar
     * allows.
     */
    public void setValue(int value) {
        getObject().setProgress(value);
    }
}
