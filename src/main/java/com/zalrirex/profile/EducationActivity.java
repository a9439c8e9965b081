/*
 * Lists the user's education entries and lets the user add, edit and delete them, reloading the
 * whole list after each successful change. onCreate sets up the RecyclerView and asks for the
 * list. Each answer replaces the adapter with a new MyEducationAdapter built on the response, with
 * this screen as both its delete and its edit listener. Add and edit share one dialog: a null row
 * means add, and a row means update by that row's id. Failures of any of the four requests only
 * toast, so the list on screen stays as it was.
 */
package com.zalrirex.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalrirex.R;
import com.zalrirex.profile.adapter.MyEducationAdapter;
import com.zalrirex.profile.models.getEducation.GetEducationResponse;
import com.zalrirex.profile.models.getEducation.MessageItem;
import com.zalrirex.profile.profileMVP.ProfileContract;
import com.zalrirex.profile.profileMVP.ProfilePresenter;

/**
 * Education screen: the list with add, edit and delete, fetched again after each change.
 */
public class EducationActivity extends ProfileScreenActivity implements ProfileContract.View.GetEducation,
        MyEducationAdapter.OnCardClickRv, MyEducationAdapter.OnCardClickRvUpdate {
    RecyclerView educationList;
    ProfilePresenter profilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        educationList = findViewById(R.id.education_list);
        // The layout manager is set before any adapter arrives, because a RecyclerView without one
        // lays out no rows.
        educationList.setLayoutManager(new LinearLayoutManager(this));
        profilePresenter = new ProfilePresenter(this);
        findViewById(R.id.btn_add_education).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null puts showEducationDialog into add mode.
                showEducationDialog(null);
            }
        });
        // This is the first load; later loads follow each successful add, update or delete.
        profilePresenter.getEducation(this);
    }

    /**
     * Adds an education entry, or edits the given row with its values filled in.
     */
    private void showEducationDialog(@Nullable final MessageItem row) {
        // The form is inflated with no parent because the dialog supplies its own, and each call
        // builds a fresh form so values from an earlier dialog don't carry over.
        View form = getLayoutInflater().inflate(R.layout.dialog_education, null);
        final EditText courseName = form.findViewById(R.id.et_course_name);
        final EditText courseType = form.findViewById(R.id.et_course_type);
        final EditText grade = form.findViewById(R.id.et_grade);
        final EditText institute = form.findViewById(R.id.et_institute);
        final EditText year = form.findViewById(R.id.et_year_of_completion);
        // Edit prefill: the year-of-completion field shows the row's end date, and the update
        // sends that field back in the same position.
        if (row != null) {
            courseName.setText(row.getCourseName());
            courseType.setText(row.getCourseType());
            grade.setText(row.getGrade());
            institute.setText(row.getInstitutionName());
            year.setText(row.getEndDate());
        }
        new AlertDialog.Builder(this)
                .setTitle(row == null ? "Add education" : "Edit education")
                .setView(form)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row captured when the dialog opened decides the request: null adds,
                        // otherwise it updates that row's id. Location, start date and total time
                        // are not in the form and are not sent.
                        if (row == null) {
                            profilePresenter.addEducation(EducationActivity.this, courseName.getText().toString(),
                                    courseType.getText().toString(), grade.getText().toString(),
                                    institute.getText().toString(), year.getText().toString());
                        } else {
                            profilePresenter.updateEducation(EducationActivity.this, row.getId(),
                                    courseName.getText().toString(), courseType.getText().toString(),
                                    grade.getText().toString(), institute.getText().toString(),
                                    year.getText().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void setDatatoviewsGetEducaton(GetEducationResponse educationResponse) {
        // Each answer swaps in a new adapter built on the whole response, so the rows always match
        // the last fetch.
        educationList.setAdapter(new MyEducationAdapter(this, educationResponse, this, this));
    }

    @Override
    public void onResponseFailureGetEducation(String message) {
        toast(message);
    }

    @Override
    public void SetDatatoViewsAddEducation(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        // The list is reloaded so the new entry appears with its server id, which later edits and
        // deletes need.
        profilePresenter.getEducation(this);
    }

    @Override
    public void onResponseFailureAddEducation(String message) {
        toast(message);
    }

    @Override
    public void setDatatoViewsDeleteEducation(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        profilePresenter.getEducation(this);
    }

    @Override
    public void onResponseFailureDeleteEducation(String message) {
        toast(message);
    }

    @Override
    public void setDatatoViewsUpdateEducation(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        profilePresenter.getEducation(this);
    }

    @Override
    public void onResponseFailureUpdateEducation(String message) {
        toast(message);
    }

    @Override
    public void onItemdelete(View view, int position, String id) {
        // Only the id from the card is used here; the list refreshes when the delete answer
        // arrives.
        profilePresenter.deleteEducation(this, id);
    }

    @Override
    public void onItemUpdate(View view, int position, GetEducationResponse getEducationResponse) {
        // The position indexes the same response the adapter was built on. For example, tapping
        // the third card opens getMessage().get(2) with its values filled in.
        showEducationDialog(getEducationResponse.getMessage().get(position));
    }
}
