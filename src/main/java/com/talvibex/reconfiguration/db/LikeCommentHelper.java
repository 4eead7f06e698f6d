package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.talvibex.reconfiguration.activity.details.bean.Comment;
import com.talvibex.reconfiguration.entity.LikeCommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Static helpers over the like-comment table. Every database failure is printed and swallowed, so
 * callers never see an exception and get false or no change instead.
 */
public class LikeCommentHelper {
	public static final String tag = "detailLikeCommentHelper";


	/**
	 * add like comment record
	 * @param context
	 * @param userId : current user id
	 * @param commendId : comment id
	 */
	public static void like(Context context, String userId, String commendId){
		// if userId or commendId is empty, or the comment is already liked, do nothing
		if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(commendId) || isLike(context,userId,commendId)){
			return;
		}
		// A fresh entity carries only the user id and comment id. Its key stays unset, so
		// insertOrReplace assigns one.
		LikeCommentEntity entity = new LikeCommentEntity();
		entity.setUserId(userId);
		entity.setCommendId(commendId);
		try{
			GameHallDBManager.getInstance(context).getLikeCommentEntityDao().insertOrReplace(entity);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * delete like comment record
	 * @param context
	 * @param userId : current userId
	 * @param commendId : comment Id
	 */
	public static void unLike(Context context, String userId, String commendId){
		try{
			GameHallDBManager.getInstance(context).getLikeCommentEntityDao().queryBuilder().where(LikeCommentEntityDao.Properties.UserId.eq(userId),
					LikeCommentEntityDao.Properties.CommendId.eq(commendId)).buildDelete().executeDeleteWithoutDetachingEntities();
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * reqeust like status
	 * @param context
	 * @param userId : current userId
	 * @param commendId : comment id
	 * @return True : already like this comment, otherwise FALSE
	 */
	public static boolean isLike(Context context, String userId, String commendId){
		// Empty ids return false without touching the database. like() relies on this to skip the
		// insert as well.
		if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(commendId)){
			return false;
		}
		boolean ret = false;
		try{
			List<LikeCommentEntity> retlist = GameHallDBManager.getInstance(context).getLikeCommentEntityDao().queryBuilder().limit(1).
					where(LikeCommentEntityDao.Properties.UserId.eq(userId),new WhereCondition[]{LikeCommentEntityDao.Properties.CommendId
							.eq(commendId)}).build().list();
			// Any non-empty result counts as liked. If the query throws, ret stays false.
			ret = retlist != null && !retlist.isEmpty();

		}catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/***
	 * set like status for list
	 * @param context
	 * @param list : comment list
	 * @param userId : user id
	 * @return : wrapped list
	 */
	@WorkerThread
	public static ArrayList<Comment> wrapper(Context context, ArrayList<Comment> list, String userId){
		// Null or empty input is returned unchanged, so a caller can get null back.
		if(list == null || list.isEmpty()){
			return list;
		}
		int len = list.size();
		for(int i = 0 ; i < len ; ++i){
			Comment entity = list.get(i);
			// This runs one query per comment, so the cost grows with list size, which is why the
			// method is a worker-thread one. The numeric comment id goes through String.valueOf to
			// match the text stored by like().
			entity.likeStatus = isLike(context,userId,String.valueOf(entity.getCommentId()));
		}
		return list;
	}
}
