/*
 * Room entity that maps a user and a message id to a read status: unread 0, read 1, deleted 2.
 * Room builds rows through the no-argument constructor and the setters. Other code creates new
 * rows with the three-argument constructor.
 */
package com.ixletia.citylink.model.local;

import androidx.annotation.IntDef;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Per-user read state of messages. The table (as MessagePrivateDB_Impl creates it) has no unique
 * index on user and message_id, so callers check the stored rows before inserting a pair.
 */
@Entity(tableName = "message_private")
public class MessagePrivateEntity {

	@IntDef({
			STATUS_UNREAD,
			STATUS_READ,
			STATUS_DELETED,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface MessageStatusDef{

	}

	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;
	public static final int STATUS_DELETED = 2;

	/**
	 * With an int key and autoGenerate, an id of 0 at insert time lets the database assign the
	 * next row id.
	 */
	@PrimaryKey(autoGenerate = true)
	private int id;
	private String user;
	private String message_id;
	private int status;

	public MessagePrivateEntity() {
	}

	@Ignore
	public MessagePrivateEntity(String user, String message_id, @MessageStatusDef int status) {
		this.user = user;
		this.message_id = message_id;
		this.status = status;
	}



	public int getId() {
		return id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Only user is null-guarded; getMessage_id can still return null.
	 */
	public String getUser() {
		return user==null?"":user;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setStatus(@MessageStatusDef int status) {
		this.status = status;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
