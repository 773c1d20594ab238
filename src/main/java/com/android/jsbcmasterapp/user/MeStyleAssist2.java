/*
 * Builds the second style of the user-centre screen: a horizontal row of equal-width top entries
 * and a vertical list of bottom entries, each calling MeRedirectUtil.redirectByPosition with its
 * menu type when clicked. onCreateView inflates the layout and finds both containers before
 * initData fills them. initData reads MyApplication.userCenterList when it and both of its lists
 * are non-null, and otherwise uses the type lists in MyApplication.userCenterBean or fixed
 * defaults. Icons and titles come either from server data or from mIcons and UserFragment.titles
 * indexed by type minus one. Live-streaming entries are removed from the lists read out of
 * MyApplication, which changes those shared lists themselves.
 */
package com.android.jsbcmasterapp.user;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MeStyleAssist2 extends MeAllAssist {
    MeStyleAssist2(UserFragment context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(Res.getLayoutID("fragment_me_style_2"), container, false);
        // Both containers must be assigned before initData runs, since initData adds every menu
        // view to them.
        top_menu_container = view.findViewById(Res.getWidgetID("top_menu_container"));
        bottom_menu_container = view.findViewById(Res.getWidgetID("bottom_menu_container"));

        initViews(view);
        initData();
        setListener();
        refreshData();

        return view;
    }

    private LinearLayout top_menu_container;
    private LinearLayout bottom_menu_container;

    /**
     * Indexed by menu type minus one, so types 1 to 16 map to its 16 entries in order: type 1 uses
     * mIcons[0] and type 16 uses mIcons[15].
     */
    public static final Integer[] mIcons = new Integer[]{
            Res.getMipMapID("ic_me_style_2_jifen"),
            Res.getMipMapID("ic_me_style_2_history"),
            Res.getMipMapID("ic_me_style_2_collect"),
            Res.getMipMapID("ic_me_style_2_message"),

            Res.getMipMapID("ic_me_style_2_jifen_mall"),
            Res.getMipMapID("icon_theme_skin"),
            Res.getMipMapID("ic_me_style_2_invite_code"),
            Res.getMipMapID("ic_me_style_2_reserve"),

            Res.getMipMapID("ic_me_style_2_feedback"),
            Res.getMipMapID("ic_me_style_2_about_us"),
            Res.getMipMapID("ic_me_style_2_setting"),
            Res.getMipMapID("icon_open_live"),

            Res.getMipMapID("icon_my_post"),
            Res.getMipMapID("icon_me_sign"),
            Res.getMipMapID("icon_subscribe"),
            Res.getMipMapID("icon_download")
    };

    /**
     * listUp and listDown hold the menu types of the top and bottom entries; the fallback path's
     * click handlers read them by position at click time, not when the views are built.
     */
    private ArrayList<Integer> listUp = new ArrayList<>();
    private ArrayList<Integer> listDown = new ArrayList<>();
    private ArrayList<MeColunmBean> list = new ArrayList<>();

    private void initData() {
        // The bean path runs whenever userCenterList, its row or its column is null; a
        // userCenterList whose lists are both non-null but empty goes to the else branch and
        // builds no entries.
        if (MyApplication.userCenterList == null || MyApplication.userCenterList.row == null || MyApplication.userCenterList.column == null){
            if (MyApplication.userCenterBean != null) {
                // The two parts fall back independently: an empty or missing row gives types 1 to
                // 4, and an empty or missing column gives types 5 to 11 plus 13.
                if (MyApplication.userCenterBean.row == null || MyApplication.userCenterBean.row.size() == 0) {
                    listUp.add(1);
                    listUp.add(2);
                    listUp.add(3);
                    listUp.add(4);
                } else {
                    // Assigns the bean's own list rather than a copy, so removeLive removes type
                    // 12 from MyApplication.userCenterBean.row itself, and the same holds for
                    // column below.
                    listUp = MyApplication.userCenterBean.row;
                    removeLive(listUp);
                }
                if (MyApplication.userCenterBean.column == null || MyApplication.userCenterBean.column.size() == 0) {
                    listDown.add(5);
                    listDown.add(6);
                    listDown.add(7);
                    listDown.add(8);
                    listDown.add(9);
                    listDown.add(10);
                    listDown.add(11);
                    listDown.add(13);
                } else {
                    listDown = MyApplication.userCenterBean.column;
                    removeLive(listDown);
                }
            } else {
                listUp.add(1);
                listUp.add(2);
                listUp.add(3);
                listUp.add(4);

                listDown.add(5);
                listDown.add(6);
                listDown.add(7);
                listDown.add(8);
                listDown.add(9);
                listDown.add(10);
                listDown.add(11);
                listDown.add(13);
            }
            setMenu(list);
            if (listUp.size() > 0) {
                for (int i = 0; i < listUp.size(); i++) {
                    // Types below 1 or beyond either lookup array are skipped without changing the
                    // list, so each built view's finalI still points at its own type in listUp.
                    if (listUp.get(i) < 1 || listUp.get(i) > mIcons.length || listUp.get(i) > UserFragment.titles.length)
                        continue;
                    View view = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_2_me_top_menu"), null);
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The type is read from listUp when the click happens, at position
                            // finalI.
                            MeRedirectUtil.redirectByPosition(context.getActivity(), listUp.get(finalI));
                        }
                    });

                    TextView tv_name = view.findViewById(Res.getWidgetID("tv_name"));
                    ImageView iv_icon = view.findViewById(Res.getWidgetID("iv_icon"));
                    // Example: type 3 shows mIcons[2] and UserFragment.titles[2]; the range check
                    // above keeps both indexes in bounds.
                    iv_icon.setImageResource(mIcons[listUp.get(i) - 1]);
                    tv_name.setText(UserFragment.titles[listUp.get(i) - 1]);

                    // Width 0 with weight 1 gives each top entry an equal share of the row; with
                    // the four default entries each gets a quarter.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    view.setLayoutParams(layoutParams);

                    top_menu_container.addView(view, layoutParams);
                }
            }

            if (listDown.size() > 0) {
                for (int i = 0; i < listDown.size(); i++) {
                    if (listDown.get(i) < 1 || listDown.get(i) > mIcons.length || listDown.get(i) > UserFragment.titles.length)
                        continue;
                    // Unlike the top row, these views are added without weighted layout params and
                    // stack in the bottom container.
                    View view = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_2_me_center_list"), null);
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MeRedirectUtil.redirectByPosition(context.getActivity(), listDown.get(finalI));
                        }
                    });

                    TextView tv_name = view.findViewById(Res.getWidgetID("tv_name"));
                    ImageView iv_icon = view.findViewById(Res.getWidgetID("iv_icon"));
                    iv_icon.setImageResource(mIcons[listDown.get(i) - 1]);
                    tv_name.setText(UserFragment.titles[listDown.get(i) - 1]);

                    bottom_menu_container.addView(view);
                }
            }
        }else {
            if (MyApplication.userCenterList.row.size() > 0) {
                for (int i = 0; i < MyApplication.userCenterList.row.size(); i++) {
                    // Each row type is appended before the view is built, so when listUp was empty
                    // on entry, position i in listUp holds this row's type for the icon lookup
                    // below.
                    listUp.add(MyApplication.userCenterList.row.get(i).type);
                    View view = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_2_me_top_menu"), null);
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This handler reads the type straight from userCenterList.row at
                            // click time rather than from listUp.
                            MeRedirectUtil.redirectByPosition(context.getActivity(), MyApplication.userCenterList.row.get(finalI).type);
                        }
                    });

                    TextView tv_name = view.findViewById(Res.getWidgetID("tv_name"));
                    ImageView iv_icon = view.findViewById(Res.getWidgetID("iv_icon"));
                    if (TextUtils.isEmpty(MyApplication.userCenterList.row.get(i).imageUrl)) {
                        if (listUp.size() > i) {
                            // A type outside 1 to 16 gets no built-in icon and keeps the
                            // layout's default.
                            if (listUp.get(i) >= 1 && mIcons.length > listUp.get(i) - 1)
                                iv_icon.setImageResource(mIcons[listUp.get(i) - 1]);
                        }
                    } else {
                        // A non-empty imageUrl is loaded with Glide, which shows img_default while
                        // loading and if loading fails.
                        Glide.with(context).load(MyApplication.userCenterList.row.get(i).imageUrl)
                                .error(Res.getMipMapID("img_default")).
                                placeholder(Res.getMipMapID("img_default")).into(iv_icon);
                    }

                    tv_name.setText(MyApplication.userCenterList.row.get(i).title);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    view.setLayoutParams(layoutParams);

                    top_menu_container.addView(view, layoutParams);
                }
            }

            if (MyApplication.userCenterList.column.size() > 0) {
                for (int i = 0; i < MyApplication.userCenterList.column.size(); i++) {
                    // The live-streaming entry is dropped from the menu
                    if (!TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).title) && MyApplication.userCenterList.column.get(i).title.equals("发起直播")){
                        // Removing from MyApplication.userCenterList.column changes the shared
                        // list, and i-- makes the next pass check the entry that shifted into
                        // position i. Views built earlier keep valid positions for their click
                        // handlers, because removals only happen at higher indexes than theirs.
                        MyApplication.userCenterList.column.remove(i);
                        i--;
                    }else {
                        View view = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_2_me_center_list"), null);
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MeRedirectUtil.redirectByPosition(context.getActivity(), MyApplication.userCenterList.column.get(finalI).type);
                            }
                        });
                        // Only kept types are appended, so after a removal listDown positions can
                        // differ from the positions in the column list.
                        listDown.add(MyApplication.userCenterList.column.get(i).type);
                        TextView tv_name = view.findViewById(Res.getWidgetID("tv_name"));
                        ImageView iv_icon = view.findViewById(Res.getWidgetID("iv_icon"));
                        if (TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).imageUrl)) {
                            // With no image URL, only a type in 1 to 16 gets an icon here; any
                            // other type keeps the layout's default.
                            if (MyApplication.userCenterList.column.get(i).type >= 1 && MyApplication.userCenterList.column.get(i).type <= mIcons.length)
                                iv_icon.setImageResource(mIcons[MyApplication.userCenterList.column.get(i).type - 1]);
                        } else {
                            Glide.with(context).load(MyApplication.userCenterList.column.get(i).imageUrl)
                                    .error(Res.getMipMapID("img_default"))
                                    .placeholder(Res.getMipMapID("img_default")).into(iv_icon);
                        }
                        tv_name.setText(MyApplication.userCenterList.column.get(i).title);

                        bottom_menu_container.addView(view);
                    }

                }
            }
        }
    }

    // Removes the first live-streaming entry (type 12)
    private void removeLive(ArrayList<Integer> types){
        // An empty list is left unchanged, and only the first 12 is removed, so any later
        // duplicates stay in the list.
        if (types.size() > 0){
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i) == 12){
                    // With an int argument, ArrayList.remove deletes the element at position i,
                    // not the value 12; returning at once avoids stepping past the shifted
                    // entries.
                    types.remove(i);
                    return;
                }
            }
        }
    }
}
