/*
 * Shows the user's stored details in six editable fields and sends them back through the presenter
 * when saved. onCreate binds the fields, creates the presenter with this screen as its view and
 * asks for the details, whose answer arrives in SetDatatoViewsUserDetails and fills the fields.
 * Save reads all six fields as strings at click time and passes them to updatebasicdetails.
 * Success toasts the server's "message" text and each failure toasts the text it is given.
 */
package com.zalrirex.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;


import com.google.gson.JsonObject;
import com.zalrirex.R;
import com.zalrirex.homepage.userdetails.model.Message;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.profile.profileMVP.ProfileContract;
import com.zalrirex.profile.profileMVP.ProfilePresenter;

/**
 * Edit-profile screen: prefilled with the stored details, saves the basic ones.
 */
public class EditProfileActivity extends ProfileScreenActivity implements ProfileContract.View.EditProfile {
    EditText etName, etAddress, etCity, etState, etPinCode, etDateOfBirth;
    ProfilePresenter profilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        etName = findViewById(R.id.et_name);
        etAddress = findViewById(R.id.et_address);
        etCity = findViewById(R.id.et_city);
        etState = findViewById(R.id.et_state);
        etPinCode = findViewById(R.id.et_pin_code);
        etDateOfBirth = findViewById(R.id.et_date_of_birth);
        // The presenter is created before the click listener and the fetch below, because both of
        // them call it.
        profilePresenter = new ProfilePresenter(this);
        findViewById(R.id.btn_save_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read when Save is clicked, not when the screen opens, so any
                // edits made after the prefill are what gets sent.
                profilePresenter.updatebasicdetails(EditProfileActivity.this, etName.getText().toString(),
                        etAddress.getText().toString(), etCity.getText().toString(),
                        etState.getText().toString(), etPinCode.getText().toString(),
                        etDateOfBirth.getText().toString());
            }
        });
        // The fetch comes after the fields are bound, since its answer writes into them; until it
        // arrives the fields stay empty.
        profilePresenter.getUserDetails(this);
    }

    @Override
    public void SetDatatoViewsUserDetails(ResponseUserDetails userDetails) {
        // The six getters of the nested Message fill the fields in the same order that onCreate
        // binds them.
        Message details = userDetails.getMessage();
        etName.setText(details.getName());
        etAddress.setText(details.getAddress());
        etCity.setText(details.getCity());
        etState.setText(details.getState());
        etPinCode.setText(details.getPinCode());
        etDateOfBirth.setText(details.getDateOfBirth());
    }

    @Override
    public void onResponseFailureuserdetails(String message) {
        toast(message);
    }

    @Override
    public void SetDatatoViewsupdatebasicdetails(JsonObject jsonObject) {
        // Only the server's own "message" text is shown, and the fields keep what was typed.
        toast(jsonObject.get("message").getAsString());
    }

    @Override
    public void onResponseFailureupdatebasicdetails(String message) {
        toast(message);
    }
}
