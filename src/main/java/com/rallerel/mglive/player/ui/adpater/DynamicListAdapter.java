/*
 * Binds a list of DynamicData feed posts into rows inflated from one shared layout. Each row shows
 * a cover-image block, a video cover or a picture grid depending on the post's type, then fills in
 * the header, counters, praise state and up to five comments. getItemViewType maps each post to a
 * view type, and getView stores that type on the row so that a recycled row is reused only when
 * its stored type matches. setListener tags the clickable views with the row position, and onClick
 * reads that tag back to pick the post and open its detail screen. Data enters through setDatas or
 * addDatas, and each of them refreshes the list.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.data.discovery.DynamicData;
import com.cyvenor.live.tools.data.discovery.DynamicImag;
import com.rallerel.mglive.player.ui.discovery.dynamic.CommentList;
import com.rallerel.mglive.player.utils.Utils;
import com.rallerel.mglive.publisher.view.PictureView;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.storage.SharePreferenceUtils;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context mContext;
    /**
     * Created empty at construction and only cleared or appended to, so it is never null. setDatas
     * copies the caller's elements into it rather than keeping the caller's list.
     */
    List<DynamicData> mDataList = new ArrayList<>();

    public DynamicListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end yield null instead of throwing.
        return i < mDataList.size() ? mDataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, which are 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DynamicData data = mDataList.get(position);
        // A null entry falls into type 0, the layout with neither media block.
        if (data == null) {
            return 0;
        }
        int type = data.getType();
        // Post types 3 and 2 share view type 2 and type 1 maps to view type 1. Any other value,
        // such as 0 or 4, maps to view type 0.
        if (type == 3) {
            return 2;
        } else if (type == 2) {//视频
            return 2;
        } else if (type == 1) {//图片
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        DynamicListViewHolder holder = null;
        // A row is rebuilt when there is none to recycle, when it carries no holder, or when the
        // view type stored on it differs from the one needed now. Otherwise its holder is reused.
        if (view == null || view.getTag() == null || ((int)view.getTag(R.id.dynamic_list_tag) != viewType)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_list, null);
            holder = new DynamicListViewHolder();
            holder.assignViews(view);
            // These starting visibilities are set again by the type branch further down on every
            // bind.
            if (viewType == 1) {
                holder.mDynamicDetailVedioView.setVisibility(View.VISIBLE);
                holder.mDynamicDetailImageView.setVisibility(View.GONE);
            } else if (viewType == 2) {
                holder.mDynamicDetailVedioView.setVisibility(View.VISIBLE);
                holder.mDynamicDetailImageView.setVisibility(View.GONE);
            } else if (viewType == 0) {
                holder.mDynamicDetailVedioView.setVisibility(View.GONE);
                holder.mDynamicDetailImageView.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (DynamicListViewHolder) view.getTag();
        }
        // Stored on every bind, not just on inflation, so the next recycling check compares
        // against the type this row was last bound as.
        view.setTag(R.id.dynamic_list_tag, viewType);
        // Runs before the null check so that even an empty row carries the current position for
        // onClick.
        holder.setListener(i);

        // A null post hides the header, actions, comments and divider, and leaves the media blocks
        // as they were.
        if (mDataList == null || mDataList.get(i) == null) {
            holder.mDynamicdListTitleRe.setVisibility(View.GONE);
            holder.mDynamicListActionLay.setVisibility(View.GONE);
            holder.mDynamicListCommentLay.setVisibility(View.GONE);
            holder.mDiliverView.setVisibility(View.GONE);
            return view;
        }

        DynamicData data = mDataList.get(i);
        String nickName = data.getNickName();
        String date = data.getDate();
        String photo = data.getPhoto();
        String content = data.getContent();
        String title = data.getTitle();
        long praiseCount = data.getPraiseCount();
        long commentCount = data.getCommentCount();
        // Praise state comes from local preferences keyed by the post id and is written back into
        // the post, replacing whatever the post held.
        boolean isZaned = SharePreferenceUtils.isZaned(data.getDynamicId());
        data.setIsPraised(isZaned);
        int type = data.getType();
        // The type 3 cover starts as the author photo. A non-empty image list replaces it with the
        // first image's big URL, and if that is empty the post cover, then the photo, are tried.
        // For example, if the images hold one entry with an empty big URL and the cover is empty,
        // the photo is loaded.
        if (type == 3) {
            String cover = photo;
            if (data.getImages() != null && data.getImages().size() > 0) {
                cover = ((DynamicImag) data.getImages().get(0)).getBig();
            }
            if (StringUtil.isNullorEmpty(cover)) {
                cover = data.getCover();
            }
            if (StringUtil.isNullorEmpty(cover)) {
                cover = data.getPhoto();
            }

            // Field2 holds a time value formatted by Utils.getTimeStr. When it is empty the label
            // goes INVISIBLE and keeps its space.
            String time = data.getField2();
            if (!StringUtil.isNullorEmpty(time)) {
                holder.mDynamicMgtvTimeText.setVisibility(View.VISIBLE);
                holder.mDynamicMgtvTimeText.setText(Utils.getTimeStr(time));
            } else {
                holder.mDynamicMgtvTimeText.setVisibility(View.INVISIBLE);
            }
            holder.mDynamicMgtvView.setVisibility(View.VISIBLE);
            holder.mDynamicDetailVedioView.setVisibility(View.GONE);
            holder.mDynamicDetailImageView.setVisibility(View.GONE);
            Glide.with(mContext).load(cover).into(holder.mDynamicMgtvImage);
            // Falls back to the content when the title is empty, and clears the text when both are
            // empty so a recycled row shows nothing stale.
            if (StringUtil.isNullorEmpty(title)) {
                title = data.getContent();
            }
            if (!StringUtil.isNullorEmpty(title)) {
                holder.mDynamicMgtvText.setText(title);
            } else {
                holder.mDynamicMgtvText.setText("");
            }
        } else if (type == 2) {
            // Type 2 reads getVideo() with no null check, so a video post must carry a video
            // object. Its cover wins over the author photo when non-empty.
            String cover = photo;
            if (!StringUtil.isNullorEmpty(data.getVideo().getCover())) {
                cover = data.getVideo().getCover();
            }
            holder.mDynamicMgtvView.setVisibility(View.GONE);
            holder.mDynamicDetailVedioView.setVisibility(View.VISIBLE);
            holder.mDynamicDetailImageView.setVisibility(View.GONE);
            Glide.with(mContext).load(cover).placeholder(R.drawable.default__img_11)
                    .error(R.drawable.default__img_11).into(holder.mDynamicListVedioBg);
        } else if (type == 1) {
            holder.mDynamicMgtvView.setVisibility(View.GONE);
            // A null image list hides the picture view.
            if (data.getImages() != null) {
                holder.mDynamicDetailImageView.notifyChanged(data.getImages());
            }
            holder.mDynamicDetailVedioView.setVisibility(View.GONE);
            holder.mDynamicDetailImageView.setVisibility(data.getImages() != null ? View.VISIBLE : View.GONE);
        } else {
            // Any other type hides all three media blocks.
            holder.mDynamicMgtvView.setVisibility(View.GONE);
            holder.mDynamicDetailVedioView.setVisibility(View.GONE);
            holder.mDynamicDetailImageView.setVisibility(View.GONE);
        }

        holder.mDynamicdListTitleRe.setVisibility(View.VISIBLE);
        holder.mDynamicListActionLay.setVisibility(View.VISIBLE);
        holder.mDynamicListCommentLay.setVisibility(View.VISIBLE);


        // Each text field is set to empty rather than skipped when missing, since a recycled row
        // would otherwise keep the previous post's text.
        if(!StringUtil.isNullorEmpty(nickName)){
            holder.mTvDynamicListName.setText(nickName);
        }else{
            holder.mTvDynamicListName.setText("");
        }

        if(!StringUtil.isNullorEmpty(content)){
            holder.mTvDynamicListContent.setText(content);
        }else{
            holder.mTvDynamicListContent.setText("");
        }
        if (!StringUtil.isNullorEmpty(date)) {
            holder.mTimeText.setText(date);
        } else {
            holder.mTimeText.setText("");
        }

        if(!StringUtil.isNullorEmpty(photo)){
            holder.mIvDynamicListHead.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(photo).error(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon).transform(new GlideRoundTransform(mContext, R.dimen.height_32dp)).into(holder.mIvDynamicListHead);
        }else{
            // With no photo URL the avatar image is cleared, but the view keeps whatever
            // visibility it had.
            holder.mIvDynamicListHead.setImageBitmap(null);
        }

        // A positive count shows the number, so 12 shows "12". Zero or less shows the praise label
        // instead.
        if (praiseCount > 0) {
            holder.mZanActionNum.setText(praiseCount + "");
        } else {
            holder.mZanActionNum.setText(mContext.getString(R.string.praise));
        }
        // Same rule for comments: a count of 0 shows the comment label.
        if (commentCount > 0) {
            holder.mCommentActionNum.setText(commentCount + "");
        } else {
            holder.mCommentActionNum.setText(mContext.getString(R.string.comment));
        }

        if (isZaned) {
            holder.mZanActionImage.setImageResource(R.drawable.max_dynamic_praise_on);
        } else {
            holder.mZanActionImage.setImageResource(R.drawable.max_dynamic_praise_off);
        }

        // Hidden by default on each bind and shown only when the comment total exceeds five.
        holder.mDynamicListCommentListInputMore.setVisibility(View.GONE);
        if (data.getComments() != null) {
            // Only the first five comments are shown. subList returns a view over the original
            // list, not a copy.
            List<Object> list = data.getObjectCommentsList();
            if (list.size() > 5)
            list = list.subList(0, 5);
            holder.mDynamicListCommentList.notifyChanged(list);
            // Uses the post's comment count, not the list size. A post reporting 8 comments shows
            // the more row even if only 3 came with it.
            if(data.getCommentCount() > 5) {
                holder.mDynamicListCommentListInputMore.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty list clears comments left over from a recycled row.
            holder.mDynamicListCommentList.notifyChanged(new ArrayList<>());
        }
        // The divider is hidden only under the last row.
        if (i == getCount() - 1){
            holder.mDiliverView.setVisibility(View.GONE);
        }else{
            holder.mDiliverView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void addDatas(List<DynamicData> datas) {
        // Appends to the end and refreshes, so earlier positions stay valid.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDatas(List<DynamicData> datas) {
        // Replaces all rows with the given ones.
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The position comes from the tag set by setListener during the last bind, so it follows
        // the row through recycling.
        int i = (int) view.getTag(R.id.dynamic_list_position);
        int id = view.getId();
        DynamicData data = mDataList.get(i);
        if (data != null) {
            // The row, comment input, comment button and praise button all open the detail screen.
            // Other ids do nothing.
            if (id == R.id.item_dynamic_list) {
                jumpToDetail(data);
            } else if (id == R.id.dynamic_list_comment_list_input_edit
                    || id == R.id.comment_action) {
                jumpToDetail(data);
            } else if (id == R.id.zan_action) {
                jumpToDetail(data);
            }
        }
    }

    public void jumpToDetail(DynamicData dynamicData) {
        // Hands the whole post object to the router.
        RouterNavigation.navigationDynamicDetailsActivity(dynamicData);
    }


    /**
     * Holds the views of one inflated row so getView can rebind them without looking them up
     * again. It is stored as the row's default tag.
     */
    public class DynamicListViewHolder {

        View mRootView;

        RelativeLayout mDynamicdListTitleRe;

        ImageView mIvDynamicListHead;//我的头像

        TextView mTvDynamicListName;

        TextView mTvDynamicListContent;

        PictureView mDynamicDetailImageView;//图像内容展示的view

        View mDynamicDetailVedioView;//视频View，里面放置一个cover
        ImageView mDynamicListVedioBg;

        RelativeLayout mDynamicListActionLay;

        TextView mTimeText;

        LinearLayout mZanAction;
        ImageView mZanActionImage;
        TextView mZanActionNum;

        LinearLayout mCommentAction;
        ImageView mCommentActionImage;
        TextView mCommentActionNum;

        RelativeLayout mDynamicListCommentLay;
        CommentList mDynamicListCommentList;

        RelativeLayout mDynamicListCommentListInputRe;
        RelativeLayout mDynamicListCommentListInputMore;
        ImageView mDynamicListCommentListMoreIcon;
        RelativeLayout mDynamicListCommentListInputEdit;

        TextView mDynamicMgtvTimeText;

        View mDynamicMgtvView;

        ImageView mDynamicMgtvImage;

        View mDiliverView;

        TextView mDynamicMgtvText;

        /**
         * Called once per inflated row, and every field is resolved from the given root view.
         */
        private void assignViews(final View rootView) {
            mRootView = rootView;

            mDynamicdListTitleRe = rootView.findViewById(R.id.dynamicd_list_title_re);
            mIvDynamicListHead = rootView.findViewById(R.id.iv_dynamic_list_head);
            mTvDynamicListName = rootView.findViewById(R.id.tv_dynamic_list_name);
            mTvDynamicListContent = rootView.findViewById(R.id.tv_dynamic_list_content);
            mDynamicDetailImageView = rootView.findViewById(R.id.dynamic_list_image_view);
            mDynamicDetailVedioView = rootView.findViewById(R.id.dynamic_list_vedio_view);
            mDynamicListVedioBg = rootView.findViewById(R.id.iv_dynamic_list_bg);
            mDynamicListActionLay = rootView.findViewById(R.id.dynamic_list_action_lay);
            mTimeText = (TextView) rootView.findViewById(R.id.time_text);
            mZanAction = (LinearLayout) rootView.findViewById(R.id.zan_action);
            mZanActionImage = (ImageView) rootView.findViewById(R.id.zan_action_image);
            mZanActionNum = (TextView) rootView.findViewById(R.id.zan_action_num);
            mCommentAction = (LinearLayout) rootView.findViewById(R.id.comment_action);
            mCommentActionImage = (ImageView) rootView.findViewById(R.id.comment_action_image);
            mCommentActionNum = (TextView) rootView.findViewById(R.id.comment_action_num);

            mDynamicListCommentLay = rootView.findViewById(R.id.dynamic_list_comment_lay);
            mDynamicListCommentList = rootView.findViewById(R.id.dynamic_list_comment_list);
            mDynamicListCommentListInputRe = rootView.findViewById(R.id.dynamic_list_comment_list_input_re);
            mDynamicListCommentListInputMore = rootView.findViewById(R.id.dynamic_list_comment_list_input_more);
            mDynamicListCommentListMoreIcon = rootView.findViewById(R.id.dynamic_list_comment_list_more_icon);
            mDynamicListCommentListInputEdit = rootView.findViewById(R.id.dynamic_list_comment_list_input_edit);

            mDynamicMgtvTimeText = rootView.findViewById(R.id.dynamic_list_mgtv_time);
            mDynamicMgtvView = rootView.findViewById(R.id.dynamic_list_mgtv_view);
            mDynamicMgtvImage = rootView.findViewById(R.id.dynamic_list_mgtv_image);

            mDiliverView = rootView.findViewById(R.id.diliver_line);
            mDynamicMgtvText = rootView.findViewById(R.id.dynamic_list_mgtv_text);

        }

        /**
         * Rewrites every position tag on each bind. It makes the adapter the click listener of the
         * root, comment input, praise button and comment button.
         */
        private void setListener(int position) {
            mRootView.setTag(R.id.dynamic_list_position, position);
            mDynamicListCommentListInputEdit.setTag(R.id.dynamic_list_position, position);
            mZanAction.setTag(R.id.dynamic_list_position, position);
            mCommentAction.setTag(R.id.dynamic_list_position, position);
            mDynamicListCommentList.setTag(R.id.dynamic_list_position, position);

            mRootView.setOnClickListener(DynamicListAdapter.this);
            mDynamicListCommentListInputEdit.setOnClickListener(DynamicListAdapter.this);
            mZanAction.setOnClickListener(DynamicListAdapter.this);
            mCommentAction.setOnClickListener(DynamicListAdapter.this);
        }
    }
}
