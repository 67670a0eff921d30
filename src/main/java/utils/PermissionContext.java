package utils;

import android.app.Activity;

/** The screen that asked for permissions last, for the permission callbacks. */
public class PermissionContext {
    public static Activity activity;
}
