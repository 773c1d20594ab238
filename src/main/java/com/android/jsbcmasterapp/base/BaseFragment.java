package com.android.jsbcmasterapp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.view.DialogLoading;

/**
 * Base of the app's fragments. The root view is base_fragment_layout: a top bar (linear_bar, hidden
 * until something is put in it, holding a BaseToolBar and the divider view_line) above a content
 * frame into which the layout from getLayoutId() is inflated. getLayoutId() runs inside
 * onCreateView after the bar exists, so subclasses may fill the bar there (addBarLeft/Center/Right,
 * standToolBarCenter, addLeftBackCenterTitle...). Widgets with known ids in the added bar views
 * (tv_title, iv_back, rl_report, image_share, radio_play...) are bound to the public fields.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view of the fragment (also set by subclasses that build their own view).
     */
    public View view;
    /**
     * The child fragment currently shown by changeContent/switchContent.
     */
    public Fragment fragment;

    public BaseToolBar baseToolBar;
    /**
     * Container of the top bar; GONE until the bar is used.
     */
    public View linear_bar;
    /**
     * Divider under the top bar; its parent is a RelativeLayout.
     */
    public View view_line;
    public TextView tv_title;
    public ImageView iv_back;
    public View top_logo_layout;
    public View rl_report;
    public TextView report_header_name;
    public TextView report_header_time;
    public ImageView reporter_image_header;
    public View image_share;
    public View radio_play;

    /**
     * Module of the bottom tab or page showing this fragment, and its configured style.
     */
    public String moduleName;
    public String style;
    /**
     * True for fragments built for a bottom tab of the main screen.
     */
    public boolean is_home_fragment;
    /**
     * When the host activity draws under a translucent status bar, the top bar is pushed down by
     * the status bar height. A host with its own title bar turns it off.
     */
    public boolean is_need_height = true;
    /**
     * Whether the divider under the top bar is shown when the bar is shown.
     */
    public boolean isNeedTopLine;
    public int parentLevel;
    public int fragmentItemIndex;

    private DialogLoading dialogLoading;

    /**
     * Content layout of the fragment, 0 for none. It may also fill the top bar.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_fragment_layout, container, false);
        linear_bar = view.findViewById(R.id.linear_bar);
        baseToolBar = view.findViewById(R.id.base_toolbar);
        view_line = view.findViewById(R.id.view_line);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            FrameLayout content = view.findViewById(R.id.base_content);
            inflater.inflate(layoutId, content, true);
        }
        findWidgets(view);
        if (is_need_height && linear_bar != null && isTranslucentHost()) {
            linear_bar.setPadding(linear_bar.getPaddingLeft(), linear_bar.getPaddingTop() + getStatusBarHeight(),
                    linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
    }

    private boolean isTranslucentHost() {
        Activity activity = getActivity();
        return activity instanceof BaseCompatActivity && ((BaseCompatActivity) activity).isImageTranslucentTheme;
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Binds the bar widgets found under root; fields already bound are kept when root lacks them.
     */
    private void findWidgets(View root) {
        if (root == null) {
            return;
        }
        tv_title = find(root, "tv_title", tv_title);
        iv_back = find(root, "iv_back", iv_back);
        top_logo_layout = find(root, "top_logo_layout", top_logo_layout);
        rl_report = find(root, "rl_report", rl_report);
        report_header_name = find(root, "report_header_name", report_header_name);
        report_header_time = find(root, "report_header_time", report_header_time);
        reporter_image_header = find(root, "reporter_image_header", reporter_image_header);
        image_share = find(root, "image_share", image_share);
        radio_play = find(root, "radio_play", radio_play);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(View root, String idName, T old) {
        int id = Res.getWidgetID(idName);
        if (id == 0) {
            return old;
        }
        View v = root.findViewById(id);
        return v != null ? (T) v : old;
    }

    public <T extends View> T getView(View v, int id) {
        return v.findViewById(id);
    }

    // ---------------------------------------------------------------- top bar

    public void showStandTopBar() {
        if (linear_bar != null) {
            linear_bar.setVisibility(View.VISIBLE);
        }
        if (view_line != null) {
            view_line.setVisibility(isNeedTopLine ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * keepSpace true leaves the bar's room empty (INVISIBLE), false removes it (GONE).
     */
    public void hiddenToolBar(boolean keepSpace) {
        if (linear_bar != null) {
            linear_bar.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the centre slot in the middle of the bar whatever the side slots hold.
     */
    public void standToolBarCenter() {
        if (baseToolBar != null) {
            baseToolBar.setStandCenter(true);
            baseToolBar.post(new Runnable() {
                @Override
                public void run() {
                    if (baseToolBar != null) {
                        baseToolBar.standCenterBody();
                    }
                }
            });
        }
        showStandTopBar();
    }

    public void addBarLeft(View v) {
        addBar(BaseToolBar.LOCATION_LEFT, v);
    }

    public void addBarCenter(View v) {
        addBar(BaseToolBar.LOCATION_CENTER, v);
    }

    public void addBarRight(View v) {
        addBar(BaseToolBar.LOCATION_RIGHT, v);
    }

    private void addBar(int location, View v) {
        if (baseToolBar == null || v == null) {
            return;
        }
        baseToolBar.addBarView(location, v);
        findWidgets(v);
        showStandTopBar();
        standCenterLater();
    }

    private void standCenterLater() {
        baseToolBar.post(new Runnable() {
            @Override
            public void run() {
                if (baseToolBar != null) {
                    baseToolBar.standCenterBody();
                }
            }
        });
    }

    /**
     * Back arrow on the left of the bar; it closes the page (checkPageCanFinish).
     */
    public void showBack() {
        if (baseToolBar == null) {
            return;
        }
        baseToolBar.showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPageCanFinish();
            }
        });
        findWidgets(baseToolBar.leftLayout);
        showStandTopBar();
    }

    /**
     * Back arrow on the left and a title (tv_title) in the centre.
     */
    public void addLeftBackCenterTitle() {
        showBack();
        TextView title = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.base_bar_title, null);
        addBarCenter(title);
        tv_title = title;
    }

    /**
     * Called by the host activity (e.g. from a web page): flag 0 hides the top bar, any other value
     * shows it, with title as its text when given. position is the index of the tab or page that
     * asked and is not used by the base class.
     */
    public void hideNavBar(int flag, int position, String title) {
        if (flag == 0) {
            hiddenToolBar(false);
        } else {
            showStandTopBar();
            if (!TextUtils.isEmpty(title) && tv_title != null) {
                tv_title.setText(title);
            }
        }
    }

    public void setModule(String moduleName, String style) {
        this.moduleName = moduleName;
        this.style = style;
    }

    // ---------------------------------------------------------------- pages and back

    /**
     * True when the fragment handles the back key itself; the host then calls onBackPress()
     * instead of leaving.
     */
    public boolean dispatchBackEvent() {
        return false;
    }

    /**
     * Back pressed while this fragment is shown: closes the page.
     */
    public void onBackPress() {
        checkPageCanFinish();
    }

    /**
     * Closes the host activity, unless it is the main screen (which must stay).
     */
    public void checkPageCanFinish() {
        Activity activity = getActivity();
        if (activity == null || InstanceOfUtils.isInstanceOfMain(activity)) {
            return;
        }
        activity.finish();
    }

    /**
     * Slide-in transition for an activity just started from this fragment.
     */
    public void redirectTransition() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.right_slide_in, 0);
        }
    }

    /**
     * Result handed back by the host activity when it closes (CommonActivity with
     * back_need_setresult).
     */
    public Intent getResultIntent() {
        return new Intent();
    }

    /**
     * Called on a cached fragment when it is shown again by switchContent.
     */
    public void fragmentReShow() {
    }

    /**
     * Replaces the content of containerId with fragment (child fragments).
     */
    public void changeContent(Fragment fragment, int containerId) {
        if (fragment == null || !isAdded()) {
            return;
        }
        this.fragment = fragment;
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Hides from and shows to in containerId, adding to the first time. Fragments stay alive, so a
     * tab switch keeps their state; a fragment shown again gets fragmentReShow().
     */
    public void switchContent(Fragment from, Fragment to, int containerId) {
        if (to == null || !isAdded()) {
            return;
        }
        if (from == to) {
            this.fragment = to;
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (from != null && from.isAdded()) {
            transaction.hide(from);
        }
        boolean reShow = to.isAdded();
        if (reShow) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
        this.fragment = to;
        if (reShow && to instanceof BaseFragment) {
            ((BaseFragment) to).fragmentReShow();
        }
    }

    @Override
    public void onClick(View v) {
    }

    // ---------------------------------------------------------------- dialogs

    public void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showLoading(Context context, String message) {
        showLoading(context, message, false);
    }

    public void showLoading(Context context, int messageId) {
        showLoading(context, context.getString(messageId), false);
    }

    /**
     * Shows the loading dialog with message; cancelable lets the back key close it.
     */
    public void showLoading(Context context, String message, boolean cancelable) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (dialogLoading == null) {
            dialogLoading = new DialogLoading(context);
        }
        dialogLoading.setCancelable(cancelable);
        dialogLoading.setLoadingText(message);
        if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    public void updateLoadingMessage(Context context, String message) {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.setLoadingText(message);
        } else {
            showLoading(context, message);
        }
    }

    public void dismissLoading() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        dialogLoading = null;
        super.onDestroyView();
    }
}
