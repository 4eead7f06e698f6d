/*
 * Process-wide singleton that persists two kinds of local data. Raw response text is stored in
 * preferences under a key built from the URL and request params, then parsed back into a
 * JsonEntity subclass with fastjson. Favorites and play records are stored as rows through the
 * DAOs of the application's DAO session. Before writing, the code deletes any rows with the same
 * videoId, so caching a video again replaces its row instead of adding one. Reads return rows
 * ordered newest createTime first. Database errors are caught and printed, and a full database
 * also shows a toast.
 */
package com.rallerel.imgo.cache;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.download.dao.FavoriteDB;
import com.rallerel.imgo.download.dao.FavoriteDBDao;
import com.rallerel.imgo.download.dao.PlayRecordDB;
import com.rallerel.imgo.download.dao.PlayRecordDBDao;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheManager {
	private Context mContex;
	private static CacheManager mCacheManager;

	private CacheManager(Context contex) {
		this.mContex = contex;
	}

	/**
	 * The first call creates the instance with its context; later calls ignore their argument and
	 * return that same instance. The method is synchronized so two threads cannot both create one.
	 */
	public synchronized static CacheManager getManager(Context contex) {
		if (mCacheManager == null) {
			mCacheManager = new CacheManager(contex);
		}
		return mCacheManager;
	}

	/**
	 * Returns false without writing when url or content is null; otherwise it returns the result
	 * of PreferencesUtil.putString.
	 */
	public synchronized <V extends JsonEntity> boolean cache(String url,
			RequestParams params, String content) {
		if (url != null && content != null) {
			return PreferencesUtil.putString(getCacheUrl(url, params), content);
		} else {
			return false;
		}
	}

	/**
	 * Returns null when url or clazz is null, when nothing is stored under the key, or when
	 * parsing fails, in which case the exception is printed.
	 */
	public synchronized <V extends JsonEntity> V getCache(String url,
			RequestParams params, Class<V> clazz) {
		V entity = null;
		if (url != null && clazz != null) {
			String content = PreferencesUtil.getString(getCacheUrl(url, params));
			if (content != null) {
				try {
					entity = JSON.parseObject(content, clazz);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return entity;
	}
	
	/**
	 * For example, url "list" with params whose toString gives "page=1" yields "list:page=1",
	 * while null params yield "list:".
	 */
	private String getCacheUrl(String url, RequestParams params) {
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		builder.append(":");
		builder.append(params != null ? params.toString() : "");
		return builder.toString();
	}

	/* ----------------------------------- Favorite Cache ----------------------------------- */

	public void cacheFavorite(Favorite favorite) {
		if(favorite != null) {
			// The delete runs first so the video's earlier favorite row is replaced rather than
			// duplicated.
			deleteFavorite(favorite);
			FavoriteDB db = new FavoriteDB(null, favorite.image,
					favorite.title, favorite.createTime, favorite.videoId);
			try {
				ImgoApplication.getDaoSession().getFavoriteDBDao().insert(db);
			} catch (SQLiteFullException e) {
				// A full database is reported to the user with a toast; any other failure is only
				// printed.
				ToastUtil.showToastShort(R.string.database_or_disk_is_full);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing for a null or empty list. Old rows are deleted one element at a time, outside
	 * the transaction, and then all new rows go in through a single insertInTx. Two elements with
	 * the same videoId are therefore both inserted. A null element throws NullPointerException
	 * when its fields are read.
	 */
	public void cacheFavoriteList(List<Favorite> favorites) {
		if(favorites != null && favorites.size() != 0) {
			List<FavoriteDB> dbs = new ArrayList<FavoriteDB>();
			for (Favorite favorite : favorites) {
				deleteFavorite(favorite);
				FavoriteDB db = new FavoriteDB(null, favorite.image,
						favorite.title, favorite.createTime, favorite.videoId);
				dbs.add(db);
			}
			try {
				ImgoApplication.getDaoSession().getFavoriteDBDao().insertInTx(dbs);
			} catch (SQLiteFullException e) {
				ToastUtil.showToastShort(R.string.database_or_disk_is_full);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Never returns null. If the query fails the list is empty; if a conversion fails, the
	 * favorites built before the error are returned.
	 */
	public List<Favorite> getCachedFavoriteList() {
		List<Favorite> favorites = new ArrayList<Favorite>();
		try {
			List<FavoriteDB> dbs = ImgoApplication
					.getDaoSession()
					.getFavoriteDBDao()
					.queryBuilder()
					.orderDesc(FavoriteDBDao.Properties.CreateTime)
					.list();
			for (FavoriteDB db : dbs) {
				Favorite favorite = new Favorite();
				favorite.image = db.getImage();
				favorite.title = db.getTitle();
				favorite.createTime = db.getCreateTime();
				favorite.videoId = db.getVideoId();
				favorites.add(favorite);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return favorites;
	}

	public void deleteFavorite(Favorite favorite) {
		List<FavoriteDB> dbs = null;
		try {
			// A null favorite throws inside this try, so the exception is printed and nothing is
			// deleted.
			dbs = ImgoApplication
					.getDaoSession()
					.getFavoriteDBDao()
					.queryBuilder()
					.where(FavoriteDBDao.Properties.VideoId
							.eq(favorite.videoId)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbs != null) {
			try {
				ImgoApplication.getDaoSession().getFavoriteDBDao().deleteInTx(dbs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null list throws NullPointerException; null elements are skipped.
	 */
	public void deleteFavoriteList(List<Favorite> favorites) {
		for (Favorite favorite : favorites) {
			if(favorite != null) {
				deleteFavorite(favorite);
			}
		}
	}
	
	public boolean isFavoriteExist(Favorite favorite) {
		List<FavoriteDB> dbs = null;
		try {
			dbs = ImgoApplication
					.getDaoSession()
					.getFavoriteDBDao()
					.queryBuilder()
					.where(FavoriteDBDao.Properties.VideoId
							.eq(favorite.videoId)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False both when no row matches and when the query fails.
		return dbs != null && dbs.size() > 0;
	}
	
	public boolean isFavoriteExist(int videoId) {
		List<FavoriteDB> dbs = null;
		try {
			dbs = ImgoApplication
					.getDaoSession()
					.getFavoriteDBDao()
					.queryBuilder()
					.where(FavoriteDBDao.Properties.VideoId
							.eq(videoId)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dbs != null && dbs.size() > 0;
	}

	/* ----------------------------------- Video Record Cache ----------------------------------- */

	public void cachePlayRecord(PlayRecord videoRecord) {
		if(videoRecord != null) {
			// Same replace-then-insert pattern as cacheFavorite, keyed on videoId.
			deletePlayRecord(videoRecord);
			LogUtil.d(CacheManager.class, "playRecord.createTime====="+videoRecord.createTime);
			PlayRecordDB db = new PlayRecordDB(null, videoRecord.title,
					videoRecord.createTime, videoRecord.videoId,
					videoRecord.time, videoRecord.watchTime, videoRecord.recordTime ,videoRecord.image);
			try {
				ImgoApplication.getDaoSession().getPlayRecordDBDao().insert(db);
			} catch (SQLiteFullException e) {
				ToastUtil.showToastShort(R.string.database_or_disk_is_full);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes run per element before one batched insertInTx, so duplicate videoIds within the list
	 * each produce a row.
	 */
	public void cachePlayRecordList(List<PlayRecord> videoRecords) {
		if(videoRecords != null && videoRecords.size() != 0) {
			List<PlayRecordDB> dbs = new ArrayList<PlayRecordDB>();
			for (PlayRecord videoRecord : videoRecords) {
				deletePlayRecord(videoRecord);
				PlayRecordDB db = new PlayRecordDB(null, videoRecord.title,
						videoRecord.createTime, videoRecord.videoId,
						videoRecord.time, videoRecord.watchTime, videoRecord.recordTime, videoRecord.image);
				dbs.add(db);
			}
			try {
				ImgoApplication.getDaoSession().getPlayRecordDBDao().insertInTx(dbs);
			} catch (SQLiteFullException e) {
				ToastUtil.showToastShort(R.string.database_or_disk_is_full);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns an empty list, never null, when the query fails; every record is labelled with from
	 * set to "phone".
	 */
	public List<PlayRecord> getCachedPlayRecordList() {
		List<PlayRecordDB> dbs = null;
		try {
			dbs = ImgoApplication.getDaoSession()
					.getPlayRecordDBDao()
					.queryBuilder()
					.orderDesc(PlayRecordDBDao.Properties.CreateTime).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<PlayRecord> videoRecords = new ArrayList<PlayRecord>();
		if (dbs != null) {
			for (PlayRecordDB db : dbs) {
				PlayRecord videoRecord = new PlayRecord();
				videoRecord.title = db.getTitle();
				videoRecord.createTime = db.getCreateTime();
				videoRecord.videoId = db.getVideoId();
				videoRecord.watchTime = db.getWatchTime();
				videoRecord.time = db.getTime();
				videoRecord.from = "phone";
				videoRecord.image = db.getImage();
				videoRecords.add(videoRecord);
			}
		}
		return videoRecords;
	}
	
	/**
	 * Rows are read newest first and put into the map by videoId, so the last put wins. For
	 * example, two rows for video 7 with createTime 20 and 10 leave the createTime 10 record in
	 * the map.
	 */
	public HashMap<Integer, PlayRecord> getCachedPlayRecordMap() {
		List<PlayRecordDB> dbs = null;
		try {
			dbs = ImgoApplication.getDaoSession()
					.getPlayRecordDBDao()
					.queryBuilder()
					.orderDesc(PlayRecordDBDao.Properties.CreateTime).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		HashMap<Integer, PlayRecord> map = new HashMap<Integer, PlayRecord>();
		if (dbs != null) {
			for (PlayRecordDB db : dbs) {
				PlayRecord videoRecord = new PlayRecord();
				videoRecord.title = db.getTitle();
				videoRecord.createTime = db.getCreateTime();
				videoRecord.videoId = db.getVideoId();
				videoRecord.watchTime = db.getWatchTime();
				videoRecord.time = db.getTime();
				videoRecord.from = "phone";
				videoRecord.image = db.getImage();
				map.put(videoRecord.videoId, videoRecord);
			}
		}
		return map;
	}
	
	/**
	 * Returns null when the table is empty or the query fails.
	 */
	public PlayRecord getRecentPlayRecord() {
		PlayRecordDB db = null;
		try {
			// only the newest record is wanted; unique() fails on more than one row
			db = ImgoApplication.getDaoSession()
					.getPlayRecordDBDao().queryBuilder()
					.orderDesc(PlayRecordDBDao.Properties.CreateTime).limit(1).unique();
		} catch (Exception e) {
			e.printStackTrace();
		}
		PlayRecord videoRecord = null;
		if (db != null) {
			videoRecord = new PlayRecord();
			videoRecord.title = db.getTitle();
			videoRecord.createTime = db.getCreateTime();
			videoRecord.videoId = db.getVideoId();
			videoRecord.watchTime = db.getWatchTime();
			videoRecord.time = db.getTime();
			videoRecord.from = "phone";
		}
		return videoRecord;
	}

	/**
	 * Removes every play record row with this videoId; a null record throws inside the try, which
	 * is caught and printed.
	 */
	public void deletePlayRecord(PlayRecord videoRecord) {
		List<PlayRecordDB> dbs = null;
		try {
			dbs = ImgoApplication.getDaoSession().getPlayRecordDBDao()
					.queryBuilder()
					.where(PlayRecordDBDao.Properties.VideoId
							.eq(videoRecord.videoId)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbs != null) {
			try {
				ImgoApplication.getDaoSession().getPlayRecordDBDao().deleteInTx(dbs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null list throws NullPointerException; null elements are skipped.
	 */
	public void deletePlayRecordList(List<PlayRecord> videoRecords) {
		for (PlayRecord videoRecord : videoRecords) {
			if(videoRecord != null) {
				deletePlayRecord(videoRecord);
			}
		}
	}
	
	public boolean isPlayRecordExist(int videoId) {
		List<PlayRecordDB> dbs = null;
		try {
			dbs = ImgoApplication
					.getDaoSession()
					.getPlayRecordDBDao()
					.queryBuilder()
					.where(PlayRecordDBDao.Properties.VideoId
							.eq(videoId)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False both when no row matches and when the query fails.
		return dbs != null && dbs.size() > 0;
	}

}
