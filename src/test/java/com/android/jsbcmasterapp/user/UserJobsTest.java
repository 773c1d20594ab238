package com.android.jsbcmasterapp.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.MainActivity;
import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.Welcome;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.modules.user.activity.CancelAccountActivity;
import com.android.jsbcmasterapp.user.activity.LoginActivity;
import com.android.jsbcmasterapp.user.activity.PersonalInformationActivity;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user jobs: log in by SMS code, the "me" tab, personal information, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture()
                .write("users", "[{\"uid\":\"u1\",\"phone\":\"13800000001\",\"userName\":\"小明\"},"
                        + "{\"uid\":\"u2\",\"phone\":\"13800000002\",\"userName\":\"小红\"},"
                        + "{\"uid\":\"u3\",\"phone\":\"13800000003\",\"userName\":\"小刚\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Before
    public void appAndNoCountdown() throws Exception {
        fixture.write("apps", "[{\"appId\":\"" + AppSettingConfig.appID + "\",\"appSecret\":\"" + AppSettingConfig.appSecret + "\"}]");
        MyApplication.time = 0;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The login page with the phone filled in and the code the server sent; returns the page. */
    private static LoginActivity enterCode(String phone, boolean right) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_login_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        Waits.until(() -> fixture.endpoints.smsCode(phone) != null);
        String code = fixture.endpoints.smsCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(right ? code : wrong);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    private static void logIn(String phone) {
        LoginActivity login = enterCode(phone, true);
        Waits.until(login::isFinishing);
        assertTrue(Configs.isLogin(app()));
    }

    @Test
    public void logInWithTheServersCodeThenTheMeTabShowsTheUser() {
        logIn("13800000001");
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class, launch).setup();
        Intent next = shadowOf(app()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = main.findViewById(Res.getWidgetID("bottom_menu"));
        menu.getChildAt(3).findViewById(Res.getWidgetID("menu_item")).performClick();
        ShadowLooper.idleMainLooper();
        UserFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof UserFragment) me = (UserFragment) f;
        }
        View page = me.getView();
        Waits.until(() -> "小明".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        controller.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = enterCode("13800000004", false);
        Waits.until(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(login.isFinishing());
        assertFalse(Configs.isLogin(app()));
    }

    @Test
    public void anEditedNameIsStoredAndShown() {
        logIn("13800000002");
        Activity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        Waits.until(() -> "小红".contentEquals(name.getText()));
        page.findViewById(R.id.rl_name).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("红红");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "红红".contentEquals(name.getText()));
        ServerFixture.Outcome<UserInfoBean> stored = new ServerFixture.Outcome<>();
        MeBiz.getInstance().getUserInfo(app(), new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String message, UserInfoBean data) {
                stored.set(code, message, data);
            }
        });
        assertEquals("红红", ServerFixture.await(stored).data.userName);
        assertEquals("红红", MyApplication.userInfoBean.userName);
    }

    @Test
    public void theAccountDeletionStepsEndLoggedOut() {
        logIn("13800000003");
        Activity page = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        View next = page.findViewById(R.id.next_step);
        next.performClick();
        assertEquals(View.GONE, page.findViewById(R.id.et_auth_code).getVisibility());
        ((CheckBox) page.findViewById(R.id.agree_cancel_agreement)).setChecked(true);
        next.performClick();
        page.findViewById(R.id.send_code).performClick();
        Waits.until(() -> fixture.endpoints.smsCode("13800000003") != null);
        ((EditText) page.findViewById(R.id.et_auth_code)).setText(fixture.endpoints.smsCode("13800000003"));
        next.performClick();
        Waits.until(() -> page.findViewById(R.id.success_tip).getVisibility() == View.VISIBLE);
        next.performClick();
        assertTrue(page.isFinishing());
        assertFalse(Configs.isLogin(app()));
    }
}
