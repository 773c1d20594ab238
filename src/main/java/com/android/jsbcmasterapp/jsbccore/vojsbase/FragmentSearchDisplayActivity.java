package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The fragment host of pages opened from search results and lists (host details, programme and
 * album details, "more" pages). It shows its fragment like FragmentDisplayActivity, as a page of
 * its own.
 */
public class FragmentSearchDisplayActivity extends FragmentDisplayActivity {

    public static void start(Context context, Class<? extends Fragment> fragment) {
        start(context, fragment, null, false);
    }

    public static void start(Context context, String fragment) {
        start(context, fragment, null, true);
    }

    public static void start(Context context, String fragment, Bundle argument) {
        start(context, fragment, argument, true);
    }

    public static void start(Context context, String fragment, Bundle argument, boolean isStatusBarImmersed) {
        start(context, findFragmentClass(fragment), argument, isStatusBarImmersed);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle argument, boolean isStatusBarImmersed) {
        startHost(context, FragmentSearchDisplayActivity.class, fragment, argument, isStatusBarImmersed);
    }
}
