/*
 * Records which messages have been read, one row per message id, and marks lists of
 * MessageItemEntity with that state. readed stores an id only after isRead finds no row for it.
 * wrapper calls isRead once per item, so each item costs one query.
 */
package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.talvibex.reconfiguration.entity.msg.MessageItemEntity;
import com.talvibex.reconfiguration.entity.msg.ReadedMessageEntity;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class ReadedMessageHelper {

	/***
	 * request read status
	 * @param context
	 * @param messageId : message id
	 * @return True : this message is already read, otherwise FALSE
	 */
	private static boolean isRead(Context context, String messageId){
		if(TextUtils.isEmpty(messageId)){
			return false;
		}
		boolean ret = false;
		try{
			// limit(1) stops after the first match, since only existence matters; any database
			// exception is printed and the message is reported as unread.
			List<ReadedMessageEntity> retlist = GameHallDBManager.getInstance(context).getReadedMessageEntityDao().queryBuilder().limit(1)
					.where(ReadedMessageEntityDao.Properties.Id.eq(messageId), new WhereCondition[0]).build().list();
			ret = retlist != null && !retlist.isEmpty();
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * add read record
	 * @param context
	 * @param messageId : message Id
	 */
	public static void readed(Context context, String messageId){
		if(TextUtils.isEmpty(messageId) || isRead(context,messageId)){
			return;
		}
		// The new entity has no _id, so insertOrReplace adds a fresh row rather than replacing an
		// existing one.
		ReadedMessageEntity entity = new ReadedMessageEntity();
		entity.setId(messageId);
		try{
			GameHallDBManager.getInstance(context).getReadedMessageEntityDao().insertOrReplace(entity);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@WorkerThread
	public static List<MessageItemEntity> wrapper(Context context, List<MessageItemEntity> list){
		if(list == null || list.isEmpty()){
			return list;
		}
		int len = list.size();
		for(int i = 0 ; i < len; ++i){
			MessageItemEntity entity = list.get(i);
			entity.setReaded(isRead(context,entity.getId()));
		}
		return list;
	}
}
