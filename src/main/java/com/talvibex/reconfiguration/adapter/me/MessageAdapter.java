/*
 * RecyclerView adapter that shows message rows, each with an icon, an unread red dot, a title and
 * an optional tag with a colored rounded border. setDatas, getItem and onBindViewHolder each build
 * an AspectJ join point and pass a closure to LibTryCatchRuntimeAspect.excuteWithTryCatch. That
 * closure calls the matching static *_aroundBody method, which holds the real logic. Binding reads
 * items through the wrapped getItem, so one bind passes through the aspect twice. The message type
 * given to the constructor decides whether tags can show, and row clicks reach the listener
 * through MessageAdapter$1.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.ScreenMetricsUtil;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.msg.MessageItemEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MessageAdapter extends GHRfBaseAdapter<MessageItemEntity> {

    // 异常捕获切面的连接点
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Static join point parts for setDatas, getItem and onBindViewHolder. ajc$preClinit fills them
     * from the static initializer, and Factory.makeJP reads them on every call, so they must be
     * set before any wrapped method runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private Context mContext;
    private List<MessageItemEntity> mDatas;
    private LayoutInflater mLayoutInflater;
    /**
     * Compared with "2" during binding; that type hides the tag on every row.
     */
    private String mMsgType;
    /**
     * Set to size minus one whenever getItemCount runs with a non-null list; for example, 5 items
     * give 4. It stays unchanged while the list is null.
     */
    private int mLastPosition = -1; // 最后一条的位置

    static {
        ajc$preClinit();
    }

    /**
     * Builds one static join point per wrapped method from its name, declaring class, parameter
     * types and names, and return type. tjp_0, tjp_1 and tjp_2 belong to setDatas, getItem and
     * onBindViewHolder.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MessageAdapter.java", MessageAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDatas", "com.talvibex.reconfiguration.adapter.me.MessageAdapter", "java.util.List",
                "datas", "", "void"), 60);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getItem", "com.talvibex.reconfiguration.adapter.me.MessageAdapter", "int", "position",
                "", "com.talvibex.reconfiguration.entity.msg.MessageItemEntity"), 67);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.me.MessageAdapter",
                "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 79);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Package-private so MessageAdapter$1 can read it at click time. It stays null until a
     * non-null listener is set.
     */
    OnItemClickListener mListener;

    /**
     * A null argument is ignored, so this method cannot clear a listener that is already set.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            this.mListener = listener;
        }
    }

    /**
     * The inflater is created once and reused for every row; the context is also used for dp
     * conversion of tag borders.
     */
    public MessageAdapter(String msgType, Context context) {
        this.mMsgType = msgType;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Real setDatas body: stores the list reference as given and redraws all rows. A null list
     * makes getItemCount return 0.
     */
    static final void setDatas_aroundBody0(MessageAdapter adapter, List datas, JoinPoint joinPoint) {
        adapter.mDatas = datas;
        adapter.notifyDataSetChanged();
    }

    @Override
    @WithTryCatchRuntime
    public void setDatas(List<MessageItemEntity> datas) {
        try {
            // The join point carries this adapter and the argument. The Object array becomes the
            // closure state and must stay in the order MessageAdapter$AjcClosure1 unpacks it:
            // adapter, list, join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, datas);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, datas, joinPoint};
            aspect.excuteWithTryCatch(new MessageAdapter$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes any Throwable out unchanged, checked or not, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns null when no list is set. An index outside 0..size-1 makes List.get throw
     * IndexOutOfBoundsException.
     */
    static final MessageItemEntity getItem_aroundBody2(MessageAdapter adapter, int position, JoinPoint joinPoint) {
        return adapter.mDatas == null ? null : adapter.mDatas.get(position);
    }

    @Override
    @WithTryCatchRuntime
    protected MessageItemEntity getItem(int position) {
        try {
            // The position is boxed with Conversions.intObject both for the join point and for the
            // closure state, where MessageAdapter$AjcClosure3 unboxes it.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, Conversions.intObject(position), joinPoint};
            // The aspect returns Object, so the result is cast back to the entity type; null from
            // getItem_aroundBody2 passes through.
            return (MessageItemEntity) aspect.excuteWithTryCatch(new MessageAdapter$AjcClosure3(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout whatever the viewType. attachToRoot false leaves the attaching
        // to the RecyclerView.
        return new MsgViewHolder(mLayoutInflater.inflate(R.layout.gh_rf_item_msg, parent, false));
    }

    /**
     * Real bind body. The holder is cast to MsgViewHolder, the only type onCreateViewHolder
     * creates. A null item leaves the recycled row showing its old content and old click listener.
     */
    static final void onBindViewHolder_aroundBody4(MessageAdapter adapter, RecyclerView.ViewHolder holder, int position, JoinPoint joinPoint) {
        MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
        // Goes through the wrapped getItem, so this lookup gets its own join point and aspect
        // call.
        MessageItemEntity itemEntity = adapter.getItem(position);
        if (itemEntity != null) {
            GHImageLoader.getInstance().loadImageWithMango(msgViewHolder.iconIv, itemEntity.getIcon(), R.drawable.gh_rf_placeholder_module_entry);
            // Each branch sets visibility explicitly because a recycled holder may still carry
            // another row's state.
            if (itemEntity.isReaded()) {
                msgViewHolder.redPointIv.setVisibility(View.GONE);
            } else {
                msgViewHolder.redPointIv.setVisibility(View.VISIBLE);
            }
            msgViewHolder.titleTv.setText(itemEntity.getTitle());
            // Type "2" always hides the tag. For other types the tag shows only when the item has
            // a non-empty type name.
            if (TextUtils.equals("2", adapter.mMsgType)) {
                msgViewHolder.tagTv.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(itemEntity.getTypeName())) {
                    msgViewHolder.tagTv.setVisibility(View.GONE);
                } else {
                    // Border and text both come from one tag color string. For example, "#1E88E5"
                    // gives a transparent rectangle with a 1dp stroke and text in that color. An
                    // empty or '#'-less string falls back to "#F4A43D" for both.
                    msgViewHolder.tagTv.setBackgroundDrawable(createDrawableFromColor(adapter.mContext, itemEntity.getTagColor()));
                    msgViewHolder.tagTv.setVisibility(View.VISIBLE);
                    msgViewHolder.tagTv.setText(itemEntity.getTypeName());
                    msgViewHolder.tagTv.setTextColor(parseColor(itemEntity.getTagColor()));
                }
            }
            // A new listener is attached on each bind and captures this bind-time position, so a
            // click reports the position the row had when it was last bound.
            msgViewHolder.itemView.setOnClickListener(new MessageAdapter$1(adapter, position));
        }
    }

    /**
     * Boxes the position and hands the adapter, holder, position and join point to
     * MessageAdapter$AjcClosure5 in that order.
     */
    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, holder, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, holder, Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new MessageAdapter$AjcClosure5(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int getItemCount() {
        // Computing the count also records the last index in mLastPosition as a side effect.
        int count;
        if (mDatas == null) {
            count = 0;
        } else {
            count = mDatas.size();
            mLastPosition = count - 1;
        }
        return count;
    }


    /**
     * Looks up the row's views once per inflated layout, so binding avoids repeated findViewById
     * calls.
     */
    private static class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv, redPointIv;
        TextView titleTv, tagTv;
        View divider;

        public MsgViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.id_iv_item_msg_icon);
            redPointIv = itemView.findViewById(R.id.id_iv_item_msg_redPoint);
            titleTv = itemView.findViewById(R.id.id_tv_item_msg_title);
            tagTv = itemView.findViewById(R.id.id_tv_item_msg_tag);
            divider = itemView.findViewById(R.id.id_v_item_msg_divider);
        }
    }

    /**
     * 创建一个border的背景
     */
    @Nullable
    private static GradientDrawable createDrawableFromColor(Context context, String strColor) {
        // Returns null when parseColor yields -1, the int value of Color.WHITE. That happens both
        // on a failed parse and for a tag color that is opaque white, and tagTv then gets no
        // background.
        GradientDrawable shape = null;
        int color = parseColor(strColor);
        if (color != -1) {
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.TRANSPARENT);
            // Stroke width and corner radius are 1dp and 5dp.
            shape.setStroke(ScreenMetricsUtil.dpToPx(context, 1), color);
            shape.setCornerRadius(ScreenMetricsUtil.dpToPx(context, 5));
        }
        return shape;
    }

    /**
     * 解析颜色
     */
    private static int parseColor(String strColor) {
        // A missing or '#'-less string is replaced with "#F4A43D", so names like "red" that
        // Color.parseColor would accept are never tried.
        if (TextUtils.isEmpty(strColor) || !strColor.startsWith("#")) {
            strColor = "#F4A43D";
        }
        // White is the result when Color.parseColor throws on a malformed value such as "#12",
        // since it accepts only #RRGGBB or #AARRGGBB.
        int color = Color.WHITE;
        try {
            color = Color.parseColor(strColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Erasure makes the cast to T a no-op, so the Throwable is rethrown as it is and callers need
     * no throws clause. The RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
