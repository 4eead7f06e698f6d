/*
 * Feeds a RecyclerView of chat-style bubbles of three kinds: contact text bubbles, image bubbles
 * and two-choice option bubbles. The entry's getType picks the layout that is inflated. Entries
 * are added only through addItem, which appends the entry and then notifies both the RecyclerView
 * and the listener with the new index. BubbleViewHolder.bindItem fills the views and sets the
 * click handlers. Option bubbles share the adapter-wide optionAnswered flag and the answeredSides
 * map, so answering one option bubble locks every option bubble, and a later binding shows the
 * chosen side again. Events go out through OnBubbleActionListener, including a call each time the
 * last item is bound.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.ArrayList;
import java.util.List;

public class BubbleRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * These codes are compared with BubbleEntry.getType, which must return one of the three values
     * for an item to get a holder.
     */
    public static final int TYPE_CORNER = 1;
    public static final int TYPE_IMAGE_CORNER = 2;
    public static final int TYPE_OPTION= 3;
    private OnBubbleActionListener itemListener;
    private List<BubbleEntry> items;
    private Context mContext;
    /**
     * Adapter-wide and never reset once an option is clicked, so every option bubble bound
     * afterwards, including ones appended later, appears faded and cannot be clicked.
     */
    private boolean optionAnswered;
    /**
     * Chosen side per answered option bubble position: true for left, false for right.
     */
    private SparseBooleanArray answeredSides = new SparseBooleanArray();

    /**
     * 气泡条目的事件回调
     */
    public interface OnBubbleActionListener {
        /**
         * Receives the entry of a tapped contact bubble or image bubble; option bubbles report
         * through the two option callbacks instead.
         */
        void onItemClick(BubbleEntry entry);
        void onLeftOptionSelected();
        void onRightOptionSelected();
        /**
         * Fired whenever the final position is bound, which can happen more than once as the list
         * rebinds that position.
         */
        void onLastItemBound();
        /**
         * Receives the list index of the entry that addItem has just appended.
         */
        void onItemInserted(int index);
        void onCloseClick();
    }

    public BubbleRecyclerViewAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
        optionAnswered = false;
    }

    public void addItem(BubbleEntry entry) {
        items.add(entry);
        // The RecyclerView is told about the insert before the listener gets the index, which is
        // always the last position, size minus one.
        notifyItemInserted(items.size() - 1);
        if (itemListener != null) {
            itemListener.onItemInserted(items.size()-1);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleViewHolder((BubbleViewHolder) holder);
    }

    public void recycleViewHolder(@NonNull BubbleViewHolder holder) {
        // Only the base RecyclerView handling runs, so holder fields such as the captured option
        // defaults survive recycling.
        super.onViewRecycled(holder);
    }

    /**
     * 设置监听事件的回调
     */
    public void setOnAutoplayerAdaperClick(OnBubbleActionListener listener) {
        itemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public BubbleViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType that matches none of the three constants leaves holder null, and null is
        // returned.
        BubbleViewHolder holder = null;
        if(viewType == TYPE_CORNER) {
            // attachToRoot is false because RecyclerView adds item views itself; the parent is
            // still passed so that the root layout params are resolved.
            View itemView = LayoutInflater.from(mContext).inflate(LayoutRes2.mgmi_bubble_corner_item, parent, false);
            holder = new BubbleViewHolder(itemView);
        } else if (viewType == TYPE_IMAGE_CORNER) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutRes2.mgmi_image_bubble_corner_item, parent, false);
            holder = new BubbleViewHolder(itemView);
        } else if (viewType == TYPE_OPTION) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutRes2.mgmi_option_bubble_item, parent, false);
            holder = new BubbleViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BubbleViewHolder)holder, position);
    }

    public void bindViewHolder(@NonNull BubbleViewHolder holder, int position) {
        holder.bindItem(position);
        // Only the final position triggers the callback. Example: with 5 items, binding position 4
        // calls onLastItemBound and positions 0 to 3 do not.
        if (itemListener != null && !items.isEmpty() && position == items.size() - 1) {
            itemListener.onLastItemBound();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            return items.get(position).getType();
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class BubbleViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        /**
         * Set on this holder's first option binding, so the defaults come from the freshly
         * inflated layout before any chosen-side styling is applied.
         */
        private boolean defaultsCaptured;
        private Drawable defaultLeftImage;
        private Drawable defaultRightImage;
        private ColorStateList defaultLeftColors;
        private ColorStateList defaultRightColors;
        public BubbleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         *  绑定数据
         */
        public void bindItem(final int position) {
            // Each branch looks up views by id inside itemView, so it relies on newViewHolder
            // having inflated the layout for the same type.
            if (items.get(position).getType() == TYPE_CORNER) {//纯文本或者文本带图
                TextView content = itemView.findViewById(IdRes2.content);
                content.setText(items.get(position).getContent());
                TextView contactTitle = itemView.findViewById(IdRes2.contactTitle);
                contactTitle.setText(items.get(position).getContactTitle());
                ImageView contactIcon = itemView.findViewById(IdRes2.contactIcon);
                String url = items.get(position).getContactIconUrl();
                Uri uri = Uri.parse(url);
                // The contact icon is drawn as a circle and fitted inside its view without
                // cropping.
                ImageRequest2 request = ImageRequest2.builder(ImageLoader.defaultRequest).setCircle(true).setScaleType(ImageRequest2.SCALE_FIT_CENTER).build();
                ImageLoader.load(contactIcon, uri, request, null);
                // The listener captures the position from this binding; each rebinding replaces
                // it, so a click reports the entry at the latest bound position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListener != null) {
                            itemListener.onItemClick(items.get(position));
                        }
                    }
                });
            } else if (items.get(position).getType() == TYPE_IMAGE_CORNER) {// 纯图片文本
                TextView contactTitle = itemView.findViewById(IdRes2.contactTitle);
                contactTitle.setText(items.get(position).getContactTitle());

                ImageView contactIcon = itemView.findViewById(IdRes2.contactIcon);
                String url = items.get(position).getContactIconUrl();
                Uri uri = Uri.parse(url);
                ImageRequest2 request = ImageRequest2.builder(ImageLoader.defaultRequest).setCircle(true).setScaleType(ImageRequest2.SCALE_FIT_CENTER).build();
                ImageLoader.load(contactIcon, uri, request, null);

                SimpleDraweeView content = itemView.findViewById(IdRes2.content);
                ImageRequest2 requestImg;
                // Animated images need the animated flag to play. Apart from that, both requests
                // are the same: rounded corners with radius 30 and SCALE_CENTER_CROP.
                if (UrlUtils.isAnimatedImage(items.get(position).getContentImageUrl())){
                    requestImg = ImageRequest2.builder(ImageLoader.defaultRequest).setCornerRadius(30).setRoundedCorners(true).setScaleType(ImageRequest2.SCALE_CENTER_CROP).setAnimated(true).build();
                } else {
                    requestImg = ImageRequest2.builder(ImageLoader.defaultRequest).setCornerRadius(30).setRoundedCorners(true).setScaleType(ImageRequest2.SCALE_CENTER_CROP).build();
                }
                ImageLoader.load(content, Uri.parse(items.get(position).getContentImageUrl()), requestImg, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListener != null) {
                            itemListener.onItemClick(items.get(position));
                        }
                    }
                });
            } else if (items.get(position).getType() == TYPE_OPTION) {
                final View leftArea = itemView.findViewById(IdRes2.leftArea);
                final TextView leftText = itemView.findViewById(IdRes2.leftText);
                leftText.setText(items.get(position).getLeftText());
                final View rightArea = itemView.findViewById(IdRes2.rightArea);
                final TextView rightText = itemView.findViewById(IdRes2.rightText);
                rightText.setText(items.get(position).getRightText());
                final View optionItem = itemView.findViewById(IdRes2.bubble_option_item);
                final ImageView leftImage = itemView.findViewById(IdRes2.leftImage);
                final ImageView rightImage = itemView.findViewById(IdRes2.rightImage);
                // The defaults are captured once per holder and reused, because after a chosen
                // side has been shown the views no longer hold the original drawables and colors.
                if (!defaultsCaptured) {
                    defaultsCaptured = true;
                    defaultLeftImage = leftImage.getDrawable();
                    defaultRightImage = rightImage.getDrawable();
                    defaultLeftColors = leftText.getTextColors();
                    defaultRightColors = rightText.getTextColors();
                }
                // Both sides go back to their defaults on every binding, because a reused holder
                // may still show the chosen side of another position.
                leftImage.setImageDrawable(defaultLeftImage);
                rightImage.setImageDrawable(defaultRightImage);
                leftText.setTextColor(defaultLeftColors);
                rightText.setTextColor(defaultRightColors);

                if (optionAnswered) {
                    // Example: the user picked left at position 3, so answeredSides holds 3 mapped
                    // to true. Rebinding position 3 shows the left side checked. Another option
                    // bubble at position 7 has no key, so neither side is checked, but it is still
                    // faded and locked.
                    int answerIndex = answeredSides.indexOfKey(position);
                    if (answerIndex >= 0) {
                        if (answeredSides.valueAt(answerIndex)) {
                            showChosen(leftImage, leftText);
                        } else {
                            showChosen(rightImage, rightText);
                        }
                    }
                    // An alpha of 0.6 marks the bubble as answered, the same value the click
                    // handlers apply.
                    ViewUtils2.setAlpha(optionItem, 0.6f);
                    // Clicks are blocked by making both areas non-clickable; listeners set by an
                    // earlier binding of this holder are not removed.
                    leftArea.setClickable(false);
                    rightArea.setClickable(false);
                } else{
                    // setOnClickListener makes the view clickable again, so a reused holder that
                    // was locked earlier accepts clicks in the unanswered state.
                    leftArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is set before the listener is notified. It locks all option
                            // bubbles on their next binding, while only this bubble is styled and
                            // locked right away.
                            optionAnswered = true;
                            // true records the left side against this bubble's position; the
                            // right-side handler stores false.
                            answeredSides.put(position, true);
                            showChosen(leftImage, leftText);

                            ViewUtils2.setAlpha(optionItem, 0.6f);

                            leftArea.setClickable(false);
                            rightArea.setClickable(false);
                            if (itemListener != null) {
                                itemListener.onLeftOptionSelected();
                            }
                        }
                    });

                    rightArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            optionAnswered = true;
                            answeredSides.put(position, false);
                            showChosen(rightImage, rightText);

                            ViewUtils2.setAlpha(optionItem, 0.6f);

                            rightArea.setClickable(false);
                            leftArea.setClickable(false);
                            if (itemListener != null) {
                                itemListener.onRightOptionSelected();
                            }
                        }
                    });
                }
            }
        }

        /** Marks a side of an option bubble as the chosen one: checked radio, yellow text. */
        private void showChosen(ImageView image, TextView text) {
            // Both sides get their default images and colors back on every binding, which undoes
            // this styling when the holder is reused.
            image.setImageResource(ResourceIds.mipmap.mgmi_radio_checked);
            text.setTextColor(mContext.getResources().getColor(ResourceIds.color.mgmi_bubble_yellow_color));
        }

        private void fadeIn(View v) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1000); // 设置动画时间为1000毫秒
            v.startAnimation(animation);
        }
    }
    @Override

    public int getItemCount() {
        // Returns 0 when there is no list.
        return items != null ? items.size() : 0;
    }


}
