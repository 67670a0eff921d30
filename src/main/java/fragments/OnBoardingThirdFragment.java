/*
 * Onboarding page that only inflates its layout through Fragment's layout-taking constructor.
 */
package fragments;

import androidx.fragment.app.Fragment;

import remove.unwanted.object.R;

/** Third onboarding page. */
public class OnBoardingThirdFragment extends Fragment {
    public OnBoardingThirdFragment() {
        super(R.layout.fragment_onboarding_third);
    }
}
