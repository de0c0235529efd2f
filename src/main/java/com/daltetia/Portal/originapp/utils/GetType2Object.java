/*
 * Child entry with its own id and type name, held as an element of GetType1Object's list; its
 * names end in 2 to set them apart from the parent's fields.
 */
package com.daltetia.Portal.originapp.utils;

public class GetType2Object{

	private String Id2;
	private String TypeName2;

	public GetType2Object(String id2, String typeName2) {
		super();
		this.Id2 = id2;
		this.TypeName2 = typeName2;
	}

	public String getId2() {
		return Id2;
	}

	public void setId2(String id2) {
		this.Id2 = id2;
	}

	public String getTypeName2() {
		return TypeName2;
	}

	public void setTypeName2(String typeName2) {
		this.TypeName2 = typeName2;
	}
	
}
