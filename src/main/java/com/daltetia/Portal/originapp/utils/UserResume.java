/*
 * Holds one resume's details as strings. The constructor takes all eight at once, and each value
 * can then be read or replaced through its own getter and setter, with no validation.
 */
package com.daltetia.Portal.originapp.utils;

public class UserResume {
	private String Name;
	/**
	 * Age is kept as text, so the caller must parse it before any arithmetic or comparison.
	 */
	private String Age;
	private String Intention;
	private String WorkExp;
	private String Category;
	private String Mobile;
	private String Email;
	private String SelfIntro;
	
	

	/**
	 * All eight parameters are Strings, so the compiler cannot catch a wrong argument order; calls
	 * must follow this sequence.
	 */
	public UserResume(String name, String age, String intention,
			String workExp, String category, String mobile, String email,
			String selfIntro) {
		super();
		Name = name;
		Age = age;
		Intention = intention;
		WorkExp = workExp;
		Category = category;
		Mobile = mobile;
		Email = email;
		SelfIntro = selfIntro;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getIntention() {
		return Intention;
	}
	public void setIntention(String intention) {
		Intention = intention;
	}
	public String getWorkExp() {
		return WorkExp;
	}
	public void setWorkExp(String workExp) {
		WorkExp = workExp;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getSelfIntro() {
		return SelfIntro;
	}
	public void setSelfIntro(String selfIntro) {
		SelfIntro = selfIntro;
	}
	
	
}
