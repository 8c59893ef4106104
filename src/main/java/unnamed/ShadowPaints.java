/*
 * Holds the paints, colors and path used to draw shadows. setBaseColor turns one base color into
 * three alpha variants and gives the first to the ambient paint. The static color arrays come
 * paired with stop arrays of the same length, ready to build gradients.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {

  public static final int[] spotShadowColors = new int[3];

  /**
   * Three stops, one for each slot of spotShadowColors.
   */
  public static final float[] spotShadowStops = new float[] {0.0f, 0.5f, 1.0f};

  public static final int[] ambientShadowColors = new int[4];

  /**
   * The first two stops are both 0.0, so the first two colors in ambientShadowColors sit at the
   * same position.
   */
  public static final float[] ambientShadowStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};

  public final Paint ambientPaint = new Paint();
  public final Paint edgePaint;
  public final Paint blurPaint;

  public int primaryColor;
  public int secondaryColor;
  public int tertiaryColor;

  public final Path path = new Path();

  public final Paint clearPaint;

  public ShadowPaints() {
    // Runs before the other paints exist; it touches only ambientPaint, which is already created
    // by its field initializer.
    setBaseColor(BaseColor);

    this.clearPaint = new Paint();
    clearPaint.setColor(Color.TRANSPARENT);

    this.blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);

    // Copying blurPaint gives edgePaint the same dither flag and fill style.
    this.edgePaint = new Paint(blurPaint);
  }

  public final void setBaseColor(int baseColor) {
    // Alphas 68, 20 and 0 out of 255 fade the color from start to end; a black base gives
    // 0x44000000, 0x14000000 and 0x00000000.
    this.primaryColor = ColorMath.setAlphaComponent(baseColor, StartAlpha);
    this.secondaryColor = ColorMath.setAlphaComponent(baseColor, MiddleAlpha);
    this.tertiaryColor = ColorMath.setAlphaComponent(baseColor, EndAlpha);

    ambientPaint.setColor(primaryColor);
  }

  private static final int BaseColor = 0xff000000;

  private static final int StartAlpha = 68;

  private static final int MiddleAlpha = 20;

  private static final int EndAlpha = 0;
}
