package com.android.jsbcmasterapp.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;

/**
 * The ask-the-government page (RedirectUtil, article type 90 with id "0"): the public question
 * list (FocusFragment) and the user's own questions with the ask entry (MyQuestionFragment), each
 * shown as a child of this fragment.
 * Arguments: "isShow" shows the "title" bar above the lists.
 */
public class AskPoliticsFragment extends BaseFragment {

    /** The list types of HomBiz.allPoliticsQuestion: every shown question, and the user's own. */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MINE = 2;

    private TextView tv_tab_all, tv_tab_mine;
    private int current = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Res.getLayoutID("fragment_ask_politics"), container, false);
        Bundle args = getArguments();
        TextView tv_politics_title = view.findViewById(Res.getWidgetID("tv_politics_title"));
        if (args != null && args.getBoolean("isShow")) {
            tv_politics_title.setText(args.getString("title", ""));
            tv_politics_title.setVisibility(View.VISIBLE);
        }
        tv_tab_all = view.findViewById(Res.getWidgetID("tv_tab_all"));
        tv_tab_mine = view.findViewById(Res.getWidgetID("tv_tab_mine"));
        tv_tab_all.setOnClickListener(v -> showList(TYPE_ALL));
        tv_tab_mine.setOnClickListener(v -> showList(TYPE_MINE));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showList(savedInstanceState == null ? TYPE_ALL : savedInstanceState.getInt("listType", TYPE_ALL));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("listType", current);
    }

    /** Shows the list of the type, created once and kept (hidden) while the other one shows. */
    private void showList(int type) {
        if (type == current) return;
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment old = getChildFragmentManager().findFragmentByTag("politics_" + current);
        if (old != null) transaction.hide(old);
        Fragment list = getChildFragmentManager().findFragmentByTag("politics_" + type);
        if (list == null) {
            transaction.add(Res.getWidgetID("fl_politics_list"), type == TYPE_MINE ? new MyQuestionFragment() : FocusFragment.newInstance(type), "politics_" + type);
        } else {
            transaction.show(list);
        }
        transaction.commitNowAllowingStateLoss();
        current = type;
        tv_tab_all.setTextColor(Res.getColor(type == TYPE_ALL ? "main_red_light" : "list_news_source_light"));
        tv_tab_mine.setTextColor(Res.getColor(type == TYPE_MINE ? "main_red_light" : "list_news_source_light"));
    }
}
