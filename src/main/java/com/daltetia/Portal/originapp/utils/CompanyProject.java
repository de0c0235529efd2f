/*
 * Holds one project entry: id, title, price, image URL, intro and remark, all as strings. The
 * single constructor fills every field, and each field can be replaced later through its setter.
 */
package com.daltetia.Portal.originapp.utils;

public class CompanyProject {

	/**
	 * Price is stored as the text given, not as a number, so nothing here parses or validates it.
	 * Any formatting is left to whoever reads the value.
	 */
	public CompanyProject(String id, String title, String price,
			String imageUrl, String intro, String remark) {
		super();
		this.Id = id;
		this.Title = title;
		this.Price = price;
		this.ImageUrl = imageUrl;
		this.Intro = intro;
		this.Remark = remark;
	}

	private String Id;
	private String Title;
	private String Price;
	private String ImageUrl;
	private String Intro;
	private String Remark;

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
}
