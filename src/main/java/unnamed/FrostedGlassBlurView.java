/*
 * Draws a frosted-glass background for a FrostedGlassLayout by blurring the content of a
 * BlurTarget. On hardware-accelerated canvases, l records into blurNode only the part of the
 * target's render node under the layout, plus a margin for the blur spread. It then applies a blur
 * render effect and draws the result clipped to the layout, with optional overlays. Every other
 * case falls back to the base class drawing. c toggles a pre-draw listener on the layout's view
 * tree, and destroy detaches it and discards blurNode's display list.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.welririx.libstyle.frosted.FrostedGlassLayout;

import eightbitlab.com.blurview.BlurController;
import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.DefaultBlurController;

public final class FrostedGlassBlurView extends DefaultBlurController {

    public final FrostedGlassLayout layout;
    public final BlurTarget blurTarget;
    /**
     * Fixed at 4 by the constructor; the radius actually applied is this value times scaleFactor.
     */
    public final float blurRadius;
    public int overlayColor;
    public final int[] targetLocation = new int[2];
    public final int[] frostedLocation = new int[2];
    public final float[] matrixValues = new float[9];

    public boolean dirty;
    public int cachedWidth;
    public int cachedHeight;
    public int cachedLeft;
    public int cachedTop;

    public float scaleFactor = 1f;
    public boolean blurEnabled = true;
    public boolean destroyed;

    public int cachedOffsetX = Integer.MIN_VALUE;
    public int cachedOffsetY = Integer.MIN_VALUE;

    public final PreDrawListener preDrawListener = new PreDrawListener(this, 0);
    /**
     * The observer the pre-draw listener was added to, kept so that removal happens on that same
     * observer.
     */
    public ViewTreeObserver preDrawObserver;

    public final boolean useOverlay;

    public final RenderNode blurNode = RenderNodeFactory.create();

    public FrostedGlassBlurView(FrostedGlassLayout frostedView, BlurTarget blurTarget) {
        super(frostedView, blurTarget, 0);
        this.layout = frostedView;
        this.blurTarget = blurTarget;
        this.overlayColor = 0;
        this.blurRadius = 4f;
        this.useOverlay = true;
        c(true);
    }

    @Override
    public final BlurController c(boolean z) {
        PreDrawListener listener = preDrawListener;
        if (preDrawObserver != null && preDrawObserver.isAlive()) {
            preDrawObserver.removeOnPreDrawListener(listener);
        }
        preDrawObserver = null;
        super.c(z && !destroyed);
        if (z && !destroyed) {
            preDrawObserver = layout.getViewTreeObserver();
            preDrawObserver.addOnPreDrawListener(listener);
        }
        return this;
    }

    // True only if the view and all its ancestors have a pure, finite translation matrix
    public final boolean isUntransformed(View view) {
        while (true) {
            Matrix matrix = view.getMatrix();
            matrix.getValues(matrixValues);
            if (matrixValues.length != 9 || matrixValues[0] != 1.0f || matrixValues[1] != 0.0f || matrixValues[3] != 0.0f || matrixValues[4] != 1.0f
                    || matrixValues[6] != 0.0f || matrixValues[7] != 0.0f || matrixValues[8] != 1.0f) {
                return false;
            }
            float translateX = matrixValues[2];
            if (Float.isInfinite(translateX) || Float.isNaN(translateX)) {
                return false;
            }
            float translateY = matrixValues[5];
            if (Float.isInfinite(translateY) || Float.isNaN(translateY)) {
                break;
            }
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return true;
            }
            view = (View) parent;
        }
        return false;
    }

    @Override
    public final void destroy() {
        // Repeated calls are ignored. The listener is detached before the node's display list is
        // discarded.
        if (destroyed) return;
        c(false);
        destroyed = true;
        blurNode.discardDisplayList();
        super.destroy();
    }

    @Override
    public final BlurController e(int color) {
        overlayColor = color;
        super.e(color);
        return this;
    }

    @Override
    public final boolean l(Canvas canvas) {
        if (blurEnabled && !destroyed) {
            // Software canvases cannot draw render nodes, so they take the base class path.
            if (!canvas.isHardwareAccelerated()) {
                super.l(canvas);
                return true;
            }
            BlurTarget target = blurTarget;
            int[] targetLocation = this.targetLocation;
            target.getLocationOnScreen(targetLocation);
            View view = layout;
            int[] frostedLocation = this.frostedLocation;
            view.getLocationOnScreen(frostedLocation);
            int width = target.getWidth();
            int height = target.getHeight();
            // The layout's offset inside the target, derived from their on-screen positions.
            int offsetX = frostedLocation[0] - targetLocation[0];
            int offsetY = frostedLocation[1] - targetLocation[1];
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            float radius = blurRadius;
            float scaledRadius = this.scaleFactor * radius;
            BlurBounds bounds = null;
            // The cropped path needs several conditions: neither view may have scale, rotation or
            // skew anywhere up its parent chain, both sizes must be non-empty, the radius must be
            // positive and finite, and the layout must start before the target's right and bottom
            // edges. If any condition fails, bounds stays null.
            if (isUntransformed(view) && isUntransformed(target) && width > 0 && height > 0 && viewWidth > 0
                    && viewHeight > 0 && !Float.isInfinite(scaledRadius) && !Float.isNaN(scaledRadius)
                    && !(scaledRadius <= 0.0f) && offsetX < width && offsetY < height) {
                long left = offsetX;
                long right = viewWidth + left;
                if (right > 0L) {
                    long top = offsetY;
                    long bottom = viewHeight + top;
                    if (bottom > 0L) {
                        // Expand the visible region by the blur spread, clamped to the target
                        long margin = (long) Math.min(Math.ceil(scaledRadius * 3.0 + 2.0), Math.max(width, height));
                        int clipLeft = (int) Math.max(0L, left - margin);
                        int clipTop = (int) Math.max(0L, top - margin);
                        int clipRight = (int) Math.min(width, right + margin);
                        int clipBottom = (int) Math.min(height, bottom + margin);
                        // A clip covering the whole target gains nothing over the base path, so
                        // bounds is built only when at least one edge is cropped.
                        if (clipLeft != 0 || clipTop != 0 || clipRight != width || clipBottom != height) {
                            bounds = new BlurBounds(clipLeft, clipTop, clipRight, clipBottom, clipLeft - offsetX, clipTop - offsetY);
                        }
                    }
                }
            }
            if (bounds == null) {
                super.l(canvas);
                return true;
            }
            int boundsTop = bounds.top;
            int boundsLeft = bounds.left;
            RenderNodePositioner.setSize(blurNode, bounds.right - boundsLeft, bounds.bottom - boundsTop);
            RecordingCanvas recordingCanvas = blurNode.beginRecording();
            // Shifting by the clip origin places the clip's top-left corner at the node's origin.
            recordingCanvas.translate(-boundsLeft, -boundsTop);
            recordingCanvas.drawRenderNode(target.k);
            blurNode.endRecording();
            float effectRadius = this.scaleFactor * radius;
            RenderNode renderNode = blurNode;
            Shader.TileMode mode = Shader.TileMode.CLAMP;
            RenderNodeHelper.setRenderEffect(renderNode, RenderNodeHelper.createBlurEffect(effectRadius, effectRadius));

            int iSave = canvas.save();
            canvas.clipRect(0.0f, 0.0f, view.getWidth(), view.getHeight());
            int iSave2 = canvas.save();
            // The negative offsets move the node back so the target pixel under the layout's
            // origin lands at (0, 0), and the outer clip hides the blur margin.
            canvas.translate(bounds.offsetX, bounds.offsetY);
            canvas.drawRenderNode(blurNode);
            canvas.restoreToCount(iSave2);
            // The overlay and the tint color are drawn on top of the blur, still inside the layout
            // clip; a zero color skips drawColor.
            if (useOverlay) {
                OverlayDrawer.draw(canvas, view.getContext(), view.getWidth(), view.getHeight());
            }
            int color = overlayColor;
            if (color != 0) {
                canvas.drawColor(color);
            }
            canvas.restoreToCount(iSave);
        }
        return true;
    }

    @Override
    public final BlurController m(boolean z) {
        blurEnabled = z;
        super.m(z);
        return this;
    }

    @Override
    public final BlurController n(float f10) {
        // Invalidates the layout only when the factor actually changes, so setting the same value
        // causes no redraw.
        boolean z = scaleFactor != f10;
        scaleFactor = f10;
        super.n(f10);
        if (z) {
            layout.invalidate();
        }
        return this;
    }

}
