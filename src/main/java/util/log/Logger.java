/*
 * Sends debug messages to the Android log under the fixed tag Logger.
 */
package util.log;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", message);
    }
}
