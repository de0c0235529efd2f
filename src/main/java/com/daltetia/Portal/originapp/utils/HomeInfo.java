/*
 * Serializable entry with id, title, image URL, intro, publish time, collected flag and origin as
 * strings; the constructor fills all seven, and setters replace them one at a time. PubTime and
 * IsCollect are kept as text, so no date parsing or flag check happens here.
 */
package com.daltetia.Portal.originapp.utils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and any
 * field change makes older serialized forms fail with InvalidClassException.
 */
public class HomeInfo implements Serializable {

	/**
	 * Every field is assigned here, so a new instance has a null field only if a null argument is
	 * passed.
	 */
	public HomeInfo(String id, String title, String imageUrl, String intro,
			String pubTime, String isCollect, String origin) {
		super();
		this.Id = id;
		this.Title = title;
		this.ImageUrl = imageUrl;
		this.Intro = intro;
		this.PubTime = pubTime;
		this.IsCollect = isCollect;
		this.Origin = origin;
	}

	private String Id;
	private String Title;
	private String ImageUrl;
	private String Intro;
	private String PubTime;
	private String IsCollect;
	private String Origin;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		this.Intro = intro;
	}

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String pubTime) {
		this.PubTime = pubTime;
	}

	public String getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(String isCollect) {
		this.IsCollect = isCollect;
	}

	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		this.Origin = origin;
	}
}
