/*
 * Builds the style Bundle for a tabbed HiCar media browser, with one tab per entry in HICAR_TABS.
 * Each tab becomes a MediaSession.QueueItem whose description carries a title, the media id "tab_"
 * plus its index, an icon decoded from the drawable named at the same index, and per-tab layout
 * extras. The tab list is wrapped with page-wide style settings, and that Bundle is wrapped again
 * with top-level play mode and play rate values, so the caller gets three nested Bundles.
 */
package com.android.jsbcplayer.service;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaDescription;
import android.media.session.MediaSession;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;

import java.util.ArrayList;

public class HiCarData {

    /**
     * The two arrays are parallel: the loop indexes HICAR_TABS_ICONS with the bound of HICAR_TABS,
     * so an icon array shorter than the title array throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] HICAR_TABS = {"电台", "广播回听", "收听推荐", "我的"};
    private static final String[] HICAR_TABS_ICONS = {"icon_hicar_tab_radiolive", "icon_hicar_tab_enjoylisten", "icon_hicar_tab_home", "icon_hicar_tab_my"};

    public static Bundle initHiCarTabs(Context context) {
        ArrayList<MediaSession.QueueItem> tabsData = new ArrayList<>();
        for (int i = 0; i < HICAR_TABS.length; i++) {
            Bundle tabSecondStyle = new Bundle();
            tabSecondStyle.putInt("hicar.media.bundle.IS_MUSIC", 1);
            // Only the first tab, index 0, reports no children; tabs 1 to 3 report that they have
            // child items.
            tabSecondStyle.putInt("hicar.media.bundle.HAS_CHILD", i == 0 ? 0 : 1);
            tabSecondStyle.putInt("hicar.media.bundle.GRIDLIST_STYLE", 1);
            tabSecondStyle.putInt("hicar.media.bundle.INDEX_STYLE", 1);
            tabSecondStyle.putInt("hicar.media.bundle.LINE_STYLE", 0);

            Bundle tabMediaExtras = new Bundle();
            tabMediaExtras.putParcelable("hicar.media.bundle.PATTERN_STYLE", tabSecondStyle);
            MediaDescription.Builder builder = new MediaDescription.Builder();
            builder.setTitle(HICAR_TABS[i])
                    .setMediaId("tab_" + i)
                    .setIconBitmap(BitmapFactory.decodeResource(context.getResources(), Res.getDrawableID(HICAR_TABS_ICONS[i])))
                    .setExtras(tabMediaExtras);
            // The queue id equals the array index and matches the number in the media id, so tab 2
            // gets id 2 and media id "tab_2".
            tabsData.add(new MediaSession.QueueItem(builder.build(), i));

        }
        Bundle tabFirstStyle = new Bundle();
        tabFirstStyle.putParcelableArrayList("hicar.media.bundle.TABS_STYLE", tabsData);
        tabFirstStyle.putBoolean("hicar.media.bundle.EXTRA_PLAY_MODE", true);
        tabFirstStyle.putInt("hicar.media.bundle.LOGO_HIGH_LIGHT_COLOR", 0xff338cff);
        tabFirstStyle.putInt("hicar.media.bundle.ALBUM_IMAGE_STYLE", 0);
        tabFirstStyle.putInt("hicar.media.bundle.SUB_TITLE_STYLE", 1);
        tabFirstStyle.putInt("hicar.media.bundle.THIRD_TITLE_STYLE", 0);
        tabFirstStyle.putInt("hicar.media.bundle.TITLE_LINKABLE", 0);
        tabFirstStyle.putInt("hicar.media.bundle.PAGE_SIZE", 100);
        tabFirstStyle.putParcelable("hicar.media.bundle.DEFAULT_ICON_BITMAP", BitmapFactory.decodeResource(context.getResources(), Res.getMipMapID("img_default")));
        tabFirstStyle.putString("hicar.media.bundle.DETAIL_PAGE_STYLE", "0");
        tabFirstStyle.putBoolean("hicar.media.bundle.EXTRA_PLAY_RATE", true);

        Bundle result = new Bundle();
        result.putBoolean("hicar.media.bundle.FOR_HICAR", true);
        result.putInt("hicar.media.bundle.PLAY_MODE", 0);
        result.putInt("hicar.media.bundle.PLAY_RATE", 1);
        result.putBundle("hicar.media.bundle.UI_STYLE", tabFirstStyle);
        return result;
    }

}
