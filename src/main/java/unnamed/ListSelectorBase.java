package unnamed;

import java.util.List;

/**
 * Data of one home row that remembers where its list was scrolled: the first visible position
 * (size), its left offset (focusIndex) and the item that had focus (selectedIndex). Written in
 * Java so that Kotlin rows can read and set these through property syntax.
 */
public abstract class ListSelectorBase {

    public ListSelectorBase(List<?> items) {
    }

    /** First visible position of the row's list. */
    public abstract int getSize();

    public abstract List<?> getItems();

    /** Offset of the first visible item from the row's left edge. */
    public abstract int getFocusIndex();

    /** Position of the item that had focus. */
    public abstract int getSelectedIndex();

    public abstract void setFocusIndex(int value);

    public abstract void setSelectedIndex(int value);

    public abstract void moveTo(int value);
}
