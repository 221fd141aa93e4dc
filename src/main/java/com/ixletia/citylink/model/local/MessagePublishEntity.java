package com.ixletia.citylink.model.local;

import androidx.annotation.IntDef;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Status per published message with no user column, so all users share one row per message_id.
 * The table (as MessagePublishDB_Impl creates it) has no unique index on message_id, so callers
 * check the stored rows before inserting one.
 */
@Entity(tableName = "message_publish")
public class MessagePublishEntity {

	@IntDef({
			STATUS_UNREAD,
			STATUS_READ,
			STATUS_DELETED,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface MessageStatusDef{

	}

	// Same numbers as in MessagePrivateEntity: 0 unread, 1 read, 2 deleted.
	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;
	public static final int STATUS_DELETED = 2;

	// Room assigns id on insert while it is 0.
	@PrimaryKey(autoGenerate = true)
	private int id;
	private String message_id;
	private int status;

	public MessagePublishEntity() {
	}

	@Ignore
	public MessagePublishEntity(String message_id, @MessageStatusDef int status) {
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


	public void setId(int id) {
		this.id = id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setStatus(@MessageStatusDef int status) {
		this.status = status;
	}

}
