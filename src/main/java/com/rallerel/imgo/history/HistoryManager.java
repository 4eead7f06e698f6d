/*
 * Static helpers for the favorite and play-record tables in the app's DAO session, plus a small
 * response store in preferences keyed by URL path and request parameters. The add methods first
 * delete every row with the same videoId and then insert a fresh row, which replaces any earlier
 * entry for that video. The read methods return lists ordered newest createTime first and copy
 * database rows into entity objects. Failures are printed and turned into empty lists, null or
 * false rather than thrown.
 */
package com.rallerel.imgo.history;

import android.database.sqlite.SQLiteFullException;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.download.dao.FavoriteDB;
import com.rallerel.imgo.download.dao.FavoriteDBDao;
import com.rallerel.imgo.download.dao.PlayRecordDB;
import com.rallerel.imgo.download.dao.PlayRecordDBDao;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.PrefsUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {

	/**
	 * Returns null when urlPath or clazz is null, when nothing is stored under the key, or when
	 * parsing fails. Being static synchronized, it shares the class lock with hasCachedResponse.
	 */
	public static synchronized <V extends JsonEntity> V getCachedEntity(
			String urlPath, RequestParams params, Class<V> clazz) {
		if (urlPath != null && clazz != null) {
			String cacheKey = buildCacheKey(urlPath, params);
			String json = PrefsUtils.getString3(cacheKey);
			if (json != null) {
				try {
					return JSON.parseObject(json, clazz);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * The key is urlPath, a colon, then params.toString(); null params add nothing after the
	 * colon, and the same path with different params gets a different key.
	 */
	private static String buildCacheKey(String urlPath, RequestParams params) {
		final StringBuilder sb = new StringBuilder(urlPath);
		final String end = ":";
		final String paramsStr = params != null ? params.toString() : "";
		return sb.append(end).append(paramsStr).toString();
	}

	/**
	 * 得到收藏列表
	 * 
	 * @return Favorite list, not null
	 */
	public static List<Favorite> getFavorites() {
		// Starts empty and is returned even if the query throws, so callers never get null; rows
		// converted before a failure stay in the list.
		List<Favorite> favoriteList = new ArrayList<Favorite>();

		try {
			final List<FavoriteDB> list = ImgoApplication.getDaoSession()
					.getFavoriteDBDao().queryBuilder()
					.orderDesc(FavoriteDBDao.Properties.CreateTime).list();
			Favorite favorite = null;
			for (FavoriteDB favoriteDB : list) {
				favorite = new Favorite();
				favorite.image = favoriteDB.getImage();
				favorite.title = favoriteDB.getTitle();
				favorite.createTime = favoriteDB.getCreateTime();
				favorite.videoId = favoriteDB.getVideoId();
				favoriteList.add(favorite);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return favoriteList;
	}

	/**
	 * 添加收藏
	 * 
	 * @param favorite
	 *            The entity to be added
	 */
	public static void addFavorite(Favorite favorite) {
		if (favorite != null) {
			// Delete-then-insert: rows with this videoId are removed first, so the new row,
			// inserted with a null id, replaces them with the caller's createTime.
			removeFavorite(favorite);
			final FavoriteDB favoriteDB = new FavoriteDB(null, favorite.image,
					favorite.title, favorite.createTime, favorite.videoId);

			try {
				ImgoApplication.getDaoSession().getFavoriteDBDao()
						.insert(favoriteDB);
			} catch (SQLiteFullException e) {
				// A full database shows the upperlimit toast; the old row for this video was
				// already deleted above and is not restored.
				ToastUtils.showToast(R.string.upperlimit);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void addPlayRecord(PlayRecord playRecord) {
		if (playRecord != null) {
			// Same replace order as addFavorite, so a failed insert also leaves no record for this
			// videoId.
			removePlayRecord(playRecord);
			Logger.logDebug(HistoryManager.class,
					"playRecord.createTime=====" + playRecord.createTime);
			final PlayRecordDB playRecordDB = new PlayRecordDB(null,
					playRecord.title, playRecord.createTime,
					playRecord.videoId, playRecord.time, playRecord.watchTime,
					playRecord.recordTime, playRecord.image);

			try {
				ImgoApplication.getDaoSession().getPlayRecordDBDao()
						.insert(playRecordDB);
			} catch (SQLiteFullException e) {
				ToastUtils.showToast(R.string.upperlimit);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static void addFavorites(List<Favorite> favorites) {
		for (Favorite favorite : favorites) {
			if (favorite != null) {
				removeFavorite(favorite);
			}

		}
	}

	/**
	 * 是否有收藏
	 * 
	 * @param vid
	 *            video id
	 * @return true if yes, false if not
	 */
	public static boolean hasFavorite(int vid) {
		// Any query failure leaves list null, and the method then returns false rather than
		// throwing.
		List<FavoriteDB> list = null;
		try {
			list = ImgoApplication.getDaoSession().getFavoriteDBDao()
					.queryBuilder()
					.where(FavoriteDBDao.Properties.VideoId.eq(vid)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list != null && list.size() > 0;
	}

	/**
	 * Writes the response into preferences under the same key format that getCachedEntity reads,
	 * and returns PrefsUtils.putString's result; a null urlPath or response writes nothing and
	 * returns false.
	 */
	public static synchronized <V extends JsonEntity> boolean hasCachedResponse(
			String urlPath, RequestParams params, String response) {
		if (urlPath != null && response != null) {
			String cacheKey = buildCacheKey(urlPath, params);
			return PrefsUtils.putString(cacheKey, response);
		}
		return false;
	}

	/**
	 * 获得播放历史
	 */
	public static List<PlayRecord> getPlayRecords() {
		// A failed query leaves list null; the null check below then produces an empty list.
		List<PlayRecordDB> list = null;
		try {
			list = ImgoApplication.getDaoSession().getPlayRecordDBDao()
					.queryBuilder()
					.orderDesc(PlayRecordDBDao.Properties.CreateTime).list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<PlayRecord> records = new ArrayList<PlayRecord>();

		PlayRecord record = null;
		if (list != null) {
			for (PlayRecordDB playRecordDB : list) {
				record = new PlayRecord();
				record.title = playRecordDB.getTitle();
				record.createTime = playRecordDB.getCreateTime();
				record.videoId = playRecordDB.getVideoId();
				record.watchTime = playRecordDB.getWatchTime();
				record.time = playRecordDB.getTime();
				// Every record read back is marked as from "phone"; recordTime is stored on insert
				// but not copied into the returned entity.
				record.from = "phone";
				record.image = playRecordDB.getImage();
				records.add(record);
			}
		}

		return records;
	}

	/**
	 * Deletes every row matching the favorite's videoId. A null favorite throws inside the try, is
	 * printed, and nothing is deleted.
	 */
	public static void removeFavorite(Favorite favorite) {
		List<FavoriteDB> favoriteList = null;
		try {
			favoriteList = ImgoApplication.getDaoSession().getFavoriteDBDao()
					.queryBuilder()
					.where(FavoriteDBDao.Properties.VideoId.eq(favorite.videoId))
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// deleteInTx removes all matched rows in one transaction.
		if (favoriteList != null) {
			try {
				ImgoApplication.getDaoSession().getFavoriteDBDao()
						.deleteInTx(favoriteList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirrors removeFavorite for play records: all rows with the record's videoId are deleted in
	 * one transaction.
	 */
	public static void removePlayRecord(PlayRecord record) {
		List<PlayRecordDB> recordList = null;

		try {
			recordList = ImgoApplication.getDaoSession().getPlayRecordDBDao()
					.queryBuilder()
					.where(PlayRecordDBDao.Properties.VideoId.eq(record.videoId))
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (recordList != null) {
			try {
				ImgoApplication.getDaoSession().getPlayRecordDBDao()
						.deleteInTx(recordList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null entries are skipped; each record runs its own query and delete.
	 */
	public static void removePlayRecords(List<PlayRecord> records) {
		for (PlayRecord record : records) {
			if (record != null) {
				removePlayRecord(record);
			}

		}
	}

	/**
	 * True if at least one row has the favorite's videoId; any query failure, including one caused
	 * by a null favorite, gives false.
	 */
	public static boolean isFavorite(Favorite favorite) {
		List<FavoriteDB> favoriteList = null;
		try {
			favoriteList = ImgoApplication.getDaoSession().getFavoriteDBDao()
					.queryBuilder()
					.where(FavoriteDBDao.Properties.VideoId.eq(favorite.videoId))
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return favoriteList != null && favoriteList.size() > 0;
	}

}
