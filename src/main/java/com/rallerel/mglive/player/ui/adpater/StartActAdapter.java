/*
 * Shows a row of activity icons and, for each icon, floats a "+amount" label when a matching gift
 * arrives. onBindViewHolder loads each icon through Glide, records its label in mViews and
 * attaches the shared click listener, which opens the icon's destination URL in a web dialog.
 * notifyGiftCome appends the amount to a queue for every position whose rules accept the gift,
 * then posts one handler message per queued item. handlerMsg takes one item per message and plays
 * a fade animation on that position's label. A running flag for each position, together with a
 * re-post when the animation ends, drains each queue one label at a time.
 */
package com.rallerel.mglive.player.ui.adpater;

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
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.rallerel.mglive.dialog.live.WebViewDialog;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StartActAdapter extends RecyclerView.Adapter {

    private List<StarActIconModel.StartActShowIconData> mData;
    private Context mContext;
    /**
     * Maps a position, written as its decimal string, to the label TextView last bound there;
     * handlerMsg looks labels up here, and notifyGiftCome does nothing while the map is empty.
     */
    private HashMap<String, TextView> mViews = new HashMap<>();
    /**
     * Per-position queues of pending gift amounts and per-position flags marking a label animation
     * in progress; both are sized to the data list and stay null when that list is null or empty.
     */
    private ArrayList<GiftAnimaData>[] mGifts = null;
    private boolean[] mAnimalRunning = null;
    private final Handler mHandler;
    private StarLiveCustomWebViewDialog mWebViewDialog;
    public StartActAdapter(Context context, List<StarActIconModel.StartActShowIconData> data){
        mContext = context;
        mData = data;
        mViews.clear();
        if(data != null && data.size() > 0){
            mGifts = new ArrayList[data.size()];
            mAnimalRunning = new boolean[data.size()];
        }
        mWebViewDialog = new StarLiveCustomWebViewDialog(mContext);
        mHandler = new InnerHandler(this);
    }

    /**
     * Plays the next queued amount for the position in msg.arg1. It returns true when that
     * position has no queue and false otherwise, including when the queue is empty or nothing
     * starts.
     */
    private boolean handlerMsg(Message msg){
        int i = msg.arg1;
        if(mGifts== null || i >= mGifts.length || mGifts[i] == null) {
            return true;
        }
        final boolean[] running = mAnimalRunning;
        // While a label is animating, the message is dropped; the end listener posts a fresh one,
        // so queued items are never lost, only delayed.
        if(!mAnimalRunning[i]) {
            GiftAnimaData data = null;
            // Removal holds the same lock that notifyGiftCome holds while appending.
            synchronized (mGifts) {
               if (mGifts[i].isEmpty()) {
                   return false;
               }
               data = mGifts[i].remove(0);
            }
            final TextView tv = mViews.get("" + i);
            StarActIconModel.StartActShowIconData iconData = mData.get(i);
            GradientDrawable shape = new GradientDrawable();
            int color = Color.parseColor("#ffffff");
            // spare2 is read as the label's fill colour string; an unparsable value is caught and
            // leaves the shape unfilled, still with the 2-pixel white border and 30-pixel corner
            // radius.
            if(!TextUtils.isEmpty(iconData.getSpare2())) {
                try {
                    shape.setColor(Color.parseColor(iconData.getSpare2()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            shape.setCornerRadius(30);
            shape.setStroke(2, color);
            if (tv != null) {
                tv.setBackgroundDrawable(shape);
                tv.setText("+" + data.getPrice());
                final int index = i;
                AlphaAnimation am_show = new AlphaAnimation(0.0F, 1.0F);
                am_show.setDuration(500L);

                AlphaAnimation am_keep = new AlphaAnimation(1.0F, 1.0F);
                am_keep.setDuration(1000L);

                AlphaAnimation am_hide = new AlphaAnimation(1.0F, 0.0F);
                am_hide.setDuration(1500L);
                // The fade-out starts after 500 + 1000 = 1500 ms and runs 1500 ms, so each label
                // is on screen for 3000 ms.
                am_hide.setStartOffset(am_show.getDuration() + am_keep.getDuration());

                // The label fades in, holds at full opacity, then fades out.
                AnimationSet as = new AnimationSet(true);
                as.addAnimation(am_show);
                as.addAnimation(am_keep);
                as.addAnimation(am_hide);
                as.setAnimationListener(new Animation.AnimationListener() {
                    // Clears the flag and hides the label, then re-posts only if this position
                    // still has queued items, which continues the chain.
                    public void onAnimationEnd(Animation animation) {
                        running[index] = false;
                        tv.setVisibility(View.INVISIBLE);
                        if (mGifts == null || index >= mGifts.length || mGifts[index] == null
                                || mGifts[index].size() == 0) {
                            return;
                        }
                        Message msg = new Message();
                        msg.arg1 = index;
                        mHandler.sendMessage(msg);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                        tv.setVisibility(View.VISIBLE);
                        running[index] = true;
                    }
                });
                // Set before starting so that any message handled before onAnimationStart fires is
                // dropped instead of restarting the label.
                running[index] = true;
                tv.startAnimation(as);
            }
        }
        return false;
    }

    /**
     * Replaces the list and clears the label map; new queue and flag arrays, which discard any
     * pending items, are made only for non-empty data, so null or empty data keeps the previous
     * arrays.
     */
    public void setData(List<StarActIconModel.StartActShowIconData> data){
        mData = data;
        mViews.clear();
        if(data != null && data.size() > 0){
            mGifts = new ArrayList[data.size()];
            mAnimalRunning = new boolean[data.size()];
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_gift,null);
        ItemHolder holder = new ItemHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        StarActIconModel.StartActShowIconData iconData = mData.get(position);
        // A recycled holder's TextView is first unmapped from its old position, so one label is
        // never reached through two keys.
        mViews.values().remove(holder.mTvMissionCrowd);
        mViews.put("" + position, holder.mTvMissionCrowd);
        holder.mTvMissionCrowd.setPadding(8, 8, 8, 8);
        Glide.with(mContext)
                .load(iconData.getIcon_url())
                .error(R.drawable.default_icon)
                .into(holder.mIvMissionCrowd);

        // The bound data rides on the icon's tag so the single shared click listener can read its
        // destination URL.
        holder.mIvMissionCrowd.setTag(R.id.iv_mission_crowd, iconData);
        holder.mIvMissionCrowd.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StarActIconModel.StartActShowIconData data = (StarActIconModel.StartActShowIconData) v.getTag(R.id.iv_mission_crowd);
            String url = data.getDest_url();
            // The dialog opens only when it is not already showing, so taps made while it is open
            // are ignored.
            if(mWebViewDialog != null && !mWebViewDialog.isShowing()) {
                mWebViewDialog.show(url,"");
            }
        }
    };

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0: mData.size();
    }

    /**
     * Decides, position by position, whether an incoming gift shows on that icon, and queues and
     * signals each accepted one.
     */
    public void notifyGiftCome(long price, String type, long giftId){
        if(mViews == null || mViews.size() == 0){
            return;
        }
        synchronized(mGifts) {
                for (int i = 0; i < mGifts.length; i++) {
                    // Queues are created lazily, on the first gift after the arrays were made.
                    if (mGifts[i] == null) {
                        mGifts[i] = new ArrayList<GiftAnimaData>();
                    }
                    Message msg = null;
                    //2为其他礼物,3为礼物不显示
                    if (mData.get(i).getSpare1() != null
                            && !mData.get(i).getSpare1().equalsIgnoreCase("3")) {
                        // spare1 "2" accepts any gift. Otherwise a non-empty comma list in
                        // getGifts limits matching to the listed ids: the list "12,34" with giftId
                        // 34 matches the second entry. Only when there is no list must spare1
                        // equal the type, ignoring case.
                        if(mData.get(i).getSpare1().equalsIgnoreCase("2")) {
                            mGifts[i].add(new GiftAnimaData(price, type));
                            msg = new Message();
                            msg.arg1 = i;
                            mHandler.sendMessage(msg);
                        }else if((mData.get(i).getGifts() != null)
                                && !StringUtil.isNullorEmpty(mData.get(i).getGifts())){
                            String[] mGiftss = mData.get(i).getGifts().split(",");
                            if(mGiftss != null) {
                                for (int j = 0; j < mGiftss.length; j++) {
                                    if(mGiftss[j] != null
                                            && mGiftss[j].equalsIgnoreCase("" + giftId)){
                                        mGifts[i].add(new GiftAnimaData(price, type));
                                        msg = new Message();
                                        msg.arg1 = i;
                                        mHandler.sendMessage(msg);
                                        // Stopping at the first match means an id listed twice
                                        // still queues the gift once.
                                        break;
                                    }
                                }
                            }
                        }else if(mData.get(i).getSpare1().equalsIgnoreCase(type)){
                            mGifts[i].add(new GiftAnimaData(price, type));
                            msg = new Message();
                            msg.arg1 = i;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }

    }

    /**
     * One queued label: the amount shown as "+price" and the gift type; handlerMsg reads only the
     * price.
     */
    private class GiftAnimaData{
        long mPrice;
        String mType;
        public GiftAnimaData(long price, String type){
            mPrice = price;
            mType = type;
        }

        public long getPrice() {
            return mPrice;
        }

        public void setPrice(long price) {
            mPrice = price;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }
    }



    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if(mWebViewDialog != null) {
            // Releases the dialog's resources when the adapter is detached from its list.
            mWebViewDialog.onDestroy();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        ImageView mIvMissionCrowd;
        TextView mTvMissionCrowd;


        public ItemHolder(View itemView) {
            super(itemView);
            mIvMissionCrowd = (ImageView) itemView.findViewById(R.id.iv_mission_crowd);
            mTvMissionCrowd = (TextView) itemView.findViewById(R.id.tv_mission_crowd);
        }
    }

    /**
     * For URLs starting with the live-player scheme prefix, it runs the base handling, then closes
     * the dialog and reports the URL as handled; every other URL gets the base behaviour
     * unchanged.
     */
    private static class StarLiveCustomWebViewDialog extends WebViewDialog {
        public StarLiveCustomWebViewDialog(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            if (url.startsWith("imgotv://livePlayer")) {
                super.shouldOverrideUrlLoading(webView, url);
                dismiss();
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Forwards each message to the adapter returned by BaseInnerHandler's getTarget and skips it
     * when that is null.
     */
    private static class InnerHandler extends BaseInnerHandler<StartActAdapter> {

        public InnerHandler(StartActAdapter target) {
            super(target);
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

}
