package com.app.evderix;

import android.content.Intent;
import android.view.View;

import com.app.evderix.util.AdUtils;
import com.app.evderix.util.ExtFuncUtilsKt;

/**
 * Class implementing OnClickListener interface for binding to layoutSend and layoutReceive in MainActivity.
 */
public final class NavClickListener implements View.OnClickListener {
    /**
     * 0 for layoutSend, 1 for layoutReceive.
     */
    public final int type;

    /**
     * Instance of MainActivity to perform transactions.
     */
    public final MainActivity activity;

    /**
     * {@link android.view.View.OnClickListener#onClick(View)}
     *
     * @param view View for which click is intended; send opens RoomActivity,
     * receive opens EnterRoomActivity.
     */
    @Override
    public final void onClick(View view) {
        // Type 0 opens RoomActivity through goTo. Type 1 opens EnterRoomActivity with isFromMain
        // set to true and then shows an interstitial without a callback.
        switch (this.type) {
            case 0:
                ExtFuncUtilsKt.goTo(this.activity, RoomActivity.class);
                break;
            case 1:
                final Intent intent = new Intent(this.activity, EnterRoomActivity.class);
                intent.putExtra("isFromMain", true);
                (this.activity).startActivity(intent);
                AdUtils.showInterstitialAd(this.activity, null);

                break;
            default:
                // Any other type raises a NullPointerException through throw null.
                throw null;
        }
    }

    /**
     * Constructor for this class.
     */
    public NavClickListener(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }
}
