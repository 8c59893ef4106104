/*
 * Drives a floating action button's elevation and background through platform view features.
 * updateElevation installs a StateListAnimator whose per-state animations come from
 * createElevationAnimator, except on API 21, where updateStateAnimator sets elevation and
 * translationZ directly. computePadding and shouldShowShadow share one test, so padding is
 * reserved only for the shadow-view flag or an undersized button that must meet a minimum touch
 * target. createBackground puts an optional stroke border under the tinted shape and wraps both in
 * a ripple, which setRippleColor later recolours.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ElevatedFabImpl extends FabImpl {
  /**
   * Animator last installed by updateElevation; it is replaced only while the view still holds
   * this same instance, so an animator put on the view from elsewhere stays in place.
   */
  public StateListAnimator stateListAnimator;

  public ElevatedFabImpl(FloatingActionButton view, ListenerFactory shadowViewDelegate) {
    super(view, shadowViewDelegate);
  }

  @Override
  public final float getElevation() {
    return view.getElevation();
  }

  @Override
  public final void updateStateAnimator(int[] enabledState) {
    // Only API 21 is handled here; on every other version this method does nothing and the
    // installed StateListAnimator reacts to state changes instead.
    if (Build.VERSION.SDK_INT == 21) {
      if (view.isEnabled()) {
        view.setElevation(elevation);

        if (view.isPressed()) {
          view.setTranslationZ(pressedTranslationZ);
        } else if (view.isFocused() || view.isHovered()) {
          view.setTranslationZ(hoveredFocusedTranslationZ);
        } else {
          view.setTranslationZ(0);
        }
      } else {
        view.setElevation(0);
        view.setTranslationZ(0);
      }
    }
  }

  @Override
  public final void updateElevation(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      view.refreshDrawableState();
    } else if (view.getStateListAnimator() == stateListAnimator) {

      StateListAnimator stateListAnimator = new StateListAnimator();

      // StateListAnimator runs the first entry whose state set matches, so pressed comes before
      // the hovered and focused entries, and the plain enabled entry comes after all of them.
      stateListAnimator.addState(
          PRESSED_ENABLED_STATE_SET,
          createElevationAnimator(elevation, pressedTranslationZ));
      stateListAnimator.addState(
          HOVERED_FOCUSED_ENABLED_STATE_SET,
          createElevationAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(
          FOCUSED_ENABLED_STATE_SET,
          createElevationAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(
          HOVERED_ENABLED_STATE_SET,
          createElevationAnimator(elevation, hoveredFocusedTranslationZ));

      AnimatorSet set = new AnimatorSet();

      final List<Animator> animatorList = new ArrayList<>();

      animatorList.add(
          ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));

      // On API 22 through 24 an extra 100 ms step first animates translationZ to its current value
      // before the drop to zero, so the enabled set runs three steps instead of two.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
        animatorList.add(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ()).setDuration(100));
      }
      animatorList.add(
          ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(100));

      set.playSequentially(animatorList.toArray(new Animator[0]));
      set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);

      stateListAnimator.addState(ENABLED_STATE_SET, set);
      // The empty state set matches any state, including disabled, and flattens both elevation and
      // translationZ to 0.
      stateListAnimator.addState(EMPTY_STATE_SET, createElevationAnimator(0, 0));

      this.stateListAnimator = stateListAnimator;
      view.setStateListAnimator(this.stateListAnimator);
    }

    if (shouldShowShadow()) {
      updatePadding();
    }
  }

  @Override
  public final void computePadding(Rect rect) {
    if (((FloatingActionButton) shadowViewDelegate.view).u) {
      super.computePadding(rect);
    } else if (ensureMinTouchTargetSize && view.getSizeDimension() < minTouchTargetSize) {
      // Splits the shortfall evenly, e.g. a minimum of 48 and a size of 40 give a border of 4 on
      // every side; integer division drops an odd remainder.
      int border = (minTouchTargetSize - view.getSizeDimension()) / 2;
      rect.set(border, border, border, border);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public final boolean shouldShowShadow() {
    // Uses the same two conditions as computePadding, so updateElevation recomputes padding only
    // when one of them holds.
    return ((FloatingActionButton) shadowViewDelegate.view).u
        || (ensureMinTouchTargetSize && view.getSizeDimension() < minTouchTargetSize);
  }

  @Override
  public final void createBackground(
      ColorStateList backgroundTint,
      PorterDuff.Mode backgroundTintMode,
      ColorStateList rippleColor,
      int borderWidth) {
    shapeDrawable =
        new FabShapeDrawable(shapeAppearance);
    shapeDrawable.setTintList(backgroundTint);
    if (backgroundTintMode != null) {
      shapeDrawable.setTintMode(backgroundTintMode);
    }
    shapeDrawable.attachContext(view.getContext());

    if (borderWidth > 0) {
      Context context = view.getContext();
      FabBorderDrawable border = new FabBorderDrawable(Objects.requireNonNull(shapeAppearance));
      border.topOuterStrokeColor =
          CoroutineLauncher.getColor(context, R.color.design_fab_stroke_top_outer_color);
      border.topInnerStrokeColor =
          CoroutineLauncher.getColor(context, R.color.design_fab_stroke_top_inner_color);
      border.endInnerStrokeColor =
          CoroutineLauncher.getColor(context, R.color.design_fab_stroke_end_inner_color);
      border.endOuterStrokeColor =
          CoroutineLauncher.getColor(context, R.color.design_fab_stroke_end_outer_color);
      float width = borderWidth;
      // Only a changed width resets the stroke, e.g. a borderWidth of 3 gives a stroke width of
      // 3.9999.
      if (border.borderWidth != width) {
        border.borderWidth = width;
        // the stroke paint is drawn with a scaled-up width
        border.paint.setStrokeWidth(width * 1.3333F);
        border.invalidateShader = true;
        border.invalidateSelf();
      }
      // Resolves the tint for the border's current state, keeping the previous colour when the
      // list has no entry for that state.
      if (backgroundTint != null) {
        border.currentBorderTintColor =
            backgroundTint.getColorForState(border.getState(), border.currentBorderTintColor);
      }
      border.borderTint = backgroundTint;
      border.invalidateShader = true;
      border.invalidateSelf();
      borderDrawable = border;
      // The border is the first layer, so it is drawn beneath the shape.
      Drawable[] layers = {
          borderDrawable, shapeDrawable
      };
      rippleDrawable = new LayerDrawable(layers);
    } else {
      borderDrawable = null;
      rippleDrawable = shapeDrawable;
    }

    // Both branches end here: the shape, or the border-and-shape stack, is wrapped in a ripple
    // with no mask, and that ripple becomes the content background.
    rippleDrawable = new RippleDrawable(RippleColors.convertToRippleColor(rippleColor), rippleDrawable, null);
    contentBackground = rippleDrawable;
  }

  @Override
  public final void jumpDrawableToCurrentState() {
    //do nothing.
  }

  @Override
  public final void onShadowChanged() {
    updatePadding();
  }

  @Override
  public final void setRippleColor(ColorStateList color) {
    if (rippleDrawable instanceof RippleDrawable) {
      ((RippleDrawable) rippleDrawable).setColor(RippleColors.convertToRippleColor(color));
    } else {
      super.setRippleColor(color);
    }
  }

  @Override
  public final void updateFromViewRotation() {
  }

  public final AnimatorSet createElevationAnimator(float restingElevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();
    // Elevation jumps to the resting value at once while translationZ animates over 100 ms
    // alongside it, both using the shared elevation interpolator.
    set.play(ObjectAnimator.ofFloat(view, "elevation", restingElevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
    set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
    return set;
  }
}
