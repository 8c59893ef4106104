// Stand-in for androidx.leanback:leanback-tab, which no registry here serves: only the members
// this app calls. A ViewPager, as the library's is.
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class LeanbackViewPager extends ViewPager {
    public LeanbackViewPager(Context context) {
        super(context);
    }

    public LeanbackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
