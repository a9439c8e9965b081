/*
 * Defines the contract for an MVP-style authentication flow. It covers OTP send and verify,
 * account creation, email login, forgot and change password, and social login and signup. Each of
 * these eight operations has a matched set of members: a Presenter request, a Model method, a
 * success and a failure method in the two listener interfaces, and a success/failure pair on the
 * View. The Presenter request takes a Context and the user's input. The Model method also receives
 * one OnFinishedListener and one OnFailureListner. Results travel as typed response objects on
 * success and as plain message strings on failure.
 */
package com.zalrirex.signupandlogin.loginmvp;

import android.content.Context;

import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.gson.JsonObject;

public interface LoginContract {

    /**
     * Screen-side callbacks: each operation has one method that receives the parsed response and
     * one that receives a failure message string.
     */
    interface View {

        /**
         * Paired with hideProgressDialog so a caller can bracket an in-flight request; nothing in
         * the contract enforces that pairing.
         */
        void showProgressDialog();

        void hideProgressDialog();

        void SetDataToViewsSendOtp(ResponseSendotp sendotp);

        void onResponseFailuresendotp(String msg);


        /**
         * Verification reuses the ResponseSendotp type, so send and verify results share one
         * response shape.
         */
        void SetDataToViewsVerfyOtp(ResponseSendotp sendotp);

        void onResponseFailureverfyotp(String msg);


        void SetDatatoViewsCreateAccount(ResponseCreateAccount responseCreateAccount);

        void onResponseFailureCreateAccount(String msg);


        void setDataToViewsLogin(LoginSuccessResponse loginResponse);

        void onResponseFailureLogin(String msg);


        /**
         * Forgot-password results use ForgotPasswordResponse, the same type that
         * setDataToViewsChangePassword receives.
         */
        void setDataToViewsForgotPassword(ForgotPasswordResponse forgot_password);

        void onResponseFailureForgotPassword(String msg);


        /**
         * Social login delivers the same LoginSuccessResponse type as email login, so a screen
         * gets one shape from either login path.
         */
        void setDatatoviewsSocialLogin(LoginSuccessResponse loginResponse);

        void onResponseFailuresocialLogin(String msg);


        /**
         * Social signup hands over a raw Gson JsonObject rather than a typed model, leaving field
         * extraction to the receiver.
         */
        void setDatatoViewsSocialSignUp(JsonObject socialSignup);

        void onResponseFailureSocialSignup(String msg);


        void setDataToViewsChangePassword(ForgotPasswordResponse response);

        void onResponseFailureChangePassword(String msg);

    }


    /**
     * Entry points for user actions. Every method takes a Context first and plain String inputs,
     * so values such as latitude and longitude arrive as text.
     */
    interface Presenter {

        void sendotp(Context mContext, String mobile);

        void verfyotp(Context mContext, String mobile, String otp);

        void performLogin(Context context, String user_email, String user_password);

        /**
         * The nine string values match the trailing parameters of Model.createAccountmodel in the
         * same order, ending with the otp.
         */
        void createAccount(Context mContext, String user_name, String user_email,
                           String user_password, String user_mobile, String user_city,
                           String user_country, String latitude, String longitude, String otp);

        void forgotPassword(Context mContext, String user_email);

        void socialLoginrequest(Context mContext, String email);

        void requestSocialsignup(Context mContext, String socId, String userName,
                                 String email, String userImage, String deviceToken, String token, String type);

        void changePassword(Context mContext, String email, String otp, String password);
    }

    /**
     * Data-access side. Each method only starts the work and reports later through the listener
     * objects passed in, so nothing is returned.
     */
    interface Model {


        /**
         * Success callbacks, one per operation. Verify OTP reuses ResponseSendotp, and forgot and
         * change password share ForgotPasswordResponse.
         */
        interface OnFinishedListener {


            void onFinishedSendotp(ResponseSendotp sendotp);

            void onFinishedVerfyotp(ResponseSendotp sendotp);

            void onFinishedcreateAccount(ResponseCreateAccount responseCreateAccount);

            void onFinishedLogin(LoginSuccessResponse loginResponse);

            void onFinishedForgotPassword(ForgotPasswordResponse response);

            void onFinishedSocialLogin(LoginSuccessResponse loginResponse);

            void OnfinishedSocialSignUp(JsonObject socialSignup);

            void onFinishedChangePassword(ForgotPasswordResponse response);


        }

        /**
         * Failure callbacks, one per operation. Each takes a message that may come from the
         * server's error body, a JSON parsing error or a transport error.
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
                           OnFailureListner onFailureListner, String mobile, String otp);

        void createAccountmodel(Context context, OnFinishedListener onFinishedListener,
                                OnFailureListner onFailureListner, String user_name,
                                String user_email, String user_password, String user_mobile,
                                String user_city, String user_country, String latitude,
                                String longitude, String otp);

        void login(Context context, OnFinishedListener onFinishedListener,
                   OnFailureListner onFailureListner, String user_email, String user_password);

        void forgotPassword(Context context, OnFinishedListener onFinishedListener,
                            OnFailureListner onFailureListner, String user_email);

        void socialLogin(Context context, OnFinishedListener onFinishedListener,
                         OnFailureListner onFailureListner, String email);

        /**
         * The seven trailing strings follow the same order as Presenter.requestSocialsignup, so a
         * presenter can pass them straight through.
         */
        void socialSignup(Context mContext, OnFinishedListener onFinishedListener,
                          OnFailureListner onFailureListner, String socId, String userName,
                          String email, String userImage, String deviceToken, String token, String type);

        void changePassword(Context mContext, OnFinishedListener onFinishedListener,
                            OnFailureListner onFailureListner, String email,
                            String otp, String password);
    }
}
