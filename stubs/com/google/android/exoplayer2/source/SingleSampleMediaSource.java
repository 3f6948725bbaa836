// Stand-in for ExoPlayer 2's SingleSampleMediaSource (not served): a subtitle file read through the
// data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

public class SingleSampleMediaSource extends MediaSource {
    public final DataSource.Factory dataSourceFactory;

    /**
     * format and durationUs are ignored, unlike ExoPlayer, which uses them.
     */
    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }
}
