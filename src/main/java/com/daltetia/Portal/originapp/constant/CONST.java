/*
 * String constants naming the keys read from returned data records, such as result, id, image URL,
 * title, origin and publish time. The NEWAD_ group holds three further keys: Column1, WebUrl and
 * MemberID.
 */
package com.daltetia.Portal.originapp.constant;

/**
 * 常量类
 */
public class CONST {
	// 返回数据中的一些字段
	public static final String RESULT = "result";
	public static final String ISCOLLECT = "IsCollect";
	public static final String ID = "Id";
	public static final String IMAGEURL = "ImageUrl";
	public static final String TITLE = "Title";
	public static final String INTRO = "Intro";
	public static final String ORIGIN = "Origin";
	public static final String PUBTIME = "PubTime";
	public static final String TYPE_NAME = "TypeName";

	
	public static final String NEWAD_COLUMN = "Column1";
	public static final String NEWAD_WEB_URL = "WebUrl";
	public static final String NEWAD_MEMBER_ID = "MemberID";
	
}
