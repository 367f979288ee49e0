/*
 * Feeds a ViewPager with one page per drawable id; each page is an inflated help layout whose
 * image shows that drawable. Each page's view also serves as the key object the pager tracks, so
 * instantiateItem, isViewFromObject and destroyItem all work on that same view.
 */
package com.drarorix.fbvideos.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarorix.fbvideos.R;

import unnamed.AppConstants;

public class HelpPagerAdapter extends PagerAdapter implements AppConstants {
    private Context context;
    private LayoutInflater inflater;
    private int[] imageResIds;

    public HelpPagerAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives no pages.
        return imageResIds != null ? imageResIds.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view != null && view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated unattached and then added by hand, because instantiateItem must put
        // the page into the container itself.
        final View view = inflater.inflate(R.layout.item_help, container, false);
        container.addView(view);
        ImageView imgHelp = view.findViewById(R.id.img_help);
        imgHelp.setImageResource(imageResIds[position]);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
