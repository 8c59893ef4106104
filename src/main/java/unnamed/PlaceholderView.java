/*
 * Wraps a given View by handing it unchanged to AppState2.
 */
package unnamed;

import android.view.View;

public final class PlaceholderView extends AppState2 {
    public PlaceholderView(View placeholder) {
        super(placeholder);
    }
}
