/*
 * Shared helpers for the Robolectric tests: the application context, a reset of the DataManager
 * singleton, planting a video in the download folder whose duration the media metadata shadow
 * reports, starting the main activity through the launcher intent, and polling until background
 * work has shown its result.
 */
package com.drarorix.fbvideos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import unnamed.DataManager;

final class TestSupport {
    private TestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** As in a new process: no cached lists and no config read yet. */
    static void newProcess() throws Exception {
        // The singleton field is private, so reflection clears it, and the next getInstance call
        // starts from scratch.
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A file in the download folder whose metadata gives the duration. */
    static File video(String name, String durationMs) throws Exception {
        File file = new File(DataManager.getDownloadFolder(context()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The three bytes are never decoded; the duration comes only from the shadow metadata,
            // which is keyed by absolute path.
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }

    static FBVideoMainActivity startMain() {
        // The package's launcher intent is used, so the activity gets the same intent it would get
        // when opened from the launcher.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(FBVideoMainActivity.class, intent).setup().get();
    }

    /** Lets background threads finish and the main looper run their results. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks before each sleep, so a condition that already holds returns at once. The limit
        // is 300 × 10 ms, about 3 s of real time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that never holds fails the test here with an AssertionError.
        assertTrue(condition.getAsBoolean());
    }
}
