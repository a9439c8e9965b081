/*
 * Robolectric tests walk the sign-up path screen by screen. The mobile number screen asks for an
 * OTP, the OTP screen verifies it, the language screen stores a choice and the account form
 * creates the user and logs in. Each test builds one screen directly, with the extras the previous
 * screen would pass, such as mobile or otp, instead of clicking through from the start. Results
 * are checked on the started intents, the toasts, the saved preferences and the backend's record
 * of codes and accounts.
 */
package com.zalrirex.signupandlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalrirex.BackendTestBase;
import com.zalrirex.R;
import com.zalrirex.homepage.HomeActivity;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.retrofit.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;


@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends BackendTestBase {

    /**
     * A null intent starts the screen with no extras, as the short-number and empty-field tests
     * need.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void tenDigitNumberSendsOtpAndOpensOtpScreen() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        type(activity, R.id.mobileno, "9812345670");
        activity.findViewById(R.id.login_otp).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The OTP request is asynchronous, so the test waits for the next screen to start before
        // taking it off the queue.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(OptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9812345670", next.getStringExtra("mobile"));
        // A recorded code shows that the request reached the backend for exactly this number.
        assertNotNull(backend.lastOtp("9812345670"));
    }

    @Test
    public void shortNumberOnlyShowsToast() {
        MainActivity activity = start(MainActivity.class, null);
        // Nine digits, one short of the ten required.
        type(activity, R.id.mobileno, "981234567");
        activity.findViewById(R.id.login_otp).performClick();

        // The toast is read right after the click with no wait, so validation must happen before
        // any request; the absent code confirms none was sent.
        assertEquals("Please enter 10 Digit mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastOtp("981234567"));
    }

    @Test
    public void resendThenRightCodeOpensLanguageAndWrongCodeShowsError() throws Exception {
        OptActivity activity = start(OptActivity.class, new Intent().putExtra("mobile", "9800000001"));
        // The screen was started directly, so no code exists for this number until resend asks for
        // one.
        activity.findViewById(R.id.resend).performClick();
        waitUntil(() -> backend.lastOtp("9800000001") != null);
        String code = backend.lastOtp("9800000001");

        // Typing 1111 only when the code is 0000, and 0000 otherwise, guarantees the typed code
        // differs from the real one.
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(activity, R.id.otp_view, wrong);
        activity.findViewById(R.id.submit).performClick();
        // The toast joins the word Error and the server's message with no space between.
        waitUntil(() -> "ErrorInvalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        String api = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        // Binding port 0 reserves a free port, and closing the socket at the end of the block
        // leaves nothing listening there, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // The next submit is expected to use the changed property and fail to connect; the finally
        // block restores the old value so the last step reaches the backend again.
        try {
            activity.findViewById(R.id.submit).performClick();
            waitUntil(() -> latestToast().contains("Failed to connect"));
            // Passing the toast text as the failure message shows any unexpected error in the
            // report.
            assertTrue(latestToast(), latestToast().startsWith("ErrorFailed to connect"));
        } finally {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, api);
        }

        type(activity, R.id.otp_view, code);
        activity.findViewById(R.id.submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The verified code travels on to the language screen under otp.
        assertEquals(code, next.getStringExtra("otp"));
    }

    @Test
    public void languageIsStoredAndNextGoesOnOrBackToProfile() {
        LanguageSelectionActivity signUp = start(LanguageSelectionActivity.class,
                new Intent().putExtra("otp", "4321"));
        signUp.findViewById(R.id.hindi).performClick();
        // The choice is saved as soon as the language is clicked, before next is pressed.
        assertEquals("hindi", new UserPreferencesImpl().getLanguage());
        signUp.findViewById(R.id.nextbtnId).performClick();
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(NewAccountActivity.class.getName(), next.getComponent().getClassName());
        // On the sign-up path the otp extra is passed through to the account form.
        assertEquals("4321", next.getStringExtra("otp"));

        LanguageSelectionActivity fromProfile = start(LanguageSelectionActivity.class,
                new Intent().putExtra("activity", "profile"));
        fromProfile.findViewById(R.id.english).performClick();
        fromProfile.findViewById(R.id.nextbtnId).performClick();
        assertEquals("english", new UserPreferencesImpl().getLanguage());
        // Opened from the profile, next finishes the screen and starts nothing.
        assertTrue(fromProfile.isFinishing());
        assertNull(shadowOf(fromProfile).getNextStartedActivity());
    }

    @Test
    public void filledFormCreatesAccountLogsInAndOpensHome() throws Exception {
        // The phone number is put in preferences before the form starts, and the stored account
        // must carry it.
        new UserPreferencesImpl().setPhone_no("9811111111");
        NewAccountActivity activity = start(NewAccountActivity.class, new Intent().putExtra("otp", "5678"));
        type(activity, R.id.fullname, "Ravi Kumar");
        type(activity, R.id.email, "ravi@example.com");
        type(activity, R.id.password, "s3cret!");
        type(activity, R.id.city, "Jaipur");
        type(activity, R.id.country, "India");
        activity.findViewById(R.id.create_account).performClick();

        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        JsonObject stored = backend.user("ravi@example.com");
        // The backend record shows that the typed password and the preset phone reached the
        // sign-up request.
        assertEquals("s3cret!", stored.get("password").getAsString());
        assertEquals("9811111111", stored.get("phone").getAsString());
        // Sign-up also logs in: the name and a non-empty token end up in preferences.
        assertEquals("Ravi Kumar", new UserPreferencesImpl().getUserName());
        assertTrue(!new UserPreferencesImpl().getAuthToken().isEmpty());
    }

    @Test
    public void emptyFieldsAreReportedInOrder() {
        NewAccountActivity activity = start(NewAccountActivity.class, null);
        String[] toasts = {"Please Enter Password", "Please Enter Email Address", "Please Enter City",
                "Please Enter Country"};
        int[] fields = {R.id.password, R.id.email, R.id.city, R.id.country};
        // Each click reports only the first empty field in the order password, email, city,
        // country. Filling that field with x lets the next click reach the next check. The full
        // name is never filled, so it is not checked ahead of these fields.
        for (int i = 0; i < fields.length; i++) {
            activity.findViewById(R.id.create_account).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(activity, fields[i], "x");
        }
    }
}
