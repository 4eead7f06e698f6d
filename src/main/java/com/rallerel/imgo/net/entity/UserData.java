/*
 * Response model whose data field carries a Serializable UserInfo with account, profile and VIP
 * fields. mergeUserInfo compares a stored UserInfo with a fresh one field by field. VipInfo
 * converts to and from JSON text with fastjson, and UserInfo.toString embeds that JSON for
 * vipInfo.
 */
package com.rallerel.imgo.net.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UserData extends JsonEntity {

	public UserInfo data;
	
	public static class UserInfo implements Serializable{
		
		/**
		 * A fixed version ID keeps serialized UserInfo objects readable after compatible field
		 * changes.
		 */
		private static final long serialVersionUID = 1L;
		public String uid;
		public String nickname;
		public String ticket;
		public String avatar;
		public String username;
		public String password;
		public int account_type;
		public String birthday;
		public int gender;
		public int isVip;
		public VipInfo vipInfo;
		public String uuid;
		public String vipExpiretime;
		public int isRenew;
		public String relateMobile;
		public int isValidated;
		public int isMobile;
		public int isThird;
		
		/**
		 * Returns true when nothing shown to the user has changed, so false means the stored info
		 * needs refreshing. A null nickname, avatar or birthday in oldInfo always gives false. If
		 * either vipInfo is null, only the vipInfo comparison is skipped; the vipExpiretime,
		 * isRenew and uuid checks still apply. An empty new vipExpiretime
		 * counts as unchanged.
		 */
		public static boolean mergeUserInfo(UserInfo oldInfo,UserInfo newInfo){
			// Both arguments must be non-null. When both vipInfo objects exist, the old one's four
			// string fields must also be non-null, or a NullPointerException is thrown. Example:
			// old vipExpiretime "A" with new "" passes, but new "B" fails. uuid uses
			// TextUtils.equals, so two null uuids pass.
			if(oldInfo.nickname!=null&&oldInfo.nickname.equals(newInfo.nickname)
					&&oldInfo.avatar!=null&&oldInfo.avatar.equals(newInfo.avatar)
					&&oldInfo.birthday!=null&&oldInfo.birthday.equals(newInfo.birthday)
					&&oldInfo.gender==newInfo.gender
					&&oldInfo.isVip==newInfo.isVip
					&&(oldInfo.vipInfo==null||newInfo.vipInfo==null||(oldInfo.vipInfo.showVipIcon==newInfo.vipInfo.showVipIcon&&oldInfo.vipInfo.vipIcon.equals(newInfo.vipInfo.vipIcon)&&oldInfo.vipInfo.notVipIcon.equals(newInfo.vipInfo.notVipIcon)&&oldInfo.vipInfo.showVipDesc==newInfo.vipInfo.showVipDesc&& oldInfo.vipInfo.VipDescUrl.equals(newInfo.vipInfo.VipDescUrl)&&oldInfo.vipInfo.VipDescImg.equals(newInfo.vipInfo.VipDescImg)))
					&&(TextUtils.isEmpty(newInfo.vipExpiretime)||(newInfo.vipExpiretime.equals(oldInfo.vipExpiretime)))
					&&oldInfo.isRenew==newInfo.isRenew
					&&TextUtils.equals(oldInfo.uuid, newInfo.uuid)){
				return true;
			}
			return false;
		}
		
		@Override
		public String toString() {
			// Lists only the fields up to vipInfo; uuid, vipExpiretime and the later flags are
			// left out.
			return "UserInfo [uid=" + uid + ", nickname=" + nickname + ", ticket=" + ticket + ", avatar=" + avatar
					+ ", username=" + username + ", password=" + password + ", account_type=" + account_type
					+ ", birthday=" + birthday + ", gender=" + gender + ", isVip=" + isVip + ", vipInfo=" + vipInfo
					+ "]";
		}
		
		public static class VipInfo implements Serializable{
			
			private static final long serialVersionUID = 1L;
			public String vipIcon;
			public String notVipIcon;
			public int showVipIcon;
			public int showVipDesc;
			public String VipDescUrl;
			public String VipDescImg;
			
			public static VipInfo fromString(String jsonString){
				// fastjson maps keys that match the public field names onto a new VipInfo.
				return JSON.parseObject(jsonString, VipInfo.class);

			}
			@Override
			public String toString(){
				// Keys are spelled exactly as the fields, including the capitalised VipDescUrl and
				// VipDescImg, so the output matches the field names fromString maps onto.
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("vipIcon", vipIcon);
				jsonObj.put("notVipIcon", notVipIcon);
				jsonObj.put("showVipIcon", showVipIcon);
				jsonObj.put("showVipDesc", showVipDesc);
				jsonObj.put("VipDescUrl", VipDescUrl);
				jsonObj.put("VipDescImg", VipDescImg);
				return jsonObj.toString();
			}
		}
	}
}
