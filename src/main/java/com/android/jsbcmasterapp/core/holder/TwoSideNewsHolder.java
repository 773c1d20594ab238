/*
 * Binds a row holding two news items side by side: the bound bean on the left and the first entry
 * of its multiNewsListBeanArr on the right. Each side has an image and a title, and the row has a
 * selection checkbox for the bean. The constructor gives both images the same fixed size. A tap on
 * either side builds the bean to open and routes it with the row's position.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 两侧单图文
 */
public class TwoSideNewsHolder extends BaseViewHolder {

    private ItemColorFilterImageView iv_image_left;
    private TextView tv_title_left;
    private ItemColorFilterImageView iv_image_right;
    private TextView tv_title_right;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private CheckBox cb_select;

    public TwoSideNewsHolder(Context context, View view) {
        super(context, view);
        iv_image_left = view.findViewById(Res.getWidgetID("iv_image_left"));
        tv_title_left = view.findViewById(Res.getWidgetID("tv_title_left"));
        iv_image_right = view.findViewById(Res.getWidgetID("iv_image_right"));
        tv_title_right = view.findViewById(Res.getWidgetID("tv_title_right"));
        rl_left = view.findViewById(Res.getWidgetID("rl_left"));
        rl_right = view.findViewById(Res.getWidgetID("rl_right"));
        cb_select = view.findViewById(Res.getWidgetID("cb_select"));

        setViewSize(iv_image_left);
        setViewSize(iv_image_right);
    }


    private void setViewSize(View view){

        ViewGroup.LayoutParams leftParams = view.getLayoutParams();
        // Each image is half of the screen width less 40dp, with a height of 9/16 of that computed
        // in integer steps. On a 1080 px screen where dip2px(40) is 120, the width is 960 / 2 =
        // 480 and the height is 480 * 9 / 16 = 270.
        leftParams.width = (MyApplication.width  - Utils.dip2px(context, 40)) / 2;
        leftParams.height = (MyApplication.width - Utils.dip2px(context, 40)) / 2* 9 / 16;
        view.setLayoutParams(leftParams);

    }

    public void refreshUi(final int position, BaseBean baseBean) {
        final NewsListBean bean = (NewsListBean) baseBean;

        // 左边
        NewsHolderUtil.showImage(context, iv_image_left, bean, true);
        tv_title_left.setText(bean.title);

        // 右边
        NewsListBean rightBean = new NewsListBean();
        if (bean.multiNewsListBeanArr != null && bean.multiNewsListBeanArr.size() > 0) {
            rightBean = bean.multiNewsListBeanArr.get(0);
        }
        if (rightBean.thumbnailsJson != null && rightBean.thumbnailsJson.size() > 0) {
            NewsHolderUtil.showRightImage(context, iv_image_right, bean,true);
        } else {
            NewsHolderUtil.showPicWithUrl(context,"", iv_image_right,true);
        }
        tv_title_right.setText(rightBean.title);

        // 勾选
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);

        // rl_left
        rl_left.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The target is created by reflection from the class TypeUtils maps to
                // articleType. If that throws for any reason, including a null class, the plain
                // NewsListBean made below is kept. Only articleType, globalId, extraJsonBean and
                // title are copied, so no other source field reaches Route.
                Class cls = TypeUtils.getBean(bean.articleType);
                NewsListBean destBean = new NewsListBean();
                try {
                    destBean = (NewsListBean) cls.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                destBean.articleType = bean.articleType;
                destBean.globalId = bean.globalId;

                destBean.extraJsonBean = bean.extraJsonBean;
                destBean.title = bean.title;

                destBean.setPosInList(position).Route(context, destBean);
            }
        });

        // rl_right
        rl_right.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // With no second item the article type is 0. When a second item exists, the
                // reflected instance is replaced below by that item itself, so Route receives the
                // original object.
                int articleType = (bean.multiNewsListBeanArr != null && bean.multiNewsListBeanArr.size() > 0) ? bean.multiNewsListBeanArr.get(0).articleType : 0;
                Class cls = TypeUtils.getBean(articleType);
                NewsListBean destBean = new NewsListBean();
                try {
                    destBean = (NewsListBean) cls.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean.multiNewsListBeanArr != null && bean.multiNewsListBeanArr.size() > 0) {
                    destBean = bean.multiNewsListBeanArr.get(0);
                }

                destBean.setPosInList(position).Route(context, destBean);
            }
        });

    }

}
