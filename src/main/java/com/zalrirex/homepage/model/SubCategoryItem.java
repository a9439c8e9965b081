/*
 * Gson-mapped sub-category record nested inside CategoryItem, exposing id, name, Hindi name and
 * image through getters only.
 */
package com.zalrirex.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java serialization, such as Bundle extras, but only if
 * the value Gson put in the Object image field is itself serializable.
 */
public class SubCategoryItem implements Serializable {

	@SerializedName("sub_category_id")
	private String subCategoryId;

	@SerializedName("sub_category_image")
	private Object subCategoryImage;

	@SerializedName("sub_category_name")
	private String subCategoryName;

	@SerializedName("sub_category_name_hindi")
	private String sub_category_name_hindi;


	public Object getSubCategoryImage(){
		return subCategoryImage;
	}

	public String getSubCategoryId(){
		return subCategoryId;
	}

	public String getSubCategoryName(){
		return subCategoryName;
	}

	public String getSub_category_name_hindi() {
		return sub_category_name_hindi;
	}
}
