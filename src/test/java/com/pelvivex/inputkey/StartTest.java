/*
 * Robolectric tests of the app's start. Building Main2Activity must save the first built-in theme
 * and show only the enable button. A restarted Application must fetch an ad configuration from
 * AdsUtils.jsonUrl and take its adNetwork only when the reply has one. startAgainstServer serves a
 * fixed JSON reply from a local HTTP server, points jsonUrl at it and reruns Application.onCreate.
 * Waiting.until then idles the main looper until the reply has been applied.
 */
package com.pelvivex.inputkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvivex.inputkey.activity.Main2Activity;
import com.pelvivex.inputkey.item.BackgroundKeyboard;
import com.pelvivex.inputkey.util.ShareTheme;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherWritesTheDefaultThemeAndShowsEnable() {
        // setup() runs create, start and resume, so the launcher's default-theme write has
        // happened before any check runs.
        Main2Activity setup = Robolectric.buildActivity(Main2Activity.class).setup().get();

        BackgroundKeyboard theme = ShareTheme.getmIntance(setup).getObjectTheme().getBackgroundKeyboard();
        assertEquals("theme_1", theme.getmStyleKeyboard());
        assertEquals("style_demo/style_bg1.png", theme.getmPath_bg());
        assertTrue(theme.isDrawable());
        // Checks the stored preferences file "theme" directly, apart from what ShareTheme returns.
        assertTrue(setup.getSharedPreferences("theme", 0).contains("mPath_bg"));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.btn_enable).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.btn_switch).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.btn_finish).getVisibility());
    }

    /** Starts the application again with jsonUrl on a local server that answers with the reply. */
    private AtomicInteger startAgainstServer(String reply) throws Exception {
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ads.json", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Content-Length is the UTF-8 byte count, which differs from reply.length() for
            // non-ASCII text; served is counted only after the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
        AdsUtils.jsonUrl = "http://localhost:" + server.getAddress().getPort() + "/ads.json";
        // The URL must be set before onCreate, because that is where the start requests the
        // configuration.
        RuntimeEnvironment.getApplication().onCreate();
        return served;
    }

    @Test
    public void theStartTakesTheAdNetworkFromTheConfig() throws Exception {
        // Clearing the network first means only the reply can make it "unity".
        AdsUtils.setAdNetwork(null);
        startAgainstServer("{\"adNetwork\": \"unity\"}");
        Waiting.until(() -> "unity".equals(AdsUtils.getAdNetwork()));
    }

    @Test
    public void aConfigWithoutAdNetworkKeepsTheOldOne() throws Exception {
        AdsUtils.setAdNetwork("admob");
        AtomicInteger served = startAgainstServer("{\"banner\": true}");
        // The reply is delivered on the main looper, run here for half a second after it is served.
        long settled = System.currentTimeMillis() + 500;
        // Waiting only for served would check before the queued reply runs, so the old value would
        // pass either way.
        Waiting.until(() -> served.get() == 1 && System.currentTimeMillis() > settled);
        assertEquals("admob", AdsUtils.getAdNetwork());
    }
}
