package com.ralvevo.vitamio5;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import io.vov.vitamio.Vitamio;

@BA.Author("Jane Doe / John Roe")
@BA.ShortName("Vitamio_VideoView")
@BA.Version(5.23f)
@BA.ActivityObject
public class VideoView extends ViewWrapper<io.vov.vitamio.widget.VideoView> {


    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK	= 200;
    public static final int MEDIA_ERROR_UNKNOWN				= 1;


    public static final int VIDEO_LAYOUT_ORIGIN = 0;          //Intrinsic resolution
    public static final int VIDEO_LAYOUT_SCALE = 1;           //Scale to the extent that there are black edges on top and bottom or on both sides
    public static final int VIDEO_LAYOUT_STRETCH = 2;         //Stretch picture to fill the screen(fmax*w x fmax*y)
    public static final int VIDEO_LAYOUT_ZOOM = 3;            //Cropped to fill the entire screen after scale
    public static final int VIDEO_LAYOUT_FIT_PARENT = 4;      //Fill parent(w x h)
    public static final int VIDEO_QUALITY_HIGH = 16;            //High Quality
    public static final int VIDEO_QUALITY_MEDIUM = 0;           //Medium Quality
    public static final int VIDEO_QUALITY_LOW = -16;            //Low Quality
    /**
     * Records the value last passed to SetVideoLayout. It starts as VIDEO_LAYOUT_SCALE and is not
     * read back from the native view.
     */
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    Context mContext;
    BA pBA;


    /**
     * @param ba                pass the ba param from your Activity, Service or Receiver
     * @param EventName pass the string that prefixes your events from $Sub to _
     *                              For example if you are starting VideoView1.Initialize from Activity_Create you would pass "VideoView1"
     */
    @Override
    public void Initialize(BA ba, String EventName) {
        super.Initialize(ba, EventName);
    }

    public boolean CheckVitamioLibs(BA ba)
    {
        // The check runs against the activity of the given BA, not the one passed to Initialize.
        return Vitamio.isInitialized(ba.activity);
    }

    @Override
    @BA.Hide
    public void innerInitialize(final BA pBA, final String pEventName, final boolean pKeepOldObject) {

        final io.vov.vitamio.widget.VideoView vidView;
        //prevent duplicate event registration
        if (!pKeepOldObject) {
            vidView = new io.vov.vitamio.widget.VideoView(pBA.context);

            // Each listener is attached only when the matching sub exists, e.g.
            // "VideoView1_buffering" for event name "VideoView1".
            if (pBA.subExists(pEventName + "_buffering")) {
                vidView.setOnBufferingUpdateListener(new io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(io.vov.vitamio.MediaPlayer mp, int percent) {
                        // Events are dropped while the activity is paused, so a paused activity
                        // never receives playback callbacks.
                        if (!pBA.isActivityPaused()) {
                            pBA.raiseEvent(VideoView.this, pEventName + "_buffering", percent);
                        }
                    }
                });
            }
            if (pBA.subExists(pEventName + "_complete")) {
                vidView.setOnCompletionListener(new io.vov.vitamio.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(io.vov.vitamio.MediaPlayer mp) {
                        if (!pBA.isActivityPaused()) {
                            pBA.raiseEvent(VideoView.this, pEventName + "_complete");
                        }
                    }
                });
            }
            if (pBA.subExists(pEventName + "_error")) {
                vidView.setOnErrorListener(new io.vov.vitamio.MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
                        if (!pBA.isActivityPaused()) {
                            // The Boolean returned by the _error sub becomes the return value of
                            // onError. Only what is forwarded; extra is not.
                            return  (Boolean) pBA.raiseEvent(VideoView.this, pEventName + "_error", what);
                        }
                        // While paused, the error is reported as not handled.
                        return false;
                    }
                });
            }
            if (pBA.subExists(pEventName + "_info")) {
                vidView.setOnInfoListener(new io.vov.vitamio.MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
                        if (!pBA.isActivityPaused()) {
                            // Both what and extra are forwarded, and the sub's Boolean is returned
                            // as the onInfo result.
                            return  (Boolean) pBA.raiseEvent(VideoView.this, pEventName + "_info", what, extra);
                        }
                        // While paused, the info is reported as not handled.
                        return false;
                    }
                });
            }
            if (pBA.subExists(pEventName + "_prepared")) {
                vidView.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(io.vov.vitamio.MediaPlayer mp) {
                        if (!pBA.isActivityPaused()) {
                            pBA.raiseEvent(VideoView.this, pEventName + "_prepared");
                        }
                    }
                });
            }
            if (pBA.subExists(pEventName + "_seekcomplete")) {
                vidView.setOnSeekCompleteListener(new io.vov.vitamio.MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(io.vov.vitamio.MediaPlayer mp) {
                        if (!pBA.isActivityPaused()) {
                            pBA.raiseEvent(VideoView.this, pEventName + "_seekcomplete");
                        }
                    }
                });
            }
            // The native view is stored before the base initialization, which always runs with
            // keep set to true.
            setObject(vidView);
        }
        // Passing true makes the base class keep the object stored above, or the existing one when
        // pKeepOldObject was already true.
        super.innerInitialize(pBA, pEventName, true);

    }

    /**
     * Get the current frame
     *
     * @return the current frame
     */
    public Bitmap getCurrentFrame() {
        return getObject().getCurrentFrame();
    }

    /**
     * Get the buffer percentage
     *
     * @return the current buffering percentage
     */
    public int GetBufferPercentage() {
        return getObject().getBufferPercentage();
    }

    /**
     * Get the current position
     *
     * @return the current position
     */
    public long GetCurrentPosition() {
        return getObject().getCurrentPosition();
    }

    /**
     * Get the media file duration
     *
     * @return the duration for this video
     */
    public long GetDuration() {
        return getObject().getDuration();
    }

    public long getPosition() {
        // Same value as GetCurrentPosition; exposed as a Position property.
        return getObject().getCurrentPosition();
    }



    /**
     * @return the intrinsic aspect ratio of this video
     */
    public float GetVideoAspectRatio() {
        return getObject().getVideoAspectRatio();
    }

    /**
     * @return the video height
     */
    public int GetVideoHeight() {
        return getObject().getVideoHeight();
    }




    /**
     * {@link #VIDEO_LAYOUT_ORIGIN} or {@link #VIDEO_LAYOUT_SCALE} or {@link #VIDEO_LAYOUT_STRETCH} or {@link #VIDEO_LAYOUT_ZOOM} or {@link #VIDEO_LAYOUT_FIT_PARENT}
     *
     * @return the current video layout
     */
    public int GetVideoLayout() {
        // Returns the stored field, so a layout applied other than through SetVideoLayout is not
        // reflected here.
        return mVideoLayout;
    }

    /**
     * @return the video width
     */
    public int GetVideoWidth() {
        return getObject().getVideoWidth();
    }

    /**
     * @return true if the media is buffering
     */
    public boolean IsBuffering() {
        return getObject().isBuffering();
    }

    /**
     * Set the hardware decoder
     *
     * @param enable   true for enable the hardware decoder false for disable
     */
    public void setHardwareDecoder(boolean enable) {
        getObject().setHardwareDecoder(enable);
    }
    /**
     * @return true if the media is playing
     */
    public boolean IsPlaying() {
        return getObject().isPlaying();
    }

    /**
     * Check the video is valid
     *
     * @return true video is valid
     */
    public boolean IsValid() {
        return getObject().isValid();
    }


    /**
     * Pause the media
     */
    public void Pause() {
        getObject().pause();
    }


    public void Resume() {
        getObject().resume();
    }

    /**
     * Seek to the position
     *
     * @param pos the target position
     */
    public void SeekTo(long pos) {
        getObject().seekTo(pos);
    }

    /**
     * Set the buffer size
     *
     * @param size the buffer size
     */
    public void SetBufferSize(int size) {
        getObject().setBufferSize(size);
    }


    public void SetAdaptiveStream(boolean adaptiveStream) {
        // Goes through getMediaPlayer, so it needs a media player already present on the native
        // view.
        getObject().getMediaPlayer().setAdaptiveStream(adaptiveStream);
    }

    public void setAudioAmplify(float mAudioAmplify) {
        // Also goes through getMediaPlayer and has the same requirement.
        getObject().getMediaPlayer().setAudioAmplify(mAudioAmplify);
    }

    @Override
    public void SetLayout(int Left, int Top, int Width, int Height) {
        super.SetLayout(Left, Top, Width, Height);
    }

    /**
     * Set the media controller
     *
     * @param controller the controller
     */
    public void SetMediaController(io.vov.vitamio.widget.MediaController controller) {
        getObject().setMediaController(controller);
    }

    /**
     * Set the playback speed
     *
     * @param speed the target speed
     */
    public void SetPlaybackSpeed(float speed) {
        getObject().setPlaybackSpeed(speed);
    }

    /**
     * Seek to the position
     *
     * @param pos the position to seek
     */
    public void setPosition(int pos) {
        // The int position widens to long for seekTo.
        getObject().seekTo(pos);
    }

    /**
     * Set the video chroma
     *
     * @param chroma the video chroma
     */
    public void SetVideoChroma(int chroma) {
        getObject().setVideoChroma(chroma);
    }

    /**
     * Set the video layout
     *
     * @param layout the layout need to set
     * @param aspect the video aspect ratio
     */
    public void SetVideoLayout(int layout, float aspect) {
        // The native view is updated first, and the field then records the layout that was
        // requested.
        getObject().setVideoLayout(layout, aspect);
        mVideoLayout = layout;
    }

    /**
     * Set the video path
     *
     * @param videoPath video path need to set
     */
    public void SetVideoPath(String videoPath) {
        getObject().setVideoPath(videoPath);
    }

    /**
     * Set the Video uri
     *
     * @param videoUri set the video uri
     */
    public void SetVideoUri(Uri videoUri) {
        getObject().setVideoURI(videoUri);
    }

    /**
     * Value of video quality
     *
     * @param quality {@link #VIDEO_QUALITY_HIGH} {@link #VIDEO_QUALITY_MEDIUM} {@link #VIDEO_QUALITY_LOW}
     */
    public void SetVideoQuality(int quality) {
        getObject().setVideoQuality(quality);
    }

    /**
     * Set the volume for both channels.
     *
     * @param left  left channel
     * @param right right channel
     */
    public void SetVolume(float left, float right) {
        getObject().setVolume(left, right);
    }
    /**
     * Start the media
     */
    public void Start() {
        getObject().start();
    }
    /**
     * Stop the playback
     */
    public void StopPlayback() {
        getObject().stopPlayback();
    }

    /**
     * Suspend the video
     */
    public void Suspend() {
        getObject().suspend();
    }

    public void SetVideoPathWithHeaders(String VideoPath, anywheresoftware.b4a.objects.collections.Map Headers)
    {
        // Copies the B4A map into a java.util.Map. Every key and value must be a String, or the
        // cast throws ClassCastException.
        java.util.Map<String, String> headerMap = new java.util.HashMap();
        int size = Headers.getSize();
        // An empty map gives an empty header map.
        for (int i = 0; i < size; i++)
        {
            headerMap.put((String) Headers.GetKeyAt(i), (String) Headers.GetValueAt(i));
        }
        // The path is parsed as a URI, so a plain file path and a URL are both accepted as given.
        Uri videoUri = Uri.parse(VideoPath);
        getObject().setVideoURI(videoUri, headerMap);

    }

    public void SetAVOptions(anywheresoftware.b4a.objects.collections.Map AVOptions)
    {
        // Same copy as for headers. Keys and values must be Strings.
        java.util.HashMap<String, Object> options = new java.util.HashMap();
        int size = AVOptions.getSize();
        for (int i = 0; i < size; i++)
        {
            // The copied map is then passed to setAvOptions as a HashMap.
            options.put((String) AVOptions.GetKeyAt(i), (String) AVOptions.GetValueAt(i));
        }
        getObject().setAvOptions(options);
    }

}
