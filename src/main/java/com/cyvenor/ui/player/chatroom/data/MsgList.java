/*
 * Holds a chat room's messages in one growing list, with int constants for message type (mt) and
 * send status. Single messages are appended as given. Batches first lose their null entries, and
 * each file message gets filePath from ChatRoomHelper using c and its id. isMsgExist then scans
 * the list linearly by id. getList returns the list field itself, so a caller's edits change this
 * object.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息列表
 */
public class MsgList {
	
	/**
	 * Equals the default of an int field, so a MsgInfo whose mt is never set reads as TYPE_NONE.
	 */
	public static final int TYPE_NONE = 0;
	/** 文件类型消息 */
	public static final int TYPE_FILE = 1;
	/** 文本类型消息 */
	public static final int TYPE_TEXT = 2;
	
	/** 未知状态 */
	public static final int STATUS_NONE = 0;
	/** 发送中 */
	public static final int STATUS_PENDING = 1;
	/** 已发送 */
	public static final int STATUS_SENT = 2;
	/** 发送失败 */
	public static final int STATUS_FAILED = 3;
	/** 已读 */
	public static final int STATUS_READ = 4;
	
	private static final String TAG = MsgList.class.getSimpleName();
	
	public static class MsgInfo implements JsonInterface {
		private static final long serialVersionUID = 3828051796778332625L;
		
		/** 消息id */
		public int id = -1;
		
		public String n;
		
		public String a;
		
		public int vip;
		
		/** 消息类型, 见 TYPE_* */
		public int mt;
		
		/** 消息内容 */
		public String msg = "";
		
		/** 时长 */
		public long duration;
		
		/** (类型为 TYPE_FILE 时) 用于生成本地路径的文件key */
		public String c;
		
		/** 本地文件路径 */
		public String filePath;
		
		/** 消息状态 */
		public int status = STATUS_PENDING;
		
		public String uuid;
		
		/** 星标状态, 1 表示已设置 */
		public int s;
		
		public int play;
		
		public void setStar(boolean starred) {
			this.s = starred ? 1 : 0;
		}
	}
	
	/**
	 * Entries keep insertion order; neither add method checks ids, so the same message can be
	 * stored twice unless isMsgExist is asked first.
	 */
	private List<MsgInfo> messages = new ArrayList<MsgInfo>();
	
	public List<MsgInfo> getList() {
		return messages;
	}

	@WithTryCatchRuntime
	public void addMsg(MsgInfo msgInfo) {
		messages.add(msgInfo);
	}
	
	@WithTryCatchRuntime
	public void addMsgList(List<MsgInfo> addList) {
		if (addList != null && addList.size() != 0) {
			// An explicit iterator is needed because nulls are removed mid-loop, which a for-each
			// would reject with ConcurrentModificationException; the removal also edits the
			// caller's list.
			Iterator<MsgInfo> iterator = addList.iterator();
			while (iterator.hasNext()) {
				MsgInfo info = iterator.next();
				if (info == null) {
					// 去掉空消息
					iterator.remove();
					continue;
				}
				if (info.mt == TYPE_FILE) {
					// Example: id 42 is passed as "42" together with c; this runs before addAll,
					// so file entries arrive already carrying filePath.
					info.filePath = ChatRoomHelper.getInstance().getFilePath(info.c, Integer.toString(info.id));
				}
			}
			messages.addAll(addList);
		}
	}
	
	@WithTryCatchRuntime
	public boolean isMsgExist(int id) {
		// An id of 0 always returns false without scanning, even if a stored message has id 0; the
		// default id -1 is still searched.
		if (id != 0) {
			for (MsgInfo info : messages) {
				if (id == info.id) {
					return true;
				}
			}
		}
		return false;
	}
}
