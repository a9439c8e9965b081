/*
 * Covers the education list and profile editing against the backend. Education entries are added
 * through a dialog, edited in place and deleted, with the stored record checked after each step.
 * The profile edit is checked on the server and again by opening ProfileActivity, which reads the
 * saved values back. The last test signs in with a token the server does not know and expects the
 * server's error message in a toast.
 */
package com.zalrirex.profile;

import static com.zalrirex.profile.ProfileTest.saveDialog;
import static com.zalrirex.profile.ProfileTest.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalrirex.BackendTestBase;
import com.zalrirex.R;
import com.zalrirex.preferences.UserPreferencesImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationAndEditProfileTest extends BackendTestBase {

    @Test
    public void educationIsAddedEditedInPlaceAndDeleted() throws Exception {
        signedInUser("study@example.com", "pw");
        EducationActivity screen = Robolectric.buildActivity(EducationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.education_list);
        waitUntil(() -> list.getAdapter() != null);

        screen.findViewById(R.id.btn_add_education).performClick();
        // ProfileTest.saveDialog gets the dialog's field ids and the matching values in the same
        // order.
        saveDialog(new int[]{R.id.et_course_name, R.id.et_course_type, R.id.et_grade, R.id.et_institute,
                R.id.et_year_of_completion}, "B.Com", "Degree", "A", "Delhi University", "2015");
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("B.Com", text(row, R.id.coursenametvid));
        assertEquals("Delhi University", text(row, R.id.insname_educaton));
        // Only a completion year was entered, so the year text is "-2015" with nothing before the
        // dash.
        assertEquals("-2015", text(row, R.id.yeartvid));

        row.findViewById(R.id.edit_icon_iv_education).performClick();
        // The edit icon opens a dialog already filled from the entry.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Degree", ((EditText) edit.findViewById(R.id.et_course_type)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_grade)).setText("A+");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "Updated" toast marks the server reply, so the record can be read once it shows.
        waitUntil(() -> "Updated".equals(ShadowToast.getTextOfLatestToast()));
        // Still at index 0 with the other fields unchanged: the edit changes the existing entry
        // and adds no second one.
        JsonObject stored = backend.user("study@example.com").getAsJsonArray("education").get(0).getAsJsonObject();
        assertEquals("B.Com", stored.get("course_name").getAsString());
        assertEquals("Degree", stored.get("course_type").getAsString());
        assertEquals("A+", stored.get("grade").getAsString());
        assertEquals("Delhi University", stored.get("institution_name").getAsString());
        assertEquals("2015", stored.get("end_date").getAsString());

        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon_iv_education).performClick();
        // Deleting the only entry empties both the list and the stored education array.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, backend.user("study@example.com").getAsJsonArray("education").size());
    }

    @Test
    public void editProfileIsPrefilledAndSavesWhatTheProfileThenShows() throws Exception {
        signedInUser("edit@example.com", "pw");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The form loads the signup data asynchronously, so the test waits until the name is
        // filled.
        waitUntil(() -> !text(root, R.id.et_name).isEmpty());
        assertEquals("Pune", text(root, R.id.et_city));

        int[] ids = {R.id.et_name, R.id.et_address, R.id.et_city, R.id.et_state, R.id.et_pin_code, R.id.et_date_of_birth};
        String[] values = {"Asha Rao", "7 Hill Road", "Nagpur", "Maharashtra", "440001", "1990-04-12"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btn_save_profile).performClick();
        // The "Profile updated" toast comes after the server reply, so the stored fields can be
        // checked right away.
        waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = backend.user("edit@example.com");
        assertEquals("7 Hill Road", stored.get("address").getAsString());
        assertEquals("440001", stored.get("pin_code").getAsString());
        assertEquals("1990-04-12", stored.get("date_of_birth").getAsString());

        // A fresh ProfileActivity loads the profile from the backend, so the new name and city
        // show that the edit was saved.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitUntil(() -> "Asha Rao".equals(text(profile.getWindow().getDecorView(), R.id.tv_profile_name)));
        assertEquals("Nagpur", text(profile.getWindow().getDecorView(), R.id.tv_profile_city));
    }

    @Test
    public void refusedTokenShowsTheStandInsMessage() throws Exception {
        // No signup is done; the token is one the server never issued.
        new UserPreferencesImpl().setAuthToken("no-such-token");
        Robolectric.buildActivity(EditProfileActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the backend's error text for a rejected token.
        assertEquals("Invalid or missing token", ShadowToast.getTextOfLatestToast());
    }
}
