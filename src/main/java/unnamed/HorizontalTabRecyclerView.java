/*
 * Keeps keyboard focus in a horizontal tab strip on the selected tab, and keeps the focused tab
 * centred. The view itself is not focusable: when it gains focus, onFocusChanged hands focus to
 * the selected tab's view, or scrolls to that tab and sets pendingFocus so onScrollChanged
 * finishes the hand-off. After each draw, dispatchDraw asks the layout manager to re-centre the
 * focused tab once scrolling is idle. The selectFailed flag, set from outside, makes the next
 * scroll ask the owning tab layout to scroll and select again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.trbox.widget.TrBoxHorizontalTabLayout;

public final class HorizontalTabRecyclerView extends RecyclerView {
    private static final String TAG = "TrBoxHorizontalTabLayout";

    /**
     * Set when the selected tab had no view at focus time, and consumed by the next
     * onScrollChanged.
     */
    public boolean pendingFocus;
    public final TabLayoutManager layoutManager;
    public final TrBoxHorizontalTabLayout tabLayout;
    /**
     * Checked and cleared in onScrollChanged, which then calls tabLayout.scrollAndSelectTab.
     */
    public boolean selectFailed;

    public HorizontalTabRecyclerView(TrBoxHorizontalTabLayout tabLayout, Context context) {
        super(context, null, 0);
        this.tabLayout = tabLayout;
        // The container stays non-focusable so that focus lands on the tab views instead.
        this.setFocusable(false);
        this.layoutManager = new TabLayoutManager(this);
        this.setLayoutManager(this.layoutManager);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Log.d(TAG, "dispatchDraw: " + this.getScrollState());
        final View focusedChild = this.getFocusedChild();
        if (focusedChild == null) {
            return;
        }
        // Offset between the focused tab's center and the center of this view
        int focusTileCenter = focusedChild.getRight() - focusedChild.getWidth() / 2;
        int defaultScrollPos = this.getWidth() / 2;
        // Example: a width of 1000 and a focused tab spanning 300..500 give a centre of 400 and a
        // distance of 100, so a scroll is requested.
        int distanceSize = defaultScrollPos - focusTileCenter;
        Log.d(TAG, "needFocusVerifyScroll: distanceSize= " + distanceSize);
        if (distanceSize == 0) {
            return;
        }
        // Skipping while a scroll or fling is running avoids restarting it on every frame; the
        // check repeats on a later draw once the list is idle.
        if (this.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        Log.d(TAG, "dispatchDraw: focus scroll");
        View selectedView = this.getFocusedChild();
        RecyclerView recyclerView = this.tabLayout.recyclerView;
        // The layout manager picks the offset; the parent passed in is the tab layout's
        // recyclerView, with a null rectangle and both flags false.
        this.layoutManager.requestChildRectangleOnScreen(recyclerView, selectedView, null, false, false);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            Log.d(TAG, "onFocusChanged: mSelectedTabPosition: " + this.tabLayout.selectedTabPosition);
            Log.d(TAG, "onFocusChanged: firstPosition: " + this.layoutManager.findFirstVisibleItemPosition());
            Log.d(TAG, "onFocusChanged: lastPosition: " + this.layoutManager.findLastVisibleItemPosition());

            // The cast assumes a TabAdapterWrapper; any other adapter type throws
            // ClassCastException here.
            TabAdapterWrapper adapter = ((TabAdapterWrapper) this.getAdapter());
            if (adapter == null) {
                Log.e(TAG, "mRecyclerViewImpl Adapter is null");
                return;
            }
            // Positions at or above the item count or below zero fall back to the first tab before
            // the lookup.
            if (this.tabLayout.selectedTabPosition >= adapter.getItemCount()) {
                Log.e(TAG, "onFocusChanged: mSelectedTabPosition=" + this.tabLayout.selectedTabPosition + "; 大于adapter item count" + "所以把mSelectedTabPosition强制设置为0");
                this.tabLayout.selectedTabPosition = 0;
            }
            if (this.tabLayout.selectedTabPosition < 0) {
                Log.e(TAG, "onFocusChanged: mSelectedTabPosition=" + this.tabLayout.selectedTabPosition + "; 小于0" + "所以把mSelectedTabPosition强制设置为0");
                this.tabLayout.selectedTabPosition = 0;
            }
            int selectedPosition = this.tabLayout.selectedTabPosition;
            // findViewByPosition returns null for a position that is not currently laid out, for
            // example a tab scrolled off screen.
            View selectedView = this.layoutManager.findViewByPosition(selectedPosition);
            if (selectedView != null) {
                // FOCUS_AFTER_DESCENDANTS lets the child take focus, and the tab is made focusable
                // before requestFocus so the request can succeed.
                this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                selectedView.setFocusable(true);
                selectedView.setClickable(true);
                selectedView.setFocusableInTouchMode(true);
                selectedView.requestFocus();
                this.setFocusable(false);
                Log.d(TAG, "onFocusChanged: selectedView = " + selectedView.isFocused());
                return;
            }

            Log.d(TAG, "onFocusChanged: null");
            int tabPosition = this.tabLayout.selectedTabPosition;
            // Focus is deferred: pendingFocus is read once the scroll changes the content offset.
            this.layoutManager.scrollToPosition(tabPosition);
            this.pendingFocus = true;
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pendingFocus) {
            // Cleared first so that this block runs once per request.
            pendingFocus = false;

            int tabPosition = this.tabLayout.selectedTabPosition;
            View selectView = this.layoutManager.findViewByPosition(tabPosition);
            if (selectView == null) {
                // If the tab still has no view after the scroll, this throws
                // IllegalArgumentException reporting the position and the child count.
                throw new IllegalArgumentException("出错,找不到selectView: selectedTabPosition= " + this.tabLayout.selectedTabPosition + " child count= " + this.getChildCount());
            }
            // A tab that already has focus is left alone.
            if (!selectView.isFocused()) {
                this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                selectView.setFocusable(true);
                selectView.setClickable(true);
                selectView.setFocusableInTouchMode(true);
                this.setFocusable(false);
                selectView.requestFocus();
                Log.d(TAG, "onScrollChanged: " + selectView.isFocused());
            }
        }

        if (this.selectFailed) {
            Log.d(TAG, "onScrollChanged: requestSelectFailed");
            this.selectFailed = false;
            this.tabLayout.scrollAndSelectTab();
        }
    }
}
