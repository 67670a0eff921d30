/*
 * Lists languages with a flag, name and radio button, and tracks one selected index that
 * getSelectedCode reports. When attached, the adapter moves the selection to the language stored
 * in AppPreferences; a tap moves it to the tapped row and redraws every row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import remove.unwanted.object.R;
import utils.AppPreferences;
import utils.LanguageItem;

/** Language list with one selected row, the stored language at first. */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    private final List<LanguageItem> items;
    /**
     * Index into items; it stays 0, the first language, when no stored code matches, and
     * getSelectedCode then needs items to be non-empty.
     */
    private int selected = 0;

    public LanguageAdapter(List<LanguageItem> items) {
        this.items = items;
    }

    public String getSelectedCode() {
        return items.get(selected).code;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        String stored = new AppPreferences(recyclerView.getContext()).currentLanguage();
        for (int i = 0; i < items.size(); i++) {
            // The loop does not stop at a match, so if several items share the stored code the
            // last one is selected.
            if (items.get(i).code.equals(stored)) selected = i;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LanguageItem item = items.get(position);
        holder.imgFlag.setImageResource(item.flagRes);
        holder.txtLanguage.setText(item.name);
        holder.radioSelected.setChecked(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current position rather than the position it was bound with,
            // since the row may have moved since binding.
            selected = holder.getAdapterPosition();
            // A full refresh is what unchecks the previous row's radio as well as checking the new
            // one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imgFlag;
        final TextView txtLanguage;
        final RadioButton radioSelected;

        Holder(View view) {
            super(view);
            imgFlag = view.findViewById(R.id.imgFlag);
            txtLanguage = view.findViewById(R.id.txtLanguage);
            radioSelected = view.findViewById(R.id.radioSelected);
        }
    }
}
