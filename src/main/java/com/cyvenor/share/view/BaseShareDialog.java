/*
 * Fragment base for a share sheet that turns one ShareInfo into a row of channel buttons and
 * carries out the channel the user taps. setShareInfo fills shareTypeList (and per-channel
 * overrides in shareInfoMap), buildShareItems turns those codes into icon-and-label items, and
 * handleItemClick sends a tapped item to the matching share, copy, SMS, save or report action.
 * Each share method first swaps the shared shareInfo field for its channel's override when one
 * exists, adds tracking query parameters to the link, loads a cover or screenshot bitmap where the
 * target needs one, and hands off to ImgoShare. For cover images that fail to load, the launcher
 * icon stands in. The host hears about results only through ShareListener, and onAttach reports
 * whatever info is set at that moment, so info and listener belong before attachment and
 * buildShareItems after it.
 */
package com.cyvenor.share.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.share.R;
import com.cyvenor.share.ShareManager;
import com.cyvenor.share.util.MediaStoreHelper;
import com.cyvenor.share.bean.JsDirectShareInfo;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.bean.ShareItem;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.share.report.ReportHelper;
import com.cyvenor.share.report.VideoReportDialog;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.permission.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaseShareDialog extends Fragment {
    /**
     * Request code given to ActivityCompat.requestPermissions by checkAndRequestStoragePermission.
     * The grant result goes to the host activity's permission callback, not back into this class,
     * so a save attempt that started the request does nothing and has to be repeated.
     */
    public static final int REQUEST_PERMISSION_CODE_SCREEN_SHOT = 19;

    /**
     * Channel codes: the values setShareInfo reads from ShareInfo.typeList and otherTypeList, that
     * buildShareItems maps to ShareItem entries and that handleItemClick switches on. They are not
     * contiguous (10 is absent and 141 follows 14), so compare them against these constants rather
     * than use them as indexes.
     */
    public static final int TYPE_MOMENTS = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_WEIBO = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_COPY_LINK = 5; //复制链接
    public static final int TYPE_UNINTERESTED = 6; //不感兴趣
    public static final int TYPE_FACEBOOK = 7; //Facebook分享
    public static final int TYPE_TWITTER = 8; //Twitter分享
    public static final int TYPE_RESERVED_9 = 9;
    public static final int TYPE_SMS = 11; //短信分享
    public static final int TYPE_FANTUAN = 12; //分享到粉团
    public static final int TYPE_RESERVED_13 = 13;
    public static final int TYPE_SAVE_TO_ALBUM = 14;//保存到相册
    /**
     * buildShareItems has no case for this code. Only handleItemClick recognises it: it saves
     * without calling finishActivity and returns before onShareChannelSelected is reported.
     */
    public static final int TYPE_SAVE_TO_ALBUM_NO_BACK = 141;//保存到相册，不关闭分享弹框
    public static final int TYPE_RESERVED_201 = 201;
    public static final int TYPE_RESERVED_202 = 202;
    public static final int TYPE_COMMENT = 15;
    public static final int TYPE_COMMENT_REPORT = 16;
    public static final int TYPE_COMMENT_DELETE = 17;
    public static final int TYPE_REPORT = 18;
    public static final int TYPE_DOWNLOAD = 19;
    public static final int TYPE_DOWNLOAD_SELECTED = 20;
    public static final int TYPE_DOWNLOADING = 21;
    public static final int TYPE_DOWNLOAD_FORBID = 22;

    public ShareItemAdapter shareItemAdapter;
    public ShareItemAdapter otherShareItemAdapter;
    /**
     * Set only in onAttach from the attaching context, so it is null until the fragment is
     * attached.
     */
    public Activity mActivity;
    /**
     * The info every action works from. Channel methods overwrite this field with their
     * shareInfoMap entry, so after a click it can hold a per-channel object rather than the one
     * setShareInfo received.
     */
    public ShareInfo shareInfo;
    /**
     * Copied from shareInfo in setShareInfo. isShortVideo decides between the to= tracking
     * parameter and the f=/dc= pair in every link builder. The other flags choose between video,
     * image-only and webpage payloads.
     */
    public boolean isShortVideo;
    public boolean isVideoShare;
    public boolean isOnlyImage;
    public boolean isWebShare;
    /**
     * Preference switches read in setShareInfo. Only a stored value of exactly "1" turns on the
     * video mini program path for WeChat or for QQ/Qzone; any other value, or an absent key
     * (default "0"), leaves it off.
     */
    public boolean wxVideoShareEnabled;
    public boolean qqVideoShareEnabled;
    /**
     * Per-content permissions from ShareInfo. Before the video mini program path is taken, each
     * must be true together with the matching preference switch and isVideoShare.
     */
    public boolean allowShareToQQMiniApp;
    public boolean wxMiniAppAllowed;
    public ShareListener shareListener;
    /**
     * Channel codes for the main row and the secondary row, in display order. buildShareItems
     * turns them into shareItems and otherShareItems, keeping that order.
     */
    public List<Integer> shareTypeList = new ArrayList<>();
    public List<Integer> otherShareTypeList = new ArrayList<>();
    public List<ShareItem> shareItems = new ArrayList<>();
    public List<ShareItem> otherShareItems = new ArrayList<>();
    public int fantuanShareType;
    /**
     * Per-channel overrides keyed by channel code, filled only from newShare.customInfo. Each
     * channel method looks up its own code here and uses the whole shareInfo when there is no
     * entry.
     */
    public Map<Integer, ShareInfo> shareInfoMap = new HashMap<>();
    /**
     * setShareInfo asks it to prepare reasons whenever it meets TYPE_REPORT. report() reads those
     * reasons and sends the chosen one through it.
     */
    public ReportHelper reportHelper = new ReportHelper();
    /**
     * When true and shareInfo.mScreenshot is present, saving uses the screenshot's url and the QQ,
     * Qzone, WeChat, Moments and Weibo paths use its path, in place of the cover image.
     */
    public boolean isScreenShot;

    /**
     * Needs an Activity as context, since the cast throws otherwise. The listener is told about
     * the info current at attach time, so setShareListener and setShareInfo must run before the
     * fragment is added for this notification to reach the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        if (shareListener != null) {
            shareListener.onShareInfoChanged(shareInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds one icon-and-label item per recognised code, in list order, and skips any other code,
     * such as TYPE_SAVE_TO_ALBUM_NO_BACK or the reserved values. Neither output list is cleared
     * here, so calling it again adds the same items a second time. getResources() needs the
     * fragment attached. Example: shareTypeList [1, 2, 99] yields a WeChat item then a Weibo item,
     * and 99 is skipped.
     */
    public void buildShareItems() {
        for (int shareType : shareTypeList) {
            switch (shareType) {
                case TYPE_MOMENTS:
                    shareItems.add(new ShareItem(TYPE_MOMENTS, R.drawable.icon_player_share_moments, getResources().getString(R.string.share_friends)));
                    break;
                case TYPE_WECHAT:
                    shareItems.add(new ShareItem(TYPE_WECHAT, R.drawable.icon_player_share_wechat, getResources().getString(R.string.share_wechat)));
                    break;
                case TYPE_WEIBO:
                    shareItems.add(new ShareItem(TYPE_WEIBO, R.drawable.icon_player_share_weibo, getResources().getString(R.string.share_weibo)));
                    break;
                case TYPE_QQ:
                    shareItems.add(new ShareItem(TYPE_QQ, R.drawable.icon_player_share_qq, getResources().getString(R.string.share_qq)));
                    break;
                case TYPE_QZONE:
                    shareItems.add(new ShareItem(TYPE_QZONE, R.drawable.icon_player_share_qzone, getResources().getString(R.string.share_qzone)));
                    break;
                case TYPE_COPY_LINK:
                    shareItems.add(new ShareItem(TYPE_COPY_LINK, R.drawable.icon_player_share_copy_link, getResources().getString(R.string.share_copy_link)));
                    break;
                case TYPE_UNINTERESTED:
                    shareItems.add(new ShareItem(TYPE_UNINTERESTED, R.drawable.icon_player_share_uninterested, getResources().getString(R.string.share_diss)));
                    break;
                case TYPE_TWITTER:
                    shareItems.add(new ShareItem(TYPE_TWITTER, R.drawable.icon_player_share_twitter, getResources().getString(R.string.share_twitter)));
                    break;
                case TYPE_SMS:
                    shareItems.add(new ShareItem(TYPE_SMS, R.drawable.icon_player_share_sms, getResources().getString(R.string.share_sms)));
                    break;
                case TYPE_FACEBOOK:
                    shareItems.add(new ShareItem(TYPE_FACEBOOK, R.drawable.icon_player_share_facebook, getResources().getString(R.string.share_facebook)));
                    break;
                case TYPE_FANTUAN:
                    shareItems.add(new ShareItem(TYPE_FANTUAN, R.drawable.icon_player_share_fantuan, getResources().getString(R.string.share_fantuan)));
                    break;
                case TYPE_SAVE_TO_ALBUM:
                    shareItems.add(new ShareItem(TYPE_SAVE_TO_ALBUM, R.drawable.icon_player_share_album, getResources().getString(R.string.share_save_to_alumb)));
                    break;
                case TYPE_COMMENT:
                    shareItems.add(new ShareItem(TYPE_COMMENT, R.drawable.icon_player_share_comment, getResources().getString(R.string.share_comment)));
                    break;
                case TYPE_COMMENT_REPORT:
                    shareItems.add(new ShareItem(TYPE_COMMENT_REPORT, R.drawable.icon_player_share_comment_report, getResources().getString(R.string.share_comment_report)));
                    break;
                case TYPE_COMMENT_DELETE:
                    shareItems.add(new ShareItem(TYPE_COMMENT_DELETE, R.drawable.icon_player_share_comment_delete, getResources().getString(R.string.share_comment_delete)));
                    break;
                // TYPE_REPORT uses the comment-report icon and label, so the two codes look the
                // same in the sheet and differ only in what handleItemClick does with them.
                case TYPE_REPORT:
                    shareItems.add(new ShareItem(TYPE_REPORT, R.drawable.icon_player_share_comment_report, getResources().getString(R.string.share_comment_report)));
                    break;
                case TYPE_DOWNLOAD:
                    shareItems.add(new ShareItem(TYPE_DOWNLOAD, R.drawable.icon_immersive_share_download, getResources().getString(R.string.share_download_normal)));
                    break;
                case TYPE_DOWNLOAD_SELECTED:
                    shareItems.add(new ShareItem(TYPE_DOWNLOAD_SELECTED, R.drawable.icon_immersive_share_download_selected, getResources().getString(R.string.share_download_selected)));
                    break;
                case TYPE_DOWNLOADING:
                    shareItems.add(new ShareItem(TYPE_DOWNLOADING, R.drawable.icon_immersive_share_downloading, getResources().getString(R.string.share_downloading)));
                    break;
                case TYPE_DOWNLOAD_FORBID:
                    shareItems.add(new ShareItem(TYPE_DOWNLOAD_FORBID, R.drawable.icon_immersive_share_download_forbid, getResources().getString(R.string.share_download_forbid)));
                    break;
                default:
                    break;
            }
        }
        // Same mapping for the secondary row. A change to a case above has to be repeated here, or
        // the two rows will show different icons for the same code.
        for (int shareType : otherShareTypeList) {
            switch (shareType) {
                case TYPE_MOMENTS:
                    otherShareItems.add(new ShareItem(TYPE_MOMENTS, R.drawable.icon_player_share_moments, getResources().getString(R.string.share_friends)));
                    break;
                case TYPE_WECHAT:
                    otherShareItems.add(new ShareItem(TYPE_WECHAT, R.drawable.icon_player_share_wechat, getResources().getString(R.string.share_wechat)));
                    break;
                case TYPE_WEIBO:
                    otherShareItems.add(new ShareItem(TYPE_WEIBO, R.drawable.icon_player_share_weibo, getResources().getString(R.string.share_weibo)));
                    break;
                case TYPE_QQ:
                    otherShareItems.add(new ShareItem(TYPE_QQ, R.drawable.icon_player_share_qq, getResources().getString(R.string.share_qq)));
                    break;
                case TYPE_QZONE:
                    otherShareItems.add(new ShareItem(TYPE_QZONE, R.drawable.icon_player_share_qzone, getResources().getString(R.string.share_qzone)));
                    break;
                case TYPE_COPY_LINK:
                    otherShareItems.add(new ShareItem(TYPE_COPY_LINK, R.drawable.icon_player_share_copy_link, getResources().getString(R.string.share_copy_link)));
                    break;
                case TYPE_UNINTERESTED:
                    otherShareItems.add(new ShareItem(TYPE_UNINTERESTED, R.drawable.icon_player_share_uninterested, getResources().getString(R.string.share_diss)));
                    break;
                case TYPE_TWITTER:
                    otherShareItems.add(new ShareItem(TYPE_TWITTER, R.drawable.icon_player_share_twitter, getResources().getString(R.string.share_twitter)));
                    break;
                case TYPE_SMS:
                    otherShareItems.add(new ShareItem(TYPE_SMS, R.drawable.icon_player_share_sms, getResources().getString(R.string.share_sms)));
                    break;
                case TYPE_FACEBOOK:
                    otherShareItems.add(new ShareItem(TYPE_FACEBOOK, R.drawable.icon_player_share_facebook, getResources().getString(R.string.share_facebook)));
                    break;
                case TYPE_FANTUAN:
                    otherShareItems.add(new ShareItem(TYPE_FANTUAN, R.drawable.icon_player_share_fantuan, getResources().getString(R.string.share_fantuan)));
                    break;
                case TYPE_SAVE_TO_ALBUM:
                    otherShareItems.add(new ShareItem(TYPE_SAVE_TO_ALBUM, R.drawable.icon_player_share_album, getResources().getString(R.string.share_save_to_alumb)));
                    break;
                case TYPE_COMMENT:
                    otherShareItems.add(new ShareItem(TYPE_COMMENT, R.drawable.icon_player_share_comment, getResources().getString(R.string.share_comment)));
                    break;
                case TYPE_COMMENT_REPORT:
                    otherShareItems.add(new ShareItem(TYPE_COMMENT_REPORT, R.drawable.icon_player_share_comment_report, getResources().getString(R.string.share_comment_report)));
                    break;
                case TYPE_COMMENT_DELETE:
                    otherShareItems.add(new ShareItem(TYPE_COMMENT_DELETE, R.drawable.icon_player_share_comment_delete, getResources().getString(R.string.share_comment_delete)));
                    break;
                case TYPE_REPORT:
                    otherShareItems.add(new ShareItem(TYPE_REPORT, R.drawable.icon_player_share_comment_report, getResources().getString(R.string.share_comment_report)));
                    break;
                case TYPE_DOWNLOAD:
                    otherShareItems.add(new ShareItem(TYPE_DOWNLOAD, R.drawable.icon_immersive_share_download, getResources().getString(R.string.share_download_normal)));
                    break;
                case TYPE_DOWNLOAD_SELECTED:
                    otherShareItems.add(new ShareItem(TYPE_DOWNLOAD_SELECTED, R.drawable.icon_immersive_share_download_selected, getResources().getString(R.string.share_download_selected)));
                    break;
                case TYPE_DOWNLOADING:
                    otherShareItems.add(new ShareItem(TYPE_DOWNLOADING, R.drawable.icon_immersive_share_downloading, getResources().getString(R.string.share_downloading)));
                    break;
                case TYPE_DOWNLOAD_FORBID:
                    otherShareItems.add(new ShareItem(TYPE_DOWNLOAD_FORBID, R.drawable.icon_immersive_share_download_forbid, getResources().getString(R.string.share_download_forbid)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches on the item's code, then reports the code and shareInfo through
     * onShareChannelSelected. The channel methods may have replaced shareInfo with a shareInfoMap
     * entry by then, so the listener gets the channel-specific info. Channels that load an image
     * return before the share happens, so this report comes before the actual hand-off.
     */
    public void handleItemClick(ShareItem shareItem) {
        switch (shareItem.type) {
            case TYPE_TWITTER:
                share2Twitter();
                break;
            case TYPE_FACEBOOK:
                share2Facebook();
                break;
            case TYPE_MOMENTS:
                share2Moments();
                break;
            case TYPE_WECHAT:
                share2Wechat();
                break;
            case TYPE_WEIBO:
                share2Weibo();
                break;
            case TYPE_QQ:
                share2QQ();
                break;
            case TYPE_QZONE:
                share2Qzone();
                break;
            case TYPE_COPY_LINK:
                copyLink();
                break;
            case TYPE_UNINTERESTED:
                uninterested();
                break;
            case TYPE_SMS:
                shareBySms();
                break;
            // Returns instead of breaking, so for this code the listener receives neither
            // finishActivity nor onShareChannelSelected.
            case TYPE_SAVE_TO_ALBUM_NO_BACK:
                saveToAlbum(false);
                return;
            case TYPE_SAVE_TO_ALBUM:
                saveToAlbum();
                break;
            // This class does no work for these codes. It asks the host to finish, and the
            // onShareChannelSelected call below tells the host which code was chosen.
            case TYPE_COMMENT:
            case TYPE_COMMENT_REPORT:
            case TYPE_COMMENT_DELETE:
            case TYPE_DOWNLOAD:
            case TYPE_DOWNLOAD_SELECTED:
            case TYPE_DOWNLOADING:
            case TYPE_DOWNLOAD_FORBID:
                if (shareListener != null) {
                    shareListener.finishActivity();
                }
                break;
            // finishActivity runs as soon as report() returns, whichever of its outcomes took
            // place: dialog, toast or login request.
            case TYPE_REPORT:
                report();
                if (shareListener != null) {
                    shareListener.finishActivity();
                }
                break;
            default:
                break;
        }
        if (shareListener != null) {
            shareListener.onShareChannelSelected(shareItem.type, shareInfo);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Rebuilds shareTypeList and shareInfoMap from the given info. A null info leaves both empty
     * and keeps the flag values from the previous call. otherShareTypeList is not cleared here;
     * codes are only added to it in the branch without customInfo.
     */
    public void setShareInfo(ShareInfo info) {
        shareInfo = info;
        shareTypeList.clear();
        shareInfoMap.clear();
        if (shareInfo != null) {
            isShortVideo = shareInfo.isShortVideo;
            wxMiniAppAllowed = shareInfo.allowShareToWXMiniApp;
            allowShareToQQMiniApp = shareInfo.allowShareToQQMiniApp;
            isVideoShare = shareInfo.isVideoShare;
            isOnlyImage = shareInfo.isOnlyImage;
            isWebShare = shareInfo.isWebShare;
            isScreenShot = shareInfo.isScreenShot;
            // Read on every call, so a change to these preferences takes effect the next time info
            // is set.
            final String wxEnabledStr = PreferencesUtil.getString("share_wx_video", "0");
            final String qqEnabledStr = PreferencesUtil.getString("share_qq_video", "0");
            wxVideoShareEnabled = wxEnabledStr.equals("1");
            qqVideoShareEnabled = qqEnabledStr.equals("1");
            // The two sources never mix. When newShare.customInfo exists, only its non-null
            // platform entries become channels, each with its own ShareInfo built from that
            // entry's img, title, url and desc, and typeList and otherTypeList are ignored. The
            // order of these checks fixes the channel order: Facebook, Twitter, Moments, WeChat,
            // Weibo, QQ, Qzone, SMS, then TYPE_FANTUAN.
            if (shareInfo.newShare != null && shareInfo.newShare.customInfo != null) {
                if (shareInfo.newShare.customInfo.facebook != null) {
                    shareTypeList.add(TYPE_FACEBOOK);
                    shareInfoMap.put(TYPE_FACEBOOK, new ShareInfo(shareInfo.newShare.customInfo.facebook.img, shareInfo.newShare.customInfo.facebook.title,
                            shareInfo.newShare.customInfo.facebook.url, shareInfo.newShare.customInfo.facebook.desc));
                }
                if (shareInfo.newShare.customInfo.twitter != null) {
                    shareTypeList.add(TYPE_TWITTER);
                    shareInfoMap.put(TYPE_TWITTER, new ShareInfo(shareInfo.newShare.customInfo.twitter.img, shareInfo.newShare.customInfo.twitter.title,
                            shareInfo.newShare.customInfo.twitter.url, shareInfo.newShare.customInfo.twitter.desc));
                }
                if (shareInfo.newShare.customInfo.moments != null) {
                    shareTypeList.add(TYPE_MOMENTS);
                    shareInfoMap.put(TYPE_MOMENTS, new ShareInfo(shareInfo.newShare.customInfo.moments.img, shareInfo.newShare.customInfo.moments.title,
                            shareInfo.newShare.customInfo.moments.url, shareInfo.newShare.customInfo.moments.desc));
                }
                if (shareInfo.newShare.customInfo.wechat != null) {
                    shareTypeList.add(TYPE_WECHAT);
                    shareInfoMap.put(TYPE_WECHAT, new ShareInfo(shareInfo.newShare.customInfo.wechat.img, shareInfo.newShare.customInfo.wechat.title,
                            shareInfo.newShare.customInfo.wechat.url, shareInfo.newShare.customInfo.wechat.desc));
                }
                if (shareInfo.newShare.customInfo.weibo != null) {
                    shareTypeList.add(TYPE_WEIBO);
                    shareInfoMap.put(TYPE_WEIBO, new ShareInfo(shareInfo.newShare.customInfo.weibo.img, shareInfo.newShare.customInfo.weibo.title,
                            shareInfo.newShare.customInfo.weibo.url, shareInfo.newShare.customInfo.weibo.desc));
                }
                if (shareInfo.newShare.customInfo.qq != null) {
                    shareTypeList.add(TYPE_QQ);
                    shareInfoMap.put(TYPE_QQ, new ShareInfo(shareInfo.newShare.customInfo.qq.img, shareInfo.newShare.customInfo.qq.title,
                            shareInfo.newShare.customInfo.qq.url, shareInfo.newShare.customInfo.qq.desc));
                }
                if (shareInfo.newShare.customInfo.qzone != null) {
                    shareTypeList.add(TYPE_QZONE);
                    shareInfoMap.put(TYPE_QZONE, new ShareInfo(shareInfo.newShare.customInfo.qzone.img, shareInfo.newShare.customInfo.qzone.title,
                            shareInfo.newShare.customInfo.qzone.url, shareInfo.newShare.customInfo.qzone.desc));
                }
                if (shareInfo.newShare.customInfo.sms != null) {
                    shareTypeList.add(TYPE_SMS);
                    shareInfoMap.put(TYPE_SMS, new ShareInfo(shareInfo.newShare.customInfo.sms.img, shareInfo.newShare.customInfo.sms.title,
                            shareInfo.newShare.customInfo.sms.url, shareInfo.newShare.customInfo.sms.desc));
                }
                if (shareInfo.newShare.customInfo.fantuan != null) {
                    fantuanShareType = TYPE_FACEBOOK;
                    shareTypeList.add(TYPE_FANTUAN);
                    shareInfoMap.put(TYPE_FANTUAN, new ShareInfo(shareInfo.newShare.customInfo.fantuan.img, shareInfo.newShare.customInfo.fantuan.title,
                            shareInfo.newShare.customInfo.fantuan.url, shareInfo.newShare.customInfo.fantuan.desc));
                }
            } else {
                // Defaults apply only when no list is given (null or empty) and a title exists.
                // Example: typeList null with a title gives Moments, WeChat, Weibo, QQ, Qzone when
                // isAbroad() is false, and Facebook, Twitter, QQ, WeChat, Weibo when it is true.
                // With an empty title as well, there are no main channels. This branch adds
                // nothing to shareInfoMap.
                if ((shareInfo.typeList == null || shareInfo.typeList.length == 0) && !TextUtils.isEmpty(shareInfo.title)) {
                    if (AreaManager.getInstance().isAbroad()) {
                        shareTypeList.add(TYPE_FACEBOOK);
                        shareTypeList.add(TYPE_TWITTER);
                        shareTypeList.add(TYPE_QQ);
                        shareTypeList.add(TYPE_WECHAT);
                        shareTypeList.add(TYPE_WEIBO);
                    } else {
                        shareTypeList.add(TYPE_MOMENTS);
                        shareTypeList.add(TYPE_WECHAT);
                        shareTypeList.add(TYPE_WEIBO);
                        shareTypeList.add(TYPE_QQ);
                        shareTypeList.add(TYPE_QZONE);
                    }
                } else if (shareInfo.typeList != null) {
                    // An explicit list is copied as given, including duplicates and codes that
                    // buildShareItems skips. Each TYPE_REPORT occurrence calls prepareReasons, so
                    // reasons are requested before the user can tap report.
                    for (int i = 0; i < shareInfo.typeList.length; i++) {
                        shareTypeList.add(shareInfo.typeList[i]);
                        if (shareInfo.typeList[i] == TYPE_REPORT && reportHelper != null) {
                            reportHelper.prepareReasons();
                        }
                    }
                }
                // Secondary-row codes get the same handling, including report reason preparation,
                // whatever the main list held.
                if (shareInfo.otherTypeList != null) {
                    for (int j = 0; j < shareInfo.otherTypeList.length; j++) {
                        otherShareTypeList.add(shareInfo.otherTypeList[j]);
                        if (shareInfo.otherTypeList[j] == TYPE_REPORT && reportHelper != null) {
                            reportHelper.prepareReasons();
                        }
                    }
                }
            }
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Needs a logged-in session; without one it asks ShareManager to start login and shows
     * nothing. With no prepared reasons it shows a failure toast instead of the dialog. The dialog
     * appears only when mActivity is a FragmentActivity that is neither destroyed nor finishing;
     * otherwise nothing is shown and no toast appears.
     */
    @WithTryCatchRuntime
    public void report() {
        if (SessionManager.isUserLogined()) {
            if (reportHelper != null && !ListUtils.isEmpty(reportHelper.getReasons())) {
                VideoReportDialog reportDialog = new VideoReportDialog();
                reportDialog.setReportListener(new VideoReportDialog.ReportListener() {
                    // Reads vid and fstlvlId from shareInfo when the user picks a reason, not when
                    // the dialog was built, so a later change to shareInfo changes what is
                    // reported.
                    @Override
                    public void report(int reason) {
                        if (reportHelper != null) {
                            reportHelper.reportVideo(shareInfo.vid, shareInfo.fstlvlId, reason);
                        }
                    }
                });
                reportDialog.setReasons(reportHelper.getReasons());
                if (mActivity instanceof FragmentActivity && !((FragmentActivity) mActivity).isDestroyed()
                        && !((FragmentActivity) mActivity).isFinishing()) {
                    reportDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "reprotDialog");
                }
            } else {
                ToastUtil.showToastShort(R.string.report_reason_failed);
            }
        } else {
            ShareManager.getInstance().login(0);
        }
    }

    /**
     * Opens the SMS composer through an smsto: intent with no recipient, then asks the host to
     * finish at once without waiting for the composer.
     */
    public void shareBySms() {
        if (shareInfoMap.containsKey(TYPE_SMS)) {
            shareInfo = shareInfoMap.get(TYPE_SMS);
        }
        Uri smsUri = Uri.parse("smsto:");
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        // The body joins desc, a colon, title and url with no spaces: desc "D", title "T" and url
        // "U" give "D:TU".
        shareIntent.putExtra("sms_body", shareInfo.desc + ":" + shareInfo.title + shareInfo.url);
        mActivity.startActivity(shareIntent);
        if (shareListener != null) {
            shareListener.finishActivity();
        }
    }

    /**
     * Used for TYPE_SAVE_TO_ALBUM: saves, then calls finishActivity.
     */
    @WithTryCatchRuntime
    private void saveToAlbum() {
        saveToAlbum(true);
    }

    /**
     * Does anything only if storage permission is already granted. Otherwise
     * checkAndRequestStoragePermission starts the request, and this call ends with no toast and no
     * finish. The source file is the screenshot url in screenshot mode, or the GIF url when isGif.
     * The target name comes from a string resource filled with the current time. needback controls
     * only whether finishActivity runs at the end.
     */
    @WithTryCatchRuntime
    private void saveToAlbum(boolean needback) {
        if(checkAndRequestStoragePermission(mActivity)){
            if (mActivity == null || shareInfo == null || TextUtils.isEmpty(shareInfo.img)){
                ToastUtil.showToastShort(R.string.player_screen_record_tips_save_failed);
                return;
            }
            String srcPath = "";
            String savePathName = "";
            if (isScreenShot && shareInfo.mScreenshot != null) {
                srcPath = shareInfo.mScreenshot.url;
                savePathName = BaseApplication.getContext().getString(
                        R.string.screenshot_save_file_name, DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE));
            } else if (shareInfo.isGif){
                srcPath = shareInfo.screenShotGifUrl;
                savePathName = BaseApplication.getContext().getString(
                        R.string.player_screen_record_tips_save_path, DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE));
            }
            // With no public DCIM path, the copy goes into a files/gif folder inside the parent of
            // the app cache directory; otherwise it goes into a subfolder of the DCIM path. In
            // both cases a successful copy is registered with the media store and a success toast
            // follows.
            String localSDPath = MediaStoreHelper.getExternalDCIM(BaseApplication.getContext());
            if (TextUtils.isEmpty(localSDPath)) {
                File cachePath = StorageUtil.getCacheDirectory(mActivity);
                String baseDirectory = cachePath.getParent();
                String savePath = baseDirectory + "/files/gif/" + savePathName;
                if (FileUtils.copyFile(srcPath, savePath)) {
                    MediaStoreHelper.insertImageToMediaStore(mActivity, savePath, System.currentTimeMillis());
                    ToastUtil.showToastLong(R.string.screenshot_save_success);
                } else {
                    ToastUtil.showToastShort(R.string.player_screen_record_tips_save_failed);
                }
            } else {
                // The folder name is appended directly to the returned path, so any separator has
                // to be at the end of that path already.
                String savePath = localSDPath + "mgtv/" + savePathName;
                if (FileUtils.copyFile(srcPath, savePath)) {
                    MediaStoreHelper.insertImageToMediaStore(mActivity, savePath, System.currentTimeMillis());
                    ToastUtil.showToastLong(R.string.screenshot_save_success);
                } else {
                    ToastUtil.showToastShort(R.string.player_screen_record_tips_save_failed);
                }
            }
            if (shareListener != null && needback) {
                shareListener.finishActivity();
            }
        }
    }

    /**
     * Does nothing itself beyond applying any override and finishing. The host responds through
     * the onShareChannelSelected call that handleItemClick makes afterwards.
     */
    @WithTryCatchRuntime
    private void uninterested() {
        if (shareInfoMap.containsKey(TYPE_UNINTERESTED)) {
            shareInfo = shareInfoMap.get(TYPE_UNINTERESTED);
        }
        if (shareListener != null) {
            shareListener.finishActivity();
        }
    }

    /**
     * Passes title, url and cover img to ImgoShare unchanged, with no tracking parameters. When
     * sharing is not allowed or mActivity is null, nothing happens and finishActivity is not
     * called; only a null info shows a toast.
     */
    @WithTryCatchRuntime
    public void share2Twitter() {
        if (shareInfoMap.containsKey(TYPE_TWITTER)) {
            shareInfo = shareInfoMap.get(TYPE_TWITTER);
        }
        if (shareInfo != null) {
            if (shareInfo.isAllowShare && mActivity != null) {
                ImgoShare.shareTwitter(mActivity, shareInfo.title, shareInfo.url, shareInfo.img);
            }
        } else {
            ToastUtil.showToastShort(R.string.share_failed);
        }
    }

    /**
     * Copies the url without tracking parameters. A share that is not allowed returns before
     * finishActivity and leaves the host open. A null info skips the copy but still finishes.
     */
    @WithTryCatchRuntime
    public void copyLink() {
        if (shareInfoMap.containsKey(TYPE_COPY_LINK)) {
            shareInfo = shareInfoMap.get(TYPE_COPY_LINK);
        }
        if (shareInfo != null) {
            if (!shareInfo.isAllowShare) {
                return;
            }
            if (UserInterfaceHelper.putClipboard(mActivity, shareInfo.url)) {
                ToastUtil.showToastShort(R.string.share_copy_link_success);
            } else {
                ToastUtil.showToastShort(R.string.share_copy_link_failed);
            }
        }
        if (shareListener != null) {
            shareListener.finishActivity();
        }
    }

    /**
     * Same flow as share2Twitter, using the Facebook override and share call.
     */
    @WithTryCatchRuntime
    public void share2Facebook() {
        if (shareInfoMap.containsKey(TYPE_FACEBOOK)) {
            shareInfo = shareInfoMap.get(TYPE_FACEBOOK);
        }
        if (shareInfo != null) {
            if (shareInfo.isAllowShare && mActivity != null) {
                ImgoShare.shareFacebook(mActivity, shareInfo.title, shareInfo.url, shareInfo.img);
            }
        } else {
            ToastUtil.showToastShort(R.string.share_failed);
        }
    }

    /**
     * Tries, in order: the mini program from the JS-provided config, the video mini program path,
     * then a screenshot, image-only, GIF or link share. Each passes 1 as the platform argument
     * where share2QQ passes 0. finishActivity runs only when the chosen share reports failure or
     * the url or title is empty. A share that is not allowed, or a null activity, does nothing.
     */
    @WithTryCatchRuntime
    public void share2Qzone() {
        // Created once per call, so every link built in this call carries the same dc value.
        String uuid = UUID.randomUUID().toString();
        if (shareInfoMap.containsKey(TYPE_QZONE)) {
            shareInfo = shareInfoMap.get(TYPE_QZONE);
        }
        if (shareInfo != null) {
            if (shareInfo.isAllowShare && mActivity != null) {
                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                    String f_url;
                    // Tracking parameters are joined with & when the url already has a query,
                    // otherwise with ?. Example: url "p?id=5" for a long video gives
                    // "p?id=5&f=qz&dc=" followed by the UUID, and url "p" for a short video gives
                    // "p?to=qq-f".
                    if (shareInfo.url.contains("?")) {
                        if (isShortVideo) {
                            f_url = shareInfo.url + "&to=qq-f";
                        } else {
                            f_url = shareInfo.url + "&f=qz&dc=" + uuid;
                        }
                    } else {
                        if (isShortVideo) {
                            f_url = shareInfo.url + "?to=qq-f";
                        } else {
                            f_url = shareInfo.url + "?f=qz&dc=" + uuid;
                        }
                    }
                    // The JS-provided mini program gets the url without tracking parameters.
                    // Success returns at once and does not ask the host to finish.
                    if (shareMiniAppIfAvailable("qzone", shareInfo)) {
                        return;
                    }
                    boolean directResult = false;
                    // The direct mini program path needs all of these: video content, the QQ
                    // preference switch, per-content QQ mini app permission and a non-empty vid.
                    if (isVideoShare && qqVideoShareEnabled && allowShareToQQMiniApp && !TextUtils.isEmpty(shareInfo.vid)) {
                        directResult = shareMiniAppDirect(mActivity, "qzone", shareInfo, f_url, null);
                    } else {
                        if (isScreenShot && shareInfo.mScreenshot != null) {
                            directResult = ImgoShare.shareQqLocalImage(mActivity, shareInfo.title, shareInfo.desc, shareInfo.mScreenshot.path, f_url, 1);
                        } else if (isOnlyImage) {
                            directResult = ImgoShare.shareQqLocalImage(mActivity, shareInfo.title, shareInfo.desc, shareInfo.img, f_url, 1);
                        } else if (shareInfo.isGif) {
                            directResult = ImgoShare.shareQqImageFile(mActivity, shareInfo.screenShotGifUrl, 1);
                        } else {
                            // For the link share, the summary is desc followed by the tagged url,
                            // and the target is the tagged url with the UUID appended once more.
                            directResult = ImgoShare.shareQqLink(mActivity, shareInfo.title, shareInfo.desc + f_url, shareInfo.img, f_url + uuid, 1);
                        }
                    }
                    if (!directResult && shareListener != null) {
                        shareListener.finishActivity();
                    }
                } else {
                    ToastUtil.showToastShort(R.string.share_failed);
                    if (shareListener != null) {
                        shareListener.finishActivity();
                    }
                }
            }
        } else {
            ToastUtil.showToastShort(R.string.share_failed);
            if (shareListener != null) {
                shareListener.finishActivity();
            }
        }
    }

    /**
     * Follows share2Qzone with f=qq tracking and platform value 0. Its link share passes desc
     * alone as the summary and the tagged url unchanged as the target.
     */
    @WithTryCatchRuntime
    public void share2QQ() {
        String uuid = UUID.randomUUID().toString();
        if (shareInfoMap.containsKey(TYPE_QQ)) {
            shareInfo = shareInfoMap.get(TYPE_QQ);
        }
        if (shareInfo != null) {
            if (shareInfo.isAllowShare && mActivity != null) {
                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                    String f_url;
                    if (shareInfo.url.contains("?")) {
                        if (isShortVideo) {
                            f_url = shareInfo.url + "&to=qq-f";
                        } else {
                            f_url = shareInfo.url + "&f=qq&dc=" + uuid;
                        }
                    } else {
                        if (isShortVideo) {
                            f_url = shareInfo.url + "?to=qq-f";
                        } else {
                            f_url = shareInfo.url + "?f=qq&dc=" + uuid;
                        }
                    }
                    if (shareMiniAppIfAvailable("qq", shareInfo)) {
                        return;
                    }
                    boolean directResult = false;
                    // the mini program share is tried once more before the regular channels
                    if (shareMiniAppIfAvailable("qq", shareInfo)) {
                        directResult = true;
                    } else if (isVideoShare && qqVideoShareEnabled && allowShareToQQMiniApp && !TextUtils.isEmpty(shareInfo.vid)) {
                        directResult = shareMiniAppDirect(mActivity, "qq", shareInfo, f_url, null);
                    } else {
                        if (isScreenShot && shareInfo.mScreenshot != null) {
                            directResult = ImgoShare.shareQqLocalImage(mActivity, shareInfo.title, shareInfo.desc, shareInfo.mScreenshot.path, f_url, 0);
                        } else if (isOnlyImage) {
                            directResult = ImgoShare.shareQqLocalImage(mActivity, shareInfo.title, shareInfo.desc, shareInfo.img, f_url, 0);
                        } else if (shareInfo.isGif) {
                            directResult = ImgoShare.shareQqImageFile(mActivity, shareInfo.screenShotGifUrl, 0);
                        } else {
                            directResult = ImgoShare.shareQqLink(mActivity, shareInfo.title, shareInfo.desc, shareInfo.img, f_url, 0);
                        }
                    }
                    if (!directResult && shareListener != null) {
                        shareListener.finishActivity();
                    }
                } else {
                    ToastUtil.showToastShort(R.string.share_failed);
                    if (shareListener != null) {
                        shareListener.finishActivity();
                    }
                }
            }
        } else {
            ToastUtil.showToastShort(R.string.share_failed);
            if (shareListener != null) {
                shareListener.finishActivity();
            }
        }
    }

    /**
     * Chooses one payload, in this order. A GIF is sent as a local image file with no bitmap load.
     * A screenshot is loaded and sent as an image with false, where share2Moments passes true.
     * Otherwise the cover is loaded and used as the thumbnail of a mini program, video, image or
     * webpage share. A share that is not allowed does nothing at all.
     */
    @WithTryCatchRuntime
    public void share2Wechat() {
        // Final so the load callbacks below reuse this UUID once the image arrives.
        final String uuid = UUID.randomUUID().toString();
        if (shareInfoMap.containsKey(TYPE_WECHAT)) {
            shareInfo = shareInfoMap.get(TYPE_WECHAT);
        }
        if (shareInfo == null) {
            ToastUtil.showToastShort(R.string.share_failed);
            if (shareListener != null) {
                shareListener.finishActivity();
            }
            return;
        } else {
            if (shareInfo.isAllowShare) {
                if (shareInfo.isGif) {
                    // The GIF is handed over as a file path, so no tracking url is built.
                    // finishActivity runs only if the hand-off fails.
                    if (!ImgoShare.shareWxLocalImage(mActivity, shareInfo.screenShotGifUrl) && shareListener != null) {
                        shareListener.finishActivity();
                    }
                } else if (isScreenShot && shareInfo.mScreenshot != null) {
                    // Loaded from the screenshot's local path. A load failure shows a toast and
                    // finishes.
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.mScreenshot.path, new ImageLoadCallback(){

                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (!ImgoShare.shareWxImage(mActivity, drawable, false) && shareListener != null) {
                                shareListener.finishActivity();
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastShort(R.string.share_failed);
                            if (shareListener != null) {
                                shareListener.finishActivity();
                            }
                        }

                    });
                } else {
                    // The tracking url is built inside the callbacks, after loading, from
                    // shareInfo as it is at that moment.
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.img, new ImageLoadCallback(){
                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (mActivity != null) {
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    final String f_url;
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=wechat-f";
                                        } else {
                                            f_url = shareInfo.url + "&f=wxf&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=wechat-f";
                                        } else {
                                            f_url = shareInfo.url + "?f=wxf&dc=" + uuid;
                                        }
                                    }
                                    // The WeChat mini program needs the loaded bitmap, so unlike
                                    // QQ it is tried only inside the load callbacks.
                                    if (shareMiniApp("wechat", shareInfo, drawable)) {
                                        return;
                                    }
                                    boolean result = false;
                                    // The direct video mini program needs video content, the
                                    // WeChat preference switch, per-content WeChat permission and
                                    // a non-empty vid. Otherwise video content goes as a link,
                                    // image-only content as the bare bitmap, and anything else as
                                    // a webpage.
                                    if (isVideoShare && wxVideoShareEnabled  && wxMiniAppAllowed && !TextUtils.isEmpty(shareInfo.vid)) {
                                        result = shareMiniAppDirect(mActivity, "wechat", shareInfo, f_url, drawable);
                                    } else {
                                        if (isVideoShare) {
                                            result = ImgoShare.shareWeixinLink(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                        } else if (isOnlyImage) {
                                            result = ImgoShare.shareWxImage(mActivity, drawable, false);
                                        } else {
                                            result = ImgoShare.shareWxWebpage(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                        }
                                    }
                                    if (!result && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (mActivity != null) {
                                // With the cover unavailable, the launcher icon becomes the
                                // thumbnail and the share continues as in onSuccess.
                                Bitmap drawable = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    final String f_url;
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=wechat-f";
                                        } else {
                                            f_url = shareInfo.url + "&f=wxf&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=wechat-f";
                                        } else {
                                            f_url = shareInfo.url + "?f=wxf&dc=" + uuid;
                                        }
                                    }
                                    if (shareMiniApp("wechat", shareInfo, drawable)) {
                                        return;
                                    }
                                    boolean result = false;
                                    // This path inlines the WeChat branch of shareMiniAppDirect,
                                    // and unlike onSuccess it does not require a non-empty vid.
                                    if (isVideoShare && wxVideoShareEnabled && wxMiniAppAllowed) {
                                        if (shareInfo.wxMiniProgram != null && shareInfo.wxMiniProgram.checkValid()) {
                                            result = ImgoShare.shareWxMiniAppBean(mActivity, shareInfo.title, shareInfo.desc,
                                                    f_url, drawable, shareInfo.wxMiniProgram);
                                        } else {
                                            result = ImgoShare.shareWxVideo(mActivity, shareInfo.vid, shareInfo.clipId, shareInfo.plId,
                                                    shareInfo.title, shareInfo.desc, drawable, f_url, isShortVideo);
                                        }
                                    } else {
                                        if (isVideoShare) {
                                            result = ImgoShare.shareWeixinLink(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                        } else if (isOnlyImage) {
                                            result = ImgoShare.shareWxImage(mActivity, drawable, false);
                                        } else {
                                            result = ImgoShare.shareWxWebpage(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                        }
                                    }
                                    if (!result && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                    });
                }
            }
        }
    }

    /**
     * Weibo shares are made through getParentFragment(), not the activity. The posted text is the
     * title, the source string in parentheses, then the tagged url: title "T", string "S" and url
     * "U" for a long video give "T (S) U?f=wb&dc=" followed by the UUID. A share that is not
     * allowed does nothing.
     */
    @WithTryCatchRuntime
    public void share2Weibo() {
        String uuid = UUID.randomUUID().toString();
        if (shareInfoMap.containsKey(TYPE_WEIBO)) {
            shareInfo = shareInfoMap.get(TYPE_WEIBO);
        }
        if (shareInfo == null) {
            ToastUtil.showToastShort(R.string.share_failed);
            if (shareListener != null) {
                shareListener.finishActivity();
            }
            return;
        } else {
            if (shareInfo.isAllowShare) {
                if (isScreenShot && shareInfo.mScreenshot != null) {
                    // The screenshot replaces the cover as the image. This path ignores
                    // isOnlyImage and posts the full text every time.
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.mScreenshot.path, new ImageLoadCallback(){
                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (mActivity != null) {
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    String f_url;
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=weibo";
                                        } else {
                                            f_url = shareInfo.url + "&f=wb&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=weibo";
                                        } else {
                                            f_url = shareInfo.url + "?f=wb&dc=" + uuid;
                                        }
                                    }

                                    if (!ImgoShare.shareWeibo(getParentFragment(), shareInfo.title,
                                            shareInfo.title + " (" + mActivity.getString(R.string.share_from_imgo_tv) + ") " + f_url,
                                            f_url, drawable)
                                            && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                        // After a failed screenshot load, the toast appears only when a listener
                        // exists, together with finishActivity.
                        @Override
                        public void onError() {
                            if (shareListener != null) {
                                ToastUtil.showToastLong(R.string.share_failed);
                                shareListener.finishActivity();
                            }
                        }
                    });
                } else {
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.img, new ImageLoadCallback(){

                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (mActivity != null) {
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    String f_url;
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=weibo";
                                        } else {
                                            f_url = shareInfo.url + "&f=wb&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=weibo";
                                        } else {
                                            f_url = shareInfo.url + "?f=wb&dc=" + uuid;
                                        }
                                    }
                                    boolean result = false;
                                    // Image-only content posts the bitmap with an empty title,
                                    // text and url.
                                    if (isOnlyImage) {
                                        result = ImgoShare.shareWeibo(getParentFragment(), "", "", "", drawable);
                                    } else {
                                        result = ImgoShare.shareWeibo(getParentFragment(), shareInfo.title,
                                                shareInfo.title + " (" + mActivity.getString(R.string.share_from_imgo_tv) + ") " + f_url,
                                                f_url, drawable);
                                    }
                                    if (!result && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (mActivity != null) {
                                // Falls back to the launcher icon so the post still goes out with
                                // its text and link.
                                Bitmap drawable = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    boolean result = false;
                                    final String f_url;
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=weibo";
                                        } else {
                                            f_url = shareInfo.url + "&f=wb&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=weibo";
                                        } else {
                                            f_url = shareInfo.url + "?f=wb&dc=" + uuid;
                                        }
                                    }
                                    if (isOnlyImage) {
                                        result = ImgoShare.shareWeibo(getParentFragment(), "", "", "", drawable);
                                    } else {
                                        result = ImgoShare.shareWeibo(getParentFragment(), shareInfo.title,
                                                shareInfo.title + " (" + mActivity.getString(R.string.share_from_imgo_tv) + ") " + f_url,
                                                f_url, drawable);
                                    }
                                    if (!result && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                    });
                }
            }
        }
    }

    /**
     * Timeline version of share2Wechat with no mini program attempts. A GIF is loaded as a bitmap
     * and shared as a timeline link to the url without tracking parameters. A screenshot is shared
     * as an image with true, where share2Wechat passes false. Otherwise the cover becomes the
     * thumbnail of a link (video), image (image-only) or webpage share.
     */
    @WithTryCatchRuntime
    public void share2Moments() {
        final String uuid = UUID.randomUUID().toString();
        if (shareInfoMap.containsKey(TYPE_MOMENTS)) {
            shareInfo = shareInfoMap.get(TYPE_MOMENTS);
        }
        if (shareInfo == null) {
            ToastUtil.showToastShort(R.string.share_failed);
            if (shareListener != null) {
                shareListener.finishActivity();
            }
            return;
        } else {
            if (shareInfo.isAllowShare) {
                if (shareInfo.isGif) {
                    // The GIF url is decoded as a single bitmap, and a load failure shows a toast
                    // only when a listener exists.
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.screenShotGifUrl, new ImageLoadCallback(){

                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (!ImgoShare.shareWxTimelineLink(mActivity, shareInfo.title, shareInfo.desc,
                                    drawable, shareInfo.url)
                                    && shareListener != null) {
                                shareListener.finishActivity();
                            }
                        }

                        @Override
                        public void onError() {
                            if (shareListener != null) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                shareListener.finishActivity();
                            }
                        }

                    });
                } else if (isScreenShot && shareInfo.mScreenshot != null) {
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.mScreenshot.path, new ImageLoadCallback(){

                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (!ImgoShare.shareWxImage(mActivity, drawable, true) && shareListener != null) {
                                shareListener.finishActivity();
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastShort(R.string.share_failed);
                            if (shareListener != null) {
                                shareListener.finishActivity();
                            }
                        }
                    });
                } else{ // 默认
                    ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.img, new ImageLoadCallback(){

                        @Override
                        public void onSuccess(Bitmap drawable) {
                            if (mActivity != null) {
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    final String f_url;
                                    // Short videos are tagged to=wechat-m rather than the
                                    // to=wechat-f WeChat uses. Long videos use the same f=wxf
                                    // value as WeChat.
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=wechat-m";
                                        } else {
                                            f_url = shareInfo.url + "&f=wxf&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=wechat-m";
                                        } else {
                                            f_url = shareInfo.url + "?f=wxf&dc=" + uuid;
                                        }
                                    }
                                    boolean result = false;
                                    if (isVideoShare) {
                                        result = ImgoShare.shareWxTimelineLink(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                    } else if (isOnlyImage) {
                                        result = ImgoShare.shareWxImage(mActivity, drawable, true);
                                    } else {
                                        result = ImgoShare.shareWxTimelineWebpage(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                    }
                                    if (!result && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            // Same fallback as share2Wechat: the launcher icon takes the cover's
                            // place and the tagged link is still shared.
                            if (mActivity != null) {
                                Bitmap drawable = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                                if (!TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.title)) {
                                    boolean result = false;
                                    final String f_url;
                                    if (shareInfo.url.contains("?")) {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "&to=wechat-m";
                                        } else {
                                            f_url = shareInfo.url + "&f=wxf&dc=" + uuid;
                                        }
                                    } else {
                                        if (isShortVideo) {
                                            f_url = shareInfo.url + "?to=wechat-m";
                                        } else {
                                            f_url = shareInfo.url + "?f=wxf&dc=" + uuid;
                                        }
                                    }
                                    if (isVideoShare) {
                                        result = ImgoShare.shareWxTimelineLink(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                    } else if (isOnlyImage) {
                                        result = ImgoShare.shareWxImage(mActivity, drawable, true);
                                    } else {
                                        result = ImgoShare.shareWxTimelineWebpage(mActivity, shareInfo.title, shareInfo.desc, drawable, f_url);
                                    }
                                    if (!result && shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.share_failed);
                                    if (shareListener != null) {
                                        shareListener.finishActivity();
                                    }
                                }
                            }
                        }

                    });
                }
            }
        }
    }

    /**
     * Reports the permission state at call time only. When the permission is absent, it starts the
     * system request with REQUEST_PERMISSION_CODE_SCREEN_SHOT and returns false, so callers should
     * treat false as "try again after the user answers". The checker from PermissionHelper is cast
     * to PermissionChecker.
     */
    @WithTryCatchRuntime
    public static boolean checkAndRequestStoragePermission(final Activity activity) {
        PermissionChecker permissionChecker = (PermissionChecker)PermissionHelper.getPermissionChecker(activity, 4);
        boolean has = permissionChecker.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!has) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE_SCREEN_SHOT);
        }
        return has;
    }

    /**
     * Tries the JS-provided mini program with no bitmap. QQ and Qzone use it because they send the
     * cover url, not an image.
     */
    private boolean shareMiniAppIfAvailable(String platform, ShareInfo shareInfo) {
        return shareMiniApp(platform, shareInfo, null);
    }

    /**
     * Returns true only when the info carries JS direct-share data with an entry for the requested
     * platform and the ImgoShare call succeeds. An empty platform, null info, no direct-share
     * data, no entry for the platform or an unknown platform name all give false, so callers go on
     * to the regular channels. QQ and Qzone differ only in their config object and the trailing 0
     * or 1; WeChat receives the bitmap instead of the img url.
     */
    @WithTryCatchRuntime
    final boolean shareMiniApp(String platform, ShareInfo shareInfo, Bitmap bitmap) {
        if (TextUtils.isEmpty(platform) || shareInfo == null) {
            return false;
        }
        if (shareInfo.mJsDirectShareInfo == null) {
            return false;
        }
        boolean result = false;
        final JsDirectShareInfo jsDirectShareInfo = shareInfo.mJsDirectShareInfo;
        switch (platform) {
            case "qq":
                if (jsDirectShareInfo.miniQQ != null) {
                    result = ImgoShare.share2QQMiniApp(mActivity, shareInfo.title, shareInfo.desc,
                            jsDirectShareInfo.miniQQ.appId, jsDirectShareInfo.miniQQ.orginId, jsDirectShareInfo.miniQQ.path,
                            shareInfo.url, shareInfo.img, 0);
                }
                break;
            case "qzone":
                if (jsDirectShareInfo.miniQQZone != null) {
                    result = ImgoShare.share2QQMiniApp(mActivity, shareInfo.title, shareInfo.desc,
                            jsDirectShareInfo.miniQQZone.appId, jsDirectShareInfo.miniQQZone.orginId, jsDirectShareInfo.miniQQZone.path,
                            shareInfo.url, shareInfo.img, 1);
                }
                break;
            case "wechat":
                if (jsDirectShareInfo.miniWX != null) {
                    result = ImgoShare.share2WeixinMiniApp(mActivity, shareInfo.title, shareInfo.desc,
                            jsDirectShareInfo.miniWX.appId, jsDirectShareInfo.miniWX.orginId, jsDirectShareInfo.miniWX.path,
                            shareInfo.url, bitmap);
                }
                break;
        }
        return result;
    }

    /**
     * Static, so it works only from its arguments. A valid mini program bean for the platform is
     * shared with the tagged url; otherwise a video share is built from vid, clipId and plId.
     * isShortVideo comes from the passed info, not from the fragment's field. An empty platform,
     * null info or unknown platform returns false.
     */
    @WithTryCatchRuntime
    static boolean shareMiniAppDirect(Activity activity, String platform, ShareInfo shareInfo, String f_url, Bitmap bitmap) {
        boolean result = false;
        if (TextUtils.isEmpty(platform) || shareInfo == null) {
            return result;
        }
        final String shareTitle = shareInfo.title;
        final String shareDesc = shareInfo.desc;
        final String shareCover = shareInfo.img;
        //视频相关的分享
        final boolean isShortVideo = shareInfo.isShortVideo;
        final String shareVid = shareInfo.vid;
        final String shareClipId = shareInfo.clipId;
        final String sharePlId = shareInfo.plId;
        switch (platform) {
            // Qzone and QQ read the same qqMiniProgram bean and differ only in the 1 or 0 passed
            // to ImgoShare.
            case "qzone":
                // 判断一下参数是否支持分享到小程序
                if (shareInfo.qqMiniProgram != null && shareInfo.qqMiniProgram.checkValid()) {
                    result = ImgoShare.shareQqMiniAppBean(activity, 1,
                            shareTitle, shareDesc, f_url, shareCover, shareInfo.qqMiniProgram);
                } else {
                    result = ImgoShare.shareQqVideo(activity, shareVid, shareClipId, sharePlId,
                            shareTitle, shareDesc, shareCover, f_url, 1, isShortVideo);
                }
                break;
            case "qq":
                if (shareInfo.qqMiniProgram != null && shareInfo.qqMiniProgram.checkValid()) {
                    result = ImgoShare.shareQqMiniAppBean(activity, 0,
                            shareTitle, shareDesc, f_url, shareCover, shareInfo.qqMiniProgram);
                } else {
                    result = ImgoShare.shareQqVideo(activity, shareVid, shareClipId, sharePlId,
                            shareTitle, shareDesc, shareCover, f_url, 0, isShortVideo);
                }
                break;
            // WeChat uses the loaded bitmap as the thumbnail, which is why callers can reach this
            // branch only after the image load finishes.
            case "wechat":
                if (shareInfo.wxMiniProgram != null && shareInfo.wxMiniProgram.checkValid()) {
                    result = ImgoShare.shareWxMiniAppBean(activity, shareTitle, shareDesc, f_url, bitmap, shareInfo.wxMiniProgram);
                } else {
                    result = ImgoShare.shareWxVideo(activity, shareVid, shareClipId, sharePlId,
                            shareTitle, shareDesc, bitmap, f_url, isShortVideo);
                }
                break;
        }
        return result;
    }

    /**
     * Host callbacks. finishActivity is requested after failures and after one-shot actions such
     * as copy, SMS and save. onShareInfoChanged fires from onAttach. onShareChannelSelected
     * follows each handleItemClick except TYPE_SAVE_TO_ALBUM_NO_BACK.
     */
    public interface ShareListener {
        void finishActivity();

        void onShareInfoChanged(ShareInfo info);

        void onShareChannelSelected(int channel, ShareInfo info);
    }
}
