// Stand-in for the LiquidGlass library (com.qmdeve.liquidglass), which no registry here serves:
// only the members this app calls.
package com.qmdeve.liquidglass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A glass panel. Without the library's shader it paints a white veil at the tint alpha with the
 * corner radius; blur radius and dispersion are kept but not rendered.
 */
public class LiquidGlassView extends View {
    private float cornerRadius;
    private float blurRadius;
    private float dispersion;
    private float tintAlpha;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LiquidGlassView(Context context) {
        super(context);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setDispersion(float dispersion) {
        this.dispersion = dispersion;
    }

    public void setTintAlpha(float tintAlpha) {
        this.tintAlpha = tintAlpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.argb(Math.round(tintAlpha * 255), 255, 255, 255));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);
    }
}
