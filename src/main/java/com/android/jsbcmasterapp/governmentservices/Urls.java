package com.android.jsbcmasterapp.governmentservices;

/**
 * Addresses of the government services module, built on the app's API host
 * (com.android.jsbcmasterapp.utils.Urls.init calls init with it).
 */
public class Urls {

    /**
     * Government services (Hanweb) token of the logged-in user: data {token, uuid, realName}.
     */
    public static String GOVERNMENTSERVICESBEANTOKEN;

    public static void init(String apiHost) {
        GOVERNMENTSERVICESBEANTOKEN = apiHost + "api/government/token";
    }
}
