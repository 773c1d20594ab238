// Stand-in for the JiGuang one-tap verification SDK (cn.jiguang.verifysdk): result callback.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
