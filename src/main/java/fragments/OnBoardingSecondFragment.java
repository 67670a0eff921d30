/*
 * Onboarding page that only inflates its layout through Fragment's layout-taking constructor.
 */
package fragments;

import androidx.fragment.app.Fragment;

import remove.unwanted.object.R;

/** Second onboarding page. */
public class OnBoardingSecondFragment extends Fragment {
    public OnBoardingSecondFragment() {
        super(R.layout.fragment_onboarding_second);
    }
}
