/*
 * Plays one video in a full-screen activity, with a header and a bottom bar of controls laid over
 * it. onCreate reads the video id, stream link and offline flag from the intent, wires the slider
 * and the player listeners, then loadVideo gives the path to the ExoMedia VideoView. Its prepared
 * callback starts playback, a one-second progress loop and a 1.5-second auto-hide of the controls.
 * The flags isPlaying, resumeOnForeground and pausedManually are shared by the play button,
 * onPause and onReturnFromPause to decide whether to resume. Orientation is forced by the expand
 * and back buttons and handed back to the sensor three seconds after each change.
 */
package com.drarorix.fbvideos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.drarorix.fbvideos.ypylibs.view.CircularProgressBar;
import com.drarorix.fbvideos.ypylibs.view.MaterialIconView;
import com.drarorix.fbvideos.ypylibs.view.SliderView;

import unnamed.NetworkUtils;

public class FBSingleVideoActivity extends FBVideoFragmentActivity implements View.OnClickListener {
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @BindView(R.id.layout_video)
    RelativeLayout mLayoutVideo;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.surface_view)
    VideoView mVideoView;
    @BindView(R.id.img_fake)
    ImageView mImgFake;
    @BindView(R.id.seekBar1)
    SliderView mSeekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_expand)
    MaterialIconView mBtnExpand;
    @BindView(R.id.btn_download)
    MaterialIconView mBtnDownload;
    @BindView(R.id.btn_play)
    MaterialIconView mBtnPlay;
    @BindView(R.id.progressBar)
    CircularProgressBar mCircularProgressBar;

    /**
     * Used only for the download request; streamLink is what actually gets played.
     */
    private String videoId;
    private String streamLink;
    /**
     * Set once the player is prepared and cleared on error, completion or reload; a button pause
     * leaves it true, so it means "prepared and not finished" rather than "sound is playing now".
     */
    private boolean isPlaying;
    private boolean isOffline;
    /**
     * Set only by a pause from the play button; while it is set, onReturnFromPause will not
     * auto-resume.
     */
    private boolean pausedManually;
    /**
     * Set whenever playback is paused, by the button or by onPause; the resume branch of
     * togglePlayback and onReturnFromPause each clear it when they restart the video.
     */
    private boolean resumeOnForeground;
    /**
     * Separate handlers let each kind of delayed task be cancelled with
     * removeCallbacksAndMessages(null) without dropping the others.
     */
    private Handler hideHandler = new Handler();
    private Handler progressHandler = new Handler();
    private Handler orientationHandler = new Handler();
    /**
     * Follows both the orientation requested here and the one reported by configuration changes.
     */
    private boolean isPortrait = true;

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // FEATURE_NO_TITLE may only be requested before the content view is set; the flag then
        // hides the status bar for full-screen playback.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("KEY_VIDEO_ID");
            streamLink = intent.getStringExtra("KEY_LINK_STREAM");
            isOffline = intent.getBooleanExtra("KEY_OFFLINE", false);
        }
        // Both extras are required. isPortrait is still true at this point, so handleBack finishes
        // the activity, and the return keeps the views from being set up.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(streamLink)) {
            showError(R.string.info_play_video_error);
            handleBack();
            return;
        }
        mSeekBar.setProcessColor(getResources().getColor(R.color.colorAccent));
        mSeekBar.setBackgroundColor(getResources().getColor(R.color.grey));
        // The slider value is treated as a percentage: with a duration of 200000 ms, a value of 25
        // seeks to 50000 ms. Moves are ignored until the player is prepared, and while the
        // duration is unknown (0 or less) the slider snaps back to 0.
        mSeekBar.setOnValueChangedListener(value -> {
            try {
                if (isPlaying) {
                    long duration = mVideoView.getDuration();
                    if (duration > 0) {
                        mVideoView.seekTo((int) (duration * value / 100.0F));
                    } else {
                        mSeekBar.setValue(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Listeners are set before loadVideo so the first load's prepared or error callback has a
        // receiver.
        setupVideoListeners();
        loadVideo(streamLink);
        // Offline videos are already local, so the download button is hidden.
        mBtnDownload.setVisibility(isOffline ? View.GONE : View.VISIBLE);
        // Brings the expand icon, isPortrait and the controls into line with the orientation the
        // activity starts in.
        applyOrientation(getResources().getConfiguration());
    }

    private void setupVideoListeners() {
        // Each successful preparation starts playback, the hide timer and a fresh progress loop.
        mVideoView.setOnPreparedListener(() -> {
            setLoading(false);
            isPlaying = true;
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_pause)));
            mVideoView.start();
            scheduleHideControls();
            startProgressUpdates();
        });

        // On failure the play state is reset, an error is shown and the screen is left through
        // handleBack; in landscape that first rotates back to portrait.
        mVideoView.setOnErrorListener(e -> {
            setLoading(false);
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play)));
            isPlaying = false;
            showError(R.string.info_play_video_error);
            handleBack();
            return false;
        });

        // Clearing isPlaying ends the progress loop at its next tick; the pending hide is
        // cancelled so the controls stay pinned with the slider at the end.
        mVideoView.setOnCompletionListener(() -> {
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play)));
            isPlaying = false;
            hideHandler.removeCallbacksAndMessages(null);
            mSeekBar.setValue(100);
            setControlsVisible(true);
        });
    }

    /**
     * Restarts from the given URL: setLoading shows the spinner and a black cover and hides the
     * controls, any current playback is stopped, and the new path is set. The prepared or error
     * listener reports the result. Offline files skip the network check, while streams need
     * NetworkUtils.isOnline.
     */
    private void loadVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            showError(R.string.info_play_video_error);
            handleBack();
            return;
        }
        if (isOffline || NetworkUtils.isOnline(this)) {
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play)));
            isPlaying = false;
            setLoading(true);
            mTvTitle.setText(R.string.app_name);
            try {
                if (mVideoView.isPlaying()) {
                    mVideoView.stopPlayback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mVideoView.setVideoPath(url);
            } catch (Exception e) {
                e.printStackTrace();
                handleBack();
            }
        } else {
            showError(R.string.info_lose_internet);
            handleBack();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the video area brings the controls back for another 1.5 s, but only once
            // the video is prepared.
            case R.id.img_fake:
                if (isPlaying) {
                    setControlsVisible(true);
                    scheduleHideControls();
                }
                break;
            case R.id.btn_play:
                togglePlayback();
                break;
            case R.id.btn_expand:
                // Toggles between forced landscape and forced portrait based on isPortrait.
                try {
                    if (isPortrait) {
                        isPortrait = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        isPortrait = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_back:
                handleBack();
                break;
            case R.id.btn_download:
                // finish() is called right after the callback is handed to showAdAfterClick, not
                // from inside the callback.
                showAdAfterClick(() -> openDownloadVideo(streamLink, videoId));
                finish();
                break;
        }
    }

    /**
     * Three cases: not prepared or already finished reloads streamLink from the start; playing
     * pauses and pins the controls; paused by the button resumes. If the video is prepared and not
     * playing but resumeOnForeground is false, nothing happens.
     */
    public void togglePlayback() {
        try {
            if (!isPlaying) {
                loadVideo(streamLink);
            } else if (mVideoView.isPlaying()) {
                // resumeOnForeground lets the third branch recognise this pause, and
                // pausedManually stops onReturnFromPause from undoing it.
                resumeOnForeground = true;
                pausedManually = true;
                mVideoView.pause();
                hideHandler.removeCallbacksAndMessages(null);
                setControlsVisible(true);
                mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play)));
            }  else if (resumeOnForeground) {
                resumeOnForeground = false;
                pausedManually = false;
                mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_pause)));
                mVideoView.start();
                scheduleHideControls();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleHideControls() {
        // Any pending hide is cancelled first, so repeated taps push the hide back instead of
        // stacking; the controls vanish 1.5 s after the last call.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> setControlsVisible(false), 1500);
    }

    private void startProgressUpdates() {
        // Ticks every 1000 ms and reposts itself only while isPlaying, so completion, error or a
        // reload ends the loop. Example: position 30000 of 120000 ms sets the slider to 30000 /
        // 120000 * 100 = 25.
        progressHandler.postDelayed(() -> {
            try {
                if (isPlaying) {
                    long position = mVideoView.getCurrentPosition();
                    mTvCurrentTime.setText(formatDuration(position));

                    long duration = mVideoView.getDuration();
                    mTvDuration.setText(formatDuration(duration));
                    if (duration > 0) {
                        mSeekBar.setValue((int) ((float) position / duration * 100));
                    }
                    startProgressUpdates();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    /**
     * While loading, the spinner and black cover show and the controls are hidden; afterwards this
     * reverses.
     */
    private void setLoading(boolean loading) {
        mCircularProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mImgFake.setBackgroundColor(loading ? Color.BLACK : Color.TRANSPARENT);
        setControlsVisible(!loading);
    }

    private void setControlsVisible(boolean visible) {
        mLayoutBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayoutHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean handleBack() {
        // In landscape the first back press only rotates to portrait, and a second one finishes;
        // true is returned in both cases.
        if (!isPortrait) {
            isPortrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            scheduleOrientationUnlock();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are removed before playback stops, so no delayed callback runs against the
        // stopped player or the views afterwards.
        orientationHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            paused = true;
            // Only a video that is actually playing is marked for resuming; a video the user had
            // paused also has pausedManually set and stays paused.
            if (mVideoView.isPlaying()) {
                resumeOnForeground = true;
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReturnFromPause() {
        super.onReturnFromPause();
        try {
            // Resumes once, and only if onPause interrupted playback that the user had not paused.
            if (resumeOnForeground && !pausedManually) {
                resumeOnForeground = false;
                mVideoView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    /**
     * Sets the expand icon and isPortrait from the new orientation, asks the slider to recalculate
     * 300 ms later, rebuilds the ad layout if it held views, and schedules the sensor unlock.
     */
    private void applyOrientation(Configuration newConfig) {
        try {
            if (newConfig != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mBtnExpand.setText(Html.fromHtml(getString(R.string.icon_exit_full_screen)));
                    mSeekBar.postDelayed(() -> mSeekBar.setOnReCalculate(true), 300);
                    isPortrait = false;

                    if (adContainer != null) {
                        if (adContainer.getChildCount() > 0) {
                            adContainer.removeAllViews();
                            showAdsLayout();
                        }
                    }
                    scheduleOrientationUnlock();
                    setControlsVisible(true);
                    // Not once playback has ended: a tap shows nothing then, so they must stay.
                    if (isPlaying || mCircularProgressBar.getVisibility() == View.VISIBLE) {
                        scheduleHideControls();
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mBtnExpand.setText(Html.fromHtml(getString(R.string.icon_full_screen)));
                    mSeekBar.postDelayed(() -> mSeekBar.setOnReCalculate(true), 300);
                    isPortrait = true;
                    if (adContainer != null) {
                        if (adContainer.getChildCount() > 0) {
                            adContainer.removeAllViews();
                            showAdsLayout();
                        }
                    }
                    scheduleOrientationUnlock();
                    // In portrait the controls auto-hide only during playback; otherwise they are
                    // hidden while loading and shown once playback has ended.
                    if (isPlaying) {
                        setControlsVisible(true);
                        scheduleHideControls();
                    } else {
                        setControlsVisible(mCircularProgressBar.getVisibility() != View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hands the orientation back to the sensor a few seconds after a forced change.
    private void scheduleOrientationUnlock() {
        try {
            // Cancelling the earlier unlock restarts the three seconds from the latest change.
            orientationHandler.removeCallbacksAndMessages(null);
            orientationHandler.postDelayed(() -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
