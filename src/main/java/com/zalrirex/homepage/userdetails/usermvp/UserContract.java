/*
 * Three roles carry the details form's data: a Presenter call goes to the Model together with two
 * listeners, and the Model's answer comes back through one of them to reach the View. Each of the
 * two requests has its own success and failure methods on the listeners and on the View, so the
 * answers to the two requests never share a callback.
 */
package com.zalrirex.homepage.userdetails.usermvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;

/**
 * MVP contract of the details form: the user's stored details to prefill it, and the filled form
 * sent as an enquiry.
 */
public interface UserContract {

    interface View {

        void showProgressDialog();

        void hideProgressDialog();

        void SetDatatoViewsUserDetails(ResponseUserDetails userDetails);

        void onResponseFailureuserdetails(String message);

        void setDatatoEnquiry(JsonObject responseBody);

        void onResponseFailureAddEnquiry(String message);
    }

    interface Presenter {

        void getUserDetails(Context context);

        /**
         * The arguments are all strings and are matched by position in the Presenter, the Model
         * and the enquiry endpoint's fields, so swapping two of them still compiles but sends
         * values under the wrong keys.
         */
        void addEnquiry(Context context, String firstName, String fatherOrSpouseName, String email,
                        String mobile, String whatsapp, String gender, String age, String address1,
                        String address2, String state, String zipCode, String city, String country,
                        String about, String categoryId, String subCategoryId, String blank1,
                        String blank2);
    }

    interface Model {

        /**
         * Success side: receives the parsed body of each request.
         */
        interface OnFinishedListener {

            void onFinishedUserDetails(ResponseUserDetails userDetails);

            void onFinishedAddEnquiry(JsonObject jsonObject);
        }

        /**
         * Failure side: receives only a text, either taken from the error body or from a thrown
         * exception.
         */
        interface OnFailureListner {

            void onFailureUserDetails(String message);

            void onFailureAddEnquiry(String message);
        }

        void getUserDetails(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);

        void addEnquiry(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,
                        String firstName, String fatherOrSpouseName, String email, String mobile,
                        String whatsapp, String gender, String age, String address1, String address2,
                        String state, String zipCode, String city, String country, String about,
                        String categoryId, String subCategoryId, String blank1, String blank2);
    }
}
