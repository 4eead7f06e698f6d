/*
 * Shows banner images from a list of ChoicenessEntity.ListBean in a RecyclerView, inflating one
 * banner layout per holder and loading each image with rounded corners through GHImageLoader. A
 * tap on a banner passes that item's list index to a BannerLayout.OnBannerItemClickListener, which
 * is read at click time, so it can be set before or after binding.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.subviewholder.choiceness.BannerSubVH;
import com.talvibex.reconfiguration.widget.banner.BannerLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * @Description banner适配器
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerSubVH> {

    /**
     * Entries to display; may be null, in which case the count is 0 and binding does nothing.
     */
    private List<ChoicenessEntity.ListBean> mBannerList;

    private Context context;

    public BannerAdapter(Context context, List<ChoicenessEntity.ListBean> list) {
        this.context = context;
        this.mBannerList = list;
    }

    /**
     * Only replaces the list reference read by binding and getItemCount; it makes no notify call
     * itself.
     */
    public void setDatas(List<ChoicenessEntity.ListBean> datas) {
        mBannerList = datas;
    }

    @Override
    public BannerSubVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerSubVH(LayoutInflater.from(context).inflate(R.layout.gh_rf_subitem_banner, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(BannerSubVH holder, int position) {
        // An empty or null list leaves the holder untouched, which also avoids dividing by zero in
        // the modulo below.
        if (mBannerList == null || mBannerList.isEmpty()) {
            return;
        }
        // 位置对列表长度取模，映射到实际数据
        final int realPos = position % mBannerList.size();
        // For example, with 3 banners, position 5 binds entry 2.
        ChoicenessEntity.ListBean bannerInfo = mBannerList.get(realPos);
        // A null entry or an empty image URL skips the image load but still installs the click
        // listener.
        if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getImg())) {
            String imgUrl = bannerInfo.getImg();
            GHImageLoader.getInstance().loadRoundCornerImage(holder.bannerImg, imgUrl, 7);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, and a tap with no listener set
                // does nothing.
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(realPos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBannerList != null ? mBannerList.size() : 0;
    }

    public interface BannerScrollListener {
        void onScroll(int position);
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
}
