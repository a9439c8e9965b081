/*
 * Implements the Model side of the login contract by turning each request into a Retrofit call on
 * DataServiceLoginSignup. It reports the outcome asynchronously through the listener pair passed
 * in. Every method follows the same path: build the call, log its URL and enqueue it. A 2xx
 * response then has its parsed body handed to the OnFinishedListener. A non-2xx response has its
 * error body read as JSON, and the "message" field goes to the OnFailureListner. Transport errors
 * go to the failure listener with the Throwable's message. The only shared state is a
 * UserPreferences instance: sendOtpmodel and login read an auth token from it, and successful
 * email or social logins write the user's name to it.
 */
package com.zalrirex.signupandlogin.loginmvp;

import android.content.Context;
import android.util.Log;

import com.zalrirex.interfacesdefine.DataServiceLoginSignup;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.retrofit.ApiClient;
import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel implements LoginContract.Model {

    /**
     * Created once per LoginModel. The anonymous callbacks below use this same object, so the name
     * saved after a login lands in the object that supplies the auth token.
     */
    UserPreferences mPreference = new UserPreferencesImpl();


    /**
     * Verifies a mobile/OTP pair. Unlike sendOtpmodel and login, this request carries no auth
     * token, and success arrives as a ResponseSendotp.
     */
    @Override
    public void verfyOtpmodel(Context context, final OnFinishedListener onFinishedListener,
                              final OnFailureListner onFailureListner, String mobile, String otp) {

        // A fresh service proxy is created on every call from whatever ApiClient.getClient
        // returns.
        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        Call<ResponseSendotp> call = dataService.getverfiysignuplogin(mobile, otp);
        // call.request() only builds the HTTP request so its URL can be logged; no network traffic
        // happens until enqueue.
        Log.wtf("##### URL Called", "" + call.request().url());

        // enqueue returns immediately and the callback methods run after the request completes,
        // which is why results are delivered only through the listeners.
        call.enqueue(new Callback<ResponseSendotp>() {
            @Override
            public void onResponse(Call<ResponseSendotp> call, Response<ResponseSendotp> response) {

                // isSuccessful is true only for HTTP status 200 to 299. Any other status, such as
                // 401 or 500, takes the error-body branch.
                if (response.isSuccessful()) {
                    try {
                        Log.d("GetCartModel ", "" + response.body().toString());
                        // The body is dereferenced for logging before the listener is called. A
                        // null body therefore throws here and is reported through
                        // onFailureVerfyotp instead of reaching onFinishedVerfyotp.
                        onFinishedListener.onFinishedVerfyotp(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception thrown by the success listener itself is also caught here,
                        // so onFailureVerfyotp can fire after onFinishedVerfyotp has already
                        // started.
                        onFailureListner.onFailureVerfyotp(e.getMessage());

                    }
                } else {

                    // Stays null when the error body cannot be read.
                    String jsonString = null;
                    try {
                        // OkHttp's string() consumes the error body, so it can be read only once
                        // per response.
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {

                        // Expects a JSON object as the error body. For example, a 400 reply with
                        // body {"message":"Bad input"} sends "Bad input" to the failure listener.
                        JSONObject jobj = new JSONObject(jsonString);
                        onFailureListner.onFailureVerfyotp(jobj.getString("message"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON, or a JSON object without a "message" key,
                        // raises JSONException, and the parser's own message is forwarded instead.
                        onFailureListner.onFailureVerfyotp(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseSendotp> call, Throwable t) {
                // Retrofit calls this for network errors or unexpected exceptions while building
                // the request or handling the response. getMessage may return null, and that null
                // is passed on as is.
                onFailureListner.onFailureVerfyotp(t.getMessage());

            }
        });

    }

    /**
     * Requests an OTP for a mobile number. The stored auth token is read at call time and sent
     * along with the number.
     */
    @Override
    public void sendOtpmodel(Context context, final OnFinishedListener onFinishedListener,
                             final OnFailureListner onFailureListner, String mobile_no) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        Call<ResponseSendotp> call = dataService.getsignuplogin(mPreference.getAuthToken(), mobile_no);
        Log.wtf("URL Called", "" + call.request().url());

        call.enqueue(new Callback<ResponseSendotp>() {
            @Override
            public void onResponse(Call<ResponseSendotp> call, Response<ResponseSendotp> response) {

                // Same success and error handling as verfyOtpmodel, routed to the send-OTP
                // callbacks.
                if (response.isSuccessful()) {
                    try {
                        Log.d("GetCartModel ", "" + response.body().toString());
                        onFinishedListener.onFinishedSendotp(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureSendotp(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {

                        JSONObject jobj = new JSONObject(jsonString);
                        onFailureListner.onFailureSendotp(jobj.getString("message"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureSendotp(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseSendotp> call, Throwable t) {
                // A timeout or lost connection ends here rather than in onResponse.
                onFailureListner.onFailureSendotp(t.getMessage());

            }
        });


    }

    /**
     * Registers a new account. All nine values are passed to createsignup in the order received,
     * with no checks here.
     */
    @Override
    public void createAccountmodel(Context mContext, final OnFinishedListener onFinishedListener,
                                   final OnFailureListner onFailureListner, String user_name,
                                   String user_email, String user_password, String user_mobile,
                                   String user_city, String user_country, String latitude,
                                   String longitude, String otp) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        // The argument order must match the createsignup declaration, because every value is a
        // String and a swap would still compile.
        Call<ResponseCreateAccount> call = dataService.createsignup(user_name, user_email,
                user_password, user_mobile, user_city, user_country, latitude, longitude, otp);
        Log.wtf("URL Called", "" + call.request().url());

        call.enqueue(new Callback<ResponseCreateAccount>() {
            @Override
            public void onResponse(Call<ResponseCreateAccount> call, Response<ResponseCreateAccount> response) {

                if (response.isSuccessful()) {
                    try {
                        Log.d("GetCartModel ", "" + response.body().toString());
                        onFinishedListener.onFinishedcreateAccount(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailurecreateaccount(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {

                        JSONObject jobj = new JSONObject(jsonString);
                        // Error-message extraction works the same way as in the OTP methods.
                        onFailureListner.onFailurecreateaccount(jobj.getString("message"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailurecreateaccount(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseCreateAccount> call, Throwable t) {
                // Transport failures report the Throwable's message, which may be null.
                onFailureListner.onFailurecreateaccount(t.getMessage());

            }
        });


    }

    /**
     * Logs in with email and password plus the stored auth token. On success it also saves the
     * returned user name before notifying the listener.
     */
    @Override
    public void login(Context context, final OnFinishedListener onFinishedListener,
                      final OnFailureListner onFailureListner, String user_email, String user_password) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        // The token is fetched each time this method runs, so a token stored after the LoginModel
        // was created is still used.
        Call<LoginSuccessResponse> call = dataService.login(mPreference.getAuthToken(), user_email, user_password);
        Log.wtf("URL Called", "" + call.request().url());

        call.enqueue(new Callback<LoginSuccessResponse>() {
            @Override
            public void onResponse(Call<LoginSuccessResponse> call, Response<LoginSuccessResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        Log.d("login ", "" + response.body().toString());
                        // The name is stored before onFinishedLogin runs, so the listener can read
                        // it from preferences. If getData() returns null, this throws and no name
                        // is stored. The failure callback then gets the exception message instead
                        // of a login result.
                        mPreference.setUserName(response.body().getData().getName());
                        onFinishedListener.onFinishedLogin(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureLogin(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Logs the raw error text, which prints as "null" when the body could not be
                    // read.
                    Log.d("string json", "jsonstring" + jsonString);


                    try {
                        String errorMessage;
                        // When the error body is null, parsing is skipped and the fixed fallback
                        // message is sent. Otherwise the body's "message" field is used.
                        if (jsonString != null) {
                            JSONObject jobj = new JSONObject(jsonString);
                            errorMessage = jobj.getString("message");
                        } else {
                            errorMessage = "Unable to Login!";
                        }
                        onFailureListner.onFailureLogin(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureLogin(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginSuccessResponse> call, Throwable t) {
                // Network and conversion failures are reported with the Throwable's message.
                onFailureListner.onFailureLogin(t.getMessage());

            }
        });

    }

    /**
     * Requests a password reset for an email. No auth token is sent, and nothing is stored on
     * success.
     */
    @Override
    public void forgotPassword(Context context, final OnFinishedListener onFinishedListener,
                               final OnFailureListner onFailureListner, String user_email) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        Call<ForgotPasswordResponse> call = dataService.forgotPassword(user_email);
        Log.wtf("URL Called", "" + call.request().url());

        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        Log.d("login ", "" + response.body().toString());
                        onFinishedListener.onFinishedForgotPassword(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureForgotPassword(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("string json", "jsonstring" + jsonString);


                    try {
                        String errorMessage;
                        // Same null check as in login: an unreadable error body yields the fixed
                        // fallback text, otherwise the body's "message" field is used.
                        if (jsonString != null) {
                            JSONObject jobj = new JSONObject(jsonString);
                            errorMessage = jobj.getString("message");
                        } else {
                            errorMessage = "Unable to Login!";
                        }
                        onFailureListner.onFailureForgotPassword(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureForgotPassword(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                onFailureListner.onFailureForgotPassword(t.getMessage());

            }
        });

    }

    /**
     * Social login. Success handling matches login, including storing the user name before the
     * listener is called.
     */
    @Override
    public void socialLogin(Context mContext, final OnFinishedListener onFinishedListener,
                            final OnFailureListner onFailureListner, String email) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        // Only the email is sent; the server identifies the user from it.
        Call<LoginSuccessResponse> call = dataService.socialgooglelogin(email);
        Log.wtf("URL Called", "" + call.request().url());

        call.enqueue(new Callback<LoginSuccessResponse>() {
            @Override
            public void onResponse(Call<LoginSuccessResponse> call, Response<LoginSuccessResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        Log.d("login ", "" + response.body().toString());
                        // A response whose data is missing throws here and is reported as a
                        // social-login failure, so the name is left unchanged.
                        mPreference.setUserName(response.body().getData().getName());
                        onFinishedListener.onFinishedSocialLogin(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureSocialLogin(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("string json", "jsonstring" + jsonString);


                    try {
                        String errorMessage;
                        if (jsonString != null) {
                            JSONObject jobj = new JSONObject(jsonString);
                            errorMessage = jobj.getString("message");
                        } else {
                            errorMessage = "Unable to Login!";
                        }
                        onFailureListner.onFailureSocialLogin(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureSocialLogin(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginSuccessResponse> call, Throwable t) {
                onFailureListner.onFailureSocialLogin(t.getMessage());

            }
        });

    }

    /**
     * Social signup. The server's reply is passed on as an untyped JsonObject, and nothing is
     * written to preferences.
     */
    @Override
    public void socialSignup(Context mContext, final OnFinishedListener onFinishedListener,
                             final OnFailureListner onFailureListner, String socId, String userName,
                             String email, String userImage, String deviceToken, String token, String type) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        Call<JsonObject> call = dataService.socialgoogleSignup(socId, userName);
        Log.wtf("URL Called", "" + call.request().url());

        // The response type is a plain Gson JsonObject, so any well-formed JSON object is accepted
        // without mapping to a model class.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        // A null body, such as Retrofit returns for a 204 reply, makes toString
                        // throw. The exception message then goes to onFilureSocialSignup.
                        Log.d("login ", "" + response.body().toString());
                        onFinishedListener.OnfinishedSocialSignUp(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFilureSocialSignup(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("string json", "jsonstring" + jsonString);


                    try {
                        String errorMessage;
                        // An unreadable error body skips parsing and falls back to the fixed text.
                        if (jsonString != null) {
                            JSONObject jobj = new JSONObject(jsonString);
                            errorMessage = jobj.getString("message");
                        } else {
                            errorMessage = "Unable to Login!";
                        }
                        onFailureListner.onFilureSocialSignup(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFilureSocialSignup(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailureListner.onFilureSocialSignup(t.getMessage());

            }
        });

    }

    /**
     * Sets a new password using the email and OTP. No auth token is sent.
     */
    @Override
    public void changePassword(Context mContext, final OnFinishedListener onFinishedListener,
                               final OnFailureListner onFailureListner, String email, String
                                       otp, String password) {

        DataServiceLoginSignup dataService = ApiClient.getClient().create(DataServiceLoginSignup.class);
        Call<ForgotPasswordResponse> call = dataService.changePassword(email, otp, password);
        Log.wtf("URL Called", "" + call.request().url());

        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        // Unlike the other success paths, the body is not dereferenced first, so a
                        // null body reaches onFinishedChangePassword as null rather than becoming
                        // a failure.
                        onFinishedListener.onFinishedChangePassword(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureChangePassword(e.getMessage());

                    }
                } else {

                    String jsonString = null;
                    try {
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("string json", "jsonstring" + jsonString);


                    try {
                        String errorMessage;
                        if (jsonString != null) {
                            JSONObject jobj = new JSONObject(jsonString);
                            errorMessage = jobj.getString("message");
                        } else {
                            // Fallback text used only for this operation when the error body
                            // cannot be read.
                            errorMessage = "Unable to Change Password!";
                        }
                        onFailureListner.onFailureChangePassword(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureChangePassword(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                // Transport errors end the change-password attempt with the Throwable's message.
                onFailureListner.onFailureChangePassword(t.getMessage());
            }
        });

    }


}
