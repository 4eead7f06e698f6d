/*
 * Keeps favourite live channels in the FAVERATE table of the same "dbdemo.db" database, stored
 * under an _id key but usually looked up by channelid. addFaverate refreshes the timestamp of a
 * channel already saved. Otherwise it deletes the oldest rows once 30 or more exist and inserts
 * with an _id one above the current maximum, then closes the helper. The pay flag is written as
 * "0" or "1" and read back by comparing with 1.
 */
package com.rallerel.imgo.dao;

import android.content.Context;
import android.database.Cursor;

import com.rallerel.imgo.util.DBHelper;
import com.rallerel.imgo.util.EntityDao;
import com.rallerel.imgo.vo.LiveChannel;

import java.util.ArrayList;
import java.util.List;

public class LiveFaverateDBHelper implements EntityDao<LiveChannel, Integer> {

	private static final String TABLE_FAVERATE = "FAVERATE";
	DBHelper dbHelper;

	public LiveFaverateDBHelper(Context context) {
		super();
		dbHelper = new DBHelper(context, "dbdemo.db", null, 7);
	}

	// 保存频道信息
	public int save(LiveChannel channel) {
		int id = 0;
		// 查询出数据库原有的最大id
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select max(_id) from " + TABLE_FAVERATE, new String[]{});
		if (cursor.moveToNext()) {
			// Same max-plus-one key scheme as the history table; this cursor stays open until the
			// finally block after the insert.
			channel.set_id((cursor.getInt(0) + 1));
		}
		try {
			// 执行insert语句直接保存LiveChannel对象
			String sIsPaySQL = "0";
			if (channel.isPay()) {
				sIsPaySQL = "1";
			}
			dbHelper.getReadableDatabase().execSQL("insert into " + TABLE_FAVERATE + "(_id, channelname, channelid, ispay, channelpic,paychannelid,dt,videoid) values(?,?,?,?,?,?,datetime('now'),?)", new Object[]{channel.get_id(), channel.getChannelName(), channel.getChannelId(), sIsPaySQL, channel.getPic(),channel.getImgoTV_ChannelId(),channel.getVideoId()});
			id = channel.get_id();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	// 删除_id主键为指定值的记录
	public void remove(Integer... _ids) {
		if (_ids.length > 0) {// 判断是否存在要删除的id
			/**拼装删除语句**/
			StringBuffer sb = new StringBuffer();
			for (Integer _id : _ids) {// 遍历id
				sb.append('?').append(',');// 拼装sql删除语句
			}
			sb.deleteCharAt(sb.length() - 1);// 删除最后一个多余的逗号
			// Matches on _id, whereas the int overload below matches on channelid.
			dbHelper.getReadableDatabase().execSQL("delete from " + TABLE_FAVERATE + " where _id in(" + sb + ")", (Object[]) _ids);
		}
	}
	
	//by channelid
	public void remove(int ichannelid) {
		// A call such as remove(5) with a plain int binds here, since Java prefers this overload
		// to the boxing varargs one.
		dbHelper.getReadableDatabase().execSQL("delete  from " + TABLE_FAVERATE + " where channelid = ?",new Object[]{String.valueOf(ichannelid)});
	}
	
	public void removeOldRec() {
		dbHelper.getReadableDatabase().execSQL("delete from " + TABLE_FAVERATE + " where dt <= (select min(dt) from " +TABLE_FAVERATE + ")", new String[]{});
	}

	// 更新频道记录
	public void upDate(LiveChannel channel) {
		// Only dt changes, so the caller must set _id first; addFaverate does this from
		// isExistChannel.
		dbHelper.getReadableDatabase().execSQL("update " + TABLE_FAVERATE + " set dt=datetime('now') where _id =?", new Object[]{channel.get_id()});
	}

	// 按channelid查询频道记录
	public LiveChannel find(Integer channelId) {
		// Returns null when no row matches; the picture column is not read here, unlike getAll.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_FAVERATE + " where channelid=?", new String[]{String.valueOf(channelId)});
		LiveChannel channel = null;
		if (cursor.moveToNext()) {
			channel = new LiveChannel();
			channel.set_id(cursor.getInt(0));
			channel.setChannelName(cursor.getString(1));
			channel.setChannelId(cursor.getInt(2));
			channel.setImgoTV_ChannelId(cursor.getInt(6));
			channel.setVideoId(cursor.getString(7));
			int iTemp = cursor.getInt(3);
			if (iTemp == 1) {
				channel.setPay(true);
			} else {
				channel.setPay(false);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return channel;
	}
	
	public int isExistChannel(int channelId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select _id from " + TABLE_FAVERATE + " where channelid=?", new String[]{String.valueOf(channelId)});
		// -1 means absent, unlike the history table's 0; addFaverate only treats values above 0 as
		// found.
		int result = -1;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	@Override
	public List<LiveChannel> getScroolData(Integer offset, Integer maxResult) {
		// Always returns null, so callers get no page of channels from this method.
		return null;
	}
	
	// 获取收藏频道的总数据量
	public Long getCount() {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from " + TABLE_FAVERATE, null);
		long count = cursor.moveToNext() ? cursor.getLong(0) : 0;
		cursor.close();
		return count;
	}

	public ArrayList<LiveChannel> getAll() {
		ArrayList<LiveChannel> mChannelList = new ArrayList<LiveChannel>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_FAVERATE, null);
		while (cursor.moveToNext()) {
			LiveChannel mLiveChannel = new LiveChannel();
			mLiveChannel.set_id(cursor.getInt(0));
			mLiveChannel.setChannelName(cursor.getString(1));
			mLiveChannel.setChannelId(cursor.getInt(2));
			mLiveChannel.setImgoTV_ChannelId(cursor.getInt(6));
			mLiveChannel.setVideoId(cursor.getString(7));
			int iTemp = cursor.getInt(3);
			if (iTemp == 1) {
				mLiveChannel.setPay(true);
			} else {
				mLiveChannel.setPay(false);
			}
			String sTmpMsg = "";
			// If reading column 5 throws, the channel gets an empty picture instead of ending the
			// whole list.
			try {
				sTmpMsg = cursor.getString(5);
				mLiveChannel.setPic(sTmpMsg);
			} catch (Exception e) {
				mLiveChannel.setPic("");
			}

			mChannelList.add(mLiveChannel);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mChannelList;
	}

	/**
	 * With 30 favourites and a new channel, the oldest rows are removed before the insert. The
	 * result is the existing or new _id, and the helper is closed afterward in every case.
	 */
	public int addFaverate(LiveChannel mLiveChannel) {
		int k = 1;
		try {
			k = isExistChannel(mLiveChannel.getChannelId());
			if (k > 0) {
				mLiveChannel.set_id(k);
				upDate(mLiveChannel);
			} else {
				if (getCount() >= 30L) {
					removeOldRec();
				}
				k = save(mLiveChannel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception makes the result 0: no record.
			k = 0;
		} finally {
			dbClose();
		}
		return k;
	}

	public void dbClose() {
		if(dbHelper != null) {
			dbHelper.close();
		}
	}
	
}
