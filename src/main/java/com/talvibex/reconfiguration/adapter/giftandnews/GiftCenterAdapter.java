/*
 * Feeds a RecyclerView with gift entries. setDatas stores the list and refreshes it,
 * onCreateViewHolder inflates a row into a GiftBagViewHolder, and onBindViewHolder fills that row.
 * Binding is not done inline: onBindViewHolder packs the adapter, holder, boxed position and a
 * JoinPoint into a GiftCenterAdapterBindClosure. It hands that closure to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, whose run lands in the static bindViewHolder. The
 * static joinPoint is built once when the class loads, before any bind. Row and button taps go to
 * the one registered OnClickListener, which is read at tap time, not at bind time.
 */
package com.talvibex.reconfiguration.adapter.giftandnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class GiftCenterAdapter extends GHRfBaseAdapter<GiftInfoBean> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, as setDatas assigns it without copying; null counts as an empty list for
     * getItemCount and getItem.
     */
    private List<GiftInfoBean> mDatas;
    /**
     * Stays null until a non-null listener is registered; taps are ignored while it is null.
     */
    OnClickListener mListener;
    /**
     * Shared by every instance and set once by the static initializer below.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    // Static part of the join point used to route onBindViewHolder through the try-catch aspect
    private static void initJoinPoint() {
        // The signature strings describe onBindViewHolder(ViewHolder, int) returning void; keep
        // them in step with that method if its signature changes.
        Factory factory = new Factory("GiftCenterAdapter.java", GiftCenterAdapter.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.giftandnews.GiftCenterAdapter",
                "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 66);
    }

    public GiftCenterAdapter(Context context) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored, so this method can replace the listener but never clear it.
     */
    public void setOnClickListener(OnClickListener listener){
        if(listener!=null){
            mListener=listener;
        }
    }

    @Override
    public void setDatas(List<GiftInfoBean> datas){
        mDatas=datas;
        // No diffing is done, so every visible row is rebound after any data change.
        notifyDataSetChanged();
    }

    @Override
    protected GiftInfoBean getItem(int position){
        // A null list yields null, which bindViewHolder skips; a position outside the list throws
        // from List.get.
        return ( mDatas==null)?null: mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = mLayoutInflater.inflate(R.layout.gh_rf_item_welfare_gift, parent, false);
        return new GiftCenterAdapter.GiftBagViewHolder(itemView);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Built per bind, with this as both caller and target and the position boxed through
            // Conversions.intObject.
            JoinPoint joinPointInstance = Factory.makeJP(joinPoint, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order matters: GiftCenterAdapterBindClosure.run reads state[0] through state[3]
            // in exactly this order.
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPointInstance};
            aspect.excuteWithTryCatch(new GiftCenterAdapterBindClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public int getItemCount() {
        return (mDatas==null)?0: mDatas.size();
    }

    /**
     * At the call site T is inferred as an unchecked type, so checked exceptions pass without a
     * throws clause. The erased cast throws the original object, and the RuntimeException return
     * type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Child views are looked up once per inflated row and reused on every rebind.
     */
    private static class GiftBagViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView introTv;
        LinearLayout tagLayout;
        Button receiveBtn;

        public GiftBagViewHolder(View view) {
            super(view);
            iconIv = ((ImageView) view.findViewById(R.id.id_icon));
            titleTv = ((TextView) view.findViewById(R.id.id_title));
            introTv = ((TextView) view.findViewById(R.id.id_intro));
            tagLayout=(LinearLayout)view.findViewById(R.id.id_layout_tag);
            receiveBtn = ((Button) view.findViewById(R.id.id_dl_bt));
        }
    }

    static final void bindViewHolder(GiftCenterAdapter adapter, RecyclerView.ViewHolder holder, int position, JoinPoint cVar) {
        // The cast relies on every holder coming from onCreateViewHolder above.
        final GiftCenterAdapter.GiftBagViewHolder vh=((GiftCenterAdapter.GiftBagViewHolder) holder);
        // If the bean is null, the row's views are left as they were.
        final GiftInfoBean bean = adapter.getItem( position);

        if(bean!=null){
            GHImageLoader.getInstance().loadImageWithMango(vh.iconIv,bean.getIcon());
            vh.titleTv.setText(bean.getName());
            vh.introTv.setText(adapter.mContext.getResources().getString(R.string.gh_rf_welfare_gitt_intro_head)+bean.getContent());
            // The tag row is hidden and the intro is capped at two lines for every gift.
            vh.tagLayout.setVisibility(View.GONE);
            vh.introTv.setMaxLines(2);
            //0未领取，1已领取
            if(bean.getCodeStatus()==0){
                vh.receiveBtn.setBackgroundResource(R.drawable.gh_rf_selector_gift_action_enabled);
                vh.receiveBtn.setText(R.string.gh_rf_receive);
                vh.receiveBtn.setTextColor(adapter.mContext.getResources().getColor(R.color.gh_rf_main_color));
            }else{
                vh.receiveBtn.setBackgroundResource(R.drawable.gh_rf_selector_gift_action);
                vh.receiveBtn.setTextColor(adapter.mContext.getResources().getColor(R.color.gh_rf_gray888_color));
                vh.receiveBtn.setText(R.string.gh_rf_copy);
            }
            // New listeners replace the ones from the previous bind, so a recycled row reports the
            // item it now shows.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter.mListener!=null && null!=bean){
                        adapter.mListener.onItemClick(position,bean);
                    }
                }
            });
            vh.receiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter.mListener!=null && null!=bean){
                        // Only the gift id is passed here, while a row tap passes the whole bean.
                        adapter.mListener.onReceiveBtnClick(position,bean.getId());
                    }
                }
            });
        }
    }

    public interface OnClickListener{
        void onItemClick(int position,GiftInfoBean bean);
        void onReceiveBtnClick(int position,String id);
    }

}
