/*
 * Gson model of the user's stored details: each field is filled from the JSON key in its
 * @SerializedName, and a key missing from the answer leaves its field null. Every value is kept as
 * a string, pin code and date of birth included, so any parsing is left to the reader; the getters
 * only return the fields.
 */
package com.zalrirex.homepage.userdetails.model;

import com.google.gson.annotations.SerializedName;

public class Message{

	@SerializedName("name")
	private String name;

	@SerializedName("email")
	private String email;

	@SerializedName("phone")
	private String phone;

	@SerializedName("gender")
	private String gender;

	@SerializedName("city")
	private String city;

	@SerializedName("address")
	private String address;

	@SerializedName("state")
	private String state;

	@SerializedName("pin_code")
	private String pinCode;

	@SerializedName("date_of_birth")
	private String dateOfBirth;

	@SerializedName("profile_image")
	private String profileImage;

	public String getName(){
		return name;
	}

	public String getEmail(){
		return email;
	}

	public String getPhone(){
		return phone;
	}

	public String getGender(){
		return gender;
	}

	public String getCity(){
		return city;
	}

	public String getAddress(){
		return address;
	}

	public String getState(){
		return state;
	}

	public String getPinCode(){
		return pinCode;
	}

	public String getDateOfBirth(){
		return dateOfBirth;
	}

	public String getProfileImage(){
		return profileImage;
	}
}
