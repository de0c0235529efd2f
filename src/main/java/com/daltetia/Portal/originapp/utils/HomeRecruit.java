/*
 * Holds the text of one recruitment entry as plain strings. The constructor fills them, and paired
 * getters and setters read or change them with no checks or conversion.
 */
package com.daltetia.Portal.originapp.utils;

public class HomeRecruit {
	private String Id;
	private String Title;
	private String CName;
	/**
	 * Stored exactly as passed, with no date parsing or formatting here.
	 */
	private String PubTime;
	private String Intro;
	/**
	 * Kept as a string, not a boolean, so callers compare its text themselves.
	 */
	private String IsCollect;
	private String Origin;
	/**
	 * The constructor does not set this, so it stays null until setImageUrl is called.
	 */
	private String ImageUrl;

	public HomeRecruit(String id, String title, String cName, String pubTime,
			String intro, String isCollect, String origin) {
		super();
		Id = id;
		Title = title;
		CName = cName;
		PubTime = pubTime;
		Intro = intro;
		IsCollect = isCollect;
		Origin = origin;

	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String pubTime) {
		PubTime = pubTime;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(String isCollect) {
		IsCollect = isCollect;
	}

	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		Origin = origin;
	}

}
