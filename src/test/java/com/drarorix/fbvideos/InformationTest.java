/*
 * Robolectric tests of the Information tab and of the play-list adapter. Each test starts after
 * TestSupport.newProcess; the first two start the main activity and drive its buttons through
 * click, which idles the main looper and returns the next started intent, while the third builds
 * and binds one adapter row by hand.
 */
package com.drarorix.fbvideos;

import static com.drarorix.fbvideos.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarorix.fbvideos.adapter.FBVideoPlayAdapter;
import com.drarorix.fbvideos.model.VideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.DataManager;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    private static Intent click(FBVideoMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks may post work; idling the main looper runs it before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheStoreMailAndShareAndRecordTheRating() {
        FBVideoMainActivity activity = TestSupport.startMain();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_sub_info)).getText().toString());
        assertNotNull(activity.findViewById(R.id.tv_email_us));

        Intent rate = click(activity, R.id.btn_rate_me);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.drarorix.fbvideos", rate.getDataString());
        // The rate button also writes the rate_app flag, read back here from the default
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("rate_app", false));

        assertTrue(click(activity, R.id.btn_more_apps).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent mail = click(activity, R.id.btn_contact_us);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());
        // The share button starts a chooser; the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent share = click(activity, R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.drarorix.fbvideos"));
    }

    @Test
    public void configTwoPicksTheSecondLayout() {
        // readConfigure must succeed for there to be a model to change; the value 2 is set before
        // the activity starts, so the Information tab is built with the second layout.
        DataManager.getInstance().readConfigure(context());
        DataManager.getInstance().getConfigureModel().setUiTab2(2);
        FBVideoMainActivity activity = TestSupport.startMain();
        // The second layout has no email view but keeps the version text and the contact button.
        assertNull(activity.findViewById(R.id.tv_email_us));
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_sub_info)).getText().toString());
        assertEquals(Intent.ACTION_SENDTO, click(activity, R.id.btn_contact_us).getAction());
    }

    @Test
    public void playListRowsBindAndRouteTheirTwoClicks() {
        VideoModel model = new VideoModel("1", "First", "https://example.com/1.mp4", null, 59000);
        ArrayList<VideoModel> items = new ArrayList<>();
        items.add(model);
        // No RecyclerView is needed: the holder is created and bound by direct calls, with a
        // FrameLayout as parent.
        FBVideoPlayAdapter adapter = new FBVideoPlayAdapter(context(), items);
        VideoModel[] rowTap = new VideoModel[1];
        VideoModel[] shareTap = new VideoModel[1];
        adapter.setOnItemClickListener(m -> rowTap[0] = m);
        adapter.setShareClickListener(m -> shareTap[0] = m);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("First", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 59000 ms is 59 s, formatted as 00:59.
        assertEquals("00:59", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());

        row.findViewById(R.id.img_share).performClick();
        // The share icon reports to its own listener and leaves the row listener untouched.
        assertSame(model, shareTap[0]);
        assertNull(rowTap[0]);
        // Only a click on the row root reaches the item click listener.
        row.findViewById(R.id.layout_root).performClick();
        assertSame(model, rowTap[0]);
    }
}
