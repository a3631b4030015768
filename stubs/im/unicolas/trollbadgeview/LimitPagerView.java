// Stand-in for TrollBadgeView's LimitPagerView: the androidx ViewPager under the library's name.
package im.unicolas.trollbadgeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LimitPagerView extends ViewPager {

    public LimitPagerView(Context context) {
        super(context);
    }

    public LimitPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page listener under the library's name; any ViewPager.OnPageChangeListener is accepted.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
