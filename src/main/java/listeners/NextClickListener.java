package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

import remove.unwanted.object.R;
import adapters.LanguageAdapter;

/** Language screen's next: goes on with the language selected in the list. */
public class NextClickListener implements View.OnClickListener {
    private final LanguageActivity activity;

    // action: the screen passes 1, its only action.
    public NextClickListener(int action, LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        activity.onLanguageChosen(((LanguageAdapter) list.getAdapter()).getSelectedCode());
    }
}
