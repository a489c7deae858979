/*
 * Exercises ApiClient.fetchItems and loadCachedItems against the panel server and against a local
 * HttpServer that returns any chosen status. A successful fetch replaces the cache with the
 * server's list. A 500, an empty 204 or an unreachable server falls back to the cached trackers. A
 * refused token, a 403 or a 400 ends in an error and leaves the cache as it was. Each test signs
 * in and fetches once first, so the cache already holds both trackers.
 */
package in.co.fenbevia.panel.data.local;

import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.data.model.TrackerDevice;
import in.co.fenbevia.panel.exception.PanelError;
import in.co.fenbevia.panel.exception.PanelException;
import in.co.fenbevia.panel.exception.PanelFailure;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tracker cache behind ApiClient.fetchItems, with the panel server answering or not. */
@RunWith(RobolectricTestRunner.class)
public class PanelRepositoryTest extends PanelTestSupport {

    /**
     * Null until answer is first called; stopFake and every later answer stop it.
     */
    private HttpServer fake;

    @After
    public void stopFake() {
        if (fake != null) fake.stop(0);
    }

    /** In place of the panel server, a server answering every request with this status and body. */
    private void answer(final int code, String body) throws IOException {
        // The panel server is stopped to free the port the app's client connects to, and stopFake
        // frees it again if an earlier answer had bound it.
        server.stop();
        stopFake();
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Binding to the port of panel.url lets the app's existing ApiClient reach this server
        // without any other setup.
        int port = URI.create(System.getProperty("panel.url")).getPort();
        // A backlog of 0 makes HttpServer use the system default.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        fake.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // -1 tells HttpServer to send no body at all, which the 204 case needs; any other body
            // is sent with its exact length.
            exchange.sendResponseHeaders(code, bytes.length > 0 ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fake.start();
    }

    private static List<String> names(Observable<List<TrackerDevice>> trackers) {
        List<String> names = new ArrayList<>();
        for (TrackerDevice tracker : trackers.toBlocking().single()) {
            // Each tracker becomes its alias, status and SIM number joined by spaces, as in the
            // entries of BOTH, so lists can be compared as strings.
            names.add(tracker.getAlias() + " " + tracker.getStatus() + " " + tracker.getSimNumber());
        }
        return names;
    }

    private static List<String> cached() {
        return names(apiClient().loadCachedItems());
    }

    private static Throwable fetchError() {
        // A TestSubscriber is used because toBlocking would rethrow the error instead of returning
        // it.
        TestSubscriber<List<TrackerDevice>> subscriber = new TestSubscriber<>();
        apiClient().fetchItems().subscribe(subscriber);
        subscriber.awaitTerminalEvent();
        // Confirms that the failing fetch emitted no fallback list before its error.
        subscriber.assertNoValues();
        // get(0) throws if the fetch ended without an error, which fails the test.
        return subscriber.getOnErrorEvents().get(0);
    }

    /**
     * The two trackers the panel server holds for the signed-in user, in the order fetchItems
     * returns them.
     */
    private static final List<String> BOTH = Arrays.asList("Car GREEN +919800000101", "Backpack RED +919800000102");

    @Test
    public void eachFetchRewritesTheCache() {
        signIn();
        assertEquals(BOTH, names(apiClient().fetchItems()));
        assertEquals(BOTH, cached());

        // Removes tracker 102 on the server. The result of the next fetch is ignored; only the
        // cache it rewrites is checked.
        apiClient().unregisterTracker("102").toBlocking().first();
        names(apiClient().fetchItems());
        assertEquals(Arrays.asList("Car GREEN +919800000101"), cached());

        // a tracker handed on in a Parcel keeps its fields
        Parcel parcel = Parcel.obtain();
        // Writes the first cached tracker into the Parcel; setDataPosition(0) then rewinds it so
        // createFromParcel reads from the start.
        apiClient().loadCachedItems().toBlocking().single().get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TrackerDevice copy = TrackerDevice.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("Car GREEN +919800000101"), names(Observable.just(Collections.singletonList(copy))));
    }

    @Test
    public void unexpectedAnswersAndAnUnreachableServerGiveTheCachedTrackers() throws IOException {
        signIn();
        names(apiClient().fetchItems());

        // Each answer replaces whatever listens on the port, so the cases below run one after
        // another against the same cache.
        answer(500, "{\"error\": \"Server error\"}");
        assertEquals(BOTH, names(apiClient().fetchItems()));
        answer(204, "");
        assertEquals(BOTH, names(apiClient().fetchItems()));
        // The panel server was already stopped by answer, so with the local server stopped too
        // nothing listens on the port: this is the unreachable case.
        stopFake();
        assertEquals(BOTH, names(apiClient().fetchItems()));
        // The fallbacks read the cache without clearing or shrinking it.
        assertEquals(BOTH, cached());
    }

    @Test
    public void refusedSessionsAndBadRequestsAreErrorsAndKeepTheCache() throws IOException {
        signIn();
        names(apiClient().fetchItems());

        // The real panel server refuses this token, and the error message is its JSON body exactly
        // as sent.
        preferences().setAccessToken("expired");
        Throwable error = fetchError();
        assertTrue(error instanceof PanelException);
        assertEquals("{\"error\":\"Invalid or expired token\"}", error.getMessage());

        answer(403, "{\"error\": \"Account blocked\"}");
        error = fetchError();
        assertTrue(error instanceof PanelError);
        assertEquals("{\"error\": \"Account blocked\"}", error.getMessage());

        answer(400, "{\"error\": \"Bad request\"}");
        error = fetchError();
        assertTrue(error instanceof PanelFailure);
        assertEquals("We could not process your request", error.getMessage());
        // None of the three failed fetches changed the cache written by the first successful one.
        assertEquals(BOTH, cached());
    }
}
