/*
 * Shows an information screen with the app version and buttons to rate the app, see more apps,
 * send an email and share. onInflateLayout picks one of two layouts from the configuration, so
 * views and buttons missing from the chosen one are optional. Clicks from whichever buttons exist
 * all land in onClick.
 */
package com.drarorix.fbvideos.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.drarorix.fbvideos.FBVideoMainActivity;
import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.model.ConfigureModel;
import com.drarorix.fbvideos.ypylibs.fragment.YPYFragment;

import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.DataManager;
import unnamed.IntentUtils;
import unnamed.NetworkUtils;

public class FragmentInformation extends YPYFragment implements View.OnClickListener, AppConstants {
    @BindView(R.id.tv_sub_info) TextView mTvSubInfo;
    /**
     * Nullable because the chosen layout may lack this view.
     */
    @Nullable @BindView(R.id.tv_email_us) TextView mTvEmailUs;

    private FBVideoMainActivity activity;

    @Override
    public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfigureModel config = DataManager.getInstance().getConfigureModel();
        // A missing configuration falls back to 1, so only a configured value of 2 selects the
        // second layout. The variable is then reused to hold the layout resource id.
        int layoutId = config != null ? config.getUiTab2() : 1;
        if (layoutId == 2) {
            layoutId = R.layout.fragment_info2;
        } else {
            layoutId = R.layout.fragment_info1;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void setUpUI() {
        activity = (FBVideoMainActivity) getActivity();
        String versionName = NetworkUtils.getVersionName(activity);
        mTvSubInfo.setText(String.format(activity.getString(R.string.format_version), versionName));
        if (mTvEmailUs != null) mTvEmailUs.setText("support@app.example");
    }

    @OnClick @Optional @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rate_me:
                // The store URL constant is formatted with this app's package name, and the rate
                // preference is recorded after the page is opened.
                String url = String.format(URL_STORE_APP, activity.getPackageName());
                IntentUtils.openUrl(activity, url);
                AppPreferences.setRateApp(activity, true);
                break;
            case R.id.btn_more_apps:
                IntentUtils.openUrl(activity, "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                break;
            case R.id.btn_contact_us:
                // Subject and body are left empty.
                IntentUtils.sendEmail(activity, "support@app.example", "", "");
                break;
            case R.id.btn_share:
                activity.shareApp();
                break;
        }
    }
}
