/*
 * Shows at most five circular avatar items in a grid RecyclerView. initializeUI trims the shared
 * module list to five entries, picks a four- or five-column layout from its size and creates the
 * adapter once, only swapping data on later calls. Each item loads a cropped image or a
 * placeholder, sizes its avatar box to mCircleDiameter and reports taps with the holder's position
 * through renderCallback.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.widget.CardHolder;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewCircleRender extends BaseRender {

    /**
     * FIVE_COUNT is both the item cap and the wide column count; FOUR_COUNT is the narrow column
     * count and the size limit for using it.
     */
    private static final int FIVE_COUNT = 5;
    private static final int FOUR_COUNT = 4;
    /**
     * Crop size string passed to getImgUrlWithCropParam for every avatar.
     */
    private static final String IMAGE_SIZE = "130x130";

    // 默认直径34dp，
    private static final int CIRCLE_DIAMETER = (int) ImgoApp.getInstance().getResources().getDimension(R.dimen.dp_34);
    // 圆形头像的宽和高
    private int mCircleDiameter = CIRCLE_DIAMETER;

    /**
     * Created on the first successful initializeUI and reused; later calls only call setData.
     */
    private RecyclerAdapter mAdapter;
    /**
     * Both grid managers are built once in the constructor so initializeUI can switch between
     * them.
     */
    private final GridLayoutManagerWrapper mFourLayout;
    private final GridLayoutManagerWrapper mFiveLayout;


    public NewCircleRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
        mFourLayout = new GridLayoutManagerWrapper(context, FOUR_COUNT);
        mFiveLayout = new GridLayoutManagerWrapper(context, FIVE_COUNT);
    }

    @Override
    public boolean initializeUI() {

        boolean ret = false;

        // Returns false and leaves the view untouched when pageData or the module list is missing
        // or empty.
        if (pageData != null && moduleDataList != null && !moduleDataList.isEmpty()) {

            ret = true;
            // 最多5个item
            if (moduleDataList.size() > FIVE_COUNT) {
                // The sublist is copied before clear(), because a subList view of the same list
                // would be emptied together with it. This trims moduleDataList in place, so the shared
                // list itself ends up holding five items at most.
                List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeanList = new ArrayList<>(moduleDataList.subList(0, FIVE_COUNT));// 注意subList与ArrayList一起使用会有问题
                moduleDataList.clear();
                moduleDataList.addAll(moduleDataBeanList);
            }

            // 不超过4个用四列布局，否则用五列布局
            RecyclerView rvCircle = (RecyclerView) viewHolder.getView(com.rallerel.imgo.activity.R.id.rvCircle);
            // After trimming the size is 1 to 5: for example 3 or 4 items use four columns, while
            // 5 items use five.
            rvCircle.setLayoutManager( moduleDataList.size() <= FOUR_COUNT ? mFourLayout : mFiveLayout);

            // The adapter is attached to rvCircle only when it is created; later calls hand it the
            // list again through setData.
            if (mAdapter == null) {
                mAdapter = new CircleAdapter(moduleDataList);
                rvCircle.setAdapter(mAdapter);
            } else {
                mAdapter.setData(moduleDataList);
            }

        }

        return ret;
    }

    /**
     * bindItem reads mCircleDiameter at bind time, so only items bound after this call take the
     * new size.
     */
    public void setCircleDiameter(int diameter) {
        this.mCircleDiameter = diameter;
    }

    private class CircleAdapter extends RecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {


        public CircleAdapter(List<ChannelIndexEntity.DataBean.ModuleDataBean> data) {
            super(data);
        }

        @Override
        public int getLayoutId(int position) {
            return com.rallerel.imgo.activity.R.layout.item_template_new_circle_item;
        }

        @Override
        public void bindItem(@NonNull final CardHolder holder, int position, final ChannelIndexEntity.DataBean.ModuleDataBean entity, @NonNull List<Object> payloads) {
            // 头像
            if (TextUtils.isEmpty(entity.getImgUrl(true))) {
                // An empty image URL shows the placeholder directly; otherwise the cropped URL is
                // loaded with the same placeholder.
                holder.setImageResource(com.rallerel.imgo.activity.R.id.ivImage, com.rallerel.imgo.activity.R.drawable.shape_placeholder_avatar_76);
            } else {
                holder.loadImage(mContext, com.rallerel.imgo.activity.R.id.ivImage, entity.getImgUrlWithCropParam(IMAGE_SIZE, true), com.rallerel.imgo.activity.R.drawable.shape_placeholder_avatar_76);
            }

            // 对圆形头像宽、高进行设置（以Item中头像的宽、高为标准）
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(com.rallerel.imgo.activity.R.id.rlImage).getLayoutParams();
            // The existing layout params are changed in place, so the box size follows
            // mCircleDiameter each time the item is bound.
            layoutParams.height = mCircleDiameter;
            layoutParams.width = mCircleDiameter;
            // 整个Item的点击事件
            holder.setOnClickListener(com.rallerel.imgo.activity.R.id.llCircle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (renderCallback != null) {
                        // The position is read from the holder at click time, not captured at bind
                        // time.
                        renderCallback.onItemClicked(holder.getPosition(), renderData);
                    }

                }
            });

            // The title is set on every bind, whatever image branch was taken.
            holder.setText(R.id.tvTitle, entity.getTitle());
        }
    }

}
