/*
 * Gson target for the forgot-password answer, holding only its "message" string.
 */
package com.zalrirex.signupandlogin.model.forgotpassword;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

    @SerializedName("message")
    private String message;
}
