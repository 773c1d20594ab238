/*
 * Default layout for the foreign "me" page: it inflates the page, lets the base class bind and
 * fill the header, and builds a seven-row menu below it. listDown and listDownViews are parallel
 * lists, and each row's index equals its item type. refreshListDown rewrites the descriptions of
 * row 2 (cache size) and row 5 (app version). A tap on row 2 asks the fragment to clear the cache,
 * a tap on row 5 does nothing, and the other rows redirect through MeRedirectUtil.
 */
package com.android.jsbcmasterapp.user;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForeignMeDefaultAssist extends ForeignMeAllAssist {

    private ArrayList<ForeignMeListItemBean> listDown = new ArrayList<>();
    private ArrayList<View> listDownViews = new ArrayList<>();
    /**
     * iconimgs and titles are parallel arrays of seven resource ids indexed by row type, so their
     * order must match the type numbers used in click handling and refreshListDown.
     */
    private static final Integer[] iconimgs =
            new Integer[]{Res.getMipMapID("foreign_icon_watch_history"),
                    Res.getMipMapID("foreign_icon_me_collect"),
                    Res.getMipMapID("foreign_icon_clear_cache"),
                    Res.getMipMapID("foreign_icon_feedback"),
                    Res.getMipMapID("foreign_icon_about_us"),
                    Res.getMipMapID("foreign_icon_app_version"),
                    Res.getMipMapID("foreign_icon_settings")};

    private static final Integer[] titles =
            new Integer[]{Res.getStringID("user_history"),
                    Res.getStringID("user_collection"),
                    Res.getStringID("user_clearCache"),
                    Res.getStringID("user_feedback"),
                    Res.getStringID("user_aboutus"),
                    Res.getStringID("user_version"),
                    Res.getStringID("user_settings")};
    private LinearLayout ll_list_down;

    public ForeignMeDefaultAssist(ForeignUserFragment context) {
        super(context);
    }

    /**
     * ll_list_down must be found before initData, which adds the rows to it; initViews must run
     * before setListener and refreshData use the header views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(Res.getLayoutID("foreign_fragment_me_default"), container, false);
        ll_list_down = (LinearLayout) rootView.findViewById(Res.getWidgetID("ll_list"));

        initViews(rootView);

        initData();

        setListener();

        refreshData();

        return rootView;
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    public void refreshListDown() {
        //refresh clear cache and version number

        if (listDown.size() > 6) {
            long cacheSize = 0;
            File file = new File(ConstData.CACHE_FOlDER);
            cacheSize = Utils.getFileSizes(file);

            // The cache row shows the current size of the cache folder, formatted by
            // Utils.formetFileSize.
            listDown.get(2).des = Utils.formetFileSize(cacheSize);
            updateListItemView(listDownViews.get(2), listDown.get(2));

            listDown.get(5).des = getAppVersion();
            updateListItemView(listDownViews.get(5), listDown.get(5));
        }

    }

    private String getAppVersion() {
        // If the version lookup throws, a single space is returned; updateListItemView treats it
        // as non-empty, so the version row shows a blank description and hides its arrow.
        String version = " ";
        try {
            version = "V" + Utils.obtainCurrentVersion(context.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private void initData() {

        // i is both the row type and its index in the two lists and arrays.
        for (int i = 0; i < 7; i++) {
            final ForeignMeListItemBean itemBean = new ForeignMeListItemBean(i,
                    iconimgs[i], titles[i], "");

            listDown.add(itemBean);

            // Inflated with a null parent, so the item root's layout_ attributes are not applied
            // before addView.
            View view = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("foreign_me_list_item"), null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 opens the fragment's clear-cache dialog and type 5 has no action. The
                    // remaining types map to redirect positions: 0→2, 1→3, 3→9, 4→10, 6→11. For
                    // example, tapping the settings row (type 6) calls redirectByPosition with 11.
                    if (itemBean.type == 2) {

                        context.clearCache();
                    } else if (itemBean.type != 5) {
                        Map<Integer, Integer> map = new HashMap<>();
                        map.put(0, 2);
                        map.put(1, 3);
                        map.put(3, 9);
                        map.put(4, 10);
                        map.put(6, 11);
                        Log.i("type", itemBean.type + "");
                        MeRedirectUtil.redirectByPosition(context.getActivity(), map.get(itemBean.type));
                    }
                }
            });

            updateListItemView(view, listDown.get(i));

            // The last row hides its divider.
            if (i == 6) {
                view.findViewById(Res.getWidgetID("line")).setVisibility(View.GONE);
            }

            ll_list_down.addView(view);
            listDownViews.add(view);

        }
        refreshListDown();

    }

    /**
     * A non-empty des shows the description and hides the arrow. An empty des hides only the
     * description, and the arrow's visibility is not set again here.
     */
    private void updateListItemView(View view, ForeignMeListItemBean itemBean) {
        TextView tv_name = ((TextView) view.findViewById(Res.getWidgetID("tv_name")));
        ImageView iv_icon = ((ImageView) view.findViewById(Res.getWidgetID("iv_icon")));
        TextView tv_des = ((TextView) view.findViewById(Res.getWidgetID("tv_des")));
        ImageView iv_arrow = ((ImageView) view.findViewById(Res.getWidgetID("iv_arrow")));
        if (itemBean.des != null && !itemBean.des.equals("")) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(itemBean.des);
            iv_arrow.setVisibility(View.GONE);
        } else {
            tv_des.setVisibility(View.GONE);
        }

        iv_icon.setImageResource(itemBean.icon);
        tv_name.setText(itemBean.name);
    }
}
