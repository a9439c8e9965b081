/*
 * Gson wrapper of the user-details answer: one Message under "message".
 */
package com.zalrirex.homepage.userdetails.model;

import com.google.gson.annotations.SerializedName;

public class ResponseUserDetails{

	@SerializedName("message")
	private Message message;

	public Message getMessage(){
		return message;
	}
}
