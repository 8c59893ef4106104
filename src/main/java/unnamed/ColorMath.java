/*
 * Static color helpers that convert XYZ to an sRGB color int, blend two colors linearly, composite
 * one color over another, and replace a color's alpha.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorMath {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();

    public static int xyzToColor(double x, double y, double z) {
        double r;
        double g;
        double b;
        // Input is divided by 100, so it is taken on a 0–100 scale. Each matrix row gives one
        // linear RGB channel.
        double linearR = (((x * 3.2406d) + ((-1.5372d) * y)) + ((-0.4986d) * z)) / 100.0d;
        double linearG = ((((-0.9689d) * x) + (1.8758d * y)) + (0.0415d * z)) / 100.0d;
        double linearB = (((0.0557d * x) + ((-0.204d) * y)) + (1.057d * z)) / 100.0d;
        // Per channel, linear values above 0.0031308 take the power curve with exponent 1/2.4, and
        // smaller ones take the linear segment.
        if (linearR > 0.0031308d) {
            r = (Math.pow(linearR, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            r = linearR * 12.92d;
        }
        if (linearG > 0.0031308d) {
            g = (Math.pow(linearG, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            g = linearG * 12.92d;
        }
        if (linearB > 0.0031308d) {
            b = (Math.pow(linearB, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            b = linearB * 12.92d;
        }
        int red = (int) Math.round(r * 255.0d);
        // Out-of-range results are clamped to 0..255 rather than rejected.
        int clampedRed = red < 0 ? 0 : Math.min(red, 255);
        int green = (int) Math.round(g * 255.0d);
        int clampedGreen = green < 0 ? 0 : Math.min(green, 255);
        int blue = (int) Math.round(b * 255.0d);
        return Color.rgb(clampedRed, clampedGreen, blue >= 0 ? Math.min(blue, 255) : 0);
    }

    /**
     * ratio is the weight of color2. With ratio 0.25, red 200 in color1 and 100 in color2 give
     * 100 * 0.25 + 200 * 0.75 = 175; the casts truncate.
     */
    public static int blendColors(int color1, float ratio, int color2) {
        return Color.argb((int) ((Color.alpha(color2) * ratio) + (Color.alpha(color1) * (1.0f - ratio))), (int) ((Color.red(color2) * ratio) + (Color.red(color1) * (1.0f - ratio))), (int) ((Color.green(color2) * ratio) + (Color.green(color1) * (1.0f - ratio))), (int) ((ratio * Color.blue(color2)) + ((1.0f - ratio) * Color.blue(color1))));
    }

    /**
     * Draws foreground over background. The result alpha is
     * 255 - (255 - fgAlpha) * (255 - bgAlpha) / 255, so an opaque background always yields 255.
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 255 - (((255 - fgAlpha) * (255 - bgAlpha)) / 255);
        return Color.argb(alpha, compositeChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha), compositeChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha), compositeChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    public static int compositeChannel(int fgChannel, int fgAlpha, int bgChannel, int bgAlpha, int alpha) {
        // A fully transparent result would divide by zero, so the channel is 0.
        if (alpha == 0) {
            return 0;
        }
        return (((fgChannel * fgAlpha) * 255) + ((bgChannel * bgAlpha) * (255 - fgAlpha))) / (alpha * 255);
    }

    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits and puts the new alpha in the top byte; values outside 0..255 throw.
        if (alpha >= 0 && alpha <= 255) {
            return (color & 16777215) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    /** Same as withAlpha (ShadowPaints' name for it). */
    public static int setAlphaComponent(int color, int alpha) {
        return withAlpha(color, alpha);
    }
}
