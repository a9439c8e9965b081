/*
 * Sets up the home screen's lists, then asks the presenter for the slider and the category list
 * and fills each view when its answer comes back through the HomeContract.View methods. A tap on a
 * category rebuilds the lower list from the sub-categories handed back with that tap, and a tap on
 * a sub-category puts a fresh details fragment into the fragment container. A failure of either
 * request is shown as a short toast.
 */
package com.zalrirex.homepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrirex.R;
import com.zalrirex.homepage.adapter.CategoryAdapter;
import com.zalrirex.homepage.adapter.HomeSliderAdpater;
import com.zalrirex.homepage.adapter.SubCategoryAdapter;
import com.zalrirex.homepage.homemvp.HomeContract;
import com.zalrirex.homepage.homemvp.HomePresenter;
import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.SubCategoryItem;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;
import com.zalrirex.homepage.userdetails.UserDeatilsFragment;
import com.zalrirex.profile.ProfileActivity;

import java.util.ArrayList;

/**
 * Home screen: the slider, the categories and, for the chosen category, its sub-categories. A
 * sub-category opens the details form on the back stack; the profile button opens the profile.
 */
public class HomeActivity extends AppCompatActivity implements HomeContract.View,
        CategoryAdapter.OnCardClickRv, SubCategoryAdapter.OnCardClickRv {
    ViewPager sliderPager;
    RecyclerView categoryList, subCategoryList;
    Button btnProfile;
    HomePresenter homePresenter;
    /**
     * Holds only the latest dialog, because showProgressDialog replaces this reference each time
     * it runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sliderPager = findViewById(R.id.slider_pager);
        categoryList = findViewById(R.id.category_list);
        subCategoryList = findViewById(R.id.subcategory_list);
        btnProfile = findViewById(R.id.btn_profile);
        // Each list gets its layout manager before any adapter is set, because a RecyclerView
        // without one lays out nothing.
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        subCategoryList.setLayoutManager(new LinearLayoutManager(this));

        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });

        // Created only after the views are bound, because its answers arrive through this
        // activity's view methods, which write straight into those views.
        homePresenter = new HomePresenter(this);
        homePresenter.requestSliderresposne(this);
        homePresenter.requestgetCategory(this);
    }

    @Override
    public void showProgressDialog() {
        // Not cancelable, so the user can't dismiss it; it stays until hideProgressDialog runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // The field is null until the first show, so a hide before any show does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void SetDataToViewsCategory(ResponseCategory responseCategory) {
        // Each answer builds a new adapter, so a repeated request replaces the list rather than
        // adding to it.
        categoryList.setAdapter(new CategoryAdapter(this, responseCategory, new ArrayList<Integer>(),
                new ArrayList<String>(), this));
    }

    @Override
    public void SetDataToviewsSlider(ResponseSlider responseSlider) {
        sliderPager.setAdapter(new HomeSliderAdpater(this, responseSlider));
    }

    @Override
    public void onResponseFailureCategory(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponseFailureSlider(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int position, ArrayList<SubCategoryItem> subCategoryArr, ResponseCategory responseCategory) {
        // Every category tap swaps in a new adapter for the lower list; this method reads neither
        // the position nor the category response.
        subCategoryList.setAdapter(new SubCategoryAdapter(this, subCategoryArr, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Because of addToBackStack, Back removes the form and returns to the lists, and replace
        // drops any form already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new UserDeatilsFragment())
                .addToBackStack(null)
                .commit();
    }
}
