/*
 * Connects a HomeContract.View to a HomeModel it creates itself. The request methods start model
 * calls with this presenter as both the success and the failure listener, and each callback passes
 * its result or message on to the view. Only the category flow shows and hides the progress
 * dialog; slider results and errors go straight to the view.
 */
package com.zalrirex.homepage.homemvp;

import android.content.Context;

import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;

public class HomePresenter implements HomeContract.Presenter, HomeContract.Model.OnFinishedListener, HomeContract.Model.OnFailureListner {
    private HomeContract.View homeview;
    private HomeContract.Model homemodel;

    public HomePresenter(HomeContract.View homeview) {
        this.homeview = homeview;
        this.homemodel = new HomeModel();
    }


    @Override
    public void onFinishedCategory(ResponseCategory response) {
        if (homeview != null) {
            homeview.hideProgressDialog();

        }
        homeview.SetDataToViewsCategory(response);
    }

    @Override
    public void onFinishedSlider(ResponseSlider responseSlider) {

        homeview.SetDataToviewsSlider(responseSlider);
    }

    @Override
    public void onFailureCategory(String t) {
        if (homeview != null) {
            homeview.hideProgressDialog();

        }
        homeview.onResponseFailureCategory(t);
    }

    @Override
    public void onFailureSlider(String t) {

        homeview.onResponseFailureSlider(t);
    }


    @Override
    public void requestgetCategory(Context context) {

        if (homeview != null) {
            homeview.showProgressDialog();

        }
        // The progress dialog is shown before the request and hidden in either onFinishedCategory
        // or onFailureCategory, whichever one the model calls.
        homemodel.getCategoryDetails(context, this, this);


    }

    @Override
    public void requestSliderresposne(Context context) {
        // No progress dialog is shown for the slider, so its callbacks do not hide one.
        homemodel.getSliderdetails(context, this, this);

    }

}
