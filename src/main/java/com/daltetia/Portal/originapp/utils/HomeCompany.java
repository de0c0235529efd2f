/*
 * Serializable holder for a company entry: id, title, Logo, phone, address, type name, intro and
 * collected flag, all strings and all set by the one constructor. Because the class declares no
 * serialVersionUID, the runtime derives one from its structure. Adding, removing or renaming
 * fields therefore changes that id.
 */
package com.daltetia.Portal.originapp.utils;

import java.io.Serializable;

public class HomeCompany implements Serializable {

	/**
	 * In the argument order, logo comes before phone and address, and intro and isCollect come
	 * last. Every argument is a String, so a misordered call still compiles.
	 */
	public HomeCompany(String id, String title, String logo, String phone,
			String address, String typeName, String intro, String isCollect) {
		super();
		this.Id = id;
		this.Title = title;
		this.Logo = logo;
		this.phone = phone;
		this.Address = address;
		this.TypeName = typeName;
		this.Intro = intro;
		this.IsCollect = isCollect;
	}

	private String Id;
	private String Title;
	private String Logo;
	/**
	 * This field is lower-case unlike its siblings; it is reached through getPhone and setPhone.
	 */
	private String phone;
	private String Address;
	private String TypeName;
	private String Intro;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		this.Logo = logo;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		this.Intro = intro;
	}

	public String getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(String isCollect) {
		this.IsCollect = isCollect;
	}
}
