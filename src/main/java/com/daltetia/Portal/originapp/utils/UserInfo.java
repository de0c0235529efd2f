/*
 * Carries a user's profile fields as strings. The constructor sets all six together, and getters
 * and setters then read or replace them one at a time.
 */
package com.daltetia.Portal.originapp.utils;

public class UserInfo {
	private String NickName;
	private String BrandType;
	private String Sex;
	private String Phone;
	private String ImageUrl;
	private String Email;
	
	
	
	
	
	/**
	 * Every parameter is a String, so swapping two arguments compiles but stores values in the
	 * wrong fields.
	 */
	public UserInfo(String nickName, String brandType, String sex,
			String phone, String imageUrl, String email) {
		super();
		NickName = nickName;
		BrandType = brandType;
		Sex = sex;
		Phone = phone;
		ImageUrl = imageUrl;
		Email = email;
	}
	
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getBrandType() {
		return BrandType;
	}
	public void setBrandType(String brandType) {
		BrandType = brandType;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	
	

}
