/*
 * Onboarding page that only inflates its layout through Fragment's layout-taking constructor.
 */
package fragments;

import androidx.fragment.app.Fragment;

import remove.unwanted.object.R;

/** First onboarding page. */
public class OnBoardingFirstFragment extends Fragment {
    public OnBoardingFirstFragment() {
        super(R.layout.fragment_onboarding_first);
    }
}
