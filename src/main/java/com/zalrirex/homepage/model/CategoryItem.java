/*
 * Gson-mapped category record read from a JSON response: each field is filled from the snake_case
 * key in its annotation and stays null when that key is absent. Getters expose the id, name, Hindi
 * name, image and nested sub-categories, and there are no setters.
 */
package com.zalrirex.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryItem{

	@SerializedName("category_id")
	private String categoryId;

	/**
	 * Typed as Object, so Gson keeps whatever JSON value type arrives for this key and callers
	 * must check its runtime type.
	 */
	@SerializedName("category_image")
	private Object categoryImage;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("category_name_hindi")
	private String category_name_hindi;


	@SerializedName("sub_category")
	private ArrayList<SubCategoryItem> subCategory;



	public Object getCategoryImage(){
		return categoryImage;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public String getCategory_name_hindi() {
		return category_name_hindi;
	}

	public String getCategoryId(){
		return categoryId;
	}

	public ArrayList<SubCategoryItem> getSubCategory(){
		return subCategory;
	}
}
