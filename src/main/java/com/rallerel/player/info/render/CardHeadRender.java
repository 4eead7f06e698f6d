/*
 * Shows a card header for one account, taken from the first element of mData: avatar, nickname, an
 * optional collection count, and either a join button or a follow toggle chosen by accountType.
 * Taps on the avatar or the join button go to mVodCallback.innerClick. The follow toggle calls the
 * AddOrRemoveFavorite listener, or opens the login route when no user is logged in. Both listeners
 * are plain fields set from outside, and init and onClick act on them only if they were set
 * beforehand.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerAccountBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Desc: 播放关注相关逻辑
 */
public class CardHeadRender extends PlayerRender implements View.OnClickListener {

    /**
     * Receives add or remove requests from the follow toggle; while it is null, tapping the toggle
     * does nothing, not even the login redirect.
     */
    private AddOrRemoveFavorite mAddOrRemoveFavoriteListener;
    private FavoriteStatus mFavoriteStatusListener;
    /**
     * Assigned only in init after the type check; onClick tests it for null because init may have
     * returned early.
     */
    private PlayerAccountBean mDataBean;

    public CardHeadRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean module, List data, RenderCallback callback) throws Throwable {
        super(context, holder, info, module, data, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        // Only the first element is used, and a list whose head is not a PlayerAccountBean leaves
        // the views untouched.
        if (!(isInitDataValid() && mData.get(0) instanceof PlayerAccountBean)) {
            return;
        }
        mDataBean = (PlayerAccountBean) mData.get(0);

        RoundRectCheckButton btnFollow = (RoundRectCheckButton) mHolder.getView(R.id.btnFollow);
        TextView btnJoinIn = (TextView) mHolder.getView(R.id.btnJoinIn);
        GlideCircleImageView ivImage = (GlideCircleImageView) mHolder.getView(R.id.ivImage);
        TextView tvInfo = (TextView) mHolder.getView(R.id.tvInfo);

        mHolder.setImageByUrl(mContext, R.id.ivImage, mDataBean.photo);
        ivImage.setOnClickListener(this);

        mHolder.setText(R.id.tvName, mDataBean.nickName);
        // Hidden first, so an empty or null formatCollectionCounts leaves no text from an earlier
        // binding visible.
        tvInfo.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mDataBean.formatCollectionCounts)) {
            tvInfo.setVisibility(View.VISIBLE);
            mHolder.setText(R.id.tvInfo, mDataBean.formatCollectionCounts);
        }
        // Account types 2 and 3 get the join button; every other value, including 0, gets the
        // follow toggle.
        if (mDataBean.accountType == 2 || mDataBean.accountType == 3) {
            btnJoinIn.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.GONE);

            btnJoinIn.setOnClickListener(this);
            // Clearing the listener on the hidden button leaves this render attached as click
            // listener only to the visible one.
            btnFollow.setOnClickListener(null);
        } else {
            btnJoinIn.setVisibility(View.GONE);
            btnFollow.setVisibility(View.VISIBLE);

            // The toggle is seeded from isCollection; the status query below is sent only for a
            // logged-in user with a non-empty uid and only if the status listener was set before
            // init ran.
            btnFollow.setChecked(mDataBean.isCollection);
            if (SessionManager.isUserLogined() && !TextUtils.isEmpty(mDataBean.uid)) {
                if (mFavoriteStatusListener != null) {
                    mFavoriteStatusListener.getFavoriteStatus(mDataBean.uid);
                }
            }

            btnFollow.setOnClickListener(this);
            btnJoinIn.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar and join taps share one path, passing the account, the whole list and the module
        // to innerClick.
        if (id == R.id.ivImage || id == R.id.btnJoinIn) {

            if (mDataBean != null && mVodCallback != null) {
                mVodCallback.innerClick(mDataBean, mData, mModule);
            }

        } else if (id == R.id.btnFollow) {
            // Because the checked state was seeded from isCollection, a checked toggle leads to
            // removeFavorite and an unchecked one to addFavorite.
            if (((RoundRectCheckButton) mHolder.getView(R.id.btnFollow)).isChecked()) {
                if (mAddOrRemoveFavoriteListener != null) {
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    // Login is read from the session at tap time rather than at init, so a user
                    // who logged in after binding goes straight to the favorite call; otherwise
                    // the login route opens with extra_page_from 40.
                    if (userInfo != null && userInfo.isLogined()) {
                        mAddOrRemoveFavoriteListener.removeFavorite();
                    } else {
                        new MGRouter.Builder()
                                .create("/mglogin/ImgoLoginActivity")
                                .withInt("extra_page_from", 40)
                                .build().open(mContext);
                    }
                }
            } else {
                if (mAddOrRemoveFavoriteListener != null) {
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.isLogined()) {
                        mAddOrRemoveFavoriteListener.addFavorite();
                    } else {
                        new MGRouter.Builder()
                                .create("/mglogin/ImgoLoginActivity")
                                .withInt("extra_page_from", 40)
                                .build().open(mContext);
                    }
                }
            }
        }
    }

    /**
     * 订阅
     */
    public void setAddOrRemoveFavoriteListener(AddOrRemoveFavorite addOrRemoveFavoriteListener) {
        mAddOrRemoveFavoriteListener = addOrRemoveFavoriteListener;
    }

    /**
     * 订阅状态查询
     */
    public void setFavoriteStatusListener(FavoriteStatus favoriteStatusListener) {
        mFavoriteStatusListener = favoriteStatusListener;
    }

    /**
     * 订阅
     */
    public interface AddOrRemoveFavorite {
        void addFavorite();

        void removeFavorite();
    }

    /**
     * 订阅状态查询
     */
    public interface FavoriteStatus {
        void getFavoriteStatus(String uid);
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    @Override
    public List getList() {
        return mData;
    }
}
