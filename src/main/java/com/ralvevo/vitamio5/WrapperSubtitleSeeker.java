/*
 * Shows subtitles for a Vitamio video in a text view by wrapping a SubtitleSeeker. Calls must
 * follow this order: Initialize builds the seeker, setSubtitleFile parses a file into
 * timedTextObject, and syncSubtitles hands that parsed object to the seeker. Until a parse
 * succeeds, timedTextObject is null, and syncSubtitles passes null. guessEncodingFromFile can
 * supply the encoding argument for setSubtitleFile.
 */
package com.ralvevo.vitamio5;

import android.util.Log;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.mozilla.universalchardet.UniversalDetector;

import subtitleFile.TimedTextFileFormat;
import subtitleFile.TimedTextObject;

import xyz.nulldev.subtitles.SubtitleSeeker;

@BA.ShortName("Vitamio_Subtitles")
@BA.ActivityObject
public class WrapperSubtitleSeeker extends AbsObjectWrapper<SubtitleSeeker> {
    private TextView subView;
    private io.vov.vitamio.widget.VideoView videoView;
    private static final String TAG = "B4A";

    public void Initialize(io.vov.vitamio.widget.VideoView videoView, TextView subtitleView) {
        // The seeker is built from the given views, which the subView and videoView fields keep.
        subView = subtitleView;
        this.videoView = videoView;
        setObject(new SubtitleSeeker(videoView, subtitleView));

    }

    public TextView getSubView() {
        return subView;
    }


    public int getSubtitleDelay() {

        return getObject().getDelay();
    }

    public void setSubtitleDelay(int delay) {
        getObject().setDelay(delay);
    }



    /**
     * Holds the result of the last successful parse. A call with an unrecognized suffix leaves it
     * unchanged.
     */
    TimedTextObject timedTextObject;
    TimedTextFileFormat subtitleFormat;

    /**
     * Only the suffixes .ass, .ssa, .srt, .stl and .xml are parsed. Any other name returns without
     * an exception and leaves both fields as they were.
     */
    public void setSubtitleFile(String subtitlefilename, String encoding) throws java.io.IOException, subtitleFile.FatalParsingException {

        // The suffix match ignores case: "movie.SRT" is parsed as SRT.
        if (subtitlefilename.toLowerCase().endsWith(".ass") || subtitlefilename.toLowerCase().endsWith(".ssa")) {
            subtitleFormat = new subtitleFile.FormatASS();
            File inputFile = new File(subtitlefilename);
            FileInputStream fs = new FileInputStream(inputFile);
            // The parser receives only the base name, so "/sdcard/a.ass" is passed as "a.ass",
            // together with the opened stream and the given encoding.
            this.timedTextObject = this.subtitleFormat.parseFile(inputFile.getName(), fs, encoding);
        } else if (subtitlefilename.toLowerCase().endsWith(".srt")) {
            subtitleFormat = new subtitleFile.FormatSRT();
            File inputFile = new File(subtitlefilename);
            FileInputStream fs = new FileInputStream(inputFile);
            this.timedTextObject = this.subtitleFormat.parseFile(inputFile.getName(), fs, encoding);
        } else if (subtitlefilename.toLowerCase().endsWith(".stl")) {
            subtitleFormat = new subtitleFile.FormatSTL();
            File inputFile = new File(subtitlefilename);
            FileInputStream fs = new FileInputStream(inputFile);
            this.timedTextObject = this.subtitleFormat.parseFile(inputFile.getName(), fs, encoding);
        } else if (subtitlefilename.toLowerCase().endsWith(".xml")) {
            // A .xml file is read as TTML.
            subtitleFormat = new subtitleFile.FormatTTML();
            File inputFile = new File(subtitlefilename);
            FileInputStream fs = new FileInputStream(inputFile);
            this.timedTextObject = this.subtitleFormat.parseFile(inputFile.getName(), fs, encoding);
        }
    }

    public void syncSubtitles() {

        // This passes whatever the last parse stored, which may be null if setSubtitleFile has not
        // succeeded.
        getObject().sync(timedTextObject);

    }

    public void deSyncSubtitles() {
        getObject().deSync();
    }

    public String guessEncodingFromFile(String filePath) throws IOException {
        // If the detector reports no charset, this value is returned.
        String detectedEncoding = "UTF-8";
        byte[] buf = new byte[4096];
        FileInputStream fis = new FileInputStream(filePath);
        UniversalDetector detector = new UniversalDetector(null);
        int nread;
        try {
            // The loop reads 4096-byte chunks until the stream ends or the detector is done. For a
            // 10000-byte file that is 4096, 4096 and 1808 bytes, unless detection finishes
            // earlier.
            while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nread);
            }
        } finally {
            fis.close();
        }
        // dataEnd runs after the read loop so the detector can settle on a charset from everything
        // it was fed.
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        if (encoding != null) {
            detectedEncoding = encoding;
        } else {
            Log.d(TAG, "No encoding detected! Returning default encoding");
        }
        // reset runs after the result is read, so the charset it returned is already stored in
        // encoding.
        detector.reset();
        Log.d(TAG, "Detected encoding = " + detectedEncoding);

        return detectedEncoding;
    }
}
