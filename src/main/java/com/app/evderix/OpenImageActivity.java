package com.app.evderix;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.evderix.listeners.ViewIds;
import com.app.evderix.custom.IosDialog;
import com.app.evderix.model.Content;
import com.app.evderix.util.ExtFuncUtilsKt;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;

/**
 * Activity for displaying an image content.
 */
public final class OpenImageActivity extends AppCompatActivity {

    /**
     * Content whose image is shown.
     */
    public Content content;

    /**
     * Loading dialog shown while the image loads.
     */
    public IosDialog dialog;

    /**
     * @param savedInstanceState Bundle containing saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image);

        // content is null when the extra is missing; then nothing loads and only the back views
        // respond.
        content = (Content) getIntent().getSerializableExtra("content");

        /**
         * Back image and back text both go back.
         */
        ((ImageView) findCachedView(ViewIds.imgBack)).setOnClickListener(
                new BackClickListener(0, this));
        ((TextView) findCachedView(ViewIds.tvBack)).setOnClickListener(
                new BackClickListener(1, this));

        if (content != null) {
            /**
             * Showing loading dialog for loading the image from Url.
             */
            dialog = new IosDialog(this);
            dialog.setInflateContainer((LinearLayout) findCachedView(ViewIds.inflateContainer));
            dialog.setLayout(R.layout.layout_dialog_loading);
            dialog.show();

            IosDialog loadingDialog = this.dialog;
            View dialogView;
            View loadingView;
            if (loadingDialog != null && (dialogView = loadingDialog.getView()) != null) {
                loadingView = dialogView.findViewById(ViewIds.imgLoading);
            } else {
                loadingView = null;
            }
            // If the loading layout has no imgLoading view, the activity crashes here with a
            // NullPointerException.
            if (loadingView == null) {
                throw new NullPointerException();
            }

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
            loadingView.startAnimation(animation);
            String url = content.getUrl();

            /**
             * Dismisses the loading dialog when loading finishes, with a message on failure.
             */
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                // Both outcomes dismiss the loading dialog, so it does not stay up after the load
                // ends; only a failure adds a message.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The dialog is read from the field when the callback fires, not captured at
                    // registration.
                    IosDialog loadingDialog = OpenImageActivity.this.dialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                    IosDialog loadingDialog = OpenImageActivity.this.dialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ExtFuncUtilsKt.toast(OpenImageActivity.this, "Something went wrong");
                    return false;
                }
            };

            ImageView imageView = (ImageView) findCachedView(ViewIds.image);
            // The request is started only here, after the listener has been added, so its
            // callbacks cover this load.
            Glide.with(this).load(url).listener(listener).into(imageView);
        }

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
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // As in MainActivity, a null result is cached but looked up again on every call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
