/*
 * Shows one fragment, named by its class in the launching intent, inside a single activity. The
 * static start overloads turn a class or class name into intent extras: the name, the status-bar
 * flag, the clear-top flag and an optional argument bundle. A name that cannot be loaded falls
 * back to a NotFoundFragment class. onCreate reads those extras before the base creation runs, and
 * initData builds the fragment by reflection and puts it into frame_layout as a named back-stack
 * entry. onNewIntent rereads the extras and runs initData again with slide animations, and
 * permission and activity results are passed on to the hosted fragments.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityDisplayFragmentBinding;

import java.util.List;

/**
 * 通用的Fragment展示活动类
 *
 */
public class FragmentLiveDisplayActivity extends BaseBindActivity<ActivityDisplayFragmentBinding> {
    private final static String TAG = "FragmentDisplayActivity";

    private final static String KEY_FRAGMENT_NAME = "fragment_name";
    private final static String KEY_STATUS_BAR_IMMERSIVE = "status_bar_immersive";
    private final static String KEY_STACK_CLEAR_TOP = "key_stack_clear_top";
    private final static String KEY_ARGUMENT = "argument";

    /**
     * True only after onNewIntent; it makes initData add slide animations, and onCreate resets it
     * to false.
     */
    private boolean fromNewIntent = false;
    /**
     * Fully qualified fragment class name; it is also the back-stack entry name, which lets the
     * clear-top pop find earlier copies.
     */
    private String mFragmentPath;
    private FragmentManager fragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private boolean clearTop = false;
    /**
     * May be null when start was given no bundle; the fragment then gets null arguments.
     */
    private Bundle argument;

    @Override
    public void prepareOnCreate() {
        super.prepareOnCreate();
        // Missing extra means false, so the status bar keeps its normal colour in initViews.
        isImageTranslucentTheme = getIntent().getBooleanExtra(KEY_STATUS_BAR_IMMERSIVE, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 判断android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 取出该Fragment的字符串名和参数
            getArguments(getIntent());
            // Fields are filled before super.onCreate so they are ready before the base class's
            // creation steps run.
            fromNewIntent = false;
            // 先将Activity显示出来
            // 然后再显示Fragment
            super.onCreate(savedInstanceState);
        }

        Log.i(TAG, "onCreate: ");
    }

    /**
     * A null intent leaves the previous values, but a missing extra overwrites them with null or
     * false.
     */
    private void getArguments(Intent data) {
        if (data != null) {
            mFragmentPath = data.getStringExtra(KEY_FRAGMENT_NAME);
            argument = data.getBundleExtra(KEY_ARGUMENT);
            clearTop = data.getBooleanExtra(KEY_STACK_CLEAR_TOP, false);
        }
    }


    @Override
    protected void init() {
    }


    /**
     * 设置内容
     */
    @Override
    protected int getContentViews() {
        return R.layout.activity_display_fragment;
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //状态栏透明和间距处理
            if (isImageTranslucentTheme) {
                // setStatusBarColor only exists from API 21, hence the version check around it.
                getWindow().setStatusBarColor(getResources().getColor(R.color.trasp));
            }
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData: ");
        // Null or empty name means nothing can be shown, so the activity closes at once.
        if (TextUtils.isEmpty(mFragmentPath)) {
            Log.w(TAG, "initData: fragmentPath is empty");
            finish();
            return;
        }
        Log.i(TAG, "initData: show fragment:" + mFragmentPath);
        try {
            // 根据传过来字符串名，解析得到类类型对象。
            fragment = (BaseFragment) Class.forName(mFragmentPath).newInstance();
            // 设置这个Fragment的参数
            fragment.setArguments(argument);
            // 将这个Fragment添加进Activity
            fragmentManager = getSupportFragmentManager();
            if (clearTop) {
                // Inclusive pop removes the most recent entry named after this class and
                // everything above it, so the new copy replaces the old one rather than stacking
                // on it; with no such entry nothing is popped.
                fragmentManager.popBackStackImmediate(mFragmentPath, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            mFragmentTransaction = fragmentManager.beginTransaction();
            // 判断是否从onNewIntent进入
            if (fromNewIntent) {
                // 设置自定义动画
                mFragmentTransaction.setCustomAnimations(R.anim.slide_enter,
                        R.anim.slide_exit, R.anim.pop_left_enter, R.anim.pop_left_exit);
            }
            // 根据ID替换Fragment
            mFragmentTransaction.replace(Res.getWidgetID("frame_layout"), fragment);
            // The entry name must equal mFragmentPath for the clear-top pop above to match it on a
            // later intent.
            mFragmentTransaction.addToBackStack(mFragmentPath);
            mFragmentTransaction.commit();
        } catch (ClassNotFoundException e) {
            // Each reflective failure logs and finishes the activity instead of leaving an empty
            // screen.
            Log.w(TAG, "initData: ClassNotFoundException:" + e.getMessage());
            e.printStackTrace();
            finish();
        } catch (IllegalAccessException e) {
            Log.w(TAG, "initData: IllegalAccessException:" + e.getMessage());
            e.printStackTrace();
            finish();
        } catch (InstantiationException e) {
            Log.w(TAG, "initData: InstantiationException:" + e.getMessage());
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // Both layout hooks return the same layout resource.
        return getContentViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: " + intent);
        // Set before initData so this transaction gets the custom animations.
        fromNewIntent = true;
        if (intent != null) {
            // 重新读取参数并显示Fragment
            getArguments(intent);
            initData();
        } else {
            Log.i(TAG, "onNewIntent: intent is null");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment gets the result, not only the one shown last; null entries are
        // skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment!=null){
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go only to super and are not forwarded to the fragment below.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // 54331 is the request code start uses when launched from an Activity, so OK results for
        // that code reach the current hosted fragment before super handles them.
        if (requestCode == 54331){
            if (fragment!=null){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity instead of popping the fragment back stack, then plays
        // the right-slide exit.
        finish();
        overridePendingTransition(0, Res.getAnimID("right_slide_out"));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here gets the slide-enter and outgoing animations.
        overridePendingTransition(R.anim.slide_enter, R.anim.activity_start_outgoing);
    }

    /**
     * Returns null when the fallback class is absent; the final start overload then only logs that
     * the fragment is null.
     */
    private static Class<? extends Fragment> getNotFoundFragmentClass() {
        Class<? extends Fragment> notFoundFragmentClass;
        try {
            notFoundFragmentClass = (Class<? extends Fragment>) Class
                    .forName("com.android.jsbcmasterapp.fragment.NotFoundFragment");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            notFoundFragmentClass = null;
        }
        return notFoundFragmentClass;
    }

    public static void start(Context context, Class<? extends Fragment> fragment) {
        // Class-based shortcut defaults to a non-immersive status bar, while the string shortcuts
        // below default to immersive.
        start(context, fragment, null, false);
    }

    public static void start(Context context, String fragment) {
        start(context, fragment, null, true);
    }

    public static void start(Context context, String fragment, Bundle argument) {
        start(context, fragment, argument, true);
    }

    public static void start(Context context, String fragment, Bundle argument, boolean isStatusBarImmersed) {
        Class<? extends Fragment> newFragment;
        try {
            // A name that fails to load or cast falls back to the not-found class.
            newFragment = (Class<? extends Fragment>) Class.forName(fragment);
        } catch (ClassNotFoundException | ClassCastException e) {
            newFragment = getNotFoundFragmentClass();
            e.printStackTrace();
        }
        start(context, newFragment, argument, isStatusBarImmersed);
    }

    /**
     * Same as the four-argument string overload but passes clearTop through instead of false.
     */
    public static void start(Context context, String fragment, Bundle argument, boolean isStatusBarImmersed, boolean clearTop) {
        Class<? extends Fragment> newFragment;
        try {
            newFragment = (Class<? extends Fragment>) Class.forName(fragment);
        } catch (ClassNotFoundException | ClassCastException e) {
            newFragment = getNotFoundFragmentClass();
            e.printStackTrace();
        }
        start(context, newFragment, argument, isStatusBarImmersed, clearTop);
    }


    public static void start(Context context, Class<? extends Fragment> fragment, Bundle argument, boolean isStatusBarImmersed) {
        // clearTop defaults to false, so repeated starts stack new entries.
        start(context, fragment, argument, isStatusBarImmersed, false);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle argument, boolean isStatusBarImmersed, boolean clearTop) {
        if (fragment != null) {
            Log.i(TAG, "start: " + fragment.getName());
            // Starting this one class first sends a local close_broadcast_page broadcast, before
            // the new screen is launched.
            if (("com.vojs.broadcast.interaction.fragments.BCPlayerDetailFragment").equals(fragment.getName())) {
                Intent intent = new Intent();
                intent.setAction("close_broadcast_page");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            Intent intent = new Intent(context, FragmentLiveDisplayActivity.class);
            // 传递要实例化的Fragment的字符串名
            intent.putExtra(KEY_FRAGMENT_NAME, fragment.getName());
            intent.putExtra(KEY_STATUS_BAR_IMMERSIVE, isStatusBarImmersed);
            intent.putExtra(KEY_STACK_CLEAR_TOP, clearTop);
            if (argument != null) {
                intent.putExtra(KEY_ARGUMENT, argument);
            }
            // 判断当前Activity基础类型
            boolean isActivity = context instanceof Activity;
            // Activity contexts use startActivityForResult with 54331, which is the code
            // onActivityResult checks before forwarding.
            if (isActivity) {
                ((Activity) context).startActivityForResult(intent, 54331);
                ((Activity) context).overridePendingTransition(R.anim.slide_enter,
                        R.anim.fadein);
            } else {
                // A non-Activity context needs NEW_TASK to start an activity; CLEAR_TOP finishes
                // activities above an existing instance of this one in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Logged on both branches, with isActivity telling which launch path was taken.
            Log.w(TAG, "start: context is instance of Activity, " + context + "  isActivity:" + isActivity);
        } else {
            Log.w(TAG, "start: fragment is null");
        }
    }

}
