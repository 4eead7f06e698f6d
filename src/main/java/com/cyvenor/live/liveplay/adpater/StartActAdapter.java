/*
 * Shows a horizontal set of icons and plays a "+price" fade on an item's label when an incoming
 * gift matches that item's rule. notifyGiftCome checks each data position against its rule: spare1
 * "3" skips the item, "2" takes any gift, and otherwise the item matches either a configured
 * gift-id list or, when no list is set, the gift's spare1 type. Each matched gift is queued in the
 * queue for that position, and a Handler message carrying the position in arg1 is posted.
 * handlerMsg then plays one queued gift at a time per position, using mAnimalRunning as a busy
 * flag and mViews to find the bound label. Tapping an icon opens its dest_url in a web-view
 * dialog.
 */
package com.cyvenor.live.liveplay.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.utils.StringUtil;
import com.cyvenor.live.tools.widget.dialog.WebViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * function:众筹明星/头衔列表
 */

public class StartActAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<StarActIconModel.StartActShowIconData> mData;
    /**
     * Maps a position, written as a decimal string, to the label last bound there; handlerMsg
     * looks labels up by the same key.
     */
    private HashMap<String, TextView> mViews = new HashMap<>();
    /**
     * One queue of pending gifts per data position, created on first use in notifyGiftCome; the
     * array also serves as the lock shared with handlerMsg.
     */
    private ArrayList<GiftAnimaData>[] mGifts = null;
    /**
     * Per-position busy flag, so only one fade runs on an item at a time.
     */
    private boolean[] mAnimalRunning = null;

    private StarLiveCustomWebViewDialog mWebViewDialog;
    private final Handler mHandler;

    public StartActAdapter(Context context, List<StarActIconModel.StartActShowIconData> data) {
        this.mContext = context;
        this.mData = data;
        mViews.clear();
        // The arrays are sized to the data and allocated only when it is non-empty; otherwise
        // mGifts stays null and handlerMsg returns at once.
        if (mData != null && mData.size() > 0) {
            mGifts = new ArrayList[mData.size()];
            mAnimalRunning = new boolean[mData.size()];
        }
        mWebViewDialog = new StarLiveCustomWebViewDialog(mContext);
        // Messages are routed back to handlerMsg through getTarget, and only when that returns an
        // adapter.
        mHandler = new InnerHandler(this);
    }

    /**
     * 关闭模态窗
     */
    public void dismissDialog() {
        if (mWebViewDialog != null) {
            mWebViewDialog.dismiss();
        }
    }

    /**
     * 处理+号动画
     */
    private boolean handlerMsg(Message msg) {
        final int index = msg.arg1;
        // Positions that have no queue are ignored; the message is reported as handled.
        if (mGifts == null || index >= mGifts.length || mGifts[index] == null) {
            return true;
        }
        // The listener below captures this array, so it still writes to the same flags even if
        // setData later replaces the field.
        final boolean[] running = mAnimalRunning;

        // While an item is animating, the queued gift stays put; onAnimationEnd posts a new
        // message that picks it up.
        if (mAnimalRunning[index]) {
            return false;
        }

        GiftAnimaData gift;
        // Removal happens under the same lock that notifyGiftCome uses to add, so a gift is never
        // taken twice.
        synchronized (mGifts) {
            if (mGifts[index].isEmpty()) {
                return false;
            }
            gift = mGifts[index].remove(0);
        }
        // If no label is bound for this position, the gift has already been removed and nothing is
        // shown.
        final TextView textView = mViews.get("" + index);
        StarActIconModel.StartActShowIconData data = mData.get(index);

        GradientDrawable drawable = new GradientDrawable();
        int strokeColor = Color.parseColor("#ffffff");

        // spare2 is read as a color string for the fill; if parsing fails, the exception is caught
        // and the default fill is kept.
        if (!TextUtils.isEmpty(data.getSpare2())) {
            try {
                drawable.setColor(Color.parseColor(data.getSpare2()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        drawable.setCornerRadius(30); // 设置矩形的圆角半径
        drawable.setStroke(2, strokeColor);
        if (textView != null) {
            textView.setBackgroundDrawable(drawable);
            // For example, a price of 100 displays "+100".
            textView.setText("+" + gift.getPrice());
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);

            // fadeStay has no start offset, so it runs alongside the fade-in and holds alpha at
            // full for the first 1000 ms.
            AlphaAnimation fadeStay = new AlphaAnimation(1.0f, 1.0f);
            fadeStay.setDuration(1000);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1500);
            // The fade-out starts after 500 + 1000 = 1500 ms and ends at 3000 ms, which is the
            // total length of the effect.
            fadeOut.setStartOffset(fadeIn.getDuration() + fadeStay.getDuration());

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(fadeStay);
            animationSet.addAnimation(fadeOut);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    textView.setVisibility(View.VISIBLE);
                    running[index] = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the busy flag and hides the label; if more gifts are queued, it posts
                    // the next message for this position, so the queue drains one gift at a time.
                    running[index] = false;
                    textView.setVisibility(View.INVISIBLE);

                    if (mGifts != null && index < mGifts.length && mGifts[index] != null && mGifts[index].size() != 0) {
                        Message msg = new Message();
                        msg.arg1 = index;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The flag is set before the animation starts, so a message handled before
            // onAnimationStart fires still sees the item as busy.
            running[index] = true;
            textView.startAnimation(animationSet);
        }
        return false;
    }

    /**
     * Pending queues are dropped when new non-empty data arrives; for null or empty data the
     * previous arrays are kept. No refresh is triggered here.
     */
    public void setData(List<StarActIconModel.StartActShowIconData> data) {
        this.mData = data;
        mViews.clear();
        if (mData != null && mData.size() > 0) {
            mGifts = new ArrayList[mData.size()];
            mAnimalRunning = new boolean[mData.size()];
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_gift, null);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        StarActIconModel.StartActShowIconData data = mData.get(position);
        // Drops the entry that still points at this recycled holder's label, so it is not kept
        // under its old position.
        mViews.values().remove(h.mTvMissionCrowd);
        mViews.put("" + position, h.mTvMissionCrowd);
        h.mTvMissionCrowd.setPadding(8, 8, 8, 8);
        Glide.with(mContext).load(data.getIcon_url()).error(R.drawable.actor_defualt_icon).into(h.mIvMissionCrowd);
        // The tag carries the item's data to mOnClickListener, using the image's view id as the
        // key.
        h.mIvMissionCrowd.setTag(R.id.iv_mission_crowd, data);
        h.mIvMissionCrowd.setOnClickListener(mOnClickListener);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Does nothing until at least one label has been bound. For example, an item with spare1 "1"
     * and gifts "12,34" queues a gift whose seviceId is 34; if that item's gift list were empty,
     * it would instead match on an equal spare1 type, ignoring case.
     */
    public void notifyGiftCome(long price, String spare1, long seviceId) {
        if (mViews == null || mViews.size() == 0) {
            return;
        }
        synchronized (mGifts) {
            for (int i = 0; i < mGifts.length; i++) {
                if (mGifts[i] == null) {
                    mGifts[i] = new ArrayList<>();
                }
                if (mData.get(i).getSpare1() != null) {
                    if("3".equalsIgnoreCase(mData.get(i).getSpare1())){
                        continue;
                    }else if ("2".equalsIgnoreCase(mData.get(i).getSpare1())) { //第一种情况，任何礼物都触发动画
                        mGifts[i].add(new GiftAnimaData(price, spare1));
                        Message msg = new Message();
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                    } else {  //第二种情况 有配置的礼物id,按礼物id匹配
                        if (mData.get(i).getGifts() != null && !StringUtil.isNullorEmpty(mData.get(i).getGifts())) {
                            String[] giftArr = mData.get(i).getGifts().split(",");
                            if (giftArr != null) {
                                for (int j = 0; j < giftArr.length; j++) {
                                    // Ids are compared as strings, ignoring case; the break stops
                                    // a gift from being queued twice when its id is listed twice.
                                    if (giftArr[j] != null && giftArr[j].equalsIgnoreCase("" + seviceId)) {
                                        mGifts[i].add(new GiftAnimaData(price, spare1));
                                        Message msg = new Message();
                                        msg.arg1 = i;
                                        mHandler.sendMessage(msg);
                                        break;
                                    }
                                }
                            }
//第三种情况 按类型匹配
                        } else if (mData.get(i).getSpare1().equalsIgnoreCase(spare1)) {
                            mGifts[i].add(new GiftAnimaData(price, spare1));
                            Message msg = new Message();
                            msg.arg1 = i;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }
    /**
     * The dialog is destroyed once the adapter leaves its RecyclerView.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mWebViewDialog != null) {
            mWebViewDialog.onDestroy();
        }
    }

    private static class InnerHandler extends BaseInnerHandler<StartActAdapter> {
        public InnerHandler(StartActAdapter adapter) {
            super(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            StartActAdapter adapter = getTarget();
            if (adapter != null) {
                adapter.handlerMsg(msg);
            }
        }
    }

    /**
     * Caches the icon and the "+price" label of one item view.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTvMissionCrowd;
        ImageView mIvMissionCrowd;

        public ItemHolder(View itemView) {
            super(itemView);
            mIvMissionCrowd = (ImageView) itemView.findViewById(R.id.iv_mission_crowd);
            mTvMissionCrowd = (TextView) itemView.findViewById(R.id.tv_mission_crowd);
        }
    }

    /**
     * Queued entry for one gift; handlerMsg reads only the price.
     */
    private class GiftAnimaData {
        long mPrice;
        String mType;

        public GiftAnimaData(long price, String type) {
            this.mPrice = price;
            this.mType = type;
        }

        public long getPrice() {
            return mPrice;
        }

        public void setPrice(long price) {
            this.mPrice = price;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            this.mType = type;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StarActIconModel.StartActShowIconData data = (StarActIconModel.StartActShowIconData) v.getTag(R.id.iv_mission_crowd);
            String dest_url = data.getDest_url();
            if (mWebViewDialog != null) {
                // A tap while the dialog is already showing is ignored, so one URL is shown at a
                // time.
                if (!mWebViewDialog.isShowing()) {
                    mWebViewDialog.show(dest_url, "");
                }
            }
        }
    };

    private static class StarLiveCustomWebViewDialog extends WebViewDialog {

        public StarLiveCustomWebViewDialog(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL with either of these two app schemes is passed to the parent handler, after
            // which the dialog closes and true is returned so the WebView does not load it; any
            // other URL is left to the parent's decision.
            if (url.startsWith("mglive://") || url.startsWith("imgotv://")) {
                super.shouldOverrideUrlLoading(view, url);
                dismiss();
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
