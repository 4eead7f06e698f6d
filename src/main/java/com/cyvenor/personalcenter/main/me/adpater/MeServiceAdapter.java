/*
 * Grid adapter for the user's service cards in a reorderable DynamicGrid. Each getView inflates a
 * fresh item view, binds its icon, title, flag and badge through bindHolder, and posts a resize of
 * the parent grid. editMode, switched by notifyEditMode, changes the item background, flag
 * visibility and badges, and is passed with the item to OnServiceClickListener when a flag is
 * tapped. Public entry points and the two private helpers hand their work to
 * LibTryCatchRuntimeAspect with a closure and join point, and the static methods here carry that
 * work. The "more" item is never reorderable.
 */
package com.cyvenor.personalcenter.main.me.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.widget.dynamicgrid.DynamicGridAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class MeServiceAdapter extends DynamicGridAdapter<CardData.CardModuleData> {
    /**
     * Read by createView, bindHolder and the shared click listener; only notifyEditMode changes
     * it.
     */
    boolean editMode;

    public MeServiceAdapter(Context context, final List<CardData.CardModuleData> items, final int columnCount) {
        super(context, items, columnCount);
    }

    @WithTryCatchRuntime
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        try {
            // The position is boxed for the closure and the join point, and the aspect's result is
            // cast back to the item View.
            Object jpResult = LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ZFeedVideoClosure(new Object[]{this, Conversions.intObject(position), convertView, parent, Factory.makeJP(getViewJoinPoint, this, this, new Object[]{Conversions.intObject(position), convertView, parent})}).linkClosureAndJoinPoint(69648));
            return (View) jpResult;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of getView(); always inflates a new item view
    static final View createView(MeServiceAdapter adapter, int position, View convertView, ViewGroup parent, JoinPoint jpResult) throws Throwable {

        // convertView is ignored and no root is passed, so no view is reused and the parent's
        // layout params are not applied while inflating.
        final View contentView = LayoutInflater.from(adapter.getContext()).inflate(ResourceIds.LayoutRes2.item_me_service, null);
        ServiceViewHolder userHolder = new ServiceViewHolder(contentView);
        contentView.setTag(userHolder);
        // Binding runs before the resize is posted; the resize reads the measured height only
        // later.
        adapter.initData(userHolder, (CardData.CardModuleData) adapter.getItem(position));
        adapter.setParentHeight(contentView, parent);
        // In edit mode each item gets a drawable background, otherwise the transparent colour
        // resource, loaded through the same getDrawable call.
        Drawable background = ContextCompat.getDrawable(adapter.getContext(), adapter.editMode ? ResourceIds.DrawableRes2.bg_shape_rectangle_fff1f3_r_5 : ResourceIds.PersonalCenterColors.transparent);
        contentView.setBackground(background);
        return contentView;

    }

    @WithTryCatchRuntime
    private void initData(ServiceViewHolder holder, CardData.CardModuleData item) throws Throwable {
        // initData declares Throwable so anything from the aspect passes through without wrapping.
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ShowFeedsClosure(new Object[]{this, holder, item, Factory.makeJP(initDataJoinPoint, this, this, holder, item)}).linkClosureAndJoinPoint(69648));
    }

    static final void bindHolder(MeServiceAdapter adapter, ServiceViewHolder holder, CardData.CardModuleData item, JoinPoint jpResult) {
        if (holder == null || item == null) {
            return;
        }
        // The placeholder is set before loading so the icon is never blank while the URL loads;
        // MeServiceAdapter$1 clears it on success.
        holder.mIcon.setImageResource(ResourceIds.DrawableRes2.my_icon_not_loaded);
        ImageLoader.loadStringRes(holder.mIcon, item.image, ImageRequest2.from(ImageLoader.defaultOptions).placeholder(ResourceIds.DrawableRes2.my_icon_not_loaded).build(), new MeServiceAdapter$1(adapter, holder));
        // Flag choice: the "more" item shows a join icon and a deletable item a delete icon, and
        // both are clickable; any other item shows an unable icon and its container gets no
        // listener.
        if (item.isMore()) {
            holder.flagView.setImageResource(ResourceIds.DrawableRes2.my_service_set_join);
            holder.flagContainer.setOnClickListener(adapter.mOnClickListener);
        } else if (item.canDel()) {
            holder.flagView.setImageResource(ResourceIds.DrawableRes2.my_service_set_delete);
            holder.flagContainer.setOnClickListener(adapter.mOnClickListener);
        } else {
            holder.flagView.setImageResource(ResourceIds.DrawableRes2.my_service_set_unable_to_operate);
            holder.flagContainer.setOnClickListener(null);
        }
        // A "more service" card with a dot and a non-empty subName shows that text as a badge,
        // other dotted cards show a plain "new" badge, and edit mode hides both.
        if (item.isShowPoint() && !TextUtils.isEmpty(item.subName) && MeJumper.isMoreServiceCard(item) && !adapter.editMode) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText(item.subName);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.badgeView.getLayoutParams();
            // A negative margin of 20 dp, converted to pixels, shifts the text badge left to
            // overlap the icon.
            params.leftMargin = -ScreenUtil.dip2px(adapter.getContext(), 20f);
            holder.badgeView.setLayoutParams(params);
            holder.badgeView.setBackgroundResource(ResourceIds.DrawableRes2.shape_rectangle_c_orange_r_50);
        } else if (item.isShowPoint() && !adapter.editMode) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setBackgroundResource(ResourceIds.DrawableRes2.my_icon_new);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.badgeView.getLayoutParams();
            // The margin and text that the other badge branch sets are reset here so the plain
            // badge shows no text.
            params.leftMargin = 0;
            holder.badgeView.setLayoutParams(params);
            holder.badgeView.setText("");
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the flag's space, so items do not change size when edit mode switches.
        holder.flagView.setVisibility(adapter.editMode ? View.VISIBLE : View.INVISIBLE);
        holder.mTitle.setText(item.name);
        // The shared click listener reads the item back from this tag.
        holder.flagContainer.setTag(itemTagKey, item);
    }

    /**
     * setTag with a key requires a resource id, so this layout's id serves as the key.
     */
    static final int itemTagKey = ResourceIds.IdRes2.item_me_service;
    /**
     * One listener instance serves every item; it tells items apart only by the tag on the clicked
     * view.
     */
    private View.OnClickListener mOnClickListener = new MeServiceAdapter$2(this);

    @WithTryCatchRuntime
    private void setParentHeight(final View itemView, final ViewGroup parent) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FeedBackClosure(new Object[]{this, itemView, parent, Factory.makeJP(setParentHeightJoinPoint, this, this, itemView, parent)}).linkClosureAndJoinPoint(69648));
    }

    static final void adjustParentHeight(MeServiceAdapter adapter, final View itemView, final ViewGroup parent, JoinPoint jpResult) {
        // Posting defers the resize until after layout, when itemView.getMeasuredHeight is known;
        // every getView posts one.
        itemView.post(new MeServiceAdapter$3(adapter, itemView, parent));

    }
  private static JoinPoint.StaticPart getViewJoinPoint = null;
 private static JoinPoint.StaticPart initDataJoinPoint = null;

    /**
     * Caches an item's child views; createView stores it as the item view's tag.
     */
    static class ServiceViewHolder {
        ImageView flagView;
        ImageView mIcon;
        TextView mTitle;
        FrameLayout flagContainer;
        TextView badgeView;

        ServiceViewHolder(View itemView) {
            flagView = itemView.findViewById(ResourceIds.IdRes2.flagIcon);
            mIcon = itemView.findViewById(ResourceIds.IdRes2.icon);
            mTitle = itemView.findViewById(ResourceIds.IdRes2.title);
            // flagContainer receives flag clicks and carries the item tag, while flagView only
            // shows the icon.
            flagContainer = itemView.findViewById(ResourceIds.IdRes2.flflagIcon);
            badgeView = itemView.findViewById(ResourceIds.IdRes2.newText);
        }
    }

    @WithTryCatchRuntime
    public void notifyEditMode(final boolean edit) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SeeFeedVideoClosure(new Object[]{this, Conversions.booleanObject(edit), Factory.makeJP(notifyEditModeJoinPoint, this, this, Conversions.booleanObject(edit))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void applyEditMode(MeServiceAdapter adapter, boolean edit, JoinPoint jpResult) {
        adapter.editMode = edit;
        // Rebuilds every item view so backgrounds, flags and badges pick up the new mode.
        adapter.notifyDataSetChanged();
    }
  private static JoinPoint.StaticPart notifyEditModeJoinPoint = null;
  private static JoinPoint.StaticPart canReorderJoinPoint = null;
  private static JoinPoint.StaticPart setParentHeightJoinPoint = null;// 是否可以移动：“更多”项不能移动

    /**
     * Any exception, such as a position out of range or an item that is not CardModuleData, counts
     * as not movable.
     */
    static final boolean isNotMoreItem(MeServiceAdapter adapter, int position, JoinPoint jpResult) {
        boolean isNotMoreItem;
        try {
            isNotMoreItem = !((CardData.CardModuleData) adapter.getItem(position)).isMore();
        } catch (Exception e) {
            e.printStackTrace();
            isNotMoreItem = false;
        }
        return isNotMoreItem;
    }

    @WithTryCatchRuntime
    @Override
    public boolean canReorder(int position) {
        try {
            // The aspect returns a boxed Boolean, which is unboxed here.
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnClickClosure(new Object[]{this, Conversions.intObject(position), Factory.makeJP(canReorderJoinPoint, this, this, Conversions.intObject(position))}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Package-private so MeServiceAdapter$2 can read it; null means flag clicks do nothing.
     */
    OnServiceClickListener listener;

    public void setListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnServiceClickListener {
        void click(boolean editMode, CardData.CardModuleData item);
    }
    private static void ajc$preClinit() {
        // Builds the static join-point parts for getView, initData, notifyEditMode, canReorder and
        // setParentHeight used by makeJP.
        Factory factory = new Factory("MeServiceAdapter.java", MeServiceAdapter.class);
        getViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 52);
        initDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initData", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter$ViewHolder:com.cyvenor.personalcenter.main.me.bean.CardData$CardModuleData", "viewHolder:data", "", "void"), 64);
        notifyEditModeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyEditMode", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter", "boolean", "editMode", "", "void"), 145);
        canReorderJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "canReorder", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter", "int", "position", "", "boolean"), 153);
        setParentHeightJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setParentHeight", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter", "android.view.View:android.view.ViewGroup", "itemView:parent", "", "void"), 175);
    }

    static {
        ajc$preClinit();
    }

}
