// Stand-in for ExoPlayer 2's MediaSource (not served): a media URI for the player stand-in.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class MediaSource {
    public final Uri uri;

    public MediaSource(Uri uri) {
        this.uri = uri;
    }
}
