/*
 * SQLite history of chat messages, with each row tagged by an owner user id so several accounts on
 * one device keep separate conversations. insertMessage adds a row, or only refreshes the status
 * of a known one. updateStatus changes the status of an existing row. queryMessages reads one
 * conversation, selected by belong_id, newest rows first and returned oldest first.
 */
package com.dorranix.currencypro.home.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorranix.currencypro.network.message.Message;

import java.util.ArrayList;
import java.util.List;

/** Local chat history, one row per (owner, messageId), in SQLite. */
public class MessageStore extends SQLiteOpenHelper {

    public MessageStore(Context context) {
        // Version 1; SQLiteOpenHelper calls onCreate the first time the file is opened.
        super(context, "chat_messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same message_id exist once per owner.
        db.execSQL("CREATE TABLE message (owner TEXT NOT NULL, message_id TEXT NOT NULL, belong_id TEXT, type INTEGER,"
                + " content TEXT, status INTEGER, sender_id TEXT, receiver_id TEXT, date_time INTEGER,"
                + " PRIMARY KEY (owner, message_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the message for userId. A message already stored keeps its row and only takes the new
     * status; then false is returned.
     */
    public boolean insertMessage(String userId, Message message) {
        ContentValues v = new ContentValues();
        v.put("owner", userId);
        v.put("message_id", message.getMessageId());
        v.put("belong_id", message.getBelongId());
        v.put("type", message.getMessageType());
        v.put("content", message.getMessageContent());
        v.put("status", message.getMessageStatus());
        v.put("sender_id", message.getSenderId());
        v.put("receiver_id", message.getReceiverId());
        v.put("date_time", message.getDateTime());
        SQLiteDatabase db = getWritableDatabase();
        // With CONFLICT_IGNORE the insert returns -1 when the (owner, message_id) row already
        // exists. It also returns -1 on any other insert error, and that path likewise falls
        // through to updateStatus.
        if (db.insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
            return true;
        }
        // On a duplicate only the status is rewritten; content, type and date_time keep their
        // stored values. For example, a row stored with status 2 and inserted again with status 3
        // ends with status 3, and the call returns false.
        updateStatus(userId, message);
        return false;
    }

    public void updateStatus(String userId, Message message) {
        ContentValues v = new ContentValues();
        v.put("status", message.getMessageStatus());
        getWritableDatabase().update("message", v, "owner = ? AND message_id = ?",
                new String[]{userId, message.getMessageId()});
    }

    /** The conversation of userId with otherUserId, oldest first; limit, when given, keeps the newest ones. */
    public List<Message> queryMessages(String userId, String otherUserId, Integer limit) {
        List<Message> list = new ArrayList<>();
        // Descending order makes the LIMIT keep the newest rows. rowid breaks ties between
        // messages of the same second in insertion order.
        Cursor c = getReadableDatabase().query("message", null, "owner = ? AND belong_id = ?",
                new String[]{userId, otherUserId}, null, null, "date_time DESC, rowid DESC",
                limit == null ? null : String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                Message m = new Message();
                m.setMessageId(c.getString(c.getColumnIndexOrThrow("message_id")));
                m.setBelongId(c.getString(c.getColumnIndexOrThrow("belong_id")));
                m.setMessageType(c.getInt(c.getColumnIndexOrThrow("type")));
                m.setMessageContent(c.getString(c.getColumnIndexOrThrow("content")));
                m.setMessageStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                m.setSenderId(c.getString(c.getColumnIndexOrThrow("sender_id")));
                m.setReceiverId(c.getString(c.getColumnIndexOrThrow("receiver_id")));
                m.setDateTime(c.getLong(c.getColumnIndexOrThrow("date_time")));
                // Inserting at the front reverses the descending cursor. For example, with
                // date_time values 100, 101 and 102 and limit 2, the cursor yields 102 then 101,
                // and the list becomes [101, 102].
                list.add(0, m);
            }
        } finally {
            // The cursor is closed even when a column lookup throws.
            c.close();
        }
        return list;
    }
}
