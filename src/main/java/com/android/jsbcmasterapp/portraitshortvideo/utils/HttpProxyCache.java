/*
 * Routes remote video URLs through one shared local caching proxy server, so playback reads and
 * fills a disk cache. A no-op listener is attached to each URL handed out.
 */
package com.android.jsbcmasterapp.portraitshortvideo.utils;

import android.content.Context;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class HttpProxyCache {
    private static HttpProxyCacheServer proxy;

    private static final CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

        }

    };

    public static HttpProxyCacheServer getProxy(Context c) {
        // The first call builds the server and later calls reuse it, so the Context passed to
        // later calls is ignored.
        return proxy == null ? (proxy = newProxy(c)) : proxy;
    }

    //控制缓存最大大小，个数
    public static HttpProxyCacheServer newProxy(Context c) {
        // Limits the cache to 200 files and 1024 * 1024 * 500 = 524,288,000 bytes (500 MiB).
        return new HttpProxyCacheServer.Builder(c)
                .maxCacheFilesCount(200)
                .maxCacheSize(1024 * 1024 * 500)
                .build();
    }

    //监听缓存情况，百分比
    public static String startCache(Context c,String url) {
        HttpProxyCacheServer proxy = getProxy(c);
        // Removing the listener before adding it keeps repeated calls for one URL from registering
        // it twice.
        proxy.unregisterCacheListener(cacheListener, url);
        proxy.registerCacheListener(cacheListener, url);
        return proxy.getProxyUrl(url);
    }

}
