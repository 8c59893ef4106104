// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: only the members this app calls, and the adapter, title and indicator types the
// app's own tab adapter implements.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title; implementations are Views. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
