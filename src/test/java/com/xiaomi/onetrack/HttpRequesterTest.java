/*
 * Checks how HttpRequester signs parameters and that its post, get and postBytes calls return null
 * without any connection reaching a local server socket opened for the test.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.network.HttpRequester;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.codec.text.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Test
    public void theSignatureHashesThePairsInKeyOrder() {
        Map<String, String> params = new HashMap<>();
        // b goes in before a so that only sorting by key, not insertion order, yields the expected
        // a1b2; the empty key does not appear in that string.
        params.put("b", "2");
        params.put("a", "1");
        params.put("", "skipped");

        // Expected: the MD5 of each key followed by its value, in key order, then a decoded
        // suffix.
        assertEquals(DigestUtils.md5("a1b2" + StringDecoder.decode(new byte[]{}, 132)), HttpRequester.signParams(params));
    }

    @Test
    public void noRequestLeavesTheAppForItsMethodNameIsHidden() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), "com.yh.zdbb.mi");
        // Port 0 takes any free port; the socket listens but never answers.
        try (ServerSocket server = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/track";
            Map<String, String> params = new HashMap<>();
            params.put("a", "1");

            assertNull(HttpRequester.post(url, params, true));
            assertNull(HttpRequester.get(url, params));
            assertNull(HttpRequester.postBytes(url, new byte[]{1, 2}));

            // A connection made by any of the three calls would wait in the backlog and be
            // accepted here; a 300 ms timeout instead shows none arrived.
            server.setSoTimeout(300);
            try {
                server.accept();
                fail("a request reached the server");
            } catch (SocketTimeoutException expected) {
            }
        }
    }
}
