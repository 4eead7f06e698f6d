/*
 * Shows a bottom-anchored dialog that lists share targets in a five-column grid and runs the one
 * the user picks. Callers first fill itemTypes and shareContent through setDefaultShareItems,
 * setItemTypesFromArray, setItemTypes or applyJsShareParameters, optionally with per-type
 * overrides in contentByType. onCreateView then turns each type code into a ShareItem with an icon
 * and a label. A click runs the matching share method, which swaps in the per-type content if
 * there is one, builds a ShareInfo and hands it to MGShare. The dialog then reports the click,
 * notifies the ShareActionListener and dismisses itself. show and onDestroy feed page and click
 * statistics, addShareItem replaces or appends one item by type, and updateShareItem runs through
 * a try-catch aspect.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.GlobalPageInfo;
import com.rallerel.imgo.global.LoginState;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.BuildUtil;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEventReporter;
import com.rallerel.mpdt.statistics.bigdata.PageReporter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.ShareManager;
import com.cyvenor.share.bean.JsParameterShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImmersiveShareDialog extends DialogFragment {
    /**
     * Static part describing the execution of updateShareItem. The static initializer sets it once
     * at class load, before any call can use it in Factory.makeJP.
     */
    private static JoinPoint.StaticPart updateShareItemJoinPoint;

    public MGRecyclerView recyclerView;
    public ShareItemAdapter adapter;
    /**
     * Rows shown in the grid. The adapter holds this same list object, so edits made here, as in
     * addShareItem, change what the grid shows once the adapter is notified.
     */
    public List<ShareItem> shareItems = new ArrayList<>();
    /**
     * Type codes in display order. Only onCreateView reads them, so they must be set before the
     * dialog's view is created; later changes do not rebuild the grid.
     */
    public List<Integer> itemTypes = new ArrayList<>();

    /**
     * Text and image for one share. The share methods read icon, title, url and desc; the extra
     * fields are set only by the seven-argument constructor.
     */
    public static class ShareContent {
        public String icon;
        public String title;
        public String url;
        public String desc;

        public String extraTitle;

        public String extraImage;
        public String extraDesc;

        public ShareContent(String icon, String title, String url, String desc) {
            this.icon = icon;
            this.title = title;
            this.url = url;
            this.desc = desc;
        }

        /**
         * extraImage comes before extraTitle in this parameter list, unlike the field order, so
         * swapped String arguments would still compile.
         */
        public ShareContent(String icon, String title, String url, String desc,
                            String extraImage, String extraTitle, String extraDesc) {
            this(icon, title, url, desc);

            this.extraTitle = extraTitle;
            this.extraImage = extraImage;
            this.extraDesc = extraDesc;
        }

    }

    /**
     * Default content for every target. Share methods overwrite it with the per-type entry from
     * contentByType when one exists, so after a click it holds that entry.
     */
    public ShareContent shareContent;
    /**
     * Per-type overrides keyed by the same codes as itemTypes. applyJsShareParameters fills and
     * clears it, setItemTypesFromArray clears it, and setItemTypes clears it only when given a
     * non-empty list.
     */
    public Map<Integer, ShareContent> contentByType = new HashMap<>();

    private TextView cancelView;
    public boolean fromJsShare;


    /**
     * When false, neither the show-time report nor the item-click reports run, and each ShareInfo
     * is built with setNeedReport(false).
     */
    private boolean needReport = true; //是否需要上报分享点击事件
    private String refPage;
    private String sourceId;

    /**
     * ShareItem is an inner, not a static, class, so each instance needs a dialog instance, as in
     * immersiveShareDialog.new ShareItem in addShareItem.
     */
    public class ShareItem {
        /**
         * onItemClick and addShareItem match on this code; iconRes and label only drive display.
         */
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
     * Grid adapter. It keeps the list passed to it rather than a copy, so the dialog and the
     * adapter share shareItems.
     */
    public static class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder> {
        public List<ShareItem> items;
        public ItemClickListener itemClickListener;
        public Context context;

        public ShareItemAdapter(Context context, List<ShareItem> items) {
            this.items = items;
            this.context = context;
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @NonNull
        @Override
        public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the layout_ attributes on the item root are not
            // applied against the RecyclerView. The holder binds its views right away in its
            // constructor.
            return new ShareItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_immersive_share_dialog, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ShareItemViewHolder shareItemViewHolder, int i) {
            ShareItem item = items.get(i);
            shareItemViewHolder.iv_share_icon.setImageResource(item.iconRes);
            shareItemViewHolder.tv_share_text.setText(item.label);
            // A new listener is set on every bind, so a recycled holder reports the item now at
            // its position rather than the one it showed before. A click does nothing when no
            // listener has been set.
            shareItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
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


            public ShareItemViewHolder(View root) {
                super(root);
                // ButterKnife.bind finds the matching ShareItemViewHolder_ViewBinding, which fills
                // iv_share_icon and tv_share_text from this root.
                ButterKnife.bind(this, root);
            }
        }

        /**
         * This interface is package-private, so only code in this package can implement it;
         * onCreateView installs the dialog's own listener.
         */
        interface ItemClickListener {
            void onItemClick(ShareItem shareItem);
        }
    }

    /**
     * Feed entry whose collect status decides the type-18 item. When it is null, type 18 is left
     * out of the grid.
     */
    public FeedInfoEntity.DataBean feedData;
    public String feedId;

    /**
     * Set in onAttach. The share methods start activities or MGShare flows through it.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_immersive_share, container);
        recyclerView = root.findViewById(R.id.recyclerView);

        cancelView = root.findViewById(com.cyvenor.live.R.id.tvCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Cleared because the view can be created again on the same fragment; without this, items
        // from an earlier creation would be duplicated.
        shareItems.clear();

        // Each code becomes at most one ShareItem, kept in the same order. Codes with no case
        // here, such as 9, 10, 13 or 14, are skipped silently.
        for (int i = 0; i < itemTypes.size(); i++) {
            switch (itemTypes.get(i)) {
                case 1:
                    shareItems.add(new ShareItem(1, R.drawable.icon_player_share_wechat, getResources().getString(R.string.share_wechat)));
                    break;
                case 2:
                    shareItems.add(new ShareItem(2, R.drawable.icon_player_share_weibo, getResources().getString(R.string.share_weibo)));
                    break;
                case 0:
                    shareItems.add(new ShareItem(0, R.drawable.icon_player_share_moments, getResources().getString(R.string.share_friends)));
                    break;
                case 3:
                    shareItems.add(new ShareItem(3, R.drawable.icon_player_share_qq, getResources().getString(R.string.share_qq)));
                    break;
                case 4:
                    shareItems.add(new ShareItem(4, R.drawable.icon_player_share_qzone, getResources().getString(R.string.share_qzone)));
                    break;
                case 11:
                    shareItems.add(new ShareItem(11, R.drawable.icon_player_share_sms, getResources().getString(R.string.share_sms)));
                    break;
                case 12:
                    shareItems.add(new ShareItem(12, R.drawable.icon_player_share_facetoface, getResources().getString(R.string.share_face_to_face)));
                    break;
                case 7:
                    shareItems.add(new ShareItem(7, R.drawable.icon_player_share_facebook, getResources().getString(R.string.share_facebook)));
                    break;
                case 8:
                    shareItems.add(new ShareItem(8, R.drawable.icon_player_share_twitter, getResources().getString(R.string.share_twitter)));
                    break;
                case 5:
                    shareItems.add(new ShareItem(5, R.drawable.icon_player_share_copy_link, getResources().getString(R.string.share_copy_link)));
                    break;
                case 6:
                    shareItems.add(new ShareItem(6, R.drawable.icon_player_share_uninterested, getResources().getString(R.string.share_diss)));
                    break;
                case 15:
                    shareItems.add(new ShareItem(15, R.drawable.icon_immersive_share_download, getResources().getString(R.string.share_download_normal)));
                    break;
                case 16:
                    shareItems.add(new ShareItem(16, R.drawable.icon_immersive_share_download_selected, getResources().getString(R.string.share_download_selected)));
                    break;
                case 17:
                    shareItems.add(new ShareItem(17, R.drawable.icon_immersive_share_downloading, getResources().getString(R.string.share_downloading)));
                    break;
                // The state comes from the server flag when the user is logged in and from the
                // local flag otherwise. A value of 1 shows the selected icon with added_collect, 0
                // shows the normal one, and any other value shows the normal one and asks the
                // listener to resolve it. The listener gets useServer true on the server path and
                // false on the local path.
                case 18:
                    if (null != feedData) {
                        if (LoginState.isLoggedIn()) {
                            /**如果已经是登录态，判断服务器的收藏状态**/
                            if (feedData.getServerCollectStatus() == 1) {
                                shareItems.add(new ShareItem(18, R.drawable.icon_immersive_share_collect_selected, getResources().getString(R.string.added_collect)));
                            } else if (feedData.getServerCollectStatus() == 0) {
                                shareItems.add(new ShareItem(18, R.drawable.icon_immersive_share_collect_normal, getResources().getString(R.string.add_collect)));
                            } else {
                                /**服务器的收藏状态未知，通知监听者**/
                                shareItems.add(new ShareItem(18, R.drawable.icon_immersive_share_collect_normal, getResources().getString(R.string.add_collect)));
                                // The listener must be set before the view is created for this
                                // request to reach it; otherwise the unknown state is never asked
                                // about.
                                if (null != shareActionListener) {
                                    shareActionListener.onCollectStatusRequested(true, feedId, feedData);
                                }
                            }
                        } else {
                            /**如果已经是未登录态，判断本地的收藏状态**/
                            if (feedData.getLocalCollectStatus() == 1) {
                                shareItems.add(new ShareItem(18, R.drawable.icon_immersive_share_collect_selected, getResources().getString(R.string.added_collect)));
                            } else if (feedData.getLocalCollectStatus() == 0) {
                                shareItems.add(new ShareItem(18, R.drawable.icon_immersive_share_collect_normal, getResources().getString(R.string.add_collect)));
                            } else {
                                /**本地的收藏状态未知，通知监听者**/
                                shareItems.add(new ShareItem(18, R.drawable.icon_immersive_share_collect_normal, getResources().getString(R.string.add_collect)));
                                if (null != shareActionListener) {
                                    shareActionListener.onCollectStatusRequested(false, feedId, feedData);
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // The adapter gets shareItems itself, so later addShareItem calls change its data
        // directly.
        adapter = new ShareItemAdapter(getActivity(), shareItems);

        adapter.setItemClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem shareItem) {
                // actionId stays null for types that have no case below, and reportShareClick
                // skips null ids, so clicks on those types are not reported.
                String actionId = null;
                switch (shareItem.type) {
                    case 0:
                        actionId = "";
                        shareToMoments();
                        break;
                    case 1:
                        actionId = "";
                        shareToWechat();
                        break;
                    case 2:
                        actionId = "";
                        shareToWeibo();
                        break;
                    case 3:
                        actionId = "";
                        shareToQq();
                        break;
                    case 4:
                        actionId = "";
                        shareToQzone();
                        break;
                    case 6:
                        selectDislike();
                        break;
                    case 7:
                        actionId = "";
                        shareToFacebook();
                        break;
                    case 8:
                        actionId = "";
                        shareToTwitter();
                        break;
                    case 12:
                        actionId = "";
                        shareFaceToFace();
                        break;
                    case 5:
                        actionId = "";
                        copyShareLink();
                        break;
                    case 11:
                        actionId = "";
                        shareBySms();
                        break;
                    default:
                        break;
                }
                // The order is share action, then report, then listener, then dismiss. The
                // listener sees shareContent after the share method may have replaced it with the
                // per-type entry, and it is called for every type, including 6 and 15 to 18, which
                // have no share action here.
                if (needReport) {
                    reportShareClick(actionId, true);
                }
                if (null != shareActionListener) {
                    shareActionListener.onShareItemSelected(shareItem.type, shareContent, feedData, feedId);
                }
                // dismiss leads to onDismiss, which calls onShareDismissed, so the listener hears
                // about the selection before it hears about the close.
                dismiss();
            }
        });

        // Five columns, so for example the five types from setDefaultShareItems fill exactly one
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Window window = getDialog().getWindow();
        // When the window exists, it is made transparent, its decor padding is removed, and it is
        // anchored to the bottom at full width and content height.
        if (window != null) {
            window.setBackgroundDrawableResource(com.cyvenor.live.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // This is read again each time the view is created. It is true only when the stored
        // "share_wx_video" value is "1", and "0" is the default when the value is unset.
        shareWxVideoEnabled = PreferencesUtil.getString("share_wx_video","0").equals("1");
        return root;
    }


    /**
     * Passed to the WeChat ShareInfo through setAllowShareToWXMiniApp; no other target uses it.
     */
    public boolean allowShareToMiniApp;

    public void setAllowShareToMiniApp(boolean allowShareToMiniApp) {
        this.allowShareToMiniApp = allowShareToMiniApp;
    }

    /**
     * Passed through setVideoShare, but only by the WeChat and Moments shares.
     */
    public boolean videoShare;

    public void setVideoShare2(boolean videoShare) {
        this.videoShare = videoShare;
    }

    /**
     * When true, share URLs get no random UUID; the WeChat, Moments and Weibo shares add a "to="
     * marker instead.
     */
    public boolean noUuidSuffix;

    public void setNoUuidSuffix(boolean noUuidSuffix) {
        this.noUuidSuffix = noUuidSuffix;
    }

    public boolean trackShare;

    public void setTrackShare(boolean trackShare) {
        this.trackShare = trackShare;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws a
        // ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Created lazily by onCreate or by show, whichever runs first. clickData captures shareValue
     * at that moment, so calling setShareValue after creation does not change it.
     */
    private ClickEventReporter statistics;
    private EventClickData clickData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == statistics) {
            statistics = ClickEventReporter.getInstance(ImgoApplication.getContext());
        }
        if (null == clickData) {
            clickData = new EventClickData("share", shareValue);
        }
        // The style is applied in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Chat_Invitation_Dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every close, whether from the cancel button, an item click or a dismissal
        // from outside, so onShareDismissed follows each one.
        super.onDismiss(dialog);
        if (null != shareActionListener) {
            shareActionListener.onShareDismissed();
        }
    }

    /**
     * Callbacks to the host: onShareItemSelected after each item click, onCollectStatusRequested
     * when the collect state is unknown while the grid is built, and onShareDismissed when the
     * dialog closes.
     */
    public interface ShareActionListener {
        void onShareItemSelected(int shareType, ShareContent shareContent, FeedInfoEntity.DataBean feedData, String feedId);

        void onCollectStatusRequested(boolean useServer, @Nullable String feedId, @NonNull FeedInfoEntity.DataBean feedData);

        void onShareDismissed();
    }

    public ShareActionListener shareActionListener;

    public void setShareActionListener(ShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    /**
     * Sets the content and five default target codes: 7, 8, 3, 1, 2 abroad, and 0 to 4 otherwise.
     * contentByType is not cleared here, so overrides from an earlier call stay in effect.
     */
    public void setDefaultShareItems(final ShareContent content) {
        this.shareContent = content;
        itemTypes.clear();
        if (AreaManager.getInstance().isAbroad()) {
            itemTypes.add(7);
            itemTypes.add(8);
            itemTypes.add(3);
            itemTypes.add(1);
            itemTypes.add(2);
        } else {
            itemTypes.add(0);
            itemTypes.add(1);
            itemTypes.add(2);
            itemTypes.add(3);
            itemTypes.add(4);
        }
    }

    /**
     * Replaces the types and clears the overrides. The array order becomes the grid order, and
     * duplicate codes give duplicate tiles.
     */
    public void setItemTypesFromArray(final ShareContent content, final int[] itemTypeArray) {
        shareContent = content;
        itemTypes.clear();
        contentByType.clear();
        for (int i = 0; i < itemTypeArray.length; i++) {
            itemTypes.add(itemTypeArray[i]);
        }
    }

    /**
     * A null or empty list keeps the previous types and overrides, but shareContent is still
     * replaced.
     */
    public void setItemTypes(final ShareContent content, final List<Integer> itemTypes) {
        this.shareContent = content;
        if (null != itemTypes && !itemTypes.isEmpty()) {
            this.itemTypes.clear();
            contentByType.clear();
            this.itemTypes.addAll(itemTypes);
        }
    }

    /**
     * Clears the types and overrides, marks the dialog as driven by a JS share, and copies the
     * base fields into shareContent. It then adds one type and one override for each non-null
     * customInfo entry, in the fixed order 7, 8, 12, 0, 1, 2, 3, 4, 11. A null payload or null
     * customInfo leaves the grid with no share types.
     */
    public void applyJsShareParameters(final JsParameterShare payload) {
        contentByType.clear();
        itemTypes.clear();
        fromJsShare = true;
        if (null != payload) {
            if (shareContent == null) {
                shareContent = new ShareContent(payload.shareIcon, payload.title, payload.shareUrl, payload.desc);
            } else {
                // The existing object is changed in place, so its extra fields survive, and any
                // other holder of the same ShareContent sees the new values.
                shareContent.desc = payload.desc;
                shareContent.icon = payload.shareIcon;
                shareContent.title = payload.title;
                shareContent.url = payload.shareUrl;
            }
            if (null != payload.customInfo) {
                if (null != payload.customInfo.facebook) {
                    itemTypes.add(7);
                    contentByType.put(7, new ShareContent(payload.customInfo.facebook.img, payload.customInfo.facebook.title, payload.customInfo.facebook.url, payload.customInfo.facebook.desc));
                }
                if (null != payload.customInfo.twitter) {
                    itemTypes.add(8);
                    contentByType.put(8, new ShareContent(payload.customInfo.twitter.img, payload.customInfo.twitter.title, payload.customInfo.twitter.url, payload.customInfo.twitter.desc));
                }
                if (null != payload.customInfo.faceToFace) {
                    itemTypes.add(12);
                    contentByType.put(12, new ShareContent(payload.customInfo.faceToFace.img, payload.customInfo.faceToFace.title, payload.customInfo.faceToFace.url, payload.customInfo.faceToFace.desc));
                }
                if (null != payload.customInfo.moments) {
                    itemTypes.add(0);
                    contentByType.put(0, new ShareContent(payload.customInfo.moments.img, payload.customInfo.moments.title, payload.customInfo.moments.url, payload.customInfo.moments.desc));
                }
                if (null != payload.customInfo.wechat) {
                    itemTypes.add(1);
                    contentByType.put(1, new ShareContent(payload.customInfo.wechat.img, payload.customInfo.wechat.title, payload.customInfo.wechat.url, payload.customInfo.wechat.desc));
                }
                if (null != payload.customInfo.weibo) {
                    itemTypes.add(2);
                    contentByType.put(2, new ShareContent(payload.customInfo.weibo.img, payload.customInfo.weibo.title, payload.customInfo.weibo.url, payload.customInfo.weibo.desc));
                }
                if (null != payload.customInfo.qq) {
                    itemTypes.add(3);
                    contentByType.put(3, new ShareContent(payload.customInfo.qq.img, payload.customInfo.qq.title, payload.customInfo.qq.url, payload.customInfo.qq.desc));
                }
                if (null != payload.customInfo.qzone) {
                    itemTypes.add(4);
                    contentByType.put(4, new ShareContent(payload.customInfo.qzone.img, payload.customInfo.qzone.title, payload.customInfo.qzone.url, payload.customInfo.qzone.desc));
                }

                if (null != payload.customInfo.sms) {
                    itemTypes.add(11);
                    contentByType.put(11, new ShareContent(payload.customInfo.sms.img, payload.customInfo.sms.title, payload.customInfo.sms.url, payload.customInfo.sms.desc));
                }
            }

        }
    }

    // 分享到短信
    private void shareBySms() {
        // The type-11 override replaces shareContent when present. The body is desc, a colon, then
        // title and url run together: desc "Watch", title "Ep1" and url "u" give "Watch:Ep1u". An
        // smsto: URI with no number lets the user pick the recipient.
        if (contentByType.containsKey(11)) {
            this.shareContent = contentByType.get(11);
        }
        Uri uri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", shareContent.desc + ":" + shareContent.title + shareContent.url);
        activity.startActivity(sendIntent);
    }

    // 分享面对面
    private void shareFaceToFace() {
        if (contentByType.containsKey(12)) {
            this.shareContent = contentByType.get(12);
        }
        // Opens the share URL in WebActivity rather than handing it to an external app.
        WebActivity.startWebActivity(activity, shareContent.url);
    }

    /**
     * Only swaps shareContent for the type-6 entry; onItemClick then passes type 6 and that
     * content to the listener.
     */
    private void selectDislike(){
        if (contentByType.containsKey(6)) {
            this.shareContent = contentByType.get(6);
        }
    }

    // 分享twitter
    private void shareToTwitter() {
        if (contentByType.containsKey(8)) {
            this.shareContent = contentByType.get(8);
        }
        // Null content shows a share_failed toast, while a null activity skips the share with no
        // message.
        if (null != shareContent) {
            if (activity != null) {
                ShareInfo payload = new ShareInfo(shareContent.icon, shareContent.title, shareContent.url, shareContent.desc);
                payload.setNeedReportShareSuccess(true).setNeedReport(needReport);
                MGShare.goShare(activity, payload, "twitter", ShareManager.getInstance().getShareCallback());
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }


    // 复制分享链接
    private void copyShareLink() {
        if (contentByType.containsKey(5)) {
            this.shareContent = contentByType.get(5);
        }

        if (null != shareContent) {
            // The result of copyToClipboard picks the success or the failure toast; null content
            // shows nothing at all.
            if (DialogUtil.copyToClipboard(activity, shareContent.url)) {
                ToastUtil.show(R.string.share_copy_link_success);
            } else {
                ToastUtil.show(R.string.share_copy_link_failed);
            }
        }
    }

    // 分享facebook
    private void shareToFacebook() {
        if (contentByType.containsKey(7)) {
            this.shareContent = contentByType.get(7);
        }
        if (null != shareContent) {
            if (activity != null) {
                ShareInfo payload = new ShareInfo(shareContent.icon, shareContent.title, shareContent.url, shareContent.desc);
                payload.setNeedReportShareSuccess(true).setNeedReport(needReport);
                MGShare.goShare(activity, payload, "facebook", ShareManager.getInstance().getShareCallback());
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    //是否允许直接分享视频格式
    public boolean shareWxVideoEnabled;

    public void shareToQzone() {
        // A fresh UUID is made on every call, so each share gets a different suffix.
        String uuid = UUID.randomUUID().toString();
        if (contentByType.containsKey(4)) {
            this.shareContent = contentByType.get(4);
        }
        if (null != shareContent) {
            if (activity != null) {
                String url;
                // The '?' test matters only where a marker must be joined with '&' or '?', as in
                // the WeChat, Moments and Weibo shares; here noUuidSuffix alone decides whether
                // the UUID is appended. The URL must not be null, because contains is called on
                // it.
                if (shareContent.url.contains("?")) {
                    if (noUuidSuffix) {
                        url = shareContent.url + "";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                } else {
                    if (noUuidSuffix) {
                        url = shareContent.url + "";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                }
                String title = shareContent.title;
                // The final URL is also appended to desc, so targets that show only text still
                // carry the link.
                ShareInfo payload = new ShareInfo(shareContent.icon, title, url, shareContent.desc + url);
                // shareValue is attached to QQ, Qzone, WeChat, Weibo and Moments shares, but not
                // to Facebook or Twitter shares.
                payload.setNeedReportShareSuccess(true).setNeedReport(needReport).setValue(shareValue);
                MGShare.goShare(activity, payload, "qzone", ShareManager.getInstance().getShareCallback());
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Follows the same URL and payload rules as shareToQzone, with "qq" as the target name.
     */
    public void shareToQq() {
        String uuid = UUID.randomUUID().toString();
        if (contentByType.containsKey(3)) {
            this.shareContent = contentByType.get(3);
        }
        if (null != shareContent) {
            if (activity != null) {
                String url;
                if (shareContent.url.contains("?")) {
                    if (noUuidSuffix) {
                        url = shareContent.url + "";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                } else {
                    if (noUuidSuffix) {
                        url = shareContent.url + "";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                }
                String title = shareContent.title;
                ShareInfo payload = new ShareInfo(shareContent.icon, title, url, shareContent.desc + url);
                payload.setNeedReportShareSuccess(true).setNeedReport(needReport).setValue(shareValue);
                MGShare.goShare(activity, payload, "qq", ShareManager.getInstance().getShareCallback());
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    public void shareToWechat() {
        String uuid = UUID.randomUUID().toString();
        if (contentByType.containsKey(1)) {
            this.shareContent = contentByType.get(1);
        }
        if (null != shareContent) {
            String url;
            // With noUuidSuffix, the to=wechat-f marker is joined with '&' when the URL already
            // has a query and with '?' otherwise: "v?id=1" becomes "v?id=1&to=wechat-f", and "v"
            // becomes "v?to=wechat-f". Without the flag, the random UUID is appended instead.
            if (shareContent.url.contains("?")) {
                if (noUuidSuffix) {
                    url = shareContent.url + "&to=wechat-f";
                } else {
                    url = shareContent.url + "" + uuid;
                }
            } else {
                if (noUuidSuffix) {
                    url = shareContent.url + "?to=wechat-f";
                } else {
                    url = shareContent.url + "" + uuid;
                }
            }
            String title = shareContent.title;
            ShareInfo payload = new ShareInfo(shareContent.icon, title, url, shareContent.desc + url);
            // Only this target gets both videoShare and allowShareToMiniApp; the Moments share
            // gets videoShare only.
            payload.setNeedReportShareSuccess(true).setNeedReport(needReport).setVideoShare(videoShare)
                    .setAllowShareToWXMiniApp(allowShareToMiniApp).setValue(shareValue);
            MGShare.goShare(activity, payload, "wechat", ShareManager.getInstance().getShareCallback());
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    public void shareToWeibo() {
        String uuid = UUID.randomUUID().toString();
        if (contentByType.containsKey(2)) {
            this.shareContent = contentByType.get(2);
        }
        if (null != shareContent) {
            if (activity != null) {
                String url;
                // Same joining rule as the WeChat share, but with the to=weibo marker: "v" becomes
                // "v?to=weibo".
                if (shareContent.url.contains("?")) {
                    if (noUuidSuffix) {
                        url = shareContent.url + "&to=weibo";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                } else {
                    if (noUuidSuffix) {
                        url = shareContent.url + "?to=weibo";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                }
                String title = shareContent.title;
                ShareInfo payload = new ShareInfo(shareContent.icon, title, url, shareContent.desc + url);
                payload.setNeedReportShareSuccess(true).setNeedReport(needReport).setValue(shareValue);
                MGShare.goShare(activity, payload, "weibo", ShareManager.getInstance().getShareCallback());
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    public void shareToMoments() {
        String uuid = UUID.randomUUID().toString();

        if (contentByType.containsKey(0)) {
            this.shareContent = contentByType.get(0);
        }
        if (null != shareContent) {
            if (activity != null) {
                String url;
                // Same joining rule with the to=wechat-m marker, so "v?id=1" becomes
                // "v?id=1&to=wechat-m".
                if (shareContent.url.contains("?")) {
                    if (noUuidSuffix) {
                        url = shareContent.url + "&to=wechat-m";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                } else {
                    if (noUuidSuffix) {
                        url = shareContent.url + "?to=wechat-m";
                    } else {
                        url = shareContent.url + "" + uuid;
                    }
                }
                String title = shareContent.title;
                ShareInfo payload = new ShareInfo(shareContent.icon, title, url, shareContent.desc + url);
                payload.setNeedReportShareSuccess(true).setNeedReport(needReport).setVideoShare(videoShare).setValue(shareValue);
                MGShare.goShare(activity, payload, "moments", ShareManager.getInstance().getShareCallback());
            }
        } else {
            ToastUtil.show(R.string.share_failed);
        }
    }

    /**
     * Static, so it reads no dialog state. It writes an optional destination prefix from the
     * "video_clips_share_dest_url" preference, then url, then a query that always starts with
     * ?_from=android, then the device id, an optional uid, the version name, and finally
     * shareUuid. Example: prefix "d/", url "x" and a logged-in user with uuid "u1" give
     * "d/x?_from=android&did=<device id>&uid=u1&version=<version name>" followed by shareUuid.
     */
    public static String buildShareUrl(String url,String shareUuid){
        String dest = PreferenceUtils.getString("video_clips_share_dest_url");
        StringBuilder shareUrl = new StringBuilder();
        if(dest==null||TextUtils.isEmpty(dest)){
            shareUrl.append("")
                    .append(url)
                    .append("?_from=android")
                    .append("&did=")
                    .append(BuildUtil.getDeviceId())
                    .append("&version=")
                    .append(BuildUtil.getVersionName())
                    .append("")
                    .append(shareUuid);
        }else {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            // uid is added only for a logged-in user, and only on the path where a destination
            // prefix is configured.
            if (userInfo!=null&&userInfo.isLogined()){
                shareUrl.append(dest)
                        .append(url)
                        .append("?_from=android")
                        .append("&did=")
                        .append(BuildUtil.getDeviceId())
                        .append("&uid=")
                        .append(userInfo.uuid)
                        .append("&version=")
                        .append(BuildUtil.getVersionName())
                        .append("")
                        .append(shareUuid);
            }else {
                shareUrl.append(dest)
                        .append(url)
                        .append("?_from=android")
                        .append("&did=")
                        .append(BuildUtil.getDeviceId())
                        .append("&version=")
                        .append(BuildUtil.getVersionName())
                        .append("")
                        .append(shareUuid);
            }
        }
        return shareUrl.toString();
    }

    /**
     * Passed to EventClickData when that object is created, and to five of the ShareInfo payloads
     * at share time.
     */
    private String shareValue;

    public void setShareValue(String shareValue) {
        this.shareValue = shareValue;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The page is set only when the caller supplied refPage; this happens before the
        // GlobalPageInfo defaults below are filled in.
        if (!TextUtils.isEmpty(refPage)) {
            PageReporter.getInstance(ImgoApplication.getContext()).setPage(refPage, sourceId == null ? "" : sourceId, "", "", "");
        }
        // refPage and sourceId fall back to the global content id and category, and these values
        // are then used by every later report.
        if(TextUtils.isEmpty(refPage)){

            refPage = GlobalPageInfo.getInstance().contentId;
        }
        if(TextUtils.isEmpty(sourceId)){
            sourceId = GlobalPageInfo.getInstance().category;
        }

        // DialogFragment.show only commits a transaction, so onCreate may not have run yet; the
        // reporter and click data are created here when missing.
        if (null == statistics) {
            statistics = ClickEventReporter.getInstance(ImgoApplication.getContext());
        }
        if (null == clickData) {
            clickData = new EventClickData("share", shareValue);
        }

        // Exposure report with action id "9" and no UUID. reportShareClick still skips it when
        // refPage is empty after the fallback.
        if (null != statistics && needReport) {
            reportShareClick("9", false);
        }
    }

    public void setRefPage(String refPage) {
        this.refPage = refPage;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only for ref page "7214": restores the page reporter to the previous content id and
        // category when the dialog is destroyed.
        if ("7214".equals(refPage)) {
            PageReporter.getInstance(ImgoApplication.getContext()).setPage(GlobalPageInfo.getInstance().lastContentId, GlobalPageInfo.getInstance().lastCategory, "", "", "");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Forwards unchanged, so showing through a transaction skips the page and exposure
        // reporting done by the FragmentManager overload.
        return super.show(transaction, tag);
    }

    /**
     * Returns without reporting when actionId or refPage is empty or when the reporter or click
     * data is missing. When autoUpdateUuid is true a fresh UUID is sent, otherwise an empty
     * string; item clicks pass true and the show report passes false.
     */
    private void reportShareClick(String actionId, boolean autoUpdateUuid) {
        if (TextUtils.isEmpty(actionId) || null == statistics || null == clickData || TextUtils.isEmpty(refPage)) {
            return;
        }
        String uuid = UUID.randomUUID().toString();
        statistics.report(clickData, actionId, refPage, sourceId, autoUpdateUuid ? uuid : "");
    }

    public void setNeedReport2(boolean needReport) {
        // Must be called before show to suppress the show-time report. It also affects the
        // ShareInfo flags set at click time.
        this.needReport = needReport;
    }

    static final void adviseUpdateShareItem(ImmersiveShareDialog immersiveShareDialog, int type, int iconRes, String label, JoinPoint aspectJoinPoint) {
        // Fetches the MainAppAspect instance and passes the join point on to guardUpdateShareItem
        // as a ProceedingJoinPoint.
        guardUpdateShareItem(immersiveShareDialog, type, iconRes, label, aspectJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) aspectJoinPoint);
    }

    private static final Object guardUpdateShareItem(ImmersiveShareDialog immersiveShareDialog, int type, int iconRes, String label, JoinPoint aspectJoinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // In debug mode or on the "debug" channel, failures from addShareItem propagate to the
        // caller. Otherwise they are printed, sent through MobclickAgent.reportError, and the call
        // returns normally; the result is null in every case.
        if (BuildUtil.isDebugMode()) {
            addShareItem(immersiveShareDialog, type, iconRes, label, proceedingJoinPoint);
        } else {
            if ("debug".equals(BuildUtil.getChannel())) {
                addShareItem(immersiveShareDialog, type, iconRes, label, proceedingJoinPoint);
            } else {
                try {
                    addShareItem(immersiveShareDialog, type, iconRes, label, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                    MobclickAgent.reportError(ImgoApplication.getContext(), th);
                }
            }
        }
        return null;
    }

    /**
     * Replaces the existing item with the same type, or appends a new one. Items added before
     * onCreateView runs are lost, because onCreateView clears shareItems and rebuilds it from
     * itemTypes.
     */
    private static final void addShareItem(ImmersiveShareDialog immersiveShareDialog, int type, int iconRes, String label, JoinPoint aspectJoinPoint) {
        ShareItem shareItem = immersiveShareDialog.new ShareItem(type, iconRes, label);
        if (shareItem == null) {
            return;
        }
        if (immersiveShareDialog.shareItems != null) {
            int pos = -1;
            // The loop has no break, so the last item with a matching type is the one replaced:
            // for types [1, 18, 18], a new type-18 item replaces index 2.
            for (int i = 0; i < immersiveShareDialog.shareItems.size(); i++) {
                if (immersiveShareDialog.shareItems.get(i).type == shareItem.type) {
                    pos = i;
                }
            }

            if (pos > -1) {
                immersiveShareDialog.shareItems.set(pos, shareItem);
                // Only the replaced row is refreshed, and only when an adapter exists and pos is
                // below its item count.
                if (null != immersiveShareDialog.adapter && pos < immersiveShareDialog.adapter.getItemCount()) {
                    immersiveShareDialog.adapter.notifyItemChanged(pos);
                }
                return;
            }
        } else {
            immersiveShareDialog.shareItems = new ArrayList<>();
        }
        // Appended items go to the end of the grid, after the items built from itemTypes.
        immersiveShareDialog.shareItems.add(shareItem);

        // Appending can shift the grid layout, so the whole data set is refreshed rather than one
        // row.
        if (null != immersiveShareDialog.adapter) {
            immersiveShareDialog.adapter.notifyDataSetChanged();
        }
    }


    @WithTryCatchRuntime
    public void updateShareItem(int type, int iconRes, @NonNull String label) {
        try {
            // The closure arguments are this, the boxed type and iconRes, the label, and the join
            // point, in that order. LibTryCatchRuntimeAspect.excuteWithTryCatch runs the closure.
            JoinPoint joinPoint = Factory.makeJP(updateShareItemJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[5];
            args[0] = this;
            args[1] = Conversions.intObject(type);
            args[2] = Conversions.intObject(iconRes);
            args[3] = label;
            args[4] = joinPoint;
            aspect.excuteWithTryCatch(new UpdateShareItemClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown out of the aspect is rethrown as is, without being wrapped in
            // another exception.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure means this cast performs no check at run time, so the original throwable is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(...) so the method visibly ends there.
        throw (T) thrown;
    }

    private static void initAspectJoinPoints() {
        // Describes updateShareItem, which takes int, int and String and returns void, for use
        // with Factory.makeJP.
        Factory factory = new Factory("ImmersiveShareDialog.java", ImmersiveShareDialog.class);
        updateShareItemJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateShareItem", "com.cyvenor.ui.channel.immersive.view.ImmersiveShareDialog", "int:int:java.lang.String", "type:drawable:text", "", "void"), 888);
    }

    static {
        initAspectJoinPoints();
    }
}
