/*
 * Gson model of the sliders answer: the list under its "message" key.
 */
package com.zalrirex.homepage.model.sliderResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSlider {

	@SerializedName("message")
	private List<MessageItem> message;

	public List<MessageItem> getMessage(){
		return message;
	}
}
