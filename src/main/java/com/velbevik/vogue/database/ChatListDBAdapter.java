/*
 * Defines the chat list table: its column names, provider URIs, the SQL that creates it, and thin
 * query, insert, update and delete wrappers over a SQLiteDatabase given by the caller. fromCursor
 * turns one cursor row into a ChatUserListMsgInfo. ChatDataHelper spells user_id and target_id as
 * literals in its selections, so those two constants must stay in step with them.
 */
package com.velbevik.vogue.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velbevik.vogue.data.ChatUserListMsgInfo;

public class ChatListDBAdapter
{
  public static final String TABLE_NAME = "chatlist";
  
  public static final String ID = "_id";
  public static final String USER_ID = "user_id";
  public static final String USER_ICON = "user_icon";
  public static final String TARGET_ID = "target_id";
  public static final String TARGET_NAME = "target_name";
  public static final String TARGET_ICON = "target_icon";
  public static final String LATEST_CONTENT = "latest_content";
  public static final String DATE = "date";
  public static final String NEW_MESSAGE_COUNT = "new_message_count";
  public static final String SAFE_TIP_SHOWED = "safe_tip_showed";
  public static final String TYPE = "type";
  
  public static final String REMAIN_1 = "remain_1";
  public static final String REMAIN_2 = "remain_2";
  public static final String REMAIN_3 = "remain_3";
  public static final String REMAIN_4 = "remain_4";
  
  /**
   * Provider URI for the whole table; inserted rows are reported under ID_CONTENT_URI with the new
   * row id appended, e.g. row 7 gives the id path prefix followed by 7.
   */
  public static final Uri CONTENT_URI = 
      Uri.parse("content://" + "com.velbevik.provider.vogue" + "/" + TABLE_NAME);
  public static final Uri RELATIVE_URI = Uri.parse(TABLE_NAME);
  
  public static final String ID_PATH_PREFIX = TABLE_NAME + "/id/";
  public static final Uri ID_CONTENT_URI = 
      Uri.parse("content://" + "com.velbevik.provider.vogue" + "/" + ID_PATH_PREFIX);
  
  private static final String TABLE = TABLE_NAME;
  
  /**
   * query always selects all fifteen columns, including the four remain columns.
   */
  private static final String[] PROJECTION = new String[] {
      ID,
      USER_ID,
      USER_ICON,
      TARGET_ID,
      TARGET_NAME,
      TARGET_ICON,
      LATEST_CONTENT,
      DATE,
      NEW_MESSAGE_COUNT,
      SAFE_TIP_SHOWED,
      TYPE,
      REMAIN_1,
      REMAIN_2,
      REMAIN_3,
      REMAIN_4
  };
  
  /**
   * Owned by the caller; this adapter neither opens nor closes it.
   */
  private final SQLiteDatabase database;
  
  public ChatListDBAdapter(SQLiteDatabase database)
  {
    this.database = database;
  }
  
  /**
   * Maps the cursor's current row without moving it; absent or null columns leave the object's
   * defaults. safe_tip_showed and the remain columns are not copied, and a null cursor gives null.
   */
  public static ChatUserListMsgInfo fromCursor(Cursor cursor)
  {
    if (cursor == null)
    {
      return null;
    }
    
    ChatUserListMsgInfo chatUserListMsgInfo = new ChatUserListMsgInfo();
    
    int column = -1;
    
    column = cursor.getColumnIndex(USER_ID);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setUserId(cursor.getString(column));
    }

    column = cursor.getColumnIndex(USER_ICON);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setUserIcon(cursor.getString(column));
    }

    column = cursor.getColumnIndex(TARGET_ID);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setTargetId(cursor.getString(column));
    }

    column = cursor.getColumnIndex(TARGET_NAME);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setNickname(cursor.getString(column));
    }

    column = cursor.getColumnIndex(TARGET_ICON);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setTargetIcon(cursor.getString(column));
    }

    column = cursor.getColumnIndex(LATEST_CONTENT);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setLastestContent(cursor.getString(column));
    }

    column = cursor.getColumnIndex(DATE);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setDate(cursor.getLong(column));
    }

    column = cursor.getColumnIndex(NEW_MESSAGE_COUNT);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setNewMsgCount(cursor.getInt(column));
    }

    column = cursor.getColumnIndex(TYPE);
    if (column != -1 && !cursor.isNull(column))
    {
      chatUserListMsgInfo.setMsgType(cursor.getInt(column));
    }
    
    return chatUserListMsgInfo;
  }
  
  public void createTable()
  {
    // Without IF NOT EXISTS this fails when the table already exists, so it belongs to creating a
    // fresh database.
    database.execSQL("CREATE TABLE " + TABLE + " (" +
        ID + " INTEGER PRIMARY KEY," +
        USER_ID + " TEXT," + 
        USER_ICON + " TEXT," + 
        TARGET_ID + " TEXT," +
        TARGET_NAME + " TEXT," + 
        TARGET_ICON + " TEXT," + 
        LATEST_CONTENT + " TEXT," + 
        DATE + " TEXT," + 
        NEW_MESSAGE_COUNT + " INTEGER," + 
        SAFE_TIP_SHOWED + " INTEGER," +
        TYPE + " INTEGER," + 
        REMAIN_1 + " TEXT," +
        REMAIN_2 + " TEXT," +
        REMAIN_3 + " TEXT," +
        REMAIN_4 + " TEXT);");
  }
  
  public void dropTable()
  {
    // Does nothing when the table is absent.
    database.execSQL("DROP TABLE IF EXISTS " + TABLE);
  }
  
  public void clearTable()
  {
    // Deletes every row but keeps the table and its schema.
    database.delete(TABLE, null, null);
  }
  
  public Cursor query(String selection, String[] selectionArgs, String orderBy)
  {
    return database.query(TABLE, PROJECTION, selection, selectionArgs, 
        null, null, orderBy);
  }
  
  public Uri insert(ContentValues values)
  {
    ContentValues contentValues;
    if (values != null)
    {
      // Copies the values so the insert cannot change the caller's ContentValues; a null argument
      // becomes an empty set.
      contentValues = new ContentValues(values);
    }
    else
    {
      contentValues = new ContentValues();
    }
    
    long rowId = database.insert(TABLE, null, contentValues);
    // SQLiteDatabase.insert returns -1 on failure, so a non-positive id becomes an SQLException
    // instead of a URI.
    if (rowId > 0)
    {
      return ContentUris.withAppendedId(ID_CONTENT_URI, rowId);
    }
    
    throw new SQLException("Failed to insert row into " + TABLE + " table.");
  }
  
  public int update(ContentValues values, String selection, String[] selectionArgs)
  {
    // Returns the number of rows changed.
    return database.update(TABLE, values, selection, selectionArgs);
  }
  
  public int delete(String selection, String[] selectionArgs)
  {
    // Returns the number of rows deleted.
    return database.delete(TABLE, selection, selectionArgs);
  }
}
