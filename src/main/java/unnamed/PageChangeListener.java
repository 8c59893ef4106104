/*
 * Callbacks for page selection, scroll-state changes and scroll progress with offset.
 */
package unnamed;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
