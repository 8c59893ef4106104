/*
 * List item container that keeps its children in inflation order while drawing the focused child
 * last. It also supplies focus search helpers for moving into and within items of a garble list.
 * Children are cached into childViews once inflation finishes, and every index-based helper and
 * listener setter reads that cache rather than the live child list. focusSearchByDirection
 * searches inside the item when the focused view belongs to it. Otherwise it picks an entry child
 * from the item's geometry or asks the parent through FocusFinder.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppContextHolder;
import unnamed.ChildLongClickListener;
import unnamed.FocusChangeListener2;
import unnamed.ChildViewLongClickListener;
import unnamed.ChildViewClickListener;
import unnamed.ChildViewFocusChangeListener;
import unnamed.SwitchClickListener;

/**
 * 杂乱列表项容器
 */
public class TrBoxGarbleItem extends FrameLayout {

    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    public TrBoxGarbleItem(Context context) {
        this(context, null);
    }

    public TrBoxGarbleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Filled in onFinishInflate from the inflated children; it is null before that, and children
     * added later are not in it.
     */
    public View[] childViews;

    public TrBoxGarbleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focus is meant for the children: the item is not focusable and only gets a focus request
        // after its descendants decline.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(false);
        // Required for getChildDrawingOrder to be consulted when drawing.
        setChildrenDrawingOrderEnabled(true);
        setWillNotDraw(false);
    }

    @Override
    public final void bringChildToFront(View child) {
        // Children are never reordered, so indices in childViews stay valid; a known child only
        // triggers relayout and redraw, and drawing it on top is left to getChildDrawingOrder.
        int index = super.indexOfChild(child);
        if (index >= 0) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        // Moves the focused child to the last drawing slot and shifts the ones after it forward by
        // one. Example with 4 children and focus at index 1: i=0→0, 1→2, 2→3, 3→1, so child 1 is
        // drawn on top. With no focused child the order is unchanged.
        int focusTargetPosition = super.indexOfChild(getFocusedChild());

        if (focusTargetPosition == -1 || i < focusTargetPosition) {
            return i;
        }
        if (i >= focusTargetPosition && i != childCount - 1) {
            return i + 1;
        }
        return focusTargetPosition;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        childViews = new View[getChildCount()];
        for (int i = 0; i < childViews.length; i++) {
            childViews[i] = super.getChildAt(i);
        }
    }

    public final int indexOfChildView(View child) {
        for (int i = 0; i < childViews.length; i++) {
            if (childViews[i] == child) {
                return i;
            }
        }
        return -1;
    }

    public final View getCachedChild(int index) {
        if (index != -1 && index < childViews.length) {
            return childViews[index];
        }
        return null;
    }

    /*****************************焦点搜索******************************************/
    /*****************************焦点搜索******************************************/
    /*****************************焦点搜索******************************************/

    public final View focusSearchByDirection(View focused, int direction) {
        if (focused == null) {
            return null;
        }
        TrBoxGarbleItem focusParent = findGarbleItemAncestor(focused);
        AppContextHolder.log("TrBoxGarbleItem", "dispatchFocusSearchEventFromLayoutManager: parent: " + (focusParent != null ? focusParent.getClass().getSimpleName() : "null"));
        AppContextHolder.log("TrBoxGarbleItem", "dispatchFocusSearchEventFromLayoutManager: focused: " + focused);

        /* 焦点在本Group的childView上时，就在group内部找到真正的下一个焦点。*/
        if (focusParent == this) {
            // Same result as focusParent; the search is limited to this item's subtree.
            TrBoxGarbleItem focusedGroup = findGarbleItemAncestor(focused);
            View nextFocusView = FocusFinder.getInstance().findNextFocus(focusedGroup, focused, direction);
            AppContextHolder.log("TrBoxGarbleItem", "focusSearchByIdDirect:--> nextFocusedView: " + nextFocusView);
            return nextFocusView;
        }
        // Focus came from outside this item, so the entry child is chosen by direction.
        return findPerfectFocusView(focused, direction);
    }

    public View findPerfectFocusView(View focused, int focusDirection) {
        if (focused == null) {
            // A null focused view enters at the top-left focusable child.
            return findFirstFocusableChild();
        }
        View whereNeedFocus = null;
        switch (focusDirection) {
            case View.FOCUS_LEFT: {
                // 取 (right + bottom) / 2 最大的子View，即最靠右下的子View
                int count = getChildCount();
                if (count > 0) {
                    whereNeedFocus = getCachedChild(0);
                    int maxCenter = (whereNeedFocus.getBottom() + whereNeedFocus.getRight()) / 2;
                    // Ties keep the earlier child, and the winner is chosen by position alone.
                    // Example: right 200/bottom 100 scores 150 and right 300/bottom 100 scores
                    // 200, so the second wins.
                    for (int j = 1; j < count; j++) {
                        View child = getCachedChild(j);
                        int center = (child.getBottom() + child.getRight()) / 2;
                        if (maxCenter < center) {
                            whereNeedFocus = child;
                            maxCenter = center;
                        }
                    }
                }
                Log.d("TrBoxGarbleItem", "findPerfectFocusView: 左: " + (whereNeedFocus != null ? whereNeedFocus.toString() : "null"));
                break;
            }
            case View.FOCUS_RIGHT: {
                whereNeedFocus = findFirstFocusableChild();
                Log.d("TrBoxGarbleItem", "findPerfectFocusView: 右: " + (whereNeedFocus != null ? whereNeedFocus.toString() : "null"));
                break;
            }
            case View.FOCUS_DOWN: {
                Log.d("TrBoxGarbleItem", "findPerfectFocusView: 下");
                // Vertical moves are handed to FocusFinder on the parent, so they can leave this
                // item; the parent must be a ViewGroup or the cast throws.
                whereNeedFocus = FocusFinder.getInstance().findNextFocus(((ViewGroup) this.getParent()), focused, View.FOCUS_DOWN);
                break;
            }
            case View.FOCUS_UP: {
                Log.d("TrBoxGarbleItem", "findPerfectFocusView: 上");
                whereNeedFocus = FocusFinder.getInstance().findNextFocus(((ViewGroup) this.getParent()), focused, View.FOCUS_UP);
                break;
            }
        }
        // Any other direction, such as FOCUS_FORWARD, returns null.
        return whereNeedFocus;
    }

    public View findFirstFocusableChild() {
        int count = getChildCount();
        if (count <= 0) {
            return null;
        }
        // The starting limits are this item's width and height, so a child whose left or top lies
        // beyond them is skipped. A focusable child replaces the current pick when neither its
        // left nor its top exceeds the pick's, and later children win ties. Example: focusable
        // children at (0,0) and (100,0) give the first.
        int left = getWidth();
        int top = getHeight();
        View topLeftChild = null;
        for (int j = 0; j < count; j++) {
            View child = getCachedChild(j);
            if (child.isFocusable() && child.getLeft() <= left && child.getTop() <= top) {
                topLeftChild = child;
                left = child.getLeft();
                top = child.getTop();
            }
        }
        return topLeftChild;
    }

    /*****************************通用方法******************************************/
    /*****************************通用方法******************************************/
    /*****************************通用方法******************************************/

    public int getLeftFirstId() {
        return -1;
    }

    public int getRightLastId() {
        return -1;
    }


    /*****************************提供方法******************************************/
    /*****************************提供方法******************************************/
    /*****************************提供方法******************************************/

    public void bindData(Object data) {
    }

    public int getPosition() {
        ViewParent parent = getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) parent;
            // The cast requires the parent's layout manager to be a LinearLayoutManager; an item
            // not directly inside a RecyclerView, or one whose RecyclerView has no manager,
            // reports -1.
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            if (layoutManager != null) {
                return layoutManager.getPosition(this);
            }
        }
        return -1;
    }

    public static TrBoxGarbleItem findGarbleItemAncestor(View view) {
        try {
            if (view == null) {
                return null;
            }
            Object parent;
            // Walks up parents to the first TrBoxGarbleItem; reaching a TrBoxGarbleListView first
            // means the view is not inside any item and gives null.
            while ((parent = view.getParent()) != null) {
                if (parent instanceof TrBoxGarbleListView) {
                    return null;
                }
                if (parent instanceof TrBoxGarbleItem) {
                    return (TrBoxGarbleItem) parent;
                }
                // A parent that is not a View, such as the view root, makes this cast throw, and
                // the caught exception yields null.
                view = (View) parent;
            }
        } catch (ClassCastException e) {
        }
        return null;
    }


    public void setChildViewClickListener(ChildViewClickListener clickListener) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getCachedChild(i);
            // Only focusable cached children receive a listener; each wrapper holds this item
            // together with the caller's listener.
            if (view != null && view.isFocusable()) {
                view.setOnClickListener(new SwitchClickListener(this, clickListener, 6));
            }
        }
    }

    public void setChildViewLongClickListener(ChildViewLongClickListener itemLongClickListener) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getCachedChild(i);
            // Same filter as the click setter, so non-focusable children keep whatever long-click
            // handling they already had.
            if (view != null && view.isFocusable()) {
                view.setOnLongClickListener(new ChildLongClickListener(this, itemLongClickListener));
            }
        }
    }

    public void setChildViewFocusChangeListener(ChildViewFocusChangeListener focusChangeListener) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getCachedChild(i);
            // Replaces any focus listener a focusable child already had, since a View holds only
            // one.
            if (view != null && view.isFocusable()) {
                view.setOnFocusChangeListener(new FocusChangeListener2(this, focusChangeListener, 3));
            }
        }
    }
}
