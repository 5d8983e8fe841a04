/*
 * Shared Robolectric harness for the screen tests. Each test gets a fresh local server, and
 * subclasses supply start() to launch their screen. The static helpers drive the main looper,
 * simulate lost connectivity, check which activity was started and count the live Volley threads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// Starts the apps server stand-in on src/test/resources/apps.txt and points the app at it;
// each screen's failed request toasts.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from the server's address below.
        server = AppsServer.start(0, Paths.get("src/test/resources/apps.txt"));
        // Plain http requests made through HttpURLConnection honour these JVM properties, so the
        // app's URLs reach the local server unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    abstract Activity start();

    @Test
    public void failedRequestToastsNoInternet() throws Exception {
        // With the server stopped, the proxy connection is refused, so the screen's request fails
        // while the device still reports a network.
        server.stop(0);
        start();
        waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes ConnectivityManager report no connection to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds in all. It idles the main
        // looper each round so Volley deliveries and posted Handler tasks get to run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void assertOpened(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    // A queue runs four network threads and a cache thread: the screen runs one, its grids share one,
    // and destroying the screen stops its own
    static void assertDestroyStopsRequests(ActivityController<?> screen, long before) throws InterruptedException {
        final long running = requestThreads();
        // Two new queues of five threads each give at most 10; the count is lower if the adapters'
        // static queue already exists from an earlier test.
        assertTrue(running - before <= 10);
        screen.destroy();
        waitFor(() -> requestThreads() == running - 5);
    }

    static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    static List<Object> names(GridView grid) {
        List<Object> names = new ArrayList<>();
        // A null adapter yields an empty list rather than an exception.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(grid.getAdapter().getItem(i));
        }
        return names;
    }
}
