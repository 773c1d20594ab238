/*
 * Shows details for one item of collected personal information, using title, image URL, content,
 * purpose and scene strings from the fragment arguments. The title is wrapped in quotes and
 * followed by a localized status suffix. The image and content views are made visible only when
 * their value is non-empty. Purpose and scene are always written.
 */
package com.android.jsbcmasterapp.modules.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.bumptech.glide.Glide;

public class PersonalInfoCollectDetailFragment extends BaseFragment {
    private TextView collect_intent_tv;
    private TextView collect_title_tv;
    private TextView collect_content_tv;
    private TextView collect_scene_tv;
    private ItemColorFilterImageView collect_img;

    @Override
    protected int getLayoutId() {
        addLeftBackCenterTitle();
        return Res.getLayoutID("personalinfo_collect_detail_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collect_title_tv = (TextView) getView(view, Res.getWidgetID("collect_title_tv"));
        collect_img = (ItemColorFilterImageView) getView(view, Res.getWidgetID("collect_img"));
        collect_content_tv = (TextView) getView(view, Res.getWidgetID("collect_content_tv"));
        collect_intent_tv = (TextView) getView(view, Res.getWidgetID("collect_intent_tv"));
        collect_scene_tv = (TextView) getView(view, Res.getWidgetID("collect_scene_tv"));

        // getArguments() must be non-null, since each read below calls it without a check; a
        // missing key yields null.
        String title = getArguments().getString("title");
        String img = getArguments().getString("img");
        String content = getArguments().getString("content");
        String intent = getArguments().getString("intent");
        String scene = getArguments().getString("scene");

        // Puts the title inside Chinese curly quotes and adds the localized collection-status text
        // after it.
        collect_title_tv.setText("“" + title + "”" + Res.getString("user_info_list_collection_status"));

        if (!TextUtils.isEmpty(img)) {
            collect_img.setVisibility(View.VISIBLE);
            // The same default image serves as placeholder while loading and as the fallback if
            // the load fails.
            Glide.with(getActivity()).load(img).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).into(collect_img);
        }
        if (!TextUtils.isEmpty(content)) {
            collect_content_tv.setVisibility(View.VISIBLE);
            collect_content_tv.setText(content);
        }

        // Set unconditionally; a null from the arguments leaves the TextView showing no text.
        collect_intent_tv.setText(intent);
        collect_scene_tv.setText(scene);
    }
}
