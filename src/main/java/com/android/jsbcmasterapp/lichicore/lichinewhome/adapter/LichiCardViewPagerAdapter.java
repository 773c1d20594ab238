package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class LichiCardViewPagerAdapter extends PagerAdapter {

    //填充数据的集合
    public List<View> list = new ArrayList<>();

    public void add(List<View> list) {
        if (this.list.size() > 0) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //获取数量
    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        // With three or more views the count is Integer.MAX_VALUE, so paging seems endless. With
        // two, both neighbours of a page would map to the same view, so two, one or none give
        // their size.
        return list.size() > 2 ? Integer.MAX_VALUE : list.size();
    }

    //判断是否是同一个对象
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    //不移除视图,视图在 instantiateItem 中复用
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    //对ViewPager页号求摸,防止越界,游标做隐射
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // This maps the page number onto the real list. For example, page 7 with 3 views gives
        // index 1. The list must not be empty here, or the modulo throws ArithmeticException.
        position = position % list.size();
        View view = list.get(position);
        ViewPager pager = (ViewPager) container;
        // destroyItem removes nothing, so a view may still be attached from another page. It has
        // to be detached first, or addView throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        loadData(view, position);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void loadData(View view, int position) {

    }
}
