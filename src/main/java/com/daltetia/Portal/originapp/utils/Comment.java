/*
 * Mutable record of a comment: id, content, author name and publish time, and optionally the
 * title, type name and source id of the item it belongs to. The two constructors fill different
 * subsets of these fields, and any field a constructor skips stays null until its setter runs.
 */
package com.daltetia.Portal.originapp.utils;

public class Comment {

	private String Id;
	private String Content;
	private String UserName;
	private String PubTime;
	private String Title;
	private String TypeName;
	private String SourceId;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	/**
	 * Item-side form: UserName is left null, and pubTime comes before title in the argument list.
	 */
	public Comment(String id, String content, String pubTime, String title,
			String typeName, String sourceId) {
		this.Id = id;
		this.Content = content;
		this.PubTime = pubTime;
		this.Title = title;
		this.TypeName = typeName;
		this.SourceId = sourceId;
	}

	/**
	 * Author-side form: Title, TypeName and SourceId remain null, so code reading them must handle
	 * null.
	 */
	public Comment(String id, String content, String userName, String pubTime) {
		super();
		this.Id = id;
		this.Content = content;
		this.UserName = userName;
		this.PubTime = pubTime;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String pubTime) {
		this.PubTime = pubTime;
	}

	public String getSourceId() {
		return SourceId;
	}

	public void setSourceId(String sourceId) {
		this.SourceId = sourceId;
	}
}
