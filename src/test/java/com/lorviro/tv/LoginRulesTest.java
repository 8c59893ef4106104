/*
 * Checks two rules of the network layer: the headers HeaderInsertInterceptor adds to each request,
 * and what follows a response code of -2. sent() puts a capturing interceptor after the header
 * one; it records the request as changed and answers with a built 200 and an empty JSON body, so
 * no call goes to a network. Both tests set the global token and access code through static
 * setters, then clear them and call JobSupport.freshProcess in finally.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorviro.base.service.HeaderInsertInterceptor;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the login jobs rest on: the headers every server call carries, and the error code of a stale token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LoginRulesTest {

    /** The request as it leaves the app's header interceptor. */
    static Request sent(Request request) throws Exception {
        // A lambda may only capture effectively final locals, so the captured request goes into
        // this holder.
        AtomicReference<Request> seen = new AtomicReference<>();
        // OkHttp runs application interceptors in the order added, so the second one sees the
        // headers the first added; since it returns a response without calling proceed, the call
        // stops there.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInsertInterceptor(false, "1.2.3"))
                .addInterceptor(chain -> {
                    seen.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("{}", null)).build();
                })
                .build();
        // Closing the response releases its body.
        client.newCall(request).execute().close();
        return seen.get();
    }

    @Test
    public void headersCarryTheTokenAndAccessCodeAndTheSkipMarkerDropsTheCode() throws Exception {
        JobSupport.freshProcess();
        unnamed.ViewVisibility.setToken("tok-1");
        unnamed.ResultUtils.setAccessCode("1234");
        try {
            Request plain = sent(new Request.Builder().url("http://127.0.0.1:1/v/api/v1/user/info").build());
            assertEquals("tok-1", plain.header("Authorization"));
            assertEquals("1234", plain.header("x-access-code"));
            // The version given to the interceptor comes back in this header.
            assertEquals("1.2.3", plain.header("X-Trim-Client-Version"));
            assertEquals("mode=relay", plain.header("cookie"));

            // The skip marker is a request header the interceptor reads to leave the access code
            // off.
            Request skipped = sent(new Request.Builder().url("http://127.0.0.1:1/v/api/v1/sys/version")
                    .header("x-skip-access-code", "true").build());
            assertNull(skipped.header("x-access-code"));
            assertNull(skipped.header("x-skip-access-code"));   // the marker never reaches the server
        } finally {
            // Restoring the empty token keeps the value set above out of later tests.
            unnamed.ViewVisibility.setToken("");
            JobSupport.freshProcess();
        }
    }

    /** A call the server answers "token invalid" (-2) takes the app back to login, unless its caller handles it. */
    @Test
    public void tokenInvalidGoesBackToLoginUnlessTheCallerHandlesIt() throws Exception {
        TvStart tv = JobSupport.connectTo(JobSupport.server().port());
        try {
            LoginJobsTest.signIn(tv, "guest", "guest123");
            assertEquals(JobSupport.HOME, JobSupport.opens(tv, 3000));
            // A real login comes first, then the saved token is replaced with one the server
            // refuses.
            unnamed.ViewVisibility.setToken("stale");
            java.util.List<Object> codes = new java.util.ArrayList<>();
            // onFail records each failed response's code, and the count tells the waits below when
            // each call has ended.
            kotlin.jvm.functions.Function2<Object, Object, Object> onFail = (r, e) -> {
                codes.add(((com.lorviro.base.network.BaseResponse<?>) r).getCode());
                return kotlin.Unit.INSTANCE;
            };
            kotlin.jvm.functions.Function1<Object, Object> onSuccess = r -> kotlin.Unit.INSTANCE;

            // With the last argument true the caller handles the failure: onFail gets -2 and home
            // stays in front.
            unnamed.AppNetwork.INSTANCE.launchRequest(new unnamed.LoginRequest(1, null, 14), onFail, onSuccess, true);
            JobSupport.until(tv, () -> codes.size() == 1);
            assertEquals(-2, codes.get(0));
            assertEquals(JobSupport.HOME, JobSupport.opens(tv, 1000));   // handled by the caller: home stays

            // The same call with false still reaches onFail, and the app is then sent back to the
            // login screen.
            unnamed.AppNetwork.INSTANCE.launchRequest(new unnamed.LoginRequest(1, null, 14), onFail, onSuccess, false);
            JobSupport.until(tv, () -> codes.size() == 2);
            assertEquals(LoginJobsTest.LOGIN, JobSupport.opens(tv, 1500));
        } finally {
            JobSupport.endProcess(tv);
            unnamed.ViewVisibility.setToken("");
            JobSupport.freshProcess();
        }
    }
}
