// Stand-in for the B4A ExoPlayer wrapper (ExoPlayer 2 is not served): the platform's MediaPlayer plays
// the media sources; a merged SRT subtitle source shows in the player view. Raises <event>_complete
// and <event>_error(message).
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import subtitleFile.FormatSRT;
import subtitleFile.TimedTextObject;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SimpleExoPlayerWrapper {
    /** Read by the app through reflection. */
    public final Player player = new Player();
    private BA ba;
    private String eventName;
    private MediaPlayer mp;
    private boolean prepared, playWhenReady;
    private int pendingPosition;
    private final ArrayList<Object> queue = new ArrayList<Object>();
    private TimedTextObject subtitles;
    private final Events events = new Events();
    private SimpleExoPlayerViewWrapper.PlayerView view;

    /** The playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public static class Player {
        int state = 1;

        public int getPlaybackState() {
            return state;
        }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public Object CreateHLSSource(String url) {
        // Unlike the B4A ExoPlayer library, which builds an HLS-specific source, this stub returns
        // the same plain URI source as CreateUriSource and leaves the stream to MediaPlayer.
        return CreateUriSource(url);
    }

    public Object CreateUriSource(String uri) {
        return new MediaSource(Uri.parse(uri));
    }

    /** The sources play one after the other. */
    public Object CreateListSource(List sources) {
        return new ArrayList<Object>(sources.getObject());
    }

    public DataSource.Factory createDefaultDataFactory() {
        return new DataSource.Factory() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                // Goes through the ContentResolver, which opens content, file and android.resource
                // URIs but not http ones, whereas ExoPlayer's default data source also reads
                // network URIs.
                return ba.context.getContentResolver().openInputStream(uri);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public void Prepare(Object source) {
        queue.clear();
        if (source instanceof java.util.List)
            queue.addAll((java.util.List<Object>) source);
        else
            queue.add(source);
        pendingPosition = 0;
        playNext();
    }

    private void playNext() {
        if (mp != null)
            mp.release();
        prepared = false;
        subtitles = null;
        player.state = 2;
        mp = new MediaPlayer();
        mp.setOnPreparedListener(events);
        mp.setOnCompletionListener(events);
        mp.setOnErrorListener(events);
        mp.setOnInfoListener(events);
        if (view != null)
            view.attach(mp);
        MediaSource source = (MediaSource) queue.remove(0);
        MediaSource[] parts = source instanceof MergingMediaSource ? ((MergingMediaSource) source).sources : new MediaSource[] {source};
        try {
            for (MediaSource s : parts) {
                // Every single-sample part is parsed as SRT in UTF-8, whatever format it was
                // given, while ExoPlayer chooses the subtitle parser from the format's MIME type.
                if (s instanceof SingleSampleMediaSource)
                    subtitles = new FormatSRT().parseFile(s.uri.toString(), ((SingleSampleMediaSource) s).dataSourceFactory.open(s.uri), "UTF-8");
                else
                    mp.setDataSource(ba.context, s.uri);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    private void fail(final String message) {
        player.state = 1;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                ba.raiseEvent(SimpleExoPlayerWrapper.this, eventName + "_error", message);
            }
        });
    }

    void setView(SimpleExoPlayerViewWrapper.PlayerView view) {
        this.view = view;
        if (mp != null)
            view.attach(mp);
    }

    private void start() {
        mp.start();
        BA.handler.removeCallbacks(events);
        if (subtitles != null)
            BA.handler.post(events);
    }

    public void Play() {
        playWhenReady = true;
        if (prepared)
            start();
    }

    public void Pause() {
        playWhenReady = false;
        if (prepared)
            mp.pause();
    }

    public long getPosition() {
        return prepared ? mp.getCurrentPosition() : pendingPosition;
    }

    public void setPosition(int position) {
        if (prepared)
            mp.seekTo(position);
        else
            pendingPosition = position;
    }

    public long getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    /** The MediaPlayer's listeners, and (as a Runnable) the subtitle update while playing. */
    private class Events implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, Runnable {
        @Override
        public void onPrepared(MediaPlayer m) {
            prepared = true;
            player.state = 3;
            if (pendingPosition > 0)
                m.seekTo(pendingPosition);
            pendingPosition = 0;
            if (playWhenReady)
                start();
        }

        @Override
        public void onCompletion(MediaPlayer m) {
            if (!queue.isEmpty()) {
                playNext();
                return;
            }
            player.state = 4;
            ba.raiseEvent(SimpleExoPlayerWrapper.this, eventName + "_complete");
        }

        @Override
        public boolean onError(MediaPlayer m, int what, int extra) {
            fail("MediaPlayer error " + what + " (" + extra + ")");
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer m, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
                player.state = 2;
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                player.state = 3;
            return false;
        }

        @Override
        public void run() {
            if (mp == null || !mp.isPlaying())
                return;
            if (view != null)
                view.subtitles.setText(subtitles.textAt(mp.getCurrentPosition()));
            BA.handler.postDelayed(this, 100);
        }
    }
}
