/*
 * Value holder for a collected item: an id, title, type name and source id, all set by the
 * constructor and each changeable later through its own setter. All four are plain strings with no
 * checks, so null or empty values pass through unchanged.
 */
package com.daltetia.Portal.originapp.utils;

public class Collect {

	/**
	 * Argument order is id, title, typeName, sourceId; since every argument is a String, swapping
	 * two of them still compiles.
	 */
	public Collect(String id, String Title, String typeName,
			String sourceId) {
		super();
		this.Id = id;
		this.Title = Title;
		this.TypeName = typeName;
		this.SourceId = sourceId;
	}

	private String Id;
	private String Title;
	private String TypeName;
	private String SourceId;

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

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}

	public String getSourceId() {
		return SourceId;
	}

	public void setSourceId(String sourceId) {
		this.SourceId = sourceId;
	}
}
