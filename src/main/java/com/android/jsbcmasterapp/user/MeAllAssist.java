/*
 * Drives the user-centre ("me") header and its menu grid inside a UserFragment, with a subclass
 * supplying the layout through onCreateView. initViews must run first, because it binds the
 * widgets and the 4-column RecyclerView that every later method touches. The menu comes either
 * from local MeColunmBean entries (setMenu) or from server rowBean rows (setNetworkMenu), and at
 * most four are shown. refreshData switches the header between logged-in and logged-out states,
 * and in the logged-in case it fills it from an asynchronous user-info request. showCircle marks
 * the entry with code 4 so the active adapter draws a red dot on it.
 */
package com.android.jsbcmasterapp.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.rowBean;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.user.activity.PersonalInformationActivity;
import com.android.jsbcmasterapp.user.adapter.MeColumnAdapter;
import com.android.jsbcmasterapp.user.adapter.MeNetWorkColumnAdapter;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class MeAllAssist {
    private RecyclerView recyclerView;
    private List<MeColunmBean> list;
    private MeColumnAdapter meColumnAdapter;
    /**
     * Public so that outside code can reach the server-driven adapter. It stays null until
     * setNetworkMenu runs, and setVisibility skips the network branch while it is null.
     */
    public MeNetWorkColumnAdapter meNetWorkColumnAdapter;
    private TextView tv_homePage;
    private RelativeLayout rl_audit;
    protected ImageView iv_background, iv_head;
    protected TextView tv_name;
    private TextView tv_ipAddr;
    /**
     * Host fragment; each view operation and Intent takes its Activity from context.getActivity().
     */
    protected UserFragment context;
    /**
     * Row type codes gathered by setNetworkMenu and handed to the network adapter. It is never
     * cleared, so repeated calls append to the same list.
     */
    private ArrayList<Integer> listUp = new ArrayList<>();

    MeAllAssist(UserFragment user) {
        this.context = user;
    }

    /**
     * Binds every widget by resource name through Res. It has to run before setMenu,
     * setNetworkMenu, setListener or refreshData, since those use the fields set here without null
     * checks (tv_ipAddr and rl_audit excepted).
     */
    protected void initViews(View view) {
        rl_audit = (RelativeLayout) view.findViewById(Res.getWidgetID("rl_audit"));
        tv_ipAddr = (TextView) view.findViewById(Res.getWidgetID("tv_ipAddr"));
        iv_background = (ImageView) view.findViewById(Res.getWidgetID("iv_background"));
        iv_head = (ImageView) view.findViewById(Res.getWidgetID("iv_head"));
        tv_name = (TextView) view.findViewById(Res.getWidgetID("tv_name"));
        tv_homePage = (TextView) view.findViewById(Res.getWidgetID("tv_homePage"));
        recyclerView = (RecyclerView) view.findViewById(Res.getWidgetID("recyclerView"));
        // Four columns, so the at most four entries kept by setMenu and setNetworkMenu fit on a
        // single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context.getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // When JsonUtils.checkStringIsNull accepts the configured banner URL, the image is loaded
        // into the background. Otherwise the "user_default" mipmap is used, but only if Res
        // resolves it to a positive id.
        if (JsonUtils.checkStringIsNull(MyApplication.UserCenterBannerImage)) {
            NewsHolderUtil.showImage(context.getActivity(), iv_background, MyApplication.UserCenterBannerImage);
        } else {
            int id = Res.getMipMapID("user_default");
            if (id > 0) {
                iv_background.setImageResource(id);
            }
        }
    }

    /**
     * Adds the built-in top entries 1 to 4 (points, history, favourites, messages), without dots,
     * for settings that carry no userCenterModule rows.
     */
    protected static void addDefaultMenu(List<MeColunmBean> list) {
        for (int i = 1; i < 5; i++) {
            MeColunmBean meColunmBean = new MeColunmBean();
            meColunmBean.pos = i;
            meColunmBean.isShowCircle = false;
            list.add(meColunmBean);
        }
    }

    /**
     * Keeps the list for later red-dot updates and installs a new MeColumnAdapter. Lists of five
     * or more are cut to the first four. For example, six entries show pos values of entries 0 to
     * 3, and an empty list gives an empty grid.
     */
    protected void setMenu(List<MeColunmBean> list) {
        this.list = list;

        if (list.size() < 5) {
            meColumnAdapter = new MeColumnAdapter(context.getActivity(), this.list);
            recyclerView.setAdapter(meColumnAdapter);
        } else {
            // subList gives a view over the caller's list, so this.list and the adapter share the
            // caller's MeColunmBean objects. setVisibility edits those same beans.
            this.list = this.list.subList(0, 4);
            meColumnAdapter = new MeColumnAdapter(context.getActivity(), this.list);
            recyclerView.setAdapter(meColumnAdapter);
        }
    }

    /**
     * Same four-entry limit as setMenu, but for server rows. The type codes are collected before
     * trimming, so listUp can hold more codes than there are shown rows.
     */
    protected void setNetworkMenu(List<rowBean> list) {

        for (int i = 0; i < list.size(); i++) {
            listUp.add(list.get(i).type);
        }

        if (list.size() < 5) {
            meNetWorkColumnAdapter = new MeNetWorkColumnAdapter(context.getActivity(), list);
            // The adapter gets the accumulated type codes through its public list field, alongside
            // the rows passed to its constructor.
            meNetWorkColumnAdapter.list = listUp;
            recyclerView.setAdapter(meNetWorkColumnAdapter);
        } else {
            list = list.subList(0, 4);

            meNetWorkColumnAdapter = new MeNetWorkColumnAdapter(context.getActivity(), list);
            meNetWorkColumnAdapter.list = listUp;
            recyclerView.setAdapter(meNetWorkColumnAdapter);
        }
    }

    /**
     * The avatar and the name lead to the same place. Logged-in users open
     * PersonalInformationActivity with request code 1, and guests open the login screen from
     * ClassPathUtils.LOGIN_PATH with request code 0, so the host Activity can tell the results
     * apart. Each handler acts only when Utils.isNotFastClick lets the click through.
     */
    protected void setListener() {
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context.getActivity())) {
                        context.getActivity().startActivityForResult(new Intent(context.getActivity(), PersonalInformationActivity.class), 1);

                    } else {
                        context.getActivity().startActivityForResult(new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                    }
                }

            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context.getActivity())) {
                        context.getActivity().startActivityForResult(new Intent(context.getActivity(), PersonalInformationActivity.class), 1);
                    } else {
                        context.getActivity().startActivityForResult(new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                    }
                }

            }
        });
        // Community home page button. It is shown only when refreshData finds the community module
        // enabled.
        tv_homePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context.getActivity())) {
                        try {
                            // The target is named by a class-name string, so a missing class only
                            // shows up when the Activity is started. The current uid is passed as
                            // the "uid" extra.
                            Intent intent = new Intent().setClassName(context.getActivity(), "com.example.community.activity.UserDetailsActivity");
                            intent.putExtra("uid", MyApplication.getUid(""));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showShort(context.getActivity(), "暂无该模块", Gravity.CENTER);
                            e.printStackTrace();
                        }
                    } else {
                        context.getActivity().startActivityForResult(new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                    }
                }

            }
        });
    }


    /**
     * 刷新界面为当前登录状态
     */
    public void refreshData() {
        // In both branches a local broadcast with action 1110 is sent. When logged in it goes out
        // only after the user-info request returns, whether or not data came back.
        if (Configs.isLogin(context.getActivity())) {
            if (ModuleConfig.checkCommunity()) {
                tv_homePage.setVisibility(View.VISIBLE);
            } else {
                tv_homePage.setVisibility(View.GONE);
            }
            // Asynchronous request; the header is updated only inside the callback.
            MeBiz.getInstance().getUserInfo(context.getActivity(), new OnHttpRequestListener<UserInfoBean>() {
                @Override
                public void onResult(int code, String msg, UserInfoBean data) {
                    // The callback can arrive after the fragment has left its Activity. Returning
                    // here avoids using a null Context for the views and the broadcast.
                    if (context.getActivity() == null) {
                        return;
                    }
                    if (data != null) {
                        setUserInfo(data);
                    }
                    LocalBroadcastManager.getInstance(context.getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", 1110));

                }
            });
        } else {
            // findViewById yields null when a layout lacks these ids, so these two views are
            // optional and null-checked. tv_name, iv_head and tv_homePage are assumed present.
            if (tv_ipAddr != null) {
                tv_ipAddr.setText("");
            }
            if (rl_audit != null) {
                rl_audit.setVisibility(View.GONE);
            }
            tv_name.setText(Res.getStringID("unlogin"));
            iv_head.setImageResource(Res.getMipMapID("person_default"));
            tv_homePage.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(context.getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", 1110));

        }

    }

    /**
     * 刷新界面为当前用户信息
     */
    private void setUserInfo(UserInfoBean bean) {
        // Login is checked again because the state can change while the request is in flight. A
        // logged-out result resets the name and avatar to defaults.
        if (Configs.isLogin(context.getActivity())) {
            if (bean != null) {
                if (tv_ipAddr != null) {
                    // An empty ipAddr clears the label rather than showing the prefix alone.
                    tv_ipAddr.setText(TextUtils.isEmpty(bean.ipAddr) ? "" : "IP归属：" + bean.ipAddr);
                }

                if (rl_audit != null) {
                    // A pending (unaudited) portrait takes priority: the audit badge is shown and
                    // the pending image goes into the avatar. Otherwise the badge is hidden and
                    // the approved userPortrait is shown if present. Without the badge view, only
                    // userPortrait is used.
                    if (!TextUtils.isEmpty(bean.unauditedUserPortrait)) {
                        rl_audit.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(bean.unauditedUserPortrait, iv_head, MyApplication.initDisplayImageOptions(context.getActivity()));
                    } else {
                        rl_audit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(bean.userPortrait)) {
                            ImageLoader.getInstance().displayImage(bean.userPortrait, iv_head, MyApplication.initDisplayImageOptions(context.getActivity()));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.userPortrait)) {
                        ImageLoader.getInstance().displayImage(bean.userPortrait, iv_head, MyApplication.initDisplayImageOptions(context.getActivity()));
                    }
                }

                // Name fallback: userName if non-empty, otherwise the phone in masked form from
                // Utils.hideFourNumberToStar, but only when the stored "platform" int is 1. If
                // neither applies, the current text is left unchanged.
                if (!TextUtils.isEmpty(bean.userName)) {
                    tv_name.setText(bean.userName);
                } else if (Utils.obtainIntData(context.getActivity(), "platform", 0) == 1 && !TextUtils.isEmpty(bean.phone)) {
                    tv_name.setText(Utils.hideFourNumberToStar(bean.phone));
                }
            }
        } else {
            tv_name.setText(Res.getStringID("unlogin"));
            iv_head.setImageResource(Res.getMipMapID("person_default"));
        }
    }

    /**
     * Subclasses inflate their own layout. It must contain the widget ids that initViews looks up.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);


    /**
     * 管理  我的收藏右上角小红点提示
     */
    public void showCircle(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Only the entry with code 4 can show the dot, and every other entry is forced off. For
     * example, with local pos values [1,4,2], showCircle(true) sets isShowCircle to false, true,
     * false. Both adapters are handled when both exist.
     */
    private void setVisibility(int status) {

        if (meColumnAdapter != null) {
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).pos == 4) {
                        if (status == View.VISIBLE) {
                            list.get(i).isShowCircle = true;
                        } else {
                            list.get(i).isShowCircle = false;
                        }
                    } else {
                        list.get(i).isShowCircle = false;
                    }

                    // Runs on every pass of the loop, so a refresh is requested once per entry.
                    meColumnAdapter.notifyDataSetChanged();
                }
            }
        }

        if (meNetWorkColumnAdapter != null) {
            // The flags are written onto the application-wide MyApplication.userCenterList rows,
            // matched by type, and not onto the trimmed list given to setNetworkMenu. The adapter
            // is then refreshed once.
            if (MyApplication.userCenterList.row != null && MyApplication.userCenterList.row.size() != 0) {
                for (int i = 0; i < MyApplication.userCenterList.row.size(); i++) {

                    if (MyApplication.userCenterList.row.get(i).type == 4) {
                        if (status == View.VISIBLE) {
                            MyApplication.userCenterList.row.get(i).isShowCircle = true;
                        } else {
                            MyApplication.userCenterList.row.get(i).isShowCircle = false;
                        }
                    } else {
                        MyApplication.userCenterList.row.get(i).isShowCircle = false;
                    }
                }
                meNetWorkColumnAdapter.notifyDataSetChanged();
            }
        }
    }

}
