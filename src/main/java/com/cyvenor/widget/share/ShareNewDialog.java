/*
 * Shows a bottom-docked grid of share channels and hands the chosen one to ShareHelper, the
 * clipboard, an SMS intent or an in-app web page. Callers configure the dialog before showing it
 * through one of the setShareInfo methods. These fill shareTypes, which sets the grid order, and
 * may fill customShareInfos with per-channel payloads. onCreateView reads that state when the view
 * is created and turns each code into a ShareItem. A tap runs the channel action, which may swap
 * shareInfo for that channel's payload, then notifies the ShareListener and dismisses. Stats go
 * through ClickEventReporter using contentId, category and refSource, which show() fills from
 * GlobalPageInfo when they are unset.
 */
package com.cyvenor.widget.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.GlobalPageInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.param.JsParameterShare;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEventReporter;
import com.rallerel.mpdt.statistics.bigdata.PageReporter;
import com.cyvenor.common.share.ShareHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShareNewDialog extends DialogFragment {

    /**
     * Channel codes kept in shareTypes and ShareItem.type. TYPE_REFRESH is only used by the H5 row
     * built in onCreateView. The main grid's switch has no case for it, so listing it in
     * shareTypes adds no cell.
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
    public static final int TYPE_REFRESH = 9;

    public static final int TYPE_SMS = 11;
    public static final int TYPE_FACE_TO_FACE = 12;
    /**
     * Host activity captured in onAttach. Every share action launches its intent or SDK call
     * through it.
     */
    private Activity activity;
    /**
     * Called after the channel action with the item type and shareInfo as it stands at that
     * moment, which may already be the channel's own payload.
     */
    public ShareListener shareListener;

    public ShareInfo shareInfo;
    public LinearLayout h5Container;
    public MGRecyclerView h5RecyclerView;
    public MGRecyclerView recyclerView;
    /**
     * Cells of the main grid, rebuilt from shareTypes each time onCreateView runs.
     */
    public List<ShareItem> shareItems = new ArrayList<>();
    public ShareItemAdapter itemAdapter;
    /**
     * Channel codes in display order. They are filled by the setShareInfo methods and read by
     * onCreateView, so they must be set before the view is created.
     */
    public List<Integer> shareTypes = new ArrayList<>();
    /**
     * Set by setShareInfoFromJs and not reset by the other setters. Together with an empty
     * shareTypes it makes onCreateView show the H5 row.
     */
    public boolean fromJsBridge;
    /**
     * Per-channel payloads keyed by TYPE_ code. An action that finds its own key copies that entry
     * into the shareInfo field before sharing.
     */
    public Map<Integer, ShareInfo> customShareInfos = new HashMap<>();
    private String refSource;
    private String contentId;
    private String category;
    /**
     * Both are created lazily by onCreate or show(), whichever runs first. clickEvent captures
     * refSource at that moment, so setRefSource only has an effect if it is called earlier.
     */
    private ClickEventReporter statsReporter;
    private EventClickData clickEvent;
    /**
     * When false, neither the show() impression nor tap reports are sent.
     */
    private boolean statsEnabled = true;
    /**
     * shortLink chooses how each share method shapes the URL. imageShare, videoShare and
     * wxVideoEnabled choose which WeChat or Moments call is made. All four are read when the share
     * runs, not when the view is built.
     */
    public boolean shortLink;
    public boolean imageShare;
    public boolean videoShare;
    public boolean wxVideoEnabled;

    /**
     * Builds the optional H5 row and the main grid from the current fields, then docks the window
     * at the bottom of the screen.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content, and the
        // fragment only sets the content after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.dialog_share_new, container);

        recyclerView = (MGRecyclerView) rootView.findViewById(R.id.recyclerView);
        h5RecyclerView = (MGRecyclerView) rootView.findViewById(R.id.recyclerView_h5);
        h5Container = (LinearLayout) rootView.findViewById(R.id.ll_h5);

        // Emptied first so that creating the view again on the same instance does not append a
        // second copy of every channel.
        shareItems.clear();

        // H5 page without its own channel list: offer refresh and fall back to the default channels
        if (fromJsBridge && shareTypes.size() == 0) {
            h5Container.setVisibility(View.VISIBLE);
            // This list and the adapter below are locals. The fields of the same names keep
            // serving the main grid only.
            List<ShareItem> shareItems = new ArrayList<>();
            shareItems.add(new ShareItem(TYPE_REFRESH,
                    R.drawable.icon_share_refresh,
                    getResources().getString(R.string.share_refresh)));

            ShareItemAdapter itemAdapter = new ShareItemAdapter(getContext(), shareItems);

            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),5);
            h5RecyclerView.setLayoutManager(layoutManager);
            h5RecyclerView.setAdapter(itemAdapter);
            // Refresh gets no handling here beyond passing TYPE_REFRESH to the listener, and no
            // stat is reported for it.
            itemAdapter.setListener(new ShareItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ShareItem item) {
                    if(shareListener != null) {
                        shareListener.onShareSelected(item.type, shareInfo);
                    }

                    dismiss();
                }
            });
            // This fills shareTypes just before the loop below reads it, so the main grid shows
            // the default channels. With no title, shareTypes stays empty and only Refresh
            // appears.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.title)) {
                setShareInfoWithDefaults(shareInfo);
            }
        } else {
            h5Container.setVisibility(View.GONE);
        }

        // Maps each code to its icon and label, keeping the list order. A repeated code gives a
        // repeated cell, and any code without a case is skipped.
        for (int i = 0; i < shareTypes.size(); i++) {
            switch (shareTypes.get(i)) {
                case TYPE_COPY_LINK:
                    shareItems.add(new ShareItem(TYPE_COPY_LINK,
                            R.drawable.icon_player_share_copy_link,
                            getResources().getString(R.string.share_copy_link)));
                    break;
                case TYPE_DISLIKE:
                    shareItems.add(new ShareItem(TYPE_DISLIKE,
                            R.drawable.icon_player_share_uninterested,
                            getResources().getString(R.string.share_diss)));
                    break;
                case TYPE_FACEBOOK:
                    shareItems.add(new ShareItem(TYPE_FACEBOOK,
                            R.drawable.icon_player_share_facebook,
                            getResources().getString(R.string.share_facebook)));
                    break;
                case TYPE_MOMENTS:
                    shareItems.add(new ShareItem(TYPE_MOMENTS,
                            R.drawable.icon_player_share_moments,
                            getResources().getString(R.string.share_friends)));
                    break;
                case TYPE_QQ:
                    shareItems.add(new ShareItem(TYPE_QQ,
                            R.drawable.icon_player_share_qq,
                            getResources().getString(R.string.share_qq)));
                    break;
                case TYPE_QZONE:
                    shareItems.add(new ShareItem(TYPE_QZONE,
                            R.drawable.icon_player_share_qzone,
                            getResources().getString(R.string.share_qzone)));
                    break;
                case TYPE_TWITTER:
                    shareItems.add(new ShareItem(TYPE_TWITTER,
                            R.drawable.icon_player_share_twitter,
                            getResources().getString(R.string.share_twitter)));
                    break;
                case TYPE_WEIBO:
                    shareItems.add(new ShareItem(TYPE_WEIBO,
                            R.drawable.icon_player_share_weibo,
                            getResources().getString(R.string.share_weibo)));
                    break;
                case TYPE_WECHAT:
                    shareItems.add(new ShareItem(TYPE_WECHAT,
                            R.drawable.icon_player_share_wechat,
                            getResources().getString(R.string.share_wechat)));
                    break;
                case TYPE_SMS:
                    shareItems.add(new ShareItem(TYPE_SMS,
                            R.drawable.icon_player_share_sms,
                            getResources().getString(R.string.share_sms)));
                    break;
                case TYPE_FACE_TO_FACE:
                    shareItems.add(new ShareItem(TYPE_FACE_TO_FACE,
                            R.drawable.icon_player_share_facetoface,
                            getResources().getString(R.string.share_face_to_face)));
                    break;

                default:
                    break;
            }
        }

        itemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        // The channel action runs before the listener call, so any per-channel payload it swaps
        // into shareInfo is what the listener receives.
        itemAdapter.setListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem item) {
                String type = null;
                switch (item.type) {
                    case TYPE_COPY_LINK:
                        type = "";
                        copyLink();
                        break;
                    case TYPE_DISLIKE:
                        // Dislike only swaps in its payload, if one exists. Anything further is up
                        // to the listener.
                        selectDislike();
                        break;
                    case TYPE_FACEBOOK:
                        type = "";
                        shareFacebook();
                        break;
                    case TYPE_MOMENTS:
                        type = "";
                        shareMoments();
                        break;
                    case TYPE_QQ:
                        type = "";
                        shareQq();
                        break;
                    case TYPE_QZONE:
                        type = "";
                        shareQzone();
                        break;
                    case TYPE_TWITTER:
                        type = "";
                        shareTwitter();
                        break;
                    case TYPE_WEIBO:
                        type = "";
                        shareWeibo();
                        break;
                    case TYPE_WECHAT:
                        type = "";
                        shareWechat();
                            break;
                    case TYPE_SMS:
                        type = "";
                        sendSms();
                        break;
                    case TYPE_FACE_TO_FACE:
                        type = "";
                        shareFaceToFace();
                        break;
                    default:
                        break;

                }
                if (statsEnabled) {
                    trackShare(type,true);
                }
                if(shareListener != null) {
                    shareListener.onShareSelected(item.type, shareInfo);
                }

                // Dismisses right after the action returns. WeChat, Moments and Weibo send their
                // share from an image-load callback, which may fire after the dialog is gone.
                dismiss();
            }
        });

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

        // Gives the bottom-sheet look: transparent background, no decor padding, full screen
        // width, and a height that wraps the grids.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.cyvenor.live.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Only the stored string "1" turns this on. A missing value falls back to "0", which
        // leaves it off. Only the WeChat mini-program branch reads it.
        wxVideoEnabled  = PreferencesUtil.getString("share_wx_video","0").equals("1");

        return rootView;
    }

    /**
     * These flags are read when a WeChat, Moments, QQ, QZone or Weibo share runs, so they can
     * still be changed after the view exists.
     */
    public void setVideoShare(boolean videoShare) {
        this.videoShare = videoShare;
    }
    public void setImageShare(boolean imageShare) {
        this.imageShare = imageShare;
    }
    public void setShortLink(boolean shortLink ) {
        this.shortLink = shortLink;
    }

    /**
     * The cast requires a host context that is an Activity. Any other context throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Reporter and click event are created only if show() has not made them already. That can
     * happen because show() runs before the fragment transaction reaches onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statsReporter == null) {
            statsReporter = ClickEventReporter.getInstance(ImgoApplication.getContext());
        }
        if (clickEvent == null) {
            clickEvent = new EventClickData("share", refSource);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Chat_Invitation_Dialog); // 没有标题的样式
    }
    

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    /**
     * Replaces shareInfo and lists five channels ordered by region. Abroad the order is Facebook,
     * Twitter, QQ, WeChat, Weibo. Otherwise it is Moments, WeChat, Weibo, QQ, QZone.
     * customShareInfos is left untouched, so payloads from an earlier JS call still apply.
     */
    public void setShareInfoWithDefaults(ShareInfo info) {
        shareInfo = info;
        shareTypes.clear();
        if (AreaManager.getInstance().isAbroad()) {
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
     * The channels are exactly the caller's array, in its order, and every per-channel payload is
     * dropped. fromJsBridge keeps its value. A null array throws NullPointerException at
     * types.length.
     */
    public void setShareInfoWithTypes(ShareInfo info, int[] types) {
        shareInfo = info;
        shareTypes.clear();
        customShareInfos.clear();
        for (int i = 0; i < types.length; i++) {
            shareTypes.add(types[i]);
        }
    }

    /**
     * Fills shareInfo from the page's parameters. It then lists one channel for each non-null
     * customInfo entry, in a fixed order, with that entry as the channel's payload. The order is
     * Facebook, Twitter, face to face, Moments, WeChat, Weibo, QQ, QZone, SMS.
     */
    public void setShareInfoFromJs(JsParameterShare share) {
        customShareInfos.clear();
        shareTypes.clear();
        fromJsBridge = true;
        // With a null share or no customInfo, shareTypes stays empty. onCreateView then shows the
        // H5 row and, if shareInfo has a title, the default channels.
        if (share != null) {
            if (shareInfo == null) {
                shareInfo = new ShareInfo(share.shareIcon, share.title, share.shareUrl, share.desc);
            } else {
                shareInfo.desc = share.desc;
                shareInfo.imageUrl = share.shareIcon;
                shareInfo.title = share.title;
                shareInfo.url = share.shareUrl;
            }
            if (share.customInfo != null) {
                if (share.customInfo.facebook != null) {
                    shareTypes.add(TYPE_FACEBOOK);
                    customShareInfos.put(TYPE_FACEBOOK,
                            new ShareInfo(share.customInfo.facebook.img,
                                    share.customInfo.facebook.title,share.customInfo.facebook.url,
                                    share.customInfo.facebook.desc));
                }
                if (share.customInfo.twitter != null) {
                    shareTypes.add(TYPE_TWITTER);
                    customShareInfos.put(TYPE_TWITTER,
                            new ShareInfo(share.customInfo.twitter.img,
                                    share.customInfo.twitter.title,share.customInfo.twitter.url,
                                    share.customInfo.twitter.desc));
                }

                if (share.customInfo.faceToFace != null) {
                    shareTypes.add(TYPE_FACE_TO_FACE);
                    customShareInfos.put(TYPE_FACE_TO_FACE,
                            new ShareInfo(share.customInfo.faceToFace.img,
                                    share.customInfo.faceToFace.title,share.customInfo.faceToFace.url,
                                    share.customInfo.faceToFace.desc));
                }


                if (share.customInfo.moments != null) {
                    shareTypes.add(TYPE_MOMENTS);
                    customShareInfos.put(TYPE_MOMENTS,
                            new ShareInfo(share.customInfo.moments.img,
                                    share.customInfo.moments.title,
                                    share.customInfo.moments.url,
                                    share.customInfo.moments.desc));
                }
                if (share.customInfo.wechat != null) {
                    shareTypes.add(TYPE_WECHAT);
                    customShareInfos.put(TYPE_WECHAT,
                            new ShareInfo(share.customInfo.wechat.img,
                                    share.customInfo.wechat.title,
                                    share.customInfo.wechat.url,
                                    share.customInfo.wechat.desc));
                }
                if (share.customInfo.weibo != null) {
                    shareTypes.add(TYPE_WEIBO);
                    customShareInfos.put(TYPE_WEIBO,
                            new ShareInfo(share.customInfo.weibo.img,
                                    share.customInfo.weibo.title,
                                    share.customInfo.weibo.url,
                                    share.customInfo.weibo.desc));
                }
                if (share.customInfo.qq != null) {
                    shareTypes.add(TYPE_QQ);
                    customShareInfos.put(TYPE_QQ,
                            new ShareInfo(share.customInfo.qq.img,
                                    share.customInfo.qq.title,
                                    share.customInfo.qq.url,
                                    share.customInfo.qq.desc));
                }
                if (share.customInfo.qzone != null) {
                    shareTypes.add(TYPE_QZONE);
                    customShareInfos.put(TYPE_QZONE,
                            new ShareInfo(share.customInfo.qzone.img,
                                    share.customInfo.qzone.title,
                                    share.customInfo.qzone.url,
                                    share.customInfo.qzone.desc));
                }

                if (share.customInfo.sms != null) {
                    shareTypes.add(TYPE_SMS);
                    customShareInfos.put(TYPE_SMS,
                            new ShareInfo(share.customInfo.sms.img,
                                    share.customInfo.sms.title,
                                    share.customInfo.sms.url,
                                    share.customInfo.sms.desc));
                }
            }
        }
    }

    /**
     * Opens the SMS app with the body desc + ":" + title + url. For example, desc "Watch", title
     * "Ep1" and url "u" give "Watch:Ep1u". The smsto: URI carries no number, so the user picks the
     * recipient.
     */
    private void sendSms() {

        // As in every action, the payload replaces the shareInfo field itself, so the listener and
        // any later action see it too.
        if (customShareInfos.containsKey(TYPE_SMS)) {
            shareInfo = customShareInfos.get(TYPE_SMS);
        }


        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", shareInfo.desc + ":" + shareInfo.title + shareInfo.url);
        activity.startActivity(intent);
    }

    /**
     * Opens shareInfo.url in the in-app WebActivity rather than passing it to another app.
     */
    private void shareFaceToFace() {
        if (customShareInfos.containsKey(TYPE_FACE_TO_FACE)) {
            shareInfo = customShareInfos.get(TYPE_FACE_TO_FACE);
        }
        WebActivity.start(activity, shareInfo.url);
    }

    private void selectDislike() {
        if (customShareInfos.containsKey(TYPE_DISLIKE)) {
            shareInfo = customShareInfos.get(TYPE_DISLIKE);
        }
    }

    /**
     * Sends title, url and imageUrl. With no shareInfo it shows the failure toast; with no
     * activity it does nothing.
     */
    private void shareTwitter() {
        if (customShareInfos.containsKey(TYPE_TWITTER)) {
            shareInfo = customShareInfos.get(TYPE_TWITTER);
        }
        if (shareInfo != null) {
            if (null != activity) {
                ShareHelper.shareToTwitter(activity,
                        shareInfo.title,
                        shareInfo.url,
                        shareInfo.imageUrl);
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Copies only the URL. The toast follows DialogUtil's boolean result, and with no shareInfo
     * nothing happens at all.
     */
    private void copyLink() {
        if (customShareInfos.containsKey(TYPE_COPY_LINK)) {
            shareInfo = customShareInfos.get(TYPE_COPY_LINK);
        }
        if (shareInfo != null) {
            if (DialogUtil.copyToClipboard(activity, shareInfo.url)) {
                ToastUtil.show(R.string.share_copy_link_success);
            } else {
                ToastUtil.show(R.string.share_copy_link_failed);
            }
        }
    }

    /**
     * Same flow as Twitter: with no shareInfo the failure toast shows, and with no activity
     * nothing is sent.
     */
    private void shareFacebook() {
        if (customShareInfos.containsKey(TYPE_FACEBOOK)) {
            shareInfo = customShareInfos.get(TYPE_FACEBOOK);
        }
        if (shareInfo != null) {
            if (null != activity) {
                ShareHelper.shareToFacebook(activity,
                        shareInfo.title,
                        shareInfo.url,
                        shareInfo.imageUrl);
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Uses the QQ entry point, with the last argument selecting QZone. The text passed is desc
     * followed by the built link.
     */
    private void shareQzone() {
        String uuid = UUID.randomUUID().toString();
        if (customShareInfos.containsKey(TYPE_QZONE)) {
            shareInfo = customShareInfos.get(TYPE_QZONE);
        }
        if (shareInfo != null) {
            if (null != activity) {
                // With shortLink the URL is used as is. Otherwise a fresh random UUID string of 36
                // characters is appended directly, so "u" becomes "u" followed by the UUID.
                String urlTmp = "";
                if (shareInfo.url.contains("?")) {
                    if(shortLink){
                        urlTmp = shareInfo.url+"";
                    }else{
                        urlTmp = shareInfo.url+""+uuid;
                    }

                } else {
                    if(shortLink){
                        urlTmp = shareInfo.url+"";
                    }else{
                        urlTmp = shareInfo.url+""+uuid;
                    }
                }
                ShareHelper.shareToQq(activity,
                        shareInfo.title,
                        shareInfo.desc + urlTmp ,
                        shareInfo.imageUrl,
                        urlTmp+uuid,
                        1); // 0 for qq, 1 for qzone
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Same URL rule as QZone: short links go out unchanged, and otherwise the UUID is appended.
     * desc is passed without the link.
     */
    private void shareQq() {
        String uuid = UUID.randomUUID().toString();
        if (customShareInfos.containsKey(TYPE_QQ)) {
            shareInfo = customShareInfos.get(TYPE_QQ);
        }
        if (shareInfo != null) {
            if (null != activity) {
                String urlTmp = "";
                if (shareInfo.url.contains("?")) {
                    if(shortLink){
                        urlTmp = shareInfo.url+"";
                    }else{
                        urlTmp = shareInfo.url+""+uuid;
                    }
                } else {
                    if(shortLink){
                        urlTmp = shareInfo.url+"";
                    }else{
                        urlTmp = shareInfo.url+""+uuid;
                    }
                }
                ShareHelper.shareToQq(activity,
                        shareInfo.title,
                        shareInfo.desc,
                        shareInfo.imageUrl,
                        urlTmp,
                        0); // 0 for qq, 1 for qzone
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Loads the share image first and shares only from the success callback. A load error shows
     * the failure toast instead, and nothing is sent.
     */
    private void shareWechat() {
        final String uuid = UUID.randomUUID().toString();
        if (customShareInfos.containsKey(TYPE_WECHAT)) {
            shareInfo = customShareInfos.get(TYPE_WECHAT);
        }
        if (shareInfo != null) {
            ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (null != activity) {
                        String url = "";
                        // Short links gain a channel marker, joined with & when the URL already
                        // has a query and with ? otherwise. For example, "u?a=1" becomes
                        // "u?a=1&to=wechat-f" and "u" becomes "u?to=wechat-f". Long links get the
                        // UUID appended instead.
                        if (shareInfo.url.contains("?")) {
                            if(shortLink){
                                url = shareInfo.url+"&to=wechat-f";
                            }else{
                                url = shareInfo.url + ""+uuid;
                            }
                        } else {
                            if(shortLink){
                                url = shareInfo.url+"?to=wechat-f";
                            }else{
                                url = shareInfo.url + ""+uuid;
                            }
                        }
                        // The mini-program share needs all three flags. imageShare alone gives an
                        // image share, and otherwise a regular link share carrying the loaded
                        // bitmap.
                        if(imageShare && wxVideoEnabled && videoShare){
                            ShareHelper.shareToWechatMiniProgram(activity,
                                    shareInfo.miniAppId,
                                    shareInfo.miniAppPath,
                                    shareInfo.miniAppType,
                                    new StringBuilder(shareInfo.title).toString(),
                                    shareInfo.desc,
                                    bitmap,
                                    url,
                                    shortLink);
                        }else if(imageShare){
                            ShareHelper.shareImageToWechat(activity,shareInfo.title,shareInfo.desc,bitmap,url);
                        }else {
                            ShareHelper.shareToWechat(activity,
                                    shareInfo.title,
                                    shareInfo.desc,
                                    bitmap,
                                    url);
                        }

                    }
                }

                @Override
                public void onError() {
                    if (null != activity) {
                        ToastUtil.show(R.string.share_failed);
                    }
                }
            });
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Like WeChat, it shares only after the bitmap loads and marks short links with to=weibo. The
     * post text is the title, the localized source note in parentheses, then the link. For
     * example, title "Ep1" and link "u?to=weibo" give "Ep1 (note) u?to=weibo".
     */
    private void shareWeibo() {
        final String uuid = UUID.randomUUID().toString();
        if (customShareInfos.containsKey(TYPE_WEIBO)) {
            shareInfo = customShareInfos.get(TYPE_WEIBO);
        }
        if (shareInfo != null) {
            ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (null != activity) {
                        String url = "";
                        if (shareInfo.url.contains("?")) {
                            if(shortLink){
                                url = shareInfo.url+"&to=weibo";
                            }else{
                                url = shareInfo.url + ""+uuid;
                            }
                        } else {
                            if(shortLink){
                                url = shareInfo.url+"?to=weibo";
                            }else{
                                url = shareInfo.url + ""+uuid;
                            }
                        }
                        ShareHelper.shareToWeibo(activity,
                                shareInfo.title,
                                shareInfo.title + " (" + activity.getString(R.string.share_from_imgo_tv) + ") " + url,
                                url,
                                shareInfo.imageUrl,
                                bitmap,
                                false);
                    }
                }

                @Override
                public void onError() {
                    if (null != activity) {
                    }
                }
            });
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Same flow as WeChat, with the marker to=wechat-m. imageShare picks an image share over a
     * link share, and there is no mini-program branch.
     */
    private void shareMoments() {
        final String uuid = UUID.randomUUID().toString();
        if (customShareInfos.containsKey(TYPE_MOMENTS)) {
            shareInfo = customShareInfos.get(TYPE_MOMENTS);
        }
        if (shareInfo != null) {
            ImageLoader.loadBitmap(BaseApplication.getContext(), shareInfo.imageUrl, new ImageLoadCallback() {

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (null != activity) {
                        String url = "";
                        if (shareInfo.url.contains("?")) {
                            if(shortLink){
                                url = shareInfo.url+"&to=wechat-m";
                            }else{
                                url = shareInfo.url + ""+uuid;
                            }
                        } else {
                            if(shortLink){
                                url = shareInfo.url+"?to=wechat-m";
                            }else{
                                url = shareInfo.url + ""+uuid;
                            }
                        }
                        if(imageShare){
                            ShareHelper.shareImageToMoments(activity,shareInfo.title,shareInfo.desc,bitmap,url);
                        }else {
                            ShareHelper.shareToMoments(activity,
                                    shareInfo.title,
                                    shareInfo.desc,
                                    bitmap,
                                    url);
                        }
                    }
                }

                @Override
                public void onError() {
                    if (null != activity) {
                        ToastUtil.show(R.string.share_failed);
                    }
                }
            });
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Share payload. The mini-program fields are set only by the seven-argument constructor and
     * read only by the WeChat mini-program share.
     */
    public static class ShareInfo {
        public String imageUrl;
        public String title;
        public String url;
        public String desc;
        public String miniAppPath;
        public String miniAppId;
        public String miniAppType;

        public ShareInfo(String imageUrl, String title, String url, String desc) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.url = url;
            this.desc = desc;
        }
        /**
         * The argument order puts miniAppId before the path, which differs from the field order
         * above.
         */
        public ShareInfo(String imageUrl, String title, String url, String desc ,String miniAppId,String mniAppPath,String miniAppType) {
            this(imageUrl, title, url, desc);
            this.miniAppPath = mniAppPath;
            this.miniAppId = miniAppId;
            this.miniAppType = miniAppType;

        }


    }

    /**
     * Builds prefix + url + "?_from=android&did=<device id>&version=<version name>" + parmas. When
     * a user is logged in, &uid=<user uuid> is added after did. The prefix is the stored
     * "video_clips_share_dest_url" when it is non-empty; otherwise url alone is the base. parmas
     * goes right after the version with no separator, so passing "&x=1" ends the link with
     * "&version=V&x=1".
     */
    public static String buildShareUrl(String url, String parmas) {
        String videoShareUrl = PreferencesUtil.getString("video_clips_share_dest_url");
        String targetUrl = "";
        if(videoShareUrl != null && !TextUtils.isEmpty(videoShareUrl)) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                targetUrl = videoShareUrl + url + "?_from=android" +
                        "&did=" + DeviceUtil.getDeviceId() +
                        "&uid=" + userInfo.uuid +
                        "&version=" + DeviceUtil.getVersionName() + "" + parmas;
            } else {
                targetUrl = videoShareUrl + url + "?_from=android" +
                        "&did=" + DeviceUtil.getDeviceId() +
                        "&version=" + DeviceUtil.getVersionName() + "" + parmas;
            }
        } else {
            targetUrl = "" + url + "?_from=android" +
                    "&did=" + DeviceUtil.getDeviceId() +
                    "&version=" + DeviceUtil.getVersionName() + "" + parmas;
        }

        return targetUrl;
    }

    /**
     * Only this overload sets the report page, fills contentId and category from GlobalPageInfo
     * and sends the "9" impression. The FragmentTransaction overload below only shows the dialog.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The page is set only for a contentId supplied before show(). A contentId filled in below
        // is used for stats but is not set as the page.
        if (!TextUtils.isEmpty(contentId)) {
            PageReporter.getInstance(ImgoApplication.getContext()).setPage(contentId, category == null ? "" : category,"", "", "");
        }

        if (TextUtils.isEmpty(contentId)) {
            contentId = GlobalPageInfo.getInstance().contentId;
        }

        if (TextUtils.isEmpty(category)) {
            category = GlobalPageInfo.getInstance().category;
        }

        // super.show only commits a transaction, so onCreate may not have run yet. Creating these
        // here lets the impression below be sent now.
        if (statsReporter == null) {
            statsReporter = ClickEventReporter.getInstance(ImgoApplication.getContext());
        }

        if (clickEvent == null) {
            clickEvent = new EventClickData("share", refSource);
        }

        if (statsReporter != null && statsEnabled) {
            // false means the impression carries an empty scene id. It is still skipped if
            // contentId is empty after being filled in above.
            trackShare( "9", false);
        }
    }

    /**
     * When contentId is the literal "7214", the report page is set back to the last content id and
     * category recorded in GlobalPageInfo.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ("7214".equals(contentId) ) {
            PageReporter.getInstance(ImgoApplication.getContext()).setPage(GlobalPageInfo.getInstance().lastContentId, GlobalPageInfo.getInstance().lastCategory, "", "", "");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }
    /**
     * Reports only when type, reporter, click event and contentId are all present. A sceneId of
     * true attaches a fresh random UUID on every call; false sends an empty string.
     */
    private void trackShare(String type, boolean sceneId){
        if (!TextUtils.isEmpty(type)
                && statsReporter != null
                && clickEvent != null
                && !TextUtils.isEmpty(contentId)) {
            String sceneIdStr = UUID.randomUUID().toString();
            statsReporter.report(clickEvent,
                    type,
                    contentId,
                    category,
                    sceneId?sceneIdStr:"");
        }
    }
    public void setRefSource(String refSource) {
        this.refSource = refSource;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    /**
     * Binds ShareItems to icon-and-label cells and forwards a cell tap to a single
     * ItemClickListener. It keeps the list it was given, so later changes to that list appear only
     * after the adapter is notified.
     */
    public static class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder>{
        public List<ShareItem> items;
        public ItemClickListener listener;
        public Context context;

        public ShareItemAdapter(Context context, List<ShareItem> items) {
            this.items = items;
            this.context = context;
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShareItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_dialog, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
            final ShareItem item = items.get(position);
            holder.iv_share_icon.setImageResource(item.iconResId);
            holder.tv_share_text.setText(item.label);
            // A new listener on each bind captures this position's item, so a recycled cell
            // reports the item it currently shows.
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

        /**
         * ButterKnife fills both views from their annotated ids during construction.
         */
        public class ShareItemViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.iv_share_icon)
            public ImageView iv_share_icon;
            @BindView(R.id.tv_share_text)
            public TextView tv_share_text;

            public ShareItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
        /**
         * Package-private, so only code in this package can implement it.
         */
        interface ItemClickListener{
            void onItemClick(ShareItem item);
        }
    }
    /**
     * Inner, non-static class, so every instance needs an enclosing ShareNewDialog.
     */
    public class ShareItem {
        public int type;
        public int iconResId;
        public String label;

        public ShareItem(int type, int iconResId, String label) {
            this.type = type;
            this.iconResId = iconResId;
            this.label = label;
        }
    }
    /**
     * Called once per cell tap, after any channel action and before dismiss.
     */
    public interface ShareListener {
        void onShareSelected(int shareType, ShareInfo shareInfo);
    }
}
