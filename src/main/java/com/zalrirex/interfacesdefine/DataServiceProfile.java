/*
 * Retrofit interface for the profile screens: basic details, password change, the profile image,
 * experience and education records, and documents. Every method sends the stored token in the
 * Authorization header. Reads are GETs mapped to model classes, and writes are POSTs that return a
 * raw JsonObject and send either form fields or, for files, multipart parts.
 */
package com.zalrirex.interfacesdefine;

import com.google.gson.JsonObject;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.zalrirex.profile.models.getEducation.GetEducationResponse;
import com.zalrirex.profile.models.getExperience.ResponseGetExperience;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Backend calls of the profile screens; each carries the stored auth token. Each field is named
 * for the value that the presenter's caller sends there.
 */
public interface DataServiceProfile {

    /**
     * UserModel uses the same call and model to prefill the details form.
     */
    @GET("api/userdetails")
    Call<ResponseUserDetails> getUserdetails(@Header("Authorization") String authToken);

    /**
     * All six values go as strings, date of birth included, so its format is whatever the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("api/updatebasicdetails")
    Call<JsonObject> updateprofilebasicdetails(@Header("Authorization") String authToken,
                                               @Field("name") String name,
                                               @Field("address") String address,
                                               @Field("city") String city,
                                               @Field("state") String state,
                                               @Field("pin_code") String pinCode,
                                               @Field("date_of_birth") String dateOfBirth);

    /**
     * The old password goes with the new one, so this call needs the user's current password.
     */
    @FormUrlEncoded
    @POST("api/profile/changepassword")
    Call<JsonObject> changePassword(@Header("Authorization") String authToken,
                                    @Field("old_password") String oldPassword,
                                    @Field("new_password") String newPassword);

    @Multipart
    @POST("api/profileimage")
    Call<JsonObject> imageuploadprofile(@Header("Authorization") String authToken,
                                        @Part MultipartBody.Part image);

    @GET("api/experience")
    Call<ResponseGetExperience> getExperience(@Header("Authorization") String authToken);

    /**
     * Add and update take the same five fields. Update also identifies the record by id, and
     * delete needs only that id.
     */
    @FormUrlEncoded
    @POST("api/experience/add")
    Call<JsonObject> addexperience(@Header("Authorization") String authToken,
                                   @Field("company_name") String companyName,
                                   @Field("area_of_expertise") String areaOfExpertise,
                                   @Field("designation") String designation,
                                   @Field("from_date") String fromDate,
                                   @Field("total_experience") String totalExperience);

    @FormUrlEncoded
    @POST("api/experience/update")
    Call<JsonObject> updateExperience(@Header("Authorization") String authToken,
                                      @Field("id") String id,
                                      @Field("company_name") String companyName,
                                      @Field("area_of_expertise") String areaOfExpertise,
                                      @Field("designation") String designation,
                                      @Field("from_date") String fromDate,
                                      @Field("total_experience") String totalExperience);

    @FormUrlEncoded
    @POST("api/experience/delete")
    Call<JsonObject> deleteExperience(@Header("Authorization") String authToken,
                                      @Field("id") String id);

    /**
     * Education follows the same pattern as experience: list, add, update by id and delete by id.
     */
    @GET("api/education")
    Call<GetEducationResponse> getEducation(@Header("Authorization") String authToken);

    @FormUrlEncoded
    @POST("api/education/add")
    Call<JsonObject> addeducation(@Header("Authorization") String authToken,
                                  @Field("course_name") String courseName,
                                  @Field("course_type") String courseType,
                                  @Field("grade") String grade,
                                  @Field("institute") String institute,
                                  @Field("year_of_completion") String yearOfCompletion);

    @FormUrlEncoded
    @POST("api/education/update")
    Call<JsonObject> updateEducation(@Header("Authorization") String authToken,
                                     @Field("id") String id,
                                     @Field("course_name") String courseName,
                                     @Field("course_type") String courseType,
                                     @Field("grade") String grade,
                                     @Field("institute") String institute,
                                     @Field("year_of_completion") String yearOfCompletion);

    @FormUrlEncoded
    @POST("api/education/delete")
    Call<JsonObject> deleteEducation(@Header("Authorization") String authToken,
                                     @Field("id") String id);

    /**
     * Document types and uploaded documents both map to GetDocumentTypeResponse, so one view
     * callback can receive either; DocumentsActivity tells them apart by whether its type adapter
     * exists yet.
     */
    @GET("api/documenttypes")
    Call<GetDocumentTypeResponse> getDocumentType(@Header("Authorization") String authToken);

    @GET("api/documents")
    Call<GetDocumentTypeResponse> getUploadedDocuments(@Header("Authorization") String authToken);

    /**
     * document_type is sent as a RequestBody part so that it travels in the same multipart body as
     * the file, whose part brings its own name.
     */
    @Multipart
    @POST("api/documents/upload")
    Call<JsonObject> uploadFile(@Header("Authorization") String authToken,
                                @Part("document_type") RequestBody documentType,
                                @Part MultipartBody.Part attachment);

    @FormUrlEncoded
    @POST("api/documents/delete")
    Call<JsonObject> deleteDocument(@Header("Authorization") String authToken,
                                    @Field("id") String id);
}
