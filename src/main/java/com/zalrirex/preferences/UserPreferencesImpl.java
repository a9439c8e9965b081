/*
 * Stores each UserPreferences field in one SharedPreferences instance, obtained once at
 * construction, with one key per field. Setters open an editor, put a single value and call
 * apply(), which updates the in-memory map at once and writes to disk in the background, so a
 * getter called right after sees the new value. Getters fall back to a default when the key was
 * never written: an empty string for most text fields, null for phone number, language and country
 * code, and false for every boolean.
 */
package com.zalrirex.preferences;

import android.content.SharedPreferences;

/**
 * {@link SharedPreferences} backed implementation of {@link UserPreferences}.
 */
public class UserPreferencesImpl implements UserPreferences {

    /**
     * Read by every accessor; protected so a subclass can read or replace the backing store.
     */
    protected SharedPreferences mPreferences;


    /**
     * Takes its store from PreferencesProvider, so every instance built this way shares whatever
     * preferences that provider returns.
     */
    public UserPreferencesImpl() {
        mPreferences = PreferencesProvider.providePreferences();
    }

    @Override
    public void setCategoryId(String cat_id) {
        // Passing null removes the key, because SharedPreferences.Editor treats a null string as a
        // removal; the getter then returns the empty default again.
        mPreferences.edit().putString(CATEGORY_ID,cat_id).apply();
    }

    @Override
    public String getCategoryId() {
        return mPreferences.getString(CATEGORY_ID, "");
    }

    @Override
    public void setSubCategoryId(String sub_cat_id) {
        mPreferences.edit().putString(SUB_CATEGORY_ID,sub_cat_id).apply();
    }

    @Override
    public String getSubCategoryId() {
        return mPreferences.getString(SUB_CATEGORY_ID, "");
    }

    @Override
    public void setFromProfile(boolean fromProfile) {
        mPreferences.edit().putBoolean(FROM_PROFILE,fromProfile).apply();
    }

    @Override
    public boolean getfromprofile() {
        return mPreferences.getBoolean(FROM_PROFILE, false);
    }

    @Override
    public void setUserName(String userName) {
        mPreferences.edit().putString(USER_NAME,userName).apply();
    }

    @Override
    public String getUserName() {
        return mPreferences.getString(USER_NAME, "");
    }

    @Override
    public void setAddress(String address) {
        mPreferences.edit().putString(ADDRESS,address).apply();
    }

    @Override
    public String getAddress() {
        return mPreferences.getString(ADDRESS, "");
    }

    @Override
    public void setCity(String city) {
        mPreferences.edit().putString(CITY,city).apply();
    }

    @Override
    public String getCity() {
        return mPreferences.getString(CITY, "");
    }

    @Override
    public void setState(String state) {
        mPreferences.edit().putString(STATE,state).apply();
    }

    @Override
    public String getState() {
        return mPreferences.getString(STATE, "");
    }

    @Override
    public void setZipCode(String ZipCode) {
        mPreferences.edit().putString(ZIP_CODE,ZipCode).apply();
    }

    @Override
    public String getZipCode() {
        return mPreferences.getString(ZIP_CODE, "");
    }

    @Override
    public void setEmail(String email) {
        mPreferences.edit().putString(EMAIL,email).apply();
    }

    @Override
    public String getEmail() {
        return mPreferences.getString(EMAIL, "");
    }

    @Override
    public void setAuthToken(String authToken) {
        mPreferences.edit().putString(AUTH_TOKEN,authToken).apply();
    }

    @Override
    public String getAuthToken() {
        // An empty string, not null, means no token has been stored, so callers should test for
        // emptiness.
        return mPreferences.getString(AUTH_TOKEN, "");
    }

    @Override
    public void setForgotPassword(boolean forgot_verification) {
        mPreferences.edit().putBoolean(FORGOT_PASSWORD,forgot_verification).apply();
    }

    @Override
    public boolean getforgotpassword() {
        return mPreferences.getBoolean(FORGOT_PASSWORD, false);
    }

    @Override
    public void setUserVerification(boolean user_verification) {
        mPreferences.edit().putBoolean(USER_VERIFICATION,user_verification).apply();
    }

    @Override
    public boolean getUserVerification() {
        return mPreferences.getBoolean(USER_VERIFICATION, false);
    }

    @Override
    public String getPhone_no() {
        // Unlike the earlier text getters, this one and the two below return null when unset, so
        // callers must null-check the result.
        return mPreferences.getString(Phone_no,null);
    }

    @Override
    public void setPhone_no(String phone_no) {
        mPreferences.edit().putString(Phone_no, phone_no).apply();

    }

    @Override
    public String getLanguage() {
        return mPreferences.getString(Language,null);
    }

    @Override
    public void setLanguage(String language) {
        mPreferences.edit().putString(Language, language).apply();

    }

    @Override
    public String getCountry_code() {
        return mPreferences.getString(Country_code,null);
    }

    @Override
    public void setCountry_code(String code) {
        mPreferences.edit().putString(Country_code, code).apply();
    }
}
