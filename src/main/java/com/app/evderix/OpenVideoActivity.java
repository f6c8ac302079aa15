package com.app.evderix;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.evderix.listeners.FullscreenToggleListener;
import app.evderix.listeners.ResizeModeListener;
import com.app.evderix.model.Content;
import com.app.evderix.util.DateFormatUtilsKt;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import f.b.k.h_2;

import g.e.b.b.a0;
import g.e.b.b.h1.c0;
import g.e.b.b.h1.p;
import g.e.b.b.j1.c;
import g.e.b.b.l1.l_2;
import g.e.b.b.l1.n_2;
import g.e.b.b.m1.b0;
import g.e.b.b.n0;
import g.e.b.b.p0;
import g.e.b.b.q0;
import g.e.b.b.w0;
import g.e.b.b.x;
import g.e.b.b.x0;
import g.e.b.b.z;

/**
 * Activity for playing a video content with the Exoplayer library.
 */
public class OpenVideoActivity extends h_2 implements q0.a {

    /**
     * Instance of the video to be playing using SimpleExoPlayerView from Exoplayer library.
     */
    public SimpleExoPlayerView playerView;

    /**
     * Instance of player for SimpleExoPlayerView.
     */
    public w0 player;

    /**
     * Layout holding the player view outside fullscreen.
     */
    public RelativeLayout parentLayout;

    /**
     * TextView for displaying name of the video being played.
     */
    public TextView nameText;

    /**
     * TextView for displaying description like size and upload date of the video
     * being played.
     */
    public TextView descText;

    /**
     * True if Exoplayer views are in fullscreen mode else false.
     */
    public boolean isFullscreen = false;

    /**
     * True until the first onResume() has started playback.
     */
    public boolean resumePending = true;

    /**
     * Instance of content data class from model package to store data of current video being
     * played.
     */
    public Content content;

    /**
     * Fullscreen dialog object for showing full screen of video.
     */
    public Dialog fullscreenDialog;

    /**
     * Called when app loads for the first time or activity is recreated.
     *
     * @param savedInstanceState Saved state from store bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_video);
        playerView = findViewById(R.id.exoPlayerView);
        parentLayout = findViewById(R.id.exoParentLayout);
        nameText = findViewById(R.id.tvName);
        descText = findViewById(R.id.tvDesc);
        // When content is null only a toast is shown and no player is created; the lifecycle
        // methods therefore check player for null.
        content = (Content) getIntent().getSerializableExtra("content");
        if(content != null){
            nameText.setText(content.getName());
            descText.setText(content.getSize() + " MB | " + DateFormatUtilsKt.formatDate(content.getUploaded_on()));

            // The fullscreen and resize buttons are looked up inside the player's R.id.parent
            // layout, so that layout must contain both ids.
            RelativeLayout getRel = playerView.findViewById(R.id.parent);
            FrameLayout fullscreenBtn =  getRel.findViewById(R.id.exo_fullscreen_button);
            ImageView resizeBtn =  getRel.findViewById(R.id.exo_resize);

            /** Initialisation of resize mode. */
            playerView.setResizeMode(0);
            // Only the single "fit" mode is handed to ResizeModeListener.
            final String[] resizeModes = new String[]{"fit"};
            resizeBtn.setOnClickListener(new ResizeModeListener(this, resizeModes));

            /** Adding fullscreen button listener for fullscreen support for Exoplayer. */
            fullscreenBtn.setOnClickListener(new FullscreenToggleListener(this));
            String url = content.getUrl();
            try {
                String Host = "exoplayer_video";
                // This meter feeds only the track selector; the player receives the separate one
                // from l_2.i(this) below.
                l_2 bandwidthMeter = new l_2(null, new SparseArray<Long>(), 2000, g.e.b.b.m1.f_2.a, false);
                c trackSelector = new c(new g.e.b.b.j1.a.d_2(bandwidthMeter));

                z renderersFactory = new z(this);
                x loadControl = new x();
                Looper looper = b0.u();
                g.e.b.b.a1.a analyticsCollector = new g.e.b.b.a1.a(g.e.b.b.m1.f_2.a);

                /**
                 * Initialisation of the Exoplayer.
                 */
                l_2 bandwidthMeter1 = l_2.i(this);
                // Exceptions in this block are only logged. Once this line runs, player is
                // non-null, so the lifecycle methods still act on it even if a later step throws.
                player = new w0(this, renderersFactory, trackSelector, loadControl, null,
                        bandwidthMeter1, analyticsCollector, g.e.b.b.m1.f_2.a, looper);
                final n_2 dataSourceFactory1 = new n_2(Host);
                final g.e.b.b.e1.f_2 extractorsFactory = new g.e.b.b.e1.f_2();
                final Uri uri = Uri.parse(url);
                final p mediaSource1 = new p(uri, dataSourceFactory1,
                        extractorsFactory, null, null);
                playerView.setPlayer(player);
                player.d(mediaSource1);
                // l0(true) is called here and again on the first onResume, which then clears
                // resumePending.
                player.l0(true);
            }catch(Exception e){
                Log.d("TAGER", "Exception : "+e.toString());
            }
        }else Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    /**
     * Method which exits fullscreen mode and puts the player back into its normal layout.
     *
     * @param activity Instance of OpenVideoActivity.
     */
    public static void exitFullscreen(OpenVideoActivity activity){

        // fullscreenDialog must be non-null here or this throws. The player view is moved back
        // into exoParentLayout before the dialog is dismissed.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) activity.playerView.getParent()).removeView(activity.playerView);
        ((RelativeLayout) activity.findViewById(R.id.exoParentLayout)).addView(activity.playerView);
        activity.fullscreenDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back goes to i.a() instead of super.onBackPressed() and does not call exitFullscreen.
        i.a();
    }


    /**
     * Starts playback on the first resume, otherwise keeps the player paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, l0(true) is called and resumePending becomes false. Every later
        // resume calls l0(false), so returning to the screen leaves the video paused.
        if ((player != null) && resumePending) {
            player.l0(true);
            resumePending = false;
        } else if(player != null) player.l0(false);
    }

    /**
     * Called during onPause() for pausing the playing of a video.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        if (player != null) player.l0(false);
    }

    /*
     * Player event callbacks delegate to the default implementations of the listener.
     */

    @Override
    public void c() {
        // These callbacks only forward to p0 and change no activity state.
        p0.i(this);
    }

    @Override
    public void A(c0 c, g.e.b.b.j1.h_2 h) {
        p0.l(this, c, h);
    }

    @Override
    public void o(a0 a) {
        p0.e(this, a);
    }

    @Override
    public void n(int aCase) {
        p0.h(this, aCase);
    }

    @Override
    public void s(x0 x, int i) {
        p0.k(this, x, i);
    }

    @Override
    public void J(boolean aBoolean) {
        p0.a(this, aBoolean);
    }

    @Override
    public void D(boolean loading) {
        p0.j(this, loading);
    }

    @Override
    public void F(n0 n) {
        p0.c(this, n);
    }

    @Override
    public void g(boolean b) {
        p0.b(this, b);
    }

    @Override
    public void h(int b) {
        p0.g(this, b);
    }

    @Override
    public void e(int i) {
        p0.d(this, i);
    }

    @Override
    public void f(boolean playWhenReady, int playbackState) {
        p0.f(this, playWhenReady, playbackState);
    }

    /**
     * Called on destroying of activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is guarded because player stays null when content was missing or setup threw before
        // the player was built.
        if(player != null) player.k(false);
    }
}
