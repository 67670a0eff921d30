/*
 * Shows image files in a RecyclerView, loading each thumbnail with Glide and reporting the tapped
 * file as a file uri to an ImagePickCallback. setImages supplies both the list and the callback,
 * so it has to be called before any row can be tapped.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import remove.unwanted.object.R;

/** Grid or list of image files; a tap hands the file's uri to the callback. */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {
    /**
     * Starts empty so that getItemCount is 0 before setImages is called.
     */
    private List<File> images = new ArrayList<>();
    private ImagePickCallback callback;

    public void setImages(Context context, List<File> images, ImagePickCallback callback) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up in the
        // count and rows.
        this.images = images;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = images.get(position);
        Glide.with(holder.itemView.getContext()).load(file).into(holder.imgItem);
        // The listener is set again on every bind because holders are recycled; each lambda
        // captures the file bound at that moment, so a tap reports the file the row now shows.
        holder.itemView.setOnClickListener(v -> callback.onImagePicked(Uri.fromFile(file)));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imgItem;

        Holder(View view) {
            super(view);
            imgItem = view.findViewById(R.id.imgItem);
        }
    }
}
