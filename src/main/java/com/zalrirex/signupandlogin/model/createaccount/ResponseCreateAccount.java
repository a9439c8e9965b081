/*
 * Gson target for the account-creation answer; it fills message and data from the keys of the same
 * names.
 */
package com.zalrirex.signupandlogin.model.createaccount;

import com.google.gson.annotations.SerializedName;

public class ResponseCreateAccount {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;
}
