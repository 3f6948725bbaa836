// Stand-in for Vitamio's VideoView (its native player is not here): a SurfaceView that hands
// playback to the platform's MediaPlayer and passes its callbacks on to Vitamio's listeners.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoView extends SurfaceView {
    private MediaPlayer mediaPlayer;
    private Uri uri;
    private Map<String, String> headers;
    private boolean prepared, buffering, startWhenPrepared;
    private long seekWhenPrepared;
    private int bufferPercentage, videoLayout = 1;
    private float aspectRatio;
    private MediaController controller;
    private SurfaceHolder surface;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnSeekCompleteListener onSeekComplete;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (mediaPlayer != null)
                    mediaPlayer.getPlatformPlayer().setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (mediaPlayer != null)
                    mediaPlayer.getPlatformPlayer().setDisplay(null);
            }
        });
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        release();
        if (uri == null)
            return;
        final MediaPlayer mp = mediaPlayer = new MediaPlayer();
        android.media.MediaPlayer p = mp.getPlatformPlayer();
        p.setOnPreparedListener(x -> {
            prepared = true;
            buffering = false;
            requestLayout();
            if (onPrepared != null)
                onPrepared.onPrepared(mp);
            if (seekWhenPrepared != 0)
                seekTo(seekWhenPrepared);
            if (startWhenPrepared)
                start();
        });
        p.setOnCompletionListener(x -> {
            if (onCompletion != null)
                onCompletion.onCompletion(mp);
        });
        p.setOnErrorListener((x, what, extra) -> onError != null && onError.onError(mp, what, extra));
        p.setOnInfoListener((x, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START || what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END)
                buffering = what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
            return onInfo != null && onInfo.onInfo(mp, what, extra);
        });
        p.setOnBufferingUpdateListener((x, percent) -> {
            bufferPercentage = percent;
            if (onBufferingUpdate != null)
                onBufferingUpdate.onBufferingUpdate(mp, percent);
        });
        p.setOnSeekCompleteListener(x -> {
            if (onSeekComplete != null)
                onSeekComplete.onSeekComplete(mp);
        });
        p.setOnVideoSizeChangedListener((x, w, h) -> requestLayout());
        try {
            p.setDataSource(getContext(), uri, headers);
            if (surface != null)
                p.setDisplay(surface);
            buffering = true;
            p.prepareAsync();
        } catch (IOException e) {
            if (onError != null)
                onError.onError(mp, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mediaPlayer != null)
            mediaPlayer.getPlatformPlayer().release();
        mediaPlayer = null;
        prepared = buffering = false;
    }

    public void start() {
        if (prepared)
            mediaPlayer.getPlatformPlayer().start();
        startWhenPrepared = true;
    }

    public void pause() {
        if (isPlaying())
            mediaPlayer.getPlatformPlayer().pause();
        startWhenPrepared = false;
    }

    /** After suspend the video is opened again where it was; playback goes on. */
    public void resume() {
        if (mediaPlayer == null)
            openVideo();
        start();
    }

    public void suspend() {
        seekWhenPrepared = getCurrentPosition();
        release();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    public void seekTo(long ms) {
        if (prepared) {
            mediaPlayer.getPlatformPlayer().seekTo((int) ms);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = ms;
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getPlatformPlayer().getCurrentPosition() : seekWhenPrepared;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getPlatformPlayer().getDuration() : -1;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.getPlatformPlayer().isPlaying();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public boolean isValid() {
        return prepared;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getVideoWidth() {
        return prepared ? mediaPlayer.getPlatformPlayer().getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? mediaPlayer.getPlatformPlayer().getVideoHeight() : 0;
    }

    public float getVideoAspectRatio() {
        return getVideoHeight() == 0 ? 0 : (float) getVideoWidth() / getVideoHeight();
    }

    /** The frame at the current position, read from the video's source. */
    public Bitmap getCurrentFrame() {
        if (uri == null)
            return null;
        try (MediaMetadataRetriever r = new MediaMetadataRetriever()) {
            r.setDataSource(getContext(), uri);
            return r.getFrameAtTime(getCurrentPosition() * 1000);
        } catch (IOException e) {
            return null;
        }
    }

    public void setPlaybackSpeed(float speed) {
        if (prepared)
            mediaPlayer.getPlatformPlayer().setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null)
            mediaPlayer.getPlatformPlayer().setVolume(left, right);
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.player = this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null || event.getAction() != MotionEvent.ACTION_DOWN)
            return controller != null;
        if (controller.isShowing())
            controller.hide();
        else
            controller.show();
        return true;
    }

    /** 0 origin, 1 scale (fit inside), 2 stretch, 3 zoom (fill, cropped), 4 fit parent; aspect 0 = the video's. */
    public void setVideoLayout(int layout, float aspectRatio) {
        videoLayout = layout;
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
        float ar = aspectRatio > 0 ? aspectRatio : getVideoAspectRatio();
        if (ar > 0 && videoLayout == 0) {
            h = getVideoHeight();
            w = (int) (h * ar);
        } else if (ar > 0 && h > 0 && (videoLayout == 1 || videoLayout == 3)) {
            if ((videoLayout == 1) == ((float) w / h > ar))
                w = (int) (h * ar);
            else
                h = (int) (w / ar);
        }
        setMeasuredDimension(w, h);
    }

    // Decoder settings of Vitamio's native player: the platform player chooses these itself.
    public void setHardwareDecoder(boolean enable) {
    }

    /**
     * The size is ignored in this stub, unlike Vitamio's VideoView, which keeps it and sets it on
     * its player's buffer when it opens the video.
     */
    public void setBufferSize(int size) {
    }

    public void setVideoChroma(int chroma) {
    }

    /**
     * The quality is ignored in this stub, unlike Vitamio's VideoView, which passes it to its
     * player.
     */
    public void setVideoQuality(int quality) {
    }

    public void setAvOptions(HashMap<String, Object> options) {
    }
}
