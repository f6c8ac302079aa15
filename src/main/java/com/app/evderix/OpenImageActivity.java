package com.app.evderix;

import android.graphics.Bitmap;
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

import f.b.k.h_2;

import g.c.a.i_2;
import g.c.a.m.u.r;
import g.c.a.m.w.c.l_2;
import g.c.a.m.w.c.q;
import g.c.a.q.d_2;
import g.c.a.q.h.e_2;
import g.c.a.s.j_2;

import java.util.ArrayList;
import java.util.HashMap;

import k.o.c.g_2;

/**
 * Activity for displaying an image content.
 */
public final class OpenImageActivity extends h_2 {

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
        setContentView(com.app.evderix.R.layout.activity_open_image);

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
            if (this.dialog != null) {
                this.dialog.setLayout(com.app.evderix.R.layout.layout_dialog_loading);
            }

            if (this.dialog != null) {
                this.dialog.show();
            }

            IosDialog loadingDialog = this.dialog;
            View dialogView;
            View loadingView;
            if (loadingDialog != null && (dialogView = loadingDialog.getView()) != null) {
                loadingView = (ImageView) dialogView.findViewById(ViewIds.imgLoading);
            } else {
                loadingView = null;
            }
            // If the loading layout has no imgLoading view, the activity crashes here through
            // throw null.
            if (loadingView == null) {
                g_2.j();
                throw null;
            }

            Animation animation = AnimationUtils.loadAnimation(this, com.app.evderix.R.anim.anim_loading);
            loadingView.startAnimation(animation);
            g_2.b(animation, "animation");
            e.a.a.b.a.i(this,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            i_2 requestManager = g.c.a.b.b(this).j.c(this);

            Content currentContent = this.content;
            String url = currentContent != null ? currentContent.getUrl() : null;
            g.c.a.h_2 requestBuilder = new g.c.a.h_2(requestManager.e, requestManager, Drawable.class, requestManager.f_4);
            requestBuilder.J = url;
            requestBuilder.M = true;

            /**
             * Dismisses the loading dialog when loading finishes, with a message on failure.
             */
            d_2 listener = new d_2() {
                // Both outcomes dismiss the loading dialog, so it does not stay up after the load
                // ends; only a failure adds a message.
                @Override
                public boolean a(Object resource, Object model, g.c.a.q.h.h_2 target, g.c.a.m.a dataSource, boolean isFirstResource) {
                    // The dialog is read from the field when the callback fires, not captured at
                    // registration.
                    IosDialog loadingDialog = OpenImageActivity.this.dialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    return false;
                }

                @Override
                public boolean b(r error, Object model, g.c.a.q.h.h_2 target, boolean isFirstResource) {
                    IosDialog loadingDialog = OpenImageActivity.this.dialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ExtFuncUtilsKt.showMessage(OpenImageActivity.this, "Something went wrong");
                    return false;
                }
            };
            // The list is created on first use and then appended to, so any listeners already on
            // the builder are kept.
            if (requestBuilder.K == null) {
                requestBuilder.K = new ArrayList<>();
            }
            requestBuilder.K.add(listener);

            ImageView imageView = (ImageView) this.findCachedView(ViewIds.image);
            j_2.a();
            e.a.a.b.a.i(imageView, "Argument must not be null");

            /** Choosing the transformation from the scale type of the image view. */
            g.c.a.q.a requestOptions = requestBuilder;
            // A transformation is chosen only when bit 2048 of e_4 is clear, r is set and the view
            // has a scale type; otherwise the builder itself serves as the options.
            if (!g.c.a.q.a.f(requestBuilder.e_4, 2048) && requestBuilder.r && imageView.getScaleType() != null) {
                switch (imageView.getScaleType()) {
                    // Each scale type group gets its own l_2 constant and transformation. Scale
                    // types not listed, such as CENTER or MATRIX, keep the builder unchanged.
                    case CENTER_CROP:
                        requestOptions = requestBuilder.c_4().g(l_2.c, new g.c.a.m.w.c.i_2());
                        break;
                    case CENTER_INSIDE:
                    case FIT_XY:
                        requestOptions = requestBuilder.c_4().g(l_2.b, new g.c.a.m.w.c.j_2());
                        // C is set for the inside and fit groups but not for CENTER_CROP.
                        requestOptions.C = true;
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        requestOptions = requestBuilder.c_4().g(l_2.a, new q());
                        requestOptions.C = true;
                        break;
                    default:
                        break;
                }
            }

            /** Building the target for the image view from the transcode class. */
            g.c.a.d_2 glideContext = requestBuilder.H;
            Class transcodeClass = requestBuilder.G;
            // A null glideContext.c throws before any target is built.
            if (glideContext.c == null) {
                throw null;
            }
            e_2 target;
            // A Bitmap transcode class gets one target type and any Drawable subtype gets another;
            // every other class is rejected with IllegalArgumentException.
            if (Bitmap.class.equals(transcodeClass)) {
                target = new g.c.a.q.h.b(imageView);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new g.c.a.q.h.d_2(imageView);
            }
            // The request is started only here, after the listener has been added, so its
            // callbacks cover this load.
            requestBuilder.s(target, null, requestOptions, g.c.a.s.e_2.a);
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
