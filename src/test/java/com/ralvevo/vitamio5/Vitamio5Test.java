/*
 * Drives the com.ralvevo.vitamio5 classes under Robolectric: a video view playing a registered
 * ten-second fake file, a media controller, an outline text view, and a subtitle seeker fed SRT,
 * ASS, STL and XML timed-text files, plus charset guessing. Events reach the static Subs handlers
 * through the BA prepared before each test. Those handlers append to the shared events list, which
 * the tests compare as a string. Time moves only by idling the main looper, so every timing check
 * counts looper milliseconds, not wall time.
 */
package com.ralvevo.vitamio5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Vitamio5Test {
    /**
     * Static so the static Subs handlers can append to it; setUp clears it because it outlives
     * each test.
     */
    static final ArrayList<String> events = new ArrayList<String>();

    /**
     * Handlers that loadHtSubs registers; the prefix given to Initialize ("vv" or "mc") and the
     * event name pick the method, so a view initialised as "vv" raising prepared runs
     * _vv_prepared.
     */
    static class Subs {
        public static void _vv_prepared() { events.add("prepared"); }
        public static void _vv_seekcomplete() { events.add("seekcomplete"); }
        public static void _vv_complete() { events.add("complete"); }
        public static void _mc_shown() { events.add("shown"); }
        public static void _mc_hidden() { events.add("hidden"); }
    }

    /** Keeps the params that the host's native player drops. */
    @Implements(android.media.MediaPlayer.class)
    public static class ParamsShadow extends ShadowMediaPlayer {
        /**
         * Null until setPlaybackParams is first called, so reading it back before SetPlaybackSpeed
         * gives null.
         */
        private PlaybackParams params;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) { this.params = params; }

        @Implementation
        protected PlaybackParams getPlaybackParams() { return params; }
    }

    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "seven.zero.ispp", "x");
    /**
     * Folder the subtitle and encoding tests write their sample files into.
     */
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Before
    public void setUp() {
        events.clear();
        ba.loadHtSubs(Subs.class);
        ba.setActivityPaused(false);
        // The fake media is 10000 ms long and becomes ready 100 ms after preparing starts, so
        // idle(200) is enough for the prepared event.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/v/movie.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 100));
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; playback position and
     * controller timeouts move only through this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoView play() {
        VideoView v = new VideoView();
        // CheckVitamioLibs must report true before Initialize, or the helper fails the test.
        assertTrue(v.CheckVitamioLibs(ba));
        v.Initialize(ba, "vv");
        v.SetVideoPath("/v/movie.mp4");
        v.Start();
        return v;
    }

    @Test
    @Config(shadows = ParamsShadow.class)
    public void videoViewPlaysAndRaisesEvents() {
        VideoView v = play();
        idle(200);
        assertEquals("[prepared]", events.toString());
        v.SetPlaybackSpeed(1.5f);
        // The speed is read back through ParamsShadow, which this test's config installs in place
        // of the platform player's params handling.
        assertEquals(1.5f, v.getObject().getMediaPlayer().getPlatformPlayer().getPlaybackParams().getSpeed(), 0);
        assertTrue(v.IsPlaying());
        assertEquals(10000, v.GetDuration());
        v.SetLayout(10, 20, 100, 50);
        assertEquals(10, v.getLeft());
        assertEquals(20, v.getTop());
        idle(1000);
        // After 1000 ms of looper time the position has moved by about that much: at least 1000
        // and under 1500.
        assertTrue(v.getPosition() >= 1000 && v.getPosition() < 1500);
        // The seek raises seekcomplete; after Start, 9000 plus the 1500 ms idled passes the 10000
        // ms end, so complete follows.
        v.setPosition(9000);
        v.Pause();
        assertFalse(v.IsPlaying());
        v.Start();
        idle(1500);
        assertEquals("[prepared, seekcomplete, complete]", events.toString());
    }

    @Test
    public void mediaControllerRaisesShownHidden() {
        MediaController mc = new MediaController();
        mc.Initialize(ba, "mc");
        // Show2 takes a timeout in ms; after idling 600, past the 500, the controller has hidden
        // itself, giving the first shown and hidden pair.
        mc.Show2(500);
        assertTrue(mc.IsShowing());
        idle(600);
        assertFalse(mc.IsShowing());
        mc.Show();
        mc.Hide();
        assertEquals("[shown, hidden, shown, hidden]", events.toString());
    }

    @Test
    public void outlineTextViewTakesText() {
        OutlineTextView t = new OutlineTextView();
        t.Initialize(ba);
        View v = t.getObject();
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the width measured is the natural
        // width of the current text.
        v.measure(0, 0);
        int empty = v.getMeasuredWidth();
        t.SetText("Hello");
        v.measure(0, 0);
        assertTrue(v.getMeasuredWidth() > empty);
    }

    @Test
    public void subtitlesFollowVideo() throws Exception {
        File srt = new File(dir, "s.srt"), ass = new File(dir, "s.ass"), stl = new File(dir, "s.stl"), xml = new File(dir, "s.xml");
        Files.writeString(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHello\nthere\n\n2\n00:00:02,500 --> 00:00:03,000\nBye\n");
        Files.writeString(ass.toPath(), "[Script Info]\nTitle: t\n\n[Events]\nFormat: Layer, Start, End, Style, Text\n"
                + "Dialogue: 0,0:00:01.50,0:00:02.00,Default,{\\i1}Hi, you\\Nthere\n");
        Files.writeString(stl.toPath(), "$FontName = Arial\n00:00:01:00 , 00:00:02:12 , One|two\n");
        Files.writeString(xml.toPath(), "<tt><body><div><p begin=\"00:00:01.000\" end=\"1.5s\">A<br/>B</p></div></body></tt>");
        WrapperSubtitleSeeker s = new WrapperSubtitleSeeker();
        VideoView v = play();
        TextView label = new TextView(ba.context);
        s.Initialize(v.getObject(), label);
        assertSame(label, s.getSubView());
        // The guessed charset name is what setSubtitleFile reads the file with; syncSubtitles then
        // starts updating the label from the video position.
        s.setSubtitleFile(srt.getPath(), s.guessEncodingFromFile(srt.getPath()));
        s.syncSubtitles();
        // Cue 1 runs from 1000 to 2000 ms; about 1300 ms in, its two lines show joined by a
        // newline.
        idle(1300);
        assertEquals("Hello\nthere", label.getText().toString());
        // Near 2300 ms no cue covers the position, so the label is emptied.
        idle(1000);
        assertEquals("", label.getText().toString());
        // Near 2700 ms, a 200 ms delay makes the lookup time 2500 or 2900 depending on its sign,
        // and both lie inside cue 2 (2500 to 3000), so the test does not depend on the delay's
        // direction.
        s.setSubtitleDelay(200);
        idle(400);
        assertEquals("Bye", label.getText().toString());
        s.setSubtitleFile(ass.getPath(), "UTF-8");
        // textAt looks up the parsed cues by ms directly; the {\i1} override is dropped, \N
        // becomes a newline, and the comma survives because Text is the last Format field.
        assertEquals("Hi, you\nthere", s.timedTextObject.textAt(1500));
        s.setSubtitleFile(stl.getPath(), "UTF-8");
        // STL lines are split on |; 2400 ms lies between the one-second start and the end time
        // with its frame field.
        assertEquals("One\ntwo", s.timedTextObject.textAt(2400));
        s.setSubtitleFile(xml.getPath(), "UTF-8");
        // The end uses the 1.5s offset form: 1400 ms is inside and <br/> becomes a newline, while
        // 1500 returns empty, so the end is exclusive.
        assertEquals("A\nB", s.timedTextObject.textAt(1400));
        assertEquals("", s.timedTextObject.textAt(1500));
    }

    @Test
    public void guessEncodingFromFile() throws Exception {
        File f = new File(dir, "e.srt");
        WrapperSubtitleSeeker s = new WrapperSubtitleSeeker();
        Files.writeString(f.toPath(), "Hello there, plain text.");
        // Plain ASCII text is reported as UTF-8.
        assertEquals("UTF-8", s.guessEncodingFromFile(f.getPath()));
        String ru = "Привет! Это субтитры, записанные в кодировке Windows, чтобы её узнать по тексту. ";
        // Three copies of the Cyrillic sentence encoded as windows-1251 are reported as
        // WINDOWS-1251, in upper case.
        Files.write(f.toPath(), (ru + ru + ru).getBytes("windows-1251"));
        assertEquals("WINDOWS-1251", s.guessEncodingFromFile(f.getPath()));
        // writeString encodes as UTF-8, so the same Cyrillic mixed with accented Latin text is
        // reported as UTF-8.
        Files.writeString(f.toPath(), ru + "Ça va très bien, déjà vu.");
        assertEquals("UTF-8", s.guessEncodingFromFile(f.getPath()));
    }
}
