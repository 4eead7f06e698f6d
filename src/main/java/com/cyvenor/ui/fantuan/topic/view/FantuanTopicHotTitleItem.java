/*
 * Compound view for one row of the hot topic list. It shows a rank icon for the first four
 * positions, the title, an optional join-count line, an optional tag mark and up to three round
 * user avatars. The constructors inflate the layout into this view and hide every optional part.
 * setData then shows those parts again only where its data has values. setData resets the mark,
 * the count text and all avatars on each call, so a reused item does not keep the previous row's
 * extras.
 */
package com.cyvenor.ui.fantuan.topic.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;

public class FantuanTopicHotTitleItem extends LinearLayout {

    final String TAG = getClass().getName();
    private TextView tvTitle;
    private MgFrescoImageView ivIcon;
    private FantuanTopicListEntity.DataBean.TopicBean topicBean;

    ImageView topicMarkIcon;
    TextView descText;
    MgFrescoImageView avatar1, avatar2, avatar3;

    public FantuanTopicHotTitleItem(Context context) {
        super(context);
        init(context);
    }

    public FantuanTopicHotTitleItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public FantuanTopicHotTitleItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.item_fantuan_topic_hotlist_item, this);
        tvTitle = (TextView) view.findViewById(com.cyvenor.live.R.id.hot_title);
        ivIcon = (MgFrescoImageView) view.findViewById(R.id.hot_icon);
        topicMarkIcon=view.findViewById(R.id.ivTopicMark);
        descText=view.findViewById(R.id.ivDesc);
        avatar1=view.findViewById(R.id.ivHotAvatar1);
        avatar2=view.findViewById(R.id.ivHotAvatar2);
        avatar3=view.findViewById(R.id.ivHotAvatar3);
        descText.setVisibility(GONE);
        topicMarkIcon.setVisibility(GONE);
        avatar1.setVisibility(GONE);
        avatar2.setVisibility(GONE);
        avatar3.setVisibility(GONE);
    }

    /**
     * Shows target as a circle with a 1dp white border, scaled with FIT_CENTER.
     */
    private void loadAvatar(MgFrescoImageView target, String uri, int defaultRes) {

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF), ScreenUtil.dip2px(ImgoApplication.getContext(), 1));
        roundingParams.setRoundAsCircle(true);
        target.setVisibility(View.VISIBLE);
        target.getHierarchy().setRoundingParams(roundingParams);
        target.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        //动图只展示第一帧静图
        ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        builder.setImageDecodeOptions(decodeOptions);
        // Passing the view's current controller lets Fresco reuse it when the view is bound again.
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(
                target.getController());
        draweeControllerBuilder.setUri(Uri.parse(uri));
        // Set after setUri, so the request with the static-image decode option is the one used.
        draweeControllerBuilder.setImageRequest(builder.build());
        target.setController(draweeControllerBuilder.build());
    }

    @WithTryCatchRuntime
    public void setData(FantuanTopicListEntity.DataBean.TopicBean data, int postion) {
        LogUtil.i(TAG, "setData:" + data);
        topicBean = data;
        if (topicBean != null)
            tvTitle.setText(topicBean.title);
        // Positions 0 to 3 each get their own rank drawable; any other position leaves the icon
        // unchanged.
        if (postion == 0) {
            ivIcon.setImageResource(R.drawable.fantuan_topic_one);
        } else if (postion == 1) {
            ivIcon.setImageResource(R.drawable.fantuan_topic_two);
        } else if (postion == 2) {
            ivIcon.setImageResource(R.drawable.fantuan_topic_three);
        } else if (postion == 3) {
            ivIcon.setImageResource(R.drawable.fantuan_topic_four);
        }
        if (!TextUtils.isEmpty(data.readNumStr)){
            // readNumStr is put into the join-count string resource as its argument.
            String sum=String.format(BaseApplication.getContext().getResources().getString(R.string.fantuan_starcoming_liveinfo_join_num),data.readNumStr);
            descText.setVisibility(VISIBLE);
            descText.setText(sum);
        } else {
            descText.setVisibility(GONE);
        }
        // The tag must parse as an integer: "1" and "2" each load their own mark, while "3" or a
        // non-number such as "abc" hides the mark.
        if (!TextUtils.isEmpty(data.tag)) {
            topicMarkIcon.setVisibility(VISIBLE);
            try{
                int tagnum= Integer.parseInt(data.tag);
                if (tagnum==1){
                    ImageLoader.loadImage(topicMarkIcon, Integer.valueOf(R.drawable.fantuan_reliao), ImageLoader.DEFAULT_OPTIONS, null);
                } else if (tagnum==2){
                    ImageLoader.loadImage(topicMarkIcon, Integer.valueOf(R.drawable.fantuan_xinshang), ImageLoader.DEFAULT_OPTIONS, null);
                } else {
                    topicMarkIcon.setVisibility(GONE);
                }
            }catch (NumberFormatException e){
                topicMarkIcon.setVisibility(GONE);
            }
        } else {
            topicMarkIcon.setVisibility(GONE);
        }
        MgFrescoImageView avatars[]={avatar1,avatar2,avatar3};
        // Hides all three slots first, so a row with fewer images shows none of the previous row's
        // avatars.
        for (int i=0;i<avatars.length;i++){
            avatars[i].setVisibility(GONE);
        }
        if (data.userImgs!=null && data.userImgs.size()>0){
            // Shows at most three avatars in list order: with five URLs only the first three
            // appear, and with one URL only avatar1 appears.
            for (int i=0;i<data.userImgs.size() && i<3;i++){
                avatars[i].setVisibility(VISIBLE);
                loadAvatar(avatars[i], data.userImgs.get(i), R.drawable.icon_default_avatar_70);
            }
        }
    }

}
