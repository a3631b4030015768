// Stand-in for TrollBadgeView's PagerAdapter: the androidx PagerAdapter under the library's name.
package im.unicolas.trollbadgeview;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
