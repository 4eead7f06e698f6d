/*
 * A dialog fragment lists share channels and sends the chosen one to a channel routine. Callers
 * fill shareTypes and shareInfo through setDefaultShareInfo, setShareInfoWithTypes or
 * applyShareParams, and initShareItems then turns each known type into a ShareItem with icon and
 * label for ShareItemAdapter. onShareItemSelected handles a chosen item: it runs the routine,
 * optionally reports, notifies shareListener and dismisses. Each routine first replaces the shared
 * shareInfo field with the entry for its type from shareInfoByType when one exists, so later
 * readers see the swapped value.
 */
package com.cyvenor.widget.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.abroad.AbroadManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.h5.callback.param.JsParameterShare;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.widget.BindPhoneDialog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.EventReporter;
import com.cyvenor.common.share.ShareHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.create.FantuanSelectActivity;
import com.cyvenor.ui.login.helper.LoginChecker;
import com.cyvenor.ui.login.helper.LoginLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaseShareDialog extends DialogFragment {
    /**
     * Share type codes stored in shareTypes and ShareItem.type; initShareItems and
     * onShareItemSelected switch on these values, and a code with no case there adds or does
     * nothing.
     */
    public static final int TYPE_MOMENTS = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_WEIBO = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_COPY_LINK = 5;
    public static final int TYPE_DISLIKE = 6;
    public static final int TYPE_FACEBOOK = 7;
    public static final int TYPE_TWITTER = 8;
    public static final int TYPE_SMS_UNUSED = 9;
    public static final int TYPE_SMS = 11;
    public static final int TYPE_FACE_TO_FACE = 12;
    public static final int TYPE_FANTUAN = 13;

    /**
     * applyShareParams sets this to 7 whenever fantuan custom info is present, overwriting any
     * value from setFromType made earlier.
     */
    protected int fromType;       // 饭团分享时透传给饭团选择页
    /**
     * Called after the channel routine has run, so it receives shareInfo as that routine left it,
     * possibly swapped to a per-type entry.
     */
    public ShareListener shareListener;
    /**
     * Set in onAttach; null before attach, which is why the share routines check it before use.
     */
    public Activity activity;
    /**
     * Per-type overrides filled by applyShareParams and cleared by both applyShareParams and
     * setShareInfoWithTypes; setDefaultShareInfo leaves them in place.
     */
    public Map<Integer, ShareInfo> shareInfoByType = new HashMap<>();
    public ShareInfo shareInfo;
    /**
     * Set to true by applyShareParams even when the passed parameters are null.
     */
    public boolean paramsApplied;
    /**
     * Gates the reportShare call in onShareItemSelected; defaults to reporting.
     */
    protected boolean showTracking = true;
    /**
     * reportShare needs statisticsReporter, clickData and a non-empty shareId together; if any is
     * missing it sends nothing.
     */
    protected EventReporter statisticsReporter;
    protected EventClickData clickData;
    protected String pageTitle;
    protected String pageId;
    protected String shareId;
    /**
     * Appended to by initShareItems and never cleared here, so a second initShareItems call
     * duplicates every item.
     */
    public List<ShareItem> shareItems = new ArrayList<>();
    /**
     * The order of this list is the order in which initShareItems builds the items.
     */
    public List<Integer> shareTypes = new ArrayList<>();
    public ShareItemAdapter shareAdapter;
    /**
     * imageShareEnabled and recordEnabled only matter in shareToWechatFriends, and only when
     * imageOnlyShare is also true.
     */
    public boolean imageShareEnabled;
    public boolean recordEnabled;
    public boolean imageOnlyShare;
    /**
     * When true, the WeChat friend, Moments and Weibo routines add a to= query parameter to the
     * link instead of the random stamp.
     */
    public boolean appendTracking;
    protected String fallbackUrl;   // fromType 为 5 或 6 时饭团分享使用的链接

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    public void setImageOnlyShare(boolean imageOnly) {
        imageOnlyShare = imageOnly;
    }

    public void setAppendTracking(boolean append) {
        appendTracking = append;
    }

    /**
     * Maps each code in shareTypes, in order, to a ShareItem with its drawable and localized
     * label; codes without a case, such as 9, add nothing. getResources requires the fragment to
     * be attached, so call this after onAttach.
     */
    public void initShareItems() {
        for (int i = 0; i < shareTypes.size(); i++) {
            switch (shareTypes.get(i)) {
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
                case TYPE_DISLIKE:
                    shareItems.add(new ShareItem(TYPE_DISLIKE, R.drawable.icon_player_share_uninterested, getResources().getString(R.string.share_diss)));
                    break;
                case TYPE_FACEBOOK:
                    shareItems.add(new ShareItem(TYPE_FACEBOOK, R.drawable.icon_player_share_facebook, getResources().getString(R.string.share_facebook)));
                    break;
                case TYPE_TWITTER:
                    shareItems.add(new ShareItem(TYPE_TWITTER, R.drawable.icon_player_share_twitter, getResources().getString(R.string.share_twitter)));
                    break;
                case TYPE_SMS:
                    shareItems.add(new ShareItem(TYPE_SMS, R.drawable.icon_player_share_sms, getResources().getString(R.string.share_sms)));
                    break;
                case TYPE_FACE_TO_FACE:
                    shareItems.add(new ShareItem(TYPE_FACE_TO_FACE, R.drawable.icon_player_share_facetoface, getResources().getString(R.string.share_face_to_face)));
                    break;
                case TYPE_FANTUAN:
                    shareItems.add(new ShareItem(TYPE_FANTUAN, R.drawable.icon_player_share_fantuan, getResources().getString(R.string.share_fantuan)));
                    break;
            }
        }
    }

    /**
     * Runs the routine for item.type, reports when showTracking is set, tells the listener, and
     * dismisses the dialog in that order for every type.
     */
    public void onShareItemSelected(ShareItem item) {
        String actionClick = null;
        switch (item.type) {
            case TYPE_MOMENTS:
                actionClick = "";
                shareToMoments();
                break;
            case TYPE_WECHAT:
                actionClick = "";
                shareToWechatFriends();
                break;
            case TYPE_WEIBO:
                actionClick = "";
                shareToWeibo();
                break;
            case TYPE_QQ:
                actionClick = "";
                shareToQq();
                break;
            case TYPE_QZONE:
                actionClick = "";
                shareToQzone();
                break;
            case TYPE_COPY_LINK:
                actionClick = "";
                copyLink();
                break;
            // actionClick stays null for this type, so the reportShare call below returns without
            // sending anything.
            case TYPE_DISLIKE:
                selectDislike();
                break;
            case TYPE_FACEBOOK:
                actionClick = "";
                shareToFacebook();
                break;
            case TYPE_TWITTER:
                actionClick = "";
                shareToTwitter();
                break;
            case TYPE_SMS:
                actionClick = "";
                shareBySms();
                break;
            case TYPE_FACE_TO_FACE:
                actionClick = "";
                shareFaceToFace();
                break;
            // Ensures that the source code set on the shared AppGlobal singleton is in place
            // before shareToFantuan runs.
            case TYPE_FANTUAN: {
                // 按当前页面和屏幕方向设置饭团分享来源
                DisplayMetrics dm = ImgoApp.getContext().getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                // Trace: page code 40 with height not below width gives 210, with a
                // wider-than-tall screen gives 211; any other page gives 212, and page 56 then
                // overrides that to 610.
                if (TextUtils.equals(AppGlobal.getInstance().pageCode, "40")) {
                    AppGlobal.getInstance().shareSourceCode = "210";
                    if (height < width) {
                        AppGlobal.getInstance().shareSourceCode = "211";
                    }
                } else {
                    AppGlobal.getInstance().shareSourceCode = "212";
                }
                if (TextUtils.equals(AppGlobal.getInstance().pageCode, "56")) {
                    AppGlobal.getInstance().shareSourceCode = "610";
                }
                actionClick = "";
                shareToFantuan();
                break;
            }
        }
        if (showTracking) {
            // Passing true makes reportShare attach a fresh random UUID as the transaction id.
            reportShare(actionClick, true);
        }

        if (shareListener != null) {
            shareListener.onShareSelected(item.type, shareInfo);
        }

        // Dismisses only after the routine has been started, so any activity, dialog or image load
        // it launched is already under way.
        dismiss();
    }

    /**
     * Rebuilds share state from page parameters: overrides and types are cleared first, then the
     * common fields go into shareInfo, which is created if null or else edited in place, changing
     * any object a caller handed to setDefaultShareInfo. Each non-null customInfo channel adds its
     * type and its own ShareInfo, always in the order facebook, twitter, face-to-face, moments,
     * wechat, weibo, qq, qzone, sms, fantuan. With js or customInfo null, shareTypes ends empty
     * and initShareItems adds no items.
     */
    public void applyShareParams(JsParameterShare js) {
        shareInfoByType.clear();
        shareTypes.clear();
        paramsApplied = true;
        if (js != null) {
            if (shareInfo == null) {
                shareInfo = new ShareInfo(js.shareIcon, js.title, js.shareUrl, js.desc);
            } else {
                shareInfo.desc = js.desc;
                shareInfo.img = js.shareIcon;
                shareInfo.title = js.title;
                shareInfo.url = js.shareUrl;
            }
            if (js.customInfo != null) {
                if (js.customInfo.facebook != null) {
                    shareTypes.add(TYPE_FACEBOOK);
                    shareInfoByType.put(TYPE_FACEBOOK, new ShareInfo(js.customInfo.facebook.img, js.customInfo.facebook.title,
                            js.customInfo.facebook.url, js.customInfo.facebook.desc));
                }
                if (js.customInfo.twitter != null) {
                    shareTypes.add(TYPE_TWITTER);
                    shareInfoByType.put(TYPE_TWITTER, new ShareInfo(js.customInfo.twitter.img, js.customInfo.twitter.title,
                            js.customInfo.twitter.url, js.customInfo.twitter.desc));
                }
                if (js.customInfo.faceToFace != null) {
                    shareTypes.add(TYPE_FACE_TO_FACE);
                    shareInfoByType.put(TYPE_FACE_TO_FACE, new ShareInfo(js.customInfo.faceToFace.img, js.customInfo.faceToFace.title,
                            js.customInfo.faceToFace.url, js.customInfo.faceToFace.desc));
                }
                if (js.customInfo.moments != null) {
                    shareTypes.add(TYPE_MOMENTS);
                    shareInfoByType.put(TYPE_MOMENTS, new ShareInfo(js.customInfo.moments.img, js.customInfo.moments.title,
                            js.customInfo.moments.url, js.customInfo.moments.desc));
                }
                if (js.customInfo.wechat != null) {
                    shareTypes.add(TYPE_WECHAT);
                    shareInfoByType.put(TYPE_WECHAT, new ShareInfo(js.customInfo.wechat.img, js.customInfo.wechat.title,
                            js.customInfo.wechat.url, js.customInfo.wechat.desc));
                }
                if (js.customInfo.weibo != null) {
                    shareTypes.add(TYPE_WEIBO);
                    shareInfoByType.put(TYPE_WEIBO, new ShareInfo(js.customInfo.weibo.img, js.customInfo.weibo.title,
                            js.customInfo.weibo.url, js.customInfo.weibo.desc));
                }
                if (js.customInfo.qq != null) {
                    shareTypes.add(TYPE_QQ);
                    shareInfoByType.put(TYPE_QQ, new ShareInfo(js.customInfo.qq.img, js.customInfo.qq.title, js.customInfo.qq.url,
                            js.customInfo.qq.desc));
                }
                if (js.customInfo.qzone != null) {
                    shareTypes.add(TYPE_QZONE);
                    shareInfoByType.put(TYPE_QZONE, new ShareInfo(js.customInfo.qzone.img, js.customInfo.qzone.title,
                            js.customInfo.qzone.url, js.customInfo.qzone.desc));
                }
                if (js.customInfo.sms != null) {
                    shareTypes.add(TYPE_SMS);
                    shareInfoByType.put(TYPE_SMS, new ShareInfo(js.customInfo.sms.img, js.customInfo.sms.title,
                            js.customInfo.sms.url, js.customInfo.sms.desc));
                }
                if (js.customInfo.fantuan != null) {
                    // Sets fromType to 7, which shareToFantuan treats as neither 5 nor 6, so it
                    // takes the link from shareInfo.url instead of fallbackUrl.
                    fromType = 7;
                    shareTypes.add(TYPE_FANTUAN);
                    shareInfoByType.put(TYPE_FANTUAN, new ShareInfo(js.customInfo.fantuan.img, js.customInfo.fantuan.title,
                            js.customInfo.fantuan.url, js.customInfo.fantuan.desc));
                }
            }
        }
    }

    /**
     * Sets shareInfo and a fixed channel list chosen by AbroadManager: abroad gives Facebook,
     * Twitter, QQ, WeChat, Weibo; otherwise Moments, WeChat, Weibo, QQ, Qzone. shareInfoByType is
     * not cleared, so overrides from an earlier applyShareParams still replace shareInfo in the
     * routines.
     */
    public void setDefaultShareInfo(ShareInfo info) {
        shareInfo = info;
        shareTypes.clear();
        if (AbroadManager.getInstance().isAbroad()) {
            shareTypes.add(TYPE_FACEBOOK);
            shareTypes.add(TYPE_TWITTER);
            shareTypes.add(TYPE_QQ);
            shareTypes.add(TYPE_WECHAT);
            shareTypes.add(TYPE_WEIBO);
        } else {
            shareTypes.add(TYPE_MOMENTS);
            shareTypes.add(TYPE_WECHAT);
            shareTypes.add(TYPE_WEIBO);
            shareTypes.add(TYPE_QQ);
            shareTypes.add(TYPE_QZONE);
        }
    }

    /**
     * Copies types in order and clears all per-type overrides, so every channel shares info
     * itself; types must be non-null, and repeated codes produce repeated items.
     */
    public void setShareInfoWithTypes(ShareInfo info, int[] types) {
        shareInfo = info;
        shareTypes.clear();
        shareInfoByType.clear();
        for (int i = 0; i < types.length; i++) {
            shareTypes.add(types[i]);
        }
    }

    /**
     * Sends a click event only when actionClick is non-empty and reporter, clickData and shareId
     * are all present, and otherwise returns silently. With record true the last argument is a new
     * random UUID; with false an empty string is sent instead.
     */
    public void reportShare(String actionClick, boolean record) {
        if (TextUtils.isEmpty(actionClick) || statisticsReporter == null || clickData == null || TextUtils.isEmpty(shareId)) {
            return;
        }
        String tid = UUID.randomUUID().toString();
        statisticsReporter.report(clickData, actionClick, shareId, pageTitle, record ? tid : "");
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    /**
     * Needs a logged-in user, otherwise login is started. If phone binding is required and iscert
     * is not 1, a non-cancelable dialog is shown whose confirm opens the bind-phone page.
     * Otherwise the selection page opens with shareInfo's title, image and description, the link
     * from fallbackUrl when fromType is 5 or 6 or else shareInfo.url, and fromType. shareInfo is
     * read as it stands with no per-type lookup, so it must be set before this runs.
     */
    public void shareToFantuan() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            if (LoginChecker.isBindPhoneRequired() && userInfo.iscert != 1) {
                final BindPhoneDialog dialog = new BindPhoneDialog(activity);
                dialog.setTitle((CharSequence) activity.getString(R.string.imgo_login_binding_phone_title)).setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right).setCancelable(false).setButtonClickListener(new BindPhoneDialog.ButtonClickListener(dialog) {
                    @Override
                    public void onCancel() {
                        DialogUtil.dismiss(dialog);
                    }

                    @Override
                    public void onConfirm() {
                        WebActivity.openBindPhonePage(activity);
                        DialogUtil.dismiss(dialog);
                    }
                });
                dialog.showDialog();
            } else {
                String url;
                if (fromType == 5 || fromType == 6) {
                    url = fallbackUrl;
                } else {
                    url = shareInfo.url;
                }
                FantuanSelectActivity.start(activity, shareInfo.title, shareInfo.img, url, shareInfo.desc, fromType);
            }
        } else {
            LoginLauncher.startLogin();
        }
    }

    /**
     * Opens the SMS composer through ACTION_SENDTO on an smsto: URI with no recipient, prefilled
     * with desc, a colon, then title and url joined directly: desc "A", title "B", url "C" gives
     * "A:BC". shareInfo and activity must be non-null, and startActivity throws
     * ActivityNotFoundException when no app handles the intent.
     */
    public void shareBySms() {
        if(shareInfoByType.containsKey(TYPE_SMS)){
            shareInfo = shareInfoByType.get(TYPE_SMS);
        }
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareInfo.desc + ":" + shareInfo.title + shareInfo.url);
        activity.startActivity(intent);

    }

    /**
     * Opens shareInfo.url, taken from the face-to-face override when present, in the in-app
     * WebActivity; shareInfo must be non-null.
     */
    public void shareFaceToFace() {
        if (shareInfoByType.containsKey(TYPE_FACE_TO_FACE)) {
            shareInfo = shareInfoByType.get(TYPE_FACE_TO_FACE);
        }
        WebActivity.start(activity,shareInfo.url);
    }

    /**
     * Performs no share of its own: it only swaps shareInfo to a dislike override if one exists,
     * which the listener then receives from onShareItemSelected.
     */
    private void selectDislike() {
        if (shareInfoByType.containsKey(TYPE_DISLIKE)) {
            shareInfo = shareInfoByType.get(TYPE_DISLIKE);
        }
    }

    /**
     * A null shareInfo gives a failure toast, while a null activity makes the call do nothing at
     * all.
     */
    public void shareToTwitter() {
        if (shareInfoByType.containsKey(TYPE_TWITTER)) {
            shareInfo = shareInfoByType.get(TYPE_TWITTER);
        }
        if (shareInfo != null) {
            if (activity != null) {
                ShareHelper.shareToTwitter(activity, shareInfo.title, shareInfo.url, shareInfo.img);
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Copies only the url and toasts success or failure from the clipboard result; a null
     * shareInfo skips both the copy and the toast.
     */
    public void copyLink() {
        if (shareInfoByType.containsKey(TYPE_COPY_LINK)) {
            shareInfo = shareInfoByType.get(TYPE_COPY_LINK);
        }
        if (shareInfo != null) {
            boolean copyResult = DialogUtil.copyToClipboard(activity, shareInfo.url);
            if (copyResult) {
                ToastUtil.show(R.string.share_copy_link_success);
            } else {
                ToastUtil.show(R.string.share_copy_link_failed);
            }
        }
    }

    /**
     * Same checks as shareToTwitter: failure toast for a missing shareInfo, silent no-op for a
     * missing activity.
     */
    public void shareToFacebook() {
        if (shareInfoByType.containsKey(TYPE_FACEBOOK)) {
            shareInfo = shareInfoByType.get(TYPE_FACEBOOK);
        }

        if (shareInfo != null) {
            if (activity != null) {
                ShareHelper.shareToFacebook(activity, shareInfo.title, shareInfo.url, shareInfo.img);
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    public void shareToQzone() {
        // A fresh stamp per call, so two shares of the same link get different values.
        final String stamp = UUID.randomUUID().toString();
        if (shareInfoByType.containsKey(TYPE_QZONE)) {
            shareInfo = shareInfoByType.get(TYPE_QZONE);
        }
        if (shareInfo != null) {
            if (activity != null) {
                String url = "";
                // shareInfo.url must be non-null here because contains is called on it; the stamp
                // is appended unless appendTracking is set.
                if (shareInfo.url.contains("?")) {
                    if (appendTracking) {
                        url = shareInfo.url + "";
                    } else {
                        url = shareInfo.url + "" + stamp;
                    }
                } else {
                    if (appendTracking) {
                        url = shareInfo.url + "";
                    } else {
                        url = shareInfo.url + "" + stamp;
                    }
                }

                // Goes through the QQ helper with final argument 1, where shareToQq passes 0, and
                // puts desc followed by the built link in the summary slot.
                ShareHelper.shareToQq(activity, shareInfo.title, shareInfo.desc + url, shareInfo.img, url + stamp, 1);
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    public void shareToQq() {
        final String stamp = UUID.randomUUID().toString();
        if (shareInfoByType.containsKey(TYPE_QQ)) {
            shareInfo = shareInfoByType.get(TYPE_QQ);
        }
        if (shareInfo != null) {
            if (activity != null) {
                final String url;
                if (shareInfo.url.contains("?")) {
                    url = appendTracking ? shareInfo.url + "" : shareInfo.url + "" + stamp;
                } else {
                    url = appendTracking ? shareInfo.url + "" : shareInfo.url + "" + stamp;
                }

                // Unlike shareToQzone, desc is passed without the link appended and the mode
                // argument is 0.
                ShareHelper.shareToQq(activity, shareInfo.title, shareInfo.desc, shareInfo.img, url, 0);
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Loads shareInfo.img as a bitmap first and shares only inside onSuccess, toasting on failure.
     * The callback reads the shareInfo field when it fires, not when the load began, so a later
     * change to it changes what is shared.
     */
    public void shareToWechatFriends() {
        final String stamp = UUID.randomUUID().toString();
        if (shareInfoByType.containsKey(TYPE_WECHAT)) {
            shareInfo = shareInfoByType.get(TYPE_WECHAT);
        }
        if (shareInfo != null) {
            ImageLoader.loadBitmap(ImgoApp.getContext(), (Object) shareInfo.img, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    if (activity != null) {
                        String url;
                        // With appendTracking, url "p?a=1" becomes "p?a=1&to=wechat-f" and url "p"
                        // becomes "p?to=wechat-f"; without it the random stamp is appended
                        // instead.
                        if (shareInfo.url.contains("?")) {
                            if (appendTracking) {
                                url = shareInfo.url + "&to=wechat-f";
                            } else {
                                url = shareInfo.url + "" + stamp;
                            }
                        } else {
                            if (appendTracking) {
                                url = shareInfo.url + "?to=wechat-f";
                            } else {
                                url = shareInfo.url + "" + stamp;
                            }
                        }
                        // All three flags true picks the video share, which also passes vid,
                        // clipId and plId; imageOnlyShare alone picks the image share; otherwise a
                        // link card is shared. In the video branch title must be non-null, since
                        // StringBuilder throws on null.
                        if (imageOnlyShare && imageShareEnabled && recordEnabled) {
                            ShareHelper.shareVideoToWechat(activity, shareInfo.vid, shareInfo.clipId, shareInfo.plId, new StringBuilder(shareInfo.title).toString(), shareInfo.desc, result, url, appendTracking);
                        } else if (imageOnlyShare) {
                            ShareHelper.shareImageToWechat(activity, shareInfo.title, shareInfo.desc, result, url);
                        } else {
                            ShareHelper.shareToWechat(activity, shareInfo.title, shareInfo.desc, result, url);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (activity != null) {
                        ToastUtil.show(R.string.share_failed);
                    }
                }
            });
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Same load-then-share flow as shareToWechatFriends, with the tracking value to=weibo.
     */
    public void shareToWeibo() {
        final String stamp = UUID.randomUUID().toString();
        if (shareInfoByType.containsKey(TYPE_WEIBO)) {
            shareInfo = shareInfoByType.get(TYPE_WEIBO);
        }
        if (shareInfo != null) {
            ImageLoader.loadBitmap(ImgoApp.getContext(), (Object) shareInfo.img, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    if (activity != null) {
                        String url;
                        if (shareInfo.url.contains("?")) {
                            if (appendTracking) {
                                url = shareInfo.url + "&to=weibo";
                            } else {
                                url = shareInfo.url + "" + stamp;
                            }
                        } else {
                            if (appendTracking) {
                                url = shareInfo.url + "?to=weibo";
                            } else {
                                url = shareInfo.url + "" + stamp;
                            }
                        }

                        // The post text is the title, the localized source label in parentheses,
                        // then the link: title "T", label "L", link "u" gives "T (L) u".
                        ShareHelper.shareToWeibo(activity, shareInfo.title, shareInfo.title + " (" + activity.getString(R.string.share_from_imgo_tv) + ") " + url, url, shareInfo.img, result, false);
                    }
                }

                @Override
                public void onFailure() {
                    if (activity == null) {

                    }
                }
            });
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Same load-then-share flow with to=wechat-m; here imageOnlyShare alone picks image versus
     * link sharing, and the other two flags are not consulted.
     */
    public void shareToMoments() {
        final String stamp = UUID.randomUUID().toString();
        if (shareInfoByType.containsKey(TYPE_MOMENTS)) {
            shareInfo = shareInfoByType.get(TYPE_MOMENTS);
        }
        if (shareInfo != null) {
            ImageLoader.loadBitmap(ImgoApp.getContext(), (Object) shareInfo.img, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    if (activity != null) {
                        String url;
                        if (shareInfo.url.contains("?")) {
                            if (appendTracking) {
                                url = shareInfo.url + "&to=wechat-m";
                            } else {
                                url = shareInfo.url + "" + stamp;
                            }
                        } else {
                            if (appendTracking) {
                                url = shareInfo.url + "?to=wechat-m";
                            } else {
                                url = shareInfo.url + "" + stamp;

                            }
                        }
                        // imageOnlyShare true sends the bitmap as an image share; false sends a
                        // link card with title, desc and the bitmap.
                        if (imageOnlyShare) {
                            ShareHelper.shareImageToMoments(activity, shareInfo.title, shareInfo.desc, result, url);
                        } else {
                            ShareHelper.shareToMoments(activity, shareInfo.title, shareInfo.desc, result, url);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (activity != null) {
                        ToastUtil.show(R.string.share_failed);
                    }
                }
            });
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * A later applyShareParams with fantuan custom info replaces this with 7, so call it
     * afterwards if the value must hold.
     */
    public void setFromType(int type) {
        fromType = type;
    }

    public void setFallbackUrl(String url) {
        fallbackUrl = url;
    }

    /**
     * Share payload; the four-argument constructor leaves vid, clipId and plId null and from 0,
     * and vid, clipId and plId are read only by the video branch of shareToWechatFriends.
     */
    public static class ShareInfo extends JsonEntity implements JsonInterface {
        public String img;
        public String title;
        public String url;
        public String desc;
        public String vid;
        public String clipId;
        public int from;
        public String plId;

        public ShareInfo(String img, String title, String url, String desc) {
            this.img = img;
            this.title = title;
            this.url = url;
            this.desc = desc;
        }

        public ShareInfo(String img, String title, String url, String desc, int fromType) {
            this.img = img;
            this.title = title;
            this.url = url;
            this.desc = desc;
            this.from = fromType;
        }

        /**
         * Note the argument order: vid, clipId, plId follow desc, while the fields are assigned in
         * a different order.
         */
        public ShareInfo(String image, String title, String url, String desc, String vid, String clipId, String plId) {
            this(image, title, url, desc);
            this.clipId = clipId;
            this.vid = vid;
            this.plId = plId;
        }
    }

    /**
     * Invoked from onShareItemSelected after the channel routine and before dismiss, for every
     * selected type including dislike.
     */
    public interface ShareListener {
        void onShareSelected(int shareType, ShareInfo shareInfo);
    }

    /**
     * A non-static inner class, so each item holds a reference to its dialog; initShareItems
     * creates one per recognised type code.
     */
    public class ShareItem {
        public int type;
        public int iconRes;
        public String label;

        public ShareItem(int type, int iconRes, String label) {
            this.type = type;
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    /**
     * Shows ShareItems as icon and label cells, holding the caller's list by reference, so changes
     * appear only after a RecyclerView notify call; a click passes the item to listener when one
     * is set.
     */
    public static class ShareItemAdapter extends RecyclerView.Adapter {
        public List<ShareItem> items;
        public Context context;
        public ItemClickListener listener;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns a ShareItemViewHolder from
            // createHolder.
            bindHolder((ShareItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ShareItemAdapter(Context context, List<ShareItem> items) {
            this.items = items;
            this.context = context;
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        public ShareItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_ attributes on the item layout's root are
            // not applied.
            return new ShareItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_dialog, null));
        }

        public void bindHolder(@NonNull ShareItemViewHolder holder, int position) {
            final ShareItem item = items.get(position);
            holder.iv_share_icon.setImageResource(item.iconRes);
            holder.tv_share_text.setText(item.label);
            // A new click listener is set on every bind, capturing this position's item, so a
            // recycled holder always reports the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ShareItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_share_icon)
            public ImageView iv_share_icon;
            @BindView(R.id.tv_share_text)
            public TextView tv_share_text;

            public ShareItemViewHolder(View itemView) {
                super(itemView);
                // Fills iv_share_icon and tv_share_text through the generated binding class; they
                // stay null until this call returns.
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Package-private, so only classes in this package can implement it.
         */
        interface ItemClickListener {
            void onItemClick(ShareItem item);
        }
    }
}
