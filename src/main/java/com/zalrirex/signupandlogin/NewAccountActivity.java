/*
 * Sign-up form that collects name, email, password, city, country and a map-picked location, then
 * creates the account and logs in with the same credentials. Tapping the location field's
 * right-hand icon checks location permission and provider state before opening MapsActivity for a
 * result; the returned address, city, country and coordinates fill the form. After create account
 * passes validation, LoginPresenter calls back SetDatatoViewsCreateAccount, which starts
 * performLogin. setDataToViewsLogin then stores the auth token and replaces this screen with
 * HomeActivity.
 */
package com.zalrirex.signupandlogin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zalrirex.R;
import com.zalrirex.homepage.HomeActivity;
import com.zalrirex.mapscreen.MapsActivity;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.signupandlogin.loginmvp.LoginContract;
import com.zalrirex.signupandlogin.loginmvp.LoginPresenter;
import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

public class NewAccountActivity extends AppCompatActivity implements LoginContract.View {
    Button create_account;
    TextView terms,policy;
    LoginPresenter loginPresenter;
    /**
     * progressDialog_createAccount is driven by the show and hide contract methods.
     * progress_bar_login is created only in SetDatatoViewsCreateAccount and is dismissed by the
     * two login callbacks.
     */
    ProgressDialog progressDialog_createAccount,progress_bar_login;
    TextInputEditText current_location, fullname, 
    email, password, country, city, username;
    Switch whatsapptask;
    /**
     * latitude_val and longitude_val stay null until the map screen returns them, so an account
     * created without using the map sends null coordinates.
     */
    String latitude_val, longitude_val, otp;

    UserPreferences mPreference = new UserPreferencesImpl();
    /**
     * Request code of the map screen, checked again in onActivityResult.
     */
    int requestCode = 121;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        loginPresenter = new LoginPresenter(NewAccountActivity.this);
        create_account = findViewById(R.id.create_account);
        
        terms=findViewById(R.id.termtext);
        policy=findViewById(R.id.termtext2);
        current_location = findViewById(R.id.current_location);
        if (getIntent() != null) {
            otp = getIntent().getStringExtra("otp");
        }
        // When the launching intent has no "otp" extra, a fixed fallback is used, so createAccount
        // always receives a non-null otp.
        if (otp == null) {
            otp = "1234";
        }
        current_location.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-side drawable; the array order is
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its x lies within the icon's
                    // width of the field's right edge. For example, with a right edge of 1000 and
                    // an icon 60 wide, any x of 940 or more qualifies.
                    if (event.getRawX() >= current_location.getRight() - current_location.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) {
                        if (checkPermissions()) {
                            // Permission is checked first. If it is granted but the GPS and
                            // network providers are both off, the user is sent to the system
                            // location settings instead of the map.
                            if (isLocationEnabled()) {
                                Intent intent = new Intent(NewAccountActivity.this, MapsActivity.class);
                                startActivityForResult(intent, requestCode);
                            } else {
                                Toast.makeText(NewAccountActivity.this, "Turn on location", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions();
                        }

                        // Consuming the event stops the icon tap from also placing the cursor.
                        // Touches elsewhere return false and get normal text-field handling.
                        return true;
                    }
                }
                return false;
            }
        });

        setSpannable();

        // new account details
        fullname = findViewById(R.id.fullname);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        country = findViewById(R.id.country);
        city = findViewById(R.id.city);

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order password, email, city, country, and only the
                // first empty one is reported. Only an exactly empty string fails, so whitespace
                // passes, and full name is not checked. The phone number comes from the preference
                // MainActivity saved after sending the OTP.
                if (!password.getText().toString().equals("")) {
                    if (!email.getText().toString().equals("")) {
                        if (!city.getText().toString().equals("")) {
                            if (!country.getText().toString().equals("")) {
                                loginPresenter.createAccount(NewAccountActivity.this,
                                        fullname.getText().toString(),
                                        email.getText().toString(),
                                        password.getText().toString(),
                                        mPreference.getPhone_no(),
                                        city.getText().toString(),
                                        country.getText().toString(),
                                        latitude_val, longitude_val, otp);
                            } else {
                                Toast.makeText(NewAccountActivity.this, "Please Enter Country", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewAccountActivity.this, "Please Enter City", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(NewAccountActivity.this, "Please Enter Email Address", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewAccountActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setSpannable(){

        Spannable spannable1 = new SpannableString("By Creating an account You agree to the terms of use and");
        Spannable spannable2 = new SpannableString("our privacy policy");
        // Colors "terms of use", which runs from index 40 to 52 exclusive in the first string. In
        // the second string, "privacy policy" runs from index 4 to the end at 18.
        spannable1.setSpan(new ForegroundColorSpan(Color.parseColor("#0066a1")),40, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#0066a1")),4, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setText(spannable1);
        policy.setText(spannable2);

    }

    private boolean checkPermissions() {
        // Both coarse and fine location must be granted. If either is missing, the tap goes to the
        // permission request instead.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled when either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    int PERMISSION_ID = 44;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing follows a grant here, so the user taps the icon again to continue to the map.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }


    @Override
    public void showProgressDialog() {
        progressDialog_createAccount = new ProgressDialog(NewAccountActivity.this);
        progressDialog_createAccount.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog_createAccount.setMessage("Please wait...");
        progressDialog_createAccount.setIndeterminate(true);
        progressDialog_createAccount.setCancelable(false);
        progressDialog_createAccount.setCanceledOnTouchOutside(false);
        progressDialog_createAccount.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog_createAccount != null) {
            progressDialog_createAccount.dismiss();
        }
    }

    @Override
    public void setDataToViewsLogin(LoginSuccessResponse loginResponse) {
        progress_bar_login.dismiss();
        // The token is saved to preferences before HomeActivity starts. finish then removes the
        // sign-up form from the back stack.
        mPreference.setAuthToken(loginResponse.getData().getAuthToken());
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onResponseFailureLogin(String error) {
        progress_bar_login.dismiss();
        Toast.makeText(this, "Unable to Login : " + error, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void SetDatatoViewsCreateAccount(ResponseCreateAccount response) {

        // account created: log in right away with the entered credentials
        progress_bar_login = new ProgressDialog(NewAccountActivity.this);
        progress_bar_login.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_bar_login.setMessage("Please wait...");
        progress_bar_login.setIndeterminate(true);
        progress_bar_login.setCancelable(false);
        progress_bar_login.setCanceledOnTouchOutside(false);
        progress_bar_login.show();
        loginPresenter.performLogin(this, email.getText().toString(), password.getText().toString());
    }

    @Override
    public void onResponseFailureCreateAccount(String errorMessage) {
        // The message toast is shown only when the create-account dialog exists, and a null
        // message is skipped.
        if (progressDialog_createAccount != null) {
            progressDialog_createAccount.dismiss();
            if (errorMessage != null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode is the field holding 121, which the parameter of the same name shadows,
        // so the qualifier is what matches the map request. A result without data leaves the form
        // unchanged.
        if (requestCode == this.requestCode) {
            if (data != null) {
                String adress = data.getStringExtra("adress");
                String city = data.getStringExtra("city");
                String country = data.getStringExtra("country");
                latitude_val = data.getStringExtra("latt");
                longitude_val = data.getStringExtra("long");
                current_location.setText(adress);
                // The local city and country strings shadow the fields, so this. is needed to
                // reach the text inputs.
                this.country.setText(country);
                this.city.setText(city);
            }
        }
    }
    /**
     * This screen takes no action on the send-OTP, verify-OTP, password and social callbacks
     * below; they exist to satisfy LoginContract.View.
     */
    @Override
    public void SetDataToViewsSendOtp(ResponseSendotp response) {

    }

    @Override
    public void onResponseFailuresendotp(String errorMessage) {

    }

    @Override
    public void SetDataToViewsVerfyOtp(ResponseSendotp response) {

    }

    @Override
    public void onResponseFailureverfyotp(String errorMessage) {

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
    public void onResponseFailureSocialSignup(String errorMessage) {

    }

    @Override
    public void onResponseFailureForgotPassword(String messsage) {

    }


    @Override
    public void onResponseFailuresocialLogin(String error) {

    }

    @Override
    public void onResponseFailureChangePassword(String errorMessage) {

    }
}
