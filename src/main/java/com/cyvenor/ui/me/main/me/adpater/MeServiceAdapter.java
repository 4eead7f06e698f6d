/*
 * Draws each service card as a freshly inflated grid cell, with an icon, title, flag button and
 * optional new badge, and reports flag taps through OnCardActionListener. The activity flips
 * editMode with setEditMode, which redraws every cell. Edit mode shows the flag and a highlighted
 * background and hides the badge. Each cell also schedules a height pass that resizes the parent
 * grid to fit all rows, and only selected cards can be dragged.
 */
package com.cyvenor.ui.me.main.me.adpater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DisplayUtils;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.main.me.bean.CardData;
import com.cyvenor.ui.me.main.me.util.CardRouter;
import com.cyvenor.widget.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

/**
 * 我的服务编辑管理的adapter
 */
public class MeServiceAdapter extends BaseDynamicGridAdapter<CardData.CardModuleData> {

    /**
     * bindItem stores each card on its flag container under this key, so flagClickListener can
     * tell which card was tapped.
     */
    private static final int TAG_ITEM_KEY = R.id.item_me_service;

    private boolean editMode;


    public MeServiceAdapter(Context context, List<CardData.CardModuleData> cardList, int columnCount) {
        super(context, cardList, columnCount);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // 每次新建View
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_me_service, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        itemView.setTag(viewHolder);
        // 绑定数据
        bindItem(viewHolder, (CardData.CardModuleData) getItem(i));
        // 动态调整item的高度
        adjustHeight(itemView, viewGroup);
        // 颜色
        itemView.setBackground(ContextCompat.getDrawable(getContext(), editMode ? R.drawable.item_channel_manager : com.cyvenor.live.R.color.transparent));
        return itemView;
    }

    /**
     * 绑定item数据
     *
     * @param holder holder
     * @param cardItem  item
     */
    private void bindItem(final ViewHolder holder, CardData.CardModuleData cardItem) {
        if (null == holder || null == cardItem) {
            return;
        }
        holder.mIcon.setImageResource(R.drawable.my_icon_not_loaded);
        ImageLoader.load(holder.mIcon, cardItem.image, ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS)
                .setSmallStorageMode(ImgoApplication.isDeviceInSmallInternalStorageState)
                .setPlaceholder(R.drawable.my_icon_not_loaded).build(), new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                holder.mIcon.setImageResource(0);
            }

            @Override
            public void onError() {

            }
        });
        // More cards get the add icon and selected cards the delete icon when canDel allows.
        // Otherwise the icon shows as disabled and its container has no click listener, so a tap
        // does nothing.
        if (cardItem.isMore()) {
            // 添加按钮
            holder.mFlagIcon.setImageResource(R.drawable.my_service_set_join);
            holder.mFlFlagIcon.setOnClickListener(flagClickListener);
        } else {
            // 删除按钮，配置中可以禁止删除该服务
            if (cardItem.canDel()) {
                holder.mFlagIcon.setImageResource(R.drawable.my_service_set_delete);
                holder.mFlFlagIcon.setOnClickListener(flagClickListener);
            } else {
                holder.mFlagIcon.setImageResource(R.drawable.my_service_set_unable_to_operate);
                holder.mFlFlagIcon.setOnClickListener(null);
            }
        }
        // A fixed card with a subName shows that text on the rectangle background, shifted 20 dp
        // left. Any other card with showPoint gets the plain new icon, no text and zero margin.
        // Every other case, and every card in edit mode, hides the badge. The cast requires the
        // badge to sit in a RelativeLayout.
        if (cardItem.isShowPoint() && !TextUtils.isEmpty(cardItem.subName)
                && CardRouter.isFixedCard(cardItem) && !editMode){
            holder.newTextView.setVisibility(View.VISIBLE);
            holder.newTextView.setText(cardItem.subName);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.newTextView.getLayoutParams();
            params.leftMargin = -DisplayUtils.dip2px(getContext(), 20.0F);
            holder.newTextView.setLayoutParams(params);
            holder.newTextView.setBackgroundResource(R.drawable.mgtv_bg_rectangle);
        }else if (cardItem.isShowPoint() && !editMode){
            holder.newTextView.setVisibility(View.VISIBLE);
            holder.newTextView.setBackgroundResource(R.drawable.my_icon_new);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.newTextView.getLayoutParams();
            params.leftMargin = 0;
            holder.newTextView.setLayoutParams(params);
            holder.newTextView.setText("");
        }else{
            holder.newTextView.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the flag's space, so cells keep their size when edit mode toggles.
        holder.mFlagIcon.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        holder.mTitle.setText(cardItem.name);
        holder.mFlFlagIcon.setTag(TAG_ITEM_KEY, cardItem);
    }

    /**
     * Full redraw, because getView and bindItem read editMode for every cell.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    @Override
    public boolean isItemMovable(int i) {
        try {
            // Only selected cards can be dragged; a failed cast or bad index counts as not
            // movable.
            return !((CardData.CardModuleData) getItem(i)).isMore();
        } catch (Exception e) {
            // 索引异常
            e.printStackTrace();
            return false;
        }
    }

    private View.OnClickListener flagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the adapter's current edit flag and the card stored under TAG_ITEM_KEY; with
            // no listener set the tap is ignored.
            if (null != actionListener) {
                actionListener.onCardAction(MeServiceAdapter.this.editMode
                        , (CardData.CardModuleData) view.getTag(MeServiceAdapter.TAG_ITEM_KEY));
            }
        }
    };

    private OnCardActionListener actionListener;

    public void setActionListener(OnCardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 调整grid view高度，此处做动态的重新设置高度
     *
     * @param layout     最终加载的Itemtview
     * @param parentView 整块开放服务的载体view
     */
    private void adjustHeight(final View layout, final ViewGroup parentView) {
        // Posted so it runs after layout, when the row's measured height is available.
        layout.post(new Runnable() {
            // 必须进行动态设置
            @Override
            public void run() {
                // Example: 9 cards in 4 columns give 9 % 4 = 1, so 9 / 4 + 1 = 3 rows; with 200 px
                // rows the parent becomes (3 + 1.2) * 200 = 840 px.
                int mCountColumn = getCount() % getColumnCount() == 0 ? getCount() / getColumnCount() : getCount() / getColumnCount() + 1;
                // 计算grid view的高度，只计算展示出来的item个数
                int mItemHeight = layout.getMeasuredHeight();
                // 额外预留1.2行的高度
                int height = (int) ((mCountColumn + 1.2f) * mItemHeight);
                // The cast requires the grid to sit in a LinearLayout, and setLayoutParams runs
                // only when the height actually changes.
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) parentView.getLayoutParams();
                if (layoutParams.height != height) {
                    layoutParams.height = height;
                    parentView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public interface OnCardActionListener {

        /**
         * 处理图片点击的行为
         *
         * @param isEditMode true：当前处于整理状态，标记更多
         *                   false：非整理状态，进入具体的模块
         * @param cardItem      当前卡片
         */
        void onCardAction(boolean isEditMode, CardData.CardModuleData cardItem);
    }

    static class ViewHolder {
        @BindView(R.id.flagIcon)
        ImageView mFlagIcon;
        @BindView(com.facebook.R.id.icon)
        ImageView mIcon;
        @BindView(com.facebook.R.id.title)
        TextView mTitle;
        @BindView(R.id.flflagIcon)
        FrameLayout mFlFlagIcon;
        @BindView(R.id.newText)
        TextView newTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
