package com.app.evderix;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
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
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity for playing a video content with the Exoplayer library.
 */
public class OpenVideoActivity extends AppCompatActivity implements Player.Listener {

    /**
     * Instance of the video to be playing using PlayerView from Exoplayer library.
     */
    public PlayerView playerView;

    /**
     * Instance of player for PlayerView.
     */
    public SimpleExoPlayer player;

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
            RelativeLayout controllerLayout = playerView.findViewById(R.id.parent);
            FrameLayout fullscreenBtn =  controllerLayout.findViewById(R.id.exo_fullscreen_button);
            ImageView resizeBtn =  controllerLayout.findViewById(R.id.exo_resize);

            /** Initialisation of resize mode. */
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            // Only the single "fit" mode is handed to ResizeModeListener.
            final String[] resizeModes = new String[]{"fit"};
            resizeBtn.setOnClickListener(new ResizeModeListener(this, resizeModes));

            /** Adding fullscreen button listener for fullscreen support for Exoplayer. */
            fullscreenBtn.setOnClickListener(new FullscreenToggleListener(this));
            String url = content.getUrl();
            try {
                String userAgent = "exoplayer_video";
                // The track selector is handed the player's bandwidth meter when the player is
                // built below.
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());

                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                Looper looper = Util.getCurrentOrMainLooper();
                DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector(Clock.DEFAULT);

                /**
                 * Initialisation of the Exoplayer.
                 */
                DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
                // Exceptions in this block are only logged. Once this line runs, player is
                // non-null, so the lifecycle methods still act on it even if a later step throws.
                player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                        .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
                        .setAnalyticsCollector(analyticsCollector).setClock(Clock.DEFAULT).setLooper(looper).build();
                // Http(s) URLs go through the http factory; file and content URIs are read directly.
                final DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this,
                        new DefaultHttpDataSource.Factory().setUserAgent(userAgent));
                final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                final Uri uri = Uri.parse(url);
                final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                        extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
                playerView.setPlayer(player);
                player.setMediaSource(mediaSource);
                player.prepare();
                // setPlayWhenReady(true) is called here and again on the first onResume, which then
                // clears resumePending.
                player.setPlayWhenReady(true);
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
        // Back goes to the back pressed dispatcher instead of super.onBackPressed() and does not
        // call exitFullscreen.
        getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Starts playback on the first resume, otherwise keeps the player paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, setPlayWhenReady(true) is called and resumePending becomes false.
        // Every later resume calls setPlayWhenReady(false), so returning to the screen leaves the
        // video paused.
        if ((player != null) && resumePending) {
            player.setPlayWhenReady(true);
            resumePending = false;
        } else if(player != null) player.setPlayWhenReady(false);
    }

    /**
     * Called during onPause() for pausing the playing of a video.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        if (player != null) player.setPlayWhenReady(false);
    }

    /*
     * Player event callbacks delegate to the default implementations of the listener.
     */

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // These callbacks only forward to the listener's defaults and change no activity state.
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    /**
     * Called on destroying of activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is guarded because player stays null when content was missing or setup threw before
        // the player was built.
        if(player != null) player.release();
    }
}
