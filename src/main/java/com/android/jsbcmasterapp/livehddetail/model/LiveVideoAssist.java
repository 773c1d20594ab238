/*
 * Base helper for a live video detail screen that holds its fragments and runs a Socket.IO chat
 * room. enterChatRoom stores the room ids, opens a secure socket to Urls.NODE_SERVER, registers
 * listeners, sends an authenticate event with the stored token and, two seconds later, emits a
 * type 1011 message. Incoming clientreceived events move to the UI thread and receiveMsg routes
 * them by type to protected hooks that subclasses override. sendMsg submits text over HTTP and, on
 * status 200, builds the same signed payload locally and passes it to receiveTextMsg as the user's
 * own message. logoutChatRoom, run from onDestroy, sets isExit and removes the listeners so the
 * socket stops reconnecting.
 */
package com.android.jsbcmasterapp.livehddetail.model;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseAssist;
import com.android.jsbcmasterapp.base.BaseLiveFragment;
import com.android.jsbcmasterapp.biz.NewsBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.livehddetail.fragment.GraphicFragment;
import com.android.jsbcmasterapp.livehddetail.fragment.LiveChatFragment;
import com.android.jsbcmasterapp.livehddetail.fragment.LiveDescFragment;
import com.android.jsbcmasterapp.livehddetail.view.LiveVideoReplyDialog;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.livevideo.FlowInfoBean;
import com.android.jsbcmasterapp.utils.ChatEncryption;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.KeyboardWatcher;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.OnKeyboardStateChangeListener;
import com.android.jsbcmasterapp.utils.ShareUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.google.gson.reflect.TypeToken;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * Subclasses supply the UI by overriding the empty hooks keyboardStateChange, receiveTextMsg,
 * receiveGraphicMsg, receivePeopleNum and sendFinish.
 */
public abstract class LiveVideoAssist extends BaseAssist {
    public LiveDescFragment liveDescFragment;
    public GraphicFragment textLiveFragment;
    public LiveChatFragment liveChatFragment;
    public BaseLiveFragment liveVideoDetailFragment;
    public boolean isKeyboardShow;//软键盘界面
    public OnChangeContentListener changeContentListener;
    public boolean isWindowClick;
    public LiveVideoReplyDialog replyDialog;
    /**
     * Network state read once in the constructor, and nothing shown refreshes it.
     */
    public int netType;
    /**
     * Starts true when the screen opens on a mobile network, so checkReconnect shows its toast at
     * most once per instance, and only after a later switch to mobile.
     */
    private boolean hasShowMobileNetPrompt;
    private String globalId;
    private String roomId;
    private boolean isLive;
    /**
     * Set by logoutChatRoom and checked by the disconnect and reconnect listeners, and nothing
     * shown sets it back to false.
     */
    private boolean isExit;
    /**
     * Event name the server uses to deliver room messages, handled by roomMessageListener.
     */
    public static final String NODE_CLIENTRECEIVE = "clientreceived";
    /**
     * Event name used by sendMsgByType to push messages to the server.
     */
    public static final String NODE_CLIENTSEND = "clientsent";
    /**
     * Null until enterChatRoom succeeds, which is why logoutChatRoom and checkReconnect test it.
     */
    private Socket mSocket;
    AppCompatActivity context;

    public LiveVideoAssist(AppCompatActivity context) {
        this.context = context;
        netType = NetTools.getInstance().getNetworkState(context);
        // 3 表示移动网络
        this.hasShowMobileNetPrompt = netType == 3;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        logoutChatRoom();
    }

    public void iniKeyboardWatcher() {
        // Listens on the activity's decor view. While the keyboard is up the new-message button is
        // hidden. When it closes, the reply dialog is dismissed and the button is restored from
        // liveChatFragment.needShowNewMsgBtn, then the subclass hook runs either way.
        KeyboardWatcher.get().init(context, context.getWindow().getDecorView(),
                new OnKeyboardStateChangeListener() {

                    @Override
                    public void onKeyboardStateChange(boolean isShow, int keyboardHeight) {
                        isKeyboardShow = isShow;
                        if (isShow) {
                            if (null != liveChatFragment)
                                liveChatFragment.showNewMsgBtn(false);
                        } else {
                            if (replyDialog != null) {
                                replyDialog.dismiss();
                            }
                            if (null != liveChatFragment) {
                                liveChatFragment.showNewMsgBtn(liveChatFragment.needShowNewMsgBtn);
                            }
                        }
                        keyboardStateChange(isShow, keyboardHeight);
                    }
                });
    }

    public void keyboardStateChange(boolean isShow, int keyboardHeight) {

    }

    /**
     * 退出该房间聊天连接
     */
    public void logoutChatRoom() {
        // Set even when no socket exists, so this instance is marked as leaving in every case.
        isExit = true;
        if (null != mSocket) {
            // Listeners are removed before disconnect(), so the disconnect event it raises reaches
            // none of them. onConnectError is removed from both events it was registered on.
            mSocket.off("connect", onConnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off(NODE_CLIENTRECEIVE, roomMessageListener);
            mSocket.off("disconnect", disConnectListener);
            mSocket.off("reconnect", reConnectListener);
            mSocket.disconnect();
        }
    }

    public void setchange(OnChangeContentListener changeContentListener) {
        // Only stored here, and no method shown calls it.
        this.changeContentListener = changeContentListener;
    }

    /**
     * Picks the stream by type, falling back to the other URL. With flowType 2 it takes liveUrlHls
     * when JsonUtils.checkStringIsNull returns true for it, else replayUrl. Any other type checks
     * replayUrl first. flowInfoBean must not be null.
     */
    public String getPlayUrl(int flowType, FlowInfoBean flowInfoBean) {
        String mPlayUrl = "";
        // 2 表示直播
        if (flowType == 2) {
            if (JsonUtils.checkStringIsNull(flowInfoBean.liveUrlHls)) {
                mPlayUrl = flowInfoBean.liveUrlHls;
            } else {
                mPlayUrl = flowInfoBean.replayUrl;
            }
        } else {
            if (JsonUtils.checkStringIsNull(flowInfoBean.replayUrl)) {
                mPlayUrl = flowInfoBean.replayUrl;
            } else {
                mPlayUrl = flowInfoBean.liveUrlHls;
            }
        }
        return mPlayUrl;
    }

    /**
     * 加入聊天室
     */
    protected void enterChatRoom(String roomId, String globalId, boolean isLive) {
        // Stored before connecting because sendMsgByType puts globalId and roomId into every
        // message it builds.
        this.roomId = roomId;
        this.globalId = globalId;
        this.isLive = isLive;
        try {
            IO.Options opts = new IO.Options();
            // The platform default SSLContext and myHostnameVerifier are set both as library
            // defaults and on this connection's options.
            IO.setDefaultSSLContext(SSLContext.getDefault());
            IO.setDefaultHostnameVerifier(myHostnameVerifier);
            opts.sslContext = SSLContext.getDefault();
            opts.hostnameVerifier = myHostnameVerifier;
            opts.secure = true;
            mSocket = IO.socket(Urls.NODE_SERVER, opts);
            mSocket.on("connect", onConnect);
            mSocket.on("connect_error", onConnectError);
            mSocket.on("connect_timeout", onConnectError);
            mSocket.on("disconnect", disConnectListener);
            mSocket.on("reconnect", reConnectListener);
            mSocket.on(NODE_CLIENTRECEIVE, roomMessageListener);
            // connect() returns before the connection is established, and the authenticate emit
            // follows right away.
            mSocket.connect();

            // An empty string is sent as the token when none is stored.
            String token = Utils.obtainData(context, "token", "");
            JSONObject json = new JSONObject();
            json.put("token", token);

            mSocket.emit("authenticate", json);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMsgByType(1011, "", "0");
                }
            }, 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the network may have changed. It shows the mobile-data toast at most once, then
     * reconnects an existing socket that is not connected.
     */
    public void checkReconnect() {
        if (!hasShowMobileNetPrompt) {
            int currentNetworkType = NetTools.getInstance().getNetworkState(context);
            // 3 表示移动网络
            if (currentNetworkType == 3) {
                hasShowMobileNetPrompt = true;
                ToastUtils.showShort(
                        context,
                        "已切换为移动网络，请注意流量使用", Gravity.CENTER);
            }
        }
        if (mSocket != null && !mSocket.connected()) {
            mSocket.connect();
        }
    }

    /**
     * Builds the message JSON and a parallel key=value string joined by &, with the same fields in
     * the same order. ChatEncryption signs that string with the timestamp, so the field order and
     * defaults in both must match. Defaults are uid "111" when none is stored, userName
     * "00000000000" and portrait ShareUtils.DEFAULT_SHARE_IMG when no user is logged in. The
     * message text goes into the string exactly as given.
     */
    private String sendMsgByType(int type, String message, String msgTime) {
        String socketParam = "";
        JSONObject o = new JSONObject();

        try {
            o.put("globalId", globalId);
            socketParam += "globalId=" + globalId;
            o.put("roomId", roomId);
            socketParam += "&roomId=" + roomId;
            o.put("type", type);
            socketParam += "&type=" + type;
            o.put("userId", Utils.obtainData(context, "uid", "111"));
            socketParam += "&userId=" + Utils.obtainData(context, "uid", "111");
            o.put("userName", MyApplication.userInfoBean == null ? "00000000000" : MyApplication.userInfoBean.userName);
            socketParam += "&userName=" + (MyApplication.userInfoBean == null ? "00000000000" : MyApplication.userInfoBean.userName);
            o.put("uuid", MyApplication.imei);
            socketParam += "&uuid=" + MyApplication.imei;
            o.put("time", msgTime);
            socketParam += "&time=" + msgTime;
            o.put("userPortrait", MyApplication.userInfoBean == null ? ShareUtils.DEFAULT_SHARE_IMG : MyApplication.userInfoBean.userPortrait);
            socketParam += "&userPortrait=" + (MyApplication.userInfoBean == null ? ShareUtils.DEFAULT_SHARE_IMG : MyApplication.userInfoBean.userPortrait);
            o.put("message", message);
            socketParam += "&message=" + message;

            // Server time in whole seconds, for example a local time of 10,000 ms and a
            // serverTimeDiff of 1,500 give 11,500 / 1000 = 11.
            long tT = (System.currentTimeMillis() + MyApplication.serverTimeDiff) / 1000;
            o.put("tt", ChatEncryption.transformTT(tT));
            o.put("sign", ChatEncryption.transformUrl(socketParam, tT));
            String msg = o.toString();
            // Type 1 is only built and returned, not emitted, and sendMsg uses it as the local
            // echo after its HTTP submit succeeds.
            if (type != 1) {
                mSocket.emit(NODE_CLIENTSEND, msg);
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when building the JSON throws.
        return null;
    }

    private final TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[]{};
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {

                }

                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {

                }
            }
    };

    /**
     * Delegates to HttpsURLConnection's default verifier, and enterChatRoom hands it to the
     * socket.
     */
    HostnameVerifier myHostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println("iosocket++++++onConnect");
        }
    };
    /**
     * Registered for both connect_error and connect_timeout, and it only logs.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println("iosocket++++++onConnectError");
        }
    };
    private Emitter.Listener reConnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            System.out.println("iosocket++++++reConnect");
            // Reconnects unless logoutChatRoom has run.
            if (!isExit)
                mSocket.connect();
        }
    };
    private Emitter.Listener disConnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            System.out.println("iosocket++++++disConnect");
            // Reconnects after any disconnect while the room is still open.
            if (!isExit)
                mSocket.connect();
        }
    };

    Ack ack = new Ack() {
        @Override
        public void call(Object... args) {
            ToastUtils.showToast(context, args.toString());
        }
    };
    private Emitter.Listener roomMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... objects) {
            // Socket.IO listeners run on the library's event thread, so the message is moved to
            // the UI thread before the hooks, which may touch views, are called.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first event argument is the message payload, taken as a string.
                    String msg = objects[0].toString();
                    receiveMsg(msg);
                    System.out.println("roomMessageListener:");
                }
            });
        }
    };

    /**
     * Parses the JSON and dispatches on its type field. Parse errors are printed and the message
     * is dropped.
     */
    public void receiveMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int type = JsonUtils.validIntIsNull(jsonObject, "type");
            switch (type) {
                case 1: // 普通聊天消息
                    String senderId = JsonUtils.validStringIsNull(jsonObject, "userId");
                    boolean isSelf = MyApplication.userInfoBean != null && MyApplication.userInfoBean.uid.equals(senderId);
                    // The user's own chat messages are skipped because sendMsg already shows them
                    // through receiveTextMsg with isSelf true.
                    if (!isSelf) {// 如果不是自己
                        String message = JsonUtils.validStringIsNull(jsonObject, "message");
                        receiveTextMsg(msg, message, isSelf);
                    }
                    break;
                case 7777: // 现场消息
                    String graphic = JsonUtils.validStringIsNull(jsonObject, "message");
                    receiveGraphicMsg(msg, graphic);
                    break;
                case 2021: // 在线人数
                    String num = JsonUtils.validStringIsNull(jsonObject, "message");
                    // An empty count or "0" is ignored, so the previous count stays on screen.
                    if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
                        receivePeopleNum(num);
                    }
                    break;
                case 60011:
                    // 消息体为聊天列表，解析后暂不处理
                    String strData = JsonUtils.validStringIsNull(jsonObject, "message");
                    ArrayList<VideoLiveBean> liveBeenCaches = HomBiz.gson.fromJson(
                            strData, new TypeToken<ArrayList<VideoLiveBean>>() {
                            }.getType());
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 现场消息
     *
     * @param source  接收的消息体
     * @param message 文字
     */
    protected void receiveGraphicMsg(String source, String message) {

    }

    /**
     * 在线人数
     */
    protected void receivePeopleNum(String number) {

    }

    /**
     * 接收消息
     *
     * @param source  消息源
     * @param message 文字
     * @param isSelf  是否是自己发的
     */
    protected void receiveTextMsg(String source, String message, boolean isSelf) {

    }

    /**
     * 发送消息
     *
     * @param reply_edittext 编辑框
     * @param msgTime        消息时间
     */
    public void sendMsg(final EditText reply_edittext, final String msgTime) {
        Utils.hideSoftKeyboard(context);
        // The keyboard is hidden first, even when sending stops at the checks below.
        int netWorkType = NetTools.getInstance().getNetworkState(context);
        // 0 表示无网络
        if (netWorkType == 0) {
            ToastUtils.toast(context, Res.getStringID("no_net"));
            return;
        }
        // MyApplication.userInfoBean is read below without a null check, so it must be set
        // whenever Configs.isLogin returns true.
        if (Configs.isLogin(context, 1000)) {
            final String value = reply_edittext
                    .getText().toString();
            // Whitespace-only input is rejected, but non-blank text is submitted untrimmed.
            if (!"".equals(value.trim())) {
                NewsBiz
                        .getInstance()
                        .submitChatMessage(
                                context,
                                roomId,
                                globalId,
                                value,
                                MyApplication.userInfoBean.userName,
                                MyApplication.userInfoBean.userPortrait,
                                new OnHttpRequestListener() {

                                    @Override
                                    public void onResult(int status, String message, Object object) {
                                        // Only status 200 counts as sent. Otherwise the server's
                                        // message is shown, or a default failure text when it is
                                        // empty.
                                        if (200 == status) {
                                            // Builds the same signed payload a room message would
                                            // carry and shows it locally as the user's own, before
                                            // the input is cleared.
                                            String mock = sendMsgByType(1, value, msgTime);
                                            receiveTextMsg(mock, value, true);
                                            reply_edittext.setText(null);
                                            sendFinish();
                                        } else {
                                            ToastUtils
                                                    .showShort(
                                                            context,
                                                            TextUtils
                                                                    .isEmpty(message) ? "发送失败"
                                                                    : message, Gravity.CENTER);
                                        }
                                    }
                                });
            } else {
                ToastUtils.showShort(context,
                        "请输入评论内容", Gravity.CENTER);
            }
        }
    }

    /**
     * 发送完成
     */
    public void sendFinish() {
    }

    /**
     * 用来改变fragment
     */
    public interface OnChangeContentListener {
        public void changeContent(Fragment fragment, int type);
    }
}
