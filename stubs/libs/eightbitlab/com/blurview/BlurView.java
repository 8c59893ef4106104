// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry here serves:
// only the members this app calls. One-letter members keep the names the app's shrunk build gave
// them.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose background is drawn by its blur controller. */
public class BlurView extends FrameLayout {
    /** The blur controller; draws nothing until b(target) installs one. */
    public BlurController k = new NoOpController();
    /** The overlay color. */
    public int l;
    /** Whether the blur follows every change of the target. */
    public boolean m = true;

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Blurs the given target behind this view (replaces any earlier controller). */
    public BlurController b(BlurTarget target) {
        k.destroy();
        k = new DefaultBlurController(this, target, l);
        return k;
    }

    @Override
    public void draw(Canvas canvas) {
        if (k.l(canvas)) {
            super.draw(canvas);
        }
    }

    private static final class NoOpController implements BlurController {
        @Override
        public BlurController c(boolean enabled) {
            return this;
        }

        @Override
        public BlurController e(int overlayColor) {
            return this;
        }

        @Override
        public BlurController m(boolean autoUpdate) {
            return this;
        }

        @Override
        public BlurController n(float radius) {
            return this;
        }

        @Override
        public boolean l(Canvas canvas) {
            return true;
        }

        @Override
        public void destroy() {
        }
    }
}
