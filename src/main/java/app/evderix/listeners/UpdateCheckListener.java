/*
 * Offers an app update when a Firestore document read succeeds. onSuccess reads versionName,
 * isShowable and isCancelable, compares the stored version against a hard-coded current version,
 * and when the stored one is higher shows an IosDialog inside the activity's inflateContainer.
 * isCancelable chooses between a single Update button and an Update/Cancel pair; either Update
 * opens the store page for the app's own package.
 */
package app.evderix.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.evderix.MainActivity;
import com.app.evderix.R;
import com.app.evderix.custom.IosDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import androidx.core.content.ContextCompat;

public final class UpdateCheckListener implements OnSuccessListener {

    public final MainActivity activity;

    public UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The listener is raw-typed, so the result arrives as Object and is cast; anything other
        // than a DocumentSnapshot throws ClassCastException.
        DocumentSnapshot snapshot = (DocumentSnapshot) o;
        // A missing document ends the check with no dialog.
        if (snapshot.exists()) {
            String versionName = snapshot.get("versionName", String.class);
            // get returns a boxed Boolean that is unboxed here, so both flags must be present in
            // the document.
            boolean isShowable = snapshot.get("isShowable", Boolean.class);
            boolean isCancelable = snapshot.get("isCancelable", Boolean.class);
            Log.d(activity.tag, "checkForUpdates: " + versionName + " " + isShowable + " " + isCancelable);
            if (isShowable) {
                // Versions are compared as integers with the dots removed
                String currentDigits = "1.1.1".replace(".", "");
                // Example: "1.1.1" becomes 111; a stored versionName "1.2.0" becomes 120, and 111
                // < 120 shows the dialog, while "1.1.1" or lower shows nothing.
                int currentVersion = Integer.parseInt(currentDigits);
                Integer latest = versionName != null ? Integer.valueOf(versionName.replace(".", "")) : null;
                // latest is unboxed here, so versionName must be present whenever isShowable is
                // true.
                int latestVersion = latest;
                Log.d(activity.tag, "checkForUpdates: " + currentVersion + " " + latestVersion);
                if (currentVersion < latestVersion) {
                    if (isShowable) {
                        Log.d(activity.tag, "checkForUpdates: ");
                        IosDialog iosDialog = new IosDialog(activity);
                        iosDialog.setInflateContainer(
                                        (LinearLayout) activity.findCachedView(R.id.inflateContainer));
                        iosDialog.setLayout(R.layout.layout_dialog);
                        iosDialog.show();
                        ((TextView) iosDialog.getView().findViewById(R.id.tvTitle)).setText("Update available");
                        ((TextView) iosDialog.getView().findViewById(R.id.tvDesc)).setText("Update Evderix app to the latest version");
                        // Non-cancelable: only tvSecondary remains, relabelled Update, and its
                        // click opens the store without dismissing the dialog.
                        if (!isCancelable) {
                            ((TextView) iosDialog.getView()
                                    .findViewById(
                                            R.id.tvSecondary)).setText("Update");
                            // The hidden button and divider take no layout space.
                            iosDialog.getView().findViewById(R.id.tvPrimary).setVisibility(View.GONE);
                            iosDialog.getView().findViewById(R.id.viewVertical).setVisibility(View.GONE);
                            iosDialog.getView().findViewById(R.id.tvSecondary).setOnClickListener(view -> {
                                // ACTION_VIEW on a market: URI with the app's own package name
                                // opens that app's page in a store app.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + activity.getPackageName())));
                            });
                        } else {
                            ((TextView) iosDialog.getView()
                                    .findViewById(R.id.tvPrimary)).setText("Update");
                            ((TextView) iosDialog.getView().findViewById(R.id.tvPrimary))
                                    .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryAccent));
                            ((TextView) iosDialog.getView()
                                    .findViewById(
                                            R.id.tvSecondary)).setText("Cancel");
                            // Cancelable: tvPrimary, labelled Update in colorPrimaryAccent,
                            // dismisses and opens the store; tvSecondary, labelled Cancel, only
                            // dismisses.
                            iosDialog.getView().findViewById(R.id.tvPrimary)
                                    .setOnClickListener(view -> {
                                        iosDialog.dismiss();
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + activity.getPackageName())));
                                    });
                            iosDialog.getView().findViewById(R.id.tvSecondary).setOnClickListener(view -> {
                                iosDialog.dismiss();
                            });
                        }
                    }
                }
            }
        }
    }
}
