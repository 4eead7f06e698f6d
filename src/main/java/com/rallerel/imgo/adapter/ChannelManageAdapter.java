/*
 * Backs a draggable grid of channels in which the first fixedCount entries show a lock, while the
 * rest get a delete badge and a shake animation in edit mode. Drag callbacks from DragListener
 * reorder the channel list in place and hide the dragged cell through hiddenPosition. addChannel,
 * removeSelected and onItemSelected set modified, which isModified reports to the caller.
 * setEditing also pushes the mode to a hosting ChannelManagementActivity when the two differ, and
 * each state change ends in notifyDataSetChanged so getView rebuilds rows from the current fields.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.ChannelManagementActivity;
import com.rallerel.imgo.draggrad.framework.DragListener;
import com.rallerel.imgo.net.entity.ChannelListEntity.Channel;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.Collections;
import java.util.List;

public class ChannelManageAdapter extends BaseAdapter implements DragListener {

    /**
     * Also used in setEditing to reach the hosting activity, so it must be that activity for edit
     * mode to sync.
     */
    private Context context;
    /** 列表项 */
    private List<Channel> channels;
    /** 被隐藏项的位置 */
    private int hiddenPosition = AdapterView.INVALID_POSITION;
    /** 当前选中项的位置 */
    public int selectedPosition = -1;
    /** 是否编辑过频道  */
    private boolean modified = false;
    /** 不能换位的频道数量 */
    private int fixedCount;
    boolean dragEnabled = true;
    private boolean editing = false;

    /**
     * The list is kept by reference, so swaps, additions and removals made here also change the
     * caller's list.
     */
    public ChannelManageAdapter(Context context, List<Channel> channelList, int fixedCount) {
        this.context = context;
        this.channels = channelList;
        this.fixedCount = fixedCount;
    }
    
    private void startShake(View view) {
        Animation shakeAnimation = createShakeAnimation();
        view.startAnimation(shakeAnimation);
    }
    
    /**
     * Rotates between -2 and 2 degrees about the view's centre, 60 ms per sweep, reversing
     * forever, so the cell wobbles until its animation is cleared or the view is discarded.
     */
    private Animation createShakeAnimation() {
        int minAngle = -2;
        int maxAngle = 2;
        Animation animation = new RotateAnimation(minAngle, maxAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(60);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    /**
     * Returns null only when the list is null or empty; an out-of-range index on a non-empty list
     * still throws from List.get.
     */
    public Channel getChannel(int position) {
        if (null != channels && channels.size() != 0) {
            return channels.get(position);
        } else {
            return null;
        }
    }
    
    public List<Channel> getChannels() {
        return channels;
    }

    @Override
    public void onItemSwapped(int form, int to) {
        if (form < channels.size()) {
            Channel channel = channels.get(form);
            int extra;
            if (form < to) {
                for (extra = form; extra < to; extra++) {
                    Collections.swap(channels, extra, extra+1);
                }
            } else if (form > to) {
                for (extra = form; extra > to; extra--) {
                    Collections.swap(channels, extra, extra-1);
                }
            }
            // Writes the item saved before the swaps back at to; when form equals to no swaps run
            // and the same item is reassigned.
            channels.set(to, channel);
        }
    }
    
    /**
     * Clears the dislike flag and appends at the end, so a new channel always lands after the
     * fixed ones.
     */
    public void addChannel(Channel channel) {
        channel.isDislike = false;
        channels.add(channel);
        modified = true;
        notifyDataSetChanged();
    }
    
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }
    
    /**
     * Chooses which entry removeSelected deletes; -1 means no selection.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    
    /**
     * The activity is only told when its mode differs, so a call coming from the activity itself
     * does not loop back into setEditMode.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        if (context instanceof ChannelManagementActivity) {
            ChannelManagementActivity activity = (ChannelManagementActivity) context;
            if (activity.isEditMode() != editing) {
                activity.setEditMode(editing);
            }
        }
        notifyDataSetChanged();
    }
    
    public boolean isModified() {
        return modified;
    }

    /**
     * Needs selectedPosition to be a valid index set through setSelectedPosition; it is reset to
     * -1 afterwards, so each removal needs a new selection.
     */
    public void removeSelected() {
        channels.remove(selectedPosition);
        selectedPosition = -1;
        this.modified = true;
        notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(int position) {
        hiddenPosition = position;
        modified = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == channels ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Channel channel = getChannel(position);

        convertView = View.inflate(context, R.layout.channel_manage_list_item_main, null);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.channel_manage_list_item_icon);
        ImageView lockView = (ImageView) convertView.findViewById(R.id.channel_manage_list_item_locker);
        TextView nameView = (TextView) convertView.findViewById(R.id.channel_manage_list_item_name);
        ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.channel_manage_list_item_delete);
 
        // With an empty URL the icon keeps whatever the layout supplies.
        if (!TextUtils.isEmpty(channel.iconUrl)) {
            ImageLoaderHelper.displayCircleImage(R.drawable.channel_video_no_bg, iconView, channel.iconUrl);
        }
        if (!TextUtils.isEmpty(channel.channelName)) {
            nameView.setText(channel.channelName);
        }
        
        if (position < fixedCount) {
            lockView.setVisibility(View.VISIBLE);
        } else {
            lockView.setVisibility(View.GONE);
        }
        
        // INVISIBLE keeps the cell's space in the grid, so neighbours do not shift while the item
        // is dragged.
        if (position == hiddenPosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
       
        // Only movable channels get the delete badge and the shake while editing; fixed ones stay
        // still.
        if (editing && position >= fixedCount) {
            deleteIcon.setVisibility(View.VISIBLE);
            startShake(convertView);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
        
        // Dims fixed channels' icons to 178 of 255 (about 70%) while editing and restores full
        // opacity otherwise; the icon view must already hold a drawable here.
        if (position < fixedCount) {
            if (editing) {
                iconView.getDrawable().setAlpha(178);
            } else {
                iconView.getDrawable().setAlpha(255);
            }
        }
        
        return convertView;
    }
}
