/*
 * Binds one uploader video cell inside the uploader grid card. It reads the module entry at
 * renderData.position from moduleDataList, sizes the cover and shadow from the screen width, and
 * fills in the time, the title and the first uploader's avatar, corner icon, name and follow
 * button. One click handler serves the avatar, the follow button and the whole item view: it opens
 * the home page, sends a follow request or calls the render callback, then reports a click event
 * with a pos code for that target. Every handler looks up its entry through currentPosition, so
 * that value must match the bound row. Even positions also post a message to channelCenter after
 * binding.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanAddOrRemoveEntity;

/**
 * 当芒UP作者item
 */
public class DangMangUpItemRender extends BaseRender implements View.OnClickListener {

    /**
     * Index into moduleDataList for this cell, copied from renderData.position; initializeUI, the
     * click handlers and the report all read the same entry through it.
     */
    private int currentPosition;


    public DangMangUpItemRender(@NonNull Context context,
                                @NonNull CommonViewHolder viewHolder,
                                @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
        currentPosition = renderData.position;
    }

    @Override
    public boolean initializeUI() {
        // A false result means no view was touched; a list that exists but is empty counts as
        // missing.
        if (pageData == null || moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        if(renderData==null){
            return false;
        }
        // Read again at bind time so the index follows the renderData in use now, not only the one
        // seen by the constructor.
        currentPosition = renderData.position;
        // Precondition: position must lie inside moduleDataList, which is only checked for being
        // empty, so an index past the end makes get throw.
        final ChannelIndexEntity.DataBean.ModuleDataBean dataBean = moduleDataList.get(currentPosition);
        MgFrescoImageView coverIV = viewHolder.getView(R.id.dangmang_up_video_cover);
        ViewGroup.LayoutParams coverParams = coverIV.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        // Cover height is 0.248 of the screen width, e.g. a 1080 px screen gives (int) 267.84 =
        // 267 px.
        coverParams.height = (int) (0.248F * screenWidth);
        coverIV.setLayoutParams(coverParams);
        setImageUrl(R.id.dangmang_up_video_cover, dataBean.getImgUrl(false), null);
        //设置底部阴影宽高
        ImageView shadowIV = viewHolder.getView(R.id.dangmang_up_shadow);
        ViewGroup.LayoutParams shadowParams = shadowIV.getLayoutParams();
        // Shadow is 0.224 of the width by about one sixth of it; at 1080 px this gives 241 by 180
        // px.
        shadowParams.width = (int) (0.224F * screenWidth);
        shadowParams.height = (int) (screenWidth * 0.16666667F);
        shadowIV.setLayoutParams(shadowParams);
        TextView timeTV = viewHolder.getView(R.id.dangmang_up_video_time);
        timeTV.setText(dataBean.updateInfo);
        //up主信息相关控件
        MgFrescoImageView avatarIV = viewHolder.getView(R.id.dangmang_up_avatar);
        MgFrescoImageView authIV = viewHolder.getView(R.id.dangmang_up_corner);
        TextView nameTV = viewHolder.getView(R.id.dangmang_up_name);
        ImageView followIV = viewHolder.getView(R.id.dangmang_up_follow);
        // The three extras are hidden first so a recycled holder does not keep the icon, name or
        // follow button of an earlier entry that this entry lacks.
        authIV.setVisibility(View.INVISIBLE);
        nameTV.setVisibility(View.INVISIBLE);
        followIV.setVisibility(View.INVISIBLE);
        // Only the first uploader in upgcInfo is shown; with none, the avatar is not loaded again
        // here and gets no new listener.
        if (dataBean.upgcInfo != null && !dataBean.upgcInfo.isEmpty()) {
            UgcBean upBean = dataBean.upgcInfo.get(0);
            showAvatar(avatarIV, upBean.photo);
            avatarIV.setOnClickListener(this);
            if (!TextUtils.isEmpty(upBean.cornerIcon)) {
                authIV.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(authIV, upBean.cornerIcon);
            }
            nameTV.setText(upBean.nickName);
            nameTV.setVisibility(View.VISIBLE);
            // The follow button is shown, and made clickable, only for an uploader who is not yet
            // followed.
            if (!upBean.isFollowed()) {
                followIV.setVisibility(View.VISIBLE);
                followIV.setOnClickListener(this);
            }
        }
        //视频标题
        TextView titleTV = viewHolder.getView(R.id.dangmang_up_title);
        titleTV.setText(dataBean.name);
        // The item view shares this listener, so any click that is not on the avatar or the follow
        // button goes to the default branch of onClick.
        viewHolder.getItemView().setOnClickListener(this);

        sendPositionMessage();
        return true;
    }

    /**
     * 本地消息
     */
    private void sendPositionMessage() {
        // Posts only for even positions, e.g. 0 and 2 but not 1 or 3; the message carries the
        // position in intValue and this renderData and viewHolder in dataArr.
        if (currentPosition % 2 == 0 && channelCenter != null) {
            ChannelMessage msg = new ChannelMessage("");
            msg.intValue = currentPosition;
            msg.dataArr = new Object[]{renderData, viewHolder};
            channelCenter.handleMsg(msg);
        }
    }

    /**
     * 显示圆形头像
     *
     * @param avatarIV 控件
     * @param url      图片地址
     */
    private void showAvatar(MgFrescoImageView avatarIV, String url) {
        // Circle crop with a 2 dp white border; the default avatar drawable is both placeholder
        // and failure image, so a url that fails to load still shows it.
        RoundingParams fadeRoundingParams = new RoundingParams();
        int borderColor = mContext.getResources().getColor(com.cyvenor.live.R.color.white);
        fadeRoundingParams.setBorder(borderColor, ScreenUtil.dip2px(mContext, 2));
        fadeRoundingParams.setRoundAsCircle(true);
        avatarIV.getHierarchy().setRoundingParams(fadeRoundingParams);
        avatarIV.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        avatarIV.getHierarchy().setFailureImage(R.drawable.icon_default_avatar_70);
        avatarIV.getHierarchy().setPlaceholderImage(R.drawable.icon_default_avatar_70);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets the new one take over the view's current controller when
        // the holder is rebound.
        controller.setOldController(avatarIV.getController());
        controller.setUri(Uri.parse(url));
        controller.setImageRequest(builder.build());
        avatarIV.setController(controller.build());
    }

    @Override
    public void onClick(View v) {
        reportPvFpa();
        // pos 10 stays for clicks on the item area; the avatar and follow branches replace it with
        // 11 and 12.
        String pos = "10";
        ChannelIndexEntity.DataBean.ModuleDataBean dataBean = null;
        // dataBean stays null when the list is missing, and reportDangmang then returns without
        // reporting.
        if (moduleDataList != null) {
            dataBean = moduleDataList.get(currentPosition);
        }
        switch (v.getId()) {
            case R.id.dangmang_up_avatar:
                openUploaderHomePage();
                pos = "11";
                break;
            case R.id.dangmang_up_follow:
                followUploader();
                pos = "12";
                break;
            default:
                dispatchItemClick();
                break;
        }
        // The report is sent after the action is dispatched, even when that action returned early.
        reportDangmang(pos,dataBean);
    }

    /**
     * 关注主播
     */
    private void followUploader() {
        // The request needs the task starter of a RootActivity; with any other context the click
        // does nothing beyond the report.
        if (moduleDataList == null || !(mContext instanceof RootActivity)) {
            return;
        }
        RootActivity activity = (RootActivity) mContext;
        final ChannelIndexEntity.DataBean.ModuleDataBean dataBean = moduleDataList.get(currentPosition);
        if (dataBean.upgcInfo == null || dataBean.upgcInfo.isEmpty()) {
            return;
        }
        final UgcBean upBean = dataBean.upgcInfo.get(0);
        // A user who is not logged in gets the login screen instead of a request.
        if (SessionManager.isUserLogined()) {
            Request.requestAddOrRemoveFantuan(activity.getTaskStarter(), upBean.uid, true,
                    new ImgoHttpCallBack() {
                        @Override
                        public java.lang.reflect.Type getResultType() {
                            return FansFollowFantuanAddOrRemoveEntity.class;
                        }

                        // Empty hook: a cached preview is routed here by previewCache and changes
                        // nothing on screen.
                        public void onPreviewFollow(FansFollowFantuanAddOrRemoveEntity data) {

                        }

                        // Sets the followed flag that initializeUI checks before showing the
                        // button, and hides the button in the holder at the time of the reply.
                        public void onFollowSuccess(final FansFollowFantuanAddOrRemoveEntity data) {
                            ToastUtil.showToastShort(mContext.getResources().getString(com.rallerel.player.R.string.follow_btn_check));
                            upBean.setFollowed(true);
                            ImageView followIV = viewHolder.getView(R.id.dangmang_up_follow);
                            followIV.setVisibility(View.GONE);
                        }

                        @Override
                        public void previewCache(Object data) {
                            // These casts rely on getResultType naming
                            // FansFollowFantuanAddOrRemoveEntity as the type to parse the reply
                            // into.
                            onPreviewFollow((FansFollowFantuanAddOrRemoveEntity) data);
                        }

                        @Override
                        public void success(Object data) {
                            onFollowSuccess((FansFollowFantuanAddOrRemoveEntity) data);
                        }

                    });
        } else {
            LoginEntry.showLogin();
        }
    }

    /**
     * 打开个人主页
     */
    private void openUploaderHomePage() {
        // Returns without action when no uploader is attached; otherwise it opens the home page of
        // the first uploader by uid.
        if (moduleDataList == null) return;
        ChannelIndexEntity.DataBean.ModuleDataBean dataBean = moduleDataList.get(currentPosition);
        if (dataBean == null || dataBean.upgcInfo == null || dataBean.upgcInfo.isEmpty()) return;
        UgcBean upBean = dataBean.upgcInfo.get(0);
        PersonalHomePageActivity.start(mContext, upBean.uid, 0, 0, null);
    }

    /**
     * 点击item
     */
    private void dispatchItemClick() {
        // Item clicks are passed to the callback with the position; with no callback the click is
        // only reported.
        if (renderCallback != null) {
            renderCallback.onItemClicked(currentPosition, renderData);
        }
    }

    @WithTryCatchRuntime
    private void reportDangmang(String pos,ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        if (dataBean == null || pageData == null) {
            return;
        }
        EventClickData clickData = new EventClickData();
        clickData.setAct("");
        clickData.setPos(pos);
        // Example: videoId V, position 0, moduleId M and fdParams P give V&fpos=1M&fdparamsP, with
        // the 1-based position joined directly to the module id.
        String value = dataBean.videoId + "&fpos=" + (currentPosition+1)+""+pageData.moduleId+"&fdparams"+dataBean.fdParams;
        // The second argument of Uri.encode lists extra characters to leave unescaped; the & and =
        // separators are percent-encoded along with other reserved characters.
        clickData.setValue(Uri.encode(value, "UTF-8"));
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(clickData);
    }
}
