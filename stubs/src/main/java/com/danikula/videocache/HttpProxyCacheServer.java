// Stand-in for AndroidVideoCache (com.danikula.videocache), a local HTTP proxy that caches videos
// while they play. There is no proxy in this build: getProxyUrl gives back the original url, so
// players stream directly, and registered cache listeners are kept but never called (nothing is
// cached). The builder's limits are kept as given.
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;
    private final FileNameGenerator fileNameGenerator;
    private final List<CacheListener> listeners = new ArrayList<>();

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    /** The url players should open: here url itself. */
    public String getProxyUrl(String url) {
        return url;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        if (cacheListener != null) {
            synchronized (listeners) {
                listeners.add(cacheListener);
            }
        }
    }

    public void unregisterCacheListener(CacheListener cacheListener, String url) {
        synchronized (listeners) {
            listeners.remove(cacheListener);
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private int maxCacheFilesCount;
        private FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
