/*
 * Drives the login screen: username and password login, Google sign-in, and a two-dialog password
 * reset, each passed to a LoginPresenter built with this activity as its LoginContract.View.
 * Google sign-in returns through onActivityResult, and the account's email is sent as a social
 * login. If that fails with exactly "User Not Found.", the stored Google name and email are used
 * for a social sign-up. The reset flow keeps the username and new password in fields, so a
 * successful change can log in again with them. Each successful login or sign-up stores the auth
 * token, marks the user verified and opens HomeActivity, clearing this screen.
 */
package com.zalrirex.signupandlogin.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrirex.R;
import com.zalrirex.homepage.HomeActivity;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.signupandlogin.MainActivity;
import com.zalrirex.signupandlogin.loginmvp.LoginContract;
import com.zalrirex.signupandlogin.loginmvp.LoginPresenter;
import com.zalrirex.signupandlogin.model.createaccount.ResponseCreateAccount;
import com.zalrirex.signupandlogin.model.forgotpassword.ForgotPasswordResponse;
import com.zalrirex.signupandlogin.model.login.LoginSuccessResponse;
import com.zalrirex.signupandlogin.model.sendotp.ResponseSendotp;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements LoginContract.View,GoogleApiClient.OnConnectionFailedListener{

    EditText etUserName;
    EditText etPassword;
    Button btnLogin;
    TextView btnSignUp;
    TextView tvForgotPassword;
    ProgressDialog progressDialog_login;
    /**
     * Created in the constructor, so it is ready before onCreate and before any presenter
     * callback.
     */
    UserPreferences mPreference;
    LoginPresenter loginPresenter;
    /**
     * alertDialog holds the email prompt for a reset and alertDialog1 holds the change-password
     * form; the success callback and the button listeners dismiss them through these fields.
     */
    AlertDialog alertDialog,alertDialog1;
    /**
     * Carry the reset username and new password from the dialogs to setDataToViewsChangePassword,
     * which uses them for the automatic login.
     */
    String entered_username,password_entered;
    ImageButton googlelogin;
    /**
     * Profile values kept from a successful Google sign-in so that a later "User Not Found."
     * failure can build the social sign-up request.
     */
    String name_google,email_google;

    private GoogleApiClient googleApiClient;
    /**
     * Request code that ties the sign-in intent started in googleSignIn to the check in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 7;

    public LoginActivity() {
        this.mPreference = new UserPreferencesImpl();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        googlelogin = findViewById(R.id.googleloginbtnid);

        googlelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleSignIn();
                googleSignOut();
            }
        });

        // setUpGoogleLogin runs after the click listener is set, but before any click can be
        // handled, so googleApiClient is built by the time googleSignIn reads it.
        setUpGoogleLogin();
        initViews();
    }

    private void setUpGoogleLogin() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void googleSignIn() {
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(intent, RC_SIGN_IN);
    }

    private void googleSignOut(){
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {}
        });
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        // An unsuccessful result, such as a cancelled picker, is ignored without any message.
        if(result.isSuccess()){
            GoogleSignInAccount acc = result.getSignInAccount();
            String google_email =acc.getEmail();

             // Name and email are stored here because the sign-up request in
             // onResponseFailuresocialLogin needs them later.
             name_google =acc.getDisplayName();
             email_google =acc.getEmail();

            loginPresenter.socialLoginrequest(LoginActivity.this,google_email);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes only reach the superclass.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    private void initViews() {
        loginPresenter = new LoginPresenter(this);
        etUserName=findViewById(R.id.et_userName);
        etPassword=findViewById(R.id.et_password);
        btnLogin=findViewById(R.id.btn_login);
        btnSignUp=findViewById(R.id.btn_signUp);

        tvForgotPassword=findViewById(R.id.forgotpasswordtvid);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username=etUserName.getText().toString();
                String password=etPassword.getText().toString();

                // Both fields must be non-empty. A value made only of spaces passes this check,
                // because only the empty string is rejected.
                if(!username.equals("")&&!password.equals(""))
                    loginPresenter.performLogin(LoginActivity.this,username,password);
                else
                    Toast.makeText(LoginActivity.this, "Please Fill Required Details", Toast.LENGTH_SHORT).show();
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });


        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                View view = getLayoutInflater().inflate(R.layout.layout_custom_alert, null);
                builder.setView(view);

                // This local field shadows the activity's etUserName, so the dialog's own input is
                // read below.
                EditText etUserName =  view.findViewById(R.id.et_userName);
                Button button_cancel =  view.findViewById(R.id.cancelname);
                Button button_save =  view.findViewById(R.id.save);

                alertDialog = builder.create();
                alertDialog.show();

                button_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                button_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String email=etUserName.getText().toString();
                        // The typed email is also kept so that the change-password dialog can
                        // prefill its username field.
                        entered_username=etUserName.getText().toString();
                        loginPresenter.forgotPassword(LoginActivity.this, email);

                    }
                });

            }
        });




    }
    @Override
    public void showProgressDialog() {

        progressDialog_login = new ProgressDialog(this);
        progressDialog_login.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog_login.setMessage("Please wait...");
        progressDialog_login.setIndeterminate(true);
        progressDialog_login.setCancelable(false);
        progressDialog_login.setCanceledOnTouchOutside(false);
        progressDialog_login.show();

    }

    @Override
    public void hideProgressDialog() {

        if (progressDialog_login != null) {
            progressDialog_login.dismiss();
        }
    }

    @Override
    public void setDataToViewsLogin(LoginSuccessResponse response) {

        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        // Verification and token are stored before HomeActivity starts, so the home screen can
        // read them.
        mPreference.setUserVerification(true);
        mPreference.setAuthToken(response.getData().getAuthToken());

        Intent mIntent=new Intent(LoginActivity.this,HomeActivity.class);
        // CLEAR_TOP together with finish() keeps back navigation from returning to the login
        // screen.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();

    }

    @Override
    public void onResponseFailureLogin(String failureError) {

        Toast.makeText(this, "Unable to Login : "+failureError, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setDataToViewsForgotPassword(ForgotPasswordResponse response) {

        mPreference.setForgotPassword(true);

        // The email prompt exists only when the reset started from the forgot-password link, so
        // the null check covers any other path.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
        AlertDisplayVerifypasword();

    }


    public void AlertDisplayVerifypasword()
    {
        AlertDialog.Builder builder1=new AlertDialog.Builder(LoginActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_change_password_alert, null);
        builder1.setView(view);

        final EditText etUserName =  view.findViewById(R.id.et_userName);
        final EditText etOTP =  view.findViewById(R.id.et_otp);
        final EditText etPassword =  view.findViewById(R.id.et_password);
        Button cancel_btn=view.findViewById(R.id.canclebtnid);
        Button change_pass_btnid=view.findViewById(R.id.changepasswordbtnid);

        Log.d("username","usernameentered"+entered_username);
        // Prefills the username with the value typed in the email prompt, which is null if that
        // prompt was never used.
        etUserName.setText(entered_username);

        builder1.setTitle("Change Password");
        builder1.setMessage("Are you sure you want to change password ?");


        change_pass_btnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String username=etUserName.getText().toString();
                String otp=etOTP.getText().toString();
                String password=etPassword.getText().toString();

                // The values are saved before the request so that setDataToViewsChangePassword can
                // log in with the new credentials.
                entered_username=username;
                password_entered=password;



                loginPresenter.changePassword(LoginActivity.this,username,otp,password);
                // alertDialog1 is assigned after these listeners are set, but a click can only
                // come once the dialog is shown, when the field already holds it.
                alertDialog1.dismiss();
            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });


        alertDialog1 = builder1.create();
        alertDialog1.show();

    }


    @Override
    public void onResponseFailureForgotPassword(String failureError) {
        Toast.makeText(this, failureError, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setDatatoviewsSocialLogin(LoginSuccessResponse response){

        mPreference.setAuthToken(response.getData().getAuthToken());
        mPreference.setUserVerification(true);

        Intent mIntent=new Intent(LoginActivity.this,HomeActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onResponseFailuresocialLogin(String failureError){
        Log.d("eoor_msg","failed_error_msg"+failureError);

        // Unknown social account: register it with the Google profile data
        if (failureError .equals("User Not Found.")){
            // The name and email come from the last Google sign-in. The five empty strings fill
            // the remaining sign-up fields.
            loginPresenter.requestSocialsignup(LoginActivity.this,name_google,email_google,"","","","","");
        }
    }

    @Override
    public void setDatatoViewsSocialSignUp(JsonObject response){

        try {
            // The Gson object is reparsed with org.json through its string form.
            JSONObject resp = new JSONObject(response.toString());
            String status= resp.getString("status");
            String message = resp.getString("message");
            // "data" and "auth_token" are read before status is checked, so a reply without them
            // lands in the catch and reports the parser's message rather than the server's.
            JSONObject jsn_data = resp.getJSONObject("data");

            String authToken = jsn_data.getString("auth_token");

            if ( status .equals("success")){
                mPreference.setAuthToken(authToken);
                mPreference.setUserVerification(true);

                Intent mIntent=new Intent(LoginActivity.this,HomeActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();

            } else {
                onResponseFailureSocialSignup(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onResponseFailureSocialSignup(e.getMessage());
        }

    }


    @Override
    public void onResponseFailureSocialSignup(String failureError) {
        Toast.makeText(this, failureError, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void setDataToViewsChangePassword(ForgotPasswordResponse response) {
        // Completes the reset by logging in with the username and password captured when the
        // change was submitted. Success then follows the normal login path to HomeActivity.
        loginPresenter.performLogin(LoginActivity.this,entered_username ,password_entered);
    }


    @Override
    public void onResponseFailureChangePassword(String failureError) {
        Toast.makeText(this, failureError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetDataToViewsSendOtp(ResponseSendotp response) {
    }

    @Override
    public void SetDataToViewsVerfyOtp(ResponseSendotp sendotp) {

    }

    @Override
    public void SetDatatoViewsCreateAccount(ResponseCreateAccount account) {

    }

    @Override
    public void onResponseFailuresendotp(String failureError) {

    }

    @Override
    public void onResponseFailureverfyotp(String failureError) {

    }

    @Override
    public void onResponseFailureCreateAccount(String failureError) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
