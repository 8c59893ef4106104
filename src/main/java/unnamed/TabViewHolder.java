/*
 * Holds a tab row's view together with its adapter and ItemViewHolder; bind only checks that item
 * is non-null.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TabViewHolder extends RecyclerView.ViewHolder implements Bindable {
    public final BaseRecyclerAdapter adapter;
    public final ItemViewHolder item;
    public Object tag;

    public TabViewHolder(BaseRecyclerAdapter adapter, View itemView, ItemViewHolder item) {
        super(itemView);

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void bind() {
        // getClass throws NullPointerException when item is null; nothing else is bound.
        this.item.getClass();

    }
}
