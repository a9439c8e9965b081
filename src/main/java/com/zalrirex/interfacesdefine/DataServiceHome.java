/*
 * Retrofit interface whose methods become HTTP calls on paths relative to the client's base URL.
 * Each returns an unsent Call that the caller must queue or execute. Where a token is sent, it
 * goes as the raw Authorization header value, so any prefix it needs must already be part of the
 * stored string.
 */
package com.zalrirex.interfacesdefine;

import com.google.gson.JsonObject;
import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Backend calls of the home screen and of the details form sent as an enquiry.
 */
public interface DataServiceHome {

    /**
     * The only call in this interface without an Authorization header, so categories can load
     * without a stored token.
     */
    @GET("api/categories")
    Call<ResponseCategory> getCategories();

    @GET("api/sliders")
    Call<ResponseSlider> getSliders(@Header("Authorization") String authToken);

    @FormUrlEncoded
    @POST("api/enquiry")
    Call<JsonObject> addEnquiry(@Header("Authorization") String authToken,
                                @Field("first_name") String firstName,
                                @Field("father_or_spouse_name") String fatherOrSpouseName,
                                @Field("email") String email,
                                @Field("mobile") String mobile,
                                @Field("whatsapp") String whatsapp,
                                @Field("gender") String gender,
                                @Field("age") String age,
                                @Field("address1") String address1,
                                @Field("address2") String address2,
                                @Field("state") String state,
                                @Field("zip_code") String zipCode,
                                @Field("city") String city,
                                @Field("country") String country,
                                @Field("about") String about,
                                @Field("category_id") String categoryId,
                                @Field("sub_category_id") String subCategoryId,
                                @Field("blank_1") String blank1,
                                @Field("blank_2") String blank2);
}
