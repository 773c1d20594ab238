/*
 * Produces a TLS socket factory whose accepted server certificates come from KeyStoreUtil's key
 * store, plus a hostname verifier that defers to the platform default. Any setup failure is
 * printed and the factory comes back as null.
 */
package com.aspsine.multithreaddownload.util;

import android.content.Context;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLSocketClient {
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        SSLSocketFactory ssfFactory = null;
        try {
            // 安装证书
            KeyStore ks = KeyStoreUtil.getKeyStore(context);
            // If getKeyStore returned null, this call throws NullPointerException, and the catch
            // below turns that into a null result.
            ks.load(null, null);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 只信任我们自己的证书
            TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmFactory.init(ks);

            KeyManagerFactory kmFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmFactory.init(ks, null);

            // Key managers are passed as null, so no client certificate is offered, and only
            // tmFactory's trust managers decide which server chains are accepted.
            sslContext.init(null, tmFactory.getTrustManagers(), new SecureRandom());

            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * 使用默认HostName检查
     */
    public static HostnameVerifier getHostnameVerifier(){
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                // The default verifier is looked up on every check, so a later change to the
                // default takes effect here.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        };
    }
}
