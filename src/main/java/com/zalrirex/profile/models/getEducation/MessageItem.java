/*
 * Holds one education entry as Gson reads it, with every field a string mapped from a snake_case
 * JSON key. EducationActivity uses the id for update and delete and fills its dialog from the
 * course name, course type, grade, institution and end date. Location, start date and total time
 * are read here but not edited there.
 */
package com.zalrirex.profile.models.getEducation;

import com.google.gson.annotations.SerializedName;

public class MessageItem{

	/**
	 * The id is kept as a string and passed back unchanged to update and delete.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("course_name")
	private String courseName;

	@SerializedName("course_type")
	private String courseType;

	@SerializedName("grade")
	private String grade;

	@SerializedName("institution_name")
	private String institutionName;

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

	public String getCourseName(){
		return courseName;
	}

	public String getCourseType(){
		return courseType;
	}

	public String getGrade(){
		return grade;
	}

	public String getInstitutionName(){
		return institutionName;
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
