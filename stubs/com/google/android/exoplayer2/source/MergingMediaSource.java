// Stand-in for ExoPlayer 2's MergingMediaSource (not served): sources played together (a video and
// its subtitles).
package com.google.android.exoplayer2.source;

public class MergingMediaSource extends MediaSource {
    public final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        super(null);
        this.sources = sources;
    }
}
