/*
 * Stores chat messages in an SQLite table named chat and turns its rows back into ChatMsgInfo
 * objects. The constants name the table's columns and the content URIs whose row links
 * insertMessage builds, while createTable and dropTable set up and remove the schema on the
 * database handed to the constructor. The query, insert, update and delete methods pass straight
 * through to that database, always against the same table. fromCursor is static and reads whatever
 * row a cursor from queryMessages currently points at.
 */
package com.velbevik.vogue.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velbevik.vogue.data.ChatMsgInfo;

public class ChatDBAdapter {
	private static final String TABLE = "chat";

	public static final String TABLE_NAME = "chat";

	public static final String ID_PATH = "chat/id/";

	public static final String ID = "_id";

	public static final String MESSAGE_ID = "message_id";

	public static final String USER_ID = "user_id";

	public static final String USER_ICON = "user_icon";

	public static final String TARGET_ID = "target_id";

	public static final String TARGET_SUB_ID = "target_sub_id";

	public static final String TARGET_NAME = "target_name";

	public static final String TARGET_ICON = "target_icon";

	public static final String CONTENT = "content";

	public static final String DATE = "date";

	public static final String DIRECTION = "direction";

	public static final String IS_NEW = "is_new";

	public static final String SEND_STATE = "send_state";

	public static final String TYPE = "type";

	public static final String URL = "url";

	public static final String LOCAL_PATH = "local_path";
	
	public static final String BMP_WIDTH = "bmp_width";
	
	public static final String BMP_HEIGHT = "bmp_height";

	public static final String IS_READ = "is_read";
	
	public static final String REMAIN_1 = "remain_1";

	public static final String REMAIN_2 = "remain_2";

	public static final String REMAIN_3 = "remain_3";

	public static final String REMAIN_4 = "remain_4";

	/**
	 * Base URI for the table as a whole.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.velbevik.provider.vogue/chat");

	public static final Uri SHORT_URI = Uri.parse("chat");

	/**
	 * Ends with a slash so that an appended row id becomes its own path segment.
	 */
	public static final Uri ID_CONTENT_URI = Uri
			.parse("content://com.velbevik.provider.vogue/chat/id/");

	/**
	 * Holds the same 23 columns that createTable declares, so a new column has to go into both,
	 * and into fromCursor as well if it should be read.
	 */
	private static final String[] PROJECTION = { ID, MESSAGE_ID, USER_ID,
			USER_ICON, TARGET_ID, TARGET_SUB_ID, TARGET_NAME, TARGET_ICON,
			CONTENT, DATE, DIRECTION, IS_NEW, SEND_STATE, TYPE, URL,
			LOCAL_PATH, BMP_WIDTH, BMP_HEIGHT, IS_READ, REMAIN_1, REMAIN_2,
			REMAIN_3, REMAIN_4 };

	private final SQLiteDatabase database;

	public ChatDBAdapter(SQLiteDatabase db) {
		database = db;
	}

	/**
	 * Reads only the cursor's current row and never moves the cursor. A column that is missing
	 * from the cursor (index -1) or holds SQL NULL is skipped, so the field keeps ChatMsgInfo's
	 * default. The result is null only when the cursor itself is null. IS_NEW, URL and the REMAIN
	 * columns are never read.
	 */
	public static ChatMsgInfo fromCursor(Cursor cursor) {
		ChatMsgInfo info = null;
		if (cursor != null){
			info = new ChatMsgInfo();
			int cindex = cursor.getColumnIndex(MESSAGE_ID);
			if(cindex != -1 && !cursor.isNull(cindex))
				info.setMsgid(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(USER_ID);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setUserId(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(USER_ICON);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setUserIcon(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(TARGET_ID);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setTargetId(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(TARGET_SUB_ID);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setSubId(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(TARGET_NAME);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setTargetName(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(TARGET_ICON);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setTargetIcon(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(CONTENT);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setMsg(cursor.getString(cindex));
			// DATE is declared TEXT, but getLong lets SQLite convert the stored text into a
			// number.
			cindex = cursor.getColumnIndex(DATE);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setTimestamp(cursor.getLong(cindex));
			cindex = cursor.getColumnIndex(DIRECTION);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setDirection(cursor.getInt(cindex));
			cindex = cursor.getColumnIndex(SEND_STATE);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setSendState(cursor.getInt(cindex));
			cindex = cursor.getColumnIndex(TYPE);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setMsgType(cursor.getInt(cindex));
			cindex = cursor.getColumnIndex(LOCAL_PATH);
			if (cindex != -1 && !cursor.isNull(cindex))
				info.setLocalPath(cursor.getString(cindex));
			cindex = cursor.getColumnIndex(BMP_WIDTH);
			if(cindex != -1 && !cursor.isNull(cindex))
				info.setW(cursor.getInt(cindex));
			cindex = cursor.getColumnIndex(BMP_HEIGHT);
			if(cindex != -1 && !cursor.isNull(cindex))
				info.setH(cursor.getInt(cindex));
			// Only a stored 1 counts as read; 0, 2 or any other value gives false.
			cindex = cursor.getColumnIndex(IS_READ);
			if(cindex != -1 && !cursor.isNull(cindex))
				info.setRead(cursor.getInt(cindex) == 1 ? true:false);
		}
		return info;
	}

	/**
	 * Uses no IF NOT EXISTS clause, so execSQL throws SQLException if the table already exists;
	 * call dropTable first to rebuild it.
	 */
	public void createTable() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
		builder.append(ID).append(" INTEGER PRIMARY KEY,");
		builder.append(MESSAGE_ID).append(" TEXT,");
		builder.append(USER_ID).append(" TEXT,");
		builder.append(USER_ICON).append(" TEXT,");
		builder.append(TARGET_ID).append(" TEXT,");
		builder.append(TARGET_SUB_ID).append(" TEXT,");
		builder.append(TARGET_NAME).append(" TEXT,");
		builder.append(TARGET_ICON).append(" TEXT,");
		builder.append(CONTENT).append(" TEXT,");
		builder.append(DATE).append(" TEXT,");
		builder.append(DIRECTION).append(" INTEGER,");
		builder.append(IS_NEW).append(" INTEGER,");
		builder.append(SEND_STATE).append(" INTEGER,");
		builder.append(TYPE).append(" INTEGER,");
		builder.append(URL).append(" TEXT,");
		builder.append(LOCAL_PATH).append(" TEXT,");
		builder.append(REMAIN_1).append(" TEXT,");
		builder.append(REMAIN_2).append(" TEXT,");
		builder.append(REMAIN_3).append(" TEXT,");
		builder.append(REMAIN_4).append(" TEXT,");
		builder.append(BMP_WIDTH).append(" INTEGER,");
		builder.append(BMP_HEIGHT).append(" INTEGER,");
		builder.append(IS_READ).append(" INTEGER");
		builder.append(");");
		database.execSQL(builder.toString());
	}

	public void dropTable() {
		// IF EXISTS keeps this from failing when the table was never created.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	/**
	 * A null where clause removes every row but keeps the table.
	 */
	public void clearMessages() {
		database.delete(TABLE, null, null);
	}

	/**
	 * Always returns every column in PROJECTION, with no grouping. The caller owns the returned
	 * cursor and has to close it.
	 */
	public Cursor queryMessages(String selection, String[] selectionArgs,
			String sortOrder) {
		return database.query(TABLE, PROJECTION, selection, selectionArgs,
				null, null, sortOrder);
	}

	public Uri insertMessage(ContentValues values) {
		// Inserts a copy of the caller's values; a null argument becomes an empty set of values.
		ContentValues cv = values != null ? new ContentValues(values)
				: new ContentValues();
		// insert returns -1 on failure instead of throwing.
		long rowId = database.insert(TABLE, null, cv);
		if (rowId > 0) {
			return ContentUris.withAppendedId(ID_CONTENT_URI, rowId);
		}
		throw new SQLException("Failed to insert row into " + TABLE + " table.");
	}

	/**
	 * Returns the number of rows changed; a null selection updates every row.
	 */
	public int updateMessages(ContentValues values, String selection,
			String[] selectionArgs) {
		return database.update(TABLE, values, selection, selectionArgs);
	}

	/**
	 * Returns the number of rows removed; a null selection deletes them all, just as clearMessages
	 * does.
	 */
	public int deleteMessages(String selection, String[] selectionArgs) {
		return database.delete(TABLE, selection, selectionArgs);
	}
}
