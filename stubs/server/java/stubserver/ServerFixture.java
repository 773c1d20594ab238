package stubserver;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.fragment.ItemFragment;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.VojsUserInfoBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.user.activity.LoginActivity;
import com.android.jsbcmasterapp.utils.MD5;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

/**
 * For tests: the content server on a free loopback port with a data folder the test writes, the
 * app pointed at it (system property "jsbc.apiHost", read when the Application starts), and a
 * way to wait for the app's callbacks, which come on the main looper.
 */
public class ServerFixture {

    public final File dir;
    public final ContentServer server;
    public final Endpoints endpoints;

    public ServerFixture() throws IOException {
        dir = Files.createTempDirectory("data").toFile();
        server = new ContentServer(dir);
        endpoints = Endpoints.attach(server);
    }

    /** Writes dir/name.json (before the server first reads it). */
    public ServerFixture write(String name, String json) throws IOException {
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Writes the one user, u1: phone 13800000001, password "secret", under the name given. */
    public ServerFixture withUser(String userName) throws IOException {
        return write("users", "[{\"uid\":\"u1\",\"phone\":\"13800000001\",\"password\":\"" + MD5.Md5("secret").toUpperCase()
                + "\",\"userName\":\"" + userName + "\"}]");
    }

    public ServerFixture start() throws IOException {
        server.start(0);
        System.setProperty("jsbc.apiHost", server.url());
        return this;
    }

    /** What a listener was given. */
    public static class Outcome<T> {
        public volatile boolean done;
        public int code;
        public String message;
        public T data;

        public void set(int code, String message, T data) {
            this.code = code;
            this.message = message;
            this.data = data;
            done = true;
        }
    }

    /**
     * Moves the default time zone (the app's and the server's) so that the local time of day is
     * between 12:00 and 13:00, and returns the old one: a day's guide of programmes around now then
     * never crosses midnight, whenever the test runs.
     */
    public static TimeZone useZoneAtMidday() {
        TimeZone old = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", 12 - utcHour)));
        return old;
    }

    /** Runs the main looper until the listener fired (at most 10 s). */
    public static <T> Outcome<T> await(Outcome<T> outcome) {
        Waits.until(() -> outcome.done);
        return outcome;
    }

    /** The login body of the login page: a user of the server's "users" with the MD5 of the password. */
    private static JSONObject loginBody(Application app, String phone, String password) {
        try {
            return new JSONObject().put("appId", Utils.obtainData(app, "appId", "")).put("platform", 1)
                    .put("credentials", HomBiz.encrypt(phone)).put("password", MD5.Md5(password).toUpperCase());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in with phone and password through the server's login endpoint, as the login page does. */
    public static void logIn(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        Outcome<String> outcome = new Outcome<>();
        ApiRequest.getInstace().postJsonCall(app, Urls.LOGIN, loginBody(app, phone, password), true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                outcome.set(errorType, error, null);
            }

            @Override
            public void onSuccess(int errno, String response) {
                outcome.set(TokenUtils.getInstance().parseToken(app, response, 1), null, response);
            }
        });
        if (await(outcome).code != 0) throw new AssertionError("login failed: " + outcome.code + " " + outcome.message);
    }

    /** Logs in with phone and password through the VOJS user biz, then reads the user's info. */
    public static void logInToVojs(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        Outcome<String> login = new Outcome<>();
        VojsUserBiz.get().login(app, loginBody(app, phone, password), new OnHttpRequestListener<String>() {
            @Override
            public void onResult(int code, String message, String userId) {
                login.set(code, message, userId);
            }
        });
        if (await(login).code != 0) throw new AssertionError("login failed: " + login.code + " " + login.message);
        Outcome<VojsUserInfoBean> info = new Outcome<>();
        VojsUserBiz.get().getUserInfo(app, new OnHttpRequestListener<VojsUserInfoBean>() {
            @Override
            public void onResult(int code, String message, VojsUserInfoBean user) {
                info.set(code, message, user);
            }
        });
        if (await(info).code != 200) throw new AssertionError("no user info: " + info.code + " " + info.message);
    }

    /** Logs in on the login page with the SMS code the server sent to phone. */
    public void logInByCode(String phone) {
        MyApplication.time = 0;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_login_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        Waits.until(() -> endpoints.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(endpoints.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        Waits.until(login::isFinishing);
    }

    /** Opens channel id in its list page as the app does, waits for its rows and lays them out. */
    public static RecyclerView openChannel(String id, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_path", ItemFragment.class.getName()).putExtra("id", id);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ItemFragment list = (ItemFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Waits.until(() -> list.list.size() == rows);
        RecyclerView recycler = list.view.findViewById(Res.getWidgetID("item_recycler_view"));
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 40000);
        return recycler;
    }
}
