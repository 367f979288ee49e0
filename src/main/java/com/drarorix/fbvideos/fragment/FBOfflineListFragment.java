/*
 * Base fragment that fills a recycler view, off the main thread, from the data manager's list for
 * one list type. Arguments read in onExtractData set the type and flags. setUpUI runs the
 * subclass's setupLayout and may start loading, and startLoadData checks the data-loaded flag so
 * the load runs once. The list is fetched on a background executor and handed back on the UI
 * thread, where showItems builds the subclass's adapter. A destroyed flag set in onDestroy stops
 * late results from touching views.
 */
package com.drarorix.fbvideos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarorix.fbvideos.FBVideoMainActivity;
import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.ypylibs.fragment.YPYFragment;
import com.drarorix.fbvideos.ypylibs.view.CircularProgressBar;
import com.drarorix.fbvideos.ypylibs.view.YPYRecyclerView;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppExecutors;
import unnamed.BaseRecyclerAdapter;

public abstract class FBOfflineListFragment<T> extends YPYFragment implements AppConstants {

    @BindView(R.id.list_datas) YPYRecyclerView mRecyclerView;
    @BindView(R.id.progressBar1) CircularProgressBar mProgressBar;
    @BindView(R.id.tv_no_result) TextView mTvNoResult;

    protected FBVideoMainActivity activity;
    public BaseRecyclerAdapter adapter;
    protected ArrayList<T> items;

    /**
     * List type from the arguments; 0 or less loads nothing. When allowShowNoData is set, the list
     * is shown even if empty and the no-result text is never updated.
     */
    public int type = -1;
    private boolean isTab;
    public boolean allowShowNoData;
    private boolean destroyed;

    @Override
    public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void setUpUI() {
        activity = (FBVideoMainActivity) getActivity();
        setupLayout();
        // a tab fragment loads here only when it is the first tab
        if ((isTab && isFirstInTab()) || !isTab) {
            startLoadData();
        }
    }

    @Override
    public void startLoadData() {
        super.startLoadData();

        // The flag is set before the load starts, so a repeated call, even while the first load is
        // running, does not start another.
        if (activity != null && !isDataLoaded()) {
            setDataLoaded(true);
            loadData(true);
        }
    }

    private void loadData(boolean first) {
        mRecyclerView.setAllowLoadMore(false);
        if (first) {
            mRecyclerView.setVisibility(View.GONE);
            setProgressVisible(true);
        }
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            ArrayList<T> cachedList = loadCachedList();
            // Results are posted to the UI thread because views may only be touched there, and the
            // destroyed check drops them if the fragment went away in the meantime.
            activity.runOnUiThread(() -> {
                if (!destroyed) {
                    try {
                        setProgressVisible(false);
                        showItems(cachedList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });
    }


    /**
     * Runs on the background thread. It returns the manager's list for the type and asks the
     * manager to load it once when none is held yet. A null result after that, or a type of 0 or
     * less, means no list.
     */
    private ArrayList<T> loadCachedList() {
        ArrayList<T> items = null;
        if (type > 0) {
            items = activity.dataManager.getListData(type);
            if (items == null) {
                activity.dataManager.loadListData(activity, type);
                items = activity.dataManager.getListData(type);
            }
        }
        return items;
    }

    private void showItems(ArrayList<T> items) {
        if (!destroyed) {
            // The old adapter is removed first so a failed or empty load does not keep showing
            // stale rows.
            mRecyclerView.setAdapter(null);
            this.items = items;
            // An empty list with allowShowNoData false leaves the list hidden and shows the
            // no-result text. With the flag true, the list is shown with an empty adapter.
            if ((this.items != null ? this.items.size() : 0) > 0 || allowShowNoData) {
                if (this.items != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter = createAdapter(items);
                    if (adapter != null) {
                        mRecyclerView.setAdapter(adapter);
                    }
                }
            }
            if (!allowShowNoData) updateNoResultView();
        }
    }

    public abstract BaseRecyclerAdapter createAdapter(ArrayList<T> items);

    @Override
    public void onDestroy() {
        // Set before views are released, so any pending background result is ignored.
        destroyed = true;
        try {
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void updateNoResultView() {
        if (mTvNoResult != null) {
            boolean hasItems = items != null && items.size() > 0;
            mTvNoResult.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // Showing progress hides both the list and the no-result text; hiding progress
                // does not bring them back, which is left to showItems.
                mRecyclerView.setVisibility(View.GONE);
                mTvNoResult.setVisibility(View.GONE);
            }
        }
    }

    public abstract void setupLayout();

    @Override
    public void onExtractData() {
        super.onExtractData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
            isTab = bundle.getBoolean("is_tab", false);
            allowShowNoData = bundle.getBoolean("allow_show_no_data", false);
        }
    }

    @Override
    public void notifyData() {
        super.notifyData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (!allowShowNoData) updateNoResultView();
        }
    }
}
