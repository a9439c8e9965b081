/*
 * Gson target for the experience list, whose "message" array ProfileActivity indexes by card
 * position.
 */
package com.zalrirex.profile.models.getExperience;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetExperience{

	@SerializedName("message")
	private List<MessageItem> message;

	public List<MessageItem> getMessage(){
		return message;
	}
}
