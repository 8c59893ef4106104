/*
 * Margin layout params extended with gravity, a decor flag, a position and a weight. Each
 * constructor only forwards to the matching MarginLayoutParams constructor, so the added fields
 * start at zero or false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public boolean isDecor;
    public int position;
    public float weight;

    public WeightedMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Reads the standard margin attributes from attrs, but none of the added fields are read here.
     */
    public WeightedMarginLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedMarginLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public WeightedMarginLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
