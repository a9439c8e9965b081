/*
 * Lets the user pick English or Hindi, writing the choice to user preferences at once on each tap,
 * then either returns to the caller or continues sign-up. The stored language decides which button
 * starts highlighted. The next button reads the "activity" extra to choose between simply
 * finishing and opening NewAccountActivity with the incoming "otp" extra passed along.
 */
package com.zalrirex.signupandlogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.zalrirex.R;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;

public class LanguageSelectionActivity extends AppCompatActivity {
    AppCompatButton english;
    AppCompatButton hindi;
    AppCompatButton nextbtn;
    UserPreferences mPreference=new UserPreferencesImpl();
    /**
     * Overwritten in onCreate by the "activity" extra, so it is null when the launching intent
     * carries none.
     */
    String startedFrom="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        english=findViewById(R.id.english);
        hindi=findViewById(R.id.hindi);
        nextbtn=findViewById(R.id.nextbtnId);
        startedFrom=getIntent().getStringExtra("activity");

        // With no stored language neither branch runs and both buttons keep their layout styling.
        // The selected button gets buttonbg_2 with black text and the other gets buttonbg_1 with
        // white text. Any stored value other than "hindi" highlights English.
        if (mPreference.getLanguage()!=null)
        {
            if (mPreference.getLanguage().equals("hindi"))
            {
                english.setBackgroundResource(R.drawable.buttonbg_1);
                english.setTextColor(Color.parseColor("#FFFFFF"));
                hindi.setBackgroundResource(R.drawable.buttonbg_2);
                hindi.setTextColor(Color.parseColor("#000000"));
            }
            else
            {
                english.setBackgroundResource(R.drawable.buttonbg_2);
                english.setTextColor(Color.parseColor("#000000"));
                hindi.setBackgroundResource(R.drawable.buttonbg_1);
                hindi.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                english.setBackgroundResource(R.drawable.buttonbg_2);
                hindi.setBackgroundResource(R.drawable.buttonbg_1);
                // The preference is saved on the tap itself, not on next, so leaving the screen
                // with Back still keeps the last choice.
                mPreference.setLanguage("english");
                english.setTextColor(Color.parseColor("#000000"));
                hindi.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                english.setBackgroundResource(R.drawable.buttonbg_1);
                hindi.setBackgroundResource(R.drawable.buttonbg_2);
                mPreference.setLanguage("hindi");
                english.setTextColor(Color.parseColor("#FFFFFF"));
                hindi.setTextColor(Color.parseColor("#000000"));
            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("##### refvar : "+startedFrom);
                // The constant-first equals tolerates a null startedFrom, which falls to the
                // sign-up branch. When opened from the profile, the screen just closes and returns
                // to the screen below it.
                if ("profile".equals(startedFrom)){
                finish();
                } else {
                    Intent intentdata=new Intent(LanguageSelectionActivity.this,NewAccountActivity.class);
                    // The "otp" extra is relayed unchanged. NewAccountActivity substitutes a fixed
                    // value when it is absent.
                    intentdata.putExtra("otp",getIntent().getStringExtra("otp"));
                    startActivity(intentdata);
                    finish();
                }
            }
        });


    }
}
