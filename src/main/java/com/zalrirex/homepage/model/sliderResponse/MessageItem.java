/*
 * Gson-mapped slider entry holding one image string from the slider_image key; toString prints it
 * in quotes and shows null when it is unset.
 */
package com.zalrirex.homepage.model.sliderResponse;

import com.google.gson.annotations.SerializedName;

public class MessageItem{

	@SerializedName("slider_image")
	private String sliderImage;

	public void setSliderImage(String sliderImage){
		this.sliderImage = sliderImage;
	}

	public String getSliderImage(){
		return sliderImage;
	}

	@Override
 	public String toString(){
		return 
			"MessageItem{" + 
			"slider_image = '" + sliderImage + '\'' + 
			"}";
		}
}
