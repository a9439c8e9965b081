/*
 * Gson target for the send-OTP answer; getMessage returns the "message" text, or null when the key
 * is absent.
 */
package com.zalrirex.signupandlogin.model.sendotp;

import com.google.gson.annotations.SerializedName;

public class ResponseSendotp {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
