/*
 * Phone-number entry screen that starts login by requesting an OTP. The country picker writes its
 * country name code to preferences at start and on each change. The login button sends a
 * 10-character number to LoginPresenter, which reports back through the LoginContract.View
 * callbacks. On success the number is saved and OptActivity opens; on failure a toast says whether
 * the network is down or shows the server error. Only the dialog methods and the two send-OTP
 * callbacks have bodies.
 */
package com.zalrirex.signupandlogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.hbb20.CountryCodePicker;

public class MainActivity extends AppCompatActivity implements LoginContract.View {
    CountryCodePicker ccp=null;
    Button login;
    EditText mobileno=null;
    /**
     * Starts as "+91" and is updated in the country listener to the picker's selected code with
     * its plus sign.
     */
    String selectedccp="+91";
    LoginPresenter loginPresenter;
    ProgressDialog progressDialog;
    UserPreferences mPreference = new UserPreferencesImpl();
    View homeErrorLayout;
    TextView tv_errorMessage,tv_failurefirstline;
    /**
     * Connectivity helper kept static, so callers need only a Context and no activity instance.
     */
    public static class InternetConnection {

        /**
         * CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT
         */


        public static boolean checkConnection(Context context) {
            final ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeNetwork = connMgr
                    .getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when no network is active. Only Wi-Fi and mobile
            // count as connected; any other active type, such as Ethernet, falls through to false.
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            } else {
                return false;
            }
            return false;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loginPresenter=new LoginPresenter(MainActivity.this);
        ccp=findViewById(R.id.ccp);
        login=findViewById(R.id.login_otp);
        mobileno=findViewById(R.id.mobileno);
        // Stores the picker's default country before any selection, so the preference is set even
        // if the user never changes it.
        mPreference.setCountry_code(ccp.getDefaultCountryNameCode());
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                selectedccp=ccp.getSelectedCountryCodeWithPlus();
                mPreference.setCountry_code(ccp.getSelectedCountryNameCode());
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only the character count: exactly 10 passes, while 9 or 11 shows the
                // toast. No digit or country-code check happens here.
                if (mobileno.getText().length()==10) {
                    loginPresenter.sendotp(MainActivity.this, mobileno.getText().toString());
                }
                else {
                    Toast.makeText(MainActivity.this, "Please enter 10 Digit mobile number",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public void showProgressDialog() {
        // Each call builds a fresh dialog and replaces the field, so hideProgressDialog dismisses
        // only the most recent one. The dialog cannot be cancelled by Back or an outside touch and
        // stays until hideProgressDialog runs.
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setDataToViewsLogin(LoginSuccessResponse loginResponse) {

    }

    @Override
    public void SetDataToViewsSendOtp(ResponseSendotp response) {
        // Saved so NewAccountActivity can read the number later through getPhone_no when it
        // creates the account.
        mPreference.setPhone_no(mobileno.getText().toString());
        Intent intent=new Intent(MainActivity.this,OptActivity.class);
        intent.putExtra("mobile",mobileno.getText().toString());
        // MainActivity is not finished here, so Back from OptActivity returns to this screen.
        startActivity(intent);
    }

    @Override
    public void SetDataToViewsVerfyOtp(ResponseSendotp response) {

    }

    @Override
    public void SetDatatoViewsCreateAccount(ResponseCreateAccount responseCreateAccount) {

    }

    @Override
    public void setDataToViewsForgotPassword(ForgotPasswordResponse response) {

    }

    @Override
    public void setDataToViewsChangePassword(ForgotPasswordResponse response) {

    }

    @Override
    public void setDatatoviewsSocialLogin(LoginSuccessResponse loginResponse) {

    }

    @Override
    public void setDatatoViewsSocialSignUp(JsonObject socialSignup) {

    }

    @Override
    public void onResponseFailureLogin(String errorMessage) {

    }

    @Override
    public void onResponseFailuresendotp(String errorMessage) {
        // Connectivity is checked only after the failure, to pick the message. With a Wi-Fi or
        // mobile network the server error is shown; otherwise the user is asked to connect.
        if (InternetConnection.checkConnection(MainActivity.this)) {
            Toast.makeText(this, "Error"+errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponseFailureverfyotp(String errorMessage) {

        }

    @Override
    public void onResponseFailureCreateAccount(String errorMessage) {

    }

    @Override
    public void onResponseFailuresocialLogin(String error) {

    }

    @Override
    public void onResponseFailureSocialSignup(String errorMessage) {

    }

    @Override
    public void onResponseFailureForgotPassword(String errorMessage) {

    }


    @Override
    public void onResponseFailureChangePassword(String errorMessage) {

    }
}
