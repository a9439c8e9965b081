/*
 * Implements the profile screen's model layer as a set of one-shot REST calls. Each public method
 * builds a DataServiceProfile proxy from ApiClient, attaches the auth token read from
 * UserPreferences at that moment, logs the request URL and enqueues the call asynchronously.
 * Results come back only through the two listener objects passed in, never as return values. A 2xx
 * reply hands the parsed body to the matching onFinished callback. An HTTP error, a transport
 * failure or an exception thrown by that success callback is turned into a string and sent to the
 * matching failure callback instead. The only state kept between calls is the preferences object,
 * so several calls may be in flight at once and their callbacks can arrive in any order.
 */
package com.zalrirex.profile.profileMVP;

import android.content.Context;
import android.util.Log;

import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.interfacesdefine.DataServiceProfile;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.zalrirex.profile.models.getEducation.GetEducationResponse;
import com.zalrirex.profile.models.getExperience.ResponseGetExperience;
import com.zalrirex.retrofit.ApiClient;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request fields. Everything a call needs lives in local variables and in the
 * anonymous Callback, which captures the final listener parameters and outlives the method that
 * created it.
 */
public class ProfileModel implements ProfileContract.Model {

    /**
     * Source of the auth token. It is read again on every call, so a token saved after this model
     * was built is used by the next request without creating a new model.
     */
    UserPreferences mPreference;

    /**
     * Only sets up the preferences wrapper. No network work happens until one of the methods below
     * is called, and the Context arguments those methods take are not used by any of them.
     */
    public ProfileModel() {
        mPreference=new UserPreferencesImpl();
    }

    /**
     * Fetches the education list. Both listeners are final because the anonymous Callback captures
     * them and invokes them later, after this method has already returned.
     */
    @Override
    public void getEducation(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        // A new service proxy is created on every call. Base URL, converters and any interceptors
        // come from whatever Retrofit instance ApiClient.getClient() returns.
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The token is passed as the first argument on each call. Whether it travels as a header,
        // a field or a query value is decided by the DataServiceProfile annotations, not here.
        Call<GetEducationResponse> call = dataServiceProfileApi.getEducation(mPreference.getAuthToken());
        // call.request() builds the OkHttp request without sending it, so the final URL can be
        // logged before enqueue starts the real exchange.
        Log.wtf("URL Called", call.request().url() + "");
        // enqueue returns at once and runs the exchange in the background. Retrofit then invokes
        // exactly one of onResponse or onFailure for this call.
        call.enqueue(new Callback<GetEducationResponse>() {
            @Override
            public void onResponse(Call<GetEducationResponse> call, Response<GetEducationResponse> response) {

                // isSuccessful is true only for status codes 200 to 299. A 401 or a 500, for
                // example, goes to the error branch below, not to onFailure.
                if (response.isSuccessful()) {

                    try {
                        // The try also wraps the presenter's own handling of the body. If that
                        // code throws, for example on a null or partly filled body, the same
                        // request is also reported to onFailureGetEducation with the exception
                        // message.
                        onFinishedListener.onFinishedGetEducation(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetEducation(e.getMessage());
                    }


                } else {
                    // json stays null when the error body cannot be read, and that null is what
                    // selects the fallback message further down.
                    String json = null;
                    try {
                        // string() drains and closes the one-shot error stream, so the error body
                        // can be read only once per response.
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The raw reply is logged before parsing, so it is visible even when it turns
                    // out not to be JSON.
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        // Example: an error body {"message":"Token expired"} yields the message
                        // "Token expired". A body without a "message" key makes getString throw
                        // JSONException, and that exception's own text is reported instead.
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            // This fixed text is used whenever the error body could not be read.
                            // Every method in this class uses the same text for that case.
                            message = "Unable to Change Password!";
                        }

                        // Reached both with a parsed server message and with the fallback text.
                        // Only a parse error takes the catch branch instead.
                        onFailureListner.onFailureGetEducation(message);

                    } catch (JSONException e) {
                        // Non-JSON bodies, such as an HTML error page, also end up here. The
                        // listener then gets the parser's message rather than any text from the
                        // server.
                        e.printStackTrace();
                        onFailureListner.onFailureGetEducation(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetEducationResponse> call, Throwable t) {
                // Reached on transport problems such as no connection or a timeout, and when
                // Retrofit cannot convert a successful body. Throwable.getMessage may return null,
                // so the failure callback can receive a null string.
                onFailureListner.onFailureGetEducation(t.getMessage());
            }
        });
    }

    /**
     * Sends a new education entry. The five strings are handed to the service method by position,
     * so their order here must match the DataServiceProfile declaration; the parameter names do
     * not matter.
     */
    @Override
    public void addEducation(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String courseName, String courseType, String grade, String institute, String yearOfCompletion) {

        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The reply stays a raw Gson JsonObject, so the presenter reads whatever fields it needs
        // from it itself.
        Call<JsonObject> call = dataServiceProfileApi.addeducation(mPreference.getAuthToken(), courseName, courseType, grade, institute, yearOfCompletion);
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        // A 204 or 205 reply reaches this line with a null body, because Retrofit
                        // skips conversion for those codes.
                        onFinishedListener.onFinishedAddEducation(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureAddEducation(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureAddEducation(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureAddEducation(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure here means the server may or may not have stored the entry; nothing is
                // retried, and the listener only gets the message text.
                onFailureListner.onFailureAddEducation(t.getMessage());
            }
        });

    }

    /**
     * Removes one education record by its server id. The id is passed through unchecked, so an
     * empty or unknown id is judged only by the server, and its error message then reaches
     * onFailureDeleteEducation.
     */
    @Override
    public void deleteEducation(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String id) {

        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // Only the token and the id are sent. The record itself is identified entirely by that id
        // string.
        Call<JsonObject> call = dataServiceProfileApi.deleteEducation(mPreference.getAuthToken(), id);
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        // The delete reply is passed on as-is. Whether the record actually
                        // disappeared is up to the presenter to read from it, or to confirm with a
                        // later getEducation call.
                        onFinishedListener.onFinishedDeleteEducation(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureDeleteEducation(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureDeleteEducation(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureDeleteEducation(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures of the delete are reported with no distinction from HTTP
                // errors apart from the message text.
                onFailureListner.onFailureDeleteEducation(t.getMessage());
            }
        });

    }

    /**
     * Sends every field of the record named by id. Unchanged fields are sent too, because the
     * service method takes all of them by position in this order.
     */
    @Override
    public void updateEducation(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String id, String courseName, String courseType, String grade, String institute, String yearOfCompletion) {

        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The id comes first after the token, followed by the same five fields in the same order
        // as addEducation.
        Call<JsonObject> call = dataServiceProfileApi.updateEducation(mPreference.getAuthToken(), id, courseName, courseType, grade, institute, yearOfCompletion);
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedUpdateEducation(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureUpdateEducation(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        // The update and add flows share the same error parsing but report through
                        // their own failure callbacks, so the presenter can tell which action
                        // failed.
                        onFailureListner.onFailureUpdateEducation(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureUpdateEducation(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailureListner.onFailureUpdateEducation(t.getMessage());
            }
        });

    }

    /**
     * Sends the basic profile fields. dateOfBirth and pinCode are passed as strings in whatever
     * format the caller built, with no parsing or validation here.
     */
    @Override
    public void updateProfilebasicdetails(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String name, String address, String city, String state, String pinCode, String dateOfBirth) {

        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The six values follow the token in the order name, address, city, state, pinCode,
        // dateOfBirth. Swapping two of them would send them under the wrong fields without any
        // error here.
        Call<JsonObject> call = dataServiceProfileApi.updateprofilebasicdetails(mPreference.getAuthToken(), name, address, city, state, pinCode, dateOfBirth);
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        // Success is reported as onFinishedBasicDetails with the raw JsonObject
                        // reply.
                        onFinishedListener.onFinishedBasicDetails(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureBasicDetails(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureBasicDetails(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureBasicDetails(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No request data is kept, so after a failure the caller must resubmit the values
                // itself.
                onFailureListner.onFailureBasicDetails(t.getMessage());
            }
        });

    }


    /**
     * Sends the old and new password to the server. No comparison or strength check happens here,
     * so a wrong old password is reported only through the server's error message.
     */
    @Override
    public void changePassword(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner,
                               String oldpassword, String newpassword) {

        DataServiceProfile dataServiceChangePassword = ApiClient.getClient().create(DataServiceProfile.class);

        // Both passwords are handed to the service method as plain strings. How they are encoded
        // in the request is set by the DataServiceProfile annotations.
        Call<JsonObject> call = dataServiceChangePassword.changePassword(mPreference.getAuthToken(), oldpassword, newpassword);
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedChangePassword(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureChangePassword(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        // For a rejected change, the server's "message" text is what the user ends
                        // up seeing, unless the body was unreadable or not JSON.
                        onFailureListner.onFailureChangePassword(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureChangePassword(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A timeout here leaves it unknown whether the server applied the change. The
                // listener gets only the exception message.
                onFailureListner.onFailureChangePassword(t.getMessage());

            }
        });


    }




    /**
     * Fetches the experience list. The body is converted into ResponseGetExperience by the
     * Retrofit converter before it reaches the listener.
     */
    @Override
    public void getExperience(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // Only the token is sent, so the list returned is whatever the server ties to that token.
        Call<ResponseGetExperience> call = dataServiceProfileApi.getExperience(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<ResponseGetExperience>() {
            @Override
            public void onResponse(Call<ResponseGetExperience> call, Response<ResponseGetExperience> response) {

                if (response.isSuccessful()) {

                    try {
                        // Exceptions thrown while the presenter handles the list are redirected to
                        // onFailureGetExperience, like in the other methods.
                        onFinishedListener.onFinishedGetExperience(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetExperience(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureGetExperience(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetExperience(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseGetExperience> call, Throwable t) {
                onFailureListner.onFailureGetExperience(t.getMessage());
            }
        });
    }

    /**
     * Sends a new experience entry. fromDate and totalExperience are free-form strings and are not
     * checked against each other here.
     */
    @Override
    public void addExperience(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String companyName, String areaOfExpertise, String designation, String fromDate, String totalExperience) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // Positional order: token, companyName, areaOfExpertise, designation, fromDate,
        // totalExperience.
        Call<JsonObject> call = dataServiceProfileApi.addexperience(mPreference.getAuthToken(), companyName, areaOfExpertise, designation, fromDate, totalExperience);
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedAddExperience(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failure reports for this method go to onFilureAddExperience, while
                        // success goes to onFinishedAddExperience.
                        onFailureListner.onFilureAddExperience(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFilureAddExperience(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFilureAddExperience(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures use the same onFilureAddExperience callback as HTTP errors.
                onFailureListner.onFilureAddExperience(t.getMessage());
            }
        });
    }

    /**
     * Removes one experience record by id. As with deleteEducation, an empty or stale id is
     * rejected only by the server.
     */
    @Override
    public void deleteExperience(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String id) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The proxy call carries just the token and the id.
        Call<JsonObject> call = dataServiceProfileApi.deleteExperience(mPreference.getAuthToken(), id);
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedDeleteExperience(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureDeleteExperience(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureDeleteExperience(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureDeleteExperience(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No retry is attempted, so a failed delete leaves the record as it was on the
                // server, unless the request actually arrived before the connection dropped.
                onFailureListner.onFailureDeleteExperience(t.getMessage());
            }
        });
    }

    /**
     * Sends every field of the experience record named by id. The method name updateExperiecne
     * must stay as spelled, because it overrides the contract's declaration.
     */
    @Override
    public void updateExperiecne(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String id, String companyName, String areaOfExpertise, String designation, String fromDate, String totalExperience) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The id comes first after the token, then the same five fields in the same order as
        // addExperience.
        Call<JsonObject> call = dataServiceProfileApi.updateExperience(mPreference.getAuthToken(), id, companyName, areaOfExpertise, designation, fromDate, totalExperience);
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedUpdateExperience(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureUpdateExperience(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        // The server message, the fallback text or a JSON parse message all go to
                        // onFailureUpdateExperience.
                        onFailureListner.onFailureUpdateExperience(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureUpdateExperience(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailureListner.onFailureUpdateExperience(t.getMessage());
            }
        });

    }

    /**
     * Fetches the list of document types the server accepts, parsed into GetDocumentTypeResponse.
     */
    @Override
    public void getDocumentTypes(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        DataServiceProfile dataDocumentUpload = ApiClient.getClient().create(DataServiceProfile.class);

        // Only the token is sent, so the list can differ from one user to another only if the
        // server decides so.
        Call<GetDocumentTypeResponse> call = dataDocumentUpload.getDocumentType(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<GetDocumentTypeResponse>() {
            @Override
            public void onResponse(Call<GetDocumentTypeResponse> call, Response<GetDocumentTypeResponse> response) {
                if (response.isSuccessful()) {

                    try {
                        // The parsed type list is handed to onFinishedGetDocumentType, which
                        // getUploadedDocument also uses.
                        onFinishedListener.onFinishedGetDocumentType(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetDocumentType(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureGetDocumentType(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetDocumentType(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetDocumentTypeResponse> call, Throwable t) {
                onFailureListner.onFailureGetDocumentType(t.getMessage());
            }
        });
    }

    /**
     * Lists the user's uploaded documents, but reports through the same onFinishedGetDocumentType
     * and onFailureGetDocumentType pair as getDocumentTypes, and parses into the same
     * GetDocumentTypeResponse type. A listener that starts both requests cannot tell from the
     * callback which one answered.
     */
    @Override
    public void getUploadedDocument(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        DataServiceProfile dataDocumentUpload = ApiClient.getClient().create(DataServiceProfile.class);

        // Only the service method differs from getDocumentTypes. The token handling, error parsing
        // and callbacks are the same.
        Call<GetDocumentTypeResponse> call = dataDocumentUpload.getUploadedDocuments(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<GetDocumentTypeResponse>() {
            @Override
            public void onResponse(Call<GetDocumentTypeResponse> call, Response<GetDocumentTypeResponse> response) {
                if (response.isSuccessful()) {

                    try {
                        // The uploaded list arrives in the same callback as the type list, so it
                        // is the caller's job to know which request is outstanding.
                        onFinishedListener.onFinishedGetDocumentType(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetDocumentType(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureGetDocumentType(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureGetDocumentType(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetDocumentTypeResponse> call, Throwable t) {
                onFailureListner.onFailureGetDocumentType(t.getMessage());
            }
        });
    }

    /**
     * Removes one uploaded document by documentId. The id is sent as given, with no check against
     * the last uploaded list.
     */
    @Override
    public void deleteDocument(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, String documentId) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The token and documentId are the only data sent.
        Call<JsonObject> call = dataServiceProfileApi.deleteDocument(mPreference.getAuthToken(), documentId);
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedDeleteDocument(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures of this method are reported as onFailedDeleteDocument, while
                        // its success callback is onFinishedDeleteDocument.
                        onFailureListner.onFailedDeleteDocument(e.getMessage());
                    }


                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailedDeleteDocument(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailedDeleteDocument(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailureListner.onFailedDeleteDocument(t.getMessage());
            }
        });
    }

    /**
     * Uploads the file at filePath together with its document type, as one multipart request.
     * Neither argument may be null: new File(null) and RequestBody.create with null content both throw
     * before any request is made.
     */
    @Override
    public void uploadFile(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner,String docName ,String filePath) {
        // The proxy is built before the file parts, so each upload gets its own proxy, like every
        // other call here.
        DataServiceProfile dataDocumentUpload = ApiClient.getClient().create(DataServiceProfile.class);

        // No existence check is made here. A missing or unreadable path surfaces only when OkHttp
        // streams the file during sending, and that IOException reaches onFailure.
        File file = new File(filePath);
        // The file part declares multipart/form-data as its own content type. Its bytes are read
        // from disk only when the request is written, so the file must stay in place until the
        // upload finishes.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server sees the file under the form field "attachment", with the last path segment
        // as its filename. For example, /sdcard/docs/id.pdf is sent as filename id.pdf.
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);

        // The document type goes as its own text/plain part alongside the file.
        RequestBody documentType = RequestBody.create(MediaType.parse("text/plain"), docName);

        // Part order in the request follows the service method's parameter order: token, then
        // document type, then file.
        Call<JsonObject> call = dataDocumentUpload.uploadFile(mPreference.getAuthToken(),  documentType, body);
        // The logged URL carries no file data; the multipart body is only built into the request,
        // not printed.
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        // Success is reported as onFinishedUploadDocumentType, while every failure
                        // path of this method uses onFailureUploadImage.
                        onFinishedListener.onFinishedUploadDocumentType(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureUploadImage(e.getMessage());
                    }

                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        // An upload rejected by the server, for example for size or type, arrives
                        // here with the server's "message" text when one is present.
                        onFailureListner.onFailureUploadImage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureUploadImage(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailureListner.onFailureUploadImage(t.getMessage());
            }
        });

    }

    /**
     * Loads the user's details and reports them through the autofill callbacks.
     * getUserdetails_profile below calls the same endpoint and differs only in which listener
     * methods it invokes, so one kind of reply can be handled in two ways.
     */
    @Override
    public void getUserdetails(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // Calls the same getUserdetails service method as getUserdetails_profile, parsed into
        // ResponseUserDetails.
        Call<ResponseUserDetails> call = dataServiceProfileApi.getUserdetails(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<ResponseUserDetails>() {
            @Override
            public void onResponse(Call<ResponseUserDetails> call, Response<ResponseUserDetails> response) {

                if (response.isSuccessful()) {

                    try {
                        onFinishedListener.onFinishedUserdetailsautofill(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions thrown by the autofill handling go to
                        // onFailureuserdetailautofill, not to the _profile failure callback.
                        onFailureListner.onFailureuserdetailautofill(e.getMessage());
                    }
                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureuserdetailautofill(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureuserdetailautofill(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUserDetails> call, Throwable t) {
                onFailureListner.onFailureuserdetailautofill(t.getMessage());
            }
        });


    }

    /**
     * Same request as getUserdetails, but it reports through the _profile callbacks, so a
     * presenter can keep the two uses apart even if both requests are in flight.
     */
    @Override
    public void getUserdetails_profile(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The endpoint and token are the same as in getUserdetails. Only the callbacks below
        // differ.
        Call<ResponseUserDetails> call = dataServiceProfileApi.getUserdetails(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<ResponseUserDetails>() {
            @Override
            public void onResponse(Call<ResponseUserDetails> call, Response<ResponseUserDetails> response) {

                if (response.isSuccessful()) {

                    try {
                        // The same ResponseUserDetails body goes to
                        // onFinishedUserdetailsautofill_profile.
                        onFinishedListener.onFinishedUserdetailsautofill_profile(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureuserdetailautofill_profile(e.getMessage());
                    }
                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureuserdetailautofill_profile(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureuserdetailautofill_profile(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUserDetails> call, Throwable t) {
                onFailureListner.onFailureuserdetailautofill_profile(t.getMessage());
            }
        });


    }

    /**
     * Takes an already built multipart part, unlike uploadFile, which builds its own. The part's
     * field name, filename and media type are all the caller's choice.
     */
    @Override
    public void profileimageupload(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner, MultipartBody.Part body) {
        DataServiceProfile dataServiceProfileApi = ApiClient.getClient().create(DataServiceProfile.class);

        // The part is passed to the service method as received, with nothing else added besides
        // the token.
        Call<JsonObject> call = dataServiceProfileApi.imageuploadprofile(mPreference.getAuthToken(),body);
        Log.wtf("URL Called", call.request().url() + "");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        // The raw JsonObject reply goes to onFinishedimageupload. Any exception
                        // from that callback is turned into an onFailureimageupload report.
                        onFinishedListener.onFinishedimageupload(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureimageupload(e.getMessage());
                    }
                } else {
                    String json = null;
                    try {
                        json = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + json);
                    String message = null;
                    try {
                        if (json != null) {
                            JSONObject myjson = new JSONObject(json);
                            message = myjson.getString("message");
                        } else {
                            message = "Unable to Change Password!";
                        }

                        onFailureListner.onFailureimageupload(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureimageupload(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // As in every method here, a transport failure is reported only by its message,
                // which may be null.
                onFailureListner.onFailureimageupload(t.getMessage());
            }
        });


    }
}
