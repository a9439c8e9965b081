/*
 * Defines the keys and typed getter/setter pairs for storing a signed-in user's profile fields,
 * flags and auth token as key/value entries. Each setter pairs with the getter of the same field,
 * and both use one of the constants below as the stored key.
 */
package com.zalrirex.preferences;

/**
 * Interface representing a contract for a preference file where user details and the auth token are stored in key/value format.
 */
public interface UserPreferences {
    /**
     * Each constant is the literal key written to storage, so renaming one leaves values saved
     * under the old key unreadable.
     */
    String CATEGORY_ID = "categoryid";
    String SUB_CATEGORY_ID = "sub_categoryID";
    String FROM_PROFILE = "profile";
    String USER_NAME = "user_name";
    String ADDRESS = "address";
    String CITY = "city";
    String STATE = "state";
    String ZIP_CODE = "zip_code";
    String EMAIL = "email";
    String AUTH_TOKEN = "auth_token";
    String FORGOT_PASSWORD="forgot_password";
    String USER_VERIFICATION="userverification";
    String Phone_no="phone_no";
    String Language="language";
    String Country_code="countrycode";



    void setCategoryId(String cat_id);
    String getCategoryId();

    void setSubCategoryId(String sub_cat_id);
    String getSubCategoryId();

    void setFromProfile(boolean fromProfile);
    boolean getfromprofile();

    void setUserName(String userName);
    String getUserName();

    void setAddress(String address);
    String getAddress();

    void setCity(String city);
    String getCity();

    void setState(String state);
    String getState();

    void setZipCode(String ZipCode);
    String getZipCode();

    void setEmail(String email);
    String getEmail();

    void setAuthToken(String authToken);
    String getAuthToken();

    /**
     * Boolean pairs such as this one must be read back as booleans under the same key they were
     * written with.
     */
    void setForgotPassword(boolean forgot_verification);
    boolean getforgotpassword();

    void setUserVerification(boolean user_verification);
    boolean getUserVerification();

    String getPhone_no();
    void setPhone_no(String phone_no);

    String getLanguage();
    void setLanguage(String language);

    String getCountry_code();
    void setCountry_code(String code);
}
