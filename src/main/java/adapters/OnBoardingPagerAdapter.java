/*
 * Pages a ViewPager through a fragment list that the caller fills. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Onboarding pages, in the order the screen adds them to fragments. */
public class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must be filled before the pager first asks for its count.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public OnBoardingPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
