/*
 * Shows one politics question: getLayoutId sets up the back-and-title bar, onViewCreated binds the
 * views, reads the question id from the arguments and asks PolicyBiz.politicsDetail for it, and
 * showQuestion fills the text views. showQuestion also appends one image per photo and one text
 * row per progress step. A null answer shows the server's message as a toast instead.
 */
package com.android.jsbcmasterapp.policy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.policy.bean.PhotoBean;
import com.android.jsbcmasterapp.policy.bean.PoliticsDetailBean;
import com.android.jsbcmasterapp.policy.bean.ProgressBean;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One question of the ask-the-government page (RedirectUtil, article type 90 with an id; a tap in
 * the question lists): its title, asker and time, department and type, status, content, photos
 * and the progress of its reply. Arguments: "globalId" (or "id", as CommonDetailActivity gives
 * it).
 */
public class AskPoliticsDetailFragment extends BaseFragment {

    /**
     * Bound in onViewCreated before the request starts, so the views exist when showQuestion runs
     * in the callback.
     */
    private TextView tv_question_title, tv_question_user, tv_question_department, tv_question_status, tv_question_content;
    private LinearLayout ll_question_photos, ll_question_progress;

    @Override
    protected int getLayoutId() {
        // The bar with its back button and centre title is added before the layout id is returned;
        // its text is the politics_detail string.
        addLeftBackCenterTitle();
        tv_title.setText(Res.getStringID("politics_detail"));
        return Res.getLayoutID("fragment_ask_politics_detail");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_question_title = view.findViewById(Res.getWidgetID("tv_question_title"));
        tv_question_user = view.findViewById(Res.getWidgetID("tv_question_user"));
        tv_question_department = view.findViewById(Res.getWidgetID("tv_question_department"));
        tv_question_status = view.findViewById(Res.getWidgetID("tv_question_status"));
        tv_question_content = view.findViewById(Res.getWidgetID("tv_question_content"));
        ll_question_photos = view.findViewById(Res.getWidgetID("ll_question_photos"));
        ll_question_progress = view.findViewById(Res.getWidgetID("ll_question_progress"));
        // Without arguments an empty Bundle is used, so the lookups below return their defaults
        // instead of failing on null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // "globalId" wins and "id" is only the fallback. For example, arguments holding just id
        // "42" ask for "42". With neither key, null is passed on.
        String globalId = args.getString("globalId", args.getString("id"));
        PolicyBiz.getInstance().politicsDetail(getActivity(), globalId, new OnHttpRequestListener<PoliticsDetailBean>() {
            @Override
            public void onResult(int code, String message, PoliticsDetailBean bean) {
                // The answer can arrive after the fragment has left its activity; then no view is
                // touched.
                if (getActivity() == null) return;
                if (bean == null) {
                    ToastUtils.toast(getActivity(), message);
                    return;
                }
                showQuestion(bean);
            }
        });
    }

    private void showQuestion(PoliticsDetailBean bean) {
        tv_question_title.setText(bean.title);
        tv_question_user.setText(bean.nickName + "  " + bean.createTime);
        // The department line is categoryName alone when typeName is empty, otherwise both joined
        // by two spaces. For example, "Transport" and "Roads" give "Transport  Roads".
        tv_question_department.setText(TextUtils.isEmpty(bean.typeName) ? bean.categoryName : bean.categoryName + "  " + bean.typeName);
        // The status number picks the string resource by name, so status 2 shows
        // politics_status_2.
        tv_question_status.setText(Res.getString("politics_status_" + bean.status));
        tv_question_content.setText(bean.content);
        if (bean.photos != null) {
            for (PhotoBean photo : bean.photos) {
                ImageView image = new ImageView(getActivity());
                // With full width and wrap_content height, adjustViewBounds lets each photo scale
                // to the row width while keeping its aspect ratio.
                image.setAdjustViewBounds(true);
                ll_question_photos.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageLoader.getInstance().displayImage(photo.url, image, MyApplication.initDisplayImageOptions(getActivity()));
            }
        }
        if (bean.progressList != null) {
            for (ProgressBean progress : bean.progressList) {
                TextView step = new TextView(getActivity());
                // Each progress step shows its time on the first line and its text below, with 20
                // px of bottom padding between steps.
                step.setText(progress.createTime + "\n" + progress.content);
                step.setPadding(0, 0, 0, 20);
                ll_question_progress.addView(step);
            }
        }
    }
}
