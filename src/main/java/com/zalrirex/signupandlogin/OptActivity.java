/*
 * Runs the OTP screen that checks a code sent to a phone number and lets the user ask for a new
 * one. onCreate reads the "mobile" extra, wires the OTP view and the two buttons, and hands each
 * request to a LoginPresenter built with this activity as its LoginContract.View. Verify and
 * send-OTP results come back through the matching callbacks, which show a toast. A successful
 * verification sets the forgot-password flag and opens the language selection screen. The
 * remaining contract callbacks have empty bodies.
 */
package com.zalrirex.signupandlogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrirex.R;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.signupandlogin.loginmvp.LoginContract;
import com.zalrirex.signupandlogin.loginmvp.LoginPresenter;
import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.gson.JsonObject;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

public class OptActivity extends AppCompatActivity implements LoginContract.View , OnOtpCompletionListener {
    Button submit = null;
    TextView resendotp=null;
    EditText et1 = null;
    EditText et2 = null;
    EditText et3 = null;
    EditText et4 = null;

    OtpView otpView;

    /**
     * Phone number from the launching intent; it stays null when the intent has no extras, and is
     * passed unchanged to both the verify and the resend request.
     */
    String mobile;
    ProgressDialog progressDialog;

    /**
     * Preference store created with the activity; in this screen it is written only after a
     * successful verification.
     */
    UserPreferences mPreference = new UserPreferencesImpl();
    LoginPresenter loginPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opt);
        // The presenter is built before the listeners are set, because both click handlers call
        // it.
        loginPresenter = new LoginPresenter(this);
        submit = findViewById(R.id.submit);

        resendotp = findViewById(R.id.resend);




        otpView = findViewById(R.id.otp_view);
        // Completion events reach onOtpCompleted, which does nothing, so entering the last digit
        // does not start verification; only the submit button does.
        otpView.setOtpCompletionListener(this);




        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try{
                mobile = extras.getString("mobile");
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("#### otpview : "+otpView.getText());

                // The code is read from the view at click time, so whatever is typed when submit
                // is pressed is what gets verified, empty or partial included.
                loginPresenter.verfyotp(OptActivity.this,mobile,otpView.getText().toString());

            }
        });


        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("#### mobile : "+mobile);
                // Resending uses the same mobile value as verification, so a null number from a
                // missing extra reaches this call as well.
                loginPresenter.sendotp(OptActivity.this,mobile);

            }
        });

    }



    @Override
    public void showProgressDialog() {
        // A new dialog replaces the field on each call, so hideProgressDialog only dismisses the
        // most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {

        // The null check covers a hide that arrives before any show.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setDataToViewsLogin(LoginSuccessResponse response) {

    }

    @Override
    public void onResponseFailureLogin(String failureError) {

    }

    @Override
    public void setDataToViewsForgotPassword(ForgotPasswordResponse response) {

    }

    @Override
    public void onResponseFailureForgotPassword(String failureError) {

    }

    @Override
    public void setDatatoviewsSocialLogin(LoginSuccessResponse response){

    }

    @Override
    public void onResponseFailuresocialLogin(String failureError){

    }

    @Override
    public void setDatatoViewsSocialSignUp(JsonObject response) {

    }

    @Override
    public void onResponseFailureSocialSignup(String failureError) {

    }

    @Override
    public void setDataToViewsChangePassword(ForgotPasswordResponse response) {

    }

    @Override
    public void onResponseFailureChangePassword(String failureError) {

    }

    @Override
    public void SetDataToViewsVerfyOtp(ResponseSendotp sendotp) {

        Toast.makeText(OptActivity.this, "Response : " + sendotp.getMessage(), Toast.LENGTH_SHORT).show();

        // The flag is stored before navigation so that it is already set when the next screen
        // starts.
        mPreference.setForgotPassword(true);

        Intent intent = new Intent(OptActivity.this, LanguageSelectionActivity.class);
        // The OTP is read again from the view rather than from the response, so the next screen
        // gets the code as typed. This activity is not finished, so back returns here.
        intent.putExtra("otp",otpView.getText().toString());
        startActivity(intent);

    }

    @Override
    public void SetDataToViewsSendOtp(ResponseSendotp sendotp) {
        Toast.makeText(OptActivity.this, "Response : " + sendotp.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetDatatoViewsCreateAccount(ResponseCreateAccount account) {

    }

    @Override
    public void onResponseFailuresendotp(String failureError) {
        Toast.makeText(OptActivity.this, "Resend response " + failureError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponseFailureverfyotp(String failureError) {
        Toast.makeText(OptActivity.this, "Error" + failureError, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponseFailureCreateAccount(String failureError) {

    }

    @Override
    public void onOtpCompleted(String otp) {

    }
}
