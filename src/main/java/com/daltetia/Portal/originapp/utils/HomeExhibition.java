/*
 * Holds an exhibition entry's id, title, publish time, intro, image URL, collected flag and origin
 * as strings. Unlike HomeInfo it is not Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.daltetia.Portal.originapp.utils;

public class HomeExhibition {

	/**
	 * Order is id, title, pubTime, intro, imageUrl, isCollect, origin. HomeInfo takes the same
	 * fields with imageUrl and intro before pubTime, so copying between the two must map by name,
	 * not by position.
	 */
	public HomeExhibition(String id, String title, String pubTime,
			String intro, String imageUrl, String isCollect, String origin) {
		super();
		this.Id = id;
		this.Title = title;
		this.PubTime = pubTime;
		this.Intro = intro;
		this.ImageUrl = imageUrl;
		this.IsCollect = isCollect;
		this.Origin = origin;
	}

	private String Id;
	private String Title;
	private String PubTime;
	private String Intro;
	private String ImageUrl;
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

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String pubTime) {
		this.PubTime = pubTime;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		this.Intro = intro;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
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
