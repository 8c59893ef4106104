/*
 * Updates a view each time an animator ticks, and the mode picks the behavior. In mode 0 the
 * target is an AppBarLayout: the animated float is set as the elevation of the given
 * ElevationShapeDrawable, and of the layout's F drawable when that is also one. Then the layout's
 * B collection is checked. Any other mode invalidates the parent of a toolbar view reached through
 * the target and does not use the second object.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class ElevationAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;

    public final Object shadowDrawable;

    public final int mode;

    public ElevationAnimationListener(Object target, Object shadow, int i) {
        this.mode = i;
        this.target = target;
        this.shadowDrawable = shadow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                ElevationShapeDrawable shape = (ElevationShapeDrawable) this.shadowDrawable;
                // The animated value must be a Float; an animator producing another type throws
                // ClassCastException here.
                float value = (Float) valueAnimator.getAnimatedValue();
                shape.setElevation(value);

                Drawable drawable = appBarLayout.F;
                if (drawable instanceof ElevationShapeDrawable) {
                    ((ElevationShapeDrawable) drawable).setElevation(value);
                }

                Iterator it = appBarLayout.B.iterator();
                // The update finishes normally only when B is empty; if it has any element, the
                // exception built by StringBuilderUtil.iteratorError is thrown.
                if (!it.hasNext()) {
                    break;
                } else {
                    throw StringBuilderUtil.iteratorError(it);
                }
            default:
                ((View) ((ToolbarActionBar) ((ListenerFactoryB) this.target).owner).view.getParent()).invalidate();
                break;
        }
    }
}
