/*
 * Bridges a Dexter multi-permission check to a plain Runnable. Dexter hands onPermissionsChecked
 * the combined report, and the runnable runs only when every permission was granted. Otherwise a
 * short toast is shown, using PermissionContext.activity as its context, so that field must be set
 * before the request. Rationale prompts are passed straight back to Dexter, so the request goes on
 * without an explanation screen.
 */
package utils;

import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import remove.unwanted.object.R;

/** Dexter's answer: all granted runs the listener, otherwise says the permission was denied. */
public class PermissionListenerAdapter implements MultiplePermissionsListener {
    private final Runnable listener;

    public PermissionListenerAdapter(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            listener.run();
        } else {
            Toast.makeText(PermissionContext.activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
