/*
 * Hosts a single Fragment chosen by class name, shown inside the frame_layout container. The
 * static start overloads resolve the class, falling back to NotFoundFragment when the name cannot
 * be loaded. They put the class name, a translucent-status-bar flag and an optional argument
 * Bundle into an Intent. prepareOnCreate and onCreate read those extras back, and initData creates
 * the fragment reflectively and commits it. The activity also forwards permission results to its
 * fragments and selected OK activity results to the hosted fragment. It ties the floating view and
 * PostListVideoPlayManager to its own lifecycle.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityDisplayFragmentBinding;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PostListVideoPlayManager;
import com.imuxuan.floatingview.FloatingView;

import java.util.List;

public class FragmentAlbumListDisplayActivity extends BaseBindActivity<ActivityDisplayFragmentBinding> {
    private static final String TAG = "FragmentDisplayActivity";
    private static final String KEY_FRAGMENT_NAME = "fragment_name";
    private static final String KEY_ARGUMENT = "argument";
    private static final String KEY_STATUS_BAR_IMMERSIVE = "status_bar_immersive";
    private String mFragmentPath;
    private Bundle argument;
    /**
     * initData adds slide animations to the transaction only when this is true. onCreate resets it
     * to false.
     */
    private boolean fromNewIntent = false;

    @Override
    public void prepareOnCreate() {
        super.prepareOnCreate();
        Intent intent = getIntent();
        // The flag is stored in the inherited isImageTranslucentTheme, which initViews checks
        // before making the status bar transparent.
        isImageTranslucentTheme = intent.getBooleanExtra(KEY_STATUS_BAR_IMMERSIVE, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The extras are read before handing over to the base class's onCreate.
            getArguments(getIntent());
            fromNewIntent = false;
            super.onCreate(savedInstanceState);
        }
        Log.i(TAG, "onCreate: ");
    }

    /**
     * 获取参数
     */
    private void getArguments(Intent intent) {
        // A missing extra leaves its field null. A null intent leaves both fields unchanged.
        if (intent != null) {
            mFragmentPath = intent.getStringExtra(KEY_FRAGMENT_NAME);
            argument = intent.getBundleExtra(KEY_ARGUMENT);
        }
    }


    @Override
    protected void init() {

    }

    @Override
    protected int getContentViews() {
        return R.layout.activity_display_fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏的主题需要将状态栏设为透明
            if (isImageTranslucentTheme) {
                // Translucent launches, which are the default for the string-based start
                // overloads, get a transparent status bar.
                getWindow().setStatusBarColor(getResources().getColor(R.color.trasp));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating view is attached in onStart and detached in onStop, so it is bound to this
        // activity only while the activity is visible.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 移除浮窗
        FloatingView.get().detach(this);
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData: ");
        // With no class name there is nothing to show, so the activity closes immediately.
        if (TextUtils.isEmpty(mFragmentPath)) {
            Log.w(TAG, "initData: fragmentPath is empty");
            finish();
            return;
        }
        Log.i(TAG, "initData: show fragment:" + mFragmentPath);
        try {
            // Reflective creation needs a public no-argument constructor. Each of the three caught
            // failures logs and finishes the activity.
            fragment = (BaseFragment) Class.forName(mFragmentPath).newInstance();
            // argument may be null when the caller passed no Bundle.
            fragment.setArguments(argument);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fromNewIntent) {
                fragmentTransaction
                        .setCustomAnimations(R.anim.slide_enter, R.anim.slide_exit,
                                R.anim.pop_left_enter, R.anim.pop_left_exit);
            }
            fragmentTransaction.replace(Res.getWidgetID("frame_layout"), fragment);
            // The back-stack entry is named after the fragment's class name.
            fragmentTransaction.addToBackStack(mFragmentPath);
            fragmentTransaction.commit();
        } catch (ClassNotFoundException e) {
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
        return getContentViews();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each non-null fragment in the support manager receives the permission result, not only
        // the hosted one.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go only to super and are not forwarded to the fragment below.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Only OK results with these request codes reach the hosted fragment. 54331 is the code
        // start uses when launching this activity. super still receives the result afterwards.
        if ((requestCode == 54331 || requestCode == 311 || requestCode == 312 || requestCode == 313)
                && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the video manager consumes the back press, the activity stays open. Otherwise it
        // returns RESULT_OK to the caller and plays the exit animation.
        if (PostListVideoPlayManager.getInstance().backToList(false)) {
            return;
        }
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(Res.getAnimID("fadein"), Res.getAnimID("right_slide_out"));
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears the activity down.
        PostListVideoPlayManager.getInstance().stop();
        super.onDestroy();
    }

    /**
     * Returns null if NotFoundFragment cannot be loaded. The Class overload of start then only
     * logs that the fragment is null.
     */
    private static Class<? extends Fragment> getNotFoundFragmentClass() {
        Class fragment = null;
        try {
            fragment = Class.forName("com.android.jsbcmasterapp.fragment.NotFoundFragment");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 基本的fragment的跳转
     */
    public static void start(Context context, Class<? extends Fragment> cls) {
        // The Class overload defaults to a non-translucent status bar. The String overloads
        // default to translucent.
        start(context, cls, null, false);
    }

    /**
     * 根据字符串找到对应的fragment并跳转
     */
    public static void start(Context context, String cls) {
        start(context, cls, null, true);
    }

    /**
     * 根据字符串找到对应的fragment并带参数跳转
     */
    public static void start(Context context, String cls, Bundle argument) {
        start(context, cls, argument, true);
    }

    /**
     * 带参数跳转fragment
     */
    public static void start(Context context, String cls, Bundle argument, boolean isTranslucent) {
        Class<? extends Fragment> fragment = null;
        try {
            // A name that cannot be loaded is replaced with the NotFoundFragment class rather than
            // aborting the launch.
            fragment = (Class<? extends Fragment>) Class.forName(cls);
        } catch (ClassNotFoundException | ClassCastException e) {
            //如果传入的类名不存在就找一个默认的NotFoundFragment来用
            fragment = getNotFoundFragmentClass();
            e.printStackTrace();
        }
        start(context, fragment, argument, isTranslucent);
    }

    /**
     * 打开
     */
    public static void start(Context context, Class<? extends Fragment> fragment, Bundle argument, boolean isTranslucent) {
        // A null context or null class launches nothing and is only logged.
        if (context != null) {
            if (fragment != null) {
                Log.i(TAG, "start: " + fragment.getName());
                Intent intent = new Intent(context, FragmentAlbumListDisplayActivity.class);
                // Only the class name travels in the Intent; initData rebuilds the instance from
                // it.
                intent.putExtra(KEY_FRAGMENT_NAME, fragment.getName());
                intent.putExtra(KEY_STATUS_BAR_IMMERSIVE, isTranslucent);
                if (argument != null) {
                    intent.putExtra(KEY_ARGUMENT, argument);
                }
                // An Activity context starts this activity for a result with request code 54331,
                // so the caller's onActivityResult receives the RESULT_OK set on back press.
                boolean isActivity = context instanceof Activity;
                if (isActivity) {
                    ((Activity) context).startActivityForResult(intent, 54331);
                    ((Activity) context).overridePendingTransition(R.anim.slide_enter, R.anim.fadein);
                } else {
                    //非Activity的Context需要在新任务中启动
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A non-Activity context cannot receive results, so the activity is started in
                    // a new task with CLEAR_TOP.
                    context.startActivity(intent);
                }
                Log.w(TAG, "start: " + context + "  isActivity:" + isActivity);
            } else {
                Log.w(TAG, "start: fragment is null");
            }
        } else {
            Log.w(TAG, "start: context is null");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity launched from this one plays the slide-enter transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_enter, R.anim.activity_start_outgoing);
    }

}
