package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import java.util.ArrayList;

import snackbaractions.SnackbarActionListener;

public class SnackbarUtils {

    /**
     * Creates a {@link Snackbar} and shows it.
     *
     * @param anchorView    The {@link View} from which a suitable container is searched by
     *                      walking up the view hierarchy. The first {@link CoordinatorLayout} or
     *                      the content {@link FrameLayout} found is used; otherwise the outermost
     *                      other {@code FrameLayout} found is used.
     * @param message       The message displayed in the snackbar
     * @param duration      The show duration of the snackbar
     * @param actionMessage The action message of the snackbar
     * @param listener      An implementation of {@link android.view.View.OnClickListener} to be
     *                      called when user clicks the snackbar action button. The action is only
     *                      set when both this and {@code actionMessage} are not {@code null}.
     * @param callback      A callback added to the snackbar, may be {@code null}
     * @throws IllegalArgumentException if no suitable parent is found
     */
    public static void show(View anchorView, String message, int duration,
                               String actionMessage, View.OnClickListener listener,
            BaseTransientBottomBar.d_2<Snackbar> callback) {
        // Theme attributes that select the snackbar content layout
        final int[] snackbarThemeAttr = Snackbar.D;

        // Walk up from anchorView. A CoordinatorLayout or the content FrameLayout ends the walk at
        // once. Any other FrameLayout is only remembered, so the outermost such one wins.
        ViewGroup parent = null;
        View thisView = anchorView;
        do {
            if (thisView instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) thisView;
                break;
            } else if (thisView instanceof FrameLayout) {
                if (thisView.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = (ViewGroup) thisView;
                    break;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    parent = (ViewGroup) thisView;
                }
            }

            // A null anchorView still passes through the loop once. It matches no branch and
            // leaves parent null, so the call ends in the IllegalArgumentException below.
            if (thisView != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                ViewParent thisParent = thisView.getParent();
                // A parent that is not a View, such as the view root, ends the walk.
                thisView = thisParent instanceof View ? (View) thisParent : null;
            }
        } while (thisView != null);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The attributes are read from the chosen parent's theme, not the anchor's.
        final TypedArray typedArray = context.obtainStyledAttributes(snackbarThemeAttr);

        // -1 means the theme does not define the attribute.
        final int snackbarLayoutResId = typedArray.getResourceId(0, -1);
        final int actionTextColorAlphaStyleResId = typedArray.getResourceId(1, -1);
        // The two ids are plain ints, so the array can be recycled before they are used.
        typedArray.recycle();

        // The mtrl layout is used only when the theme defines both attributes. If either is
        // missing, the design layout is used.
        final boolean isContentLayoutRegistered =
                snackbarLayoutResId != -1 && actionTextColorAlphaStyleResId != -1;

        final int contentLayoutResId =
                isContentLayoutRegistered
                        ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include;

        // attachToRoot is false, so the layout gets the parent's layout params without being added
        // to it. The Snackbar constructor receives the view itself.
        final SnackbarContentLayout content =
                (SnackbarContentLayout) inflater.inflate(contentLayoutResId, parent, false);
        final Snackbar snackbar = new Snackbar(context, parent, content, content);

        ((SnackbarContentLayout) snackbar.i.getChildAt(0))
                .getMessageView()
                .setText(message);

        snackbar.k = duration;

        // If either actionMessage or listener is null, the action button is left exactly as
        // inflated.
        if (actionMessage != null && listener != null) {
            Button actionButton =
                    ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
            // A non-null but empty actionMessage hides the button and drops any listener instead
            // of showing a blank action.
            if (!TextUtils.isEmpty(actionMessage)) {
                snackbar.C = true;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionMessage);
                actionButton.setOnClickListener(new SnackbarActionListener(snackbar, listener));
            } else {
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
                snackbar.C = false;
            }
        }


        if (callback != null) {
            // The list is created on first use, so a snackbar with no callback never allocates it.
            if (snackbar.s == null) {
                snackbar.s = new ArrayList<>();
            }
            snackbar.s.add(callback);
        }

        final com.google.android.material.snackbar.h_2 snackbarManager =
                com.google.android.material.snackbar.h_2.b();
        // The offset and manager callback are read before taking the lock, so the synchronized
        // block only touches manager state.
        final int dismissOffset = snackbar.g();
        final BaseTransientBottomBar$c managerCallback = snackbar.u;
        synchronized (snackbarManager.a) {
            // When c(managerCallback) holds, the current record c takes the new offset. Its queued
            // messages are removed before f is called with it.
            if (snackbarManager.c(managerCallback)) {
                com.google.android.material.snackbar.h_2.c_2 record = snackbarManager.c;
                record.b = dismissOffset;
                snackbarManager.b.removeCallbacksAndMessages(record);
                snackbarManager.f(snackbarManager.c);
            } else {
                com.google.android.material.snackbar.h_2.c_2 next = snackbarManager.d;
                // The pending record d is reused only when it still refers to this same callback.
                // Otherwise a new record replaces it.
                if (next != null && managerCallback != null && next.a.get() == managerCallback) {
                    snackbarManager.d.b = dismissOffset;
                } else {
                    snackbarManager.d = new com.google.android.material.snackbar.h_2.c_2(dismissOffset, managerCallback);
                }
                // d is moved into c only when c is null or a(c, 4) returns false. If the callback
                // referenced by the moved record is already gone, c is cleared again.
                if (snackbarManager.c == null || !snackbarManager.a(
                        snackbarManager.c, 4)) {
                    snackbarManager.c = null;
                    com.google.android.material.snackbar.h_2.c_2 record = snackbarManager.d;
                    if (record != null) {
                        snackbarManager.c = record;
                        snackbarManager.d = null;
                        com.google.android.material.snackbar.h_2.b_2 callback1 = record.a.get();
                        if (callback1 != null) {
                            callback1.b();
                        } else {
                            snackbarManager.c = null;
                        }
                    }
                }
            }
        }
    }
}
