// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry here serves:
// only the members this app calls. One-letter members keep the names the app's shrunk build gave
// them.
package eightbitlab.com.blurview;

import android.graphics.Canvas;

/**
 * The controller BlurView.b(target) installs. Without a blur engine it paints the overlay color
 * over the view while blur is enabled; subclasses draw the real blur.
 */
public class DefaultBlurController implements BlurController {
    protected final BlurView blurView;
    protected final BlurTarget target;
    protected int overlayColor;
    protected float radius;
    protected boolean enabled = true;
    protected boolean autoUpdate = true;

    public DefaultBlurController(BlurView blurView, BlurTarget target, int overlayColor) {
        this.blurView = blurView;
        this.target = target;
        this.overlayColor = overlayColor;
    }

    @Override
    public BlurController c(boolean enabled) {
        this.enabled = enabled;
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurController e(int overlayColor) {
        this.overlayColor = overlayColor;
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurController m(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        return this;
    }

    @Override
    public BlurController n(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public boolean l(Canvas canvas) {
        if (enabled && overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }

    @Override
    public void destroy() {
        enabled = false;
    }
}
