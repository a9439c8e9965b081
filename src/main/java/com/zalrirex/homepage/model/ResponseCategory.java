/*
 * Top-level Gson target for the category response, holding a status string and the list of
 * CategoryItem entries; either is null when its key is missing.
 */
package com.zalrirex.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseCategory{

	@SerializedName("category")
	private ArrayList<CategoryItem> category;

	@SerializedName("status")
	private String status;

	public ArrayList<CategoryItem> getCategory(){
		return category;
	}

	public String getStatus(){
		return status;
	}
}
