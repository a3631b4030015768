// Stand-in for TrollBadgeView's FragmentPagerAdapter: the androidx FragmentPagerAdapter under the
// library's name, keeping the support library's setUserVisibleHint behaviour.
package im.unicolas.trollbadgeview;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    @SuppressWarnings("deprecation")
    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
