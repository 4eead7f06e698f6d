/*
 * Fills a RecyclerView with entries of two row types: plain item rows, and wrap-list rows that
 * contain a nested four-column grid of recommendations. onBindViewHolder picks a bind method by
 * holder type. Each bind method builds an AspectJ JoinPoint and hands LibTryCatchRuntimeAspect a
 * closure (ItemBindClosure or WrapListBindClosure). That closure's run calls the matching static
 * *Body method, which does the actual view binding. State shared across calls is mDatas and
 * mLastPosition; getItemCount updates mLastPosition, and the bodies read it to hide the divider
 * under the final row. Clicks on either row type are passed to one OnItemClickListener as the
 * bound position.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.MeContentLocalEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;

public class MeContentAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_WRAP_LIST = 1;

    /**
     * Index of the final row, used to hide its divider. It is written only by getItemCount when
     * mDatas is non-null, so it stays -1 until then. If mDatas is later set to null, it keeps its
     * previous value.
     */
    private int mLastPosition = -1;
    private List<MeContentLocalEntity> mDatas;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Read by the click handlers when the click happens, not when the row is bound, so setting it
     * after binding still takes effect.
     */
    OnItemClickListener mOnItemClickListener;

    public MeContentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * need another notify call to be shown.
     */
    public void setDatas(List<MeContentLocalEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public @Nullable List<MeContentLocalEntity> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only returns these two constants, so each normal bind reaches one of the
        // two cases.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = mLayoutInflater.inflate(R.layout.gh_rf_item_me_content,parent,false);
                viewHolder = new ItemViewHolder(itemView);
                break;
            case VIEW_TYPE_WRAP_LIST:
                View wrapListView = mLayoutInflater.inflate(R.layout.gh_rf_item_me_wrap_list,parent,false);
                viewHolder = new WrapListViewHolder(wrapListView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by viewType. This works because each viewType
        // creates exactly one holder class.
        if (holder instanceof ItemViewHolder) {
            bindItemViewHolder((ItemViewHolder) holder,position);
        } else if (holder instanceof WrapListViewHolder) {
            bindWrapListViewHolder((WrapListViewHolder) holder,position);
        }
    }

    /**
     * Static metadata for the wrap-list bind join point. It is filled once by initJoinPoints when
     * the class loads.
     */
    private static JoinPoint.StaticPart bindWrapListJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MeContentAdapter.java", MeContentAdapter.class);
        bindWrapListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "bindWrapListViewHolder", "com.talvibex.reconfiguration.adapter.me.MeContentAdapter", "com.talvibex.reconfiguration.adapter.me.MeContentAdapter$WrapListViewHolder:int", "wrapListViewHolder:position", "", "void"), 85);
        bindItemJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "bindItemViewHolder", "com.talvibex.reconfiguration.adapter.me.MeContentAdapter", "com.talvibex.reconfiguration.adapter.me.MeContentAdapter$ItemViewHolder:int", "itemViewHolder:position", "", "void"), 114);
    }

    @WithTryCatchRuntime
    private void bindWrapListViewHolder(final WrapListViewHolder wrapListViewHolder, final int position) {
        try {
            // Boxes position so it can travel in the Object[] state. The closure unboxes it again
            // with Conversions.intValue.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(bindWrapListJoinPoint, this, this,wrapListViewHolder,org.aspectj.runtime.internal.Conversions.intObject(position));
            // The state array order (this, holder, boxed position, joinPoint) is the order
            // WrapListBindClosure.run reads back by index. Changing one without the other breaks
            // the casts.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new WrapListBindClosure(new Object[]{this,wrapListViewHolder,org.aspectj.runtime.internal.Conversions.intObject(position),joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect call propagates unchanged, including checked ones,
            // without being wrapped.
            throw rethrow(throwable);
        }
    }
    /**
     * Static, and given the adapter explicitly, so the closure can call it; adapter fields are
     * reached through that parameter. joinPoint is accepted but not used here.
     */
    static final void bindWrapListViewHolderBody(MeContentAdapter adapter, WrapListViewHolder wrapListViewHolder, final int position, JoinPoint joinPoint) {
        final MeContentLocalEntity entity = adapter.getItem(position);
        if (entity != null) {
            // Example: with 5 entries getItemCount sets mLastPosition to 4, so only the row at
            // position 4 hides its divider.
            if (position == adapter.mLastPosition) {
                wrapListViewHolder.divider.setVisibility(View.GONE);
            } else {
                wrapListViewHolder.divider.setVisibility(View.VISIBLE);
            }
            wrapListViewHolder.itemName.setText(entity.getItemNameResId());
            wrapListViewHolder.itemIcon.setImageResource(entity.getItemIconResId());
            wrapListViewHolder.actionIcon.setImageResource(entity.getItemActionResId());

            // A new four-column layout manager and a new recommendation adapter are created on
            // every bind. A recycled holder's nested list is therefore fully replaced, not
            // updated.
            GridLayoutManager layoutManager = new GridLayoutManager(adapter.mContext, 4);
            wrapListViewHolder.recommendList.setLayoutManager(layoutManager);
            // The cast requires the nested list's animator to be a SimpleItemAnimator, as
            // RecyclerView's default animator is. Turning off change animations stops changed
            // cells from cross-fading when they are rebound.
            SimpleItemAnimator animator = (SimpleItemAnimator) wrapListViewHolder.recommendList.getItemAnimator();
            animator.setSupportsChangeAnimations(false);

            MeRecommendListAdapter recommendListAdapter = new MeRecommendListAdapter(adapter.mContext);

            // Only the action icon reports clicks for wrap-list rows, whereas item rows listen on
            // the whole row. The reported position is the one captured at bind time.
            wrapListViewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClick(position);
                    }
                }
            });

            // The data is set before the adapter is attached to the list, so the first layout
            // already sees the entity's recommendation list.
            recommendListAdapter.setDatas(entity.getRecommendList());
            wrapListViewHolder.recommendList.setAdapter(recommendListAdapter);
        }
    }

    /**
     * Join point metadata for bindItemViewHolder. It is initialised alongside
     * bindWrapListJoinPoint in the static block.
     */
    private static JoinPoint.StaticPart bindItemJoinPoint;

    @WithTryCatchRuntime
    private void bindItemViewHolder(final ItemViewHolder itemViewHolder, final int position) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(bindItemJoinPoint, this, this,itemViewHolder,org.aspectj.runtime.internal.Conversions.intObject(position));
            // Uses the same state layout as the wrap-list path, which is what ItemBindClosure.run
            // reads by index.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ItemBindClosure(new Object[]{this,itemViewHolder,org.aspectj.runtime.internal.Conversions.intObject(position),joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    /**
     * Binds a plain row: name, icon, action icon, divider and red dot. Nothing is set when getItem
     * returns null, so a recycled holder then keeps its old contents.
     */
    static final void bindItemViewHolderBody(MeContentAdapter adapter, ItemViewHolder itemViewHolder, final int position, JoinPoint joinPoint) {
        final MeContentLocalEntity entity = adapter.getItem(position);
        if (entity != null) {
            itemViewHolder.itemName.setText(entity.getItemNameResId());
            itemViewHolder.itemIcon.setImageResource(entity.getItemIconResId());
            itemViewHolder.actionIcon.setImageResource(entity.getItemActionResId());

            if (position == adapter.mLastPosition) {
                itemViewHolder.divider.setVisibility(View.GONE);
            } else {
                itemViewHolder.divider.setVisibility(View.VISIBLE);
            }

            // Both branches set visibility explicitly, so a recycled holder cannot keep a red dot
            // from an earlier entity.
            if(entity.isShowRedPoint()){
                itemViewHolder.redPoint.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.redPoint.setVisibility(View.GONE);
            }

            // Replaces any listener left from a previous bind of this holder. The captured
            // position is not refreshed if items move without a rebind.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for null data; for a list of n entries it returns n and also records n-1 as
        // mLastPosition.
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
            mLastPosition = count -1;
        }
        return count;
    }

    public MeContentLocalEntity getItem(int position) {
        // Returns null only when no list is set. An out-of-range position with a list present
        // throws from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Null data maps to the item type. Otherwise the entity's isWrapList flag decides, so an
        // entity with true gets the nested-grid layout.
        return mDatas != null ? mDatas.get(position).isWrapList() ? VIEW_TYPE_WRAP_LIST : VIEW_TYPE_ITEM : VIEW_TYPE_ITEM;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the row's child views once at creation, so binding does no findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View divider;
        ImageView itemIcon;
        TextView itemName;
        ImageView actionIcon;
        ImageView redPoint;

        ItemViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.id_v_item_meContent_divider);
            itemIcon = itemView.findViewById(R.id.id_iv_item_meContent_icon);
            itemName = itemView.findViewById(R.id.id_tv_item_meContent_name);
            actionIcon = itemView.findViewById(R.id.id_iv_item_meContent_actionIcon);
            redPoint = itemView.findViewById(R.id.id_iv_item_meContent_redPoint);
        }
    }

    /**
     * Mirrors ItemViewHolder but has no red dot and adds the nested RecyclerView that holds the
     * recommendation grid.
     */
    public static class WrapListViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public ImageView itemIcon;
        public TextView itemName;
        public ImageView actionIcon;
        public RecyclerView recommendList;

        WrapListViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.id_v_item_meWrapList_divider);
            itemIcon = itemView.findViewById(R.id.id_iv_item_meWrapList_icon);
            itemName = itemView.findViewById(R.id.id_tv_item_meWrapList_name);
            actionIcon = itemView.findViewById(R.id.id_iv_item_meWrapList_actionIcon);
            recommendList = itemView.findViewById(R.id.id_rv_item_meWrapList_recommendList);
        }

    }

    /**
     * Receives the adapter position captured when the row or action icon was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
