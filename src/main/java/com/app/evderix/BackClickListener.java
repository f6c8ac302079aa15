package com.app.evderix;

import android.view.View;

/**
 * Class implementing OnClickListener interface for binding to the back views in OpenImageActivity.
 */
public final class BackClickListener implements View.OnClickListener {
    /**
     * 0 for the back image, 1 for the back text.
     */
    public final int type;

    /**
     * OpenImageActivity instance.
     */
    public final OpenImageActivity activity;

    /**
     * {@link android.view.View.OnClickListener#onClick(View)}
     *
     * Passes the click to the back pressed dispatcher of OpenImageActivity.
     *
     * @param view View for which click is intended.
     */
    @Override
    public final void onClick(View view) {
        // Types 0 and 1 make the same call. Any other type raises a NullPointerException through
        // throw null.
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Constructor for this class.
     */
    public BackClickListener(int type, OpenImageActivity activity) {
        this.type = type;
        this.activity = activity;
    }
}
