package listeners;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Onboarding's next: the next page, or on the last page the end of onboarding. */
public class NextPageClickListener implements View.OnClickListener {
    private final ViewPager pager;
    private final Activity activity;

    // action: the screen passes 1, its only action.
    public NextPageClickListener(ViewPager pager, Activity activity, int action) {
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int page = pager.getCurrentItem();
        if (page < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(page + 1);
        } else {
            new NavClickListener(activity, 2).onClick(v);
        }
    }
}
