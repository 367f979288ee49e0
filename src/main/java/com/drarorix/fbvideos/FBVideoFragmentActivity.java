/*
 * Base activity for the app's screens: onCreate sets the subclass's layout, binds it and adds a
 * banner; back presses try handleBack before the default; onResume turns a set paused flag into
 * one onReturnFromPause call. openDownloadVideo fetches on the shared background pool, refreshes
 * the cached downloaded list, then on the main thread broadcasts ACTION_DOWNLOAD_DONE or shows an
 * error toast.
 */
package com.drarorix.fbvideos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drarorix.fbvideos.ads.AdStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.AppExecutors;
import unnamed.DataManager;

/**
 * Base of the app's activities: sets and binds the layout, shows the ad banner, routes back
 * through handleBack, reports a return from pause, and downloads videos.
 */
public abstract class FBVideoFragmentActivity extends FragmentActivity implements AppConstants {
    protected boolean paused;
    protected ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before the layout is set, so an override sees no views
        // yet.
        beforeCreate();
        setContentView(getLayoutResId());
        // Must follow setContentView: binding looks the annotated views up in the content just
        // set.
        ButterKnife.bind(this);
        // Null when the layout has no layout_ads view, and showAdsLayout then adds nothing.
        adContainer = findViewById(R.id.layout_ads);
        showAdsLayout();
    }

    protected void beforeCreate() {
    }

    public abstract int getLayoutResId();

    public void showError(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true when the back press was handled here.
     */
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the hook runs, so each time paused is set it yields a single
        // onReturnFromPause.
        if (paused) {
            paused = false;
            onReturnFromPause();
        }
    }

    public void onReturnFromPause() {
    }

    /**
     * Formats a time in ms as mm:ss; minutes are not capped.
     */
    public String formatDuration(long milliseconds) {
        // Integer division drops the remainder: 59999 ms gives 59 s, shown as 00:59, and 3725000
        // ms gives 62:05.
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void showAdsLayout() {
        if (adContainer != null) {
            adContainer.addView(AdStandIn.createBanner(this));
        }
    }

    public void showAdAfterClick(Runnable action) {
        AdStandIn.showInterstitial(action);
    }

    /**
     * Fetches link off the UI thread into the download folder as videoId.mp4, then tells the
     * Downloaded list. A failed fetch leaves no partial file and shows an error.
     */
    public void openDownloadVideo(String link, String videoId) {
        Context context = getApplicationContext();
        // Built on the calling thread; the name is the video id plus .mp4, e.g. abc gives abc.mp4
        // in the download folder.
        File target = new File(DataManager.getDownloadFolder(context), videoId + VIDEO_EXTENSION);
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            // Bytes go to a .part sibling first, which the downloaded list skips because its name
            // doesn't end in .mp4.
            File part = new File(target.getPath() + ".part");
            boolean done = false;
            try {
                fetch(link, part);
                // Only a completed fetch followed by a successful rename counts as done.
                done = part.renameTo(target);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a successful rename there is no .part file left, so this only removes a
            // partial or unrenamed file.
            part.delete();
            if (done) {
                // Refreshed here on the background thread, before the broadcast, so receivers
                // reload from a cache that already holds the new file.
                DataManager.getInstance().loadListData(context, TYPE_DOWNLOADED);
            }
            boolean downloaded = done;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (downloaded) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DOWNLOAD_DONE));
                } else {
                    Toast.makeText(context, R.string.info_download_error, Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    private static void fetch(String link, File file) throws IOException {
        try (InputStream in = new URL(link).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
