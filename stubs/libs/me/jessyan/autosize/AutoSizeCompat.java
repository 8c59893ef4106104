// Stand-in for the AndroidAutoSize library (me.jessyan:autosize), which no registry here serves:
// only the members this app calls.
package me.jessyan.autosize;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    /** The design width in dp from the manifest meta-data "design_width_in_dp"; 0 when none is set. */
    private static int designWidthInDp = -1;

    private AutoSizeCompat() {
    }

    /**
     * Scales the density of the given resources so that the screen width spans the design width
     * the app configured in its manifest. Nothing changes when no design width is configured.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        int designWidth = designWidth();
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float targetDensity = metrics.widthPixels * 1.0f / designWidth;
        float fontScale = system.density == 0f ? 1f : system.scaledDensity / system.density;
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * 160);
        metrics.scaledDensity = targetDensity * fontScale;
    }

    private static int designWidth() {
        if (designWidthInDp < 0) {
            int width = 0;
            Application app = ActivityThread.currentApplication();
            if (app != null) {
                try {
                    ApplicationInfo info = app.getPackageManager()
                            .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                    if (info.metaData != null) {
                        width = info.metaData.getInt("design_width_in_dp", 0);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    width = 0;
                }
                designWidthInDp = width;
            }
            return width;
        }
        return designWidthInDp;
    }
}
