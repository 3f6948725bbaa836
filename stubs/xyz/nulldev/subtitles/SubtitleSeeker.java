// Replacement for SubtitleSeeker (not served): while synced, shows in the TextView the caption at
// the video's position plus the delay, checked every 200 ms on the main looper.
package xyz.nulldev.subtitles;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import io.vov.vitamio.widget.VideoView;

import subtitleFile.TimedTextObject;

public class SubtitleSeeker {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private final TextView textView;
    private TimedTextObject subtitles;
    private int delay;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String text = subtitles.textAt(videoView.getCurrentPosition() + delay);
            if (!text.contentEquals(textView.getText()))
                textView.setText(text);
            handler.postDelayed(this, 200);
        }
    };

    public SubtitleSeeker(VideoView videoView, TextView textView) {
        this.videoView = videoView;
        this.textView = textView;
    }

    public int getDelay() {
        return delay;
    }

    /** In ms; a positive delay shows the captions earlier. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** Null subtitles show nothing. */
    public void sync(TimedTextObject subtitles) {
        deSync();
        this.subtitles = subtitles;
        textView.setText("");
        if (subtitles != null)
            handler.post(tick);
    }

    public void deSync() {
        handler.removeCallbacks(tick);
    }
}
