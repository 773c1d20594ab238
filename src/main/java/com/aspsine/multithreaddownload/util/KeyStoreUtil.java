/*
 * Builds an in-memory key store that holds one certificate, read from the asset https.cer and
 * stored under the alias trust. Any failure is printed and null is returned.
 */
package com.aspsine.multithreaddownload.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class KeyStoreUtil {
    /**
     * android客户端自签ssl证书验证
     */
    public static KeyStore getKeyStore(Context context) {
        InputStream caInput = null;
        Certificate ca;
        try {
            AssetManager assetManager = context.getAssets();
            caInput = assetManager.open("https.cer");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ca = cf.generateCertificate(caInput);
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore;
            // The BC provider is requested by name; if it is unavailable this call throws and the
            // method returns null.
            keyStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with null initializes an empty store, which must happen before an entry can
            // be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the asset stream is closed either way.
            try {
                if (null != caInput) {
                    caInput.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
