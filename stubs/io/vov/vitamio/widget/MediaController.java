// Stand-in for Vitamio's MediaController (its library is not here): a plain bar with a play/pause
// button, a seek bar and the file name, for the VideoView that takes it; hidden until shown.
package io.vov.vitamio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class MediaController extends LinearLayout {
    VideoView player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageButton pause;
    private final SeekBar seekBar;
    private final TextView fileName;
    private View anchor;
    private OutlineTextView infoView;
    private boolean instantSeeking = true;
    private int animationStyle;
    private OnHiddenListener onHidden;
    private OnShownListener onShown;
    private final Runnable hider = this::hide;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getDuration() > 0)
                seekBar.setProgress((int) (1000 * player.getCurrentPosition() / player.getDuration()));
            pause.setImageResource(player != null && player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            handler.postDelayed(this, 1000);
        }
    };

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface OnShownListener {
        void onShown();
    }

    public MediaController(Context context) {
        super(context);
        pause = new ImageButton(context);
        pause.setOnClickListener(v -> {
            if (player.isPlaying())
                player.pause();
            else
                player.start();
            show();
        });
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
                if (!fromUser || player == null)
                    return;
                long position = player.getDuration() * value / 1000;
                if (instantSeeking)
                    player.seekTo(position);
                if (infoView != null)
                    infoView.setText(String.format(Locale.US, "%02d:%02d:%02d", position / 3600000, position / 60000 % 60, position / 1000 % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
                handler.removeCallbacks(hider);
                handler.removeCallbacks(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                if (!instantSeeking && player != null)
                    player.seekTo(player.getDuration() * s.getProgress() / 1000);
                if (infoView != null)
                    infoView.setText("");
                show();
            }
        });
        // Only the file name sits beside the seek bar in this stub, while Vitamio's controller
        // also shows the current and total time.
        fileName = new TextView(context);
        addView(pause);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(fileName);
        setVisibility(GONE);
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        onHidden = l;
    }

    public void setOnShownListener(OnShownListener l) {
        onShown = l;
    }

    /** The bar joins the anchor's parent and shows along the anchor's bottom edge. */
    public void setAnchorView(View anchor) {
        // In this stub the bar becomes a child of the anchor's parent, placed over the anchor's
        // bottom edge, unlike Vitamio, which floats the controller in a PopupWindow at the anchor.
        this.anchor = anchor;
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        ((ViewGroup) anchor.getParent()).addView(this);
    }

    public void setAnimationStyle(int style) {
        animationStyle = style;
    }

    public void setFileName(String name) {
        fileName.setText(name);
    }

    public void setInfoView(OutlineTextView view) {
        infoView = view;
    }

    public void setInstantSeeking(boolean instant) {
        instantSeeking = instant;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        pause.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        show(3000);
    }

    /** Hides again after the timeout in ms; 0 keeps it shown. */
    public void show(int timeout) {
        if (!isShowing()) {
            if (anchor != null) {
                setX(anchor.getX());
                setY(anchor.getY() + anchor.getHeight() - getHeight());
            }
            setVisibility(VISIBLE);
            animate(android.R.attr.windowEnterAnimation);
            if (onShown != null)
                onShown.onShown();
        }
        handler.removeCallbacks(hider);
        handler.removeCallbacks(progress);
        handler.post(progress);
        if (timeout > 0)
            handler.postDelayed(hider, timeout);
    }

    public void hide() {
        handler.removeCallbacks(hider);
        handler.removeCallbacks(progress);
        if (!isShowing())
            return;
        animate(android.R.attr.windowExitAnimation);
        setVisibility(GONE);
        if (onHidden != null)
            onHidden.onHidden();
    }

    /** Plays the enter or exit animation of the style given to setAnimationStyle. */
    private void animate(int attr) {
        if (animationStyle == 0)
            return;
        TypedArray a = getContext().obtainStyledAttributes(animationStyle, new int[] {attr});
        int anim = a.getResourceId(0, 0);
        a.recycle();
        if (anim != 0)
            startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
    }
}
