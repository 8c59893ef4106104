// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: only the members this app calls, and the adapter, title and indicator types the
// app's own tab adapter implements.
package net.lucode.hackware.magicindicator.abs;

/** The view a MagicIndicator shows; it follows the pager's page. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
