package com.app.evderix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.evderix.listeners.DismissAndExitListener;
import app.evderix.listeners.DismissDialogListener;
import app.evderix.listeners.UpdateCheckListener;
import app.evderix.listeners.ViewIds;
import com.app.evderix.custom.IosDialog;
import com.app.evderix.database.SharedPref;
import com.app.evderix.fragment.FragmentRecent;
import com.app.evderix.util.AdUtils;
import com.app.evderix.util.ExtFuncUtilsKt;
import com.app.evderix.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

/**
 * Home screen of the app, hosting FragmentRecent.
 */
public final class MainActivity extends AppCompatActivity {
    public final String tag = "MAIN_ACT_TAGER";

    /**
     * Called when app loads for the first time or activity is recreated.
     *
     * @param savedInstanceState Saved state from store bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /** Reloading interstitial ad. */
        AdUtils.reInitInterstitialAd(this);

        /** Applying overshoot animation on send button, clicks open RoomActivity. */
        final Animation sendAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_send_overshoot);
        // findCachedView stores each lookup, so the second layoutSend lookup below returns this
        // same view without another findViewById.
        final LinearLayout layoutSend = (LinearLayout) findCachedView(ViewIds.layoutSend);
        layoutSend.startAnimation(sendAnimation);
        ((LinearLayout) findCachedView(ViewIds.layoutSend)).setOnClickListener(new NavClickListener(0, this));

        /** Applying overshoot animation on receive button, clicks open EnterRoomActivity. */
        final Animation receiveAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_send_overshoot);
        // As with layoutSend, the cached receive view gets both the animation and the click
        // listener.
        final LinearLayout layoutReceive = (LinearLayout) findCachedView(ViewIds.layoutReceive);
        layoutReceive.startAnimation(receiveAnimation);
        ((LinearLayout) findCachedView(ViewIds.layoutReceive)).setOnClickListener(new NavClickListener(1, this));

        /** Help image opens HelpActivity. */
        findCachedView(ViewIds.imgHelp).setOnClickListener(view -> ExtFuncUtilsKt.goTo(this, HelpActivity.class));

        /** Init firebase analytics for tracking user behaviour in the app. */
        FirebaseAnalytics.getInstance(this);

        /** Init firebase messaging with the app version. */
        // The same "1.1.1" string is saved to preferences below; both literals must change
        // together.
        FirebaseMessaging.getInstance().subscribeToTopic("1.1.1");

        /** Saving version name in shared preference. */
        SharedPreferences.Editor editor = getSharedPreferences("app_info", MODE_PRIVATE).edit();
        editor.putString("version_name", "1.1.1");
        editor.apply();

        /** Fetching update info from firestore. */
        try {
            // Any exception while starting this request is swallowed so that startup goes on; the
            // task's result is handed to UpdateCheckListener.
            final Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("Utils")
                    .document("updates").get();
            final UpdateCheckListener updateCheckListener = new UpdateCheckListener(this);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateCheckListener);
        } catch (Exception e) {
            /** Do nothing. */
        }

        /** Updating app session count. */
        final int count = SharedPref.Companion.getPref(this, "app_open", 0, "app_info") + 1;
        // This increments on every onCreate, including recreation, not only on a cold start. On
        // the first run the default 0 becomes 1.
        SharedPref.Companion.savePref(this, "app_open", count, "app_info");

        /** Updating private room duration value from firestore. */
        try {
            final Task<DocumentSnapshot> appInfoTask = Utils.INSTANCE.getFirebaseFirestore().collection("Utils")
                    .document("app_info").get();
            final OnSuccessListener durationListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object it) {
                    final DocumentSnapshot documentSnapshot = (DocumentSnapshot) it;
                    // Only an existing document is read; a missing document or field leaves the
                    // stored duration unchanged.
                    if (documentSnapshot.exists()) {
                        // Reading the field as Number accepts both integer and floating values.
                        final Number duration = documentSnapshot.get("private_room_duration", Number.class);
                        if (duration != null) {
                            // The cast drops any fraction and wraps values outside the int range;
                            // for example 90.7 is saved as 90.
                            SharedPref.Companion.savePref(MainActivity.this, "private_room_duration", (int) duration.longValue(), "app_info");
                        }
                    }
                }
            };
            appInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, durationListener);

            /** Logging app open count to analytics. */
            final Bundle bundle = new Bundle();
            // count is the value just saved, so the first launch logs "1". This sits inside the
            // try, so an exception in the request above also skips this event.
            bundle.putString("open_count", String.valueOf(count));
            FirebaseAnalytics.getInstance(this).logEvent("app_open", bundle);
        } catch (Exception e) {
            /** Do nothing. */
        }
    }

    /**
     * Called when app is being resumed or after onCreate if fresh start.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new FragmentRecent is built on every resume, including the first one after onCreate.
        final FragmentRecent fragmentRecent = new FragmentRecent();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.viewContainer, fragmentRecent);
        transaction.commit();
    }

    /**
     * Called when back button is pressed from app home screen. It shows interstitial ad and
     * exit dialog for better exit the app.
     */
    @Override
    public void onBackPressed() {
        // Without a loaded ad the app exits at once with no exit dialog; the dialog appears only
        // through the ad callbacks.
        if (AdUtils.isInterstitialAdLoaded()) {
            AdUtils.showInterstitialAd(this, new AdListener() {
                @Override
                public void onAdClosed() {
                    // Both callbacks open the same dialog, so the ad's outcome does not change the
                    // next step.
                    showExitDialog(MainActivity.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    showExitDialog(MainActivity.this);
                }
            });
        } else {
            // finishAffinity also closes the activities below this one in the task.
            this.finishAffinity();
        }
    }

    /**
     * Shows exit dialog for better exit the app.
     *
     * @param act instance of MainActivity.
     */
    public static final void showExitDialog(MainActivity act) {
        final IosDialog dialog = new IosDialog(act);
        // The dialog inflates into MainActivity's inflateContainer, so the activity layout must
        // already be set.
        dialog.setInflateContainer((LinearLayout) act.findCachedView(ViewIds.inflateContainer));
        dialog.setLayout(R.layout.layout_dialog);
        dialog.show();
        TextView titleView = dialog.getView().findViewById(ViewIds.tvTitle);
        titleView.setText("Exit App");
        TextView descView = dialog.getView().findViewById(ViewIds.tvDesc);
        descView.setText("Are you sure you want to exit ?");
        TextView primaryView = dialog.getView().findViewById(ViewIds.tvPrimary);
        primaryView.setText("Exit");
        TextView secondaryView = dialog.getView().findViewById(ViewIds.tvSecondary);
        secondaryView.setText("Cancel");
        // The primary button dismisses the dialog and exits; the secondary button only dismisses
        // it.
        dialog.getView().findViewById(ViewIds.tvPrimary)
                .setOnClickListener(new DismissAndExitListener(act, dialog));
        dialog.getView().findViewById(ViewIds.tvSecondary)
                .setOnClickListener(new DismissDialogListener(dialog));
    }

    /**
     * HashMap for saving views to increase performance and avoid calling method findViewById() again
     * and again.
     */
    public HashMap viewCache;

    /**
     * Fetching view from id or if view is already saved returns from saved views.
     *
     * @param viewId ResId for the view to be fetched.
     *
     * @return View from layout or saved earlier.
     */
    public View findCachedView(int viewId) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null from findViewById is stored as well, but get returns null again, so a missing
        // view is searched for on every call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
