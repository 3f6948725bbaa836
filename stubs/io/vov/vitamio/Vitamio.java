// Stand-in for Vitamio's loader (its native libraries are not here): the stand-in VideoView plays
// through the platform's MediaPlayer, so there is nothing to load.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
