/*
 * Drives the home screen against the backend: the slider and category list load, a sub-category
 * opens the enquiry form in the fragment container, and submitting that form stores an enquiry on
 * the server. Each test signs up first so the screens have a token. The form tests check that
 * fields come from the signup data, that a full form reaches the backend with the chosen gender
 * and category ids, and that an empty about field stops the submission on the device.
 */
package com.zalrirex.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalrirex.BackendTestBase;
import com.zalrirex.R;
import com.zalrirex.homepage.userdetails.UserDeatilsFragment;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTestBase {

    /**
     * Waits until the row exists, because rows only bind after the list's data arrives and layout
     * runs.
     */
    private static void clickRow(RecyclerView list, int position) throws Exception {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Logs in, opens home, and goes from the first category's first sub-category to the form. */
    private static UserDeatilsFragment openForm(HomeActivity[] home) throws Exception {
        home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = home[0].findViewById(R.id.category_list);
        clickRow(categories, 0);
        clickRow(home[0].findViewById(R.id.subcategory_list), 0);
        waitUntil(() -> home[0].getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return (UserDeatilsFragment) home[0].getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsSliderAndCategoriesAndLeadsToTheForm() throws Exception {
        signedInUser("home@example.com", "pw");
        // With the language set to hindi, the category label checked below is expected in its
        // localized form.
        new UserPreferencesImpl().setLanguage("hindi");
        HomeActivity[] home = new HomeActivity[1];
        home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager slider = home[0].findViewById(R.id.slider_pager);
        RecyclerView categories = home[0].findViewById(R.id.category_list);
        waitUntil(() -> slider.getAdapter() != null && categories.getAdapter() != null);
        // The backend serves two slides and two categories.
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(2, categories.getAdapter().getItemCount());
        clickRow(categories, 1);
        assertEquals("शिक्षा", ((TextView) categories.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.category_nametvid)).getText().toString());

        RecyclerView subCategories = home[0].findViewById(R.id.subcategory_list);
        // The second category has one sub-category; choosing it saves category id 2 and
        // sub-category id 21 in preferences.
        assertEquals(1, subCategories.getAdapter().getItemCount());
        clickRow(subCategories, 0);
        assertEquals("2", new UserPreferencesImpl().getCategoryId());
        assertEquals("21", new UserPreferencesImpl().getSubCategoryId());

        waitUntil(() -> home[0].getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        Fragment form = home[0].getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The back button removes the form, leaving the container empty again.
        form.getView().findViewById(R.id.imageview_backbtn).performClick();
        waitUntil(() -> home[0].getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null);

        // The profile button is checked only through the intent it starts, not by opening the
        // profile screen.
        home[0].findViewById(R.id.btn_profile).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(home[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prefilledFormIsSentAsEnquiryThenReturnsHome() throws Exception {
        signedInUser("enquiry@example.com", "pw");
        HomeActivity[] home = new HomeActivity[1];
        UserDeatilsFragment form = openForm(home);
        // Prefilling is asynchronous, so the test waits for the name before checking the four
        // fields filled from the signup.
        waitUntil(() -> !text(form, R.id.firstname_edit_text).isEmpty());
        assertEquals("Asha Verma", text(form, R.id.firstname_edit_text));
        assertEquals("Pune", text(form, R.id.city_edit_text));
        assertEquals("9876543210", text(form, R.id.mobileno_edit_text));
        assertEquals("enquiry@example.com", text(form, R.id.email_edit_text));

        int[] ids = {R.id.fathersorspouse_firstname_edit_text, R.id.whatsappno_edit_text, R.id.age_edit_text,
                R.id.address1_edit_text, R.id.address2_edit_text, R.id.state_edit_text, R.id.zipcode_edit_text,
                R.id.country_edit_text, R.id.about_edit_text};
        String[] values = {"Mohan Verma", "9876500000", "34", "5 Lake Road", "Near Park", "Maharashtra",
                "411001", "India", "Looking for a plumber"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.getView().findViewById(ids[i])).setText(values[i]);
        }
        ((RadioButton) form.getView().findViewById(R.id.radiobtnidfemale)).setChecked(true);
        form.getView().findViewById(R.id.btn_submit_user_details).performClick();

        // The alert appears only after the backend has accepted the enquiry, so the stored record
        // can be read right after it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        JsonObject enquiry = backend.user("enquiry@example.com").getAsJsonArray("enquiries").get(0).getAsJsonObject();
        assertEquals("Female", enquiry.get("gender").getAsString());
        assertEquals("Looking for a plumber", enquiry.get("about").getAsString());
        // openForm chose the first category and its first sub-category, whose ids are 1 and 11.
        assertEquals("1", enquiry.get("category_id").getAsString());
        assertEquals("11", enquiry.get("sub_category_id").getAsString());

        // The neutral button restarts HomeActivity and finishes the current one.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home[0].isFinishing());
    }

    @Test
    public void emptyAboutFieldIsReportedAndNothingSent() throws Exception {
        // Every required field except about is filled, so the about check is the one that fails.
        signedInUser("empty@example.com", "pw");
        UserDeatilsFragment form = openForm(new HomeActivity[1]);
        waitUntil(() -> !text(form, R.id.firstname_edit_text).isEmpty());
        int[] ids = {R.id.fathersorspouse_firstname_edit_text, R.id.age_edit_text, R.id.address1_edit_text,
                R.id.country_edit_text};
        for (int id : ids) {
            ((EditText) form.getView().findViewById(id)).setText("x");
        }
        ((RadioButton) form.getView().findViewById(R.id.radiobtnidmale)).setChecked(true);
        form.getView().findViewById(R.id.btn_submit_user_details).performClick();

        // Checked right after the click without waiting, so the check runs synchronously before
        // any request.
        assertEquals("Please fill about yourself", ShadowToast.getTextOfLatestToast());
        // No enquiry reaches the backend when the check fails.
        assertEquals(0, backend.user("empty@example.com").getAsJsonArray("enquiries").size());
    }
}
