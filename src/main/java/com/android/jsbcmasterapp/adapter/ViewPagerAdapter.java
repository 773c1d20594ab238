package com.android.jsbcmasterapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager whose pages are the views of list. loadData(page, position) is called each time a page is
 * put in the pager, for subclasses to fill it.
 */
public class ViewPagerAdapter extends PagerAdapter {

    public List<View> list = new ArrayList<>();

    /**
     * The pager now shows these views.
     */
    public void add(List<View> views) {
        list = views == null ? new ArrayList<View>() : views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = list == null ? -1 : list.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = list.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        loadData(page, position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills page (at position) when it is put in the pager.
     */
    public void loadData(View parent, int position) {
    }
}
