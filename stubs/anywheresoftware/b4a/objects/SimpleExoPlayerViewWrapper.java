// Stand-in for the B4A ExoPlayer view wrapper (ExoPlayer 2 is not served): a frame with the video
// surface and the subtitle view, for the player stand-in.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.SubtitleView;

import anywheresoftware.b4a.BA;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<SimpleExoPlayerViewWrapper.PlayerView> {
    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new PlayerView(ba.context, null));
        super.innerInitialize(ba, eventName, true);
    }

    public void setPlayer(SimpleExoPlayerWrapper player) {
        player.setView(getObject());
    }

    /** "FIT" (also "" and any other), "FILL" or "ZOOM". */
    public void setResizeMode(String mode) {
        // ExoPlayer's resize modes also include FIXED_WIDTH and FIXED_HEIGHT; this view lays those
        // out as FIT.
        getObject().resizeMode = mode;
        getObject().requestLayout();
    }

    /**
     * ExoPlayer's player view shows playback controls over the video by default; this frame holds
     * only the video surface and the subtitle view.
     */
    public static class PlayerView extends FrameLayout implements SurfaceHolder.Callback {
        final SurfaceView surface;
        final SubtitleView subtitles;
        String resizeMode = "";
        private MediaPlayer mp;
        /** The surface's holder once the surface exists. */
        private SurfaceHolder holder;
        private int videoWidth, videoHeight;

        public PlayerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            addView(surface = new SurfaceView(context));
            addView(subtitles = new SubtitleView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            surface.getHolder().addCallback(this);
        }

        public SubtitleView getSubtitleView() {
            return subtitles;
        }

        void attach(MediaPlayer mp) {
            this.mp = mp;
            subtitles.setText("");
            if (holder != null)
                mp.setDisplay(holder);
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    requestLayout();
                }
            });
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
            if (mp != null)
                mp.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.holder = null;
        }

        /** FIT shows the whole video, FILL stretches it over the view, ZOOM fills the view and crops. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int w = right - left, h = bottom - top;
            if (videoWidth == 0 || videoHeight == 0 || resizeMode.equals("FILL"))
                return;
            float sx = (float) w / videoWidth, sy = (float) h / videoHeight;
            float s = resizeMode.equals("ZOOM") ? Math.max(sx, sy) : Math.min(sx, sy);
            int sw = (int) (videoWidth * s), sh = (int) (videoHeight * s);
            surface.layout((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2);
        }
    }
}
