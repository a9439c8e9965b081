package com.zalrirex.signupandlogin.loginmvp;

import android.content.Context;

import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.gson.JsonObject;

/**
 * Ties together the three roles of the login and signup flow so the view, presenter and model can
 * be swapped independently.
 */
public interface LoginContract {

    /**
     * Each request has one success and one failure callback here; the view should expect at most
     * one of them per call except when its own success handler throws.
     */
    interface View {

        void showProgressDialog();

        void hideProgressDialog();

        void SetDataToViewsSendOtp(ResponseSendotp sendotp);

        void onResponseFailuresendotp(String msg);


        void SetDataToViewsVerfyOtp(ResponseSendotp sendotp);

        void onResponseFailureverfyotp(String msg);


        void SetDatatoViewsCreateAccount(ResponseCreateAccount responseCreateAccount);

        void onResponseFailureCreateAccount(String msg);


        void setDataToViewsLogin(LoginSuccessResponse responseCreateAccount);

        void onResponseFailureLogin(String msg);


        void setDataToViewsForgotPassword(ForgotPasswordResponse forgot_password);

        void onResponseFailureForgotPassword(String msg);


        void setDatatoviewsSocialLogin(LoginSuccessResponse forgot_password);

        void onResponseFailuresocialLogin(String msg);


        /**
         * Social signup hands back a raw Gson JsonObject rather than a typed response, so callers
         * read its fields by name.
         */
        void setDatatoViewsSocialSignUp(JsonObject forgot_password);

        void onResponseFailureSocialSignup(String msg);


        void setDataToViewsChangePassword(ForgotPasswordResponse forgot_password);

        void onResponseFailureChangePassword(String msg);

    }


    /**
     * Presenter calls start network work and return at once; results arrive later through the View
     * callbacks.
     */
    interface Presenter {

        void sendotp(Context mContext, String mobile);

        void verfyotp(Context mContext, String i, String enter_code_of_forgot_password);

        void performLogin(Context context, String user_email, String user_password);

        void createAccount(Context mContext, String user_name, String user_email,
                           String user_password, String user_mobile, String user_Country,
                           String user_city, String gndr, String user_dob, String user_reffercode);

        void forgotPassword(Context mContext, String user_email);

        void socialLoginrequest(Context mContext, String token);

        void requestSocialsignup(Context mContext, String socId, String userName,
                                 String email, String userImage, String deviceToken, String token, String type);

        /**
         * Unlike the other calls, the auth token is passed in by the caller instead of being read
         * from stored preferences.
         */
        void changePassword(Context mContext, String authToken, String prevPassword, String currentPassword);
    }

    /**
     * Model methods take both listeners on every call, so one Model instance can serve several
     * presenters without holding state about them.
     */
    interface Model {


        /**
         * Success callbacks receive the parsed response body, which may be null if the server sent
         * an empty body.
         */
        interface OnFinishedListener {


            void onFinishedSendotp(ResponseSendotp sendotp);

            void onFinishedVerfyotp(ResponseSendotp sendotp);

            void onFinishedcreateAccount(ResponseCreateAccount responseCreateAccount);

            void onFinishedLogin(LoginSuccessResponse loginResponse);

            void onFinishedForgotPassword(ForgotPasswordResponse loginResponse);

            void onFinishedSocialLogin(LoginSuccessResponse loginResponse);

            void OnfinishedSocialSignUp(JsonObject loginResponse);

            void onFinishedChangePassword(ForgotPasswordResponse response);


        }

        /**
         * Failure callbacks receive either the server's "message" field or an exception message,
         * which can itself be null.
         */
        interface OnFailureListner {

            void onFailureSendotp(String msg);

            void onFailureVerfyotp(String msg);

            void onFailurecreateaccount(String msg);

            void onFailureLogin(String msg);

            void onFailureForgotPassword(String msg);

            void onFailureSocialLogin(String msg);

            void onFilureSocialSignup(String msg);

            void onFailureChangePassword(String msg);

        }


        void sendOtpmodel(Context context, OnFinishedListener onFinishedListener,
                          OnFailureListner onFailureListner, String mobile);

        void verfyOtpmodel(Context context, OnFinishedListener onFinishedListener,
                           OnFailureListner onFailureListner, String i, String enter_code_of_forgot_password);

        void createAccountmodel(Context context, OnFinishedListener onFinishedListener,
                                OnFailureListner onFailureListner, String user_name,
                                String user_email, String user_password, String user_mobile,
                                String user_Country, String user_city, String gndr,
                                String user_dob, String user_reffercode);

        void login(Context context, OnFinishedListener onFinishedListener,
                   OnFailureListner onFailureListner, String user_email, String user_password);

        void forgotPassword(Context context, OnFinishedListener onFinishedListener,
                            OnFailureListner onFailureListner, String user_email);

        void socialLogin(Context context, OnFinishedListener onFinishedListener,
                         OnFailureListner onFailureListner, String token);

        void socialSignup(Context mContext, OnFinishedListener onFinishedListener,
                          OnFailureListner onFailureListner, String socId, String userName,
                          String email, String userImage, String deviceToken, String token, String type);

        void changePassword(Context mContext, OnFinishedListener onFinishedListener,
                            OnFailureListner onFailureListner, String authToken,
                            String prevPassword, String currentPassword);
    }
}
