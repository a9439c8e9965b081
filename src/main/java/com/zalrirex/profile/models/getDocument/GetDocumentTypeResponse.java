/*
 * Gson target for a list of documents: the JSON "message" array becomes a list of getDocument
 * MessageItem rows.
 */
package com.zalrirex.profile.models.getDocument;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDocumentTypeResponse{

	@SerializedName("message")
	private List<MessageItem> message;

	public List<MessageItem> getMessage(){
		return message;
	}
}
