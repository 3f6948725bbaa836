// Stand-in for ExoPlayer 2's SubtitleView (not served): a TextView showing the current subtitle.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public class SubtitleView extends TextView {
    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setFixedTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    /** The edge is drawn as a shadow around the letters. */
    public void setStyle(CaptionStyleCompat style) {
        setTextColor(style.foregroundColor);
        setBackgroundColor(style.backgroundColor);
        // All edge types look alike here, unlike ExoPlayer.
        setShadowLayer(style.edgeType == 0 ? 0 : 4, 0, 0, style.edgeColor);
        setTypeface(style.typeface);
    }
}
