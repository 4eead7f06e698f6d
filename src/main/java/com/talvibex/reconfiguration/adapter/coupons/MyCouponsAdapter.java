/*
 * A RecyclerView adapter that shows coupon entities in one of two modes fixed at construction:
 * state 1 shows available coupons with a tap-to-expand details panel and a list of supported
 * games, and any other state shows past coupons with a status badge. onBindViewHolder fills the
 * name, the remit amount formatted through StringUtils.convertFenToYuanWith2Decimal, and the
 * validity text, then hands off to the binder for that mode. Each entity holds its own expand
 * flag, so the state outlives view recycling. The click listener flips that flag, and expand or
 * shrink fades the panel and calls notifyItemChanged so the rebind reads the flag again.
 */
package com.talvibex.reconfiguration.adapter.coupons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.coupons.CouponChannelsEntity;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;
import com.talvibex.reconfiguration.util.StringUtils;
import com.talvibex.reconfiguration.viewholder.coupons.MyCouponsVH;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class MyCouponsAdapter extends GHRfBaseAdapter<MangoCouponsEntity> {
    /**
     * Set once in the constructor; only the value 1 selects the available-coupon binding, and
     * every other value uses the expired binding.
     */
    private int mCouponsState;
    private Context mContext;
    /**
     * Kept by reference rather than copied; null counts as an empty list, giving a count of 0 and
     * a null item.
     */
    private List<MangoCouponsEntity> mDatas;
    private LayoutInflater mLayoutInflater;

    public MyCouponsAdapter(Context context, int couponsState) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCouponsState = couponsState;
    }

    @Override
    public void setDatas(List<MangoCouponsEntity> datas) {
        // The whole list is replaced at once, so every visible row is rebound with no diffing.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected MangoCouponsEntity getItem(int position) {
        // Null is returned only when no list is set; an out-of-range position still throws from
        // List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyCouponsVH(mLayoutInflater.inflate(R.layout.gh_rf_item_my_coupons, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds a MyCouponsVH for every view type.
        final MyCouponsVH myCouponsVH = (MyCouponsVH) holder;
        final MangoCouponsEntity item = getItem(position);
        // A null item writes nothing, so a recycled holder keeps its earlier text.
        if (item != null) {
            myCouponsVH.couponsNameTv.setText(item.getName());
            myCouponsVH.couponsValueTv.setText(StringUtils.convertFenToYuanWith2Decimal(item
                    .getAmountRemit()));
            myCouponsVH.couponsStartStopTv.setText(item.getValidDateStr());

            if (isAvailableFragmentAdapter()) {
                bindAvailableViewHolder(myCouponsVH, item);// 绑定可用列表 VH
            } else {
                bindExpiredViewHolder(myCouponsVH, item);// 绑定已过期列表 VH
            }
        }
    }

    /**
     * 是否是【可用优惠券】Fragment的Adapter
     *
     * @return true-是, false-否
     */
    private boolean isAvailableFragmentAdapter() {
        return mCouponsState == 1;
    }

    /**
     * 绑定已过期列表 VH
     *
     * @param myCouponsVH VH
     * @param item        数据 {@link MangoCouponsEntity}
     */
    @WithTryCatchRuntime
    private void bindExpiredViewHolder(@NonNull MyCouponsVH myCouponsVH, @NonNull MangoCouponsEntity item) {
        myCouponsVH.couponsStateIv.setVisibility(View.VISIBLE);// 状态显示
        // USED and LOCKED share the used badge. TextUtils.equals accepts a null status, which then
        // falls through to the last branch.
        if (TextUtils.equals(item.getStatus(), MangoCouponsEntity.CouponsStatus.USED.stringValue())
                || TextUtils.equals(item.getStatus(), MangoCouponsEntity.CouponsStatus.LOCKED.stringValue())) {
            myCouponsVH.couponsStateIv.setImageResource(R.drawable.gh_rf_coupons_used);// 已使用
        } else if (TextUtils.equals(item.getStatus(), MangoCouponsEntity.CouponsStatus.EXPIRED.stringValue())) {
            myCouponsVH.couponsStateIv.setImageResource(R.drawable.gh_rf_coupons_overdue);// 已过期
        } else {
            // Any other status, including null, hides the badge entirely.
            myCouponsVH.couponsStateIv.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定可用列表 VH
     *
     * @param myCouponsVH VH
     * @param item        数据 {@link MangoCouponsEntity}
     */
    @WithTryCatchRuntime
    private void bindAvailableViewHolder(@NonNull MyCouponsVH myCouponsVH, final @NonNull MangoCouponsEntity item) {
        myCouponsVH.couponsStateIv.setVisibility(View.GONE);// 状态隐藏
        // 详情显示
        String useRule = item.getUseRule() == null ? "" : item.getUseRule();
        // A null rule becomes an empty string before it is parsed, and the rule text is read as
        // HTML markup.
        myCouponsVH.couponsDetailsTv.setText(Html.fromHtml(useRule));
        // 支持的游戏列表显示
        setupInnerGameList(myCouponsVH, item);
        // 点击事件
        myCouponsVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the animation starts, so the rebind caused by
                // notifyItemChanged shows the new state. getAdapterPosition gives the row's
                // current index rather than the index captured when the row was bound.
                if (item.isExpand()) {// 收缩
                    item.setExpand(false);
                    shrink(myCouponsVH, myCouponsVH.getAdapterPosition());
                } else {// 放大
                    item.setExpand(true);
                    expand(myCouponsVH, myCouponsVH.getAdapterPosition());
                }
            }
        });
        // 刷新扩展布局的显示状态
        if (item.isExpand()) {
            // This runs on every bind because a recycled holder keeps the panel visibility of
            // whatever row used it last.
            myCouponsVH.couponsDetailsBgView.setVisibility(View.VISIBLE);
        } else {
            myCouponsVH.couponsDetailsBgView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置支持的内部游戏列表
     *
     * @param myCouponsVH VH
     * @param item        优惠券实体
     */
    @WithTryCatchRuntime
    private void setupInnerGameList(@NonNull MyCouponsVH myCouponsVH, @NonNull MangoCouponsEntity item) {
        // A null or empty channel list shows the all-games label. So does a single channel whose
        // ID is "0". Any other list shows the channels horizontally, so two channels A and B give
        // a two-entry row.
        List<CouponChannelsEntity> data = item.getChannels();
        if (data == null || data.isEmpty()) {// 列表为空
            myCouponsVH.mSupportAllGameTv.setVisibility(View.VISIBLE);
            myCouponsVH.gameListRv.setVisibility(View.GONE);
        } else {// 列表不为空
            if (data.size() == 1) {
                // 唯一渠道ID为"0"时显示支持全部游戏
                if ("0".equals(data.get(0).getChannelId())) {
                    myCouponsVH.mSupportAllGameTv.setVisibility(View.VISIBLE);
                    myCouponsVH.gameListRv.setVisibility(View.GONE);
                } else {
                    myCouponsVH.mSupportAllGameTv.setVisibility(View.GONE);
                    myCouponsVH.gameListRv.setVisibility(View.VISIBLE);
                    // A new inner adapter and layout manager are made on every bind of this row.
                    CouponsInnerGameListAdapter adapter = new CouponsInnerGameListAdapter(mContext);
                    adapter.setDatas(data);
                    myCouponsVH.gameListRv.setAdapter(adapter);
                    myCouponsVH.gameListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                }
            } else {
                myCouponsVH.mSupportAllGameTv.setVisibility(View.GONE);
                myCouponsVH.gameListRv.setVisibility(View.VISIBLE);
                CouponsInnerGameListAdapter adapter = new CouponsInnerGameListAdapter(mContext);
                adapter.setDatas(data);
                myCouponsVH.gameListRv.setAdapter(adapter);
                myCouponsVH.gameListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }
        }

    }

    /**
     * 展开
     * 扩展详情视图显示
     *
     * @param myCouponsVH item
     * @param position    索引
     */
    @WithTryCatchRuntime
    final void expand(MyCouponsVH myCouponsVH, int position) {
        if (myCouponsVH != null) {
            View details = myCouponsVH.couponsDetailsBgView;
            // When the panel is already visible, nothing happens, so a repeated expand does not
            // restart the fade.
            if (details.getVisibility() != View.VISIBLE) {
                // Alpha
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                // Alpha goes from 0 to 1 over 500 ms. Visibility is set right away, so the panel
                // takes its space at once while it fades in.
                animation.setDuration(500);
                details.startAnimation(animation);
                details.setVisibility(View.VISIBLE);
                details.setEnabled(true);
                // This rebinds the row, and bindAvailableViewHolder then sets the panel visibility
                // from the entity's flag.
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 收缩
     * 详情视图隐藏
     *
     * @param myCouponsVH item
     * @param position    索引
     */
    @WithTryCatchRuntime
    final void shrink(MyCouponsVH myCouponsVH, int position) {
        if (myCouponsVH != null) {
            final View details = myCouponsVH.couponsDetailsBgView;
            // When the panel is already gone, nothing happens, which mirrors the guard in expand.
            if (details.getVisibility() != View.GONE) {
                // The panel is disabled before the fade-out, so it takes no input while it
                // disappears.
                details.setEnabled(false);
                // Alpha
                AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(500);
                details.startAnimation(animation);
                details.setVisibility(View.GONE);
                // The rebind reads the cleared flag and keeps the panel gone.
                notifyItemChanged(position);
            }
        }
    }
}
