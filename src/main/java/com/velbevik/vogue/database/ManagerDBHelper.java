/*
 * Creates and versions the local SQLite database that holds the chat message table and the chat
 * list table, leaving each table's statements to its adapter. Any version change drops both tables
 * and rebuilds them empty, so stored chats do not survive an upgrade.
 */
package com.velbevik.vogue.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ManagerDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vogue.db";
    private static final int DATABASE_VERSION = 6;

    public ManagerDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChatDBAdapter chatDBAdapter = new ChatDBAdapter(db);
        chatDBAdapter.createTable();

        ChatListDBAdapter chatListDBAdapter = new ChatListDBAdapter(db);
        chatListDBAdapter.createTable();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ChatDBAdapter  chatDBAdapter = new ChatDBAdapter(db);
        chatDBAdapter.dropTable();
        ChatListDBAdapter chatListDBAdapter = new ChatListDBAdapter(db);
        chatListDBAdapter.dropTable();

        // Rebuilding through onCreate makes the upgraded schema the same as a fresh install's.
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }


}
