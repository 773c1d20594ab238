/*
 * Robolectric tests of the user pages against a stub server seeded with four users, one article
 * and one message for u5. Logging in goes through LoginActivity's SMS-code flow: the server
 * records the code it sends to each phone, and enterCode reads it back through
 * fixture.endpoints.smsCode. Before each test the server's app record is rewritten with
 * AppSettingConfig's id and secret, and MyApplication.time is zeroed. Tests that change static
 * configuration (the user module's style, MyApplication's entry lists) put it back in finally.
 * Server-side effects are checked by calling the business classes against the same server and
 * blocking on a ServerFixture.Outcome with await.
 */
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.MainActivity;
import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.Welcome;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.modules.user.activity.CancelAccountActivity;
import com.android.jsbcmasterapp.user.activity.CollectActivity;
import com.android.jsbcmasterapp.user.activity.FeedBackActivity;
import com.android.jsbcmasterapp.user.activity.LoginActivity;
import com.android.jsbcmasterapp.user.activity.MyMessageActivity;
import com.android.jsbcmasterapp.user.activity.PersonalInformationActivity;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.home.UserCenterBean;
import com.android.jsbcmasterapp.model.home.userCenterListBean;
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

import java.util.ArrayList;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's pages: log in by SMS code, the "me" tab and its entries, personal information, account deletion, favourites, feedback, messages. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * One stub server is shared by the whole class; tests add their data with write and read
     * requests back through endpoints.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture()
                .write("users", "[{\"uid\":\"u1\",\"phone\":\"13800000001\",\"userName\":\"小明\"},"
                        + "{\"uid\":\"u2\",\"phone\":\"13800000002\",\"userName\":\"小红\"},"
                        + "{\"uid\":\"u3\",\"phone\":\"13800000003\",\"userName\":\"小刚\"},"
                        + "{\"uid\":\"u5\",\"phone\":\"13800000005\",\"userName\":\"小华\"}]")
                .write("articles", "[{\"globalId\":\"n1\",\"channelId\":\"5\",\"articleType\":10,\"orderIndex\":10,\"title\":\"收藏的新闻\"}]")
                .write("messages", "[{\"messageId\":7,\"uid\":\"u5\",\"messageType\":1,\"title\":\"你的评论有回复\","
                        + "\"summary\":\"好\",\"createTime\":4102444800000,\"orderIndex\":1}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Before
    public void appAndNoCountdown() throws Exception {
        // The app record holds the client's own appID and appSecret; it is written before every
        // test, together with zeroing MyApplication.time.
        fixture.write("apps", "[{\"appId\":\"" + AppSettingConfig.appID + "\",\"appSecret\":\"" + AppSettingConfig.appSecret + "\"}]");
        MyApplication.time = 0;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The "me" tab, as CommonActivity shows it. */
    private static ActivityController<CommonActivity> openMeTab() {
        // CommonActivity hosts whichever fragment class FRAGMENT_PATH names; setup takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(CommonActivity.class, new Intent(app(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, UserFragment.class.getName())).setup();
    }

    /** The login page with the phone filled in and the code the server sent; returns the page. */
    private static LoginActivity enterCode(String phone, boolean right) {
        // Idling the looper first runs anything the new page posts before the fields are filled
        // in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The mode toggle is tapped once before a code is asked for, because the code field is
        // used next.
        login.findViewById(R.id.tv_login_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this phone.
        Waits.until(() -> fixture.endpoints.smsCode(phone) != null);
        String code = fixture.endpoints.smsCode(phone);
        // A wrong code is built so that it can never equal the real one: if the server sent 000000
        // the test enters 111111, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(right ? code : wrong);
        // The login request is asynchronous, so callers wait for the result themselves; logIn
        // waits for the page to finish, and the wrong-code test waits for a toast.
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /**
     * Success means the login page finishes and Configs.isLogin reports true; the later steps of
     * each test rely on that state.
     */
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
        // The intent Welcome started, used to build MainActivity as the launcher flow would.
        Intent next = shadowOf(app()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = main.findViewById(Res.getWidgetID("bottom_menu"));
        // The fourth bottom-menu item (index 3) opens the me tab.
        menu.getChildAt(3).findViewById(Res.getWidgetID("menu_item")).performClick();
        ShadowLooper.idleMainLooper();
        UserFragment me = null;
        // UserFragment is a child of the first top-level fragment; if it is not found, me stays
        // null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof UserFragment) me = (UserFragment) f;
        }
        View page = me.getView();
        // The user's name arrives from the server asynchronously.
        Waits.until(() -> "小明".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        // no userCenterModule in the settings: the default top entries, messages the fourth
        RecyclerView entries = page.findViewById(R.id.recyclerView);
        // A RecyclerView creates its children only after measure and layout; a height spec of 0
        // means UNSPECIFIED, so every entry is laid out within the exact width of 1080.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        entries.layout(0, 0, 1080, entries.getMeasuredHeight());
        assertEquals(4, entries.getChildCount());
        assertEquals("消息", ((TextView) entries.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        // Clearing the queue means the next assertion sees only the intent started by the tap.
        shadowOf(app()).clearNextStartedActivities();
        entries.getChildAt(3).performClick();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }

    @Test
    public void theMeTabOpensInItsGridStyleAndOverseas() {
        // The style is set through the shared module map before the tab is built, because the
        // fragment reads it when it creates its view.
        ModuleConfig.modulesMap.get("user").style = "grid";
        Activity grid = openMeTab().get();
        ShadowLooper.idleMainLooper();
        GridView cells = grid.findViewById(Res.getWidgetID("myGridView"));
        assertTrue(cells.getChildCount() > 0);
        assertNotNull(((ImageView) cells.getChildAt(0).findViewById(Res.getWidgetID("iv_icon"))).getDrawable());
        // the grid style's top entries too; a guest's 积分 opens the login page
        RecyclerView top = grid.findViewById(R.id.recyclerView);
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        top.layout(0, 0, 1080, top.getMeasuredHeight());
        assertEquals(4, top.getChildCount());
        Waits.until(() -> { // taps until the double-tap guard, on the clock, lets one through
            top.getChildAt(0).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        // Tapping the first top entry as a guest opens the login page.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        Activity overseas = Robolectric.buildActivity(CommonActivity.class, new Intent(app(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, ForeignUserFragment.class.getName())).setup().get();
        ViewGroup rows = overseas.findViewById(Res.getWidgetID("ll_list"));
        // The overseas page lists seven rows: row 0 is history, and row 5 is the version row,
        // whose text starts with "V" and whose arrow is hidden.
        assertEquals(7, rows.getChildCount());
        assertEquals(Res.getString("user_history"), ((TextView) rows.getChildAt(0).findViewById(Res.getWidgetID("tv_name"))).getText().toString());
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(Res.getWidgetID("iv_icon"))).getDrawable());
        View version = rows.getChildAt(5);
        assertTrue(((TextView) version.findViewById(Res.getWidgetID("tv_des"))).getText().toString().startsWith("V"));
        assertEquals(View.GONE, version.findViewById(Res.getWidgetID("iv_arrow")).getVisibility());
        // As a guest, the header name shows the user_signin string.
        assertEquals(Res.getString("user_signin"), ((TextView) overseas.findViewById(Res.getWidgetID("tv_name"))).getText().toString());
    }

    @Test
    public void fiveTopEntriesFromTheServerShowTheirFirstFour() {
        // The style and the entry list are saved so that finally can restore them for the tests
        // that follow.
        String style = ModuleConfig.modulesMap.get("user").style;
        userCenterListBean before = MyApplication.userCenterList;
        ModuleConfig.modulesMap.get("user").style = "default";
        // Five top entries of types 1 to 5; the page builds four, with type 4 (消息) fourth, so the
        // fifth is dropped.
        MyApplication.userCenterList = HomBiz.gson.fromJson("{\"row\":[{\"type\":1,\"title\":\"积分\"},{\"type\":2,\"title\":\"历史\"},"
                + "{\"type\":3,\"title\":\"收藏\"},{\"type\":4,\"title\":\"消息\"},{\"type\":5,\"title\":\"商城\"}],\"column\":[]}", userCenterListBean.class);
        try {
            ActivityController<CommonActivity> page = openMeTab();
            RecyclerView top = page.get().findViewById(R.id.recyclerView);
            top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            top.layout(0, 0, 1080, top.getMeasuredHeight());
            assertEquals(4, top.getChildCount());
            assertEquals("消息", ((TextView) top.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
            page.pause().stop().destroy();
        } finally {
            MyApplication.userCenterList = before;
            ModuleConfig.modulesMap.get("user").style = style;
        }
    }

    @Test
    public void theCardMeTabLeavesOutAnEntryItHasNoTitleFor() {
        String style = ModuleConfig.modulesMap.get("user").style;
        UserCenterBean before = MyApplication.userCenterBean;
        ModuleConfig.modulesMap.get("user").style = "card";
        // The card style is given row types 1, 2 and 15; only two entries are built, the second
        // titled 历史, so type 15 yields none.
        MyApplication.userCenterBean = HomBiz.gson.fromJson("{\"row\":[1,2,15],\"column\":[5]}", UserCenterBean.class);
        try {
            ActivityController<CommonActivity> page = openMeTab();
            ViewGroup top = page.get().findViewById(Res.getWidgetID("top_menu_container"));
            assertEquals(2, top.getChildCount());
            assertEquals("历史", ((TextView) top.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
            page.pause().stop().destroy();
        } finally {
            MyApplication.userCenterBean = before;
            ModuleConfig.modulesMap.get("user").style = style;
        }
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        // 13800000004 is not among the seeded users; the wrong code is rejected, and the toast
        // text comes from the server's reply.
        LoginActivity login = enterCode("13800000004", false);
        Waits.until(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(login.isFinishing());
        assertFalse(Configs.isLogin(app()));
    }

    @Test
    public void anEditedNameIsStoredAndShown() {
        logIn("13800000002");
        // the old name then comes only from the page's own reading, which must answer before the edit
        MyApplication.userInfoBean = null;
        Activity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        Waits.until(() -> "小红".contentEquals(name.getText()));
        page.findViewById(R.id.rl_name).performClick();
        // The rename dialog is the latest alert dialog, and its custom view is the EditText that
        // takes the new name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("红红");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "红红".contentEquals(name.getText()));
        // The server is read back on its own to confirm it stored the name, and the cached
        // MyApplication.userInfoBean must match as well.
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
        // Before the agreement box is checked, next_step does not move on, and the code field
        // stays hidden.
        next.performClick();
        assertEquals(View.GONE, page.findViewById(R.id.et_auth_code).getVisibility());
        ((CheckBox) page.findViewById(R.id.agree_cancel_agreement)).setChecked(true);
        next.performClick();
        page.findViewById(R.id.send_code).performClick();
        Waits.until(() -> fixture.endpoints.smsCode("13800000003") != null);
        ((EditText) page.findViewById(R.id.et_auth_code)).setText(fixture.endpoints.smsCode("13800000003"));
        // With the code the server sent, the deletion request succeeds and success_tip appears;
        // one more tap closes the page with the user logged out.
        next.performClick();
        Waits.until(() -> page.findViewById(R.id.success_tip).getVisibility() == View.VISIBLE);
        next.performClick();
        assertTrue(page.isFinishing());
        assertFalse(Configs.isLogin(app()));
    }

    @Test
    public void backOnTheDeletionSuccessPageLeavesTheAppLoggedOut() {
        logIn("13800000004");
        Activity page = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        View next = page.findViewById(R.id.next_step);
        ((CheckBox) page.findViewById(R.id.agree_cancel_agreement)).setChecked(true);
        next.performClick();
        page.findViewById(R.id.send_code).performClick();
        Waits.until(() -> fixture.endpoints.smsCode("13800000004") != null);
        ((EditText) page.findViewById(R.id.et_auth_code)).setText(fixture.endpoints.smsCode("13800000004"));
        next.performClick();
        Waits.until(() -> page.findViewById(R.id.success_tip).getVisibility() == View.VISIBLE);
        // Going back from the success step instead of tapping next_step must still leave the app
        // logged out.
        page.onBackPressed();
        assertFalse(Configs.isLogin(app()));
    }

    @Test
    public void aFavouriteIsListedAndDeletedThroughTheMultiDelete() {
        logIn("13800000005");
        ServerFixture.Outcome<BaseBean> kept = new ServerFixture.Outcome<>();
        // The favourite is added through HomBiz against the server, and 200 is the success code
        // expected before the list page opens.
        HomBiz.getInstance().collection(app(), "n1", 1, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String message, BaseBean data) {
                kept.set(code, message, data);
            }
        });
        assertEquals(200, ServerFixture.await(kept).code);
        Intent intent = new Intent(app(), CollectActivity.class).putExtra("type", 1);
        Activity page = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.xRecyclerView);
        // Waits until a row has been bound, which shows the favourite list has loaded.
        Waits.until(() -> list.findViewById(R.id.cb_select) != null);
        // Edit mode shows a checkbox on each row; idling applies the change before the checkbox's
        // visibility is checked.
        page.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        CheckBox pick = list.findViewById(R.id.cb_select);
        assertEquals(View.VISIBLE, pick.getVisibility());
        pick.setChecked(true);
        TextView delete = page.findViewById(R.id.tv_delete);
        // The delete label counts the checked rows: delete_text followed by "(1)".
        assertEquals(Res.getString("delete_text") + "(1)", delete.getText().toString());
        delete.performClick();
        // The empty state appears once deletion finishes, and a fresh request to the server then
        // returns an empty list.
        Waits.until(() -> page.findViewById(R.id.ll_no_collection).getVisibility() == View.VISIBLE);
        ServerFixture.Outcome<ArrayList<NewsListBean>> left = new ServerFixture.Outcome<>();
        UserBiz.getInstance().obtainCollectList(app(), 1, 0, new OnHttpRequestListener<ArrayList<NewsListBean>>() {
            @Override
            public void onResult(int code, String message, ArrayList<NewsListBean> data) {
                left.set(code, message, data);
            }
        });
        assertTrue(ServerFixture.await(left).data.isEmpty());
    }

    @Test
    public void aFeedbackPostedReachesTheServer() {
        // Feedback is sent with no logIn call; the server keeps each posted body, and the first
        // one must carry the content and phone that were entered.
        Activity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_content)).setText("视频加载太慢");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000009");
        page.findViewById(R.id.tv_submit).performClick();
        Waits.until(() -> !fixture.endpoints.posted("feedback").isEmpty());
        assertEquals("视频加载太慢", fixture.endpoints.posted("feedback").get(0).get("content").getAsString());
        assertEquals("13800000009", fixture.endpoints.posted("feedback").get(0).get("phone").getAsString());
    }

    @Test
    public void aMessageIsListedAndMarkedRead() {
        logIn("13800000005");
        Activity page = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_message);
        Waits.until(() -> list.getAdapter().getCount() == 1);
        // The adapter's item is the MessageBean itself; it starts unread (isRead 0).
        MessageBean message = (MessageBean) list.getAdapter().getItem(0);
        assertEquals("你的评论有回复", message.title);
        assertEquals(0, message.isRead);
        // Clicking the item with a null view, position 0 and id 0 runs the list's item-click
        // listener.
        list.performItemClick(null, 0, 0);
        // The flag changes on the same object held by the adapter, and a fresh request must show
        // isRead 1 on the server as well.
        Waits.until(() -> message.isRead == 1);
        ServerFixture.Outcome<ArrayList<MessageBean>> again = new ServerFixture.Outcome<>();
        UserBiz.getInstance().getMessageList(app(), 0, 1, new OnHttpRequestListener<ArrayList<MessageBean>>() {
            @Override
            public void onResult(int code, String msg, ArrayList<MessageBean> data) {
                again.set(code, msg, data);
            }
        });
        assertEquals(1, ServerFixture.await(again).data.get(0).isRead);
    }
}
