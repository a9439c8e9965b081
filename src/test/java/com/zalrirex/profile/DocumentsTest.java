/*
 * Tests the documents screen: a document type is chosen, a file comes back from a faked picker
 * result, the upload reaches the backend and the uploaded list grows. open signs up and waits for
 * the uploaded list to get its adapter; upload picks a type row, clicks upload, answers the picker
 * with a temporary file and leaves the caller to wait for the list to change. The second test
 * checks that uploading with no type chosen is stopped on the device.
 */
package com.zalrirex.profile;

import static com.zalrirex.profile.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zalrirex.BackendTestBase;
import com.zalrirex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends BackendTestBase {

    private DocumentsActivity open(String email) throws Exception {
        signedInUser(email, "pw");
        DocumentsActivity screen = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        RecyclerView uploaded = screen.findViewById(R.id.uploaded_document_list);
        waitUntil(() -> uploaded.getAdapter() != null);
        return screen;
    }

    /**
     * Uses whatever intent the screen started for result as the picker and answers it with a file
     * URI, so no real chooser is needed.
     */
    private void upload(DocumentsActivity screen, int typeRow, String fileName) throws Exception {
        RecyclerView types = screen.findViewById(R.id.document_type_list);
        waitUntil(() -> types.findViewHolderForAdapterPosition(typeRow) != null);
        types.findViewHolderForAdapterPosition(typeRow).itemView.performClick();
        screen.findViewById(R.id.btn_upload_document).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The file gets its own temporary directory so the given name is used as-is and becomes
        // file_name on the server.
        File file = new File(Files.createTempDirectory("docs").toFile(), fileName);
        Files.write(file.toPath(), ("scan of " + fileName).getBytes());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void documentsAreUploadedForChosenTypesListedAndDeleted() throws Exception {
        DocumentsActivity screen = open("docs@example.com");
        RecyclerView uploaded = screen.findViewById(R.id.uploaded_document_list);
        // The type list has three entries; rows 0 and 2 are used below.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.document_type_list)).getAdapter().getItemCount());

        upload(screen, 0, "aadhaar.pdf");
        // Waiting for each upload to appear before the next keeps the server order, which the
        // indexes below depend on.
        waitUntil(() -> uploaded.getAdapter().getItemCount() == 1);
        upload(screen, 2, "passport.jpg");
        waitUntil(() -> uploaded.getAdapter().getItemCount() == 2);
        JsonArray stored = backend.user("docs@example.com").getAsJsonArray("documents");
        // The server stores the chosen type's display name, such as Aadhaar Card for row 0, next
        // to the original file name.
        assertEquals("Aadhaar Card", stored.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("passport.jpg", stored.get(1).getAsJsonObject().get("file_name").getAsString());

        waitUntil(() -> uploaded.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Passport", text(uploaded.findViewHolderForAdapterPosition(1).itemView, R.id.doc_name));
        // Deleting row 0 removes the first upload on the server too, leaving Passport as the only
        // and first entry.
        uploaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        waitUntil(() -> uploaded.getAdapter().getItemCount() == 1);
        stored = backend.user("docs@example.com").getAsJsonArray("documents");
        assertEquals("Passport", stored.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void uploadWithoutChosenTypeOnlyAsksForOne() throws Exception {
        DocumentsActivity screen = open("notype@example.com");
        screen.findViewById(R.id.btn_upload_document).performClick();
        // Checked right after the click without waiting: the screen refuses on its own and starts
        // no picker.
        assertEquals("Please choose a document type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
