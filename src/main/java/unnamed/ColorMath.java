/*
 * Static color helpers that convert XYZ to an sRGB color int, blend two colors linearly, composite
 * one color over another, and replace a color's alpha.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorMath {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();

    public static int xyzToColor(double d10, double d11, double d12) {
        double d13;
        double d14;
        double d15;
        // Input is divided by 100, so it is taken on a 0–100 scale. Each matrix row gives one
        // linear RGB channel.
        double d16 = (((d10 * 3.2406d) + ((-1.5372d) * d11)) + ((-0.4986d) * d12)) / 100.0d;
        double d17 = ((((-0.9689d) * d10) + (1.8758d * d11)) + (0.0415d * d12)) / 100.0d;
        double d18 = (((0.0557d * d10) + ((-0.204d) * d11)) + (1.057d * d12)) / 100.0d;
        // Per channel, linear values above 0.0031308 take the power curve with exponent 1/2.4, and
        // smaller ones take the linear segment.
        if (d16 > 0.0031308d) {
            d13 = (Math.pow(d16, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            d13 = d16 * 12.92d;
        }
        if (d17 > 0.0031308d) {
            d14 = (Math.pow(d17, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            d14 = d17 * 12.92d;
        }
        if (d18 > 0.0031308d) {
            d15 = (Math.pow(d18, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            d15 = d18 * 12.92d;
        }
        int red = (int) Math.round(d13 * 255.0d);
        // Out-of-range results are clamped to 0..255 rather than rejected.
        int clampedRed = red < 0 ? 0 : Math.min(red, 255);
        int green = (int) Math.round(d14 * 255.0d);
        int clampedGreen = green < 0 ? 0 : Math.min(green, 255);
        int blue = (int) Math.round(d15 * 255.0d);
        return Color.rgb(clampedRed, clampedGreen, blue >= 0 ? Math.min(blue, 255) : 0);
    }

    /**
     * f10 is the weight of i11. With f10 0.25, red 200 in i10 and 100 in i11 give 100 * 0.25 + 200
     * * 0.75 = 175; the casts truncate.
     */
    public static int blendColors(int i10, float f10, int i11) {
        return Color.argb((int) ((Color.alpha(i11) * f10) + (Color.alpha(i10) * (1.0f - f10))), (int) ((Color.red(i11) * f10) + (Color.red(i10) * (1.0f - f10))), (int) ((Color.green(i11) * f10) + (Color.green(i10) * (1.0f - f10))), (int) ((f10 * Color.blue(i11)) + ((1.0f - f10) * Color.blue(i10))));
    }

    /**
     * Draws i10 over i11. The result alpha is 255 - (255 - a10) * (255 - a11) / 255, so an opaque
     * i11 always yields 255.
     */
    public static int compositeColors(int i10, int i11) {
        int iAlpha = Color.alpha(i11);
        int iAlpha2 = Color.alpha(i10);
        int i12 = 255 - (((255 - iAlpha2) * (255 - iAlpha)) / 255);
        return Color.argb(i12, compositeChannel(Color.red(i10), iAlpha2, Color.red(i11), iAlpha, i12), compositeChannel(Color.green(i10), iAlpha2, Color.green(i11), iAlpha, i12), compositeChannel(Color.blue(i10), iAlpha2, Color.blue(i11), iAlpha, i12));
    }

    public static int compositeChannel(int i10, int i11, int i12, int i13, int i14) {
        // A fully transparent result would divide by zero, so the channel is 0.
        if (i14 == 0) {
            return 0;
        }
        return (((i10 * i11) * 255) + ((i12 * i13) * (255 - i11))) / (i14 * 255);
    }

    public static int withAlpha(int i10, int i11) {
        // Keeps the RGB bits and puts the new alpha in the top byte; values outside 0..255 throw.
        if (i11 >= 0 && i11 <= 255) {
            return (i10 & 16777215) | (i11 << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    /** Same as withAlpha (ShadowPaints' name for it). */
    public static int setAlphaComponent(int color, int alpha) {
        return withAlpha(color, alpha);
    }
}
