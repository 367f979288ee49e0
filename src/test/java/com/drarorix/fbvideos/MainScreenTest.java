/*
 * Robolectric tests for the main screen. Each test plants files in the download folder with
 * TestSupport.video, starts the launcher activity, then reads the views the list fragment builds:
 * the tab titles, the rows and their text, the grid layout, the empty state, the player intent a
 * row tap starts, the share and delete popup actions, and the help dialog. Loading runs off the
 * main thread, so the checks go through waitFor or listOf, which keep idling the main looper until
 * the views change. setUp clears the DataManager singleton so one test's cached list or config
 * never reaches the next.
 */
package com.drarorix.fbvideos;

import static com.drarorix.fbvideos.TestSupport.context;
import static com.drarorix.fbvideos.TestSupport.startMain;
import static com.drarorix.fbvideos.TestSupport.video;
import static com.drarorix.fbvideos.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.drarorix.fbvideos.fragment.FragmentDownloaded;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import unnamed.DataManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    /**
     * Returns the list only once it has an adapter and a child view for every item. A RecyclerView
     * only keeps children for rows it has laid out, so a list with more rows than fit on screen
     * would never meet this, and waitFor would fail when it times out.
     */
    private static RecyclerView listOf(FBVideoMainActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.list_datas);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void launcherOpensOnBothTabsAndListsTheDownloadFolder() throws Exception {
        // Three files, but only two rows are expected below, so the .txt file is left out of the
        // list.
        video("b.mp4", "125000");
        video("a.mp4", "3725000");
        video("notes.txt", "1000");
        FBVideoMainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("Downloaded", pager.getAdapter().getPageTitle(0));
        assertEquals("Information", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());

        RecyclerView list = listOf(activity);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // a.mp4 is written second yet shows first, so the rows are not in file creation order.
        assertEquals("a", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // 3725000 ms is 3725 s, which is 62 min 5 s, giving "62:05": minutes are not carried into
        // hours. 125000 ms is 125 s, giving the zero-padded "02:05".
        assertEquals("62:05", ((TextView) first.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("02:05", ((TextView) list.getChildAt(1).findViewById(R.id.tv_duration)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.img_view)).getDrawable());
        // Without a config change the list is a plain linear list, not a grid.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_result).getVisibility());
    }

    @Test
    public void gridOfTwoColumnsWhenTheConfigSaysTwo() throws Exception {
        video("a.mp4", "1000");
        // The config is read into the fresh singleton first so that setUiTab1 has a model to
        // change; the activity started next uses that same instance and so sees the value 2.
        DataManager.getInstance().readConfigure(context());
        DataManager.getInstance().getConfigureModel().setUiTab1(2);
        RecyclerView list = listOf(startMain());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View root = list.getChildAt(0).findViewById(R.id.layout_root);
        // MATCH_PARENT and WRAP_CONTENT are negative, so a positive height means the grid cell got
        // an explicit pixel height.
        assertTrue(root.getLayoutParams().height > 0);
    }

    @Test
    public void emptyFolderShowsNoResult() throws Exception {
        // No file is planted, so the folder is empty.
        FBVideoMainActivity activity = startMain();
        TextView noResult = activity.findViewById(R.id.tv_no_result);
        // The empty message appears only after the background load finishes, so it is polled
        // rather than checked at once.
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.list_datas).getVisibility());
    }

    @Test
    public void rowTapPlaysTheFileOffline() throws Exception {
        File file = video("clip.mp4", "1000");
        FBVideoMainActivity activity = startMain();
        // A tap on the row itself, not on its menu icon, opens the player.
        listOf(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBSingleVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The video id is the file name without its extension, and the stream link is the file's
        // absolute path.
        assertEquals("clip", intent.getStringExtra("KEY_VIDEO_ID"));
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("KEY_LINK_STREAM"));
        assertTrue(intent.getBooleanExtra("KEY_OFFLINE", false));
    }

    @Test
    public void rowMenuSharesTheFileAndDeletesFileAndRow() throws Exception {
        File first = video("a.mp4", "1000");
        video("b.mp4", "1000");
        FBVideoMainActivity activity = startMain();
        RecyclerView list = listOf(activity);
        // The menu icon of the first row (a.mp4) opens a PopupMenu. The shadow hands back that
        // menu and its listener, so the items are fired directly instead of through the popup
        // window.
        list.getChildAt(0).findViewById(R.id.img_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.action_share));
        // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI, not a file URI, and its path still ends in the file
        // name.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/a.mp4"));

        // The same listener still belongs to row 0, so delete acts on a.mp4.
        listener.onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        // The file is gone as soon as the listener returns; only the row's removal is awaited.
        assertFalse(first.exists());
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("b", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void helpShowsThePagesOfHelpImages() {
        FBVideoMainActivity activity = startMain();
        // The item is passed straight to onOptionsItemSelected, so the options menu is never
        // inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The pager is found by type, searching through the dialog's whole view tree.
        ViewPager pager = findPager(dialog.getWindow().getDecorView());
        assertEquals(2, pager.getAdapter().getCount());
        // Runs pending main-thread work so the pager has added its first page and set that page's
        // image before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView page = pager.getChildAt(0).findViewById(R.id.img_help);
        assertNotNull(page.getDrawable());
    }

    /**
     * Depth-first search that returns the first ViewPager in pre-order, or null when the tree
     * holds none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }

    /** A tab that is not first waits for startLoadData; allow_show_no_data keeps an empty list. */
    @Test
    public void listArgumentsDecideWhenAndHowTheListShows() throws Exception {
        // The activity's own list is left to finish its empty load first, so nothing it posts
        // later can be mistaken for the new fragment's work.
        FBVideoMainActivity activity = startMain();
        waitFor(() -> activity.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        FragmentDownloaded fragment = new FragmentDownloaded();
        Bundle args = new Bundle();
        args.putInt("type", unnamed.AppConstants.TYPE_DOWNLOADED);
        args.putBoolean("is_tab", true);
        args.putBoolean("allow_show_no_data", true);
        fragment.setArguments(args);
        // The fragment needs a container with an id inside the activity's content view; commitNow
        // attaches it at once rather than on a later loop.
        FrameLayout host = new FrameLayout(activity);
        host.setId(View.generateViewId());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(host);
        activity.getSupportFragmentManager().beginTransaction().add(host.getId(), fragment).commitNow();
        // Gives a background load the time to post and run its result. This check expects nothing
        // to happen, so it cannot use waitFor, which would fail on its timeout.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isDataLoaded());
        assertEquals(null, fragment.adapter);

        // Loading starts only here; the list then stays visible with zero rows instead of giving
        // way to the empty message.
        fragment.startLoadData();
        waitFor(() -> fragment.adapter != null);
        RecyclerView list = fragment.getView().findViewById(R.id.list_datas);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tv_no_result).getVisibility());
    }
}
