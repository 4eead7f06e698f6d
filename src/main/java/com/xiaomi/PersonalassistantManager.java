/*
 * Syncs history, favorite and offline video records into the MNOS partner SDK so another app can
 * list them. One lazily created instance keeps an isInited flag, set only by a successful
 * initPersonalasstistant, and every insert or delete does nothing until that flag is true. Before
 * each insert, the record's video URI is rebuilt from its extras as an imgotv deep link whose from
 * value names the list type. Batch inserts replace a whole type: they first delete all SDK records
 * of that type and insert the new list only when that delete reports true. Deletes check each id
 * with isRecordExist before an async delete.
 */
package com.xiaomi;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.rallerel.imgo.util.BuildUtil;
import com.miui.video.mnossdk.base.callbacks.OnActionResultCallback;
import com.miui.video.mnossdk.base.entity.BaseRecord;
import com.miui.video.mnossdk.base.entity.FavoriteRecord;
import com.miui.video.mnossdk.base.entity.HistoryRecord;
import com.miui.video.mnossdk.base.entity.OfflineRecord;
import com.miui.video.mnossdk.base.entity.RecordType;
import com.miui.video.mnossdk.partner.MnosPartner;

import java.util.ArrayList;
import java.util.List;

public class PersonalassistantManager {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile PersonalassistantManager mInstance;
	private boolean isInited;
	private Handler mHandler;
	public static final String FROM_FAVORITE = "xiaomifavorite";
	public static final String FROM_OFFLINE = "xiaomioffline";
	public static final String FROM_PLAYRECORD = "xiaomiPlayrecord";
	public static final String APP_KEY = "YOUR_MNOS_APP_KEY";

	public static final String PERSONALASSOSTAMT_PAGEAGENAME = "com.miui.personalassistant";
	public static final String SCHEMA_PLAYER = "imgotv://player?";
	public static final String SCHEMA_LOCAL_PLAYER = "imgotv://localplayer?";

	private PersonalassistantManager() {
		// The no-argument Handler binds to the calling thread's Looper, so the first getInstance
		// call must come from a thread that has one.
		mHandler = new Handler();
	}

	public static PersonalassistantManager getInstance() {
		if (mInstance == null)
			synchronized (PersonalassistantManager.class) {
				if (mInstance == null)
					mInstance = new PersonalassistantManager();
			}
		return mInstance;
	}

	public boolean isPersonalasstistantInstalled() {
		return BuildUtil.isAppInstalled(PERSONALASSOSTAMT_PAGEAGENAME);
	}

	public boolean isExternalStorageStateAvailable() {
		// "mounted" matches only writable storage; read-only media does not count as available.
		if (Environment.getExternalStorageState().equals("mounted"))
			return true;
		return false;
	}

	public void initPersonalasstistant(Context context) {
		// If either check fails, isInited keeps its previous value and all later record calls do
		// nothing.
		if ((isPersonalasstistantInstalled()) && (isExternalStorageStateAvailable())) {
			MnosPartner.setDebug(true);
			try {
				MnosPartner.initMnosSdk(context.getApplicationContext(), APP_KEY);
				// Only reached when initMnosSdk returns without throwing; a thrown exception
				// leaves the manager uninitialised instead of crashing the caller.
				isInited = true;
			} catch (Exception e) {
				e.printStackTrace();
				isInited = false;
			}
		}
	}

	public void insertPlayRecord(final HistoryRecord record) {
		if (isInited) {
			if (record != null) {
				record.setVideoUri(createPlayRecordUri(record));
			}

			MnosPartner.getInstance().insertOrUpdateRecordAsync(record, new OnActionResultCallback<Boolean>() {
				public void onResult(Boolean result) {
				}
			});
		}
	}

	public Uri createPlayRecordUri(BaseRecord record) {
		String clipid = "";
		if ((record != null) && (record.getExtraMap() != null)) {
			clipid = (String) record.getExtraMap().get("clipid");
		}
		return Uri.parse(SCHEMA_PLAYER + "videoId=" + record.getVideoIdMd5() + "&clipId=" + clipid + "&from=" + "xiaomiPlayrecord");
	}

	public void insertPlayRecords(final ArrayList<BaseRecord> list) {
		if ((isInited) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				// Each element must be a HistoryRecord or null; any other BaseRecord subtype
				// throws ClassCastException.
				HistoryRecord r = (HistoryRecord) list.get(i);
				if (r != null) {
					r.setVideoUri(createPlayRecordUri(r));
				}
			}
			try {
				// Inserting inside the delete callback keeps the old history from mixing with the
				// new list; if the delete reports false, the new list is not inserted.
				MnosPartner.getInstance().deleteAllRecordsAsync(RecordType.RECORD_TYPE_HISTORY, new OnActionResultCallback<Boolean>() {

					@Override
					public void onResult(Boolean arg0) {
						if (arg0) {
							MnosPartner.getInstance().insertOrUpdateRecordsAsync(list, new OnActionResultCallback<ArrayList<BaseRecord>>() {
								public void onResult(ArrayList<BaseRecord> result) {
									if (result.size() == 0)
										return;
								}

							});
						}
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void deletePlayRecord(final ArrayList<String> list) {
		// A null list throws here; an empty list does nothing.
		if ((isInited) && (list.size() > 0))
			for (int i = 0; i < list.size(); i++)
				if (!TextUtils.isEmpty((String) list.get(i)))
					try {
						if (MnosPartner.getInstance().isRecordExist(RecordType.RECORD_TYPE_HISTORY, (String) list.get(i)))
							MnosPartner.getInstance().deleteRecordByVideoIdAsync(RecordType.RECORD_TYPE_HISTORY, (String) list.get(i), new OnActionResultCallback<Integer>() {
								public void onResult(Integer result) {
								}
							});
					} catch (Exception e) {
					}
	}

	public void insertFavorites(final ArrayList<BaseRecord> list) {
		if ((isInited) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				// Elements must be FavoriteRecord or null; unlike insertPlayRecords, this path has
				// no try, so scheduling exceptions reach the caller.
				FavoriteRecord r = (FavoriteRecord) list.get(i);
				if (r != null) {
					r.setVideoUri(createFavoriteRecordUri(r));
				}
			}
			MnosPartner.getInstance().deleteAllRecordsAsync(RecordType.RECORD_TYPE_FAVORITE, new OnActionResultCallback<Boolean>() {
				public void onResult(Boolean result) {
					if (result)
						MnosPartner.getInstance().insertOrUpdateRecordsAsync(list, new OnActionResultCallback<ArrayList<BaseRecord>>() {
							public void onResult(ArrayList<BaseRecord> result) {
								if ((result != null) && (result.size() == 0))
									return;
							}
						});
				}
			});
		}
	}

	/**
	 * Same shape as createPlayRecordUri, but from is xiaomifavorite so the link shows it came from
	 * the favorites list.
	 */
	public Uri createFavoriteRecordUri(BaseRecord record) {
		String clipid = "";
		if ((record != null) && (record.getExtraMap() != null)) {
			clipid = (String) record.getExtraMap().get("clipid");
		}
		return Uri.parse(SCHEMA_PLAYER + "videoId=" + record.getVideoIdMd5() + "&clipId=" + clipid + "&from=" + "xiaomifavorite");
	}

	public void insertFavorite(final FavoriteRecord record) {
		if (isInited) {
			if (record != null) {
				// Only the URI step is skipped for null; the record is still passed to the SDK.
				record.setVideoUri(createFavoriteRecordUri(record));
			}
			MnosPartner.getInstance().insertOrUpdateRecordAsync(record, new OnActionResultCallback<Boolean>() {
				public void onResult(Boolean result) {
					if (result)
						;
				}

			});
		}
	}

	public void deleteFavorite(List<String> list) {
		if ((isInited) && (list.size() > 0))
			for (int i = 0; i < list.size(); i++)
				if (!TextUtils.isEmpty((String) list.get(i)))
					try {
						if (MnosPartner.getInstance().isRecordExist(RecordType.RECORD_TYPE_FAVORITE, (String) list.get(i)))
							MnosPartner.getInstance().deleteRecordByVideoIdAsync(RecordType.RECORD_TYPE_FAVORITE, (String) list.get(i), new OnActionResultCallback<Integer>() {
								public void onResult(Integer result) {
								}
							});
					} catch (Exception e) {
					}
	}

	public void insertOfflineRecords(final ArrayList<BaseRecord> records) {
		if ((isInited) && (records.size() > 0)) {
			for (int i = 0; i < records.size(); i++) {
				// Elements must be OfflineRecord or null, otherwise the cast throws
				// ClassCastException.
				OfflineRecord t_offlineRecord = (OfflineRecord) records.get(i);
				if (t_offlineRecord != null) {
					t_offlineRecord.setVideoUri(createOfflineRecordUri(t_offlineRecord));
				}
			}
			MnosPartner.getInstance().deleteAllRecordsAsync(RecordType.RECORD_TYPE_OFFLINE, new OnActionResultCallback<Boolean>() {
				public void onResult(Boolean result) {
					if (result)
						MnosPartner.getInstance().insertOrUpdateRecordsAsync(records, new OnActionResultCallback<ArrayList<BaseRecord>>() {
							public void onResult(ArrayList<BaseRecord> list) {
								if (list.size() == 0)
									return;
							}

						});
				}
			});
		}
	}

	/**
	 * The local player URI carries extra fields, and each missing key becomes "null". Values are
	 * encoded, so a name containing & or ? does not change how the URI parses.
	 */
	public Uri createOfflineRecordUri(BaseRecord record) {
		String clipId = "";
		String plid = "";
		String videoType = "";
		String seriesId = "";
		String playPriority = "";
		// Without an extra map, all five fields stay empty strings; with a map, a missing key
		// becomes "null". Example: extras clipid "5" and plId "9" with the other keys missing give
		// clipId=5&plId=9&videoType=null&seriesId=null&playPriority=null.
		if ((record != null) && (record.getExtraMap() != null)) {
			clipId = (String) record.getExtraMap().get("clipid");
			plid = (String) record.getExtraMap().get("plId");
			videoType = (String) record.getExtraMap().get("videoType");
			seriesId = (String) record.getExtraMap().get("seriesId");
			playPriority = (String) record.getExtraMap().get("playPriority");
		}
		// videoId is appended without encoding, so it goes into the URI exactly as getVideoIdMd5
		// returns it.
		return Uri.parse(SCHEMA_LOCAL_PLAYER + "videoId=" + record.getVideoIdMd5() 
				+ "&clipId=" + Uri.encode(clipId) + "&plId=" + Uri.encode(plid) + "&videoType=" + Uri.encode(videoType)
				+ "&seriesId=" + Uri.encode(seriesId) + "&playPriority=" + Uri.encode(playPriority) 
				+ "&videoName=" + Uri.encode(record.getVideoName()) + "&from=" + "xiaomioffline");
	}

	/**
	 * Takes any BaseRecord; no cast to OfflineRecord happens on this single-record path.
	 */
	public void insertOfflineRecord(final BaseRecord record) {
		if (isInited) {
			if (record != null) {
				record.setVideoUri(createOfflineRecordUri(record));
			}
			MnosPartner.getInstance().insertOrUpdateRecordAsync(record, new OnActionResultCallback<Boolean>() {
				public void onResult(Boolean result) {
					if (result)
						;
				}

			});
		}
	}

	public void deleteOfflineRecords(List<String> list) {
		if ((isInited) && (list.size() > 0))
			for (int i = 0; i < list.size(); i++)
				if (!TextUtils.isEmpty((String) list.get(i)))
					try {
						// Same per-id existence check and isolated try as the other delete
						// methods, here for the offline record type.
						if (MnosPartner.getInstance().isRecordExist(RecordType.RECORD_TYPE_OFFLINE, (String) list.get(i)))
							MnosPartner.getInstance().deleteRecordByVideoIdAsync(RecordType.RECORD_TYPE_OFFLINE, (String) list.get(i), new OnActionResultCallback<Integer>() {
								public void onResult(Integer result) {
								}
							});
					} catch (Exception localException) {
					}
	}
}
