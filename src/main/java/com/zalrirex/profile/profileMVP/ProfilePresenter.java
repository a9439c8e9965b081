/*
 * Mediates between the profile screens and a ProfileModel. Each request method shows the progress
 * dialog on one view, then hands the call to the model with this object as both the success and
 * failure listener. Each callback hides that dialog and passes the payload or message to the same
 * view. The four constructors each store one kind of view, leaving the other three view fields
 * null, and each creates its own model. Each operation is tied to one view kind: password,
 * experience, profile image and profile-side details to the main View; education to GetEducation;
 * user details and basic-detail updates to EditProfile; documents to getDocumentType. An instance
 * therefore serves only the operations that belong to the view it was built with.
 */
package com.zalrirex.profile.profileMVP;

import android.content.Context;

import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.zalrirex.profile.models.getEducation.GetEducationResponse;
import com.zalrirex.profile.models.getExperience.ResponseGetExperience;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

public class ProfilePresenter  implements ProfileContract.Presenter, ProfileContract.Model.OnFinishedListener, ProfileContract.Model.OnFailureListner {

    /**
     * Only the field set by whichever constructor ran can be non-null; the null checks below skip
     * progress calls for views this instance was not built with.
     */
    private ProfileContract.View.GetEducation getEducationView;
    private ProfileContract.View profileView;
    private ProfileContract.View.EditProfile editProfile;
    private ProfileContract.View.getDocumentType getDocumentTypeView;
    /**
     * Created in every constructor, so it is non-null once construction finishes.
     */
    private ProfileContract.Model profileModel;

    /**
     * For the main profile screen; only the password, experience, profile image and
     * getUserDetails_profile paths use this view.
     */
    public ProfilePresenter(ProfileContract.View profileView) {
        this.profileView = profileView;
        profileModel = new ProfileModel();
    }

    /**
     * For the education screen, used by the four education operations.
     */
    public ProfilePresenter(ProfileContract.View.GetEducation view) {
        this.getEducationView = view;
        profileModel = new ProfileModel();
    }

    /**
     * For the edit-profile screen, used by getUserDetails and updatebasicdetails.
     */
    public ProfilePresenter(ProfileContract.View.EditProfile editProfile) {
        this.editProfile = editProfile;
        profileModel = new ProfileModel();
    }
    /**
     * For the document screen, used by the four document operations.
     */
    public ProfilePresenter(ProfileContract.View.getDocumentType getDocumentTypeView) {
        this.getDocumentTypeView = getDocumentTypeView;
        profileModel = new ProfileModel();
    }



    /**
     * Progress is shown before the model call so the dialog is up while the request is pending;
     * the matching hide is in onFinishedChangePassword and onFailureChangePassword.
     */
    @Override
    public void changePassword(Context context, String oldpassword, String newpassword) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        // this is passed twice because the presenter implements both listener interfaces, so
        // success and failure results both come back to this instance.
        profileModel.changePassword(context, this, this, oldpassword, newpassword);
    }

    @Override
    public void addExerience(Context context, String companyName, String areasOfExpetness,String designation,String fromDate ,String totoalExp) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        profileModel.addExperience(context, this, this, companyName, areasOfExpetness,designation,fromDate ,totoalExp);
    }

    @Override
    public void getExperience(Context context) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        profileModel.getExperience(context, this, this);
    }

    @Override
    public void deleteExperience(Context context, String uuid) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        profileModel.deleteExperience(context, this, this, uuid);
    }

    @Override
    public void updateExperience(Context context, String uuid, String companyName, String AreaOfExpertise, String designation, String fromdate, String totoalExp) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        // Arguments go to the model in the order they arrived, with uuid first.
        profileModel.updateExperiecne(context, this, this, uuid, companyName, AreaOfExpertise, designation, fromdate, totoalExp);
    }

    /**
     * Education requests show progress on getEducationView instead of profileView.
     */
    @Override
    public void getEducation(Context context) {
        if (getEducationView != null) {
            getEducationView.showProgressDialog();
        }
        profileModel.getEducation(context, this, this);
    }

    @Override
    public void addEducation(Context context, String coursename, String coursetype,String grade,String institute ,String yearOfCompletion) {
        if (getEducationView != null) {
            getEducationView.showProgressDialog();
        }
        profileModel.addEducation(context, this, this, coursename, coursetype ,grade ,institute, yearOfCompletion);
    }

    @Override
    public void deleteEducation(Context context, String uuid) {
        if (getEducationView != null) {
            getEducationView.showProgressDialog();
        }
        profileModel.deleteEducation(context, this, this, uuid);
    }

    @Override
    public void updateEducation(Context context, String uuid, String courseName, String courseType, String grade, String institute, String yearofCompletion) {
        if (getEducationView != null) {
            getEducationView.showProgressDialog();
        }
        profileModel.updateEducation(context, this, this, uuid, courseName, courseType, grade, institute, yearofCompletion);
    }

    /**
     * Shows progress on the edit-profile view, while getUserDetails_profile below shows it on the
     * main view and calls getUserdetails_profile instead.
     */
    @Override
    public void getUserDetails(Context context) {
        if (editProfile != null) {
            editProfile.showProgressDialog();
        }
        profileModel.getUserdetails(context, this, this);
    }

    @Override
    public void getUserDetails_profile(Context context) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        profileModel.getUserdetails_profile(context, this, this);
    }

    @Override
    public void getDocumentType(Context context) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.showProgressDialog();
        }
        profileModel.getDocumentTypes(context, this, this);
    }

    /**
     * Shares the document view's progress dialog with the other three document operations.
     */
    @Override
    public void getUploadedDocuments(Context context) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.showProgressDialog();
        }
        profileModel.getUploadedDocument(context, this, this);
    }

    @Override
    public void deleteDocument(Context context, String uuid) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.showProgressDialog();
        }
        profileModel.deleteDocument(context, this, this,uuid );
    }

    @Override
    public void uploadDocument(Context context, String docName, String filePath) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.showProgressDialog();
        }
        profileModel.uploadFile(context, this, this,docName ,filePath);
    }

    @Override
    public void updatebasicdetails(Context context, String name, String address, String city, String state, String pinCode, String dateOfBirth) {
        if (editProfile != null) {
            editProfile.showProgressDialog();
        }
        profileModel.updateProfilebasicdetails(context, this, this, name, address,city,state,pinCode,dateOfBirth);
    }

    /**
     * body is passed to the model as received; the presenter does not build or inspect the
     * multipart part.
     */
    @Override
    public void uploadprofileimage(Context context, MultipartBody.Part body) {
        if (profileView != null) {
            profileView.showProgressDialog();
        }
        profileModel.profileimageupload(context, this, this, body);
    }

    /**
     * Hides the dialog before delivering the result, so the view's handler runs with the dialog
     * already gone.
     */
    @Override
    public void onFinishedChangePassword(JsonObject jsonObject) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.setDataToViewsChangePassword(jsonObject);
    }

    @Override
    public void onFinishedAddExperience(JsonObject jsonObject) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.setDatatoViewsAddExperience(jsonObject);
    }

    @Override
    public void onFinishedGetExperience(ResponseGetExperience responseGetExperience) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.SetDatatoViewsGetExperience(responseGetExperience);
    }

    @Override
    public void onFinishedDeleteExperience(JsonObject jsonObject) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.setDatatoViewsDeleteExxperience(jsonObject);
    }

    @Override
    public void onFinishedUpdateExperience(JsonObject jsonObject) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.setDatatoviewsUpdateExperience(jsonObject);
    }

    /**
     * Education callbacks follow the same hide-then-forward order as the experience ones, but
     * target getEducationView.
     */
    @Override
    public void onFinishedGetEducation(GetEducationResponse educationResponse) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.setDatatoviewsGetEducaton(educationResponse);
    }

    @Override
    public void onFinishedAddEducation(JsonObject jsonObject) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.SetDatatoViewsAddEducation(jsonObject);
    }

    @Override
    public void onFinishedDeleteEducation(JsonObject jsonObject) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.setDatatoViewsDeleteEducation(jsonObject);
    }

    @Override
    public void onFinishedUpdateEducation(JsonObject jsonObject) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.setDatatoViewsUpdateEducation(jsonObject);
    }


    /**
     * The result of updatebasicdetails goes to EditProfile's JsonObject overload.
     */
    @Override
    public void onFinishedBasicDetails(JsonObject jsonObject) {
        if (editProfile != null) {
            editProfile.hideProgressDialog();
        }
        editProfile.SetDatatoViewsupdatebasicdetails(jsonObject);
    }

    /**
     * Details fetched by getUserDetails go to EditProfile's SetDatatoViewsUserDetails.
     */
    @Override
    public void onFinishedUserdetailsautofill(ResponseUserDetails userDetails) {
        if (editProfile != null) {
            editProfile.hideProgressDialog();
        }
        editProfile.SetDatatoViewsUserDetails(userDetails);
    }

    /**
     * Details fetched for the main screen go to View.SetDatatoViewsupdatebasicdetails, the
     * ResponseUserDetails variant, not the EditProfile one that takes JsonObject.
     */
    @Override
    public void onFinishedUserdetailsautofill_profile(ResponseUserDetails userDetails) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.SetDatatoViewsupdatebasicdetails(userDetails);
    }

    @Override
    public void onFinishedimageupload(JsonObject jsonObject) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.setDatatoviewsprofileuploadpic(jsonObject);
    }

    /**
     * The JsonObject is not forwarded; the view only learns that the delete succeeded. Both calls
     * sit inside the null check, so with no document view this callback does nothing.
     */
    @Override
    public void onFinishedDeleteDocument(JsonObject jsonObject) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.hideProgressDialog();
            getDocumentTypeView.onDeleteSuccess();
        }
    }

    /**
     * Unlike the upload and delete callbacks, this one forwards the parsed response to the view.
     */
    @Override
    public void onFinishedGetDocumentType(GetDocumentTypeResponse documentTypeResponse) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.hideProgressDialog();
            getDocumentTypeView.SetDatatoViewsDocumentType(documentTypeResponse);
        }
    }

    /**
     * Upload success is reported without the response body.
     */
    @Override
    public void onFinishedUploadDocumentType(JsonObject jsonObject) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.hideProgressDialog();
            getDocumentTypeView.onUploadSuccess();
        }
    }

    /**
     * Failure callbacks use the same order as the success ones: hide the dialog, then hand the
     * message to the same view's failure method.
     */
    @Override
    public void onFailureChangePassword(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureChangePassword(message);
    }

    @Override
    public void onFilureAddExperience(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureAddExperience(message);
    }

    @Override
    public void onFailureGetExperience(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureGetExperience(message);
    }

    @Override
    public void onFailureDeleteExperience(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureDeleteExperience(message);
    }

    @Override
    public void onFailureUpdateExperience(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureUpdateExperience(message);
    }

    @Override
    public void onFailureimageupload(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureprofileuploadpic(message);
    }

    @Override
    public void onFailureGetEducation(String message) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.onResponseFailureGetEducation(message);
    }

    @Override
    public void onFailureAddEducation(String message) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.onResponseFailureAddEducation(message);

    }

    @Override
    public void onFailureDeleteEducation(String message) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.onResponseFailureDeleteEducation(message);
    }

    @Override
    public void onFailureUpdateEducation(String message) {
        if (getEducationView != null) {
            getEducationView.hideProgressDialog();
        }
        getEducationView.onResponseFailureUpdateEducation(message);
    }


    @Override
    public void onFailureBasicDetails(String message) {
        if (editProfile != null) {
            editProfile.hideProgressDialog();
        }
        editProfile.onResponseFailureupdatebasicdetails(message);
    }

    /**
     * Both the hide and the failure report are inside the null check here.
     */
    @Override
    public void onFailureuserdetailautofill(String message) {
        if (editProfile != null) {
            editProfile.hideProgressDialog();
            editProfile.onResponseFailureuserdetails(message);
        }
    }

    /**
     * A failure of getUserDetails_profile reaches the main view through
     * onResponseFailureupdatebasicdetails.
     */
    @Override
    public void onFailureuserdetailautofill_profile(String message) {
        if (profileView != null) {
            profileView.hideProgressDialog();
        }
        profileView.onResponseFailureupdatebasicdetails(message);
    }

    /**
     * All three document failures end in the same onResponseFailure, so the view receives the
     * message without knowing which operation failed.
     */
    @Override
    public void onFailureGetDocumentType(String message) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.hideProgressDialog();
            getDocumentTypeView.onResponseFailure(message);
        }
    }

    /**
     * Despite the name, this reports to the document view rather than the profile image view,
     * which gets onFailureimageupload.
     */
    @Override
    public void onFailureUploadImage(String message) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.hideProgressDialog();
            getDocumentTypeView.onResponseFailure(message);
        }
    }

    @Override
    public void onFailedDeleteDocument(String message) {
        if (getDocumentTypeView != null) {
            getDocumentTypeView.hideProgressDialog();
            getDocumentTypeView.onResponseFailure(message);
        }
    }


}
