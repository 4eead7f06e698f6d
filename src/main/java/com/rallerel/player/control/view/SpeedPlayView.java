/*
 * Shows the list of speed choices in a side panel and keeps the control layer's speed labels and
 * paid-speed icon in step with the selected row. setData reads the list from the layer's control
 * data, builds the adapter and selects the current speed, falling back to 1.0f. A row click either
 * sends a paid speed to the VIP prompt or applies the speed. autoChangeSpeed applies a speed
 * without a click. Float ads load into the panel's container, and the loader is finished when the
 * view leaves the window.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.interfaces.IFloatAd;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class SpeedPlayView extends MgFrameLayout implements IFloatAd {
    public ControlLayer mControlLayer;
    private CommonRecyclerAdapter<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> mAdapter;
    /**
     * Index of the highlighted row, shared by setUI and updateSpeedUI. It is 0 until a speed is
     * chosen.
     */
    private int mSelectedPosition;
    private List<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> mList;

    public SpeedPlayView(@NonNull Context context, ControlLayer mControlLayer) {
        super(context);
        this.mControlLayer = mControlLayer;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_speed_play, this, true);
        findViewById(R.id.llPlaceHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mControlLayer.hideViewAnimationRight();
            }
        });
    }

    /**
     * mAdapter and mList stay null until this runs, so updateSpeedUI and autoChangeSpeed need
     * setData to have been called first.
     */
    public void setData() {
        MGRecyclerView recyclerView = findViewById(R.id.rv_speed_play);
        mList = mControlLayer.mControlData.getSpeedList();
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new CommonRecyclerAdapter<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity>(mList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.layout_player_speed_play_item;
            }

            @Override
            public void setUI(CommonViewHolder holder, final int position, final PlayerSourceEntity.SpeedConfigEntity.SpeedEntity speedEntity, @NonNull List<Object> payloads) {
                if (speedEntity != null) {
                    final TextView tvSpeed = (TextView) holder.getView(R.id.tv_speed);
                    TextView tvVip = (TextView) holder.getView(R.id.tv_vip);
                    // Selection is read at bind time, so a row changes colour only when
                    // notifyItemChanged rebinds it.
                    boolean isSelect = mSelectedPosition == position;

                    if (speedEntity.needPay == 1) {
                        tvSpeed.setVisibility(GONE);
                        tvVip.setVisibility(VISIBLE);
                        String showVip = speedEntity.name + " · " + getContext().getString(R.string.vip_definition);
                        // The colour comes from the entry's corner style. It falls back to a fixed
                        // gold when that colour is missing or empty, and it becomes white when the
                        // row is not selected.
                        String vipColor = speedEntity.cornerLabelStyle != null ? speedEntity.cornerLabelStyle.color : "#DBB361";
                        if (TextUtils.isEmpty(vipColor)) {
                            vipColor = "#DBB361";
                        }
                        if (!isSelect) {
                            vipColor = "#FFFFFF";
                        }
                        SpannableString spannableString = new SpannableString(showVip);
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, so a bad colour in the data fails here.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(vipColor)), 0, showVip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvVip.setText(spannableString);
                    } else {
                        tvSpeed.setVisibility(VISIBLE);
                        tvVip.setVisibility(GONE);
                        tvSpeed.setText(speedEntity.name);
                        tvSpeed.setSelected(isSelect);
                    }

                    holder.getItemView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // -1 marks a value that does not parse, and such rows ignore clicks. A
                            // configured speed of exactly -1 would be ignored as well.
                            float speed = NumericUtil.parseFloat(speedEntity.value, -1);
                            if (speed != -1) {
                                // A paid speed for a non-VIP user goes to the VIP prompt and
                                // leaves the selection unchanged.
                                if (speedEntity.needPay == 1 && !SessionManager.isUserVIP()) {
                                    mControlLayer.hideSpeedViewShowVip(speedEntity.tips);
                                } else {
                                    checkSpeed(speed, position);
                                }
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // If the current speed is not in the list, it is reset to 1.0f. If 1.0f is not listed
        // either, updateSpeedUI finds no row and changes nothing.
        int position = findPendingItemPosition(mControlLayer.mControlData.mCurSpeed);
        if (position == -1) {
            mControlLayer.mControlData.mCurSpeed = 1.0f;
        }
        updateSpeedUI(mControlLayer.mControlData.mCurSpeed);
    }

    private int findPendingItemPosition(float speed) {
        if (!CollectionUtil.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PlayerSourceEntity.SpeedConfigEntity.SpeedEntity speedEntity = mList.get(i);
                // Matches by exact float equality, so a listed "1.25" matches only a speed that
                // parses to that same float.
                if (speedEntity != null && NumericUtil.parseFloat(speedEntity.value) == speed) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Passes false to onPlaySpeedChanged and finds the row by searching. A speed that is not in
     * the list still reaches the control data, but the UI is left unchanged.
     */
    public void autoChangeSpeed(float speed) {
        updateSpeedUI(speed);
        mControlLayer.mControlData.onPlaySpeedChanged(speed, false);
        mControlLayer.mPortraitSettingsPanelView.updateSpeedUI(speed);
    }


    /**
     * On the click path the row index is already known, so no search is needed, and true is passed
     * to onPlaySpeedChanged.
     */
    private void checkSpeed(float speed, int index) {
        updateSpeedUI(speed, index);
        mControlLayer.mControlData.onPlaySpeedChanged(speed, true);
        if (mControlLayer.mPortraitSettingsPanelView != null) {
            mControlLayer.mPortraitSettingsPanelView.updateSpeedUI(speed);
        }
    }

    public void updateSpeedUI(float speed) {
        int index = findPendingItemPosition(speed);
        if (index != -1) {
            updateSpeedUI(speed, index);
        }
    }

    public void updateSpeedUI(float speed, int index) {
        // The portrait label is visible only in PORTRAIT_FULLSCREEN. It is hidden again below when
        // the speed is 1.0f.
        mControlLayer.mTvSpeedPortrait.setVisibility(PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN ? VISIBLE : GONE);
        // The old row is notified before mSelectedPosition changes, so it rebinds as unselected.
        // The new row is then rebound as selected.
        mAdapter.notifyItemChanged(mSelectedPosition);
        mSelectedPosition = index;
        mAdapter.notifyItemChanged(mSelectedPosition);
        // index must be a valid position in mList. The one-argument overload ensures this, and any
        // other caller must do the same.
        PlayerSourceEntity.SpeedConfigEntity.SpeedEntity speedEntity = mList.get(mSelectedPosition);
        // At 1.0f the landscape label shows a fixed resource text and the portrait label is
        // hidden. Any other speed shows the entry's name in both labels.
        if (speed == 1.0f) {
            mControlLayer.mTvSpeedPortrait.setVisibility(GONE);
            mControlLayer.mTvSpeedLandscape.setText(mControlLayer.mContext.getResources().getString(R.string.player_speed_play));
        } else {
            mControlLayer.mTvSpeedLandscape.setText(speedEntity.name);
            mControlLayer.mTvSpeedPortrait.setText(speedEntity.name);
        }
        // The paid-speed icon follows the selected entry's needPay flag, not whether the user is
        // VIP.
        if (speedEntity.needPay == 1) {
            mControlLayer.mIvVipSpeed.setVisibility(VISIBLE);
        } else {
            mControlLayer.mIvVipSpeed.setVisibility(GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window finishes the ad loader, so a later request starts afresh.
        finish();
    }

    @Override
    public void requestFloatAd() {
        FrameLayout vipBannerPanelView = findViewById(R.id.fl_ad_container);
        // Requests an ad only when the inflated layout contains the ad container.
        if (vipBannerPanelView != null) {
            mControlLayer.mControlData.requestFloatAd(9000162L, vipBannerPanelView);
        }
    }

    @Override
    public void finish() {
        if (mControlLayer != null) {
            mControlLayer.mControlData.finishAdLoader();
        }
    }
}
