/*
 * Holds the shared drawing parameters of a tinted shape drawable as a Drawable.ConstantState:
 * shape, tint lists, tint mode, alpha, scale, translation, stroke, elevation and paint style. The
 * first constructor starts from defaults around a given shape. The second copies another state so
 * a drawable can get its own. newDrawable builds a TintedDrawable around this state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TintableDrawableState extends Drawable.ConstantState {

    public ShapeModel shape;
    public ElevationOverlayProvider shapeAppearance;
    public float cornerSize;
    public ColorStateList tintList;
    public ColorStateList backgroundTintList;
    public ColorStateList strokeTintList;
    public PorterDuff.Mode tintMode;
    public Rect bounds;
    public int alpha;
    public float scaleX;
    public float scaleY;
    public int elevation;
    public float translateX;
    public float translateY;
    public int strokeWidth;
    public int mutated;
    public int cornerRadius;
    public Paint.Style paintStyle;

    public TintableDrawableState(ShapeModel shape) {
        this.tintList = null;
        this.backgroundTintList = null;
        this.strokeTintList = null;
        // Defaults are SRC_IN tint mode, opaque alpha 255, unit scale, no translation or stroke,
        // and FILL_AND_STROKE painting. The copy constructor sets the same defaults first and then
        // overwrites each one from the source.
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.bounds = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.strokeWidth = 0;
        this.mutated = 0;
        this.elevation = 0;
        this.cornerRadius = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shape = shape;
        this.shapeAppearance = null;
    }

    /**
     * Copies every field from other. The tint lists, shape and shapeAppearance are shared as
     * references. Only bounds gets a new Rect, so changing one state's bounds leaves the other's
     * untouched; a null source bounds stays null.
     */
    public TintableDrawableState(TintableDrawableState other) {
        this.tintList = null;
        this.backgroundTintList = null;
        this.strokeTintList = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.bounds = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.strokeWidth = 0;
        this.mutated = 0;
        this.elevation = 0;
        this.cornerRadius = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shape = other.shape;
        this.shapeAppearance = other.shapeAppearance;
        this.cornerSize = other.cornerSize;
        this.tintList = other.tintList;
        this.backgroundTintList = other.backgroundTintList;
        this.tintMode = other.tintMode;
        this.strokeTintList = other.strokeTintList;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.elevation = other.elevation;
        this.strokeWidth = other.strokeWidth;
        this.scaleY = other.scaleY;
        this.translateX = other.translateX;
        this.translateY = other.translateY;
        this.mutated = other.mutated;
        this.cornerRadius = other.cornerRadius;
        this.paintStyle = other.paintStyle;
        if (other.bounds != null) {
            this.bounds = new Rect(other.bounds);
        }
    }

    @Override
    public Drawable newDrawable() {
        // The drawable receives this state object itself and starts with dirty set.
        TintedDrawable drawable = new TintedDrawable(this);
        drawable.dirty = true;
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
