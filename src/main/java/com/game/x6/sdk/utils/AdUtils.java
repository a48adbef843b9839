/*
 * Adds and removes ad views on an activity's layout.
 */
package com.game.x6.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class AdUtils {

    private AdUtils() {
    }

    /**
     * A full-width container on the activity's content, at the top for position 1, else at the
     * bottom.
     */
    public static ViewGroup generateBannerViewContainer(Activity activity, int position) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // Position 1 gives top gravity, and any other value, such as 0 or 2, gives bottom; both
        // are centered horizontally.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (position == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
        // The container is already attached to the content view and can be removed again with
        // destroySelf.
        return container;
    }

    /**
     * Takes the view off its parent.
     */
    public static void destroySelf(View view) {
        // A null view, a view with no parent, or one whose parent is not a ViewGroup is left
        // untouched.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
