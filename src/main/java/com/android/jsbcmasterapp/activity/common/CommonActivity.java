/*
 * Generic host that creates a fragment by reflection from the class name in the FRAGMENT_PATH
 * extra, gives it the intent's extras as arguments and shows it in the "content" container. The
 * inherited fragment field is the hub: back presses, nav-bar hiding, permission results and
 * activity results all go to it. Back first offers the event to the fragment, then optionally
 * returns the fragment's result intent, then finishes with the exit animation chosen by
 * FINISH_DIRECTION. When SHOW_FLOATINGVIEW is nonzero, a floating view from an optional library is
 * attached on start and resume and detached on pause, all through reflection.
 */
package com.android.jsbcmasterapp.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.PermessionUtils;

import java.lang.reflect.Method;

public class CommonActivity extends BaseCompatActivity {

    public static final String FRAGMENT_PATH = "fragment_path";
    public static final String FINISH_DIRECTION = "finish_direction";
    /**
     * FINISH_DIRECTION_TTB selects ActivityRedirectUtils.finishTtb; any other value, including a
     * missing extra (Bundle.getInt defaults to 0), uses finishLtr.
     */
    public static final int FINISH_DIRECTION_TTB = 1;
    public static final int FINISH_DIRECTION_LTR = 0;
    public static final String BACK_NEED_SETRESULT = "back_need_setresult";
    //悬浮球
    public static final String SHOW_FLOATINGVIEW = "show_floatingview";

    private int isShowFloatingView;
    private int finishDirection;

    //返回时是否需要返回数据给调用页面
    private boolean backNeedResult;

    private int position;
    public static final String IS_IMAGE_TRANSLUCENT_THEME = "is_image_translucent_theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to true when the extra is absent, and is set before super.onCreate so the base
        // class sees it.
        isImageTranslucentTheme = getIntent().getBooleanExtra(IS_IMAGE_TRANSLUCENT_THEME, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        View v = findViewById(Res.getWidgetID("content"));
        //底色设为白色
        v.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        //默认为0，1表示显示
        isShowFloatingView = getIntent().getIntExtra(SHOW_FLOATINGVIEW, 0);
        try {
            // A missing FRAGMENT_PATH makes Class.forName throw; the catch below only logs it,
            // leaving the container empty. The named class also needs a public no-argument
            // constructor.
            String key = getIntent().getStringExtra(FRAGMENT_PATH);
            String reqSource = getIntent().getStringExtra("reqSource");
            String title = getIntent().getStringExtra("title");
            String id = getIntent().getStringExtra("globalId");
            boolean isFromActivity = getIntent().getBooleanExtra("isFromActivity", false);
            BaseBean bean = (BaseBean) getIntent().getSerializableExtra("bean");
            position = getIntent().getIntExtra("position", 0);
            backNeedResult = getIntent().getBooleanExtra(BACK_NEED_SETRESULT, false);
            fragment = (Fragment) Class.forName(key).newInstance();// 根据class字符串创建一个fragmeng
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                finishDirection = bundle.getInt(FINISH_DIRECTION);
                // These keys are read from the same extras, so putting them back mostly makes
                // missing keys explicit: a missing position becomes 0, a missing isFromActivity
                // becomes false, and absent strings or bean are stored as null.
                bundle.putString("reqSource", reqSource);
                bundle.putString("globalId", id);
                bundle.putString("title", title);
                bundle.putInt("position", position);
                bundle.putBoolean("isFromActivity", isFromActivity);
                bundle.putSerializable("bean", bean);
                fragment.setArguments(bundle);
            }
            changeContent(fragment, Res.getWidgetID("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // If the fragment consumes the event, the activity neither sets a result nor finishes.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).dispatchBackEvent()) {
            ((BaseFragment) fragment).onBackPress();
            return;
        }
        // A result is returned only when the caller asked for one with BACK_NEED_SETRESULT.
        if (backNeedResult) {
            if (fragment instanceof BaseFragment) {
                setResult(RESULT_OK, ((BaseFragment) fragment).getResultIntent());
            } else {
                setResult(RESULT_OK);
            }
        }
        if (FINISH_DIRECTION_TTB == finishDirection) {
            ActivityRedirectUtils.finishTtb(this);
        } else {
            ActivityRedirectUtils.finishLtr(this);
        }
    }

    @Override
    public void hideNavBar(int flag, int position, String title) {
        // The cast assumes the hosted fragment is a BaseFragment; a plain Fragment would throw
        // ClassCastException.
        if (fragment != null) {
            ((BaseFragment) fragment).hideNavBar(flag, position, title);
        }
    }

    //权限回传
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermessionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely: neither the fragment nor super sees
        // them.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attach also runs in onResume, so on a normal start it is invoked twice; onPause is the
        // only detach point, and the view is attached again on resume.
        initFloatingView(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        initFloatingView(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initFloatingView(true);
    }

    private void initFloatingView(boolean attach) {
        // 0 is the default when the extra is missing; any other value enables the floating view.
        if (isShowFloatingView == 0) {
            return;
        }
        try {
            // The class is looked up by name, so this compiles without the library; if the class
            // is absent, the lookup throws and the error is only logged.
            Class<?> floatingView = Class.forName("com.imuxuan.floatingview.FloatingView");
            Method get = floatingView.getMethod("get");
            get.setAccessible(true);
            // get is static, so the receiver passed to invoke is ignored; the returned singleton
            // is the target of attach and detach.
            Object floatingViewInstance = get.invoke(floatingView);

            if (attach) {
                Method attachMethod = floatingView.getMethod("attach", Activity.class);
                attachMethod.setAccessible(true);
                attachMethod.invoke(floatingViewInstance, this);
            } else {
                Method detachMethod = floatingView.getMethod("detach", Activity.class);
                detachMethod.setAccessible(true);
                detachMethod.invoke(floatingViewInstance, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
