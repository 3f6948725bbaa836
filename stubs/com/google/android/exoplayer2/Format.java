// Stand-in for ExoPlayer 2's Format (not served): the subtitle format; only SRT text is played here.
package com.google.android.exoplayer2;

public class Format {
    /**
     * All arguments are ignored, unlike ExoPlayer, whose Format keeps them.
     */
    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format();
    }
}
