/*
 * Supplies one shared video-caching proxy server, created on the first call and reused afterwards,
 * whose cache files are named after each URL's MD5 plus a short extension. The Context matters
 * only for that first creation; later calls ignore it.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class HttpProxyCacheUtils {
    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        // The cache cap is 1024*1024*1024 = 1073741824 bytes, which still fits in an int.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }
    //通过继承扩展FileNameGenerator的generate方法改变文件名生成方式
    public static class MyFileNameGenerator implements FileNameGenerator {
        private static final int MAX_EXTENSION_LENGTH = 4;

        @Override
        public String generate(String url) {
            String extension = getExtension(url);
            String name = ProxyCacheUtils.computeMD5(url);
            return TextUtils.isEmpty(extension) ? name : name + "." + extension;
        }
        private String getExtension(String url) {
            String extension;
            int dotIndex = url.lastIndexOf('.');
            int slashIndex = url.lastIndexOf('/');
            if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
                extension = url.substring(dotIndex + 1, url.length());
            } else {
                extension = "";
            }
            return extension;
        }

    }
}
