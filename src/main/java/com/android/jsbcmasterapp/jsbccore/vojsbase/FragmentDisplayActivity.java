/*
 * Hosts a single Fragment picked by class name. The static start methods resolve the class, write
 * its name, an optional argument Bundle and an immersive flag into the intent, and open the host,
 * for a result when called from an Activity. onCreate reads those extras before BaseBindActivity
 * runs its steps; its initData creates the fragment by reflection and puts it in frame_layout.
 * onNewIntent reruns initData with the new extras and a slide animation. Permission results go to
 * every fragment of the manager, and OK results with REQUEST_CODE go to the last fragment shown.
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
import androidx.fragment.app.FragmentTransaction;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityDisplayFragmentBinding;

import java.util.List;

/**
 * 通用的Fragment展示活动类
 * <p>
 * Shows the fragment whose class name arrives in the intent ("fragment_name"), with the Bundle
 * "argument" as its arguments. A new intent to a running page replaces the fragment.
 */
public class FragmentDisplayActivity extends BaseBindActivity<ActivityDisplayFragmentBinding> {
    /**
     * Hides the inherited instance TAG, so the static start methods can log under the same name.
     */
    private static final String TAG = "FragmentDisplayActivity";

    protected static final String KEY_FRAGMENT_NAME = "fragment_name";
    protected static final String KEY_ARGUMENT = "argument";
    protected static final String KEY_STATUS_BAR_IMMERSIVE = "status_bar_immersive";
    /**
     * The request code the start methods use, and the only one whose results reach the fragment.
     */
    protected static final int REQUEST_CODE = 54331;

    private String mFragmentPath;
    private Bundle argument;
    /**
     * False for the fragment shown at creation and true once onNewIntent has run; only then does
     * initData animate the replacement.
     */
    private boolean fromNewIntent = false;

    @Override
    public void prepareOnCreate() {
        super.prepareOnCreate();
        // BaseBindActivity calls this before its window setup, so the intent's flag decides
        // whether the status bar is see-through.
        isImageTranslucentTheme = getIntent().getBooleanExtra(KEY_STATUS_BAR_IMMERSIVE, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, because that ends in initData, which reads mFragmentPath
        // and argument.
        getArguments(getIntent());
        fromNewIntent = false;
        super.onCreate(savedInstanceState);
    }

    private void getArguments(Intent intent) {
        if (intent != null) {
            mFragmentPath = intent.getStringExtra(KEY_FRAGMENT_NAME);
            argument = intent.getBundleExtra(KEY_ARGUMENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_display_fragment;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isImageTranslucentTheme) {
            // Replaces the transparent status bar colour set in the base onCreate with the colour
            // resource trasp.
            getWindow().setStatusBarColor(getResources().getColor(R.color.trasp));
        }
    }

    @Override
    protected void initData() {
        // A missing or empty class name closes the page at once.
        if (TextUtils.isEmpty(mFragmentPath)) {
            Log.w(TAG, "initData: fragmentPath is empty");
            finish();
            return;
        }
        Log.i(TAG, "initData: show fragment:" + mFragmentPath);
        try {
            // The class needs a public no-argument constructor; a name that is not a Fragment ends
            // in the ClassCastException caught below.
            fragment = (Fragment) Class.forName(mFragmentPath).newInstance();
            fragment.setArguments(argument);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fromNewIntent) {
                transaction.setCustomAnimations(R.anim.slide_enter, R.anim.slide_exit,
                        R.anim.pop_left_enter, R.anim.pop_left_exit);
            }
            transaction.replace(R.id.frame_layout, fragment);
            // Each fragment shown is pushed onto the back stack under its class name, so a new
            // intent stacks over the previous one.
            transaction.addToBackStack(mFragmentPath);
            transaction.commit();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException
                | ClassCastException e) {
            // Any failure to find, create or cast the fragment closes the page.
            Log.w(TAG, "initData: " + e);
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            fromNewIntent = true;
            getArguments(intent);
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment the manager holds gets the result, not only the one last shown; null
        // entries are skipped.
        for (Fragment f : fragments) {
            if (f != null) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results only reach the base class.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == REQUEST_CODE && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes the whole page rather than popping the fragment back stack, with the
        // right_slide_out animation found by name.
        finish();
        overridePendingTransition(0, Res.getAnimID("right_slide_out"));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every page started from here slides in over this page's outgoing animation.
        overridePendingTransition(R.anim.slide_enter, R.anim.activity_start_outgoing);
    }

    private static Class<? extends Fragment> getNotFoundFragmentClass() {
        try {
            return Class.forName("com.android.jsbcmasterapp.fragment.NotFoundFragment").asSubclass(Fragment.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The fragment class of the name; NotFoundFragment when no Fragment has that name, null when
     * that is missing too.
     */
    protected static Class<? extends Fragment> findFragmentClass(String fragment) {
        try {
            // For example, findFragmentClass(null) throws NullPointerException inside
            // Class.forName and so yields NotFoundFragment's class.
            return Class.forName(fragment).asSubclass(Fragment.class);
        } catch (ClassNotFoundException | ClassCastException | NullPointerException e) {
            e.printStackTrace();
            return getNotFoundFragmentClass();
        }
    }

    public static void start(Context context, Class<? extends Fragment> fragment) {
        // Started by class, the page is not immersive; the name-based overloads below default to
        // immersive.
        start(context, fragment, null, false);
    }

    public static void start(Context context, String fragment) {
        start(context, fragment, null, true);
    }

    public static void start(Context context, String fragment, Bundle argument) {
        start(context, fragment, argument, true);
    }

    public static void start(Context context, String fragment, Bundle argument, boolean isStatusBarImmersed) {
        // An unknown name therefore opens NotFoundFragment, and a null result is rejected in
        // startHost.
        start(context, findFragmentClass(fragment), argument, isStatusBarImmersed);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle argument, boolean isStatusBarImmersed) {
        startHost(context, FragmentDisplayActivity.class, fragment, argument, isStatusBarImmersed);
    }

    /**
     * Opens the host activity with the fragment. From an Activity the page is started for a result
     * (REQUEST_CODE); from any other context in a new task.
     */
    protected static void startHost(Context context, Class<? extends Activity> host,
                                    Class<? extends Fragment> fragment, Bundle argument, boolean isStatusBarImmersed) {
        if (context == null) {
            Log.w(TAG, "start: context is null");
            return;
        }
        if (fragment == null) {
            Log.w(TAG, "start: fragment is null");
            return;
        }
        Log.i(TAG, "start: " + fragment.getName());
        Intent intent = new Intent(context, host);
        // Only the class name travels; the host creates a fresh instance from it.
        intent.putExtra(KEY_FRAGMENT_NAME, fragment.getName());
        intent.putExtra(KEY_STATUS_BAR_IMMERSIVE, isStatusBarImmersed);
        // Without an argument the extra is absent and the fragment gets null arguments.
        if (argument != null) {
            intent.putExtra(KEY_ARGUMENT, argument);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            ((Activity) context).overridePendingTransition(R.anim.slide_enter, R.anim.fadein);
        } else {
            // A non-Activity context needs NEW_TASK to start an activity; CLEAR_TOP removes
            // activities above an existing host instance in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
