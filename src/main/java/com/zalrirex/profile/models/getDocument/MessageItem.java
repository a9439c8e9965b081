/*
 * Holds one document entry as Gson reads it: a name, an image URL, an attachment URL and the
 * user's document id, all as strings. Any key missing from the JSON leaves its field null.
 */
package com.zalrirex.profile.models.getDocument;

import com.google.gson.annotations.SerializedName;

public class MessageItem{

	@SerializedName("name")
	private String name;

	@SerializedName("image_url")
	private String imageUrl;

	@SerializedName("attachment_url")
	private String attachmentUrl;

	@SerializedName("user_doc_id")
	private String userDocId;

	public String getName(){
		return name;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public String getAttachmentUrl(){
		return attachmentUrl;
	}

	public String getUserDocId(){
		return userDocId;
	}
}
