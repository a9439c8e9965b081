/*
 * Loads the document types and then the uploaded documents, and tells the two answers apart by
 * whether documentAdapter exists yet, since both arrive through the same callback. The upload
 * button stores the tapped type's name in chosenType and opens a file picker; the picked file is
 * copied into the cache and uploaded under that type. A successful upload or delete reloads the
 * uploaded list.
 */
package com.zalrirex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.R;
import com.zalrirex.profile.adapter.DocumentAdapter;
import com.zalrirex.profile.adapter.DocumentListAdapter;
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.zalrirex.profile.profileMVP.ProfileContract;
import com.zalrirex.profile.profileMVP.ProfilePresenter;

import java.io.IOException;

/**
 * Documents screen: the document types (one chosen by a tap), upload of a picked file for the
 * chosen type, and the uploaded documents with delete.
 */
public class DocumentsActivity extends ProfileScreenActivity implements ProfileContract.View.getDocumentType,
        DocumentListAdapter.OnCardClickRv {
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    static final int PICK_DOCUMENT = 32;
    RecyclerView documentTypeList, uploadedDocumentList;
    DocumentAdapter documentAdapter;
    /**
     * Set on the upload tap, before the picker opens, and read when the picked file comes back.
     */
    String chosenType;
    ProfilePresenter profilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        documentTypeList = findViewById(R.id.document_type_list);
        uploadedDocumentList = findViewById(R.id.uploaded_document_list);
        documentTypeList.setLayoutManager(new LinearLayoutManager(this));
        uploadedDocumentList.setLayoutManager(new LinearLayoutManager(this));
        profilePresenter = new ProfilePresenter(this);
        findViewById(R.id.btn_upload_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // documentAdapter is itself null until the types arrive, and that case lands
                    // in the same catch.
                    chosenType = documentAdapter.getSelected().getName();
                } catch (NullPointerException e) {
                    // getSelected has nothing to give until a type is tapped.
                    toast("Please choose a document type");
                    return;
                }
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_DOCUMENT);
            }
        });
        // The uploaded list is asked for once the types have come, since both answers arrive
        // through SetDatatoViewsDocumentType.
        profilePresenter.getDocumentType(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED or no Uri, and then nothing is uploaded.
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked content is copied through PickedFiles.copyToCache, and the resulting
                // path goes to the presenter with the type chosen at the tap.
                profilePresenter.uploadDocument(this, chosenType,
                        PickedFiles.copyToCache(this, data.getData()).getPath());
            } catch (IOException e) {
                toast("Unable to read the file");
            }
        }
    }

    @Override
    public void SetDatatoViewsDocumentType(GetDocumentTypeResponse documentTypeResponse) {
        // Only the first answer is taken as the type list. Every later one, including reloads
        // after an upload or delete, takes the else branch and rebuilds the uploaded list's
        // adapter.
        if (documentAdapter == null) {
            documentAdapter = new DocumentAdapter(this, documentTypeResponse);
            documentTypeList.setAdapter(documentAdapter);
            profilePresenter.getUploadedDocuments(this);
        } else {
            uploadedDocumentList.setAdapter(new DocumentListAdapter(this, documentTypeResponse, this));
        }
    }

    @Override
    public void onUploadSuccess() {
        toast("Document uploaded");
        // Reloads from the server instead of adding the item locally.
        profilePresenter.getUploadedDocuments(this);
    }

    @Override
    public void onDeleteSuccess() {
        toast("Document deleted");
        profilePresenter.getUploadedDocuments(this);
    }

    @Override
    public void onResponseFailure(String message) {
        toast(message);
    }

    @Override
    public void onItemdelete(View view, int position, String id) {
        // position goes unused; the id reported by the adapter identifies the document to delete.
        profilePresenter.deleteDocument(this, id);
    }
}
