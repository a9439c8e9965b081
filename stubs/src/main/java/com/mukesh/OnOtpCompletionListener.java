/*
 * Stand-in for the OTP-entry library's listener (not served by any registry here): called once
 * every digit of the code has been typed.
 */
package com.mukesh;

public interface OnOtpCompletionListener {

    void onOtpCompleted(String otp);
}
