/*
 * Drives the "me" header and a fixed set of four menu slots (first to fourth) inside a
 * UserFragment, with a subclass supplying the layout through onCreateView. initViews binds the
 * header, the four row, title, icon and dot views, and the banner. setMenu fills and hides slots
 * from a list of 1-based menu codes. setListener wires the header clicks and routes each slot
 * click through MeRedirectUtil with the code at that slot's index. refreshData and setUserInfo
 * switch the header between logged-out defaults and the fetched user info. setListUp stores the
 * code list that showCircle later searches for code 4.
 */
package com.android.jsbcmasterapp.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.user.activity.PersonalInformationActivity;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class MeAssist {
    protected RelativeLayout ll_first, ll_second, ll_third, ll_fourth;
    protected TextView tv_first, tv_second, tv_third, tv_fourth;
    protected TextView tv_name;
    protected ImageView iv_first, iv_second, iv_third, iv_fourth, iv_background, iv_head;
    protected TextView circle_first, circle_second, circle_third, circle_fourth;
    /**
     * Host fragment; its getActivity() supplies the Context for views, Intents and broadcasts.
     */
    UserFragment context;
    /**
     * Menu codes stored by setListUp, and read only by setVisibility. It is separate from the
     * lists passed to setMenu and setListener.
     */
    private ArrayList<Integer> list;


    MeAssist(UserFragment user) {
        this.context = user;
    }

    /**
     * Must run before any other method, since they all use these fields without null checks.
     */
    protected void initViews(View view) {
        iv_background = (ImageView) view.findViewById(Res.getWidgetID("iv_background"));
        iv_head = (ImageView) view.findViewById(Res.getWidgetID("iv_head"));
        tv_name = (TextView) view.findViewById(Res.getWidgetID("tv_name"));
        ll_first = (RelativeLayout) view.findViewById(Res.getWidgetID("ll_first"));
        ll_second = (RelativeLayout) view.findViewById(Res.getWidgetID("ll_second"));
        ll_third = (RelativeLayout) view.findViewById(Res.getWidgetID("ll_third"));
        ll_fourth = (RelativeLayout) view.findViewById(Res.getWidgetID("ll_fourth"));
        tv_first = (TextView) view.findViewById(Res.getWidgetID("tv_first"));
        tv_second = (TextView) view.findViewById(Res.getWidgetID("tv_second"));
        tv_third = (TextView) view.findViewById(Res.getWidgetID("tv_third"));
        tv_fourth = (TextView) view.findViewById(Res.getWidgetID("tv_fourth"));
        iv_first = (ImageView) view.findViewById(Res.getWidgetID("iv_first"));
        iv_second = (ImageView) view.findViewById(Res.getWidgetID("iv_second"));
        iv_third = (ImageView) view.findViewById(Res.getWidgetID("iv_third"));
        iv_fourth = (ImageView) view.findViewById(Res.getWidgetID("iv_fourth"));
        circle_first = (TextView) view.findViewById(Res.getWidgetID("circle_first"));
        circle_second = (TextView) view.findViewById(Res.getWidgetID("circle_second"));
        circle_third = (TextView) view.findViewById(Res.getWidgetID("circle_third"));
        circle_fourth = (TextView) view.findViewById(Res.getWidgetID("circle_fourth"));
        // When JsonUtils.checkStringIsNull accepts the banner URL it is loaded through
        // ImageLoader. Otherwise the "user_default" mipmap is used if Res resolves it to a
        // positive id.
        if (JsonUtils.checkStringIsNull(MyApplication.UserCenterBannerImage)) {
            ImageLoader.getInstance().displayImage(MyApplication.UserCenterBannerImage, iv_background, MyApplication.initDisplayImageOptions(context.getActivity()));
        } else {
            int id = Res.getMipMapID("user_default");
            if (id > 0) {
                iv_background.setImageResource(id);
            }
        }
    }

    /**
     * Each code is 1-based and indexes UserFragment.titles and imgs at code - 1. For example,
     * [2,4] fills slot one with titles[1]/imgs[1] and slot two with titles[3]/imgs[3], and hides
     * slots three and four. Lists longer than four show only the first four. An empty list leaves
     * every slot as it was.
     */
    protected void setMenu(ArrayList<Integer> list) {
        if (list.size() > 0) {
            if (list.size() == 1) {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.GONE);
                ll_third.setVisibility(View.GONE);
                ll_fourth.setVisibility(View.GONE);
                tv_first.setText(UserFragment.titles[list.get(0) - 1]);
                iv_first.setImageResource(UserFragment.imgs[list.get(0) - 1]);
            } else if (list.size() == 2) {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                ll_third.setVisibility(View.GONE);
                ll_fourth.setVisibility(View.GONE);
                tv_first.setText(UserFragment.titles[list.get(0) - 1]);
                tv_second.setText(UserFragment.titles[list.get(1) - 1]);
                iv_first.setImageResource(UserFragment.imgs[list.get(0) - 1]);
                iv_second.setImageResource(UserFragment.imgs[list.get(1) - 1]);
            } else if (list.size() == 3) {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                ll_third.setVisibility(View.VISIBLE);
                ll_fourth.setVisibility(View.GONE);
                tv_first.setText(UserFragment.titles[list.get(0) - 1]);
                tv_second.setText(UserFragment.titles[list.get(1) - 1]);
                tv_third.setText(UserFragment.titles[list.get(2) - 1]);
                iv_first.setImageResource(UserFragment.imgs[list.get(0) - 1]);
                iv_second.setImageResource(UserFragment.imgs[list.get(1) - 1]);
                iv_third.setImageResource(UserFragment.imgs[list.get(2) - 1]);
            } else {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                ll_third.setVisibility(View.VISIBLE);
                ll_fourth.setVisibility(View.VISIBLE);
                tv_first.setText(UserFragment.titles[list.get(0) - 1]);
                tv_second.setText(UserFragment.titles[list.get(1) - 1]);
                tv_third.setText(UserFragment.titles[list.get(2) - 1]);
                tv_fourth.setText(UserFragment.titles[list.get(3) - 1]);

                iv_first.setImageResource(UserFragment.imgs[list.get(0) - 1]);
                iv_second.setImageResource(UserFragment.imgs[list.get(1) - 1]);
                iv_third.setImageResource(UserFragment.imgs[list.get(2) - 1]);
                iv_fourth.setImageResource(UserFragment.imgs[list.get(3) - 1]);
            }
        }


    }

    /**
     * Header clicks go to PersonalInformationActivity (request code 1) when logged in, or to the
     * login screen (request code 0) when not, both through ActivityRedirectUtils. Each slot passes
     * the code at its own index to MeRedirectUtil.redirectByPosition. The list is read at click
     * time, not copied.
     */
    protected void setListener(ArrayList<Integer> list) {
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Configs.isLogin(context.getActivity())) {
                    ActivityRedirectUtils.startActivityForResult(context.getActivity(), new Intent(context.getActivity(), PersonalInformationActivity.class), 1);
                } else {
                    ActivityRedirectUtils.startActivityForResult(context.getActivity(), new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                }
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Configs.isLogin(context.getActivity())) {
                    ActivityRedirectUtils.startActivityForResult(context.getActivity(), new Intent(context.getActivity(), PersonalInformationActivity.class), 1);
                } else {
                    ActivityRedirectUtils.startActivityForResult(context.getActivity(), new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                }
            }
        });
        ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot n uses list index n - 1, the same mapping setMenu uses for its title and
                // icon.
                MeRedirectUtil.redirectByPosition(context.getActivity(), list.get(0));
            }
        });
        ll_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeRedirectUtil.redirectByPosition(context.getActivity(), list.get(1));
            }
        });
        ll_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeRedirectUtil.redirectByPosition(context.getActivity(), list.get(2));
            }
        });
        ll_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeRedirectUtil.redirectByPosition(context.getActivity(), list.get(3));
            }
        });
    }


    /**
     * 刷新界面为当前登录状态
     */
    public void refreshData() {
        // The local broadcast with action 1110 goes out in both branches. When logged in it is
        // sent from the callback even if no data came back.
        if (Configs.isLogin(context.getActivity())) {
            MeBiz.getInstance().getUserInfo(context.getActivity(), new OnHttpRequestListener<UserInfoBean>() {
                @Override
                public void onResult(int code, String msg, UserInfoBean data) {
                    // Skips the update when the fragment has already left its Activity by the time
                    // the request returns.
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
            tv_name.setText(Res.getStringID("unlogin"));
            iv_head.setImageResource(Res.getMipMapID("person_default"));
            LocalBroadcastManager.getInstance(context.getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", 1110));
        }

    }

    /**
     * 刷新界面为当前用户信息
     */
    private void setUserInfo(UserInfoBean bean) {
        // Login is checked again for requests that finish after a logout, which reset the header
        // to its defaults.
        if (Configs.isLogin(context.getActivity())) {
            if (bean != null) {
                // Name fallback: userName, otherwise the phone masked by
                // Utils.hideFourNumberToStar when the stored "platform" int is 1 and a phone is
                // present. Otherwise the text is left unchanged. The avatar changes only when
                // userPortrait is non-empty.
                if (!TextUtils.isEmpty(bean.userName)) {
                    tv_name.setText(bean.userName);
                } else if (Utils.obtainIntData(context.getActivity(), "platform", 0) == 1 && !TextUtils.isEmpty(bean.phone)) {
                    tv_name.setText(Utils.hideFourNumberToStar(bean.phone));
                }
                if (!TextUtils.isEmpty(bean.userPortrait)) {
                    ImageLoader.getInstance().displayImage(bean.userPortrait, iv_head, MyApplication.initDisplayImageOptions(context.getActivity()));
                }
            }
        } else {
            tv_name.setText(Res.getStringID("unlogin"));
            iv_head.setImageResource(Res.getMipMapID("person_default"));
        }
    }

    /**
     * Subclasses inflate a layout that must hold every widget id that initViews looks up.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * 保存菜单的位置类型，供小红点显示使用
     */
    protected void setListUp(ArrayList<Integer> listUp) {
        // Must be called before showCircle can show anything. Until then list is null and
        // setVisibility does nothing.
        this.list = listUp;
    }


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
     * The dot view is chosen by the position of code 4 in the stored list. For example, [1,3,4]
     * toggles circle_third. Positions past the fourth and lists without 4 change nothing, and
     * other slots are never reset.
     */
    private void setVisibility(int visible) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == 4) {
                    //我的收藏的位置类型  就是小红点显示
                    if (i == 0) {
                        circle_first.setVisibility(visible);
                    } else if (i == 1) {
                        circle_second.setVisibility(visible);
                    } else if (i == 2) {
                        circle_third.setVisibility(visible);
                    } else if (i == 3) {
                        circle_fourth.setVisibility(visible);
                    }
                }
            }
        }
    }


}
