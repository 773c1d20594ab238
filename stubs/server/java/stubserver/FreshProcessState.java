package stubserver;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * For tests (a Robolectric plugin, listed in META-INF/services, run as each test sets up): each
 * test gets a new Application with empty preferences, as a fresh app process would, but the app's
 * statics live on in the JVM. Two of them are put back as a fresh process has them:
 * - the token singleton: the main-looper messages that would end a token request in flight when
 *   the previous test stopped (e.g. the guest token the launcher screen asked for) are dropped
 *   between tests, so it would wait for that answer for ever and hold back every later request
 *   that needs a token; it is told that no request is running;
 * - the logged-in user (MyApplication.userInfoBean), whose token went with the old preferences.
 */
public class FreshProcessState implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            TokenUtils tokens = TokenUtils.getInstance();
            Field requesting = TokenUtils.class.getDeclaredField("isRequesting");
            requesting.setAccessible(true);
            requesting.setBoolean(tokens, false);
            tokens.deleteObservers();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MyApplication.userInfoBean = null;
    }
}
