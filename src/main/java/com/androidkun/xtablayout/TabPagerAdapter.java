/*
 * A fragment pager adapter that a tab layout can also query per position. Subclasses must say
 * whether a tab has an icon and may override the color hooks, each of which returns null here so
 * the layout falls back to its default colors.
 */
package com.androidkun.xtablayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class TabPagerAdapter extends FragmentStatePagerAdapter {
    public abstract boolean hasIcon(int pos);

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 获取未选中时字体颜色
     * @return 十六进制字符串如"#000000" ,为null使用默认颜色
     */
    public String getDefColor(int pos){
        return null;
    }

    /**
     * 获取下滑线颜色
     * @return 十六进制字符串如"#000000" ,为null使用默认颜色
     */
    public String getUnderlineColor(int pos){
        return null;
    }

    /**
     * 获取选中时字体颜色
     * @return 十六进制字符串如"#000000" ,为null使用默认颜色
     */
    public String getSelectColor(int pos){
        return null;
    }

    /**
     * 获取其他tab默认颜色
     */
    public String getOtherTabDefColor(int pos) {
        return null;
    }
}
