/*
 * Scales a view between 1 and a target scale by driving a progress value from 0 to 1 over 150 ms
 * with a TimeAnimator and an accelerate-decelerate curve. animateTo records the start and span,
 * and onTimeUpdate turns elapsed time into progress. applyProgress writes the scale and, for a
 * ShadowOverlayContainer host, the shadow focus level.
 */
package unnamed;

import android.animation.TimeAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.leanback.R;
import androidx.leanback.widget.ShadowOverlayContainer;
import androidx.leanback.widget.ShadowOverlayHelper;

public final class FocusScaleAnimator implements TimeAnimator.TimeListener {
    public final View target;
    public final int durationMs;
    public final float scaleRange;
    /**
     * startScale and scaleDelta hold progress values, not scales: the start progress and the
     * distance to the end.
     */
    public float startScale;
    public float scaleDelta;
    public float currentProgress;
    public final TimeAnimator animator;
    public final AccelerateDecelerateInterpolator interpolator;
    public final ShadowOverlayContainer shadowContainer;

    public FocusScaleAnimator(View host, float targetScale) {
        this.target = host;
        this.durationMs = 150;
        // For example, a target of 1.2 gives a range of 0.2, so progress 0.5 scales the view to
        // 1.1.
        this.scaleRange = targetScale - 1.0F;
        this.currentProgress = 0.0f;
        this.animator = new TimeAnimator();
        this.interpolator = new AccelerateDecelerateInterpolator();
        if (host instanceof ShadowOverlayContainer) {
            this.shadowContainer = (ShadowOverlayContainer) host;
        } else {
            this.shadowContainer = null;
        }

        this.animator.setTimeListener(this);
    }

    public final void animateTo(boolean focused, boolean immediate) {
        TimeAnimator timeAnimator = this.animator;
        // Ending first stops a running animation, so a new one starts from the current progress.
        timeAnimator.end();
        float end = focused ? 1.0F : 0.0F;
        if (immediate) {
            this.applyProgress(end);
        } else if (this.currentProgress != end) {
            this.startScale = this.currentProgress;
            this.scaleDelta = end - this.currentProgress;
            timeAnimator.start();
        }
    }

    public final void applyProgress(float progress) {
        this.currentProgress = progress;
        float scale = this.scaleRange * progress + 1.0F;
        View view = this.target;
        view.setScaleX(scale);
        view.setScaleY(scale);
        ShadowOverlayContainer container = this.shadowContainer;
        if (container != null) {
            container.setShadowFocusLevel(progress);
        } else if (view.getTag(R.id.lb_shadow_impl) != null) {
            ShadowOverlayHelper.setNoneWrapperShadowFocusLevel(view, progress);
        }
    }

    @Override
    public final void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        float fraction;
        int duration;
        // totalTime is in milliseconds. At or past 150 ms the animator ends and the fraction snaps
        // to 1; at 75 ms it is 0.5, which the curve leaves at 0.5.
        if (totalTime >= (long)this.durationMs) {
            this.animator.end();
            fraction = 1.0F;
        } else {
            duration = this.durationMs;
            fraction = (float)((double)totalTime / (double)duration);
        }

        AccelerateDecelerateInterpolator timeInterpolator = this.interpolator;
        if (timeInterpolator != null) {
            fraction = timeInterpolator.getInterpolation(fraction);
        }

        // For example, going from 0.3 toward 1 (delta 0.7) at curve value 0.5 gives progress 0.65.
        this.applyProgress(fraction * this.scaleDelta + this.startScale);
    }
}
