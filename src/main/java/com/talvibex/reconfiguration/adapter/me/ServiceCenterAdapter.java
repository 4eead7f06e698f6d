/*
 * RecyclerView adapter that lists help entries as single text rows. setDatas, onBindViewHolder and
 * getItem each make a join point and let LibTryCatchRuntimeAspect run the matching static
 * *_aroundBody method through a closure. Binding fetches the entry through the wrapped getItem and
 * sets its text. It also attaches a ServiceCenterAdapter$1 listener that reports the row position
 * to mOnItemClickListener.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.UserHelperLocalEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ServiceCenterAdapter extends RecyclerView.Adapter<ServiceCenterAdapter.ContentViewHolder> {
    // 异常捕获切面的连接点
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Join point parts belonging to setDatas, onBindViewHolder and getItem. ajc$preClinit sets
     * them from the static block before any wrapped call reads them.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Null until setDatas runs; getItemCount and getItem both treat null as an empty list.
     */
    private List<UserHelperLocalEntity> mDatas;
    private LayoutInflater mLayoutInflater;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ServiceCenterAdapter.java", ServiceCenterAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDatas", "com.talvibex.reconfiguration.adapter.me.ServiceCenterAdapter",
                "java.util.List", "datas", "", "void"), 34);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.me.ServiceCenterAdapter",
                "com.talvibex.reconfiguration.adapter.me.ServiceCenterAdapter$ContentViewHolder:int",
                "holder:position", "", "void"), 50);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItem", "com.talvibex.reconfiguration.adapter.me.ServiceCenterAdapter", "int",
                "position", "", "com.talvibex.reconfiguration.entity.UserHelperLocalEntity"), 72);
    }

    public ServiceCenterAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Real setDatas body: keeps the given list reference and refreshes every row.
     */
    static final void setDatas_aroundBody0(ServiceCenterAdapter adapter, List dataList, JoinPoint joinPoint) {
        adapter.mDatas = dataList;
        adapter.notifyDataSetChanged();
    }

    @WithTryCatchRuntime
    public void setDatas(List<UserHelperLocalEntity> dataList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, dataList);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, dataList, joinPoint};
            // The state order (adapter, list, join point) must match what
            // ServiceCenterAdapter$AjcClosure1 unpacks.
            aspect.excuteWithTryCatch(new ServiceCenterAdapter$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Package-private so ServiceCenterAdapter$1 can read it when a row is clicked.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * Unlike MessageAdapter, this accepts null and clears the listener; clicks then do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mOnItemClickListener = mListener;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for every viewType; attachToRoot false leaves the attaching to the
        // RecyclerView.
        return new ContentViewHolder(mLayoutInflater.inflate(R.layout.gh_rf_item_service_center_content, parent, false));
    }

    /**
     * A null entry leaves the recycled row's old text and listener in place. The new listener
     * captures the bind-time position.
     */
    static final void onBindViewHolder_aroundBody2(ServiceCenterAdapter adapter, ContentViewHolder holder, int position, JoinPoint joinPoint) {
        UserHelperLocalEntity entity = adapter.getItem(position);
        if (entity != null) {
            holder.contentTv.setText(entity.getContent());
            holder.itemView.setOnClickListener(new ServiceCenterAdapter$1(adapter, position));
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, holder, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, holder, Conversions.intObject(position), joinPoint};
            // The holder and boxed position go into state for ServiceCenterAdapter$AjcClosure3,
            // which casts the holder back to ContentViewHolder.
            aspect.excuteWithTryCatch(new ServiceCenterAdapter$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null when no list is set. A position outside 0..size-1 makes List.get throw
     * IndexOutOfBoundsException.
     */
    static final UserHelperLocalEntity getItem_aroundBody4(ServiceCenterAdapter adapter, int position, JoinPoint joinPoint) {
        return adapter.mDatas == null ? null : adapter.mDatas.get(position);
    }

    /**
     * Public, so calls from outside the adapter also go through the aspect. The aspect returns
     * Object, which is cast back to the entity type.
     */
    @WithTryCatchRuntime
    public UserHelperLocalEntity getItem(int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, Conversions.intObject(position), joinPoint};
            return (UserHelperLocalEntity) aspect.excuteWithTryCatch(new ServiceCenterAdapter$AjcClosure5(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchanged; the cast to T is erased, so checked exceptions pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the content text view, found once per inflated row.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.contentTv = itemView.findViewById(R.id.id_tv_item_service_center_content);
        }
    }

}
