/*
 * Tests IdentityVerificationActivity and GovernmentServicesActivity against a ServerFixture seeded
 * with two users, only the second of which has a birthday. The static IDCard and DateGetAge
 * helpers are tested on their own. Flow tests log in by code through the fixture, fill in the
 * identity page, and follow its notice dialogs and result intents. One test replaces the identity
 * route with a blocked failure, to check that an answer arriving after the page is destroyed does
 * no harm.
 */
package com.android.jsbcmasterapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.governmentservices.DateGetAge;
import com.android.jsbcmasterapp.governmentservices.GovernmentServicesActivity;
import com.android.jsbcmasterapp.governmentservices.model.GovernmentServicesBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.modules.user.IdentityInfoBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.IDCard;
import com.hanweb.android.jssdklib.intent.WebviewCountActivity;
import com.hanweb.android.utils.HanwebJSSDKUtil;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ContentServer;
import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name check refuses a malformed ID number and submits a valid one; government services wait for it, then hand the token to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the second user has a birthday, and the government-services test computes the
        // expected age from it.
        fixture = new ServerFixture()
                .write("users", "[{\"uid\":\"u7\",\"phone\":\"13800000007\",\"userName\":\"小李\"},"
                        + "{\"uid\":\"u8\",\"phone\":\"13800000008\",\"userName\":\"小王\",\"birthday\":\"1990-03-07\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static void logIn(String phone) throws Exception {
        // Rewritten on each login so the server's app list matches the appID and appSecret
        // AppSettingConfig holds at that moment.
        fixture.write("apps", "[{\"appId\":\"" + AppSettingConfig.appID + "\",\"appSecret\":\"" + AppSettingConfig.appSecret + "\"}]");
        fixture.logInByCode(phone);
    }

    /** The identity page, its first notice dismissed, with the name and number filled in. */
    private static Activity identityPage(String number) {
        Activity page = Robolectric.buildActivity(IdentityVerificationActivity.class).setup().get();
        // Idling lets the page show its first notice dialog, which is then dismissed so the form
        // can be used.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) page.findViewById(R.id.et_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_identity)).setText(number);
        return page;
    }

    @Test
    public void aMalformedNumberIsRefusedAndAValidOneSubmitted() throws Exception {
        logIn("13800000007");
        // This number differs from the one accepted below only in its last character. It is
        // refused with a toast before any dialog appears.
        Activity page = identityPage("320102199003071230");
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_identity)).setText("320102199003071239");
        page.findViewById(R.id.tv_submit).performClick();
        // The answer arrives off the main thread, so Waits polls for the notice dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.notice_sure).performClick();
        Waits.until(page::isFinishing);
        // The page finishes with a result intent whose isIDNumberValid is true.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isIDNumberValid", false));
    }

    @Test
    public void leavingBeforeTheStoredIdentityArrivesDoesNotCrash() throws Exception {
        // marked verified; the identity request fails, and only after the page is gone
        UserInfoBean user = MyApplication.userInfoBean;
        // The static user is replaced with one already marked verified, and the original is
        // restored in finally.
        MyApplication.userInfoBean = new UserInfoBean();
        MyApplication.userInfoBean.isIDNumberValid = true;
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        // The original handler is kept so it can be routed back in finally.
        ContentServer.Handler identity = fixture.server.handler("/api/user/identity");
        fixture.server.route("/api/user/identity", r -> {
            // Holds the answer until the page is destroyed, at most ten seconds. Then it counts
            // the call and fails with status 500.
            left.await(10, TimeUnit.SECONDS);
            answered.incrementAndGet();
            throw new ContentServer.ApiError(500, 500, "服务繁忙");
        });
        try {
            ActivityController<IdentityVerificationActivity> page = Robolectric.buildActivity(IdentityVerificationActivity.class).setup();
            // The page is destroyed while its identity request is still held.
            page.pause().stop().destroy();
            left.countDown();
            // The server has now answered, with the page already gone.
            Waits.until(() -> answered.get() == 1);
            // one more request of the same kind: once it is answered, so is the page's
            ServerFixture.Outcome<IdentityInfoBean> after = new ServerFixture.Outcome<>();
            // The latch is already open, so this request gets its 500 without waiting.
            HomBiz.getInstance().getIdentityInfo(RuntimeEnvironment.getApplication(), new OnHttpRequestListener<IdentityInfoBean>() {
                @Override
                public void onResult(int code, String message, IdentityInfoBean data) {
                    after.set(code, message, data);
                }
            });
            assertEquals(500, ServerFixture.await(after).code);
            // Runs any callbacks queued for the destroyed page. The test passes if none of them
            // throws.
            ShadowLooper.idleMainLooper();
        } finally {
            fixture.server.route("/api/user/identity", identity);
            MyApplication.userInfoBean = user;
        }
    }

    @Test
    public void governmentServicesAskForTheIdentityThenHandTheTokenToTheSdk() throws Exception {
        logIn("13800000008");
        GovernmentServicesBean service = new GovernmentServicesBean();
        service.extraJsonBean = new ExtraJsonBean();
        service.extraJsonBean.appUrl = "http://127.0.0.1/gov";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GovernmentServicesActivity.class).putExtra("data", service);
        Activity host = Robolectric.buildActivity(GovernmentServicesActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // The freshly logged-in user has not been verified, so the host first starts the identity
        // page.
        assertEquals(IdentityVerificationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A valid number whose last character is X.
        Activity page = identityPage("11010519491231002X");
        page.findViewById(R.id.tv_submit).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure).performClick();
        // Confirming the notice lets the host finish and start the web activity with the service's
        // appUrl.
        Waits.until(host::isFinishing);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("http://127.0.0.1/gov", web.getStringExtra(WebviewCountActivity.EXTRA_URL));
        JSONObject user = new JSONObject(HanwebJSSDKUtil.getUserInfo());
        assertEquals("李四", user.getString("realname"));
        // The age comes from the server's stored birthday, not from the entered ID number.
        assertEquals(DateGetAge.getAge(DateGetAge.changeTimeToDate("1990-03-07")), user.getInt("age"));
    }

    @Test
    public void ageInWholeYears() {
        Calendar c = Calendar.getInstance();
        // Today's date minus 30 years gives an age of exactly 30. The same date a day later is a
        // birthday not yet reached, so it gives 29.
        String today = String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR) - 30, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR) - 30, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(30, DateGetAge.getAge(DateGetAge.changeTimeToDate(today)));
        assertEquals(29, DateGetAge.getAge(DateGetAge.changeTimeToDate(tomorrow)));
        // An impossible date yields an age of 0.
        assertEquals(0, DateGetAge.getAge(DateGetAge.changeTimeToDate("1990-02-30")));
    }

    @Test
    public void theIdNumberRule() throws Exception {
        // A lowercase x is accepted as the last character.
        assertTrue(IDCard.IDCardValidate("11010519491231002x"));
        // The 15-digit form is accepted.
        assertTrue(IDCard.IDCardValidate("320102900307123"));
        assertFalse(IDCard.IDCardValidate("320102199003071230"));   // check character
        assertFalse(IDCard.IDCardValidate("320102199902301237"));   // 30 February
        assertFalse(IDCard.IDCardValidate("990102199003071233"));   // no such province
        // 17 digits is neither accepted length, so it is refused.
        assertFalse(IDCard.IDCardValidate("32010219900307123"));
    }
}
