package callbacks;

import android.graphics.Bitmap;

/** Result of a background bitmap edit. */
public interface BitmapResultCallback {
    void onSuccess(Bitmap bitmap);

    void onError(Exception exception);
}
