package com.zalrirex.signupandlogin.model.login;

import com.google.gson.annotations.SerializedName;
import com.zalrirex.signupandlogin.model.createaccount.Data;

/**
 * Log-in answer: a message and the same data object that account creation returns, with the
 * user's name.
 */
public class LoginSuccessResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
