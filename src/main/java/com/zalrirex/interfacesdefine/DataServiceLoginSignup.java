/*
 * Retrofit interface for the account flow: sending and checking a one-time code, creating an
 * account, logging in by password or by email alone, and resetting a password. Every method posts
 * form fields and returns an unsent Call; only sendotp and login also carry an Authorization
 * header.
 */
package com.zalrirex.interfacesdefine;

import com.google.gson.JsonObject;
import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Backend calls of sign-up and log-in. Each field is named for the value its caller sends there.
 */
public interface DataServiceLoginSignup {

    /**
     * The header value is sent exactly as passed, and Retrofit omits the header when authToken is
     * null.
     */
    @FormUrlEncoded
    @POST("api/sendotp")
    Call<ResponseSendotp> getsignuplogin(@Header("Authorization") String authToken,
                                         @Field("mobile") String mobile);

    /**
     * Answers with the same ResponseSendotp type as sendotp.
     */
    @FormUrlEncoded
    @POST("api/verifyotp")
    Call<ResponseSendotp> getverfiysignuplogin(@Field("mobile") String mobile,
                                               @Field("otp") String otp);

    /**
     * All nine values are strings, latitude and longitude included, so formatting the numbers is
     * up to the caller.
     */
    @FormUrlEncoded
    @POST("api/signup")
    Call<ResponseCreateAccount> createsignup(@Field("name") String name,
                                             @Field("email") String email,
                                             @Field("password") String password,
                                             @Field("mobile") String mobile,
                                             @Field("city") String city,
                                             @Field("country") String country,
                                             @Field("latitude") String latitude,
                                             @Field("longitude") String longitude,
                                             @Field("otp") String otp);

    @FormUrlEncoded
    @POST("api/login")
    Call<LoginSuccessResponse> login(@Header("Authorization") String authToken,
                                     @Field("email") String email,
                                     @Field("password") String password);

    /**
     * Only an email is sent; the answer type is shared with changePassword below.
     */
    @FormUrlEncoded
    @POST("api/forgotpassword")
    Call<ForgotPasswordResponse> forgotPassword(@Field("email") String email);

    /**
     * Sends only an email and answers with the same type as a password login.
     */
    @FormUrlEncoded
    @POST("api/sociallogin")
    Call<LoginSuccessResponse> socialgooglelogin(@Field("email") String email);

    /**
     * Returns a raw JsonObject, read by key rather than mapped to a model class.
     */
    @FormUrlEncoded
    @POST("api/socialsignup")
    Call<JsonObject> socialgoogleSignup(@Field("name") String name,
                                        @Field("email") String email);

    /**
     * Takes the code together with the new password; this posts to api/changepassword, not to the
     * profile's api/profile/changepassword.
     */
    @FormUrlEncoded
    @POST("api/changepassword")
    Call<ForgotPasswordResponse> changePassword(@Field("email") String email,
                                                @Field("otp") String otp,
                                                @Field("password") String password);
}
