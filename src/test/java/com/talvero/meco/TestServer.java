package com.talvero.meco;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvero.meco.data.HttpUtil;

import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts the shop server stand-in once on a free loopback port and points the app at it through
 * the "meco.server" property; call server() before any app class reads Constants.
 */
public class TestServer {

    private static ShopServer server;
    private static int port;

    /** The address, with its query, of each request that the app has sent. */
    public static final List<String> SENT = new CopyOnWriteArrayList<String>();

    static {
        ((DefaultHttpClient) HttpUtil.getClient().getHttpClient())
                .addRequestInterceptor((request, context) -> SENT.add(request.getRequestLine().getUri()));
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            port = server.port();
            System.setProperty("meco.server", "http://127.0.0.1:" + port + "/");
        }
        return server;
    }

    /** Stops the server; the next server() starts a fresh one on the same port. */
    public static synchronized void stop() {
        server().stop();
        server = null;
    }

    /** A fresh server holding the seed data alone: stop(), then server(). */
    public static ShopServer fresh() {
        stop();
        return server();
    }

    /**
     * Runs the main looper, where answers arrive, until done is true. done is asked between the
     * server's requests, never while one is changing its state.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(done)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no answer from the server in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(BooleanSupplier done) {
        ShopServer running = server;
        if (running == null)
            return done.getAsBoolean();
        synchronized (running.state()) {
            return done.getAsBoolean();
        }
    }

    /**
     * Waits until the app's requests still in flight have ended (TestApplication calls it after each
     * test), so that none reaches the next test's server or main looper.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpUtil.getClient().getThreadPool();
        long end = System.currentTimeMillis() + 20000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
