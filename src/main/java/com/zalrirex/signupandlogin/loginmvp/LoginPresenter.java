/*
 * Routes login and sign-up requests between a view and a model and back again. Each request method
 * shows the view's progress dialog and passes its arguments to the model. The presenter hands
 * itself to the model twice, once as the success listener and once as the failure listener. The
 * model then calls back one onFinished or onFailure method, which hides the dialog and passes the
 * response or error message to the matching view method. The only shared state is the view
 * reference and the model, both set in the constructor.
 */
package com.zalrirex.signupandlogin.loginmvp;

import android.content.Context;

import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.gson.JsonObject;

/**
 * Implementing both model listener interfaces lets one presenter instance receive every outcome of
 * the requests it starts, so no separate callback objects are needed.
 */
public class LoginPresenter implements LoginContract.Presenter,LoginContract.Model.OnFinishedListener,LoginContract.Model.OnFailureListner {
    /**
     * Set once by the constructor and never reassigned, so all callbacks report to the view that
     * built this presenter.
     */
    private LoginContract.View loginView;
    private LoginContract.Model loginModel;

    /**
     * The model is created here rather than passed in, so each presenter owns its own LoginModel
     * and callers supply only the view.
     */
    public LoginPresenter(LoginContract.View loginView) {
        this.loginView = loginView;
        this.loginModel = new LoginModel();
    }

    @Override
    public void onFinishedVerfyotp(ResponseSendotp responseSendotp) {
        // The dialog is hidden before the result is delivered, so the view's result handler runs
        // with the progress dialog already closed.
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.SetDataToViewsVerfyOtp(responseSendotp);
    }

    @Override
    public void onFinishedSendotp(ResponseSendotp responseSendotp) {
        if (loginView !=null)
            loginView.hideProgressDialog();
        loginView.SetDataToViewsSendOtp(responseSendotp);
    }

    @Override
    public void onFinishedcreateAccount(ResponseCreateAccount responseCreateAccount) {
        if (loginView !=null)
            loginView.hideProgressDialog();
        loginView.SetDatatoViewsCreateAccount(responseCreateAccount);
    }

    @Override
    public void onFinishedLogin(LoginSuccessResponse response) {
         if (loginView != null)
             loginView.hideProgressDialog();
        loginView.setDataToViewsLogin(response);
    }

    @Override
    public void onFinishedForgotPassword(ForgotPasswordResponse response) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.setDataToViewsForgotPassword(response);
    }

    @Override
    public void onFinishedSocialLogin(LoginSuccessResponse loginSuccessResponse) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.setDatatoviewsSocialLogin(loginSuccessResponse);
    }

    /**
     * Unlike the other success callbacks, social sign-up hands the view a raw Gson JsonObject
     * rather than a typed response model.
     */
    @Override
    public void OnfinishedSocialSignUp(JsonObject jObj) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.setDatatoViewsSocialSignUp(jObj);
    }

    @Override
    public void onFinishedChangePassword(ForgotPasswordResponse response) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.setDataToViewsChangePassword(response);
    }

    /**
     * Failure callbacks carry only a message string and pair one-to-one with the success callbacks
     * above, each hiding the dialog first in the same way.
     */
    @Override
    public void onFailureVerfyotp(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailureverfyotp(t);
    }

    @Override
    public void onFailureSendotp(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailuresendotp(t);
    }

    @Override
    public void onFailurecreateaccount(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailureCreateAccount(t);
    }

    @Override
    public void onFailureLogin(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailureLogin(t);
    }

    @Override
    public void onFailureForgotPassword(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailureForgotPassword(t);
    }

    @Override
    public void onFailureSocialLogin(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailuresocialLogin(t);
    }

    @Override
    public void onFilureSocialSignup(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailureSocialSignup(t);
    }

    @Override
    public void onFailureChangePassword(String t) {
        if (loginView != null)
            loginView.hideProgressDialog();
        loginView.onResponseFailureChangePassword(t);
    }

    @Override
    public void verfyotp(Context context, String phoneNumber, String otp) {
        // The progress dialog is shown before the model call, so the matching callback's
        // hideProgressDialog closes the dialog opened here.
        if (loginView != null)
            loginView.showProgressDialog();
        // The presenter is passed twice, as OnFinishedListener and as OnFailureListner, and the
        // model reports through one of them.
        loginModel.verfyOtpmodel(context,LoginPresenter.this,LoginPresenter.this,phoneNumber,otp);
    }

    @Override
    public void sendotp(Context context, String phoneNumber) {
        if (loginView != null)
            loginView.showProgressDialog();
        loginModel.sendOtpmodel(context,LoginPresenter.this,LoginPresenter.this,phoneNumber);
    }

    /**
     * All ten strings are forwarded in the same order; latitude and longitude stay strings, with
     * no parsing or checking here.
     */
    @Override
    public void createAccount(Context context, String username, String useremail, String userpassword, String mobile,String city, String country, String latitude,
                              String longitude, String otp) {
        if (loginView != null)
            loginView.showProgressDialog();
        loginModel.createAccountmodel(context,LoginPresenter.this,LoginPresenter.this,username,useremail,userpassword,mobile,city,country,latitude,longitude,otp);
    }

    @Override
    public void performLogin(Context context, String email, String password) {
       if (loginView != null)
           loginView.showProgressDialog();
       loginModel.login(context,LoginPresenter.this,LoginPresenter.this,email,password);
    }

    @Override
    public void forgotPassword(Context context, String email) {
        if (loginView != null)
            loginView.showProgressDialog();
        loginModel.forgotPassword(context,LoginPresenter.this,LoginPresenter.this,email);
    }

    /**
     * Social login sends only an email, with no password, unlike performLogin.
     */
    @Override
    public void socialLoginrequest(Context context, String email) {
        if (loginView != null)
            loginView.showProgressDialog();
        loginModel.socialLogin(context,LoginPresenter.this,LoginPresenter.this,email);
    }

    /**
     * The seven sign-up strings go to socialSignup in the same order they arrive.
     */
    @Override
    public void requestSocialsignup(Context context, String fbiId, String name, String email, String mobilenumber, String dailcode, String gender, String regtype) {
        if (loginView != null)
            loginView.showProgressDialog();
        loginModel.socialSignup(context,LoginPresenter.this,LoginPresenter.this,fbiId, name,email,mobilenumber,dailcode, gender,regtype);
    }

    /**
     * All three values go to the model unchanged.
     */
    @Override
    public void changePassword(Context context, String email, String otp, String password) {
        if (loginView != null)
            loginView.showProgressDialog();
        loginModel.changePassword(context,LoginPresenter.this,LoginPresenter.this,email,otp,password);
    }
}
