/*
 * Main screen built on the base activity: it reads the config, builds a two-page ViewPager of the
 * Downloaded and Information fragments and asks a page to load when it is selected. It listens for
 * ACTION_DOWNLOAD_DONE from onCreate to onDestroy and then makes the Downloaded fragment reload.
 * Public helpers set up RecyclerViews, start the player, show a row's share and delete menu and
 * share the app's store link.
 */
package com.drarorix.fbvideos;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.drarorix.fbvideos.adapter.HelpPagerAdapter;
import com.drarorix.fbvideos.fragment.FragmentDownloaded;
import com.drarorix.fbvideos.fragment.FragmentInformation;
import com.drarorix.fbvideos.model.VideoModel;
import com.drarorix.fbvideos.ypylibs.fragment.YPYFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.DataManager;

/**
 * The launcher: tabs Downloaded and Information, a Help entry, and the actions on the videos.
 */
public class FBVideoMainActivity extends FBVideoFragmentActivity {
    public DataManager dataManager;

    /**
     * The same instance is the first page and the download receiver's target.
     */
    private FragmentDownloaded fragmentDownloaded;
    private YPYFragment[] fragments;

    // A finished download reloads the Downloaded list from the refreshed cache.
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fragmentDownloaded.setDataLoaded(false);
            fragmentDownloaded.startLoadData();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config is read before super.onCreate sets the layout and before the tab fragments
        // are made, so it is in place before any layout or fragment exists.
        dataManager = DataManager.getInstance();
        dataManager.readConfigure(this);
        super.onCreate(savedInstanceState);

        fragmentDownloaded = new FragmentDownloaded();
        Bundle args = new Bundle();
        args.putInt("type", TYPE_DOWNLOADED);
        args.putBoolean("is_tab", true);
        // onPageSelected fires only on a change of page, so the first page is flagged to load by
        // itself.
        args.putBoolean(YPYFragment.KEY_FIRST_IN_TAB, true);
        fragmentDownloaded.setArguments(args);
        fragments = new YPYFragment[]{fragmentDownloaded, new FragmentInformation()};
        int[] titles = {R.string.title_downloaded, R.string.title_information};

        ViewPager viewPager = findViewById(R.id.view_pager);
        // Pages and titles come from the two parallel arrays, indexed by position 0 or 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection asks that page to load; whether it actually reloads is up to the
                // fragment.
                fragments[position].startLoadData();
            }
        });
        // Registered last, after fragmentDownloaded exists, because the receiver dereferences it.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter(ACTION_DOWNLOAD_DONE));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate, so no broadcast reaches it after the activity is
        // gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            // Help dialog: a fresh ViewPager of the two help images, swiped inside an AlertDialog;
            // returning true consumes the item.
            ViewPager pager = new ViewPager(this);
            pager.setAdapter(new HelpPagerAdapter(this, new int[]{R.drawable.img_help1, R.drawable.img_help2}));
            new AlertDialog.Builder(this).setTitle(R.string.title_help).setView(pager)
                    .setPositiveButton(android.R.string.ok, null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void setUpRecyclerViewAsList(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    public void setUpRecyclerViewAsGrid(RecyclerView recyclerView, int columns) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
    }

    public void playVideo(ArrayList<VideoModel> items, VideoModel model) {
        Intent intent = new Intent(this, FBSingleVideoActivity.class);
        // These are the same three extra keys AppLauncher uses to start FBSingleVideoActivity;
        // from this screen the offline flag is always true.
        intent.putExtra("KEY_VIDEO_ID", model.getId());
        intent.putExtra("KEY_LINK_STREAM", model.getLink());
        intent.putExtra("KEY_OFFLINE", true);
        startActivity(intent);
    }

    /**
     * The row menu: Share sends the video file to another app, Delete removes the file and its row.
     */
    public void showPopupMenu(View view, ArrayList<VideoModel> items, VideoModel model) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_video);
        popupMenu.setOnMenuItemClickListener(item -> {
            // The link is read as a local file path, as loadListData stores it for downloaded
            // videos.
            File file = new File(model.getLink());
            if (item.getItemId() == R.id.action_share) {
                // The authority must match a FileProvider declared for the app, and the file must
                // lie under a path it exposes, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
            } else if (item.getItemId() == R.id.action_delete && (file.delete() || !file.exists())) {
                items.remove(model);
                // The list was changed in place, so the fragment is told to refresh its view of
                // it.
                fragmentDownloaded.notifyData();
            }
            return true;
        });
        popupMenu.show();
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.format(URL_STORE_APP, getPackageName()));
        startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }
}
