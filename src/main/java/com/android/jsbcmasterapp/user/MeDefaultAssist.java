/*
 * Builds the default-style user center page by inflating fragment_me_default and filling one
 * vertical list with menu cells from the app-wide menu data in MyApplication. When userCenterList
 * holds both row and column, the rows go to setNetworkMenu, and each column entry becomes a cell
 * whose icon comes from its imageUrl or from UserFragment.imgs by type. Otherwise, integer type
 * codes from userCenterBean or built-in defaults fill list and listDown. list goes to setMenu and
 * each valid listDown code becomes a cell. A click on any cell passes that cell's type code to
 * MeRedirectUtil.redirectByPosition.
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

public class MeDefaultAssist extends MeAllAssist {

    /**
     * Receives one inflated item_me_list cell per lower menu entry.
     */
    private LinearLayout ll_list_down;
    /**
     * Upper type codes; when userCenterBean.row is non-empty this field becomes that same list, so
     * removeLive edits reach the shared data.
     */
    private ArrayList<Integer> listUp = new ArrayList<>();
    private ArrayList<Integer> listDown = new ArrayList<>();
    /**
     * Beans built from the upper codes and handed to setMenu; pos holds the type code and
     * isShowCircle is set false for each one.
     */
    private ArrayList<MeColunmBean> list = new ArrayList<>();

    public MeDefaultAssist(UserFragment fragment) {
        super(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(Res.getLayoutID("fragment_me_default"), container, false);
        // Must be bound before initData, which appends cells to this container.
        ll_list_down = rootView.findViewById(Res.getWidgetID("ll_list"));
        initViews(rootView);
        initData();
        setListener();
        refreshData();
        return rootView;
    }

    private void initData() {
        // The server-driven branch runs only when userCenterList and both of its lists are
        // non-null; any null falls back to the integer codes in userCenterBean or to the built-in
        // defaults.
        if (MyApplication.userCenterList != null && MyApplication.userCenterList.row != null && MyApplication.userCenterList.column != null) {
            setNetworkMenu(MyApplication.userCenterList.row);
            if (MyApplication.userCenterList.column.size() > 0) {
                for (int i = 0; i < MyApplication.userCenterList.column.size(); i++) {
                    // Entries titled "发起直播" are removed from the shared column list itself, and i
                    // is stepped back so the entry that shifts into slot i is not skipped.
                    if (!TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).title) && MyApplication.userCenterList.column.get(i).title.equals("发起直播")) {
                        MyApplication.userCenterList.column.remove(i);
                        i--;
                    } else {
                        View cell = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_me_list"), null);
                        // The captured index still matches at click time because later removals
                        // only touch slots after it; for column [A, "发起直播", B], A captures 0, the
                        // middle entry is removed, and B then sits at index 1 and captures 1.
                        int finalI = i;
                        cell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MeRedirectUtil.redirectByPosition(context.getActivity(), MyApplication.userCenterList.column.get(finalI).type);
                            }
                        });
                        listDown.add(MyApplication.userCenterList.column.get(i).type);
                        TextView textView = cell.findViewById(Res.getWidgetID("tv_name"));
                        ImageView imageView = cell.findViewById(Res.getWidgetID("iv_icon"));
                        // Without an imageUrl the icon comes from the bundled imgs array at type
                        // minus one, and a type outside 1..imgs.length leaves the layout's own
                        // icon; with a URL, Glide shows img_default while loading or on failure.
                        if (TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).imageUrl)) {
                            //类型从1开始，数组下标从0开始
                            if (MyApplication.userCenterList.column.get(i).type >= 1 && MyApplication.userCenterList.column.get(i).type <= UserFragment.imgs.length)
                                imageView.setImageResource(UserFragment.imgs[MyApplication.userCenterList.column.get(i).type - 1]);
                        } else {
                            Glide.with(context).load(MyApplication.userCenterList.column.get(i).imageUrl).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).into(imageView);
                        }
                        textView.setText(MyApplication.userCenterList.column.get(i).title);
                        ll_list_down.addView(cell);
                    }
                }
            }
        } else {
            if (MyApplication.userCenterBean != null) {
                if (MyApplication.userCenterBean.row != null && MyApplication.userCenterBean.row.size() != 0) {
                    // Plain assignment, so removeLive below also edits userCenterBean.row.
                    listUp = MyApplication.userCenterBean.row;
                    removeLive(listUp);
                    if (listUp != null && listUp.size() > 0) {
                        for (int i = 0; i < listUp.size(); i++) {
                            MeColunmBean meColunmBean = new MeColunmBean();
                            meColunmBean.pos = listUp.get(i);
                            meColunmBean.isShowCircle = false;
                            list.add(meColunmBean);
                        }
                    }
                } else {
                    //设置默认数据
                    for (int i = 1; i < 5; i++) {
                        MeColunmBean meColunmBean = new MeColunmBean();
                        meColunmBean.pos = i;
                        meColunmBean.isShowCircle = false;
                        list.add(meColunmBean);
                    }
                }
                if (MyApplication.userCenterBean.column != null && MyApplication.userCenterBean.column.size() != 0) {
                    listDown = MyApplication.userCenterBean.column;
                    removeLive(listDown);
                } else {
                    // Default lower codes are 5 to 11 and 13; 12 is left out, the same code
                    // removeLive strips.
                    listDown.add(5);
                    listDown.add(6);
                    listDown.add(7);
                    listDown.add(8);
                    listDown.add(9);
                    listDown.add(10);
                    listDown.add(11);
                    listDown.add(13);
                }
            } else {
                // With no userCenterBean at all, addDefaultMenu fills list and the same default
                // lower codes are used.
                addDefaultMenu(list);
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
            if (listDown.size() > 0) {
                for (int i = 0; i < listDown.size(); i++) {
                    // Codes that cannot index both imgs and titles are skipped; code 5, for
                    // example, shows imgs[4] and titles[4].
                    if (listDown.get(i) < 1 || listDown.get(i) > UserFragment.imgs.length || listDown.get(i) > UserFragment.titles.length)
                        continue;
                    View cell = LayoutInflater.from(context.getActivity()).inflate(Res.getLayoutID("item_me_list"), null);
                    int finalI = i;
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finalI indexes listDown rather than the rendered cells, so skipped
                            // codes do not shift which code a later cell sends.
                            MeRedirectUtil.redirectByPosition(context.getActivity(), listDown.get(finalI));
                        }
                    });
                    TextView textView = cell.findViewById(Res.getWidgetID("tv_name"));
                    ImageView imageView = cell.findViewById(Res.getWidgetID("iv_icon"));
                    imageView.setImageResource(UserFragment.imgs[listDown.get(i) - 1]);
                    textView.setText(UserFragment.titles[listDown.get(i) - 1]);
                    ll_list_down.addView(cell);
                }
            }
        }
    }

    /**
     * Removes only the first element equal to 12, in place: [3, 12, 5, 12] becomes [3, 5, 12], and
     * an empty list is left untouched.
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
