/*
 * Dexter reports a failed permission request to onError. The error is only written to Logcat at
 * error level, and nothing else happens.
 */
package permissions;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/** Logs a Dexter error. */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    @Override
    public void onError(DexterError error) {
        Log.e("PermissionErrorListener", "Permission request error: " + error);
    }
}
