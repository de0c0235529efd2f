package com.daltetia.Portal.originapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

/**
 * Keeps the login and comment data in the local SQLite file "user_api". Most methods open a
 * connection, do one statement and close it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper{
	
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "user_api";
	// Login table name
	private static final String TABLE_LOGIN = "login";
	// Comment table name
	private static final String TABLE_COMMENT = "comment";
	// Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_PHONENUM = "phone_num";
	private static final String KEY_CREATED_AT = "created_at";
	
	public DatabaseHandler(Context context) {
		// Installed databases only go through onUpgrade when DATABASE_VERSION is raised.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order is id, name, pass, LoginId, resume. getUserDetails reads by position (1 to
		// 3), so this order must stay as it is. IF NOT EXISTS: onUpgrade calls this while one of the
		// two tables is still there.
		String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," 
				+ "name TEXT,"
				+ "pass TEXT,"
				+ "LoginId TEXT,"
				+ "resume TEXT" + ")";
		
		String CREATE_COMMENT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COMMENT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," 
				+ "activity_name TEXT," 
				+ "c_id TEXT," 
				+ "title TEXT,"
				+ "pubTime TEXT,"
				+ "imageUrl TEXT,"
				+ "intro TEXT,"
				+ "isCollect TEXT,"
				+ "origin TEXT" + ")";
		
		db.execSQL(CREATE_LOGIN_TABLE);
		db.execSQL(CREATE_COMMENT_TABLE);
	}

		// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		// Create tables again
		onCreate(db);
		
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENT);
		// Create tables again
		onCreate(db);
	}
	
	// Adding new user
	public void addUser(String name, String pass, String loginId, String resume) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", name); // name
		values.put("pass", pass); // pass
		values.put("LoginId", loginId); // LoginId
		values.put("resume", resume); // resume

		// Inserting Row
		db.insert(TABLE_LOGIN, null, values);
		db.close(); // Closing database connection
	}
	
	// Sets the resume value of the user with the given LoginId to 100
	public void upDateUserResume(String loginId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The resume column is TEXT, so SQLite stores this integer as the text "100". isResume
		// compares that text against "0".
		values.put("resume", Integer.valueOf(100));

		// Updating Row
		db.update(TABLE_LOGIN, values, "LoginId=?", new String[]{loginId});
		db.close(); // Closing database connection
	}
	
	public void addComment(HashMap<String, String> comment_list){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("activity_name", comment_list.get("activity_name")); // activity_name
		// The caller's map key "id" goes into column c_id. GetCIdActName hands it back under the
		// key "c_id".
		values.put("c_id", comment_list.get("id")); // c_id
		values.put("title", comment_list.get("title")); // title
		values.put("pubTime", comment_list.get("pubTime")); // pubTime
		values.put("imageUrl", comment_list.get("imageUrl")); // imageUrl
		values.put("intro", comment_list.get("intro")); // intro
		values.put("isCollect", comment_list.get("isCollect")); // isCollect
		values.put("origin", comment_list.get("origin")); // origin
		
		// Inserting Row
		db.insert(TABLE_COMMENT, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * There is no WHERE clause, so every row in comment gets these values. A key missing from the
	 * map writes NULL into its column.
	 */
	public void UpdateComment(HashMap<String, String> comment_list) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("activity_name", comment_list.get("activity_name")); // activity_name
		values.put("c_id", comment_list.get("id")); // c_id
		values.put("title", comment_list.get("title")); // title
		values.put("pubTime", comment_list.get("pubTime")); // pubTime
		values.put("imageUrl", comment_list.get("imageUrl")); // imageUrl
		values.put("intro", comment_list.get("intro")); // intro
		values.put("isCollect", comment_list.get("isCollect")); // isCollect
		values.put("origin", comment_list.get("origin")); // origin
		
		// Updating Row
		db.update(TABLE_COMMENT, values, null, null);
		
		db.close(); // Closing database connection
	}
	
	public void SetCollect(String isCollect){
		SQLiteDatabase db = this.getWritableDatabase();
		 
        // Sets isCollect on every row of comment. A SQLException is only logged, so the caller
        // cannot tell that the update failed.
        String selectQuery = "Update comment set isCollect = ?";
		try {
			db.execSQL(selectQuery, new Object[]{isCollect});
		} catch (SQLException mSQLException) {
			Log.i("err", "update failed");
		}
	}
	
	/**
	 * Returns isCollect of the first row the query yields. It returns null when the table is empty
	 * or the query fails.
	 */
	public String GetCollect(){
		Cursor cursor = null;
		String collect = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_COMMENT ;
 
        try {
            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {  
            	collect = cursor.getString(cursor.getColumnIndex("isCollect"));
            }
			cursor.close();
			db.close();
        } catch (Exception e) {
			return collect;
		} finally {
			cursor.close();
			db.close();
		}
 
		return collect;
	}
	
	// Get comment activity_name and c_id
	public HashMap<String, String> GetCIdActName() {
		Cursor cursor = null;
		// Stays empty when comment has no rows or the query fails. Otherwise it holds
		// activity_name and c_id of the first row.
		HashMap<String, String> comment_list = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_COMMENT ;
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				comment_list.put("activity_name", cursor.getString(cursor.getColumnIndex("activity_name")));
				comment_list.put("c_id", cursor.getString(cursor.getColumnIndex("c_id")));
				
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			return comment_list;
		}
		
		return comment_list;
	}
	
	// Getting comment row count
	public int getRowComment() {
		Cursor cursor = null;
		int rowCount = 0;
		 String countQuery = "SELECT  * FROM " + TABLE_COMMENT;
		 SQLiteDatabase db = this.getReadableDatabase();
		 try{
			 cursor = db.rawQuery(countQuery, null);			 
			 // The count comes from loading every row of comment. It stays 0 if the query throws.
			 rowCount = cursor.getCount();
			 db.close();
			 cursor.close();
		 }catch(Exception e){
			 
		 }
		 return rowCount;
	}
	
	// Getting user data from database
	public HashMap<String, String> getUserDetails() {
		Cursor cursor = null;
		HashMap<String, String> user = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;

		SQLiteDatabase db = this.getReadableDatabase();
		try {
			cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// Indexes follow the CREATE order: 1 name, 2 pass, 3 LoginId. The resume column is
				// not returned.
				user.put("name", cursor.getString(1));
				user.put("pass", cursor.getString(2));
				user.put("LoginId", cursor.getString(3));
			}
		} catch (Exception e) {
			return user;
		}finally {
			cursor.close();
			db.close();
		}

		return user;
	}
	
	public boolean isLogin(){
		Cursor cursor = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;
		
		try{
			cursor = db.rawQuery(selectQuery, null);
			// True as soon as any login row exists, whatever its contents.
			if(cursor.getCount() > 0){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}finally {
			db.close();
			cursor.close();
		}
	}
	
	// Checking whether the user's resume value is not "0"
	public boolean isResume() {
		Cursor cursor = null;
		String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;

		SQLiteDatabase db = this.getReadableDatabase();
		try {
			cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			// With no row, getString throws. With a NULL resume, equals throws. Both end up in the
			// catch and return false, so only a non-null value other than "0" yields true.
			String status = cursor.getString(cursor.getColumnIndex("resume"));
			if(status.equals("0")){
				return false;
			}else{
				return true;
			}
			
		} catch (Exception e) {
			return false;
		}finally {
			db.close();
			cursor.close();
		}
	}

	/**
	 * Clears only the login table. Comment rows are kept; resetTables clears both.
	 */
	public void resetUser() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Delete All Rows
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}
	
	// Delete all rows of both tables
	public void resetTables() {
		// Delete All Rows
		SQLiteDatabase db2 = this.getWritableDatabase();
		db2.delete(TABLE_LOGIN, null, null);
		db2.close();
		// Delete All Rows
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COMMENT, null, null);
		db.close();
	}

}
