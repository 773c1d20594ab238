/*
 * Uploads a temporary picture through OssUploadBiz and checks the result against the server
 * fixture. The fixture also acts as the HTTP proxy for the configured OSS endpoint. Each upload
 * first calls appServion for a guest token and the settings that name the upload bucket, then
 * writes the file and passes a main-looper Handler to ossUpload. The last message other than a
 * progress message is the result. One test compares the stored bytes with the written ones; the
 * other signs for a bucket missing from the fixture's OSS setup and expects an error.
 */
package com.android.jsbcmasterapp.jsbcoss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.jsbcmasterapp.model.home.HomBiz;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A user image uploaded to OSS, as the JS bridge's upload (WebJsAssist) does it. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {

    private static ServerFixture fixture;
    /**
     * An instance field refilled on each upload with (byte)(i * 13); for example i = 20 gives 260,
     * which wraps to 4, so the file varies from byte to byte.
     */
    private final byte[] bytes = new byte[5000];

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\",\"oss\":{"
                        + "\"accessKeyId\":\"oss-id\",\"accessKeySecret\":\"oss-secret\",\"bucket\":\"userimages\"}}]")
                .write("settings", "{\"appSelfSetting\":[{\"key\":\"UploadImageBucket\",\"value\":\"userimages\"}]}")
                .start();
        // config.json's OSS endpoint, a domain no DNS knows, is reached with the stand-in as HTTP proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is read from the fixture's own URL, so plain HTTP requests go to the
        // fixture.
        System.setProperty("http.proxyPort", String.valueOf(URI.create(fixture.server.url()).getPort()));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so later test classes in the same JVM do not send traffic to a stopped proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        fixture.server.stop();
    }

    /** Uploads a picture to the bucket (null: the app's) and returns the handler's last message, progress aside. */
    private Message upload(String bucket) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Outcome<Object> settings = new Outcome<>();
        HomBiz.getInstance().appServion(app, null, null, (code, message, bean) -> settings.set(code, message, bean));
        ServerFixture.await(settings);   // a guest token, and the settings naming the upload bucket
        File picture = File.createTempFile("photo", ".jpg");
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 13);
        Files.write(picture.toPath(), bytes);
        Message[] got = new Message[1];
        // Android recycles a Message after dispatch, so the handler keeps a copy made with
        // Message.obtain; progress messages are skipped so only the final outcome is kept.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what != OssUploadBiz.OSS_UPLOAD_PROGRESS) got[0] = Message.obtain(msg);
            return true;
        });
        // With no bucket given, the overload without one is used, and the bucket comes from the
        // app settings fetched above.
        if (bucket == null) new OssUploadBiz().ossUpload(app, picture.getName(), picture.getAbsolutePath(), handler);
        else new OssUploadBiz().ossUpload(app, bucket, picture.getName(), picture.getAbsolutePath(), handler);
        Waits.until(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void aPictureUploadedToOssIsStoredOnTheServer() throws Exception {
        Message done = upload(null);
        assertEquals(done.getData().toString(), OssUploadBiz.OSS_UPLOAD_SUCCESS, done.what);
        String key = done.getData().getString("fileUrl").replaceAll(".*/", "");   // https://PREFIX/KEY
        // The fixture stores an upload under files/<bucket>/<key>, and here the bucket is
        // userimages from the settings.
        assertArrayEquals(bytes, Files.readAllBytes(new File(fixture.dir, "files/userimages/" + key).toPath()));
    }

    @Test
    public void aRequestSignedForAnotherBucketIsRefused() throws Exception {
        // "elsewhere" is not the bucket in the fixture's OSS entry for the app.
        Message done = upload("elsewhere");
        assertEquals(OssUploadBiz.OSS_ERROR, done.what);
        assertEquals(2, done.getData().getInt("errorType"));   // the bucket call's signature did not match
    }
}
