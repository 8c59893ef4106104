// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry here serves:
// only the members this app calls. One-letter members keep the names the app's shrunk build gave
// them.
package eightbitlab.com.blurview;

import android.graphics.Canvas;

/**
 * What a BlurView draws its blur with. c = set blur enabled, e = set overlay color, m = set auto
 * update, n = set blur radius, l = draw (true when the view should then draw itself as usual).
 */
public interface BlurController {
    BlurController c(boolean enabled);

    BlurController e(int overlayColor);

    BlurController m(boolean autoUpdate);

    BlurController n(float radius);

    boolean l(Canvas canvas);

    void destroy();
}
