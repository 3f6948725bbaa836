// Stand-in for ExoPlayer 2's CaptionStyleCompat (not served): the colours and typeface of subtitles.
package com.google.android.exoplayer2.text;

import android.graphics.Typeface;

public class CaptionStyleCompat {
    public final int foregroundColor;
    public final int backgroundColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    /** edgeType 0 is none; any other draws an edge (outline) in edgeColor. */
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
