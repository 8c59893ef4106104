// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry here serves:
// only the members this app calls. One-letter members keep the names the app's shrunk build gave
// them.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.widget.FrameLayout;

/**
 * The layout whose content BlurViews blur. With hardware rendering its children are recorded
 * into the render node k, which blur controllers draw again.
 */
public class BlurTarget extends FrameLayout {
    /** Whether hardware rendering through k can be used (API 31 and up). */
    public static final boolean l = Build.VERSION.SDK_INT >= 31;

    /** The recorded content of this layout. */
    public final RenderNode k = new RenderNode("BlurTarget");

    public BlurTarget(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (l && canvas.isHardwareAccelerated()) {
            k.setPosition(0, 0, getWidth(), getHeight());
            RecordingCanvas recording = k.beginRecording();
            super.dispatchDraw(recording);
            k.endRecording();
            canvas.drawRenderNode(k);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
