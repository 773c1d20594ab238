package com.torvenia.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.torvenia.share.JSBCPlatformActionListener;

import java.util.HashMap;

/**
 * One share/login platform. JSBCSharePlatform keeps one instance per platform and hands it out
 * for every share or login: the caller fills the share content, sets the listener and calls
 * share(), login() or openMiniProgram(); the outcome reaches the listener on the main thread with
 * ACTION_SHARE (share, mini program) or ACTION_AUTHORIZING (login).
 */
public abstract class JSBCPlatForm {

    /**
     * Login: authorisation and user information.
     */
    public static final int ACTION_AUTHORIZING = 1;
    /**
     * Share or mini-program launch.
     */
    public static final int ACTION_SHARE = 9;

    /**
     * Share types (setShareType).
     */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int OPEN_WXMINIPROGRAM = 12;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected Context context;
    protected String appId;
    private String name;

    protected Context activity;
    protected int shareType;
    protected String title;
    protected String text;
    protected String url;
    protected String imageUrl;
    protected String imagePath;
    protected Bitmap imageBitmap;
    protected byte[] thumbData;
    protected String appName;
    protected String wxId;
    protected String wxPager;
    protected boolean withShareTicket;
    protected JSBCPlatformActionListener platformActionListener;

    protected String userId;
    protected String userImage;
    protected String nickname;
    protected String unionid;

    /**
     * Registers the platform's app id (key) with the platform.
     */
    public void initAppId(Context context, String appId) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Clears the content, listener and user data left by the previous share or login.
     */
    public void reset() {
        activity = null;
        shareType = 0;
        title = null;
        text = null;
        url = null;
        imageUrl = null;
        imagePath = null;
        imageBitmap = null;
        thumbData = null;
        appName = null;
        wxId = null;
        wxPager = null;
        withShareTicket = false;
        platformActionListener = null;
        userId = null;
        userImage = null;
        nickname = null;
        unionid = null;
    }

    /**
     * Page the share or login starts from.
     */
    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Original id of a WeChat mini program.
     */
    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    /**
     * Page path inside the mini program.
     */
    public void setWxPager(String wxPager) {
        this.wxPager = wxPager;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    public void setPlatformActionListener(JSBCPlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * Shares the content set on this platform.
     */
    public abstract void share();

    /**
     * Signs the user in with the platform; the user fields are filled on success.
     */
    public abstract void login(Activity activity);

    /**
     * Opens the mini program set by setWxId/setWxPager. Only WeChat has mini programs.
     */
    public void openMiniProgram() {
        notifyError(ACTION_SHARE, new UnsupportedOperationException(getName() + " cannot open mini programs"));
    }

    /**
     * Result of the platform's own page, forwarded by the hosting activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The platform reported the outcome of a share or mini-program launch.
     */
    public void shareResult(boolean isSuccess) {
        if (isSuccess) {
            notifyComplete(ACTION_SHARE, new HashMap<String, Object>());
        } else {
            notifyError(ACTION_SHARE, new Exception(getName() + " share failed"));
        }
    }

    protected void notifyComplete(final int action, final HashMap<String, Object> res) {
        // The listener of this share is kept, as the instance may be reset for the next one.
        final JSBCPlatformActionListener listener = platformActionListener;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(JSBCPlatForm.this, action, res);
                }
            }
        });
    }

    protected void notifyError(final int action, final Throwable t) {
        // The listener of this share is kept, as the instance may be reset for the next one.
        final JSBCPlatformActionListener listener = platformActionListener;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(JSBCPlatForm.this, action, t);
                }
            }
        });
    }

    protected void notifyCancel(final int action) {
        // The listener of this share is kept, as the instance may be reset for the next one.
        final JSBCPlatformActionListener listener = platformActionListener;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(JSBCPlatForm.this, action);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Whether the app with this package is installed.
     */
    protected boolean isAppInstalled(String packageName) {
        Context ctx = activity != null ? activity : context;
        if (ctx == null) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
