package listeners;

import android.graphics.Bitmap;

/** Told by EraserView each time the erased bitmap changes. */
public interface BitmapUpdateListener {
    void onBitmapUpdated(Bitmap bitmap);
}
