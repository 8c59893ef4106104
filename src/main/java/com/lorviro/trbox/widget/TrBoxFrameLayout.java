/*
 * Frame container that draws a focus border around itself while focused, pushed outward by the
 * border drawable's own padding. The border comes from an XML attribute when present and a default
 * resource otherwise. The static rects are shared scratch space that every focused onDraw refills
 * before use.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorviro.trbox.R;

import unnamed.ColorResolver;

/**
 * FrameLayout wrapper
 */
public class TrBoxFrameLayout extends FrameLayout {

    /** 焦点边框 */
    public Drawable focusedBorder = ColorResolver.getDrawable(R.drawable.drawable_focused_border);

    /**
     * Static scratch rect reused by every instance; onDraw overwrites it with this view's drawing
     * rect before each use.
     */
    public static final Rect focusRect = new Rect();

    /**
     * Scratch rect shared by all instances. onDraw refills it from this instance's border on
     * every focused draw.
     */
    public static final Rect borderPadding = new Rect();

    public TrBoxFrameLayout(Context context) {
        this(context, null);
    }

    public TrBoxFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this the border would never be drawn.
        this.setWillNotDraw(false);
        this.setFocusable(true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EBoxFrameLayout);
        int resId = typedArray.getResourceId(R.styleable.EBoxFrameLayout_ebox_fl_focused_border, -1);
        typedArray.recycle();
        // -1 is the sentinel for an absent attribute, which keeps the default border.
        if (resId != -1) {
            this.focusedBorder = ColorResolver.getDrawable(resId);
        }
        focusedBorder.getPadding(borderPadding);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFocused()) {
            // 按边框内边距向外扩展绘制区域
            this.getDrawingRect(focusRect);
            // Example: a padding of 4 on every side around a 100x50 view at scroll 0,0 gives
            // border bounds -4,-4,104,54.
            focusedBorder.getPadding(borderPadding);
            focusRect.left -= borderPadding.left;
            focusRect.right += borderPadding.right;
            focusRect.top -= borderPadding.top;
            focusRect.bottom += borderPadding.bottom;
            focusedBorder.setBounds(focusRect);
            canvas.save();
            focusedBorder.draw(canvas);
            canvas.restore();
        }
    }

}
