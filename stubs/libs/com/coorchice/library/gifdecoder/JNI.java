// Stand-in for the GIF decoder of the SuperTextView library (com.coorchice.library), which no
// registry here serves: only the members this app calls. There is no native decoder on the JVM,
// so every handle reads as an empty 0 x 0 image and no frame is drawn.
package com.coorchice.library.gifdecoder;

import android.graphics.Bitmap;

public final class JNI {
    private JNI() {
    }

    public static int getWidth(long handle) {
        return 0;
    }

    public static int getHeight(long handle) {
        return 0;
    }

    /** Draws frame {@code frame} of the GIF into {@code bitmap}; returns the frame's delay in ms. */
    public static int gotoFrame(long handle, int frame, Bitmap bitmap) {
        return 0;
    }
}
