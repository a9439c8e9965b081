/*
 * Declares the MVP contract for the profile area: the Presenter methods that screens call, the
 * Model methods that carry out each request, the two listener interfaces through which the Model
 * reports back, and four View interfaces that receive results. Data flows from View to Presenter
 * to Model. It comes back through OnFinishedListener on success or OnFailureListner on failure,
 * and then on to a View method. Successes carry either a raw Gson JsonObject or a typed response
 * model, while failures carry only a String message. Each View interface has its own show and hide
 * progress methods, which the presenter pairs around every request.
 */
package com.zalrirex.profile.profileMVP;

import android.content.Context;

import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.zalrirex.profile.models.getEducation.GetEducationResponse;
import com.zalrirex.profile.models.getExperience.ResponseGetExperience;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

public interface ProfileContract {

    /**
     * Main profile screen: receives results for password change, experience, profile image and
     * profile-side user details, each as a success method paired with a failure method that takes
     * a message.
     */
    interface View {

        /**
         * Shown before a request starts; the presenter hides it before calling the matching result
         * or failure method.
         */
        void showProgressDialog();
        void hideProgressDialog();
        void setDataToViewsChangePassword(JsonObject jsonObject);
        void onResponseFailureChangePassword(String message);

        void setDatatoViewsAddExperience(JsonObject jsonObject);
        void onResponseFailureAddExperience(String message);

        /**
         * The experience list arrives already parsed into ResponseGetExperience, while the add,
         * delete and update results stay as JsonObject.
         */
        void SetDatatoViewsGetExperience(ResponseGetExperience responseGetExperience);
        void onResponseFailureGetExperience(String message);

        void setDatatoViewsDeleteExxperience(JsonObject jsonObject);
        void onResponseFailureDeleteExperience(String message);

        void setDatatoviewsUpdateExperience(JsonObject jsonObject);
        void onResponseFailureUpdateExperience(String message);

        void setDatatoviewsprofileuploadpic(JsonObject jsonObject);
        void onResponseFailureprofileuploadpic(String message);

        /**
         * Despite the name, this receives fetched user details as ResponseUserDetails; the
         * presenter calls it with the result of getUserDetails_profile, and calls the failure
         * method below with that fetch's message.
         */
        void SetDatatoViewsupdatebasicdetails(ResponseUserDetails userDetails);
        void onResponseFailureupdatebasicdetails(String message);

        /**
         * Education screen: the list arrives as GetEducationResponse, while add, delete and update
         * results arrive as JsonObject.
         */
        interface GetEducation {
            void showProgressDialog();
            void hideProgressDialog();
            void setDatatoviewsGetEducaton(GetEducationResponse educationResponse);
            void onResponseFailureGetEducation(String message);

            void SetDatatoViewsAddEducation(JsonObject jsonObject);
            void onResponseFailureAddEducation(String message);

            void setDatatoViewsDeleteEducation(JsonObject jsonObject);
            void onResponseFailureDeleteEducation(String message);

            void setDatatoViewsUpdateEducation(JsonObject jsonObject);
            void onResponseFailureUpdateEducation(String message);
        }

        /**
         * Edit-profile screen: SetDatatoViewsUserDetails receives details fetched through
         * getUserDetails, and the JsonObject overload receives the result of updatebasicdetails.
         */
        interface EditProfile {
            void showProgressDialog();
            void hideProgressDialog();
            void SetDatatoViewsUserDetails(ResponseUserDetails userDetails);
            void onResponseFailureuserdetails(String message);

            void SetDatatoViewsupdatebasicdetails(JsonObject jsonObject);
            void onResponseFailureupdatebasicdetails(String message);
        }

        /**
         * Document screen: the upload and delete success callbacks carry no data, and one
         * onResponseFailure serves every document operation, so the view cannot tell from the
         * callback which operation failed.
         */
        interface getDocumentType {
            void showProgressDialog();
            void hideProgressDialog();
            void SetDatatoViewsDocumentType(GetDocumentTypeResponse documentTypeResponse);
            void onUploadSuccess();
            void onDeleteSuccess();
            void onResponseFailure(String message);
        }
    }

    /**
     * Performs the requests; every method receives the caller's Context and both listeners, and
     * the presenter passes itself for both.
     */
    interface Model {

        /**
         * One success callback per operation; the presenter implements it and hides its progress
         * dialog before forwarding the payload to a view.
         */
        interface OnFinishedListener {
            void onFinishedChangePassword(JsonObject jsonObject);
            void onFinishedAddExperience(JsonObject jsonObject);
            void onFinishedGetExperience(ResponseGetExperience responseGetExperience);
            void onFinishedDeleteExperience(JsonObject jsonObject);
            void onFinishedUpdateExperience(JsonObject jsonObject);
            void onFinishedimageupload(JsonObject jsonObject);
            void onFinishedGetEducation(GetEducationResponse educationResponse);
            void onFinishedAddEducation(JsonObject jsonObject);
            void onFinishedDeleteEducation(JsonObject jsonObject);
            void onFinishedUpdateEducation(JsonObject jsonObject);
            void onFinishedBasicDetails(JsonObject jsonObject);
            /**
             * There are two user-detail callbacks for different screens: the presenter sends the
             * autofill result to EditProfile and the _profile result to the main View.
             */
            void onFinishedUserdetailsautofill(ResponseUserDetails userDetails);
            void onFinishedUserdetailsautofill_profile(ResponseUserDetails userDetails);

            void onFinishedGetDocumentType(GetDocumentTypeResponse documentTypeResponse);
            void onFinishedUploadDocumentType(JsonObject jsonObject);
            void onFinishedDeleteDocument(JsonObject jsonObject);
        }

        /**
         * Failure counterpart of OnFinishedListener; each method takes only a message string,
         * which the presenter forwards to the matching view's failure method.
         */
        interface OnFailureListner {
            void onFailureChangePassword(String message);
            void onFilureAddExperience(String message);
            void onFailureGetExperience(String message);
            void onFailureDeleteExperience(String message);
            void onFailureUpdateExperience(String message);
            void onFailureimageupload(String message);
            void onFailureGetEducation(String message);
            void onFailureAddEducation(String message);
            void onFailureDeleteEducation(String message);
            void onFailureUpdateEducation(String message);
            void onFailureBasicDetails(String message);
            void onFailureuserdetailautofill(String message);
            void onFailureuserdetailautofill_profile(String message);

            void onFailureGetDocumentType(String message);
            /**
             * The presenter routes this to the document view's onResponseFailure, not to the
             * profile image view, which gets onFailureimageupload instead.
             */
            void onFailureUploadImage(String message);
            void onFailedDeleteDocument(String message);
        }

        void changePassword(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,String oldpassword, String password);
        /**
         * Order is company, expertise, designation, from-date, total experience; all are Strings,
         * so a swapped argument still compiles.
         */
        void addExperience(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner, String companyName, String areasOfExpetness,String designation,String fromDate ,String totoalExp );
        void getExperience(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);
        void deleteExperience(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner, String uuid);
        /**
         * uuid selects the existing record; the remaining fields follow the same order as
         * addExperience.
         */
        void updateExperiecne(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,String uuid, String companyName,String AreaOfExpertise,String designation,  String fromdate,  String totoalExp);
        /**
         * Takes a ready multipart part, whereas uploadFile takes a document name and a file path
         * string.
         */
        void profileimageupload(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner, MultipartBody.Part body);
        void getEducation(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);
        void addEducation(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,String coursename, String coursetype,String grade,String institute ,String yearOfCompletion);
        void deleteEducation(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner, String uuid);
        /**
         * After uuid, the fields follow the same order as addEducation. All of them are Strings,
         * so a swapped argument still compiles.
         */
        void updateEducation(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,String uuid, String courseName,  String courseType,  String grade, String institute, String yearofCompletion);
        /**
         * Six String fields in the order name, address, city, state, pin code, date of birth; the
         * presenter's updatebasicdetails passes them through unchanged.
         */
        void updateProfilebasicdetails(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner, String name ,String address,String city ,String state,  String pinCode, String dateOfBirth);
        /**
         * The presenter calls getUserdetails for EditProfile and getUserdetails_profile for the
         * main View, and handles the autofill and autofill_profile callbacks for those same
         * screens.
         */
        void getUserdetails(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);
        void getUserdetails_profile(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);

        void getDocumentTypes(Context context,OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);
        void uploadFile(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,String docName,String filePath);
        void getUploadedDocument(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner);
        void deleteDocument(Context context, OnFinishedListener onFinishedListener, OnFailureListner onFailureListner,String uuid);
    }

    /**
     * Screen-facing API: callers pass only the Context and form values, because the presenter
     * supplies itself as both listeners to the Model.
     */
    interface Presenter {
        void changePassword(Context context,String oldpassword, String newpassword);
        void addExerience(Context context, String companyName, String areasOfExpetness, String designtion,String fromDate ,String totoalExp);
        void getExperience(Context context);
        void deleteExperience(Context context, String uuid);
        void updateExperience(Context context,String uuid, String companyName, String AreaOfExpertise, String designation, String fromdate, String totoalExp);
        void uploadprofileimage(Context context, MultipartBody.Part body);
        void getEducation(Context context);
        void addEducation(Context context, String coursename, String coursetype,String grade,String institute ,String yearOfCompletion);
        void deleteEducation(Context context, String uuid);
        void updateEducation(Context context,String uuid, String courseName, String courseType, String grade, String institute, String yearofCompletion);
        void updatebasicdetails(Context context, String name, String address,String city, String state,  String pinCode, String dateOfBirth);
        void getUserDetails(Context context);
        void getUserDetails_profile(Context context);

        void getDocumentType(Context context);
        void uploadDocument(Context context,String docName,String filePath);
        void getUploadedDocuments(Context context);
        void deleteDocument(Context context,String uuid);
    }
}
