// Stand-in for the SuperTextView library (com.coorchice.library), which no registry here serves:
// only the members this app calls. The one-letter members keep the names the app's shrunk build
// gave them: h = solid color, i = stroke color, F0 = state drawable tint, V / W = state drawable
// width / height, a0 = state drawable left padding.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that paints a solid fill behind its text. */
public class SuperTextView extends TextView {
    /** Where the state drawable sits relative to the text. */
    public enum DrawableMode {
        LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    /** State drawable tint; -99 means no tint. */
    public int F0 = -99;
    /** State drawable width. */
    public float V;
    /** State drawable height. */
    public float W;
    /** State drawable left padding. */
    public float a0;

    private int solidColor;
    private int strokeColor;
    private DrawableMode stateDrawableMode = DrawableMode.CENTER;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the solid fill color. */
    public SuperTextView h(int color) {
        solidColor = color;
        postInvalidate();
        return this;
    }

    /** Sets the stroke color; the stroke width stays 0, so no stroke is painted. */
    public SuperTextView i(int color) {
        strokeColor = color;
        postInvalidate();
        return this;
    }

    public int getDrawableTint() {
        return F0;
    }

    public float getDrawablePaddingLeft() {
        return a0;
    }

    public DrawableMode getStateDrawableMode() {
        return stateDrawableMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (solidColor != 0) {
            paint.setColor(solidColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
