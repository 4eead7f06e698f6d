/*
 * Adapts a list of FantuanRecommendResponse.DataBean items into rows that all use
 * item_fantuan_followlist. setUI binds each row through bindItemView. For an item flagged
 * isEndBean it shows only the bottom title; otherwise it fills the avatar, the name, the counts
 * line and a join or enter button from the item. Row taps and button taps go to the
 * ItemActionListener set through setListener, together with the row position and item. setData
 * only replaces mDatas and makes no refresh call of its own.
 */
package com.cyvenor.ui.fantuan.search.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.search.entity.FantuanRecommendResponse;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class FantuanRecommendListAdapter extends CommonRecyclerAdapter<FantuanRecommendResponse.DataBean> {
    /**
     * May be null; both click handlers check it before calling, so taps made while no listener is
     * set do nothing.
     */
    ItemActionListener listener;
    private Activity mActivity;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity supplies the inflater for the base adapter, and later the resources used to
     * color the button backgrounds.
     */
    public FantuanRecommendListAdapter(Activity activity, List<FantuanRecommendResponse.DataBean> datas) {
        super(datas, activity.getLayoutInflater());
        this.mActivity = activity;
    }

    public void setData(List<FantuanRecommendResponse.DataBean> datas) {
        this.mDatas = datas;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(final CommonViewHolder holder, final int i, final FantuanRecommendResponse.DataBean data, @NonNull List<Object> payLoads) {
        // Overseas and debug builds let exceptions through; others report them to the crash handler
        if (AppBaseInfoUtil.isOverSea()) {
            bindItemView(holder, i, data);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindItemView(holder, i, data);
        } else {
            try {
                bindItemView(holder, i, data);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // getType returns getItemLayoutId for the item, so the view type already is a layout
        // resource id, for example R.layout.item_fantuan_followlist, and is returned unchanged.
        return viewType;
    }

    private void bindItemView(final CommonViewHolder holder, final int i, final FantuanRecommendResponse.DataBean data) {
        //普通
        holder.getItemView().findViewById(R.id.tvBottomTitle).setVisibility(View.GONE);
        holder.getItemView().findViewById(com.cyvenor.live.R.id.user_head).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(R.id.user_content).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(R.id.btn_guanzhu).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(com.cyvenor.live.R.id.divider).setVisibility(View.VISIBLE);
        if (data.isEndBean) {
            //最后一个
            holder.getItemView().findViewById(R.id.tvBottomTitle).setVisibility(View.VISIBLE);
            holder.getItemView().findViewById(com.cyvenor.live.R.id.user_head).setVisibility(View.GONE);
            holder.getItemView().findViewById(R.id.user_content).setVisibility(View.GONE);
            holder.getItemView().findViewById(R.id.btn_guanzhu).setVisibility(View.GONE);
            holder.getItemView().findViewById(R.id.more).setVisibility(View.GONE);
            holder.getItemView().findViewById(com.cyvenor.live.R.id.divider).setVisibility(View.GONE);
            // Removing the row listener keeps a reused row from firing onItemClick with the data
            // of an item it showed earlier.
            holder.getItemView().setOnClickListener(null);
        } else {
            showUserAvatar((ImageView) holder.getView(com.cyvenor.live.R.id.user_head), data.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            ((TextView) holder.getView(com.cyvenor.live.R.id.name)).setText(data.fantuanName);
            TextView btn = (TextView) holder.getView(R.id.btn_guanzhu);
            // isJoin of 1 shows the enter label on a follow-colored pill with no icon. Any other
            // value shows the join label on a different color, with the add icon on the left. Both
            // pills get a 20dp corner radius converted to pixels for this activity.
            if (data.isJoin == 1) {
                btn.setText(R.string.enter);
                btn.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                    .setColor(mActivity.getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                    .setRoundSize(ScreenUtil.dip2px(mActivity, 20.0f))));
                btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                btn.setText(R.string.fantuan_join);
                btn.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                    .setColor(mActivity.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                    .setRoundSize(ScreenUtil.dip2px(mActivity, 20.0f))));
                btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
            }
            // Normal items end up with the divider hidden as well, which overrides the reset to
            // visible made above.
            holder.getView(com.cyvenor.live.R.id.divider).setVisibility(View.GONE);

            // The two-argument format fills in memberNum and feedNum. When feedNum is null or
            // empty, the one-argument format with only memberNum replaces it, so an item with no
            // feed count shows just the member count.
            String info = String.format(BaseApplication.getContext().getResources().getString(R.string.fantuan_fans_num), data.memberNum, data.feedNum);
            if (TextUtils.isEmpty(data.feedNum)) {
                info = String.format(BaseApplication.getContext().getResources().getString(R.string.fantuan_fans_num_one), data.memberNum);
            }
            ((TextView) holder.getView(com.cyvenor.live.R.id.info)).setText(info);
            // Both handlers capture i and data from this bind, so the listener gets the position
            // the row had when it was bound.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(i, data);
                    }
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onJoinClick(i, data);
                    }
                }
            });
        }
    }

    @Override
    public int getType(int position) {
        // Every item maps to the same layout, so all rows share one view type.
        return getItemLayoutId(mDatas.get(position));
    }

    public int getItemLayoutId(FantuanRecommendResponse.DataBean data) {
        return R.layout.item_fantuan_followlist;
    }

    /**
     * Callbacks for a tap on the row and for a tap on the join or enter button. Both receive the
     * position and item captured at bind time.
     */
    public interface ItemActionListener {
        void onItemClick(int position, FantuanRecommendResponse.DataBean data);

        void onJoinClick(int position, FantuanRecommendResponse.DataBean data);
    }
}
