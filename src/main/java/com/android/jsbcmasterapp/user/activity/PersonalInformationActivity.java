/*
 * Hosts PersonalInformationFragment in the content container and passes activity results,
 * permission results and back presses to it through baseFragment. initViews reuses a fragment
 * already in the container, as after recreation, or adds a new one and points baseFragment at it.
 * The back override neither calls super nor finishes, so closing the screen is left to the
 * fragment.
 */
package com.android.jsbcmasterapp.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.user.fragment.PersonalInformationFragment;

public class PersonalInformationActivity extends BaseCompatActivity {
    private PersonalInformationFragment personalInformationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        // A null or different fragment in the container fails this check, and a new
        // PersonalInformationFragment is added below.
        if (existing instanceof PersonalInformationFragment) {
            personalInformationFragment = (PersonalInformationFragment) existing;
            baseFragment = personalInformationFragment;
            return;
        }
        personalInformationFragment = new PersonalInformationFragment();
        baseFragment = personalInformationFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"),
                personalInformationFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super, so the fragment handles the result first.
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the fragment only when baseFragment is set; super still runs
        // either way.
        if (baseFragment != null) {
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Without super.onBackPressed, a back press with baseFragment null does nothing, and with
        // a fragment, closing depends entirely on its onBackPress.
        if (baseFragment != null) {
            baseFragment.onBackPress();
        }
    }

    @Override
    protected void initData() {

    }
}
