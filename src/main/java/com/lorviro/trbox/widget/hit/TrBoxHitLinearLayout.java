/*
 * A LinearLayout that routes each key event to a HitChecker before the input method sees it. The
 * layout also holds a settable hit direction, filter and callback.
 */
package com.lorviro.trbox.widget.hit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import unnamed.HitChecker;
import unnamed.HitFilter;
import unnamed.OnHitCallback;

public class TrBoxHitLinearLayout extends LinearLayout {

    public OnHitCallback onHitCallback = null;
    public HitFilter hitFilter = null;

    public final HitChecker hitChecker = new HitChecker(this, 1);

    /**
     * Each constructor passes through to the three-argument one, with null attrs and defStyleAttr
     * 0, so the hitChecker initializer runs once for each instance.
     */
    public TrBoxHitLinearLayout(Context context) {
        this(context, null);
    }

    public TrBoxHitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxHitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The checker runs before super, so it sees the event even when standard dispatch consumes
        // it.
        hitChecker.handleKeyEvent(event);
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * This writes straight into the checker's public field, and no value is validated here.
     */
    public void setCheckHitDirection(int checkHitDirection) {
        hitChecker.hitDirection = checkHitDirection;
    }

    public void setHitFilter(HitFilter hitFilter) {
        this.hitFilter = hitFilter;
    }

    public void setOnHitCallback(OnHitCallback onHitCallback) {
        this.onHitCallback = onHitCallback;
    }
}
