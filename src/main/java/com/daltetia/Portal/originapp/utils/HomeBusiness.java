/*
 * Holds a business entry's id, title, Cname, publish time, intro, image URL, collected flag,
 * origin and type name, all as strings. There are two constructors: the full form sets all nine
 * fields, and the short form leaves Cname, PubTime and Origin null. Setters replace any field
 * afterwards, and nothing is validated.
 */
package com.daltetia.Portal.originapp.utils;

public class HomeBusiness {

	/**
	 * Full form: sets all nine fields in this order. Every argument is a String, so the compiler
	 * cannot catch a swapped pair such as pubTime and intro.
	 */
	public HomeBusiness(String id, String title, String cname, String pubTime,
			String intro, String imageUrl, String isCollect, String origin,
			String typeName) {
		super();
		this.Id = id;
		this.Title = title;
		this.Cname = cname;
		this.PubTime = pubTime;
		this.Intro = intro;
		this.ImageUrl = imageUrl;
		this.IsCollect = isCollect;
		this.Origin = origin;
		this.TypeName = typeName;
	}

	/**
	 * Short form: Cname, PubTime and Origin stay null, so code reading them must handle null.
	 */
	public HomeBusiness(String id, String title, String intro, String imageUrl,
			String isCollect, String typeName) {
		super();
		this.Id = id;
		this.Title = title;
		this.Intro = intro;
		this.ImageUrl = imageUrl;
		this.IsCollect = isCollect;
		this.TypeName = typeName;
	}

	private String Id;
	private String Title;
	private String Cname;
	private String PubTime;
	private String Intro;
	private String ImageUrl;
	private String IsCollect;
	private String Origin;
	private String TypeName;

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

	public String getCname() {
		return Cname;
	}

	public void setCname(String cname) {
		this.Cname = cname;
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

	/**
	 * IsCollect is a String, not a boolean, so what its text means is decided by callers; this
	 * class checks no value.
	 */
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

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}
}
