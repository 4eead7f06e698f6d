/*
 * Feeds a RecyclerView with news and strategy entries, shown in NewsVH rows. It uses the same bind
 * path as the gift list: onBindViewHolder wraps the adapter, holder, boxed position and a
 * JoinPoint in a NewsCenterAdapterBindClosure. It passes that closure to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, which ends in the static bindViewHolder. setDatas
 * replaces the list and refreshes every row. Row taps report only the position to the single
 * OnItemClickListener.
 */
package com.talvibex.reconfiguration.adapter.giftandnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.StringUtils;
import com.talvibex.reconfiguration.viewholder.details.NewsVH;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class NewsCenterAdapter extends GHRfBaseAdapter<NewsBean> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<NewsBean> mDatas;
    /**
     * Null until a non-null listener is registered; taps do nothing while it is null.
     */
    OnItemClickListener mListener;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    // Static part of the join point used to route onBindViewHolder through the try-catch aspect
    private static void initJoinPoint() {
        Factory factory = new Factory("NewsCenterAdapter.java", NewsCenterAdapter.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.giftandnews.NewsCenterAdapter",
                "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 66);
    }

    /**
     * A null argument leaves the current listener in place.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        if(listener!=null){
            mListener=listener;
        }
    }

    @Override
    public void setDatas(List<NewsBean> datas){
        mDatas=datas;
        // Rebinds every visible row because no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    protected NewsBean getItem(int position){
        // Null for a null list; an out-of-range position throws from List.get.
        return ( mDatas==null)?null: mDatas.get(position);
    }
    public NewsCenterAdapter(Context context) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.gh_rf_item_news_center, parent, false);
        return new NewsVH(itemView);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            JoinPoint joinPointInstance = Factory.makeJP(joinPoint, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPointInstance};
            // Run calls bindViewHolder with args unpacked in the order built just above, so the
            // two must change together.
            aspect.excuteWithTryCatch(new NewsCenterAdapterBindClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Passes any Throwable on unchanged through the unchecked rethrow below.
            throw rethrow(thrown);
        }
    }

    @Override
    public int getItemCount() {
       return (mDatas==null)?0: mDatas.size();

    }

    /**
     * The generic cast lets a checked Throwable escape without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Only the position is reported, so the listener must look up the item in its own copy of the
     * data.
     */
    public interface OnItemClickListener{
       void onItemClick(int position);

    }

    static final void bindViewHolder(NewsCenterAdapter adapter, RecyclerView.ViewHolder holder, int position, JoinPoint cVar) {
        // Assumes the holder was created by onCreateViewHolder, which always builds a NewsVH.
        final NewsVH vh=((NewsVH) holder);
        final NewsBean bean = adapter.getItem(position);

        if(bean!=null){
            // Only the tag "1" is labelled as news; any other tag, including null, which
            // TextUtils.equals handles, shows the strategy label.
            if(TextUtils.equals(bean.getTag(),"1")){
                vh.type.setText(R.string.gh_rf_news);
                vh.type.setBackgroundResource(R.drawable.gh_rf_shape_details_news);
            }else{
                vh.type.setText(R.string.gh_rf_strategy);
                vh.type.setBackgroundResource(R.drawable.gh_rf_shape_details_strategy);
            }
            GHImageLoader.getInstance().loadRoundCornerImage(vh.image,bean.getIcon(),5);
            vh.name.setText(bean.getTitle());
            vh.intro.setText(bean.getIntro());
            vh.time.setText(StringUtils.subStringForOne(bean.getCreateDate()," "));

            // Replaced on every bind so a recycled row reports its current position.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter.mListener!=null ){
                        adapter.mListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
