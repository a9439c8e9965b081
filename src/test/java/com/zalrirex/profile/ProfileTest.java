/*
 * Robolectric tests drive the profile screen against the test backend. Each test signs a user in,
 * builds the screen and waits for its name field to fill, then clicks buttons and fills fields. It
 * checks the toasts, the started intents and the account the backend now holds. Asynchronous
 * results are awaited with waitUntil before any assertion reads them. Intents are taken off the
 * shadow's started-activity queue in the order the clicks happen.
 */
package com.zalrirex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalrirex.BackendTestBase;
import com.zalrirex.R;
import com.zalrirex.signupandlogin.LanguageSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTestBase {

    /**
     * Looks the id up under the given root, so it serves the activity's decor view and a list row
     * alike; a view that is not a TextView throws ClassCastException.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the latest dialog's fields in order and presses its positive button. */
    static void saveDialog(int[] ids, String... values) {
        // Takes whatever dialog was shown last, so the click that opens it must come just before;
        // values pair with ids by index and must be at least as many as ids.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        // No wait follows the click, so callers poll for the result afterwards, as the experience
        // test does.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private ProfileActivity openProfile(String email) throws Exception {
        // The account starts with the password first-pass, which the password tests below use as
        // the old password.
        signedInUser(email, "first-pass");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // An empty name means the details have not arrived yet; waiting keeps the assertions from
        // reading the layout's blank text.
        waitUntil(() -> !text(profile.getWindow().getDecorView(), R.id.tv_profile_name).isEmpty());
        return profile;
    }

    private void changePassword(ProfileActivity profile, String oldPassword) throws Exception {
        ((EditText) profile.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) profile.findViewById(R.id.et_new_password)).setText("second-pass");
        profile.findViewById(R.id.btn_change_password).performClick();
        // Any toast ends the wait, success or refusal, so the caller decides which text to expect.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void showsDetailsChangesPasswordUploadsPhotoAndOpensLanguage() throws Exception {
        ProfileActivity profile = openProfile("profile@example.com");
        // The name and city come from the account signedInUser created; the email is the one
        // passed in.
        assertEquals("Asha Verma", text(profile.getWindow().getDecorView(), R.id.tv_profile_name));
        assertEquals("profile@example.com", text(profile.getWindow().getDecorView(), R.id.tv_profile_email));
        assertEquals("Pune", text(profile.getWindow().getDecorView(), R.id.tv_profile_city));

        changePassword(profile, "first-pass");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // Reading the backend confirms the change reached the server, not only that a toast
        // appeared.
        assertEquals("second-pass", backend.user("profile@example.com").get("password").getAsString());

        profile.findViewById(R.id.btn_upload_photo).performClick();
        // Upload must start a content picker for a result; its intent is kept so the answer can be
        // matched to it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A real file gives the activity a readable Uri, which is handed back as the picker's
        // RESULT_OK data.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> "Profile image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // Only the presence of profile_image is checked, since its value is an address the server
        // chose.
        assertNotNull(backend.user("profile@example.com").get("profile_image"));

        profile.findViewById(R.id.btn_language).performClick();
        Intent language = shadowOf(profile).getNextStartedActivity();
        assertEquals(LanguageSelectionActivity.class.getName(), language.getComponent().getClassName());
        // The extra activity=profile marks where the language screen was opened from; SignUpTest
        // checks that this makes it finish rather than move on.
        assertEquals("profile", language.getStringExtra("activity"));

        int[] links = {R.id.btn_education, R.id.btn_edit_profile, R.id.btn_documents};
        Class<?>[] screens = {EducationActivity.class, EditProfileActivity.class, DocumentsActivity.class};
        // links[i] must open screens[i]; each intent is taken off the queue before the next click,
        // so they are checked in order.
        for (int i = 0; i < links.length; i++) {
            profile.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        ProfileActivity profile = openProfile("wrongold@example.com");
        // A refused change must leave the stored password at first-pass, as set by openProfile.
        changePassword(profile, "not-it");
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("first-pass", backend.user("wrongold@example.com").get("password").getAsString());
    }

    @Test
    public void experienceIsAddedEditedAndDeleted() throws Exception {
        ProfileActivity profile = openProfile("work@example.com");
        RecyclerView list = profile.findViewById(R.id.experience_list);
        // The dialog inputs in the order saveDialog receives the values: company, area,
        // designation, from date, total experience.
        int[] fields = {R.id.et_company_name, R.id.et_area_of_expertise, R.id.et_designation,
                R.id.et_from_date, R.id.et_total_experience};

        profile.findViewById(R.id.btn_add_experience).performClick();
        saveDialog(fields, "Tata Motors", "Welding", "Supervisor", "2018", "5 years");
        // The first row appears only once the add request has answered and the list has been
        // bound.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Supervisor", text(row, R.id.designametvid));
        assertEquals("Tata Motors", text(row, R.id.workloc));
        // The year view shows the from date followed by a hyphen, with nothing after it here.
        assertEquals("2018-", text(row, R.id.yeartvid));
        assertEquals("5 years", text(row, R.id.totalyearexptvid));

        row.findViewById(R.id.edit_icon_iv).performClick();
        // The edit dialog must open filled with the row's current values, which the area check
        // confirms.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Welding", ((EditText) edit.findViewById(R.id.et_area_of_expertise)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_designation)).setText("Plant Manager");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The holder at position 0 is looked up afresh on each poll, because rebinding after the
        // update can replace it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && "Plant Manager".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.designametvid)));
        JsonObject stored = backend.user("work@example.com").getAsJsonArray("experience").get(0).getAsJsonObject();
        // Only the designation was edited, so an unchanged stored area shows the update sent the
        // other fields back as they were.
        assertEquals("Welding", stored.get("area_of_expertise").getAsString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon_iv).performClick();
        // Waiting on the adapter count and then checking the server list makes sure both the
        // screen and the backend lost the record.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, backend.user("work@example.com").getAsJsonArray("experience").size());
    }
}
