package adapters;

import android.net.Uri;

/** Told which image of an ImagesAdapter was tapped. */
public interface ImagePickCallback {
    void onImagePicked(Uri uri);
}
