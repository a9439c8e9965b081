/*
 * Shows a user details form, fills it in from the server and submits it as an enquiry, acting as
 * the view side of UserContract. onCreateView creates a UserPresenter bound to this fragment, asks
 * it for the current user's details, then binds the widgets; the presenter answers through
 * SetDatatoViewsUserDetails or onResponseFailureuserdetails. The submit button checks required
 * fields in a fixed order and hands the form, the gender and the category and sub-category ids
 * from UserPreferences to addEnquiry. On success setDatatoEnquiry shows the server message in a
 * dialog whose OK returns to HomeActivity, and the progress callbacks show and hide a blocking
 * spinner.
 */
package com.zalrirex.homepage.userdetails;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrirex.R;
import com.zalrirex.homepage.HomeActivity;
import com.zalrirex.homepage.userdetails.model.ResponseUserDetails;
import com.zalrirex.homepage.userdetails.usermvp.UserContract;
import com.zalrirex.homepage.userdetails.usermvp.UserPresenter;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.zalrirex.profile.adapter.GenderAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeatilsFragment extends Fragment implements UserContract.View {
    private RadioGroup radioGroup;
    private RadioButton radioButton_male,radioButton_female;
    /**
     * Gender sent on submit; it is null until a radio button is checked or the server data
     * supplies one, and submit refuses null or empty.
     */
    String selected_btn_radio;
    /**
     * Source of the category and sub-category ids attached to each submitted enquiry.
     */
    UserPreferences mPreference=new UserPreferencesImpl();
    ImageView imgBackBtn,imgSearch,imgNotifications;
    TextInputEditText etFirstName,etFatherorSpouseFirstName,etAddress1,etAddress2,etCity,etStateProvinceorRegion,etZipCode,
            etCountry,etMobileNumber,etWhatsappNumber,etAge,etEmail,about_edit_text;
    Button btnSubmitUserDetails;

    /**
     * Holds the gender selection dialog so its list click handler can dismiss it; showAlert builds
     * its own local dialog instead.
     */
    AlertDialog alertDialog;

 public UserDeatilsFragment() {
  // Required empty public constructor
 }

 /**
  * Creates a new instance of this fragment. The parameters are not used.
  *
  * @param param1 Parameter 1.
  * @param param2 Parameter 2.
  * @return A new instance of fragment UserDeatilsFragment.
  */
 public static UserDeatilsFragment newInstance(String param1, String param2) {
  UserDeatilsFragment fragment = new UserDeatilsFragment();
  return fragment;
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  getArguments();
 }
    /**
     * Created in onCreateView with this fragment as its view; every presenter request and callback
     * goes through this instance.
     */
    UserPresenter userPresenter;
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
  // Inflate the layout for this fragment
  View view=inflater.inflate(R.layout.fragment_user_deatils, container, false);
     // The details request goes out before initViews binds the fields, so
     // SetDatatoViewsUserDetails depends on its answer arriving after onCreateView has returned
     // and the fields exist.
     userPresenter=new UserPresenter(UserDeatilsFragment.this);
  userPresenter.getUserDetails(getActivity());
  initViews(view);
  return view;
 }
    ArrayList<String> gengerarray=new ArrayList<>();
    private void initViews(View view) {

        radioGroup=view.findViewById(R.id.gender_edit_text);
        radioButton_male=view.findViewById(R.id.radiobtnidmale);
        radioButton_female=view.findViewById(R.id.radiobtnidfemale);
        imgBackBtn=view.findViewById(R.id.imageview_backbtn);
        imgSearch=view.findViewById(R.id.img_search_user_details);
        imgNotifications=view.findViewById(R.id.img_notification_user_details);

        etFirstName=view.findViewById(R.id.firstname_edit_text);
        etFatherorSpouseFirstName=view.findViewById(R.id.fathersorspouse_firstname_edit_text);
        etAddress1=view.findViewById(R.id.address1_edit_text);
        etAddress2=view.findViewById(R.id.address2_edit_text);
        etCity=view.findViewById(R.id.city_edit_text);
        etStateProvinceorRegion=view.findViewById(R.id.state_edit_text);
        etZipCode=view.findViewById(R.id.zipcode_edit_text);
        etCountry=view.findViewById(R.id.country_edit_text);
        etMobileNumber=view.findViewById(R.id.mobileno_edit_text);
        etWhatsappNumber=view.findViewById(R.id.whatsappno_edit_text);
        etAge=view.findViewById(R.id.age_edit_text);
        etEmail=view.findViewById(R.id.email_edit_text);
        about_edit_text=view.findViewById(R.id.about_edit_text);

        btnSubmitUserDetails=view.findViewById(R.id.btn_submit_user_details);
        // listeners


        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the fragment back
                // stack, not only this fragment.
                getFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is the id of the checked button. The stored value is that button's label text,
                // so the submitted gender matches whatever the layout shows.
                RadioButton radioButton=radioGroup.findViewById(checkedId);
                selected_btn_radio=radioButton.getText().toString();
            }
        });
        // These gender labels also feed the list in showGenderDetailsALert, where a tapped row
        // position is used as an index back into this list.
        gengerarray.add("Male");
        gengerarray.add("Female");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, gengerarray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        btnSubmitUserDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required fields are checked in this order and only the first empty one is
                // reported; for example, with both first name and email blank, only the first-name
                // toast appears. The WhatsApp number and second address line are not checked and
                // may be sent empty. Each test compares against the exact empty string, so text
                // made only of spaces passes.
                if (!etFirstName.getText().toString().equals("")) {
                    if (!etFatherorSpouseFirstName.getText().toString().equals("")) {
                        if (!etEmail.getText().toString().equals("")) {
                            if (!etMobileNumber.getText().toString().equals("")) {

                                // Gender comes from the radio listener or the server data rather
                                // than a text field, so this is the one check that also guards
                                // against null.
                                if (selected_btn_radio != null && !selected_btn_radio.equals("")) {

                                    if (!etAge.getText().toString().equals("")) {
                                        if (!etAddress1.getText().toString().equals("")) {
                                            if (!etCity.getText().toString().equals("")) {
                                                if (!etCountry.getText().toString().equals("")) {
                                                    if (!about_edit_text.getText().toString().equals("")) {
                                                        if (!etStateProvinceorRegion.getText().toString().equals("")) {
                                                            if (!etZipCode.getText().toString().equals("")) {
                                                                    // Arguments are positional, so their order must
                                                                    // match addEnquiry's parameters; the category and
                                                                    // sub-category ids are read from preferences at
                                                                    // click time, and the last two arguments are always
                                                                    // empty strings.
                                                                    userPresenter.addEnquiry(getActivity(),
                                                                            etFirstName.getText().toString(),
                                                                            etFatherorSpouseFirstName.getText().toString(),
                                                                            etEmail.getText().toString(),
                                                                            etMobileNumber.getText().toString(),
                                                                            etWhatsappNumber.getText().toString(),
                                                                            selected_btn_radio,
                                                                            etAge.getText().toString(),
                                                                            etAddress1.getText().toString(),
                                                                            etAddress2.getText().toString(),
                                                                            etStateProvinceorRegion.getText().toString(),
                                                                            etZipCode.getText().toString(),
                                                                            etCity.getText().toString(),
                                                                            etCountry.getText().toString(),
                                                                            about_edit_text.getText().toString(),
                                                                            mPreference.getCategoryId(),
                                                                            mPreference.getSubCategoryId(),
                                                                            "",
                                                                            "");
                                                            } else
                                                                Toast.makeText(getActivity(),"Please fill postal code",Toast.LENGTH_SHORT).show();
                                                        } else
                                                            Toast.makeText(getActivity(),"Please fill state",Toast.LENGTH_SHORT).show();
                                                    } else
                                                        Toast.makeText(getActivity(),"Please fill about yourself",Toast.LENGTH_SHORT).show();
                                                } else
                                                    Toast.makeText(getActivity(),"Please fill country",Toast.LENGTH_SHORT).show();
                                            } else
                                                Toast.makeText(getActivity(),"Please fill city",Toast.LENGTH_SHORT).show();
                                        } else
                                            Toast.makeText(getActivity(),"Please fill address",Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(getActivity(),"Please Fill age",Toast.LENGTH_SHORT).show();
                                }else
                                    Toast.makeText(getActivity(),"Please Select Gender",Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(),"Please Fill Mobile Number ",Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(),"Please Fill Email",Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(),"Please Fill father or spouse name",Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(getActivity(),"Please Fill First Name",Toast.LENGTH_SHORT).show();
            }
        });


    }
    ProgressDialog progressDialog;
    @Override
    public void showProgressDialog() {
        // A new dialog is built on each call and replaces the field; back press and outside
        // touches cannot cancel it, so it stays until hideProgressDialog dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    public void hideProgressDialog() {
        // Covers a hide callback that arrives before any show has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void setDatatoEnquiry(JsonObject responseBody) {
        try {
           // The Gson JsonObject is turned into text and parsed again as org.json; if the response
           // has no message key, getString throws, the exception is only printed and no dialog
           // appears.
           JSONObject jsonObject=new JSONObject(responseBody.toString());
           String str_message=jsonObject.getString("message");
           showAlert(str_message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showAlert(String str_message) {
        // Local dialog, separate from the alertDialog field that the gender list dismisses.
        AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Submitted");
        alertDialog.setMessage(str_message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // CLEAR_TOP removes activities stacked above an existing HomeActivity in
                        // the task, and finishing the host activity means Back no longer returns
                        // to this form.
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        alertDialog.show();


    }

    @Override
    public void onResponseFailureAddEnquiry(String message) {
        // Shows the presenter's failure message unchanged, whereas onResponseFailureuserdetails
        // adds a prefix.
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

    }

    String gender_str;
    @Override
    public void SetDatatoViewsUserDetails(ResponseUserDetails userDetails) {
        try {
            // Each field is written only when the server value is non-null and non-empty, so blank
            // values leave any text already present. A null message object throws inside this try;
            // the error is printed and every remaining field is skipped.
            if (userDetails.getMessage().getName() != null && !userDetails.getMessage().getName().equals("")) {
                etFirstName.setText(userDetails.getMessage().getName());
            }
            if (userDetails.getMessage().getCity() != null && !userDetails.getMessage().getCity().equals("")) {
                etCity.setText(userDetails.getMessage().getCity());
            }
            if (userDetails.getMessage().getPhone() != null && !userDetails.getMessage().getPhone().equals("")) {
                etMobileNumber.setText(userDetails.getMessage().getPhone());
            }
            if (userDetails.getMessage().getGender() != null && !userDetails.getMessage().getGender().equals("")) {
                // Matching ignores case and relies on the layout order, taking child 0 as the male
                // button and child 1 as female.
                if (userDetails.getMessage().getGender().equalsIgnoreCase("Male")) {
                    RadioButton firstOption = (RadioButton) radioGroup.getChildAt(0);
                    // Checking a button also fires the group listener, which stores that button's
                    // label; the assignment below then replaces it with the server's value as
                    // received.
                    firstOption.setChecked(true);
                }
                else if (userDetails.getMessage().getGender().equalsIgnoreCase("Female")) {
                    RadioButton secondOption = (RadioButton) radioGroup.getChildAt(1);
                    secondOption.setChecked(true);
                }
                // Stored even when it matched neither button, so a server value such as Other
                // leaves both buttons unchecked yet passes the gender check on submit.
                selected_btn_radio=userDetails.getMessage().getGender();
            }
            if (userDetails.getMessage().getEmail() != null && !userDetails.getMessage().getEmail().equals("")) {
                etEmail.setText(userDetails.getMessage().getEmail());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showGenderDetailsALert() {
        // Inflated with a null parent because the dialog, not a view hierarchy, hosts this layout.
        View view = getLayoutInflater().inflate(R.layout.rating_dialog_layout, null);
        ListView listView = view.findViewById(R.id.ratingListViewId);
        listView.setAdapter(new GenderAdapter(gengerarray, getActivity()));

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Select Gender");
        alert.setView(view);
        alert.setCancelable(false);
        alert.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // The handler dismisses through the field, which is assigned below before the dialog is
        // shown, so it is set by the time any row can be tapped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into gengerarray, the same list the adapter was
                // built from.
                gender_str=gengerarray.get(position);
                alertDialog.dismiss();
            }
        });
        alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public void onResponseFailureuserdetails(String message) {
        // Adds the prefix Failure to the presenter's message, unlike the enquiry failure toast.
        Toast.makeText(getActivity(),"Failure "+message,Toast.LENGTH_SHORT).show();
    }
}
