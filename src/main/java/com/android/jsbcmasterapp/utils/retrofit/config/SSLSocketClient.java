package com.android.jsbcmasterapp.utils.retrofit.config;

import android.content.Context;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS set-up of the app's HTTP clients: the socket factory trusting the certificate of the assets
 * ("https.cer") and a host name verifier. Same as the download module's SSLSocketClient, which
 * does the work.
 */
public class SSLSocketClient {

    /**
     * null when the certificate cannot be loaded.
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        return com.aspsine.multithreaddownload.util.SSLSocketClient.getSSLSocketFactory(context);
    }

    public static HostnameVerifier getHostnameVerifier() {
        return com.aspsine.multithreaddownload.util.SSLSocketClient.getHostnameVerifier();
    }
}
