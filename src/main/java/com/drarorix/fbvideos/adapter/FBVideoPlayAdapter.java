/*
 * Shows VideoModel items as rows of a single list layout, each with a title, artwork, duration and
 * share icon. onCreateItemHolder inflates the row, and ChannelHolder binds its views.
 * onBindItemHolder fills them from the item at that position and wires the share and row
 * callbacks. Unlike FBVideoAdapter, there is no grid mode, and row height comes from the layout
 * alone.
 */
package com.drarorix.fbvideos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class FBVideoPlayAdapter extends BaseRecyclerAdapter<VideoModel> implements AppConstants {
    public static final String TAG = FBVideoPlayAdapter.class.getSimpleName();

    private ShareClickListener shareClickListener;

    public FBVideoPlayAdapter(Context context, ArrayList<VideoModel> items) {
        super(context, items);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoModel item = listModels.get(position);
        final ChannelHolder holder = (ChannelHolder) viewHolder;

        holder.mTvName.setText(item.getName());
        String url = item.getArtWork();
        // TextUtils.isEmpty covers both null and empty URLs, and those show the default drawable
        // without calling the loader.
        if (!TextUtils.isEmpty(url)) {
            GlideImageLoader.displayImage(context, holder.mImgView, url, R.drawable.ic_rect_music_default);
        } else {
            holder.mImgView.setImageResource(R.drawable.ic_rect_music_default);
        }
        // Milliseconds become whole seconds before formatting, e.g. 59000 ms gives 59 s and the
        // text 00:59.
        holder.mTvDuration.setText(formatDuration(item.getDuration() / 1000));

        // The share icon goes to shareClickListener, while a tap on the row goes to
        // onItemClickListener. Both receive the same model, and either may be unset.
        holder.mImgShare.setOnClickListener(view -> {
            if (shareClickListener != null) {
                shareClickListener.onShareClick(item);
            }
        });

        holder.mLayoutRoot.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(item);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
        // The viewType argument is ignored, so every row uses the same layout.
        View rootView = inflater.inflate(R.layout.item_list_play, viewGroup, false);
        return new ChannelHolder(rootView);
    }

    public class ChannelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_view) public ImageView mImgView;
        @BindView(R.id.tv_name) public TextView mTvName;
        @BindView(R.id.tv_duration) public TextView mTvDuration;
        @BindView(R.id.layout_root) public View mLayoutRoot;
        @BindView(R.id.img_share) public MaterialIconView mImgShare;

        public ChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replacing the listener also affects rows already bound, since their click lambdas read this
     * field when tapped.
     */
    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface ShareClickListener {
        void onShareClick(VideoModel model);
    }

    /**
     * Zero-pads minutes and seconds to two digits each, e.g. 0 gives 00:00 and 61 gives 01:01.
     * Minutes are not capped, so long videos show more than two minute digits.
     */
    public String formatDuration(long duration) {
        String minutes = String.valueOf(duration / 60);
        String seconds = String.valueOf(duration % 60);
        return (minutes.length() < 2 ? "0" + minutes : minutes) + ":" + (seconds.length() < 2 ? "0" + seconds : seconds);
    }
}
