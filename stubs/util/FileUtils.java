// Stand-in for the Croppy crop library's FileUtils.
package util;

import android.content.Context;

import java.io.File;

import storage.FileDestination;

public class FileUtils {
    // EXTERNAL (the only type): the app's external files folder, or its cache when there is none.
    public static File createFile(FileDestination destination, Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return new File(dir, destination.name + ".jpg");
    }
}
