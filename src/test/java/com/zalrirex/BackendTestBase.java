/*
 * Shared base for screen tests that talk to a real HTTP backend running in the same process.
 * startBackend starts the server once per test class and sets the ApiClient base-URL system
 * property to its address, so the app's network calls reach it; stopBackend shuts it down after
 * the class. The server lives for the whole class, so data one test writes is still there for the
 * next, and each test signs up with its own email. waitUntil keeps the Robolectric main looper
 * running so replies delivered there can arrive.
 */
package com.zalrirex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backendstub.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.retrofit.ApiClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the backend stand-in in-process on a free port and points ApiClient at it.
 */
public abstract class BackendTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back through port().
        backend = BackendServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.port() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, while answers come in from the stand-in. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline makes a test fail with an AssertionError after 15 seconds instead of
        // hanging.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Idling runs everything posted to the main looper, such as response callbacks; the
            // short sleep lets background threads progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs any work posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String latestToast() {
        // Returns null when no toast has been shown, otherwise the toast text as a String.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Makes an account on the stand-in and stores its token, as a log-in does. */
    protected static String signedInUser(String email, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        FormBody form = new FormBody.Builder().add("name", "Asha Verma").add("email", email)
                .add("password", password).add("mobile", "9876543210").add("city", "Pune")
                .add("country", "India").build();
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + backend.port() + "/api/signup").post(form).build();
        // Signs up directly over HTTP without the UI, reads data.auth_token from the JSON reply
        // and saves it, so screens opened afterwards behave as signed in; a reply without that
        // field fails the test with an exception.
        try (Response response = http.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String token = body.getAsJsonObject("data").get("auth_token").getAsString();
            new UserPreferencesImpl().setAuthToken(token);
            return token;
        }
    }
}
