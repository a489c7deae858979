/*
 * Checks how ApiClient turns sign-up answers into results and error types. It uses a client whose
 * every request is answered locally by an OkHttp interceptor. A 200 yields the JSON and stores the
 * user id. 400 becomes a PanelFailure with a fixed message, 401 a PanelException with the server's
 * error text, and 403 a PanelError with the raw body. A 500 completes with nothing emitted.
 */
package in.co.fenbevia.panel.data;

import com.google.gson.JsonObject;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.data.remote.PanelApi;
import in.co.fenbevia.panel.exception.PanelError;
import in.co.fenbevia.panel.exception.PanelException;
import in.co.fenbevia.panel.exception.PanelFailure;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends PanelTestSupport {

    /** The app's client over a connection on which every request gets this status and body. */
    private ApiClient answering(final int code, final String body) {
        // The interceptor never calls chain.proceed, so no request leaves the process; server
        // supplies only the base URL.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("status " + code)
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()).build();
        // The Gson and RxJava factories let PanelApi's methods return Observables of parsed JSON.
        PanelApi api = new Retrofit.Builder().baseUrl(server.url()).client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(PanelApi.class);
        // Uses the app's own PreferenceStore and PanelRepository, so side effects such as the
        // stored user id can be seen through preferences().
        return new ApiClient(api, preferences(), app().getComponent().getPanelRepository());
    }

    private static Throwable failure(Observable<?> call) {
        // materialize turns the first event into a Notification, so an error is returned instead
        // of thrown; a value or a completion gives a null throwable and fails the assertion.
        Throwable error = call.materialize().toBlocking().first().getThrowable();
        assertTrue("expected an error", error != null);
        return error;
    }

    @Test
    public void signUpTellsEachStatusApart() {
        String refused = "{\"error\": \"An account with this e-mail already exists\"}";
        Observable<JsonObject> created = answering(200, "{\"userID\": 7}").createUser("ravi@example.com", "Newpass12", "+919812345600");
        assertEquals(7, created.toBlocking().single().get("userID").getAsInt());
        // Creating a user also writes its id, 7 here, into preferences.
        assertEquals(7, preferences().getUserId());

        // The arguments do not matter, because the interceptor gives every request the same
        // answer.
        Throwable error = failure(answering(400, refused).createUser("a", "b", "c"));
        assertEquals(PanelFailure.class, error.getClass());
        assertEquals("We could not process your request", error.getMessage());

        error = failure(answering(401, refused).createUser("a", "b", "c"));
        assertEquals(PanelException.class, error.getClass());
        assertEquals("An account with this e-mail already exists", error.getMessage());

        error = failure(answering(403, refused).createUser("a", "b", "c"));
        assertEquals(PanelError.class, error.getClass());
        // On 403 the message is the whole body, not just its error field.
        assertEquals(refused, error.getMessage());

        // toList gives an empty list when nothing is emitted, and single would throw on an error,
        // so this shows that a 500 completes with no value and no error.
        List<JsonObject> nothing = answering(500, refused).createUser("a", "b", "c").toList().toBlocking().single();
        assertTrue(nothing.isEmpty());
    }
}
