/*
 * Sits between the details form and UserModel and passes itself as both listeners, so each model
 * answer comes back to one of its four callbacks, which forwards it to the matching view method.
 * Only the enquiry uses the progress dialog: addEnquiry shows it before the request, and both of
 * that request's callbacks hide it before handing the outcome to the view.
 */
package com.zalrirex.homepage.userdetails.usermvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;

/**
 * Both listeners of its own model; every result goes to the view after its progress dialog is
 * hidden.
 */
public class UserPresenter implements UserContract.Presenter, UserContract.Model.OnFinishedListener, UserContract.Model.OnFailureListner {
    private UserContract.View userView;
    private UserContract.Model userModel;

    public UserPresenter(UserContract.View userView) {
        this.userView = userView;
        this.userModel = new UserModel();
    }

    @Override
    public void getUserDetails(Context context) {
        // No dialog is shown here, and neither callback of this request hides one.
        userModel.getUserDetails(context, this, this);
    }

    @Override
    public void addEnquiry(Context context, String firstName, String fatherOrSpouseName, String email,
                           String mobile, String whatsapp, String gender, String age, String address1,
                           String address2, String state, String zipCode, String city, String country,
                           String about, String categoryId, String subCategoryId, String blank1,
                           String blank2) {
        userView.showProgressDialog();
        userModel.addEnquiry(context, this, this, firstName, fatherOrSpouseName, email, mobile, whatsapp,
                gender, age, address1, address2, state, zipCode, city, country, about, categoryId,
                subCategoryId, blank1, blank2);
    }

    @Override
    public void onFinishedUserDetails(ResponseUserDetails userDetails) {
        userView.SetDatatoViewsUserDetails(userDetails);
    }

    @Override
    public void onFinishedAddEnquiry(JsonObject jsonObject) {
        // The dialog is hidden before the result is handed on, so the view handles the outcome
        // with the dialog already gone.
        userView.hideProgressDialog();
        userView.setDatatoEnquiry(jsonObject);
    }

    @Override
    public void onFailureUserDetails(String message) {
        userView.onResponseFailureuserdetails(message);
    }

    @Override
    public void onFailureAddEnquiry(String message) {
        // Hidden on failure too; otherwise the non-cancelable dialog would stay on screen.
        userView.hideProgressDialog();
        userView.onResponseFailureAddEnquiry(message);
    }
}
