/*
 * Drives the text and action bar shown under an enlarged photo: a position counter, a collapsible
 * title and description, and share, comment, praise and download buttons. setData stores the feed
 * item, fills the counters, builds styled title and content text, and attaches click handlers that
 * forward each action to the registered OnComponentItemClickListener with a ComponentItemType
 * code. handleSpecialText turns plain text into a spannable by prepending spaces for label icons,
 * then handleTopic marks topic titles and addLabelAndLinkSpans places label icons and swaps link
 * placeholders for an icon plus clickable title. refreshData and the click handlers only work
 * after setData has run at least once.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.comment.CustomClickableSpan;
import com.rallerel.player.comment.TouchTextView;
import com.rallerel.player.comment.VerticalImageSpan;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

import java.util.List;

//放大图片的下面文案内容信息
public class MagnifierPhontDescView extends RelativeLayout {

    //图片分享等的回调
    public interface OnComponentItemClickListener {
        /**
         * The meaning of obj depends on type: TOGGLE_DESC passes the new expanded state as a
         * Boolean, TOPIC the matched ContentTopicBean, LINK the link string given by the clicked
         * span, and the other types pass null.
         */
        void onComponentItemClick(int type, FeedListBean data, Object obj);
    }

    //具体点击组件类型
    public static class ComponentItemType {
        public static final int TOGGLE_DESC = 0; // 收起 / 展开描述
        public static final int SHARE = 1; // 分享
        public static final int COMMENT = 2; // 评论
        public static final int PRAISE = 3; // 点赞
        public static final int DOWNLOAD = 4; // 下载
        public static final int TOPIC = 5; // 话题
        public static final int LINK = 6;//外链
        public static final int CONTENT = 7;//描述
    }

    /**
     * Shows the current index as 1-based; tvTotalPos shows the total count unchanged.
     */
    private TextView tvCurPos;
    private TextView tvTotalPos;
    TextView tvShow;//title
    private ImageView ivShowArrow;//title右边的箭头
    private LinearLayout llShow;
    private ImageView ivShare;
    private RelativeLayout rlComment;
    private TextView tvComment;
    private RelativeLayout rlPraise;
    private TextView tvPraise;
    private ImageView iv_praise;
    private ImageView ivDownload;
    private TextView tv_content;
    private LinearLayout llDesc;
    private TextView tv_title;

    Context mContext;
    OnComponentItemClickListener componentListener;
    /**
     * Item from the last non-null setData call; refreshData reads it to redraw praise state, so it
     * stays null until setData runs.
     */
    private FeedListBean feedData;

    /**
     * Each constructor stores the context before initView, because initView returns without
     * inflating when mContext is null.
     */
    public MagnifierPhontDescView(Context context) throws Throwable{
        super(context);
        mContext = context;
        initView();
    }

    public MagnifierPhontDescView(Context context, AttributeSet attrs) throws Throwable{
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MagnifierPhontDescView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable{
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化View
     */
    @WithTryCatchRuntime
    public void initView() throws Throwable {
        if (mContext == null) return;
        // Inflating with a null parent and then calling addView attaches the layout as a child of
        // this view.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.fantuan_magnifierphoto_descview, null);
        tvCurPos = (TextView) mView.findViewById(R.id.tv_cur_pos);
        tvTotalPos = (TextView) mView.findViewById(R.id.tv_total_pos);
        tvShow = (TextView) mView.findViewById(R.id.tv_show);
        ivShowArrow = (ImageView) mView.findViewById(R.id.iv_show);
        llShow = mView.findViewById(R.id.ll_show);
        ivShare = (ImageView) mView.findViewById(com.rallerel.player.R.id.iv_share);
        rlComment = (RelativeLayout) mView.findViewById(R.id.rl_comment);
        tvComment = (TextView) mView.findViewById(R.id.tv_comment);
        rlPraise = (RelativeLayout) mView.findViewById(R.id.rl_praise);
        tvPraise = (TextView) mView.findViewById(R.id.tv_praise);
        iv_praise = mView.findViewById(R.id.iv_praise);
        ivDownload = (ImageView) mView.findViewById(R.id.iv_download);
        llDesc = mView.findViewById(R.id.ll_desc);
        tv_content = mView.findViewById(com.rallerel.player.R.id.tv_content);
        tv_title = mView.findViewById(com.rallerel.base.R.id.tv_title);
        addView(mView);
    }

    /**
     * Redraws only the praise count and icon from the stored item, which suits a praise toggle
     * that changes the bean in place; it does nothing before setData.
     */
    public void refreshData() {
        if (feedData != null) {
            tvPraise.setText(feedData.praiseNum);
            iv_praise.setImageResource(feedData.mPraise ? com.rallerel.player.R.drawable.ic_comment_up_press : R.drawable.icon_image_show_praise);
        }
    }

    public void setCurrentPosition(int position) {
        // Adds one so a 0-based index is shown as 1-based, the same as setData.
        tvCurPos.setText(String.valueOf(position + 1));
    }

    /**
     * 设置数据
     *
     * @param feedBean         图片数据
     * @param mCurrentPosition 当前位置
     * @param totalPositon 总数
     * @param showContent     是否显示
     */
    @WithTryCatchRuntime
    public void setData(final FeedListBean feedBean, int mCurrentPosition, int totalPositon, boolean showContent) throws Throwable {
        // A null bean leaves the view and any earlier handlers unchanged.
        if (feedBean == null) return;
        feedData = feedBean;
        tvCurPos.setText(String.valueOf(mCurrentPosition + 1));
        tvTotalPos.setText(String.valueOf(totalPositon));
        // The arrow image is reset on every call, and changeTitleStatus then rotates it to match
        // showContent.
        ivShowArrow.setImageResource(R.drawable.fantuan_photo_show);
        changeTitleStatus(showContent);
        tvComment.setText(feedBean.commentNum);
        tvPraise.setText(feedBean.praiseNum);
        iv_praise.setImageResource(feedBean.mPraise ? com.rallerel.player.R.drawable.ic_comment_up_press : R.drawable.icon_image_show_praise);

        // Label icons go on the first visible text only: with no title, the content gets hasFlag
        // true; with a title, the title gets the labels and the content is passed false so no
        // icons are duplicated.
        if (TextUtils.isEmpty(feedBean.title)) {
            tv_title.setText("");
            tv_title.setVisibility(GONE);
            if (!TextUtils.isEmpty(feedBean.content)) {
                tv_content.setVisibility(VISIBLE);
                handleSpecialText(tv_content, feedBean.content, feedBean, TOPIC_MASK | HYPER_LINK, true);
            } else {
                tv_content.setText("");
                tv_content.setVisibility(GONE);
            }
        } else {
            tv_title.setVisibility(VISIBLE);
            handleSpecialText(tv_title, feedBean.title, feedBean, TOPIC_MASK | HYPER_LINK, true);
            if (!TextUtils.isEmpty(feedBean.content)) {
                tv_content.setVisibility(VISIBLE);
                handleSpecialText(tv_content, feedBean.content, feedBean, TOPIC_MASK | HYPER_LINK, false);
            } else {
                tv_content.setText("");
                tv_content.setVisibility(GONE);
            }
        }

        // 收起 / 展开描述
        llShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the toggle text equals the hide string, the description is collapsed, so
                // showStatus is true and the click expands it; the listener gets that new state
                // before the view changes.
                boolean showStatus = tvShow.getText().toString().equals(mContext.getString(R.string.fantuan_photo_hide));
                if (componentListener != null) {
                    componentListener.onComponentItemClick(ComponentItemType.TOGGLE_DESC, feedBean, showStatus);
                }

                changeTitleStatus(showStatus);
            }
        });

        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentListener != null) {
                    componentListener.onComponentItemClick(ComponentItemType.SHARE, feedBean, null);
                }
            }
        });
        // The comment action is bound to the count text, not to its enclosing layout.
        tvComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentListener != null) {
                    componentListener.onComponentItemClick(ComponentItemType.COMMENT, feedBean, null);
                }
            }
        });
        rlPraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentListener != null) {
                    componentListener.onComponentItemClick(ComponentItemType.PRAISE, feedBean, null);
                }
            }
        });
        ivDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentListener != null) {
                    componentListener.onComponentItemClick(ComponentItemType.DOWNLOAD, feedBean, null);
                }
            }
        });
        llDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentListener != null) {
                    componentListener.onComponentItemClick(ComponentItemType.CONTENT, feedBean, null);
                }
            }
        });
    }

    /**
     * 改变Title状态
     *
     * @param showStatus 是否显示详情信息，true显示
     */
    @WithTryCatchRuntime
    public void changeTitleStatus(boolean showStatus) {
        // The arrow rotates around its centre over 200 ms; fillAfter keeps it at the end angle, 0
        // degrees when expanded and 180 when collapsed, because the view's own rotation is never
        // changed.
        if (showStatus) {
            llDesc.setVisibility(VISIBLE);
            tvShow.setText(mContext.getString(R.string.fantuan_photo_show));
            Animation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            ivShowArrow.startAnimation(animation);
        } else {
            llDesc.setVisibility(GONE);
            tvShow.setText(mContext.getString(R.string.fantuan_photo_hide));
            Animation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            ivShowArrow.startAnimation(animation);
        }
    }

    //topic 话题
    private static final int TOPIC_MASK = 0x0001 << 1;
    //external  外链
    private static final int HYPER_LINK = 0x0001 << 2;


    // 文字部分进行处理
    @WithTryCatchRuntime
    private void handleSpecialText(TextView textView, String content, @NonNull FeedListBean feedData, int mask, boolean hasFlag) throws Throwable {
        if (!TextUtils.isEmpty(content)) {
            //置顶及热门标签
            if (hasFlag && feedData.label != null) {
                // Prepends two spaces for each label of 1 or 2 and ignores other values. Labels
                // [1, 2] with "abc" give "    abc", whose spaces addLabelAndLinkSpans covers with
                // icons at offsets 0 and 2.
                for (Integer i : feedData.label) {
                    if (i == 1) {
                        content = "  " + content;
                    } else if (i == 2) {
                        content = "  " + content;
                    }
                }
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            int showFlag = 0;
            if ((mask & TOPIC_MASK) == TOPIC_MASK) {
                showFlag |= handleTopic(builder, feedData);
            }
            if ((mask & HYPER_LINK) == HYPER_LINK) {

                showFlag |= addLabelAndLinkSpans(builder, feedData, hasFlag);
            }

            // A positive flag means at least one span was set, so the spannable is shown and a
            // TouchTextView built on it handles touches on the spans. Otherwise plain text is set
            // and any earlier touch listener is removed.
            if (showFlag > 0) {
                textView.setText(builder);
                TouchTextView touchTextView = new TouchTextView(builder);
                textView.setOnTouchListener(touchTextView);
            } else {
                textView.setText(content);
                textView.setOnTouchListener(null);
            }
        }
    }

    /**
     * 解析话题并做相应的点击声明
     * @param builder  待处理的文本
     * @param feedData 图片数据
     */
    private int handleTopic(@NonNull SpannableStringBuilder builder, @NonNull FeedListBean feedData) {
        // Returns TOPIC_MASK if any topic span was set, otherwise 0.
        int ret = 0;
        if (TextUtils.isEmpty(builder.toString())) return ret;
        if (feedData.topicList != null && feedData.topicList.size() > 0) {
            for (FeedListBean.ContentTopicBean topic : feedData.topicList) {
                // Topics with titles shorter than three characters or with a non-numeric topicId
                // are skipped and get no span.
                if (TextUtils.isEmpty(topic.title) || topic.title.length() < 3) {
                    continue;
                }
                if (!NumericUtil.isNumeric(topic.topicId)) {
                    continue;
                }
                String key = topic.title;
                int position = 0;
                // Every non-overlapping match is marked, because the search resumes just after the
                // previous match. For key "#ab#" in "#ab# x #ab#", spans cover 0 to 4 and 7 to 11,
                // and the loop stops once the remaining text is shorter than the key.
                while (builder.toString().length() - position >= key.length()) {
                    int startPosition = builder.toString().indexOf(key, position);
                    if (startPosition == -1) {
                        break;
                    }
                    position = startPosition + key.length();
                    // Topic clicks go to the listener with the topic bean; updateDrawState colours
                    // the text and removes the underline the base span would draw.
                    builder.setSpan(new CustomClickableSpan(mContext, "", null) {
                        @Override
                        public void onClick(View widget) {
                            if (componentListener != null) {
                                componentListener.onComponentItemClick(ComponentItemType.TOPIC, feedData, topic);
                                widget.invalidate();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                            ds.setUnderlineText(false); // 去掉下划线
                        }
                    }, startPosition, startPosition + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ret |= TOPIC_MASK;
                }
            }
        }
        return ret;
    }

    /**
     * 添加置顶及热门标签，解析外链并做相应的点击声明
     * @param builder  待处理的文本
     * @param feedData 图片数据
     * @param hasFlag  是否添加标签
     */
    private int addLabelAndLinkSpans(SpannableStringBuilder builder, @NonNull FeedListBean feedData, boolean hasFlag) {
        // Returns HYPER_LINK if a label icon or a link was added, otherwise 0.
        int ret = 0;
        //置顶及热门标签
        if (hasFlag && feedData.label != null) {
            // Each recognised label uses one of the two spaces handleSpecialText prepended: the
            // icon covers the first and position moves by 2. Unrecognised labels add no space, so
            // they also do not move position.
            int position = 0;
            for (Integer i : feedData.label) {
                if (i == 1) {//置顶
                    ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.icon_fantuan_comments_top);
                    builder.setSpan(imgSpan, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    position += 2;
                    if (ret == 0) {
                        ret = HYPER_LINK;
                    }
                } else if (i == 2) {//热门
                    ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.icon_fantuan_comments_hot);
                    builder.setSpan(imgSpan, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    position += 2;
                    if (ret == 0) {
                        ret = HYPER_LINK;
                    }
                }
            }
        }
        //外链
        List<FeedListBean.ExternalLinkBean> links = feedData.externalLink;
        if (links != null && !links.isEmpty()) {
            for (FeedListBean.ExternalLinkBean linkBean : links) {
                // Links without a placeholder are skipped; an empty title falls back to a generic
                // link string.
                if (TextUtils.isEmpty(linkBean.replaceLink)) continue;
                String key = linkBean.replaceLink;
                String title;
                if (TextUtils.isEmpty(linkBean.title)) {
                    title = mContext.getString(R.string.fantuan_hyper_link);
                } else {
                    title = linkBean.title;
                }
                while (true) {
                    // Each pass searches from the start, because the replacement removes the match
                    // and the next occurrence can be found the same way.
                    int nextPosition = builder.toString().indexOf(key);
                    if (nextPosition == -1) {
                        break;
                    }
                    // The placeholder becomes two spaces, the title and a trailing space, so the
                    // new text is title length plus 3.
                    builder.replace(nextPosition,
                            nextPosition + linkBean.replaceLink.length(),
                            "  " + title + " ");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_fantuan_weblink);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // With title "Web" replacing a placeholder at index 10, the replacement spans
                    // 10 to 16; the link icon covers index 11 only, the second leading space, and
                    // the clickable span covers 11 to 16, icon and title together.
                    builder.setSpan(new VerticalImageSpan(drawable), nextPosition + 1, nextPosition + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The span is given the original link, and its callback passes the link string
                    // to the listener as the LINK object.
                    builder.setSpan(new CustomClickableSpan(mContext, linkBean.oriLink,
                                    new CustomClickableSpan.OnClickListener() {
                                        @Override
                                        public void onClick(String link) {
                                            if (componentListener != null) {
                                                componentListener.onComponentItemClick(ComponentItemType.LINK, feedData, link);
                                            }
                                        }
                                    }),
                            nextPosition + 1, nextPosition + 3 + title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    ret |= HYPER_LINK;
                }
            }
        }
        return ret;
    }

    /**
     * The listener is read at click time, not at bind time, so it can be set before or after
     * setData and takes effect for every handler.
     */
    public void setOnComponentItemClick(OnComponentItemClickListener listener) {
        this.componentListener = listener;
    }

}
