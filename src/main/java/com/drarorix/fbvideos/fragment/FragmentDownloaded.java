/*
 * Lists the VideoModel items of the fragment's type as a list or a grid, depending on the
 * configured layout mode. setupLayout picks the mode and the cell width, and createAdapter passes
 * both to FBVideoAdapter. Row taps go to playback and menu taps to a popup menu, each given the
 * whole list.
 */
package com.drarorix.fbvideos.fragment;

import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.adapter.FBVideoAdapter;
import com.drarorix.fbvideos.model.ConfigureModel;
import com.drarorix.fbvideos.model.VideoModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;

public class FragmentDownloaded extends FBOfflineListFragment<VideoModel> {

    private int itemWidth;
    private int layoutMode;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<VideoModel> items) {
        FBVideoAdapter adapter = new FBVideoAdapter(activity, items, layoutMode, itemWidth);
        adapter.setOnItemClickListener(model -> activity.playVideo(items, model));

        adapter.setMenuClickListener((view, model) -> activity.showPopupMenu(view, items, model));
        return adapter;
    }

    @Override
    public void setupLayout() {
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.small_margin);
        // two columns with a margin on both sides and between them
        itemWidth = (activity.getScreenWidth() - margin * 3) / 2;
        ConfigureModel config = activity.dataManager.getConfigureModel();
        // With no configuration the mode is list. Mode 1 is list and any other value is grid, and
        // the same value becomes the adapter's viewType, where only 2 selects the grid row layout.
        layoutMode = config != null ? config.getUiTab1() : 1;
        if (layoutMode == 1) {
            activity.setUpRecyclerViewAsList(mRecyclerView, null);
        } else {
            activity.setUpRecyclerViewAsGrid(mRecyclerView, 2);
            mRecyclerView.setPadding(margin, 0, margin, margin);
        }
    }
}
