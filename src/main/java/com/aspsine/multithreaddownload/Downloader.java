/*
 * run() drives one download on the thread that runs it. download() probes the server with
 * connect(), then reuses the stored ranges or makes new ones with split() and sizes the file,
 * hands each range to partExecutor, and waits on a latch while posting progress every 300 ms;
 * finish() then settles the end state. The volatile command field is the only stop signal: pause()
 * and cancel() set it from any thread, and each range loop checks it before every read. Callbacks
 * all go through the handler, and finishListener is told even when download() throws.
 */
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;

import com.aspsine.multithreaddownload.model.MediaInfo;
import com.aspsine.multithreaddownload.model.PriorityTask;
import com.aspsine.multithreaddownload.util.L;
import com.aspsine.multithreaddownload.util.SSLSocketClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One download: asks the server for the length and whether it sends ranges, splits the file into
 * ranges fetched at the same time, writes each at its place in the file and keeps the bytes done
 * of each range in the database, so that a pause (or a broken connection) resumes where it
 * stopped. Without ranges the file is fetched whole, from the start each time.
 */
class Downloader implements PriorityTask {

    private static final String TAG = "Downloader";
    /**
     * Number of ranges used when the server sends ranges and the length is at least this many
     * bytes.
     */
    private static final int THREAD_NUM = 3;
    /**
     * Values of command; anything but COMMAND_NONE stops running ranges after their current read
     * and picks the branch finish() takes.
     */
    private static final int COMMAND_NONE = 0;
    private static final int COMMAND_PAUSE = 1;
    private static final int COMMAND_CANCEL = 2;

    interface OnFinishListener {
        void onFinished(String tag, Downloader downloader);
    }

    private final Context context;
    private final DownloadRequest request;
    private final String tag;
    private final CallBack callBack;
    private final DownloadDB db;
    private final ExecutorService partExecutor;
    private final Handler handler;
    private final OnFinishListener finishListener;
    private final DownloadInfo info;
    private long priority;
    private volatile int command = COMMAND_NONE;
    /**
     * Set by any range that throws; when several fail, the last one written is what finish()
     * reports.
     */
    private volatile DownloadException failure;
    /**
     * Empty until download() fills it, so before that getInfo() leaves the DownloadInfo's own
     * finished count as it is.
     */
    private List<ThreadInfo> threads = new ArrayList<>();

    Downloader(Context context, DownloadRequest request, String tag, CallBack callBack, DownloadDB db,
               ExecutorService partExecutor, Handler handler, OnFinishListener finishListener) {
        this.context = context;
        this.request = request;
        this.tag = tag;
        this.callBack = callBack;
        this.db = db;
        this.partExecutor = partExecutor;
        this.handler = handler;
        this.finishListener = finishListener;
        this.priority = request.getPriority();
        info = new DownloadInfo(String.valueOf(request.getName()), request.getUri(), request.getFolder());
        info.setStatus(MediaInfo.STATUS_WAITTING);
    }

    @Override
    public long getPriority() {
        return priority;
    }

    @Override
    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * Adds up the bytes done of every range: ranges 0-2, 3-5 and 6-9 with 3, 1 and 0 done give 4.
     */
    DownloadInfo getInfo() {
        long finished = 0;
        for (ThreadInfo thread : threads) {
            finished += thread.finished;
        }
        if (!threads.isEmpty()) {
            info.setFinished(finished);
        }
        return info;
    }

    void pause() {
        command = COMMAND_PAUSE;
    }

    void cancel() {
        command = COMMAND_CANCEL;
    }

    @Override
    public void run() {
        try {
            download();
        } finally {
            // Placed in finally so the listener hears of the end even when download() throws a
            // runtime exception.
            finishListener.onFinished(tag, this);
        }
    }

    private void download() {
        // A pause or cancel that arrives while the task still waits in the queue ends it here
        // without any request; a cancel still deletes the stored records and the file.
        if (command != COMMAND_NONE) {
            finish();
            return;
        }
        post(new Runnable() {
            public void run() {
                callBack.onStarted();
                callBack.onConnecting();
            }
        });
        info.setStatus(MediaInfo.STATUS_CONNECTING);
        try {
            connect();
        } catch (final DownloadException e) {
            L.e(TAG, "connect " + info.getUri(), e);
            info.setStatus(MediaInfo.STATUS_CONNECT_ERROR);
            db.saveInfo(tag, info);
            post(new Runnable() {
                public void run() {
                    callBack.onFailed(e);
                }
            });
            return;
        }
        post(new Runnable() {
            public void run() {
                callBack.onConnected(info.getLength(), info.isAcceptRanges());
            }
        });

        // If the folder still cannot be made, opening the file below throws and the download fails
        // with EXCEPTION_FILE_ERROR.
        File dir = info.getDir();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = info.getFile();
        DownloadInfo stored = db.getInfo(tag);
        List<ThreadInfo> storedThreads = db.getThreads(tag);
        // Resuming needs all of these: a stored record, stored ranges, a server that sends ranges,
        // the same length as before and the file on disk. If any is missing, the stored ranges are
        // dropped and the download starts again from byte 0.
        boolean resume = stored != null && !storedThreads.isEmpty() && info.isAcceptRanges()
                && stored.getLength() == info.getLength() && file.exists();
        if (resume) {
            threads = storedThreads;
        } else {
            db.deleteThreads(tag);
            threads = split();
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    // Sizing the file first lets each range write at its own offset; an unknown
                    // length (-1) gives an empty file that grows as bytes arrive.
                    raf.setLength(Math.max(0, info.getLength()));
                } finally {
                    raf.close();
                }
            } catch (IOException e) {
                fail(new DownloadException(DownloadException.EXCEPTION_FILE_ERROR, "cannot write " + file, e));
                return;
            }
            // Saved before any byte is fetched, so a pause right away still leaves ranges to
            // resume from.
            for (ThreadInfo thread : threads) {
                db.saveThread(thread);
            }
        }
        info.setStatus(MediaInfo.STATUS_DOWNLOADING);
        db.saveInfo(tag, info);

        // One count per range; each worker counts down in finally, so a failing range cannot leave
        // the wait hanging.
        final CountDownLatch latch = new CountDownLatch(threads.size());
        for (final ThreadInfo thread : threads) {
            partExecutor.execute(new Runnable() {
                public void run() {
                    try {
                        downloadPart(thread);
                    } catch (DownloadException e) {
                        failure = e;
                        L.e(TAG, "range " + thread.index + " of " + info.getUri(), e);
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }
        try {
            // Wakes every 300 ms to post progress until all ranges have ended.
            while (!latch.await(300, TimeUnit.MILLISECONDS)) {
                postProgress();
            }
        } catch (InterruptedException e) {
            // An interrupt of the waiting thread counts as a pause; the flag makes the range loops
            // stop, and the interrupt status is set again for the caller.
            command = COMMAND_PAUSE;
            Thread.currentThread().interrupt();
        }
        // Posted before finish() posts its end callback, and the handler runs them in that order,
        // so the final count arrives first.
        postProgress();
        finish();
    }

    /**
     * How the download ended: canceled (file and records removed), paused, failed, or done.
     */
    private void finish() {
        if (command == COMMAND_CANCEL) {
            db.delete(tag);
            info.getFile().delete();
            info.setStatus(MediaInfo.STATUS_NOT_DOWNLOAD);
            info.setFinished(0);
            post(new Runnable() {
                public void run() {
                    callBack.onDownloadCanceled();
                }
            });
        } else if (command == COMMAND_PAUSE) {
            info.setStatus(MediaInfo.STATUS_PAUSED);
            db.saveInfo(tag, info);
            post(new Runnable() {
                public void run() {
                    callBack.onDownloadPaused();
                }
            });
        } else if (failure != null) {
            fail(failure);
        } else {
            // When the length was unknown (-1) or reported as 0, the bytes actually received
            // become the length, so the completed record has a size.
            if (info.getLength() <= 0) {
                info.setLength(getInfo().getFinished());
            }
            info.setStatus(MediaInfo.STATUS_COMPLETE);
            db.saveInfo(tag, info);
            post(new Runnable() {
                public void run() {
                    callBack.onCompleted();
                }
            });
        }
    }

    /**
     * Marks the download failed both in memory and in the database, then reports e on the
     * handler's thread.
     */
    private void fail(final DownloadException e) {
        info.setStatus(MediaInfo.STATUS_DOWNLOAD_ERROR);
        db.saveInfo(tag, info);
        post(new Runnable() {
            public void run() {
                callBack.onFailed(e);
            }
        });
    }

    /**
     * The values are read now and captured, so the callback sees this moment's numbers even if the
     * ranges move on before it runs.
     */
    private void postProgress() {
        final long finished = getInfo().getFinished();
        final long total = info.getLength();
        final int progress = info.getProgress();
        post(new Runnable() {
            public void run() {
                callBack.onProgress(finished, total, progress);
            }
        });
    }

    /**
     * Asks for the first byte: 206 means the server sends ranges (the length is in Content-Range),
     * 200 that it sends the whole file only (the length is its Content-Length, -1 if not given).
     */
    private void connect() throws DownloadException {
        HttpURLConnection connection = open();
        try {
            connection.setRequestProperty("Range", "bytes=0-0");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                String contentRange = connection.getHeaderField("Content-Range");
                long length = -1;
                if (contentRange != null && contentRange.lastIndexOf('/') >= 0) {
                    try {
                        // Content-Range looks like "bytes 0-0/12345", and the text after the last
                        // '/' gives 12345. A total of "*" or any other non-number leaves -1, and
                        // ranges are then not used.
                        length = Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
                    } catch (NumberFormatException e) {
                        length = -1;
                    }
                }
                info.setLength(length);
                // Ranges need a known positive length, since split() places them by it.
                info.setAcceptRanges(length > 0);
            } else if (code == HttpURLConnection.HTTP_OK) {
                // getContentLength() gives -1 when the header is absent or too big for an int.
                info.setLength(connection.getContentLength());
                info.setAcceptRanges(false);
            } else {
                throw new DownloadException(DownloadException.EXCEPTION_HTTP_STATUS, "HTTP " + code + " for " + info.getUri());
            }
        } catch (IOException e) {
            throw new DownloadException(DownloadException.EXCEPTION_IO_EXCEPTION, e.getMessage(), e);
        } finally {
            // Each request gets its own connection, closed here whatever the outcome.
            connection.disconnect();
        }
    }

    /**
     * THREAD_NUM equal ranges (the last takes the rest) when the server sends ranges, else one.
     */
    private List<ThreadInfo> split() {
        List<ThreadInfo> list = new ArrayList<>();
        long length = info.getLength();
        // A single range covers everything when ranges are off or the file is shorter than
        // THREAD_NUM bytes. Its end is -1 for an unknown length, and ThreadInfo.isDone() never
        // reports such a range done, so it is always fetched.
        if (!info.isAcceptRanges() || length < THREAD_NUM) {
            list.add(new ThreadInfo(tag, 0, 0, length > 0 ? length - 1 : -1, 0));
            return list;
        }
        // Example: length 10 gives size 3 and ranges 0-2, 3-5 and 6-9; the last range takes the
        // byte left over.
        long size = length / THREAD_NUM;
        for (int i = 0; i < THREAD_NUM; i++) {
            long start = i * size;
            long end = i == THREAD_NUM - 1 ? length - 1 : start + size - 1;
            list.add(new ThreadInfo(tag, i, start, end, 0));
        }
        return list;
    }

    private void downloadPart(ThreadInfo thread) throws DownloadException {
        // A resumed range that is already complete is skipped: for range 0-2 with 3 done, start +
        // finished = 3 > 2.
        if (thread.isDone()) {
            return;
        }
        HttpURLConnection connection = open();
        RandomAccessFile raf = null;
        InputStream in = null;
        try {
            if (info.isAcceptRanges()) {
                // Asks only for the bytes not yet done: range 3-5 with 1 done requests bytes=4-5.
                // Without ranges no header is sent and the whole file comes back.
                connection.setRequestProperty("Range", "bytes=" + (thread.start + thread.finished) + "-" + thread.end);
            }
            int code = connection.getResponseCode();
            // A 200 answer to a range request would carry the file from byte 0, which would then
            // be written at this range's offset, so only the expected code is accepted.
            int expected = info.isAcceptRanges() ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
            if (code != expected) {
                throw new DownloadException(DownloadException.EXCEPTION_HTTP_STATUS, "HTTP " + code + " for " + info.getUri());
            }
            in = connection.getInputStream();
            raf = new RandomAccessFile(info.getFile(), "rw");
            // Writes start at the first missing byte of this range; without ranges finished is 0
            // here, since such downloads are never resumed.
            raf.seek(thread.start + thread.finished);
            byte[] buffer = new byte[8192];
            long lastSave = System.currentTimeMillis();
            // The command is checked before each read, so a pause or cancel takes effect after at
            // most one more buffer of up to 8192 bytes.
            while (command == COMMAND_NONE) {
                int n = in.read(buffer);
                if (n == -1) {
                    break;
                }
                raf.write(buffer, 0, n);
                thread.finished += n;
                // Progress goes to the database at most about every 500 ms, which limits writes;
                // the finally block saves the last count.
                if (System.currentTimeMillis() - lastSave > 500) {
                    db.saveThread(thread);
                    lastSave = System.currentTimeMillis();
                }
            }
        } catch (IOException e) {
            throw new DownloadException(DownloadException.EXCEPTION_IO_EXCEPTION, e.getMessage(), e);
        } finally {
            // Saved on every way out, pause and errors included, so a resume starts right after
            // the last byte written.
            db.saveThread(thread);
            closeQuietly(in);
            closeQuietly(raf);
            connection.disconnect();
        }
    }

    private HttpURLConnection open() throws DownloadException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getUri()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                // For HTTPS the socket factory from SSLSocketClient replaces the default when it
                // returns one; otherwise the platform default stays.
                SSLSocketFactory factory = SSLSocketClient.getSSLSocketFactory(context);
                if (factory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
                }
            }
            // 10 s limits for connecting and for each read, so a stalled server ends in an
            // IOException and a failed range.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection;
        } catch (IOException | RuntimeException e) {
            // Malformed addresses and runtime errors from URL or openConnection all surface as
            // EXCEPTION_URL_ERROR.
            throw new DownloadException(DownloadException.EXCEPTION_URL_ERROR, "bad address " + info.getUri(), e);
        }
    }

    /**
     * Close errors are dropped so they cannot replace the exception already leaving the try block.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Every callback runs on the handler's thread, in the order posted.
     */
    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
