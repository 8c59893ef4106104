/*
 * Mutable holder for an owner reference and four edge coordinates.
 */
package unnamed;

public final class LayoutAnchor {
    public androidx.recyclerview.widget.RecyclerView.ViewHolder owner;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
