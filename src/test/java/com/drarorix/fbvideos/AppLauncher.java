/*
 * Robolectric test that starts one activity for real, with native graphics, and reports what it
 * shows. The intent is either the package's launcher intent or a player intent built from system
 * properties; the activity then goes through setup, the main looper is advanced in steps, and the
 * decor view is drawn to a PNG before its visible texts are printed.
 */
package com.drarorix.fbvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part and no more. Without -Dlink it starts the manifest's launcher
 * activity; with -Dlink (and -Did, -Doffline, -Dduration in ms) it starts the player as the host
 * does. It runs the main looper for 1.2 s (the player's controls hide at 1.5 s), saves
 * target/screen.png and prints the texts shown. Run only by name: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link");
        Intent intent;
        if (link == null) {
            // Resolved from the manifest; the class name in its component is loaded by reflection
            // below.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // The host's decoder: Robolectric's MediaPlayer shadow, told the media's duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link),
                    new ShadowMediaPlayer.MediaInfo(Integer.getInteger("duration", 60000), 500));
            intent = new Intent(context, FBSingleVideoActivity.class)
                    .putExtra("KEY_VIDEO_ID", System.getProperty("id", "video"))
                    .putExtra("KEY_LINK_STREAM", link)
                    .putExtra("KEY_OFFLINE", Boolean.getBoolean("offline"));
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 12 rounds of 100 ms make 1.2 s of looper time; the real 50 ms sleeps give background
        // threads time to post their results.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which setup has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getSimpleName() + ", screen saved to " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Pre-order walk: only shown, non-empty TextViews print, and buttons are included because
        // they extend TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
