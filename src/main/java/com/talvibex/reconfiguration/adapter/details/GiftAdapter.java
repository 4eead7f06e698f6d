/*
 * Shows a list of gift entries followed by one "more gifts" footer, and reports taps to an
 * OnActionListener as a position and an action type. Data is held in mDatas from setDatas;
 * getItemCount, getItemViewType and getItem all read it, with the footer placed at position
 * mDatas.size(). Each of the two bind methods builds a JoinPoint from static parts prepared at
 * class initialization and hands an AjcClosure to LibTryCatchRuntimeAspect. The static _aroundBody
 * methods do the rendering.
 */
package com.talvibex.reconfiguration.adapter.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;
import com.talvibex.reconfiguration.viewholder.details.GiftVH;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class GiftAdapter extends GHRfBaseAdapter<GiftInfoBean> {

    /**
     * View type values. The numbering is reversed from CommentAdapter, where 1 is the comment row
     * and 2 the footer.
     */
    private static final int FOOTER = 1;
    private static final int CONTENT = 2;

    /**
     * Static join point parts for bindContentViewHolder and bindFootViewHolder, set once by
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private Context mContext;
    /**
     * May be null, in which case clicks are ignored. It is read at tap time, so setting it later
     * still takes effect on rows already bound.
     */
    private OnActionListener mListener;
    private List<GiftInfoBean> mDatas;
    /**
     * Created once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater mInflater;

    static {
        // Runs at class initialization, before any bind method can build a JoinPoint.
        ajc$preClinit();
    }

    // Join point descriptions for the methods routed through LibTryCatchRuntimeAspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("GiftAdapter.java", GiftAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindContentViewHolder", "com.talvibex.reconfiguration.adapter.details.GiftAdapter",
                "com.talvibex.reconfiguration.viewholder.details.GiftVH:int", "giftVH:position", "", "void"), 107);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindFootViewHolder", "com.talvibex.reconfiguration.adapter.details.GiftAdapter",
                "com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH:int", "viewHolder:position",
                "", "void"), 129);
    }

    public GiftAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<GiftInfoBean> data) {
        // Keeps the caller's reference. A null list makes getItemCount return 0 and getItem return
        // null.
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mListener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for view types other than FOOTER and CONTENT. getItemViewType yields only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case FOOTER:
                // Inflating against the parent with attachToRoot false applies the parent's layout
                // params and leaves attaching the view to RecyclerView.
                viewHolder = new DetailCommonFootVH(mInflater.inflate(R.layout.gh_rf_item_foot_more, parent, false));
                break;

            case CONTENT:
                viewHolder = new GiftVH(mInflater.inflate(R.layout.gh_rf_item_details_gift, parent, false));
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class. Both holder types receive the raw adapter position.
        if (holder instanceof GiftVH) {
            bindContentViewHolder(((GiftVH) holder), position);
        } else if (holder instanceof DetailCommonFootVH) {
            bindFootViewHolder((DetailCommonFootVH) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Examples: two gifts give 3 rows, an empty list gives 1 footer row, and a null list gives
        // 0.
        return mDatas == null ? 0 : mDatas.size() + 1;
    }

    @Override
    public GiftInfoBean getItem(int position) {
        // Positions outside 0 to size-1, including the footer position, throw from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With two gifts, positions 0 and 1 are CONTENT and position 2 is FOOTER. With an empty
        // list, position 0 is FOOTER.
        return mDatas == null || mDatas.size() == 0 || position == mDatas.size() ? FOOTER : CONTENT;
    }

    @WithTryCatchRuntime
    private void bindContentViewHolder(GiftVH holder, int position) {
        try {
            // The join point records the holder and the boxed position as its arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            // The closure state order (adapter, holder, boxed position, join point) must match
            // what GiftAdapter$AjcClosure1 unpacks.
            aspect.excuteWithTryCatch(new GiftAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void bindContentViewHolder_aroundBody0(GiftAdapter adapter, GiftVH holder, int position, JoinPoint joinPoint) {
        // getItem returns null when mDatas is null, which leaves the row unchanged.
        GiftInfoBean giftInfoBean = adapter.getItem(position);
        if (giftInfoBean == null) {
            return;
        }

        // 加载礼包图片
        GHImageLoader.getInstance().loadImageWithMango(holder.icon, giftInfoBean.getIcon(), R.drawable.gh_rf_placeholder_small_game_icon);

        // 名字
        holder.name.setText(giftInfoBean.getName());
        // 内容
        holder.content.setText(giftInfoBean.getContent());
        // 是否已领取
        if (giftInfoBean.getCodeStatus() == 1) {
            holder.action.setBackgroundResource(R.drawable.gh_rf_selector_gift_action);
            holder.action.setTextColor(adapter.mContext.getResources().getColor(R.color.gh_rf_gray888_color));
            holder.action.setText(R.string.gh_rf_copy);
        } else {
            holder.action.setBackgroundResource(R.drawable.gh_rf_selector_gift_action_enabled);
            holder.action.setText(R.string.gh_rf_receive);
            holder.action.setTextColor(adapter.mContext.getResources().getColor(R.color.gh_rf_main_color));
        }

        // action 1: item click, 2: action button click
        adapter.setOnClickListener( holder.itemView, position, 1);
        adapter.setOnClickListener( holder.action, position, 2);

    }

    @WithTryCatchRuntime
    private void bindFootViewHolder(DetailCommonFootVH holder, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new GiftAdapter$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void bindFootViewHolder_aroundBody2(GiftAdapter adapter, DetailCommonFootVH holder, int position, JoinPoint joinPoint) {
        holder.moreGiftTextTv.setText(R.string.gh_rf_gift_more);
        // action 3: "more gifts" footer click
        adapter.setOnClickListener(holder.moreGiftTextTv, position, 3);
        adapter.setOnClickListener(holder.moreGiftClickAreaLl, position, 3);
    }

    private void setOnClickListener(View target, final int position, final int actionType) {
        // The anonymous listener captures position and actionType as final values, while mListener
        // is read only when the view is tapped.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAction(position, actionType);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Same unchanged rethrow as in CommentAdapter. The declared RuntimeException lets bind
        // methods write throw rethrow$(...).
        throw (T) thrown;
    }
}
