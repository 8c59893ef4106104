/*
 * Image view that stretches its content with FIT_XY and draws a border around itself while focused
 * or selected, pushed outward by the border's padding. Each instance keeps its own padding in
 * focusPaddingRect for drawing. The static rects are shared scratch state, and paddingRect holds
 * whichever instance last loaded a border.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorviro.trbox.R;

import unnamed.ColorResolver;

/**
 * AppCompatImageView wrapper
 */
public class TrBoxImageView extends AppCompatImageView {

    /**
     * Static scratch rect; onDraw refills it from getDrawingRect before every use.
     */
    public static final Rect drawingRect = new Rect();

    /**
     * This is static and is overwritten by every constructor and by setFocusDrawable. Each
     * instance draws with its own border's padding.
     */
    public static final Rect paddingRect = new Rect();

    private final Rect focusPaddingRect = new Rect();

    /**
     * One Drawable is shared by every instance that keeps the default; onDraw sets its bounds
     * right before drawing, so each view draws it at its own size.
     */
    public final static Drawable defaultFocusedBorder = ColorResolver.getDrawable(R.drawable.drawable_focused_border);

    public TrBoxImageView(Context context) {
        this(context, null);
    }

    public TrBoxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Drawable focusedBorder = defaultFocusedBorder;

    public TrBoxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.FIT_XY);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EBoxImageView);
        boolean isSelectedMode = typedArray.getBoolean(R.styleable.EBoxImageView_ebox_iv_selected_mode, false);
        int resId = typedArray.getResourceId(R.styleable.EBoxImageView_ebox_iv_focused_border, -1);
        typedArray.recycle();

        // In selected mode the view is not focusable, so the border shows only through
        // setSelected.
        if (isSelectedMode) {
            this.setFocusable(false);
        } else {
            this.setFocusable(true);
        }

        if (resId != -1) {
            this.focusedBorder = ColorResolver.getDrawable(resId);
        }
        // onDraw uses this cached padding, so setFocusDrawable is what keeps the border and its
        // padding in step.
        focusedBorder.getPadding(focusPaddingRect);
        paddingRect.set(focusPaddingRect);
    }

    @Override
    final public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        // Also invalidates the whole view whenever any drawable, the border included, asks for a
        // redraw.
        this.invalidate();
    }

    @Override
    final public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFocused() || isSelected()) {
            // 按边框内边距向外扩展绘制区域
            this.getDrawingRect(drawingRect);
            // Example: padding 6 left/right and 4 top/bottom on an 80x80 view at scroll 0,0 gives
            // border bounds -6,-4,86,84.
            drawingRect.left -= focusPaddingRect.left;
            drawingRect.right += focusPaddingRect.right;
            drawingRect.top -= focusPaddingRect.top;
            drawingRect.bottom += focusPaddingRect.bottom;
            focusedBorder.setBounds(drawingRect);
            canvas.save();
            focusedBorder.draw(canvas);
            canvas.restore();
        }
    }

    public void setFocusDrawable(int drawableId) {
        this.focusedBorder = ColorResolver.getDrawable(drawableId);
        focusedBorder.getPadding(focusPaddingRect);
        paddingRect.set(focusPaddingRect);
    }


}
