/*
 * Builds the style-1 user center page by inflating fragment_me_style_1 and filling two vertical
 * containers, ll_list_up and ll_list_down, with item_style_1_me_list cells. When userCenterList
 * holds both row and column, rows become upper cells and columns not titled "发起直播" become lower
 * cells. Each of these cells uses its own title and either its imageUrl through Glide or the
 * mIcons entry for its type. Otherwise, integer type codes from userCenterBean or built-in
 * defaults are rendered with mIcons and UserFragment.titles, skipping codes neither array can
 * index. Each cell's click passes its type code to MeRedirectUtil.redirectByPosition.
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

public class MeListStyleAssist1 extends MeAllAssist {
    /**
     * Indexed by type code minus one, so code 1 maps to the first icon and code 14 to the last;
     * every lookup below checks the code against mIcons.length first. The ids are resolved once,
     * when the class is initialized.
     */
    public static final Integer[] mIcons = {
            Res.getMipMapID("ic_me_style_1_jifen"),//积分
            Res.getMipMapID("ic_me_style_1_history"),//浏览历史
            Res.getMipMapID("ic_me_style_1_collect"),//收藏
            Res.getMipMapID("ic_me_style_1_message"),//消息中心
            Res.getMipMapID("icon_shopmall"),//商城
            Res.getMipMapID("icon_theme_skin"),//主题换肤
            Res.getMipMapID("ic_me_style_1_invite_code"),//邀请码
            Res.getMipMapID("ic_me_style_1_reserve"),
            Res.getMipMapID("ic_me_style_1_feedback"),//意见反馈
            Res.getMipMapID("ic_me_style_1_about_us"),//关于我们
            Res.getMipMapID("ic_me_style_1_setting"),//设置
            Res.getMipMapID("icon_open_live"),//发起直播
            Res.getMipMapID("icon_my_post"),//我的帖子
            Res.getMipMapID("icon_me_sign"),//签到
    };

    /**
     * ll_list_up takes the upper cells and ll_list_down the lower ones; both are bound in
     * onCreateView before initData fills them.
     */
    private LinearLayout ll_list_up, ll_list_down;

    /**
     * Package-private, so only classes in this package can create this style.
     */
    MeListStyleAssist1(UserFragment fragment) {
        super(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(Res.getLayoutID("fragment_me_style_1"), container, false);
        ll_list_up = rootView.findViewById(Res.getWidgetID("ll_list"));
        ll_list_down = rootView.findViewById(Res.getWidgetID("ll_list_down"));
        initViews(rootView);
        initData();
        setListener();
        refreshData();
        return rootView;
    }

    /**
     * Upper type codes; when userCenterBean.row is non-empty this field becomes that same list, so
     * removeLive edits the shared data.
     */
    private ArrayList<Integer> listUp = new ArrayList<>();
    private ArrayList<Integer> listDown = new ArrayList<>();
    private ArrayList<MeColunmBean> list = new ArrayList<>();

    private void initData() {
        if (MyApplication.userCenterList != null && MyApplication.userCenterList.row != null && MyApplication.userCenterList.column != null) {
            // Upper rows get no title filter, unlike the lower column entries.
            if (MyApplication.userCenterList.row.size() > 0) {
                for (int i = 0; i < MyApplication.userCenterList.row.size(); i++) {
                    // Every row is appended, so listUp index i always matches row index i and the
                    // icon lookup through listUp.get(i) reads this row's type.
                    listUp.add(MyApplication.userCenterList.row.get(i).type);
                    View cell = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_1_me_list"), null);
                    int finalI = i;
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads the type from the shared row list at click time
                            // rather than from listUp.
                            MeRedirectUtil.redirectByPosition(context.getActivity(), MyApplication.userCenterList.row.get(finalI).type);
                        }
                    });
                    TextView textView = cell.findViewById(Res.getWidgetID("tv_name"));
                    ImageView imageView = cell.findViewById(Res.getWidgetID("iv_icon"));
                    if (TextUtils.isEmpty(MyApplication.userCenterList.row.get(i).imageUrl)) {
                        if (listUp.get(i) >= 1 && listUp.get(i) <= mIcons.length)
                            imageView.setImageResource(mIcons[listUp.get(i) - 1]);
                    } else {
                        Glide.with(context).load(MyApplication.userCenterList.row.get(i).imageUrl).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).into(imageView);
                    }
                    textView.setText(MyApplication.userCenterList.row.get(i).title);
                    ll_list_up.addView(cell);
                }
            }
            if (MyApplication.userCenterList.column.size() > 0) {
                for (int i = 0; i < MyApplication.userCenterList.column.size(); i++) {
                    // Entries titled "发起直播" are removed from the shared column list, and i is
                    // stepped back so the entry shifted into slot i is still checked.
                    if (!TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).title) && MyApplication.userCenterList.column.get(i).title.equals("发起直播")) {
                        MyApplication.userCenterList.column.remove(i);
                        i--;
                    } else {
                        View cell = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_1_me_list"), null);
                        // The captured index remains correct at click time, since later removals
                        // only affect slots after it.
                        int finalI = i;
                        cell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MeRedirectUtil.redirectByPosition(context.getActivity(), MyApplication.userCenterList.column.get(finalI).type);
                            }
                        });
                        listDown.add(MyApplication.userCenterList.column.get(i).type);
                        // The cell is attached before its text and icon are set; filling its child
                        // views afterwards still updates what is shown.
                        ll_list_down.addView(cell);
                        TextView textView = cell.findViewById(Res.getWidgetID("tv_name"));
                        ImageView imageView = cell.findViewById(Res.getWidgetID("iv_icon"));
                        if (TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).imageUrl)) {
                            //类型从1开始，数组下标从0开始
                            if (MyApplication.userCenterList.column.get(i).type >= 1 && MyApplication.userCenterList.column.get(i).type <= mIcons.length)
                                imageView.setImageResource(mIcons[MyApplication.userCenterList.column.get(i).type - 1]);
                        } else {
                            // Glide shows img_default while loading and if the URL fails.
                            Glide.with(context).load(MyApplication.userCenterList.column.get(i).imageUrl).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).into(imageView);
                        }
                        textView.setText(MyApplication.userCenterList.column.get(i).title);
                    }
                }
            }
        } else {
            if (MyApplication.userCenterBean != null) {
                if (MyApplication.userCenterBean.row != null && MyApplication.userCenterBean.row.size() != 0) {
                    // Plain assignment, so removeLive below also edits userCenterBean.row.
                    listUp = MyApplication.userCenterBean.row;
                    removeLive(listUp);
                } else {
                    // Fallback upper codes 1 to 4.
                    listUp.add(1);
                    listUp.add(2);
                    listUp.add(3);
                    listUp.add(4);
                }
                if (MyApplication.userCenterBean.column != null && MyApplication.userCenterBean.column.size() != 0) {
                    listDown = MyApplication.userCenterBean.column;
                    removeLive(listDown);
                } else {
                    // Fallback lower codes, shown in the order 8, 7, 9, 10, 11.
                    listDown.add(8);
                    listDown.add(7);
                    listDown.add(9);
                    listDown.add(10);
                    listDown.add(11);
                }

            } else {
                // With no userCenterBean at all, both lists take the same defaults as above.
                listUp.add(1);
                listUp.add(2);
                listUp.add(3);
                listUp.add(4);
                listDown.add(8);
                listDown.add(7);
                listDown.add(9);
                listDown.add(10);
                listDown.add(11);
            }
            setMenu(list);
            if (listUp.size() > 0) {
                for (int i = 0; i < listUp.size(); i++) {
                    // Codes that cannot index both mIcons and UserFragment.titles are skipped;
                    // code 3, for example, shows mIcons[2] and titles[2].
                    if (listUp.get(i) < 1 || listUp.get(i) > mIcons.length || listUp.get(i) > UserFragment.titles.length)
                        continue;
                    View cell = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_1_me_list"), null);
                    int finalI = i;
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finalI is a listUp index, so a skipped code never shifts which code
                            // a later cell sends.
                            MeRedirectUtil.redirectByPosition(context.getActivity(), listUp.get(finalI));
                        }
                    });
                    TextView textView = cell.findViewById(Res.getWidgetID("tv_name"));
                    ImageView imageView = cell.findViewById(Res.getWidgetID("iv_icon"));
                    imageView.setImageResource(mIcons[listUp.get(i) - 1]);
                    textView.setText(UserFragment.titles[listUp.get(i) - 1]);
                    ll_list_up.addView(cell);
                }
            }
            if (listDown.size() > 0) {
                for (int i = 0; i < listDown.size(); i++) {
                    // Lower codes get the same range check against mIcons and titles before
                    // indexing at code minus one.
                    if (listDown.get(i) < 1 || listDown.get(i) > mIcons.length || listDown.get(i) > UserFragment.titles.length)
                        continue;
                    View cell = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_style_1_me_list"), null);
                    int finalI = i;
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finalI indexes listDown, so each click sends the code that built its
                            // own cell.
                            MeRedirectUtil.redirectByPosition(context.getActivity(), listDown.get(finalI));
                        }
                    });
                    TextView textView = cell.findViewById(Res.getWidgetID("tv_name"));
                    ImageView imageView = cell.findViewById(Res.getWidgetID("iv_icon"));
                    imageView.setImageResource(mIcons[listDown.get(i) - 1]);
                    textView.setText(UserFragment.titles[listDown.get(i) - 1]);
                    ll_list_down.addView(cell);
                }
            }
        }
    }

    /**
     * Removes only the first element equal to 12, in place; 12 is the code whose mIcons slot is
     * icon_open_live. For example, [12, 8, 12] becomes [8, 12], and an empty list is left
     * untouched.
     */
    private void removeLive(ArrayList<Integer> list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == 12) {
                    list.remove(i);
                    break;
                }
            }
        }
    }
}
