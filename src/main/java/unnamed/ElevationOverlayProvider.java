/*
 * Tints a surface colour to show elevation. The enable flag, the overlay, accent and surface
 * colours, and the screen density are all read once at construction. compositeOverlay returns its
 * input unchanged unless the feature is enabled and that colour, made opaque, equals the theme
 * surface colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;

public final class ElevationOverlayProvider {
    public static final int FALLBACK_ALPHA = Math.round(51 * 0.1f);
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float displayDensity;
    public final boolean enabled;

    public ElevationOverlayProvider(Context context) {
        this.enabled = ReportUtils.resolveThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = AttrResolver.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = AttrResolver.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = AttrResolver.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public int compositeOverlay(int baseColor, float elevation) {
        // Alpha is forced to 255 before the comparison, so a translucent surface colour still
        // matches.
        if (!enabled || ColorMath.withAlpha(baseColor, 255) != surfaceColor) {
            return baseColor;
        }

        float logScale;
        if (!(displayDensity <= 0.0F) && !(elevation <= 0.0F)) {
            // Worked example: elevation 4 at density 2 gives log1p(2) ≈ 1.0986, times 4.5 ≈ 4.944,
            // plus 2 ≈ 6.944.
            logScale = (float) Math.log1p((elevation / displayDensity)) * 4.5F + 2.0F;
        } else {
            logScale = 0.0F;
        }

        // The scale is turned into a fraction and capped at 1, so 6.944 becomes about 0.069 of
        // overlay colour.
        logScale = logScale / 100.0F;
        logScale = Math.min(logScale, 1.0F);
        // The caller's alpha is kept aside so blending works on an opaque colour, and the result
        // gets that transparency back.
        int originalAlpha = Color.alpha(baseColor);
        baseColor = ColorMath.withAlpha(baseColor, 255);

        int color = AttrResolver.blendColors(baseColor, logScale, overlayColor);

        if (logScale > 0.0F && accentColor != 0) {
            // The accent is layered only when some overlay was applied and an accent colour is
            // set. It uses FALLBACK_ALPHA, which is Math.round(5.1f) = 5.
            color = ColorMath.compositeColors(ColorMath.withAlpha(accentColor, FALLBACK_ALPHA),
                                                   color);
        }

        return ColorMath.withAlpha(color, originalAlpha);
    }
}
