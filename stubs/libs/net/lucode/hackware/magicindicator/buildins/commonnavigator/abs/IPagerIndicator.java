// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: only the members this app calls, and the adapter, title and indicator types the
// app's own tab adapter implements.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The mark under the current tab; implementations are Views. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
