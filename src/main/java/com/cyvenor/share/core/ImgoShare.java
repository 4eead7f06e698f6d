/*
 * Static entry point that routes share requests to QQ, WeChat, Weibo and the system share path
 * used for Twitter and Facebook. QQ methods check that the QQ package is installed, build a fresh
 * QqShareHelper on the caller's activity, fill a ShareMessage and then publish that helper's
 * listener through getQqListener. WeChat methods reuse one lazily created WeixinShareHelper bound
 * to the application context, set its timeline flag before every share, and shrink thumbnails with
 * compressBitmapToPng or BitmapUtils. When QQ or WeChat is missing, most methods show a toast and
 * send a failure broadcast carrying channel and result code. init installs the Weibo SDK once, the
 * two mini-program entry points run their work through LibTryCatchRuntimeAspect, and onDestory
 * releases the QQ helper.
 */
package com.cyvenor.share.core;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.MiniBean;
import com.cyvenor.share.core.weibo.WeiboHelper;
import com.cyvenor.share.core.qq.QqShareHelper;
import com.cyvenor.share.core.social.SocialHelper;
import com.cyvenor.share.core.sina.WeiboShareManager;
import com.cyvenor.share.core.weixin.WeixinShareHelper;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.tauth.IUiListener;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分享入口类
 */
public class ImgoShare {
    /**
     * Channel keys used by appendShareTrackParams to pick a tracking suffix and by the failure
     * broadcasts as the EXTRA_MGTV_SHARE_CHANNEL value; fantuan has no case in
     * appendShareTrackParams, so its URLs come back unchanged.
     */
    public static final String SHARE_CHANNEL_QQ = "qq";
    public static final String SHARE_CHANNEL_WEIBO = "weibo";
    public static final String SHARE_CHANNEL_TWITTER = "twitter";
    public static final String SHARE_CHANNEL_FACEBOOK = "facebook";
    public static final String SHARE_CHANNEL_WEIXIN = "wechat";
    public static final String SHARE_CHANNEL_WEIXIN_FRIENDS = "moments";
    public static final String SHARE_CHANNEL_QZONE = "qzone";
    public static final String SHARE_CHANNEL_FANTUAN = "fantuan";

    public static final String SHARE_QQ_VIDEO = "share_qq_video";
    public static final String SHARE_WX_VIDEO = "share_wx_video";

    /**
     * Result codes sent as EXTRA_MGTV_SHARE_RESULT; this class itself only ever sends
     * SHARE_RESULT_FAILED, from the not-installed branches.
     */
    public static final int SHARE_RESULT_FAILED = 0;
    public static final int SHARE_RESULT_SUCCESS = 1;
    public static final int SHARE_RESULT_CANCEL = 2;

    /**
     * Listener of the most recently created QqShareHelper; every QQ share method overwrites it
     * after starting the share, and onDestory leaves it in place.
     */
    private static IUiListener qqListener = null;
    public static IUiListener getQqListener() {
        return qqListener;
    }

    /**
     * Shared WeChat helper, created on first use with an application context so this static field
     * does not hold an Activity; mini-program shares with a non-default appId use a separate
     * one-off helper instead.
     */
    public static WeixinShareHelper wxShareHelper = null;
    public static QqShareHelper qqShareHelper = null;

    /**
     * Guard for init; it is set only after both SDK setup calls return, so if either throws, the
     * next init call tries again.
     */
    private static boolean hasInit = false;

    /**
     * Registers the Weibo AuthInfo, built from the "weibo.apk.key" manifest metadata, with WbSdk
     * and then initialises WeiboShareManager, both against the application context, at most once
     * per process.
     */
    public static void init() {
        if (!hasInit) {
            AuthInfo authInfo = new AuthInfo(BaseApplication.getContext(),
                    ApkUtil.getMetaData("weibo.apk.key"),
                    "https://api.weibo.com/oauth2/default.html",
                    "all");
            
            WbSdk.install(BaseApplication.getContext(), authInfo);
            
            WeiboShareManager.getInstance().init(BaseApplication.getContext());
            
            hasInit = true;
        }
    }

    /**
     * Always reports true; any failure inside SocialHelper is not reflected in the return value.
     */
    public static boolean shareUrlViaSocialHelper(Activity activity, String url) {
        SocialHelper.getInstance().shareUrl(activity, url);
        return true;
    }

    /**
     * 分享text
     */
    public static boolean shareTextViaWeiboHelper(Activity activity, String msg) {
        WeiboHelper.getInstance().shareText(activity, msg);
        return true;
    }

    public static boolean shareLinkViaSocialHelper(Activity activity, String url, String videoTitle, String h5title) {
        SocialHelper.getInstance().shareLink(activity, url, videoTitle, h5title);
        return true;
    }

    /** Twitter and Facebook shares of a link go through the system share sheet (SocialHelper). */
    public static boolean shareTwitter(Activity activity, String title, String url, String img) {
        // The img argument is not passed on; the title is sent as the video title and the h5 title
        // is null.
        return SocialHelper.getInstance().shareLink(activity, url, title, null);
    }

    public static boolean shareFacebook(Activity activity, String title, String url, String img) {
        return SocialHelper.getInstance().shareLink(activity, url, title, null);
    }

    /**
     * Returns true regardless of what WeiboHelper does with the link.
     */
    public static boolean shareLinkViaWeiboHelper(Activity activity, String url, String videoTitle, String h5title) {
        WeiboHelper.getInstance().shareLink(activity, url, videoTitle, h5title);
        return true;
    }

    /**
     * Packs the arguments plus a JoinPoint built from the static part made in initJoinPoints into
     * a QqMiniAppClosure and runs it through LibTryCatchRuntimeAspect.excuteWithTryCatch; the
     * boxed result is unboxed with Conversions.booleanValue.
     */
    @WithTryCatchRuntime
    public static boolean share2QQMiniApp(Activity activity, String title, String desc, String appId, String orginId, String path, String actionUrl, String thumbUrl, int shareType) {
        JoinPoint point = Factory.makeJP(share2QqMiniAppJoinPoint, null , null, new Object[]{activity, title,  desc,  appId,  orginId,  path,  actionUrl,  thumbUrl,  Conversions.intObject(shareType)});
        LibTryCatchRuntimeAspect aspect =  LibTryCatchRuntimeAspect.aspectOf();

        // The closure gets the same arguments as the JoinPoint, with the JoinPoint appended as the
        // last element.
        Object[] args = new Object[]{activity, title, desc, appId, orginId, path, actionUrl, thumbUrl, Conversions.intObject(shareType),point};
        try {
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new QqMiniAppClosure(args).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            // Whatever escapes the aspect (debug channels only) is rethrown unchanged.
            throw ImgoShare.<RuntimeException>sneakyThrow(throwable);
        }
    }

    /**
     * QQ mini-program share that switches apps: an empty appId uses QqShareHelper's default
     * constructor, a non-empty one builds the helper for that appId; videoType 3 tags the
     * ShareMessage as a mini-program so shareTypedMessage can tell it from the video shares, which
     * use 1 and 2.
     */
    static final boolean shareQqMiniAppInternal(Activity activity, String title, String desc, String appId, String orginId, String path, String actionUrl, String thumbUrl, int shareType, JoinPoint joinPoint) {
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }

        // The previous helper is simply dropped by reassignment here; only onDestory calls
        // onDestroy on it.
        if (qqShareHelper != null) {
            qqShareHelper = null;
        }
        if (TextUtils.isEmpty(appId)) {
            qqShareHelper = new QqShareHelper(activity);
        } else {
            qqShareHelper = new QqShareHelper(activity, appId);
        }
        qqShareHelper.setShareType(shareType);
        ShareMessage message = new ShareMessage();
        message.path = path;
        message.orginId = orginId;
        message.setTitle(title);
        message.setDesc(desc);
        message.setThumbUrl(thumbUrl);
        message.setUrl(actionUrl);
        message.videoType = 3;
        qqShareHelper.shareTypedMessage(message);

        // Taken after shareTypedMessage so getQqListener hands out the listener of the helper that
        // carried this share.
        qqListener = qqShareHelper.getUiListener();
        return true;
    }

    /**
     * 分享qq好友视频
     */
    public static boolean shareQqVideo(Activity activity, String vid, String clipId, String plId, String title, String desc, String thumbUrl, String url, int shareType, boolean isLongVideo) {
        // The shareType decides the broadcast channel on failure: 1 reports qzone, anything else
        // qq (see sendQqFailureBroadcast).
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }

        if (qqShareHelper != null){
            qqShareHelper = null;
        }
        qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.setShareType(shareType);

        ShareMessage message = new ShareMessage();
        message.setVid(vid);
        message.setClipId(clipId);
        message.setPlId(plId);
        message.setTitle(title);
        message.setDesc(desc);
        message.setThumbUrl(thumbUrl);
        message.setUrl(url);
        // Long videos are tagged 2 and short ones 1; the same mapping is used by shareWxVideo.
        if (isLongVideo) {
            message.videoType = 2;
        } else {
            message.videoType = 1;
        }
        qqShareHelper.shareTypedMessage(message);

        qqListener = qqShareHelper.getUiListener();
        return true;
    }

    //分享qq好友小程序
    public static boolean shareQqMiniAppBean(Activity activity, int shareType, String title, String desc, String actionUrl, String thumbUrl,@NonNull MiniBean bean) {
        // An invalid bean returns false before the install check, so no toast or failure broadcast
        // is sent for it.
        if (null == bean || !bean.checkValid()){
            return false;
        }
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }
        if (qqShareHelper != null) {
            qqShareHelper = null;
        }
        qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.setShareType(shareType);
        // Unlike shareQqMiniAppInternal, this always uses the default QqShareHelper constructor;
        // the bean's appId is not passed to QQ, only its orginId and path.
        qqShareHelper.shareMiniApp(title,desc, actionUrl, thumbUrl, bean.orginId, bean.path);
        qqListener = qqShareHelper.getUiListener();
        return true;
    }

    /**
     * 分享链接到QQ
     */
    public static boolean shareQqLink(Activity activity, String title, String desc, String thumbUrl, String url, int shareType) {
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }

        if (qqShareHelper != null){
            qqShareHelper = null;
        }
        qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.setShareType(shareType);

        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setThumbUrl(thumbUrl);
        message.setUrl(url);
        qqShareHelper.shareLink(message);

        qqListener = qqShareHelper.getUiListener();
        return true;
    }

    /**
     * 分享本地图片和链接到QQ
     */
    public static boolean shareQqLocalImage(Activity activity, String title, String desc, String imagePath, String url, int shareType) {
        // The install check comes before the path check, so with QQ missing a toast and broadcast
        // are sent even for an empty path, while an empty path with QQ present returns false
        // silently.
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }

        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        if (qqShareHelper != null){
            qqShareHelper = null;
        }
        qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.setShareType(shareType);

        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setImagePath(imagePath);
        message.setUrl(url);
        qqShareHelper.shareLocalImage(message);

        qqListener = qqShareHelper.getUiListener();
        return true;
    }

    /**
     * 分享图片到QQ
     */
    public static boolean shareQqImageFile(Activity activity, String imagePath, int shareType) {
        // Same order as shareQqLocalImage, but the message carries only the image path, with no
        // title, description or URL.
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        if (qqShareHelper != null){
            qqShareHelper = null;
        }
        qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.setShareType(shareType);

        ShareMessage message = new ShareMessage();
        message.setImagePath(imagePath);
        qqShareHelper.shareLocalImage(message);

        qqListener = qqShareHelper.getUiListener();
        return true;
    }

    /**
     * 分享网页到QQ
     */
    public static boolean shareQqWithThumb(Activity activity, String title, String desc, String thumbUrl, String url, int shareType) {
        if (!CommonUtil.isPkgInstalled(BaseApplication.getContext(), "com.tencent.mobileqq")) {
            // 如未安装QQ，给出提示
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            sendQqFailureBroadcast(shareType);
            return false;
        }
        // An empty thumbnail URL rejects the share, unlike shareQqLink, which passes the thumbnail
        // through even when empty.
        if (TextUtils.isEmpty(thumbUrl)) {
            return false;
        }
        if (qqShareHelper != null){
            qqShareHelper = null;
        }
        qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.setShareType(shareType);

        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setThumbUrl(thumbUrl);
        message.setUrl(url);
        qqShareHelper.shareWebpage(message);

        qqListener = qqShareHelper.getUiListener();
        return true;
    }


    /**
     * 分享本地图片到微信
     */
    public static boolean shareWxLocalImage(Context context, String imagePath) {
        // A null context returns false without a toast or broadcast.
        if (null == context) {
            return false;
        }
        context = context.getApplicationContext();
        // Created once and reused by every default WeChat share, so its setTimeline state is set
        // again by each method before it shares.
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }

        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendWxFailureBroadcast();
            return false;
        }

        ShareMessage message = new ShareMessage();
        message.setImagePath(imagePath);

        // BitmapFactory.decodeFile returns null for an unreadable path; then the message gets a
        // null bitmap and no thumbnail bytes, and the share still goes ahead.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        message.setBitmap(bmp);
        if (null != bmp && !bmp.isRecycled()) {
            message.setBytes(BitmapUtils.bmpToScaledByteArray(bmp, 100, false));
        }

        wxShareHelper.setTimeline(false);
        // The only WeChat method whose return value comes from the helper; the others return true
        // once the share call is made.
        return wxShareHelper.shareImage(message);
    }

    /**
     * 分享链接到微信
     */
    public static boolean shareWeixinLink(Context context, String title, String desc, Bitmap bmp, String url) {
        if (null == context) {
            return false;
        }
        context = context.getApplicationContext();
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }
        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendWxFailureBroadcast();
            return false;
        }

        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setUrl(url);
        message.setBitmap(bmp);
        // The thumbnail bytes come from BitmapUtils with 100 and false as arguments, not from
        // compressBitmapToPng's size-limited loop.
        if (null != bmp && !bmp.isRecycled()) {
            message.setBytes(BitmapUtils.bmpToScaledByteArray(bmp, 100, false));
        }

        wxShareHelper.setTimeline(false);
        wxShareHelper.shareLink(message);
        return true;
    }

    /**
     * 分享视频卡片到微信
     */
    public static boolean shareWxVideo(Context context, String vid, String clipId, String plId, String title, String desc, Bitmap bmp, String actionUrl, boolean isLongVideo) {
        if (null == context) {
            return false;
        }
        context = context.getApplicationContext();
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }
        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendWxFailureBroadcast();
            return false;
        }

        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setUrl(actionUrl);
        message.setVid(vid);
        message.setClipId(clipId);
        message.setPlId(plId);
        if (isLongVideo) {
            message.videoType = 2;
        } else {
            message.videoType = 1;
        }

        // Tries longest sides 500, 450 … 50 (ten attempts) and keeps the first PNG under 128 KB
        // (131072 bytes); if none fits, no bytes are set and the card goes out without a
        // thumbnail.
        if (null != bmp && !bmp.isRecycled()) {
            for (int size = 500; size > 0; size = size - 50) {
                byte[] data = compressBitmapToPng(bmp, size);
                if (null != data && data.length < 128 * 1024) {
                    message.setBytes(data);
                    break;
                }
            }
        }

        wxShareHelper.setTimeline(false);
        wxShareHelper.shareTypedMessage(message);
        return true;
    }


    /**
     * Same aspect wrapping as share2QQMiniApp, using share2WeixinMiniAppJoinPoint and a
     * WeixinMiniAppClosure.
     */
    @WithTryCatchRuntime
    public static boolean share2WeixinMiniApp(Context context, String title, String desc, String appId, String orginId, String path, String actionUrl, Bitmap bmp) {
        JoinPoint point = Factory.makeJP(share2WeixinMiniAppJoinPoint, null,null, new Object[]{context, title, desc, appId, orginId,path,actionUrl,bmp});
        LibTryCatchRuntimeAspect aspect =  LibTryCatchRuntimeAspect.aspectOf();

        Object[] args = new Object[]{context, title, desc, appId, orginId, path, actionUrl, bmp,point};
        try {
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new WeixinMiniAppClosure(args).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            // Whatever escapes the aspect (debug channels only) is rethrown unchanged.
            throw ImgoShare.<RuntimeException>sneakyThrow(throwable);
        }
    }

    /**
     * WeChat mini-program share; message.videoType 3 marks it as a mini-program for
     * shareTypedMessage, as in the QQ version.
     */
    static final boolean shareWxMiniAppInternal(Context context, String title, String desc, String appId, String orginId, String path, String actionUrl, Bitmap bmp, JoinPoint joinPoint) {
        if (null == context) {
            return false;
        }
        context = context.getApplicationContext();

        WeixinShareHelper helper = wxShareHelper;
        //是应用默认appId用默认的wxShareHelper
        if (!TextUtils.equals(ApkUtil.getMetaData("weixin.apk.key"), appId) && !TextUtils.isEmpty(appId)) {
            helper = new WeixinShareHelper(context, appId);
        } else {
            if (wxShareHelper == null) {
                wxShareHelper = new WeixinShareHelper(context);
            }
            helper = wxShareHelper;
        }

        // The install check runs on whichever helper was chosen, so a custom-appId share checks
        // through its own helper.
        if (!helper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendWxFailureBroadcast();
            return false;
        }

        ShareMessage message = new ShareMessage();
        message.orginId = orginId;
        message.path = path;
        message.setTitle(title);
        message.setUrl(actionUrl);
        message.setDesc(desc);
        message.videoType = 3;

        // Same 500-to-50 shrinking loop as shareWxVideo; a bitmap whose PNG never drops below 128
        // KB is shared without thumbnail bytes.
        if (null != bmp && !bmp.isRecycled()) {
            for (int size = 500; size > 0; size = size - 50) {
                byte[] data = compressBitmapToPng(bmp, size);
                if (null != data && data.length < 128 * 1024) {
                    message.setBytes(data);
                    break;
                }
            }
        }

        helper.setTimeline(false);
        helper.shareTypedMessage(message);
        return true;
    }

    //分享微信小程序
    public static boolean shareWxMiniAppBean(@NonNull Context context,  String title, String desc,  String actionUrl, Bitmap thumb,@NonNull MiniBean bean){
        // Returns false for a null context, a null bean or a bean that fails checkValid; there is
        // no WeChat install check in this method, so no toast or broadcast comes from it.
        if (null == context || null == bean || !bean.checkValid()) {
            return false;
        }
        context = context.getApplicationContext();

        WeixinShareHelper helper = wxShareHelper;

        if (!TextUtils.equals(ApkUtil.getMetaData("weixin.apk.key"), bean.appId) && !TextUtils.isEmpty(bean.appId)) {
            helper = new WeixinShareHelper(context, bean.appId);
        } else {
            if (wxShareHelper == null) {
                wxShareHelper = new WeixinShareHelper(context);
            }
            helper = wxShareHelper;
        }
        // Stays null when the thumbnail is missing, recycled or too large at every size, and is
        // passed to shareMiniApp as null.
        byte[] bytes = null;
        if (null != thumb && !thumb.isRecycled()) {
            for (int size = 500; size > 0; size = size - 50) {
                byte[] data = compressBitmapToPng(thumb, size);
                if (null != data && data.length < 128 * 1024) {
                    bytes = data;
                    break;
                }
            }
        }
        helper.setTimeline(false);
        helper.shareMiniApp(title, desc, actionUrl, bytes, bean.orginId, bean.path);
        return true;
    }

    /**
     * 尽可能的图片压缩成指定size以下
     *
     * @param length （指定的最长边）
     */
    public static byte[] compressBitmapToPng(Bitmap bmp, int length) {
        // Despite their names, w holds the bitmap height and h its width; every createScaledBitmap
        // call below passes h as the width and w as the height, so the axes stay consistent.
        // Example: a 1000-wide, 600-tall bitmap with length 500 gives w=600, h=1000; since 600 is
        // not greater than 1000, w becomes 600*500/1000=300 and h becomes 500, so the result is
        // 500 wide and 300 tall.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int w = bmp.getHeight();
        int h = bmp.getWidth();
        // First copy at the original size; the downscale below only happens when the longest side
        // exceeds length, so bitmaps already small enough are encoded at this size and repeated
        // calls with falling lengths give the same bytes until length drops under the longest
        // side.
        Bitmap real = Bitmap.createScaledBitmap(bmp, h, w, false);
        int target = Math.max(w, h);
        if (target > length) {
            if (w > h) {
                h = h * length / w;
                w = length;
            } else {
                w = w * length / h;
                h = length;
            }
            // Integer division rounds the shorter side down, and the longer side becomes exactly
            // length.
            real = Bitmap.createScaledBitmap(real, h, w, false);
        }


        // PNG is lossless, so Android ignores the quality value of 100; only the pixel size
        // changes the output length.
        real.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycles only the scaled copy; if createScaledBitmap handed back the caller's bitmap
        // itself, it is left alone so the caller can still use it.
        if (real != bmp) {
            BitmapUtils.recycle(real);
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 分享链接到微信朋友圈
     */
    public static boolean shareWxTimelineLink(Context context, String title, String desc, Bitmap bmp, String actionUrl) {
        // Timeline variant of shareWeixinLink: on failure it reports the moments channel instead
        // of wechat, and it sets the timeline flag to true before sharing. Unlike shareWeixinLink,
        // it does not attach the Bitmap itself to the message, only its scaled bytes.
        if (null == context) {
            return false;
        }
        context = context.getApplicationContext();
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }
        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendMomentsFailureBroadcast();
            return false;
        }

        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setUrl(actionUrl);

        if (null != bmp && !bmp.isRecycled()) {
            message.setBytes(BitmapUtils.bmpToScaledByteArray(bmp, 100, false));
        }

        wxShareHelper.setTimeline(true);
        wxShareHelper.shareLink(message);
        return true;
    }

    /**
     * 微信分享网页
     */
    public static boolean shareWxWebpage(Context context, String title, String desc, Bitmap bmp, String actionUrl) {
        if (null == context) {
            return false;
        }

        context = context.getApplicationContext();
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }

        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendWxFailureBroadcast();
            return false;
        }

        // Uses WebpageShareMessage with an action URL instead of ShareMessage, and is sent through
        // shareWebpage rather than shareLink.
        WebpageShareMessage message = new WebpageShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setActionUrl(actionUrl);
        if (null != bmp && !bmp.isRecycled()) {
            message.setBytes(BitmapUtils.bmpToScaledByteArray(bmp, 100, false));
        }

        wxShareHelper.setTimeline(false);
        wxShareHelper.shareWebpage(message);
        return true;
    }

    /**
     * 微信分享网页到朋友圈
     */
    public static boolean shareWxTimelineWebpage(Context context, String title, String desc, Bitmap bmp, String actionUrl) {
        if (null == context) {
            return false;
        }

        context = context.getApplicationContext();
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }

        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            sendMomentsFailureBroadcast();
            return false;
        }

        WebpageShareMessage message = new WebpageShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setActionUrl(actionUrl);
        if (null != bmp && !bmp.isRecycled()) {
            message.setBytes(BitmapUtils.bmpToScaledByteArray(bmp, 100, false));
        }

        wxShareHelper.setTimeline(true);
        wxShareHelper.shareWebpage(message);
        return true;
    }

    /**
     * The timeline argument both selects the failure channel (moments or wechat) and is handed to
     * setTimeline; the bitmap goes to shareBitmap as given, without a null or recycled check here.
     */
    public static boolean shareWxImage(Context context, Bitmap thumb, boolean timeline) {
        if (null == context) {
            return false;
        }
        context = context.getApplicationContext();
        if (wxShareHelper == null) {
            wxShareHelper = new WeixinShareHelper(context);
        }
        if (!wxShareHelper.isWXAppInstalled()) {
            // 未安装微信，给出提示
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            if (timeline) {
                sendMomentsFailureBroadcast();
            } else {
                sendWxFailureBroadcast();
            }
            return false;
        }

        wxShareHelper.setTimeline(timeline);
        wxShareHelper.shareBitmap(thumb);
        return true;
    }

    /**
     * 分享微博
     */
    public static boolean shareWeibo(Fragment fragment, String text,String title, String url, Bitmap thumb) {
        // Delegates entirely to WeiboShareManager, which init prepares; its result is returned
        // unchanged.
        return WeiboShareManager.getInstance().share(fragment,text, title, url, thumb);
    }

    /**
     * Appends a channel tag and the dataCollect value as query parameters, starting with "?" when
     * the URL has none and "&" otherwise. Example: "/v/1" for weibo with dc "7" becomes
     * "/v/1?f=wb&dc=7", and "/v/1?a=2" for qq becomes "/v/1?a=2&f=qq&dc=7". Twitter and Facebook
     * get only dc, and unlisted channels are returned as is.
     */
    public static String appendShareTrackParams(String from, String url, String dataCollect) {
        if (!TextUtils.isEmpty(url)) {
            // A Java switch on a null String throws NullPointerException, so from must be non-null
            // whenever url is non-empty; a null dataCollect is appended as the text "null".
            switch (from) {
                case SHARE_CHANNEL_WEIXIN_FRIENDS:
                    if (!url.contains("?")) {
                        url += "?f=wxq&dc=" + dataCollect;
                    } else {
                        url += "&f=wxq&dc=" + dataCollect;
                    }
                    break;
                case SHARE_CHANNEL_WEIXIN:
                    if (!url.contains("?")) {
                        url += "?f=wxf&dc=" + dataCollect;
                    } else {
                        url += "&f=wxf&dc=" + dataCollect;
                    }
                    break;
                case SHARE_CHANNEL_QZONE:
                    if (!url.contains("?")) {
                        url += "?f=qz&dc=" + dataCollect;
                    } else {
                        url += "&f=qz&dc=" + dataCollect;
                    }
                    break;
                case SHARE_CHANNEL_QQ:
                    if (!url.contains("?")) {
                        url += "?f=qq&dc=" + dataCollect;
                    } else {
                        url += "&f=qq&dc=" + dataCollect;
                    }
                    break;
                case SHARE_CHANNEL_WEIBO:
                    if (!url.contains("?")) {
                        url += "?f=wb&dc=" + dataCollect;
                    } else {
                        url += "&f=wb&dc=" + dataCollect;
                    }
                    break;
                case SHARE_CHANNEL_TWITTER:
                case SHARE_CHANNEL_FACEBOOK:
                    if (!url.contains("?")) {
                        url += "?dc=" + dataCollect;
                    } else {
                        url += "&dc=" + dataCollect;
                    }
                    break;
            }
        }
        return url;
    }

    public final static String EXTRA_MGTV_SHARE_ACTION = "com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION";
    public static final String EXTRA_MGTV_SHARE_CHANNEL = "extra_mgtv_share_channel";
    public static final String EXTRA_MGTV_SHARE_RESULT = "extra_mgtv_share_result";

    /**
     * Sends a broadcast with the share action, channel and result code; if BaseApplication has no
     * context, the broadcast is skipped silently.
     */
    private static void sendShareBroadcast(String channel, int result) {
        Context context = BaseApplication.getContext();
        if(null != context ){
            Intent broadcast = new Intent(EXTRA_MGTV_SHARE_ACTION);
            broadcast.putExtra(EXTRA_MGTV_SHARE_CHANNEL,channel);
            broadcast.putExtra(EXTRA_MGTV_SHARE_RESULT,result);
            context.sendBroadcast(broadcast);
        }
    }

    private static void sendQqFailureBroadcast(int shareType) {
        String platform = SHARE_CHANNEL_QQ;
        // shareType 1 is the only value reported as qzone; every other value counts as a plain qq
        // failure.
        if(shareType == 1) {
            platform = SHARE_CHANNEL_QZONE;
        } else {
            platform = SHARE_CHANNEL_QQ;
        }
        sendShareBroadcast(platform, SHARE_RESULT_FAILED);
    }

    private static void sendWxFailureBroadcast() {
        sendShareBroadcast(SHARE_CHANNEL_WEIXIN, SHARE_RESULT_FAILED);
    }
    private static void sendMomentsFailureBroadcast() {
        sendShareBroadcast(SHARE_CHANNEL_WEIXIN_FRIENDS, SHARE_RESULT_FAILED);
    }

    public final static String TWITTER_UPLOAD_SUCCESS_ACTION = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public final static String TWITTER_UPLOAD_FAILURE_ACTION = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public final static String TWITTER_COMPOSE_CANCEL_ACTION = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";


    private static JoinPoint.StaticPart share2QqMiniAppJoinPoint ;

    private static JoinPoint.StaticPart share2WeixinMiniAppJoinPoint ;

    static{
            initJoinPoints();
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("ImgoShare.java", ImgoShare.class);

        // The signature strings give the declaring class, parameter types and parameter names, and
        // must match the wrapped method's declaration for the aspect's JoinPoint to describe it
        // correctly.
        share2QqMiniAppJoinPoint =factory.makeSJP("method-execution", factory.makeMethodSig("9", "share2QQMiniApp", "com.cyvenor.share.core.ImgoShare", "android.app.Activity:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:int", "activity:title:desc:appId:orginId:path:actionUrl:thumbUrl:shareType", "", "boolean"), 128);
        share2WeixinMiniAppJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "share2WeixinMiniApp", "com.cyvenor.share.core.ImgoShare", "android.content.Context:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:android.graphics.Bitmap", "context:title:desc:appId:orginId:path:actionUrl:thumb", "", "boolean"), 504);
    }

    /**
     * Calls onDestroy on the QQ helper and clears it, so the next QQ share builds a fresh one;
     * qqListener is not reset and still returns the last listener.
     */
    public static void onDestory() {
        if (qqShareHelper != null) {
            qqShareHelper.onDestroy();
            qqShareHelper = null;
        }
    }

    /**
     * The unchecked cast to T does nothing at run time because of erasure, so the original
     * Throwable, even a checked one, propagates unchanged; because T is inferred as
     * RuntimeException at the call site, callers need no throws clause. The RuntimeException
     * return type lets callers write throw, so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
