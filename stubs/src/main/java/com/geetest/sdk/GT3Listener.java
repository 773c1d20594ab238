// Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk): the app's callbacks during a captcha
// flow. All do nothing by default.
package com.geetest.sdk;

public abstract class GT3Listener {
    /** The user started the flow; the app should now fetch the API1 parameters. */
    public void onButtonClick() {
    }

    /** The user solved the captcha; result is the JSON the app sends to its API2. */
    public void onDialogResult(String result) {
    }

    /** The whole flow succeeded. */
    public void onSuccess(String result) {
    }

    /** The flow failed. */
    public void onFailed(GT3ErrorBean errorBean) {
    }
}
