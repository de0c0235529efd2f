/*
 * Pairs an id with a type name as plain strings; the constructor sets both, and setters allow
 * later changes.
 */
package com.daltetia.Portal.originapp.utils;

public class GetType{

	private String Id;
	private String TypeName;

	public GetType(String id, String typeName) {
		super();
		this.Id = id;
		this.TypeName = typeName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}
}
