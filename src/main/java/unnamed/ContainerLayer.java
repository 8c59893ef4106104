/*
 * Draws a layer whose content is a group of shapes. The layer's shapes are wrapped in a group
 * model named __container, and every draw, bounds and key-path call is handed to the resulting
 * ShapeContentGroup. Shadow and delegating-holder settings missing on this layer are taken from
 * the parent layer's model.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContainerLayer extends DrawingLayer {
    public final CompositeLayer parentLayer;
    public final ShapeContentGroup contentsLayer;

    public ContainerLayer(AnimDrawable lottieDrawable, LayerModel layer, CompositeLayer parentLayer, AnimComposition lottieComposition) {
        super(lottieDrawable, layer);
        this.parentLayer = parentLayer;
        ShapeGroupModel shapeGroup = new ShapeGroupModel("__container", false, layer.shapes);
        this.contentsLayer = new ShapeContentGroup(lottieDrawable, this, shapeGroup, lottieComposition);
        List list = Collections.EMPTY_LIST;
        contentsLayer.setContents(list, list);
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean drawLayer) {
        super.getBounds(rectF, matrix, drawLayer);
        // Super computes the layer's own bounds first; the shapes are then measured with this
        // layer's boundsMatrix rather than the matrix passed in.
        this.contentsLayer.getBounds(rectF, this.boundsMatrix, drawLayer);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
        this.contentsLayer.draw(canvas, matrix, alpha);
    }

    @Override
    public final DelegatingHolder getDelegatingHolder() {
        DelegatingHolder delegatingHolder = this.layerModel.delegatingHolder;
        // The result is null only when neither this layer's model nor the parent's has a holder;
        // getShadowEffect falls back the same way.
        return delegatingHolder != null ? delegatingHolder : this.parentLayer.layerModel.delegatingHolder;
    }

    @Override
    public final ShadowEffect getShadowEffect() {
        ShadowEffect shadowEffect = this.layerModel.shadowEffect;
        return shadowEffect != null ? shadowEffect : this.parentLayer.layerModel.shadowEffect;
    }

    @Override
    public final void resolveChildKeyPath(PathKey keyPath, int depth, ArrayList fullPathList, PathKey keyPathElement) {
        this.contentsLayer.resolveKeyPath(keyPath, depth, fullPathList, keyPathElement);
    }
}
