/*
 * Serializable product entry filled by two constructors in different subsets. The long form sets
 * CName, Price and Remark but not IsCollect, while the short form sets IsCollect but none of those
 * three. Fields the chosen constructor skips remain null, so readers must know which form built
 * the object.
 */
package com.daltetia.Portal.originapp.utils;

import java.io.Serializable;

public class HomeProduct implements Serializable {

	/**
	 * Long form: every value, including price, is stored as the string given, and IsCollect stays
	 * null.
	 */
	public HomeProduct(String id, String title, String cName, String price,
			String imageUrl, String intro, String remark) {
		super();
		this.Id = id;
		this.Title = title;
		this.CName = cName;
		this.Price = price;
		this.ImageUrl = imageUrl;
		this.Intro = intro;
		this.Remark = remark;
	}
	
	/**
	 * Short form: CName, Price and Remark stay null; for example, getPrice() on such an object
	 * returns null.
	 */
	public HomeProduct(String id, String title, String imageUrl, String intro,
			String isCollect) {
		super();
		this.Id = id;
		this.Title = title;
		this.ImageUrl = imageUrl;
		this.Intro = intro;
		this.IsCollect = isCollect;
	}

	private String Id;
	private String Title;
	private String CName;
	private String Price;
	private String ImageUrl;
	private String Intro;
	private String Remark;
	private String IsCollect;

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

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		this.CName = cName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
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

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}
	/**
	 * Returns null for objects built by the long constructor unless setIsCollect was called.
	 */
	public String getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(String isCollect) {
		IsCollect = isCollect;
	}
}
