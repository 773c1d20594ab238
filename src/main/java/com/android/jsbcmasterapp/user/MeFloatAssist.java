/*
 * Builds the grid-style user center page by inflating fragment_me_float and filling myGridView
 * from the app-wide menu data in MyApplication. When userCenterList holds both row and column, the
 * rows go to setNetworkMenu and the remaining column entries feed a MeNetWorkFloatAdapter.
 * Otherwise, integer type codes from userCenterBean or built-in defaults feed a MeFloatAdapter,
 * after list is passed to setMenu. In both cases a grid tap sends the tapped item's type code to
 * MeRedirectUtil.redirectByPosition.
 */
package com.android.jsbcmasterapp.user;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.home.columnBean;
import com.android.jsbcmasterapp.user.adapter.MeFloatAdapter;
import com.android.jsbcmasterapp.user.adapter.MeNetWorkFloatAdapter;
import com.android.jsbcmasterapp.utils.MyDividerGridView;

import java.util.ArrayList;

public class MeFloatAssist extends MeAllAssist {

    private MyDividerGridView myGridView;
    private MeNetWorkFloatAdapter meNetWorkFloatAdapter;
    private MeFloatAdapter adapter;

    public MeFloatAssist(UserFragment fragment) {
        super(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(Res.getLayoutID("fragment_me_float"), container, false);
        // Bound before initData, which sets the grid's adapter and item click listener.
        myGridView = rootView.findViewById(Res.getWidgetID("myGridView"));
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
    /**
     * Column entries kept after filtering, in the order MeNetWorkFloatAdapter shows them.
     */
    public ArrayList<columnBean> column = new ArrayList<>();

    private void initData() {
        if (MyApplication.userCenterList != null && MyApplication.userCenterList.row != null && MyApplication.userCenterList.column != null) {
            setNetworkMenu(MyApplication.userCenterList.row);
            for (int i = 0; i < MyApplication.userCenterList.column.size(); i++) {
                // Entries titled "发起直播" are removed from the shared column list itself, and i is
                // stepped back so the entry shifted into slot i is still checked.
                if (!TextUtils.isEmpty(MyApplication.userCenterList.column.get(i).title) && MyApplication.userCenterList.column.get(i).title.equals("发起直播")) {
                    MyApplication.userCenterList.column.remove(i);
                    i--;
                } else {
                    column.add(MyApplication.userCenterList.column.get(i));
                    listDown.add(MyApplication.userCenterList.column.get(i).type);
                }
            }
            meNetWorkFloatAdapter = new MeNetWorkFloatAdapter(context.getActivity(), column);
            // listDown holds the kept entries' type codes in the same order as column, giving the
            // adapter both views of each item.
            meNetWorkFloatAdapter.list = listDown;
            myGridView.setAdapter(meNetWorkFloatAdapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looking up the shared list by grid position works because the filter removed
                    // skipped entries from it, so its order matches the adapter's column list.
                    MeRedirectUtil.redirectByPosition(context.getActivity(), MyApplication.userCenterList.column.get(position).type);
                }
            });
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
                    // Default lower codes are 5 to 11 and 13, leaving out 12, the code removeLive
                    // strips.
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
            // No range check happens here: every listDown code reaches the adapter, and grid
            // position i maps to listDown.get(i).
            adapter = new MeFloatAdapter(context.getActivity(), listDown);
            myGridView.setAdapter(adapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //类型
                    MeRedirectUtil.redirectByPosition(context.getActivity(), listDown.get(position));
                }
            });
        }
    }

    /**
     * Removes only the first element equal to 12, in place; [12, 7, 12] becomes [7, 12], and an
     * empty list is left untouched.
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
