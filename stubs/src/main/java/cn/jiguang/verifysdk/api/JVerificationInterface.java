// Stand-in for the JiGuang one-tap verification SDK (cn.jiguang.verifysdk). The operator
// verification service cannot be reached here: init answers that the SDK is not available, and
// the app keeps its other login ways.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;

public class JVerificationInterface {
    /** Code given to init's callback: the verification service is not available on this build. */
    public static final int CODE_UNAVAILABLE = -1;

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (debugMode) {
            Log.d("JVerification", "init: verification service not available");
        }
        if (callback != null) {
            callback.onResult(CODE_UNAVAILABLE, "verification service not available");
        }
    }
}
