/*
 * Callbacks for page selection, scroll-state changes and scroll progress with offset.
 */
package unnamed;

public interface PageChangeListener {
    void onPageSelected(int i10);

    void onPageScrollStateChanged(int i10);

    void onPageScrolled(int i10, float f10, int i11);
}
