/*
 * Sets out the home screen's MVP roles. The Presenter starts category and slider requests, the
 * Model fetches them and reports back through two listener interfaces, and the View shows
 * progress, data or error messages. The Model's listener interfaces are split by outcome rather
 * than by request, so one object can handle both requests.
 */
package com.zalrirex.homepage.homemvp;

import android.content.Context;

import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;

public interface HomeContract {
    interface Model {

        /**
         * These are success callbacks, one for each request type, each carrying the parsed
         * response body.
         */
        interface OnFinishedListener {
            void onFinishedSlider(ResponseSlider responseSlider);

            void onFinishedCategory(ResponseCategory responseCategory);

        }

        /**
         * These are failure callbacks, each carrying a message that may come from the server, from
         * an exception or from a fixed fallback.
         */
        interface OnFailureListner {
            void onFailureCategory(String message);

            void onFailureSlider(String message);
        }


        void getCategoryDetails(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);

        void getSliderdetails(Context context, OnFinishedListener finishListener, OnFailureListner onFailureListner);

    }

    interface View {

        void showProgressDialog();

        void hideProgressDialog();

        void SetDataToViewsCategory(ResponseCategory responseCategory);

        void SetDataToviewsSlider(ResponseSlider responseSlider);

        void onResponseFailureCategory(String message);

        void onResponseFailureSlider(String message);
    }

    interface Presenter {
        void requestSliderresposne(Context context);

        void requestgetCategory(Context context);
    }
}
