/*
 * Shows the user's summary and work experience, and opens the related screens and system pickers.
 * onCreate binds the views, creates the presenter with this screen as its view, wires the buttons
 * and loads experience once, while onResume reloads the user details on every return. Experience
 * add, edit and delete share one dialog and reload the whole list after each success. A picked
 * photo comes back through onActivityResult, is copied into the cache by PickedFiles and sent as a
 * multipart part; on success the details are fetched again so the new image shows. Each failure
 * callback only toasts its message.
 */
package com.zalrirex.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.zalrirex.R;
import com.zalrirex.homepage.userdetails.model.Message;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.profile.adapter.MyExperienceAdapter;
import com.zalrirex.profile.models.getExperience.MessageItem;
import com.zalrirex.profile.models.getExperience.ResponseGetExperience;
import com.zalrirex.profile.profileMVP.ProfileContract;
import com.zalrirex.profile.profileMVP.ProfilePresenter;
import com.zalrirex.signupandlogin.LanguageSelectionActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile screen: the user's details and photo, password change, language, the work experience
 * list, and the ways on to education, edit profile and documents.
 */
public class ProfileActivity extends ProfileScreenActivity implements ProfileContract.View,
        MyExperienceAdapter.OnCardClickRv, MyExperienceAdapter.OnCardClickRvUpdate {
    /**
     * This is the request code for the photo picker; onActivityResult acts only on results that
     * carry it.
     */
    static final int PICK_PHOTO = 31;
    ImageView profileImage;
    TextView tvName, tvEmail, tvPhone, tvCity;
    EditText etOldPassword, etNewPassword;
    RecyclerView experienceList;
    ProfilePresenter profilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        profileImage = findViewById(R.id.profile_image);
        tvName = findViewById(R.id.tv_profile_name);
        tvEmail = findViewById(R.id.tv_profile_email);
        tvPhone = findViewById(R.id.tv_profile_phone);
        tvCity = findViewById(R.id.tv_profile_city);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        experienceList = findViewById(R.id.experience_list);
        experienceList.setLayoutManager(new LinearLayoutManager(this));
        profilePresenter = new ProfilePresenter(this);

        findViewById(R.id.btn_upload_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both password fields are sent exactly as typed; they are cleared only after a
                // successful answer.
                profilePresenter.changePassword(ProfileActivity.this, etOldPassword.getText().toString(),
                        etNewPassword.getText().toString());
            }
        });
        findViewById(R.id.btn_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "activity" extra set to "profile" is passed so that
                // LanguageSelectionActivity knows which screen opened it.
                startActivity(new Intent(ProfileActivity.this, LanguageSelectionActivity.class)
                        .putExtra("activity", "profile"));
            }
        });
        findViewById(R.id.btn_education).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, EducationActivity.class));
            }
        });
        findViewById(R.id.btn_edit_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, EditProfileActivity.class));
            }
        });
        findViewById(R.id.btn_documents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, DocumentsActivity.class));
            }
        });
        findViewById(R.id.btn_add_experience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExperienceDialog(null);
            }
        });
        // Experience is loaded once here and again after each change, while the user details load
        // in onResume, so both requests go out on the first start.
        profilePresenter.getExperience(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every return, so details saved on the edit screen show here.
        profilePresenter.getUserDetails_profile(this);
    }

    /**
     * Adds an experience entry, or edits the given row with its values filled in.
     */
    private void showExperienceDialog(@Nullable final MessageItem row) {
        // Each call inflates a fresh form, so values from an earlier dialog never carry over.
        View form = getLayoutInflater().inflate(R.layout.dialog_experience, null);
        final EditText company = form.findViewById(R.id.et_company_name);
        final EditText area = form.findViewById(R.id.et_area_of_expertise);
        final EditText designation = form.findViewById(R.id.et_designation);
        final EditText fromDate = form.findViewById(R.id.et_from_date);
        final EditText total = form.findViewById(R.id.et_total_experience);
        // Edit prefill: the designation field shows the job title and the from-date field shows
        // the start date, and Save sends them back in those positions.
        if (row != null) {
            company.setText(row.getCompanyName());
            area.setText(row.getAreaOfExpertise());
            designation.setText(row.getJobTitle());
            fromDate.setText(row.getStartDate());
            total.setText(row.getTotalTime());
        }
        new AlertDialog.Builder(this)
                .setTitle(row == null ? "Add experience" : "Edit experience")
                .setView(form)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null row adds through addExerience, otherwise the row's id is updated.
                        // Location and end date are not in the form and are not sent.
                        if (row == null) {
                            profilePresenter.addExerience(ProfileActivity.this, company.getText().toString(),
                                    area.getText().toString(), designation.getText().toString(),
                                    fromDate.getText().toString(), total.getText().toString());
                        } else {
                            profilePresenter.updateExperience(ProfileActivity.this, row.getId(),
                                    company.getText().toString(), area.getText().toString(),
                                    designation.getText().toString(), fromDate.getText().toString(),
                                    total.getText().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold, so a cancelled pick or a result without a Uri does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked Uri may be a content Uri with no file path, so its bytes are copied
                // into the cache to get a File for the request body.
                File photo = PickedFiles.copyToCache(this, data.getData());
                // The part is named "profile_image" and carries the cached file's name, which is
                // the Uri's last path segment or "picked".
                RequestBody image = RequestBody.create(MediaType.parse("image/*"), photo);
                profilePresenter.uploadprofileimage(this,
                        MultipartBody.Part.createFormData("profile_image", photo.getName(), image));
            } catch (IOException e) {
                // If the copy fails, only a toast is shown and no upload is sent.
                toast("Unable to read the photo");
            }
        }
    }

    @Override
    public void setDataToViewsChangePassword(JsonObject jsonObject) {
        // The fields are cleared only on success, so after a failed change the typed values remain
        // for another try.
        etOldPassword.setText("");
        etNewPassword.setText("");
        toast(jsonObject.get("message").getAsString());
    }

    @Override
    public void onResponseFailureChangePassword(String message) {
        toast(message);
    }

    @Override
    public void setDatatoViewsAddExperience(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        // The whole list is reloaded so the new entry shows with its id, which later edits and
        // deletes need.
        profilePresenter.getExperience(this);
    }

    @Override
    public void onResponseFailureAddExperience(String message) {
        toast(message);
    }

    @Override
    public void SetDatatoViewsGetExperience(ResponseGetExperience responseGetExperience) {
        // A new adapter is built on each answer, with this screen as both the delete and the edit
        // listener.
        experienceList.setAdapter(new MyExperienceAdapter(this, responseGetExperience, this, this));
    }

    @Override
    public void onResponseFailureGetExperience(String message) {
        toast(message);
    }

    @Override
    public void setDatatoViewsDeleteExxperience(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        profilePresenter.getExperience(this);
    }

    @Override
    public void onResponseFailureDeleteExperience(String message) {
        toast(message);
    }

    @Override
    public void setDatatoviewsUpdateExperience(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        profilePresenter.getExperience(this);
    }

    @Override
    public void onResponseFailureUpdateExperience(String message) {
        toast(message);
    }

    @Override
    public void setDatatoviewsprofileuploadpic(JsonObject jsonObject) {
        toast(jsonObject.get("message").getAsString());
        // The details are fetched again so that the header shows the uploaded photo.
        profilePresenter.getUserDetails_profile(this);
    }

    @Override
    public void onResponseFailureprofileuploadpic(String message) {
        toast(message);
    }

    @Override
    public void SetDatatoViewsupdatebasicdetails(ResponseUserDetails userDetails) {
        // Fills the header's four text fields from the user details in the answer.
        Message details = userDetails.getMessage();
        tvName.setText(details.getName());
        tvEmail.setText(details.getEmail());
        tvPhone.setText(details.getPhone());
        tvCity.setText(details.getCity());
        // Glide runs only when an image URL is present; without one the ImageView keeps what it
        // showed before.
        if (details.getProfileImage() != null) {
            Glide.with(this).load(details.getProfileImage()).into(profileImage);
        }
    }

    @Override
    public void onResponseFailureupdatebasicdetails(String message) {
        toast(message);
    }

    @Override
    public void onItemdelete(View view, int position, String id) {
        // Only the id is used here; the list refreshes when the delete answer arrives.
        profilePresenter.deleteExperience(this, id);
    }

    @Override
    public void onItemUpdate(View view, int position, ResponseGetExperience responseGetExperience) {
        // The position indexes the response the adapter was built on; for example, the first card
        // opens getMessage().get(0) prefilled.
        showExperienceDialog(responseGetExperience.getMessage().get(position));
    }
}
