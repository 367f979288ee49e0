/*
 * Shows VideoModel items as list or grid rows; one mode is chosen per adapter by the viewType
 * passed to the constructor. onCreateItemHolder inflates the row layout, and ChannelHolder binds
 * its views and fixes the height of grid rows. onBindItemHolder then fills in the title, artwork
 * and duration and wires two click callbacks. Row taps go to the base class's onItemClickListener,
 * and taps on the menu icon go to the MenuClickListener set through setMenuClickListener.
 */
package com.drarorix.fbvideos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.model.VideoModel;
import com.drarorix.fbvideos.ypylibs.imageloader.GlideImageLoader;
import com.drarorix.fbvideos.ypylibs.view.MaterialIconView;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;

public class FBVideoAdapter extends BaseRecyclerAdapter<VideoModel> implements AppConstants {
    public static final String TAG = FBVideoAdapter.class.getSimpleName();

    private MenuClickListener menuClickListener;

    /**
     * Layout mode for every row: 2 means grid and any other value means list. width is the grid
     * cell width in pixels; 0 or less keeps the layout's own height.
     */
    private int viewType;
    private int width;

    public FBVideoAdapter(Context context, ArrayList<VideoModel> items, int viewType, int width) {
        super(context, items);
        this.viewType = viewType;
        this.width = width;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoModel item = listModels.get(position);
        final ChannelHolder holder = (ChannelHolder) viewHolder;

        holder.mTvName.setText(item.getName());
        String url = item.getArtWork();
        // A null or empty artwork URL skips the loader and sets the default drawable directly;
        // otherwise the same drawable is handed to the loader along with the URL.
        if (!TextUtils.isEmpty(url)) {
            GlideImageLoader.displayImage(context, holder.mImgView, url, R.drawable.ic_rect_music_default);
        } else {
            holder.mImgView.setImageResource(R.drawable.ic_rect_music_default);
        }
        // Duration is held in milliseconds and shown in whole seconds, e.g. 125000 ms gives 125 s
        // and the text 02:05.
        holder.mTvDuration.setText(formatDuration(item.getDuration() / 1000));

        // Listeners are set again on every bind so a recycled holder reports the item it now
        // shows. The listener field is read at click time, so it may be set after rows are bound.
        holder.mImgMenu.setOnClickListener(view -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(holder.mImgMenu, item);
            }
        });

        holder.mLayoutRoot.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(item);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
        // The viewType argument from RecyclerView is ignored; the constructor's mode picks the
        // layout for all rows.
        View rootView = inflater.inflate(this.viewType == 2 ? R.layout.item_grid : R.layout.item_list, viewGroup, false);
        return new ChannelHolder(rootView);
    }

    public class ChannelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_view) public ImageView mImgView;
        @BindView(R.id.tv_name) public TextView mTvName;
        @BindView(R.id.tv_duration) public TextView mTvDuration;
        @BindView(R.id.layout_root) public View mLayoutRoot;
        @BindView(R.id.img_menu) public MaterialIconView mImgMenu;

        public ChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // grid items are sized to a 16:9 ratio of the given width
            if (width > 0 && viewType == 2) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayoutRoot.getLayoutParams();
                // For a 516 px cell this gives 516 * 9 / 16 = 290.25, truncated to 290 px.
                params.height = (int) ((width * 9f) / 16);
                mLayoutRoot.setLayoutParams(params);
                mTvName.setSelected(true);
            }
        }
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface MenuClickListener {
        void onMenuClick(View view, VideoModel model);
    }

    /**
     * Splits seconds into minutes and seconds and zero-pads each to two digits. Hours fold into
     * minutes, so 3725 gives 62:05 and 6000 gives 100:00.
     */
    public String formatDuration(long duration) {
        String minutes = String.valueOf(duration / 60);
        String seconds = String.valueOf(duration % 60);
        return (minutes.length() < 2 ? "0" + minutes : minutes) + ":" + (seconds.length() < 2 ? "0" + seconds : seconds);
    }
}
