/*
 * Builds each request from the shared Retrofit client with the token read from preferences, queues
 * it, and routes the outcome to one of the two listeners it was handed. A 2xx answer passes its
 * parsed body on unchanged, any other status goes to the failure listener through errorMessage,
 * and a transport failure passes the exception's message on.
 */
package com.zalrirex.homepage.userdetails.usermvp;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.interfacesdefine.DataServiceHome;
import com.zalrirex.interfacesdefine.DataServiceProfile;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.retrofit.ApiClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the user's details and sends the enquiry, both with the stored auth token. A non-2xx
 * answer is reported with the "message" of its JSON error body.
 */
public class UserModel implements UserContract.Model {

    /**
     * The token is read from here inside each request method, not once when the model is created.
     */
    UserPreferences mPreference = new UserPreferencesImpl();

    @Override
    public void getUserDetails(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {
        Call<ResponseUserDetails> call = ApiClient.getClient().create(DataServiceProfile.class).getUserdetails(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");
        // enqueue sends the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the listeners may touch views.
        call.enqueue(new Callback<ResponseUserDetails>() {
            @Override
            public void onResponse(Call<ResponseUserDetails> call, Response<ResponseUserDetails> response) {
                // isSuccessful covers codes 200 to 299. body() can still be null, for example on a
                // 204, and is passed on as it is.
                if (response.isSuccessful()) {
                    onFinishedListener.onFinishedUserDetails(response.body());
                } else {
                    // For example, a 401 whose body is {"message":"Unauthorized"} reaches the
                    // listener as "Unauthorized".
                    onFailureListner.onFailureUserDetails(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseUserDetails> call, Throwable t) {
                // Covers network failures and bodies that can't be converted. t.getMessage() may
                // be null, and that null is passed on to the view.
                onFailureListner.onFailureUserDetails(t.getMessage());
            }
        });
    }

    @Override
    public void addEnquiry(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner,
                           String firstName, String fatherOrSpouseName, String email, String mobile,
                           String whatsapp, String gender, String age, String address1, String address2,
                           String state, String zipCode, String city, String country, String about,
                           String categoryId, String subCategoryId, String blank1, String blank2) {
        // The values go to the endpoint in the order in which DataServiceHome.addEnquiry declares
        // its form fields.
        Call<JsonObject> call = ApiClient.getClient().create(DataServiceHome.class).addEnquiry(mPreference.getAuthToken(),
                firstName, fatherOrSpouseName, email, mobile, whatsapp, gender, age, address1, address2,
                state, zipCode, city, country, about, categoryId, subCategoryId, blank1, blank2);
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    onFinishedListener.onFinishedAddEnquiry(response.body());
                } else {
                    onFailureListner.onFailureAddEnquiry(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailureListner.onFailureAddEnquiry(t.getMessage());
            }
        });
    }

    /**
     * Reads the error body once, since string() consumes it, and returns its "message" value. If
     * the body isn't JSON or lacks that key, the JSONException's own text is returned instead; a
     * failed read returns the IOException's text.
     */
    private static String errorMessage(Response<?> response) {
        try {
            return new JSONObject(response.errorBody().string()).getString("message");
        } catch (IOException | JSONException e) {
            return e.getMessage();
        }
    }
}
