// Stand-in for Vitamio's MediaPlayer (its native player is not here): holds the platform's
// MediaPlayer that the stand-in VideoView plays through, and Vitamio's listener interfaces.
package io.vov.vitamio;

public class MediaPlayer {
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();

    public android.media.MediaPlayer getPlatformPlayer() {
        return player;
    }

    /** The platform player adapts HTTP live streams by itself. */
    public void setAdaptiveStream(boolean adaptive) {
    }

    /** The platform player cannot amplify: its volume stops at 1. */
    public void setAudioAmplify(float amplify) {
        player.setVolume(amplify, amplify);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }
}
