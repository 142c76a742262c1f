/*
 * Reads and writes chat messages and the per-conversation chat list through a ContentResolver,
 * addressing message rows by ChatDBAdapter.CONTENT_URI and list rows by
 * ChatListDBAdapter.CONTENT_URI. Messages are keyed by message_id and list rows by the pair
 * user_id and target_id. The save methods first probe existing rows with hasChatMessage,
 * hasChatListEntry and getNewMessageCount, then queue inserts or updates as
 * ContentProviderOperations and submit them in one applyBatch call. Those save methods are static
 * synchronized, so two saves cannot interleave their probes and their batch.
 */
package com.velbevik.vogue.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.ChatUserListMsgInfo;
import com.velbevik.vogue.data.OffLineChatMsgInfo;
import com.velbevik.vogue.data.OffLineMessageRes;
import com.velbevik.vogue.data.OffLineUserMsgInfo;
import com.velbevik.vogue.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatDataHelper
{
  /**
   * Log tag for the debug lines written when a batch or a cursor read throws.
   */
  private static final String TAG = ChatDataHelper.class.getSimpleName();
  
  /**
   * Returns every message of one conversation, oldest first; the caller owns the cursor and must
   * close it.
   */
  public static Cursor queryChatMessages(ContentResolver resolver, String userId, String targetId)
  {
    String[] whereArgs = new String[] { userId, targetId };
    return resolver.query(ChatDBAdapter.CONTENT_URI, null, "user_id=? AND target_id=?", 
        whereArgs, "date ASC");
  }
  
  /**
   * Pages backwards through a conversation: a date of 0 means no anchor and yields the newest
   * messages, any other date only messages strictly older than it. Rows come newest first, capped
   * at limit, so passing the oldest date of one page fetches the next older page.
   */
  public static Cursor queryChatMessagesBefore(ContentResolver resolver, String userId, String targetId, long date, int limit)
  {
    Cursor cursor = null;
    if (date == 0)
    {
      cursor = ChatDataHelper.queryLatestChatMessages(resolver, userId, targetId, limit);
    }
    else 
    {
      String[] whereArgs = new String[] { userId, targetId, date + "" };
      // The LIMIT clause rides on the sort-order string because ContentResolver.query has no
      // separate limit parameter; limit is an int, so only digits are appended.
      String orderBy = "date DESC LIMIT " + limit;
      cursor = resolver.query(ChatDBAdapter.CONTENT_URI, null, "user_id=? AND target_id=? AND date<?", 
          whereArgs, orderBy);
    }
    return cursor;
  }
  
  /**
   * Same filter, order and cap as the anchored branch, without the date bound.
   */
  private static Cursor queryLatestChatMessages(ContentResolver resolver, String userId, String targetId, int limit)
  {
    String[] whereArgs = new String[] { userId, targetId };
    String orderBy = "date DESC LIMIT " + limit;
    return resolver.query(ChatDBAdapter.CONTENT_URI, null, "user_id=? AND target_id=?", 
        whereArgs, orderBy);
  }

  /**
   * Matches rows by message_id; hasChatMessage uses it to choose between insert and update.
   */
  public static Cursor queryMessageById(ContentResolver resolver, String msgid)
  {
    String[] whereArgs = new String[] { msgid };
    return resolver.query(ChatDBAdapter.CONTENT_URI, null, "message_id=?", 
        whereArgs, null);
  }

  /**
   * Returns true when at least one row changed, false when no message has that id.
   */
  public static boolean updateMessageSendState(ContentResolver resolver, String msgid, int sendState)
  {
    String[] whereArgs = new String[] { msgid };
    ContentValues values = new ContentValues();
    values.put("send_state", sendState);
    int update = resolver.update(ChatDBAdapter.CONTENT_URI, values, "message_id=?", 
        whereArgs);
    return (update > 0);
  }
  
  /**
   * Same pattern as updateMessageSendState, writing the read flag instead.
   */
  public static boolean updateMessageReadState(ContentResolver resolver, String msgid, boolean isRead)
  {
    String[] whereArgs = new String[] { msgid };
    ContentValues values = new ContentValues();
    values.put("is_read", isRead);
    int update = resolver.update(ChatDBAdapter.CONTENT_URI, values, "message_id=?", 
        whereArgs);
    return (update > 0);
  }
  
  /**
   * Replaces only the message text; the chat list's latest content is not touched here.
   */
  public static boolean updateMessageContent(ContentResolver resolver, String msgid, String content)
  {
    String[] whereArgs = new String[] { msgid };
    ContentValues values = new ContentValues();
    values.put("content", content);
    int update = resolver.update(ChatDBAdapter.CONTENT_URI, values, "message_id=?", 
        whereArgs);
    return (update > 0);
  }
  
  // Returns false only when a new chat list entry had to be created.
  public static synchronized boolean saveChatMessage(ContentResolver resolver, ChatMsgInfo msgInfo)
  {
    // A message lacking either id cannot be filed under a conversation, so nothing is written and
    // true is returned as if a list row already existed.
    if (msgInfo == null || msgInfo.getUserId() == null || msgInfo.getUserId().length() == 0 ||
        msgInfo.getTargetId() == null || msgInfo.getTargetId().length() == 0)
    {
      return true;
    }
    // Read before the batch is built: the stored unread count, or 0 when the conversation has no
    // list row yet.
    int newMsgCount = getNewMessageCount(resolver, msgInfo.getUserId(), msgInfo.getTargetId());
    boolean safeTipShowed = true;
    
    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
    
    // A message id already stored only has its row overwritten; the chat list and its count stay
    // as they are, so a re-delivered message is not counted twice.
    if (!hasChatMessage(resolver, msgInfo.getMsgid()))
    {
      ops.add(buildInsertMessageOp(msgInfo));
      
      // First message of a new conversation: the list row starts at count 1 (0 read above plus
      // one) with safe_tip_showed false, and the method reports false.
      if (!hasChatListEntry(resolver, msgInfo.getUserId(), msgInfo.getTargetId()))
      {
        safeTipShowed = false;
        newMsgCount++;
        ops.add(buildInsertChatListFromMsgOp(msgInfo, newMsgCount));
      }
      else
      {
        // Existing conversation: a stored count of 3 becomes 4, and the list row's latest content
        // and date move to this message.
        newMsgCount++;
        ops.add(buildUpdateChatListFromMsgOp(msgInfo, newMsgCount));
      }
    }
    else
    {
      ops.add(buildUpdateMessageOp(msgInfo));
    }
    
    try
    {
      // Operations run in the order queued, message first. Failures are only logged, and the
      // return value still reflects the list check made before the batch.
      resolver.applyBatch("com.velbevik.provider.vogue", ops);
    }
    catch (RemoteException e)
    {
      LogUtils.debug(TAG, e.getMessage());
    }
    catch (OperationApplicationException e)
    {
      LogUtils.debug(TAG, e.getMessage());
    }
    
    return safeTipShowed;
  }
  
  // Returns false only when a new chat list entry had to be created.
  public static synchronized boolean saveOffLineMessages(ContentResolver resolver, OffLineMessageRes res, String userId)
  {
    // Without a response or a user id nothing is stored and true is returned.
    if (res == null || userId == null || userId.length() == 0)
    {
      return true;
    }
    
    boolean safeTipShowed = true;
    
    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

    // One block per sender: each holds the sender as an AuthorInfo, that sender's messages and a
    // count added to the local unread count.
    List<OffLineUserMsgInfo> blocks = res.getList();
    if (blocks != null)
    {
      for (int i = 0; i < blocks.size(); i++)
      {
        OffLineUserMsgInfo offLineMsgInfo = blocks.get(i);
        if (offLineMsgInfo == null)
        {
          continue;
        }
        
        AuthorInfo user = offLineMsgInfo.getUser();
        // The sender id becomes target_id of every row written for the block, so blocks without
        // one are skipped.
        if (user == null || user.getUserid() == null || user.getUserid().length() == 0)
        {
          continue;
        }
        
        List<OffLineChatMsgInfo> list = offLineMsgInfo.getList();
        if (list != null)
        {
          // Stored count plus the block's count, e.g. 2 stored and 5 in the block gives 7;
          // computed once per block, not incremented per message.
          int newMsgCount = getNewMessageCount(resolver, userId, user.getUserid())
              + offLineMsgInfo.getImnewmessages();
          
          for (int j = 0; j < list.size(); j++)
          {
            OffLineChatMsgInfo msgInfo = list.get(j);
            if (msgInfo == null)
            {
              continue;
            }
            
            // Already stored ids are skipped outright; offline messages have no update path.
            if (!hasChatMessage(resolver, msgInfo.getMid()))
            {
              ops.add(buildInsertOffLineMessageOp(msgInfo, userId, user));
              
              // Only the block's first message, and only when it is new, drives the chat list
              // insert or update, so its content and date become the list row's latest content and
              // date.
              if (j == 0)
              {
                if (!hasChatListEntry(resolver, userId, user.getUserid()))
                {
                  safeTipShowed = false;
                  ops.add(buildInsertChatListFromOffLineOp(msgInfo, userId, user, newMsgCount));
                }
                else
                {
                  ops.add(buildUpdateChatListFromOffLineOp(msgInfo, userId, user, newMsgCount));
                }
              }
            }
          }
        }
      }
      
      try
      {
        // All blocks go out in a single batch after the loop; failures are only logged.
        resolver.applyBatch("com.velbevik.provider.vogue", ops);
      }
      catch (RemoteException e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
      catch (OperationApplicationException e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
    }

    return safeTipShowed;
  }

  public static void deleteAllChatMessages(ContentResolver resolver)
  {
    // Removes every message row for every user; chat list rows remain.
    resolver.delete(ChatDBAdapter.CONTENT_URI, null, null);
  }

  /**
   * True when at least one row was removed.
   */
  public static boolean deleteChatMessageById(ContentResolver resolver, String msgid)
  {
    String[] whereArgs = new String[] { msgid };
    int delete = resolver.delete(ChatDBAdapter.CONTENT_URI, "message_id=?", whereArgs);
    return (delete > 0);
  }

  /**
   * True when at least one message of the conversation was removed; deleteChatListEntry depends on
   * this result.
   */
  public static boolean deleteChatMessagesByUser(ContentResolver resolver, String userId, String targetId)
  {
    String[] whereArgs = new String[] { userId, targetId };
    int delete = resolver.delete(ChatDBAdapter.CONTENT_URI, "user_id=? AND target_id=?", 
        whereArgs);
    return (delete > 0);
  }

  /**
   * True only if the lookup yields a row; a null cursor or a read error counts as not found. The
   * finally block closes the cursor on every path, including the early return.
   */
  public static boolean hasChatMessage(ContentResolver resolver, String msgid)
  {
    Cursor cursor = ChatDataHelper.queryMessageById(resolver, msgid);
    if (cursor != null)
    {
      try
      {
        if (cursor.moveToNext())
        {
          return true;
        }
      }
      catch (Exception e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
      finally
      {
        if (cursor != null)
        {
          cursor.close();
        }
      }
    }
    return false;
  }

  /**
   * Full insert of a live message, including send_state, user_icon and local_path, which the
   * offline insert does not set.
   */
  private static ContentProviderOperation buildInsertMessageOp(ChatMsgInfo msgInfo)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ChatDBAdapter.CONTENT_URI);
    op.withValue("message_id", msgInfo.getMsgid());
    op.withValue("user_id", msgInfo.getUserId());
    op.withValue("user_icon", msgInfo.getUserIcon());
    op.withValue("target_id", msgInfo.getTargetId());
    op.withValue("target_sub_id", msgInfo.getSubId());
    op.withValue("target_name", msgInfo.getTargetName());
    op.withValue("target_icon", msgInfo.getTargetIcon());
    op.withValue("content", msgInfo.getMsg());
    op.withValue("date", msgInfo.getTimestamp());
    op.withValue("direction", msgInfo.getDirection());
    op.withValue("send_state", msgInfo.getSendState());
    op.withValue("type", msgInfo.getMsgType());
    op.withValue("local_path", msgInfo.getLocalPath());
    op.withValue("bmp_width", msgInfo.getW());
    op.withValue("bmp_height", msgInfo.getH());
    op.withValue("is_read", msgInfo.isRead());
    return op.build();
  }
  
  /**
   * Offline rows always get direction 1 and no user_icon, send_state or local_path; userId becomes
   * user_id and the sender becomes the target.
   */
  private static ContentProviderOperation buildInsertOffLineMessageOp(OffLineChatMsgInfo msgInfo, String userId, AuthorInfo targetInfo)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ChatDBAdapter.CONTENT_URI);
    op.withValue("message_id", msgInfo.getMid());
    op.withValue("user_id", userId);
    op.withValue("target_id", targetInfo.getUserid());
    op.withValue("target_sub_id", targetInfo.getSubid());
    op.withValue("target_name", targetInfo.getNickname());
    op.withValue("target_icon", targetInfo.getIcon());
    op.withValue("content", msgInfo.getMsg());
    op.withValue("date", msgInfo.getAdddate());
    op.withValue("direction", 1);
    op.withValue("type", msgInfo.getType());
    op.withValue("bmp_width", msgInfo.getW());
    op.withValue("bmp_height", msgInfo.getH());
    op.withValue("is_read", msgInfo.isRead());
    return op.build();
  }
  
  /**
   * Rewrites every column except message_id from msgInfo, with none of the empty-value checks the
   * chat list updates apply.
   */
  private static ContentProviderOperation buildUpdateMessageOp(ChatMsgInfo msgInfo)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newUpdate(ChatDBAdapter.CONTENT_URI);
    op.withSelection("message_id=?", new String[] { msgInfo.getMsgid() });
    op.withValue("user_id", msgInfo.getUserId());
    op.withValue("user_icon", msgInfo.getUserIcon());
    op.withValue("target_id", msgInfo.getTargetId());
    op.withValue("target_sub_id", msgInfo.getSubId());
    op.withValue("target_name", msgInfo.getTargetName());
    op.withValue("target_icon", msgInfo.getTargetIcon());
    op.withValue("content", msgInfo.getMsg());
    op.withValue("date", msgInfo.getTimestamp());
    op.withValue("direction", msgInfo.getDirection());
    op.withValue("send_state", msgInfo.getSendState());
    op.withValue("type", msgInfo.getMsgType());
    op.withValue("local_path", msgInfo.getLocalPath());
    op.withValue("bmp_width", msgInfo.getW());
    op.withValue("bmp_height", msgInfo.getH());
    op.withValue("is_read", msgInfo.isRead());
    return op.build();
  }
  
  /**
   * Number of conversations listed for userId; 0 when the query gives no cursor or the read fails.
   */
  public static int getChatListCount(ContentResolver resolver, String userId)
  {
    int count = 0;
    Cursor cursor = ChatDataHelper.queryChatListForUser(resolver, userId);
    if (cursor != null)
    {
      try
      {
        count = cursor.getCount();
      }
      catch (Exception e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
      finally
      {
        if (cursor != null)
        {
          cursor.close();
        }
      }
    }
    return count;
  }
  
  public static Cursor queryChatListForUser(ContentResolver resolver, String userId)
  {
    // Lists the user's conversations newest first by the list date, leaving out rows whose
    // target_id equals the fixed string in whereArgs.
    String[] whereArgs = new String[] { userId, "000000" };
    return resolver.query(ChatListDBAdapter.CONTENT_URI, null, "user_id=? AND target_id!=?",
        whereArgs, ChatListDBAdapter.DATE + " DESC");
  }
  
  /**
   * hasChatListEntry tests this cursor for a first row.
   */
  public static Cursor queryChatListEntry(ContentResolver resolver, String userId, String targetId)
  {
    String[] whereArgs = new String[] { userId, targetId };
    return resolver.query(ChatListDBAdapter.CONTENT_URI, null, "user_id=? AND target_id=?",
        whereArgs, null);
  }

  /**
   * Reads new_message_count from the first matching list row; a missing row, a missing or null
   * column, or a read error all give 0, which the save methods use as a new conversation's
   * starting count.
   */
  public static int getNewMessageCount(ContentResolver resolver, String userId, String targetId)
  {
    int count = 0;
    String[] whereArgs = new String[] { userId, targetId };
    Cursor cursor = resolver.query(ChatListDBAdapter.CONTENT_URI, null, "user_id=? AND target_id=?",
        whereArgs, null);
    if (cursor != null)
    {
      try
      {
        if (cursor.moveToNext())
        {
          int column = cursor.getColumnIndex(ChatListDBAdapter.NEW_MESSAGE_COUNT);
          if (column != -1 && !cursor.isNull(column))
          {
            count = cursor.getInt(column);
          }
        }
      }
      catch (Exception e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
      finally
      {
        cursor.close();
      }
    }
    
    return count;
  }

  /**
   * Overwrites the stored count with the given value; false when no list row matches.
   */
  public static boolean updateNewMessageCount(ContentResolver resolver, String userId, String targetId, int count)
  {
    String[] whereArgs = new String[] { userId, targetId };
    ContentValues values = new ContentValues();
    values.put(ChatListDBAdapter.NEW_MESSAGE_COUNT, count);
    int update = resolver.update(ChatListDBAdapter.CONTENT_URI, values, "user_id=? AND target_id=?", 
        whereArgs);
    
    return (update > 0);
  }
  
  /**
   * Changes name and icon on the list row only; message rows keep their own target_name and
   * target_icon.
   */
  public static boolean updateChatListTarget(ContentResolver resolver, String userId, String targetId,
      String targetName, String targetIcon)
  {
    String[] whereArgs = new String[] { userId, targetId };
    ContentValues values = new ContentValues();
    values.put(ChatListDBAdapter.TARGET_NAME, targetName);
    values.put(ChatListDBAdapter.TARGET_ICON, targetIcon);
    int update = resolver.update(ChatListDBAdapter.CONTENT_URI, values, "user_id=? AND target_id=?", 
        whereArgs);
    return (update > 0);
  }

  @Deprecated
  public static synchronized void saveChatListEntry(ContentResolver resolver, ChatUserListMsgInfo info)
  {
    if (info == null)
    {
      return;
    }
    
    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
    
    // Insert when the pair has no list row yet, else update; the unread count is taken from info
    // as is rather than incremented.
    if (!hasChatListEntry(resolver, info.getUserId(), info.getTargetId()))
    {
      ops.add(buildInsertChatListOp(info));
    }
    else
    {
      ops.add(buildUpdateChatListOp(info));
    }
    
    try
    {
      resolver.applyBatch("com.velbevik.provider.vogue", ops);
    }
    catch (RemoteException e)
    {
      LogUtils.debug(TAG, e.getMessage());
    }
    catch (OperationApplicationException e)
    {
      LogUtils.debug(TAG, e.getMessage());
    }
  }

  public static void deleteAllChatListEntries(ContentResolver resolver)
  {
    resolver.delete(ChatListDBAdapter.CONTENT_URI, null, null);
  }

  public static boolean deleteChatListEntry(ContentResolver resolver, String userId, String targetId)
  {
    boolean result = false;
    // The list row is deleted only after at least one message row was deleted, so a conversation
    // with no messages keeps its list row and the method returns false.
    if (ChatDataHelper.deleteChatMessagesByUser(resolver, userId, targetId))
    {
      String[] whereArgs = new String[] { userId, targetId };
      int delete = resolver.delete(ChatListDBAdapter.CONTENT_URI, "user_id=? AND target_id=?", whereArgs);
      result = (delete > 0);
    }

    return result;
  }

  /**
   * Same contract as hasChatMessage, for the list row of one conversation.
   */
  public static boolean hasChatListEntry(ContentResolver resolver, String userId, String targetId)
  {
    Cursor cursor = ChatDataHelper.queryChatListEntry(resolver, userId, targetId);
    if (cursor != null)
    {
      try
      {
        if (cursor.moveToNext())
        {
          return true;
        }
      }
      catch (Exception e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
      finally
      {
        if (cursor != null)
        {
          cursor.close();
        }
      }
    }
    return false;
  }
  
  /**
   * A stored 1 gives true; any other integer, a null value or a missing row gives false.
   */
  public static boolean getSafeTipShowed(ContentResolver resolver, String userId, String targetId)
  {
    boolean showed = false;
    String[] whereArgs = new String[] { userId, targetId };
    Cursor cursor = resolver.query(ChatListDBAdapter.CONTENT_URI, null, "user_id=? AND target_id=?",
        whereArgs, null);
    if (cursor != null)
    {
      try
      {
        if (cursor.moveToNext())
        {
          int column = cursor.getColumnIndex(ChatListDBAdapter.SAFE_TIP_SHOWED);
          if (column != -1 && !cursor.isNull(column))
          {
            showed = cursor.getInt(column) == 1 ? true : false;
          }
        }
      }
      catch (Exception e)
      {
        LogUtils.debug(TAG, e.getMessage());
      }
      finally
      {
        cursor.close();
      }
    }
    
    return showed;
  }
  
  public static boolean updateSafeTipShowed(ContentResolver resolver, String userId, String targetId, boolean showed)
  {
    boolean result = false;
    String[] whereArgs = new String[] { userId, targetId };
    ContentValues values = new ContentValues();
    // ContentValues binds the boolean as 1 or 0, which matches the == 1 test in getSafeTipShowed.
    values.put(ChatListDBAdapter.SAFE_TIP_SHOWED, showed);
    int update = resolver.update(ChatListDBAdapter.CONTENT_URI, values, "user_id=? AND target_id=?", 
        whereArgs);
    result = (update > 0);

    return result;
  }

  /**
   * New list rows start with safe_tip_showed false; the count comes from info, and no type is
   * written.
   */
  private static ContentProviderOperation buildInsertChatListOp(ChatUserListMsgInfo info)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ChatListDBAdapter.CONTENT_URI);
    op.withValue(ChatListDBAdapter.USER_ID, info.getUserId());
    op.withValue(ChatListDBAdapter.USER_ICON, info.getUserIcon());
    op.withValue(ChatListDBAdapter.TARGET_ID, info.getTargetId());
    op.withValue(ChatListDBAdapter.TARGET_NAME, info.getNickname());
    op.withValue(ChatListDBAdapter.TARGET_ICON, info.getTargetIcon());
    op.withValue(ChatListDBAdapter.LATEST_CONTENT, info.getLastestContent());
    op.withValue(ChatListDBAdapter.DATE, info.getDate());
    op.withValue(ChatListDBAdapter.NEW_MESSAGE_COUNT, info.getNewMsgCount());
    op.withValue(ChatListDBAdapter.SAFE_TIP_SHOWED, false);
    return op.build();
  }

  /**
   * Used for the first message of a conversation; newMsgCount is the count computed in
   * saveChatMessage.
   */
  private static ContentProviderOperation buildInsertChatListFromMsgOp(ChatMsgInfo msgInfo, int newMsgCount)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ChatListDBAdapter.CONTENT_URI);
    op.withValue(ChatListDBAdapter.USER_ID, msgInfo.getUserId());
    op.withValue(ChatListDBAdapter.USER_ICON, msgInfo.getUserIcon());
    op.withValue(ChatListDBAdapter.TARGET_ID, msgInfo.getTargetId());
    op.withValue(ChatListDBAdapter.TARGET_NAME, msgInfo.getTargetName());
    op.withValue(ChatListDBAdapter.TARGET_ICON, msgInfo.getTargetIcon());
    op.withValue(ChatListDBAdapter.LATEST_CONTENT, msgInfo.getMsg());
    op.withValue(ChatListDBAdapter.DATE, msgInfo.getTimestamp());
    op.withValue(ChatListDBAdapter.NEW_MESSAGE_COUNT, newMsgCount);
    op.withValue(ChatListDBAdapter.SAFE_TIP_SHOWED, false);
    op.withValue(ChatListDBAdapter.TYPE, msgInfo.getMsgType());
    return op.build();
  }
  
  private static ContentProviderOperation buildInsertChatListFromOffLineOp(OffLineChatMsgInfo msgInfo, String userId, AuthorInfo targetInfo, int newMsgCount)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ChatListDBAdapter.CONTENT_URI);
    op.withValue(ChatListDBAdapter.USER_ID, userId);
    op.withValue(ChatListDBAdapter.TARGET_ID, targetInfo.getUserid());
    op.withValue(ChatListDBAdapter.TARGET_NAME, targetInfo.getNickname());
    op.withValue(ChatListDBAdapter.TARGET_ICON, targetInfo.getIcon());
    op.withValue(ChatListDBAdapter.LATEST_CONTENT, msgInfo.getMsg());
    op.withValue(ChatListDBAdapter.DATE, msgInfo.getAdddate());
    op.withValue(ChatListDBAdapter.NEW_MESSAGE_COUNT, newMsgCount);
    op.withValue(ChatListDBAdapter.SAFE_TIP_SHOWED, false);
    op.withValue(ChatListDBAdapter.TYPE, msgInfo.getType());
    return op.build();
  }
  
  /**
   * Name and icon are overwritten only when non-empty, so a blank name keeps the stored one;
   * latest content, date, count and type are always replaced and safe_tip_showed is left alone.
   */
  private static ContentProviderOperation buildUpdateChatListOp(ChatUserListMsgInfo info)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newUpdate(ChatListDBAdapter.CONTENT_URI);
    op.withSelection("user_id=? AND target_id=?", new String[] { info.getUserId(), info.getTargetId() });
    op.withValue(ChatListDBAdapter.USER_ICON, info.getUserIcon());
    if (info.getNickname() != null && info.getNickname().length() != 0)
    {
      op.withValue(ChatListDBAdapter.TARGET_NAME, info.getNickname());
    }
    if (info.getTargetIcon() != null && info.getTargetIcon().length() != 0)
    {
      op.withValue(ChatListDBAdapter.TARGET_ICON, info.getTargetIcon());
    }
    op.withValue(ChatListDBAdapter.LATEST_CONTENT, info.getLastestContent());
    op.withValue(ChatListDBAdapter.DATE, info.getDate());
    op.withValue(ChatListDBAdapter.NEW_MESSAGE_COUNT, info.getNewMsgCount());
    op.withValue(ChatListDBAdapter.TYPE, info.getMsgType());
    return op.build();
  }

  /**
   * Same rules as buildUpdateChatListOp, taking content, date and type from the message and the
   * count from the caller.
   */
  private static ContentProviderOperation buildUpdateChatListFromMsgOp(ChatMsgInfo msgInfo, int newMsgCount)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newUpdate(ChatListDBAdapter.CONTENT_URI);
    op.withSelection("user_id=? AND target_id=?", new String[] { msgInfo.getUserId(), msgInfo.getTargetId() });
    op.withValue(ChatListDBAdapter.USER_ICON, msgInfo.getUserIcon());
    if (msgInfo.getTargetName() != null && msgInfo.getTargetName().length() != 0)
    {
      op.withValue(ChatListDBAdapter.TARGET_NAME, msgInfo.getTargetName());
    }
    if (msgInfo.getTargetIcon() != null && msgInfo.getTargetIcon().length() != 0)
    {
      op.withValue(ChatListDBAdapter.TARGET_ICON, msgInfo.getTargetIcon());
    }
    op.withValue(ChatListDBAdapter.LATEST_CONTENT, msgInfo.getMsg());
    op.withValue(ChatListDBAdapter.DATE, msgInfo.getTimestamp());
    op.withValue(ChatListDBAdapter.NEW_MESSAGE_COUNT, newMsgCount);
    op.withValue(ChatListDBAdapter.TYPE, msgInfo.getMsgType());
    return op.build();
  }
  
  /**
   * Offline updates write no user_icon, so the stored icon stays; name and icon follow the same
   * non-empty rule.
   */
  private static ContentProviderOperation buildUpdateChatListFromOffLineOp(OffLineChatMsgInfo msgInfo, String userId, AuthorInfo targetInfo, int newMsgCount)
  {
    ContentProviderOperation.Builder op = ContentProviderOperation.newUpdate(ChatListDBAdapter.CONTENT_URI);
    op.withSelection("user_id=? AND target_id=?", new String[] { userId, targetInfo.getUserid() });
    if (targetInfo.getNickname() != null && targetInfo.getNickname().length() != 0)
    {
      op.withValue(ChatListDBAdapter.TARGET_NAME, targetInfo.getNickname());
    }
    if (targetInfo.getIcon() != null && targetInfo.getIcon().length() != 0)
    {
      op.withValue(ChatListDBAdapter.TARGET_ICON, targetInfo.getIcon());
    }
    op.withValue(ChatListDBAdapter.LATEST_CONTENT, msgInfo.getMsg());
    op.withValue(ChatListDBAdapter.DATE, msgInfo.getAdddate());
    op.withValue(ChatListDBAdapter.NEW_MESSAGE_COUNT, newMsgCount);
    op.withValue(ChatListDBAdapter.TYPE, msgInfo.getType());
    return op.build();
  }
}
