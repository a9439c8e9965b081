/*
 * Holds the auth token, user id and name that Gson reads from the JSON keys auth_token, user_id
 * and name; getters only, no setters.
 */
package com.zalrirex.signupandlogin.model.createaccount;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getName() {
        return name;
    }


}
