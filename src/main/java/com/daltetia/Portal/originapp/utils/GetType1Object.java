/*
 * Top-level entry holding an id, a type name and a list of GetType2Object children.
 */
package com.daltetia.Portal.originapp.utils;

import java.util.List;

public class GetType1Object{

	private String Id;
	private String TypeName;

	/**
	 * TypeName is not set here and stays null until setTypeName is called. The list reference is
	 * stored as passed, so later changes the caller makes to that list show through getGetType2.
	 */
	public GetType1Object(String id, List<GetType2Object> getType2) {
		super();
		this.Id = id;
		this.getType2 =  getType2;
	}

	private List<GetType2Object> getType2;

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

	public List<GetType2Object> getGetType2() {
		return getType2;
	}

	public void setGetType2(List<GetType2Object> getType2) {
		this.getType2 = getType2;
	}
	
}
