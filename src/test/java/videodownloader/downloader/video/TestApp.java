/*
 * Shared harness for the tests. launch makes sure the local server is running, clears pages and
 * then builds and sets up the activity; idle and waitFor drive the main looper. serveLocally runs
 * once per JVM: it starts an HttpServer on a free loopback port and points the http proxy
 * properties at it. It also installs a stream handler factory that rewrites https URLs as http so
 * they reach the proxy too. The server answers each request from pages, keyed by path plus raw
 * query, records POST bodies in lastPost, and answers unknown keys with 404 and no body.
 */
package videodownloader.downloader.video;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Robolectric's host does, and serves the sites' pages from this machine: every
 * http request goes through a local proxy, and https is fetched as http, so nothing leaves it.
 */
final class TestApp {
    /** Path (with query) to reply body; the last POST body received. */
    static final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * volatile because the server thread writes this field while the test thread reads it.
     */
    static volatile String lastPost;
    private static HttpServer server;

    private TestApp() {
    }

    static ActivityController<MainActivityNew> launch(Intent intent) {
        serveLocally();
        // Pages are cleared on every launch so one test's replies cannot leak into the next;
        // lastPost is not reset.
        pages.clear();
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class, intent).setup();
        idle();
        return controller;
    }

    static MainActivityNew start() {
        return launch(new Intent(Intent.ACTION_MAIN)).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, while background work goes on. */
    static void waitFor(BooleanSupplier done) {
        // 500 rounds with a 20 ms sleep each allow about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private static synchronized void serveLocally() {
        // The server, proxy settings and handler factory are global to the JVM, so they are set up
        // only once even though Robolectric gives each test its own sandbox.
        if (server != null) {
            return;
        }
        try {
            // Port 0 picks a free port, which is read back later through getAddress.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // The key is the raw path plus ?query, matching the keys tests put in pages, such as
            // /p/video/?__a=1.
            String key = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
            if ("POST".equals(exchange.getRequestMethod())) {
                lastPost = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            String body = pages.get(key);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which is used for 404s and for
            // empty 200 replies.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(bytes);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            // Returning null for other protocols keeps their default handlers; the factory can be
            // set only once per JVM, and a second call throws an Error.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // The URL is rebuilt as http on the same host and file, which is path plus
                    // query, so it goes through the http proxy; any explicit https port is
                    // dropped.
                    return new URL("http", url.getHost(), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier sandbox of this JVM
        }
    }
}
