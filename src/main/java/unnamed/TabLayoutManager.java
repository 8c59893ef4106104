package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager of a tab strip (HorizontalTabRecyclerView): a tab asked onto the
 * screen is scrolled to the centre of the strip. The rectangle is not read, so it may be null.
 */
public final class TabLayoutManager extends LinearLayoutManager {
    public final RecyclerView tabList;

    public TabLayoutManager(RecyclerView tabList) {
        super(tabList.getContext(), HORIZONTAL, false);
        this.tabList = tabList;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int dx = child.getRight() - child.getWidth() / 2 - parent.getWidth() / 2;
        if (dx == 0) {
            return false;
        }
        if (immediate) {
            parent.scrollBy(dx, 0);
        } else {
            parent.smoothScrollBy(dx, 0);
        }
        return true;
    }
}
