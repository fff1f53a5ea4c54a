/*
 * Checks the two photo upload paths against a stub server: a single put through the OSS client,
 * which needs a token fetched first, and a multipart upload through the app's API. Each test reads
 * the stored bytes back under the key or path the app reported and compares them with the file's
 * bytes. The main looper is pumped by hand while waiting, because results are delivered through
 * it, as the main-thread check shows.
 */
package com.dorvaza.util.aliyun;

import android.os.Looper;

import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.UploadApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port. Its URL reaches the app through the
        // dorvaza.server system property, which tearDown clears.
        server = StubServer.start(0);
        System.setProperty("dorvaza.server", server.url());
        UserInfo me = new UserInfo();
        // User id 42 is the id that appears in the stored keys checked below.
        me.setUser_id(42);
        XApplication.getInstance().setAccount(me);
        // Clearing the cached token makes the test fetch a fresh one from this server.
        OSSTokenServer.getInstance().setmOSSToken(null);
    }

    @After
    public void tearDown() {
        System.clearProperty("dorvaza.server");
        server.stop();
    }

    @Test
    public void ossPutIsStoredUnderTheKeyGivenToTheListener() throws Exception {
        byte[] bytes = {1, 2, 3, 4, 5};
        File photo = photo(bytes);
        ServerOSSToken.getOSSToken();
        // The put needs a token, so the test waits until the fetch has stored one.
        loopUntil(() -> OSSTokenServer.getInstance().getmOSSToken() != null);

        String[] result = new String[2];
        // With user "42" and type 3, the stored key must start with gallop/42/3/.
        new AliyunPut(XApplication.getInstance()).put("42", 3, photo.getPath(), new UploadLisener() {
            @Override
            public void success(String objectKey) {
                result[0] = objectKey;
                // Records whether success ran on the main thread, checked below.
                result[1] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void fail(String message) {
                result[0] = "fail " + message;
            }

            @Override
            public void loading(long currentSize, long totalSize) {
            }
        });
        loopUntil(() -> result[0] != null);

        assertTrue(result[0], result[0].startsWith("gallop/42/3/"));
        assertEquals("on the main thread", "true", result[1]);
        assertArrayEquals(bytes, UploadApi.object(server.store(), result[0]));
    }

    @Test
    public void multipartUploadAnswersTheStoredPathsInOrder() throws Exception {
        byte[] first = {10, 11}, second = {20, 21, 22};
        String[] result = new String[1];
        XApiMethod.postfilebypath("0", Arrays.asList(photo(first).getPath(), photo(second).getPath()))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onSuccess(String data) {
                        result[0] = data;
                    }

                    @Override
                    public void onError(String des) {
                        result[0] = "error " + des;
                    }

                    @Override
                    public void onStart() {
                    }
                });
        loopUntil(() -> result[0] != null);

        // The answer is the stored paths joined by backquotes, in the order the files were given.
        String[] paths = result[0].split("`");
        assertEquals(result[0], 2, paths.length);
        // Paths start with the account's user id 42 and then the first argument, "0".
        assertTrue(paths[0], paths[0].startsWith("42/0/"));
        assertArrayEquals(first, UploadApi.object(server.store(), paths[0]));
        assertArrayEquals(second, UploadApi.object(server.store(), paths[1]));
    }

    private static File photo(byte[] bytes) throws Exception {
        File f = File.createTempFile("photo", ".png");
        // The temp file is removed when the JVM exits.
        f.deleteOnExit();
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * Pumps the main looper and sleeps 20 ms, for at most 500 rounds (about 10 s of sleeping),
     * letting background work progress. It then fails with "timed out" if the condition still
     * doesn't hold.
     */
    private static void loopUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
