/*
 * Gson target for the education list. EducationActivity indexes the "message" array of this
 * response by card position.
 */
package com.zalrirex.profile.models.getEducation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEducationResponse{

	@SerializedName("message")
	private List<MessageItem> message;

	public List<MessageItem> getMessage(){
		return message;
	}
}
