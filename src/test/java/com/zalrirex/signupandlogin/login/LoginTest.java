/*
 * Robolectric tests cover the login screen: email and password log-in, the link to sign-up, the
 * forgotten-password dialogs and the Google sign-in result. Each test gets its own screen from the
 * field initializer and sets up accounts through signedInUser. requestResetCode and changePassword
 * drive the two reset dialogs, and googleAnswer builds the data a Google sign-in returns.
 * nextStarted waits for a started screen and takes it off the shadow's queue, so each call sees
 * the next screen in click order.
 */
package com.zalrirex.signupandlogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.zalrirex.BackendTestBase;
import com.zalrirex.R;
import com.zalrirex.homepage.HomeActivity;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.signupandlogin.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh login screen,
     * built before its body runs.
     */
    private LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.et_userName)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private String nextStarted() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Taking the intent off the queue means a later call waits for a further start instead of
        // seeing this one again.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedAccountLogsInToHomeAndSignUpLinkOpensSignUp() throws Exception {
        signedInUser("meena@example.com", "pass-1");
        // Clearing the saved token means the non-empty token checked after log-in must come from
        // this log-in.
        new UserPreferencesImpl().setAuthToken("");

        activity.findViewById(R.id.btn_signUp).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());

        logIn("meena@example.com", "pass-1");
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(!new UserPreferencesImpl().getAuthToken().isEmpty());
        // The saved name is that of the account signedInUser created.
        assertEquals("Asha Verma", new UserPreferencesImpl().getUserName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        signedInUser("kiran@example.com", "right");
        // With both fields empty the refusal comes at once, without a request, so the toast is
        // read with no wait.
        logIn("", "");
        assertEquals("Please Fill Required Details", ShadowToast.getTextOfLatestToast());

        logIn("kiran@example.com", "wrong");
        // The wrong-password toast follows a server round trip, so the test waits for one starting
        // with Unable; the full text is that prefix followed by the server's message.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Unable"));
        assertEquals("Unable to Login : Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Dialog requestResetCode(String email) throws Exception {
        activity.findViewById(R.id.forgotpasswordtvid).performClick();
        // Right after the click the email dialog is the latest one; keeping it lets the wait below
        // notice when another dialog takes its place.
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        ((EditText) emailDialog.findViewById(R.id.et_userName)).setText(email);
        emailDialog.findViewById(R.id.save).performClick();
        // A different latest dialog means the code request has answered and the code dialog is
        // shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != emailDialog);
        return ShadowDialog.getLatestDialog();
    }

    private void changePassword(Dialog dialog, String code, String password) {
        ((EditText) dialog.findViewById(R.id.et_otp)).setText(code);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.changepasswordbtnid).performClick();
    }

    @Test
    public void forgottenPasswordIsResetWithEmailedCodeThenLogsIn() throws Exception {
        signedInUser("farah@example.com", "old-pass");

        Dialog dialog = requestResetCode("farah@example.com");
        // The code dialog arrives with the email already filled in.
        assertEquals("farah@example.com", ((EditText) dialog.findViewById(R.id.et_userName)).getText().toString());
        // As on the OTP screen, the guess is 1111 when the emailed code is 0000 and 0000
        // otherwise, so it is always wrong.
        changePassword(dialog, backend.lastResetCode("farah@example.com").equals("0000") ? "1111" : "0000", "new-pass");
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh request brings a new dialog, and lastResetCode is read only after it, so the
        // latest code is the one typed.
        dialog = requestResetCode("farah@example.com");
        changePassword(dialog, backend.lastResetCode("farah@example.com"), "new-pass");
        // A correct code changes the stored password and logs straight in to home.
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals("new-pass", backend.user("farah@example.com").get("password").getAsString());
    }

    private static Intent googleAnswer(String name, String email) {
        // spy keeps the real account built from the email but makes getDisplayName return the
        // given name.
        GoogleSignInAccount account = spy(GoogleSignInAccount.fromAccount(new Account(email, "com.google")));
        doReturn(name).when(account).getDisplayName();
        // The account goes in the googleSignInAccount extra, which the screen's result handling
        // reads.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    @Test
    public void googleSignInLogsInKnownEmailAndSignsUpNewOne() throws Exception {
        signedInUser("known@example.com", "pw");
        // Calling onActivityResult directly skips the Google UI; a known email must log in and
        // open home.
        activity.onActivityResult(7, Activity.RESULT_OK, googleAnswer("Known User", "known@example.com"));
        assertEquals(HomeActivity.class.getName(), nextStarted());

        // An unknown email is signed up with the account's display name and then also opens home.
        activity.onActivityResult(7, Activity.RESULT_OK, googleAnswer("Neha Singh", "neha@example.com"));
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals("Neha Singh", backend.user("neha@example.com").get("name").getAsString());

        activity.onActivityResult(7, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        // Nothing should start, so there is no condition to wait on; a fixed pause gives any late
        // start a chance to appear before the check.
        Thread.sleep(200);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
