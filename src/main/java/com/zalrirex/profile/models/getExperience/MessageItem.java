/*
 * Holds one work experience entry as Gson reads it, with every field a string from a snake_case
 * key. ProfileActivity uses the id for update and delete, and edits the company, area of
 * expertise, job title, start date and total time. Location and end date are only read.
 */
package com.zalrirex.profile.models.getExperience;

import com.google.gson.annotations.SerializedName;

public class MessageItem{

	@SerializedName("id")
	private String id;

	@SerializedName("company_name")
	private String companyName;

	@SerializedName("area_of_expertise")
	private String areaOfExpertise;

	@SerializedName("job_title")
	private String jobTitle;

	@SerializedName("location")
	private String location;

	@SerializedName("start_date")
	private String startDate;

	@SerializedName("end_date")
	private String endDate;

	@SerializedName("total_time")
	private String totalTime;

	public String getId(){
		return id;
	}

	public String getCompanyName(){
		return companyName;
	}

	public String getAreaOfExpertise(){
		return areaOfExpertise;
	}

	public String getJobTitle(){
		return jobTitle;
	}

	public String getLocation(){
		return location;
	}

	public String getStartDate(){
		return startDate;
	}

	public String getEndDate(){
		return endDate;
	}

	public String getTotalTime(){
		return totalTime;
	}
}
