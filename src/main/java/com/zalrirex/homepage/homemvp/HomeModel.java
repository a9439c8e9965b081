/*
 * Fetches home screen categories and banner sliders with Retrofit and reports each result through
 * the listeners the caller supplies. Both calls run asynchronously with enqueue, so this method
 * returns at once and the callbacks run later on Retrofit's callback executor, which is the main
 * thread on Android by default. A successful response passes its parsed body to the finished
 * listener. An HTTP error response is turned into a message taken from the error body's "message"
 * field, and a network failure passes on the throwable's message.
 */
package com.zalrirex.homepage.homemvp;

import android.content.Context;
import android.util.Log;

import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;
import com.zalrirex.interfacesdefine.DataServiceHome;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.retrofit.ApiClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeModel implements HomeContract.Model {

    /**
     * Supplies the auth token for the slider request; the category request is sent without one.
     */
    UserPreferences mPreference = new UserPreferencesImpl();
    @Override
    public void getCategoryDetails(Context context, final OnFinishedListener onFinishedListener, final OnFailureListner onFailureListner) {

        // A new service proxy is created for each request from the shared client that
        // ApiClient.getClient returns.
        Call<ResponseCategory> call = ApiClient.getClient().create(DataServiceHome.class).getCategories();
        // The URL is available from call.request() before the call is enqueued, so it is logged
        // here before any network activity.
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<ResponseCategory>() {


            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                if (response.isSuccessful()) {
                    try {

                        // A null body makes toString throw, which is caught below and reported as
                        // a failure. If onFinishedCategory itself throws, the failure listener is
                        // also called, so one request can reach both listeners.
                        Log.d("GetCartModel ", response.body().toString() + "");
                        onFinishedListener.onFinishedCategory(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureCategory(e.getMessage());
                    }
                } else {

                    String jsonString = null;
                    try {
                        // If reading the error body fails, jsonString stays null and the fixed
                        // fallback message is used below.
                        jsonString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("string json", "jsonstring" + jsonString);

                    try {
                        // For example, the error body {"message":"Invalid request"} gives "Invalid
                        // request"; a body that is not JSON or has no "message" key throws
                        // JSONException, whose own text is passed on instead.
                        String errorMsg = jsonString != null ? new JSONObject(jsonString).getString("message") : "Unable to fetch categories!";
                        onFailureListner.onFailureCategory(errorMsg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureCategory(e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable
                    t) {
                // This covers transport problems such as no connection, timeouts or body
                // conversion errors; t.getMessage() can be null, and the listener receives it as
                // it is.
                onFailureListner.onFailureCategory(t.getMessage());
            }
        });

    }

    @Override
    public void getSliderdetails(Context context, final OnFinishedListener finishLisetener, final OnFailureListner onFailureListner) {

        // The stored auth token is passed to getSliders, which puts it on the request.
        Call<ResponseSlider> call = ApiClient.getClient().create(DataServiceHome.class).getSliders(mPreference.getAuthToken());
        Log.wtf("URL Called", call.request().url() + "");
        call.enqueue(new Callback<ResponseSlider>() {


            @Override
            public void onResponse(Call<ResponseSlider> call, Response<ResponseSlider> response) {
                if (response.isSuccessful()) {
                    try {

                        Log.d("GetCartModel ", response.body().toString() + "");
                        // As with categories, an exception thrown by the success listener is also
                        // sent to onFailureSlider.
                        finishLisetener.onFinishedSlider(response.body());

                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailureListner.onFailureSlider(e.getMessage());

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
                        // This uses the same error-body parsing as the category request, with the
                        // result sent to the slider failure callback.
                        String errorMsg = jsonString != null ? new JSONObject(jsonString).getString("message") : "Unable to fetch categories!";
                        onFailureListner.onFailureSlider(errorMsg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailureListner.onFailureSlider(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseSlider> call, Throwable t) {
                onFailureListner.onFailureSlider(t.getMessage());
            }
        });
    }
}
