/*
 * Exposes the chat and chat-list tables through a content provider whose URIs under one authority
 * are routed by a UriMatcher to a new table adapter on every call. Insert, update, delete and
 * batch calls are serialized through one reentrant lock, while query runs without it. Each public
 * method catches failures from its internal counterpart, logs them and returns -1 or null instead
 * of throwing, so callers must check for those values. A batch runs inside one database
 * transaction and yields null when any step fails.
 */
package com.velbevik.vogue.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velbevik.vogue.utils.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class VogueDataProvider extends ContentProvider {
    public static final String CONTENT_SCHEME                               = "content://";
    public static final String AUTHORITY                                    = "com.velbevik.provider.vogue";

    private final static String TAG = VogueDataProvider.class.getSimpleName();
    /**
     * A URI matches only when its path equals an adapter's URI constant exactly; any other path
     * gives NO_MATCH, and the internal methods then throw.
     */
    private static final UriMatcher URI_MATCHER                             = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CHAT_MATCH_CODE                                = 1;
    private static final int CHAT_LIST_MATCH_CODE                           = 2;
    
    static {
        URI_MATCHER.addURI(AUTHORITY, ChatDBAdapter.SHORT_URI.toString(), CHAT_MATCH_CODE);
        URI_MATCHER.addURI(AUTHORITY, ChatListDBAdapter.RELATIVE_URI.toString(), CHAT_LIST_MATCH_CODE);
    }
  
    /**
     * Reentrant so that a batch can lock again without blocking itself: it holds the lock while
     * the base applyBatch calls back into insert, update and delete on the same thread.
     */
    private final ReentrantLock mLock = new ReentrantLock();

	private ManagerDBHelper dbHelper;
	
    @Override
    public boolean onCreate() {
		// The helper does not open the database here; that happens on the first
		// getWritableDatabase call in an internal method.
		dbHelper = new ManagerDBHelper(getContext());
        return false;
    }
 
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        mLock.lock();
        try {
            return deleteInternal(uri, selection, selectionArgs);
        } catch (Exception e) {
            // Errors end here and become -1, including the IllegalArgumentException for an unknown
            // URI; a batch treats that -1 as failure.
            LogUtils.debug(TAG, e.getMessage());
            return -1;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mLock.lock();
        try {
            return insertInternal(uri, values);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return null;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No lock is taken, so a query can run while a write or batch is in progress; a failure
        // leaves the result null.
        Cursor ret = null;
        try {
            ret = queryInternal(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        mLock.lock();
        try {
            return updateInternal(uri, values, selection, selectionArgs);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return -1;
        } finally {
            mLock.unlock();
        }
    }
    
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations){
    	mLock.lock();
    	try{
    		return applyBatchInternal(operations);
    	}finally{
    		mLock.unlock();
    	}
    }
    
    /**
     * Nothing in this class creates the helper again after this.
     */
    public void closeDbHelper(){
		if(dbHelper!= null){
			dbHelper.close();
			dbHelper = null;
		}
	}

    private int deleteInternal(Uri uri, String selection, String[] selectionArgs){
        SQLiteDatabase db;
        // Each case opens the writable database, wraps it in a new adapter and passes the caller's
        // selection and arguments straight to it.
        switch (URI_MATCHER.match(uri)) {
            case CHAT_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatDBAdapter chatDBAdapter = new ChatDBAdapter(db);
            	return chatDBAdapter.deleteMessages(selection, selectionArgs);
            case CHAT_LIST_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatListDBAdapter chatListDBAdapter = new ChatListDBAdapter(db);
            	return chatListDBAdapter.delete(selection, selectionArgs);
        }
        throw new IllegalArgumentException("invalide delete data");
    }

    private Uri insertInternal(Uri uri, ContentValues values){
        SQLiteDatabase db;
        
        switch (URI_MATCHER.match(uri)) {
            case CHAT_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatDBAdapter chatDBAdapter = new ChatDBAdapter(db);
            	return chatDBAdapter.insertMessage(values);
            case CHAT_LIST_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatListDBAdapter chatListDBAdapter = new ChatListDBAdapter(db);
            	return chatListDBAdapter.insert(values);
        }
        throw new IllegalArgumentException("invalide insert data");
    	
    }

    private Cursor queryInternal(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        SQLiteDatabase db;
        switch (URI_MATCHER.match(uri)) {
            case CHAT_MATCH_CODE:
            	// Queries also use the writable database, so a first query can trigger table
            	// creation or upgrade through the helper.
            	db = dbHelper.getWritableDatabase();
            	ChatDBAdapter chatDBAdapter = new ChatDBAdapter(db);
            	return chatDBAdapter.queryMessages(selection, selectionArgs, sortOrder);
            case CHAT_LIST_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatListDBAdapter chatListDBAdapter = new ChatListDBAdapter(db);
            	return chatListDBAdapter.query(selection, selectionArgs, sortOrder);
        }
        throw new IllegalArgumentException("invalide query data");
    }

    private int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        switch (URI_MATCHER.match(uri)) {
            case CHAT_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatDBAdapter chatDBAdapter = new ChatDBAdapter(db);
            	return chatDBAdapter.updateMessages(values, selection, selectionArgs);
            case CHAT_LIST_MATCH_CODE:
            	db = dbHelper.getWritableDatabase();
            	ChatListDBAdapter chatListDBAdapter = new ChatListDBAdapter(db);
            	return chatListDBAdapter.update(values, selection, selectionArgs);
        }
        throw new IllegalArgumentException("invalide update data");
    }
    
    /**
     * Public, so it can also be called directly, without the lock that applyBatch takes.
     */
    public ContentProviderResult[] applyBatchInternal(ArrayList<ContentProviderOperation> operations){
    	SQLiteDatabase db = null;
    	ContentProviderResult[] results = null;
    	try{
    		db = dbHelper.getWritableDatabase();
    		db.beginTransaction();
    		// The base implementation applies the operations in order through this provider's own
    		// insert, update and delete. These use the same database on the same thread, so they
    		// join this transaction.
    		results = super.applyBatch(operations);
    		for (ContentProviderResult result : results) {
    		    // Example: three updates return counts 1, 0 and -1, where the -1 comes from a
    		    // caught error; the loop returns null at the third. Insert results carry a null
    		    // count and never stop the loop.
    		    if (result.count != null && result.count < 0) {
    		        return null;
    		    }
    		}
    		// Skipped if any operation throws or reports -1. endTransaction then rolls everything
    		// back, and null is returned instead of partial results.
    		db.setTransactionSuccessful();
    	}catch(Exception exception){
    		// An exception thrown from the base applyBatch leaves results null, and that null is
    		// returned after the rollback.
    		LogUtils.debug(TAG, exception.getMessage());
    	}finally{
    	    if(db!=null){ db.endTransaction();}
        }
        return results;
    }
}
