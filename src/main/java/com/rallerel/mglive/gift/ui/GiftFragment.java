/*
 * Runs the gift panel of a live room. It loads gift categories and the user's gift box over HTTP,
 * merges them into a paged grid, keeps a local coin balance, and sends paid, free and box-gift
 * payments for the currently selected star. Every HTTP response passes first through
 * responseParser, which turns the JSON into a model per URL prefix (and, for the exact
 * free-payment URL, queues the pending animation), and then through requestCallback, which redraws
 * the grid or shows errors. A tap on a grid item goes through onItemClick, which may post an
 * animation to GiftHandler, lowers the shown balance and routes to sendPayRequest or payBoxGift;
 * payment and balance outcomes come back through the two ResultListener fields and checkPayError.
 * show and hide slide the panel in and out, with the animating and shown flags blocking
 * overlapping calls, while setLandscape, updateStars and refreshGifts resize the panel and re-lay
 * the grid for orientation and for whether the star row is visible.
 */
package com.rallerel.mglive.gift.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.devsmart.android.ui.HorizontalListView;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.HttpRequest;
import com.rallerel.mglive.basic.service.network.NetworkCallback;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.rallerel.mglive.basic.service.network.ResponseParser;
import com.rallerel.mglive.basic.service.toolkit.handler.WeakHandler;
import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;
import com.rallerel.mglive.common.ui.BaseFragment;
import com.rallerel.mglive.data.BoxGiftDataModel;
import com.rallerel.mglive.data.GiftCardModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftNumModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.rallerel.mglive.data.gift.GiftBoxDataModel;
import com.rallerel.mglive.data.gift.GiftBoxModel;
import com.rallerel.mglive.data.gift.PayBoxGiftResultModel;
import com.cyvenor.live.tools.data.user.AccountBanalceModel;
import com.rallerel.mglive.gift.R;
import com.rallerel.mglive.gift.ui.adapter.GiftAdapter;
import com.rallerel.mglive.gift.ui.adapter.StarAdapter;
import com.rallerel.mglive.gift.ui.common.GiftBoxHelper;
import com.rallerel.mglive.gift.ui.guide.GuideHelper;
import com.rallerel.mglive.gift.ui.item.GiftCardItem;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.network.BaseResponseParser;
import com.rallerel.mglive.pay.PayManager;
import com.rallerel.mglive.pay.PayRequest;
import com.rallerel.mglive.pay.ResultListener;
import com.rallerel.mglive.statistics.StatisticsSender;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.utils.GiftCacheManager;
import com.rallerel.mglive.webview.WebViewManager;
import com.rallerel.mglive.widget.dialog.ReportDialog;
import com.rallerel.mglive.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物界面
 */
public class GiftFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 礼物动画消息
     */
    public static final int MSG_PAY_DONE = 0x01;
    /**
     * 免费礼物支付请求地址
     */
    private static final String FREE_PAYMENT_URL = "http://mgcash.api.max.cyvenor.com/pay/v30/giftPayment?free";

    /** 礼物列表的游标 */
    private List<CursorView> cursorViews = new ArrayList<>();
    /** 所有的礼物分类 */
    private List<ClassifyGiftModel> classifyGifts = new ArrayList<>();
    /** 节日礼物盒子 */
    private GiftBoxHelper giftBoxHelper = new GiftBoxHelper();
    /** 多线程数据锁定 */
    private Object dataLock = new Object();
    
    /** 正处于支付状态的礼物 */
    private PendingGift pendingGift = null;

    /** mqtt消息发送帮助类实体 */
    private MqttChatHelper mqttHelper;
    
    //*******************明星调起礼物************************
    /** 明星整体布局 */
    private RelativeLayout startsLayout;
    /**
     * Shows the nickname of the current star; applyStar writes it whenever a non-null star is
     * applied.
     */
    private TextView targetTipsText;
    /**
     * Horizontal star list; a tap on a star with a different uid makes it the gift receiver.
     */
    private HorizontalListView startsListView;
    /**
     * Holds the star list with the selected, pending and highlighted uids; updateStarList reorders
     * the list it returns and then notifies it.
     */
    private StarAdapter starAdapter;
    
    /**
     * Pages the gift grid; after new data it reports its page count through the page listener so
     * the cursor dots are rebuilt.
     */
    private GiftAdapter giftAdapter;
    /**
     * Receives startAnim for each pending gift; onDestroy sets it to null, so messages still
     * queued after destroy draw nothing.
     */
    private GiftActionListener animationHost;
    
    //********************选中的明星***************************
    private StarModel currentStar;
    
    /**
     * Shared recharge prompt; checkPayError rewrites its title and confirm text for a gold or a
     * diamond shortage before showing it.
     */
    private ReportDialog tipsDialog;
    /**
     * Panel container that show and hide animate and that setLandscape and updateStars resize.
     */
    private RelativeLayout giftContent;
    /**
     * Created in onCreateView; while it is null the network callback and refreshGifts skip all
     * view work.
     */
    private ProgramViews pageViews; // 礼物布局视图
    /**
     * Points at either the portrait or the landscape guide layout; setLandscape swaps the
     * reference, so showGuide and handleBack act on the one for the current orientation.
     */
    private RelativeLayout holidayGuideLayout;
    private StarChangeListener starChangeListener;
    /**
     * Guide overlay made visible after the show animation when enabled; hideGuidePanel sets the
     * field to null so it is not shown again.
     */
    private GuidePanel guidePanel;

    /**
     * Local coin balance. Every balance result overwrites it, and onItemClick lowers it before a
     * gold payment so the label changes before the server answers.
     */
    private int goldCoins = 0; // 记录用户余额,支付礼物时需要使用
    /**
     * Selects the slide direction, grid layout and panel size; setLandscape updates it only while
     * the view exists.
     */
    private boolean isLandscape = false; // 记录当前界面方向
    /**
     * True while a show or hide animation runs; both methods return at once while it is set, so
     * taps during a slide are dropped.
     */
    private boolean animating = false;
    /**
     * Becomes true only when the show animation ends and false only when the hide animation ends.
     */
    private boolean shown = false;
    /**
     * Animation snapshots of affordable gold gifts keyed by gift id; tapping the same gift again
     * replaces its entry. Cleared in onDestroy.
     */
    private HashMap<Long, PendingGift> pendingGifts = new HashMap<Long, PendingGift>();
    /**
     * GiftHandler keeps the fragment only weakly, so a queued animation message does not keep a
     * destroyed fragment alive.
     */
    private Handler handler = new GiftHandler(this);
    /**
     * When false, requestGiftBox sends nothing, so the grid shows only the first category.
     */
    private boolean giftBoxEnabled = true;

    /**
     * Chooses between the two forms of the recharge link built in openRechargePage.
     */
    private boolean liveShowMode = true;
    /**
     * Set before a category request and cleared when it succeeds or fails, so requestGifts never
     * starts a second one while the first is outstanding; volatile because the callback that
     * clears it may run on another thread.
     */
    private volatile boolean classifyLoading = false;
    /**
     * Appended to the recharge link; it stays empty until setRechargeTarget is called.
     */
    private String targetId = "";
    
    /** 网络请求回调 */
    private NetworkCallback<Object> requestCallback = new NetworkCallback<Object>() {

        // Only a failed category request matters here: clearing the flag lets a later requestGifts
        // retry. Other failures are ignored.
        @Override
        public void onError(NetworkRequest request, MaxException e) {
            if (request.getUrl().startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) {
                classifyLoading = false; // 礼物列表重试标志位
            }
        }

        @Override
        public void onSuccess(NetworkRequest request, Object response) {
            // The flag is cleared before the destroyed check below, so a response that arrives
            // after destroy still unblocks the next request.
            if (request != null && request.getUrl() != null && request.getUrl().startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) {
                classifyLoading = false; // 礼物列表重试标志位
            }
            // Once the fragment is destroyed or has no views, nothing further is done with the
            // response.
            if (isDestroyed() || response == null || request == null || pageViews == null) {
                return;
            }

            String url = request.getUrl();
            if (!TextUtils.isEmpty(url) && response instanceof ResultModel) {
            	
                ResultModel result = (ResultModel) response;
                
                // The parser has already replaced classifyGifts with this response, so the grid is
                // redrawn from the new list and the list is cached.
                if (url.startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) { // 礼物列表
                    refreshGifts();
                    GiftCacheManager.getInstance().saveGifts(classifyGifts);
                    
                } else if (url.startsWith("http://mgcash.api.max.cyvenor.com/giftBox/getGiftBox")) {
                	
                    // 刷新礼物盒
                    boolean needUpdate = false;
                    // Takes the same lock the parser holds while replacing classifyGifts, so the
                    // box merge in refreshGifts never sees a half-swapped list.
                    synchronized (dataLock) {
                        if (result != null) {
                            GiftBoxModel giftBoxModel = (GiftBoxModel) result.getDataModel();
                            if (giftBoxModel != null) {
                                giftBoxHelper.load(giftBoxModel);
                                if (giftBoxModel.getBoxGiftSize() > 0) {
                                    // 有盒子礼物时需要刷新
                                    needUpdate = true;
                                }
                                
                                // The grid is redrawn only after the helper reports it has loaded
                                // box data.
                                if (giftBoxHelper.isLoaded()) {
                                    refreshGifts();
                                    // An extra adapter refresh is done only when the box actually
                                    // holds gifts.
                                    if (needUpdate && giftAdapter != null) {
                                        giftAdapter.refresh();
                                    }
                                }
                            }
                        }
                    }
                    
                } else if (!"200".equals(result.getCode())) {
                    // Any other response with a code other than "200" shows its message as a
                    // toast; code "200" is silent.
                    ToastUtil.show(getActivity(), result.getMsg());
                }
            }
        }
    };
    
    /**
     * Turns each response body into a model by URL prefix. It returns null for a missing URL,
     * empty data, any payment URL, an unknown URL or a JSON error.
     */
    private ResponseParser responseParser = new BaseResponseParser() {
        @Override
        protected Object parse(String url, ResultModel result) {
            // With empty data the category branch below is never reached, so an empty category
            // response leaves the previous classifyGifts in place.
            if (url == null || TextUtils.isEmpty(result.getData()) ) {
                return null;
            }

            if (url.startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) { // 礼物列表
                try {
                    // The list is swapped under dataLock; if parsing throws, the old list stays.
                    synchronized (dataLock) {
                        classifyGifts = JSON.parseArray(result.getData(), ClassifyGiftModel.class);
                        return classifyGifts;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http://mgcash.api.max.cyvenor.com/pay/v30/giftPayment")) { // 支付
                // Free and paid payments share the payment prefix, so only an exact match with the
                // free URL posts MSG_PAY_DONE with pendingGift. The field is then cleared so the
                // same snapshot is not replayed; a null snapshot is ignored by
                // startPendingAnimation.
                if (FREE_PAYMENT_URL.equals(url)) {
                    Message message = new Message();
                    message.what = MSG_PAY_DONE;
                    message.obj = pendingGift;
                    handler.sendMessage(message);
                    pendingGift = null;
                }
                // Payment responses produce no model here; their outcome arrives through the
                // PayManager listeners.
                return null;
            } else if (url.startsWith("http://mgcash.api.max.cyvenor.com/giftBox/getGiftBox")) { // 礼物盒子
                try {
                    GiftBoxModel giftBoxModel = JSON.parseObject(result.getData(), GiftBoxModel.class);
                    return giftBoxModel;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("https://mgcash.api.max.cyvenor.com/giftBox/boxGiftPayment")) { // 盒子礼物支付
                // This prefix uses https while the others use http, so it must match the address
                // payBoxGift posts to.
                try {
                    PayBoxGiftResultModel payBoxGiftModel = JSON.parseObject(result.getData(), PayBoxGiftResultModel.class);
                    return payBoxGiftModel;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    };
    
    /** 通过支付时，判断错误返回， */
    private boolean checkPayError(ResultModel result){
    	// Asks for a fresh balance on every call, so the label corrects itself after a failed
    	// payment or an early deduction. Returns false when it showed a prompt or a toast, and
    	// true otherwise, including when a shortage arrives while the dialog is already open.
    	requestBalance(false);
        
        // A gold shortage is recognised by code "2201" or by the message prefix. onItemClick
        // builds exactly such a result when the local balance is too low, so both paths share this
        // dialog.
        if ("2201".equals(result.getCode()) || result.getMsg().startsWith("剩余金币不足")) {	// 金币不足
            if (!tipsDialog.isShowing()) {
                tipsDialog.setTitle(getString(R.string.tips_not_gold));
                tipsDialog.setConfirmText(getResources().getString(R.string.confirm_recharge));
                showRechargeDialog();
                return false;
            }
        } else if ("2202".equals(result.getCode()) ||  result.getMsg().startsWith("剩余钻石不足")) {	// 钻石不足
            // A diamond shortage follows the same flow with the diamond title.
            if (!tipsDialog.isShowing()) {
                tipsDialog.setTitle(getString(R.string.tips_not_diamond));
                tipsDialog.setConfirmText(getResources().getString(R.string.confirm_recharge));
                showRechargeDialog();
                return false;
            }
        } else if ("4004".equals(result.getCode())) {
            // Code "4004" only shows the server message as a toast.
            ToastUtil.show(getActivity(), result.getMsg());
            return false;
        }
        
        return true;
    }

    /** 余额更新 */
    private ResultListener balanceListener = new ResultListener() {

        @Override
        public void onData(int pageCode, Object obj) {

        }

        // Balance results update the label. Any other result with page code 2 or 3, the same
        // values sendPayRequest passes as pay types, is treated as a payment error.
        @Override
        public void onResult(int pageCode, ResultModel obj) {
            if (obj != null) {
                Object dataModel = obj.getDataModel();
                if (dataModel != null && dataModel instanceof AccountBanalceModel) {
                    AccountBanalceModel balanceModel = (AccountBanalceModel) dataModel;
                    if (balanceModel != null) {
                        // The coin string is parsed as an int, so a non-numeric value throws here.
                        int newCoins = Integer.parseInt(balanceModel.getCoin());
                        // Both checks below end with goldCoins equal to the server value, so the
                        // local balance, including any early deduction, is always replaced.
                        if (goldCoins == 0) {
                            goldCoins = newCoins;
                        }

                        // 余额变化时更新
                        if (newCoins != goldCoins) {
                            goldCoins = newCoins;
                        }

                        // The label is written only once onCreateView has built the views.
                        if (pageViews != null) {
                            pageViews.goldNumText.setText(String.valueOf(goldCoins));
                        }
                    }
                } else if (pageCode == 3 || pageCode == 2) {
                    // 支付返回错误统一在这里处理
                    checkPayError(obj);
                }
            }
        }
    };

    private ResultListener payResultListener = new ResultListener() {

        @Override
        public void onData(int pageCode, Object obj) {
        }

        @Override
        public void onResult(int pageCode, ResultModel result) {
            // The result is read without a null check, so PayManager must deliver a non-null
            // result. Anything that is not a balance model is sent to checkPayError for page codes
            // 2 and 3.
            Object dataModel = result.getDataModel();
            if ((dataModel == null || !(dataModel instanceof AccountBanalceModel)) &&
                    (pageCode == 3 || pageCode == 2)) {
                // 支付返回错误统一在这里处理
                checkPayError(result);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The MQTT helper comes from the host activity only when it implements MqttListener;
        // without it, payment requests carry empty strings for client id, flag and key.
        if (activity instanceof MqttListener) {
            MqttListener listener = (MqttListener) activity;
            mqttHelper = listener.getMqttHelper();
        }
    }

    /**
     * Replays a stored snapshot (image, hot text, screen position, price) on the host; does
     * nothing without a host or a snapshot.
     */
    private void startPendingAnimation(PendingGift gift) {
        if (animationHost != null && gift != null) {
            animationHost.startAnim(gift.photoUrl, gift.hotsText, gift.posX, gift.posY, gift.priceType, gift.price);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View gift = inflater.inflate(R.layout.fragment_gift_view, container, false);
        // The holder must exist before bindGiftViews fills it.
        pageViews = new ProgramViews();

        bindStarViews(gift);
        bindGiftViews(gift);

        // The dialog is created after the views so its window width can be set right away.
        initDialog();

        return gift;
    }

    private void bindStarViews(View gift) {
    	//******************明星调起礼物****************************
        // Star列表布局
        startsLayout = (RelativeLayout) gift.findViewById(R.id.ll_hlv_starts);
        // 文本提示选中star
        targetTipsText = (TextView) gift.findViewById(R.id.tv_stars_target_tips);
        // 水平明星列表
        startsListView = (HorizontalListView) gift.findViewById(R.id.hlv_starts);
        starAdapter = new StarAdapter(getActivity());
        startsListView.setAdapter(starAdapter);
        startsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a current star exists, and also when the tapped star has
                // an empty uid or the same uid as the current one; otherwise the star is switched
                // and a toast names it.
                StarAdapter adapter = (StarAdapter) parent.getAdapter();
                StarModel starModel = adapter.getStar(position);
                // 选中的Star与当前Star不同时才切换，并提示所选的Star
                if (starModel != null && currentStar != null && !TextUtils.isEmpty(starModel.getUid()) && !starModel.getUid().equals(currentStar.getUid())) {
                    switchStar(adapter, starModel); // 选中star
                    ToastUtil.show(getActivity(), getString(R.string.live_start_change, starModel.getNickName()));
                }
            }
        });

    }
    
    /**初始化礼物布局*/
    private void bindGiftViews(View gift) {
    	//礼物内容
    	giftContent = (RelativeLayout) gift.findViewById(R.id.ll_gift_content);
    	//标题
    	pageViews.titleLayout = (RelativeLayout) gift.findViewById(R.id.ll_program_title);
    	pageViews.titleText = (TextView) gift.findViewById(R.id.tv_program_title);
    	//金额
        pageViews.goldLayout = (LinearLayout) gift.findViewById(R.id.ll_gold_program);
        pageViews.goldChargeLayout = (LinearLayout) gift.findViewById(R.id.ll_gold_charge_program);
        pageViews.goldNumText  = (TextView) gift.findViewById(R.id.tv_gift_gold_num_program);
        pageViews.cursorContainer = (LinearLayout) gift.findViewById(R.id.ll_gift_pager_cursor);
        pageViews.pager = (ViewPager) gift.findViewById(R.id.pager_gift_list);//礼物

        //礼物适配器
        giftAdapter = new GiftAdapter(getContext(), this, 2, 4, false, false);
        
        // Swiping the pager moves the selected cursor dot, while the adapter reports its page
        // count through its own listener so the dots are rebuilt after every data change. The
        // adapter starts with the same 2 and 4 that refreshGifts uses for portrait.
        pageViews.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectCursor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        giftAdapter.setPageSelectListener(new GiftAdapter.PageSelectListener() {
            @Override
            public void onPageSelected(int pages) {
                rebuildCursors(pages); // 创建游标个数
            }
        });
        // The adapter is set after both listeners are attached.
        pageViews.pager.setAdapter(giftAdapter);
        
        //余额充值(跳转到充值界面)
        View.OnClickListener rechargeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechargePage();
            }
        };
        // Tapping the balance area opens the recharge page.
        pageViews.goldChargeLayout.setOnClickListener(rechargeClick);
        
        //背景View,点击隐藏礼物弹框
        pageViews.background = gift.findViewById(R.id.v_gift_view_bg);
        // Tapping the dimmed background outside the panel slides it out.
        pageViews.background.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
			}
		});
        
        // 节日引导布局
        holidayGuideLayout = (RelativeLayout) gift.findViewById(R.id.relativelayout_perfcet_holiday_guide_portrait);
    }
    
    //充值界面
    private void openRechargePage() {
        // Builds the recharge deep link: in live-show mode the target id goes in the auid
        // parameter, otherwise in the roomid parameter. For example, a targetId of "42" in room
        // mode ends with roomid=42.
        String url;
        if (liveShowMode) {
            url = "mglive://pay?ref=liveshow&auid=" + targetId;
        } else {
            url = "mglive://pay?ref=live&roomid=" + targetId;
        }
        WebViewManager.getInstance().openUrl(url);
    }
    
    private void showGuide() {
        holidayGuideLayout.setVisibility(View.VISIBLE);
        ImageView imageguide = (ImageView) holidayGuideLayout.findViewById(R.id.imageview_guide);
        // Reads the icon of the second category, so it needs at least two categories;
        // playShowAnimation checks this before calling.
        Glide.with(getActivity())
                .load(classifyGifts.get(1).getClassifyIcon())
                .into(imageguide);
        // Tapping the guide image hides the guide and redraws the grid; tapping elsewhere on the
        // guide layout only hides it.
        imageguide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holidayGuideLayout.setVisibility(View.GONE);
                refreshGifts();
            }
        });
        holidayGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holidayGuideLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initDialog() {
        tipsDialog = new ReportDialog(getActivity(), R.string.tips_not_gold, R.string.confirm_recharge);
        tipsDialog.setActionListener(new ReportDialog.DialogActionListener() {
			@Override
			public void onCancel() {
				// Cancel just closes the prompt; confirm opens the recharge page and then
				// dismisses it.
				tipsDialog.cancel();
			}
			@Override
			public void onConfirm() {
				openRechargePage();
				tipsDialog.dismiss();
			}
		});
        // Applies the fixed width once at creation; onConfigurationChanged and showRechargeDialog
        // apply it again.
        updateDialogWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation can reset the dialog window, so the width is applied again.
        updateDialogWindow();
    }

    /**
     * Centres the prompt at a fixed 260 dp width with wrapped height. It does nothing before
     * initDialog or when the dialog has no window.
     */
    public void updateDialogWindow() {
        if (tipsDialog != null) {
            Window dialogWindow = tipsDialog.getWindow();
            if (dialogWindow != null) {
                DisplayMetrics d = new DisplayMetrics();
                WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display defaultDisplay = m.getDefaultDisplay();
                defaultDisplay.getMetrics(d); // 获取屏幕宽、高用

                WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
                dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
                p.width = DensityUtil.dip2px(getActivity(), 260);
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(p);
            }
        }
    }

    /**
     * Posts the category request only when none is outstanding; the flag is cleared again in
     * requestCallback. The last argument is the current time in milliseconds.
     */
    public void requestGifts(String artistId) {
        if (!classifyLoading) {
            classifyLoading = true;//设置礼物列表请求标志为true
            Map<String, Object> params = new HashMap<>();
            params.put("artistId", artistId);
            HttpRequest.post("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts", params, null, requestCallback,
            		responseParser, System.currentTimeMillis());
        }
    }
    
    /**查询余额*/
    private void requestBalance(boolean showError) {
        // The balance is queried only for a logged-in user; results go to balanceListener.
        if (UserInfoManager.getInstance().isLogin()) {
            PayManager.getInstance().queryBalance(balanceListener);
        }
    }
    
    /**请求礼物背包*/
    public void requestGiftBox() {
        // Skipped entirely when the host has turned the gift box off.
        if (giftBoxEnabled) {
            HttpRequest.get("http://mgcash.api.max.cyvenor.com/giftBox/getGiftBox", null, null, requestCallback, responseParser);
        }
    }
    
    /**打开盒子礼物，领取盒子礼物*/
    public void payBoxGift(BoxGiftDataModel giftDataModel, GiftNumModel giftNumModel) {
        Map<String, Object> params = new HashMap<>();
        
        // Returns without a request when no star is selected. The request names the receiver uid,
        // gift id and box group, the MQTT identifiers or empty strings, and a channel tag.
        if (currentStar == null) {
            return;
        }
        params.put("cuid", currentStar.getUid());
        params.put("gid", giftDataModel.getGid());
        params.put("clientId", mqttHelper != null ? mqttHelper.getClientId() : "");
        params.put("flag", mqttHelper != null ? mqttHelper.getFlag() : "");
        params.put("key", mqttHelper != null ? mqttHelper.getKey() : "");
        params.put("giftInfo", "");
        params.put("group", giftDataModel.getGroup());
        // The channel tag depends on which distribution channel StatisticsSender reports.
        params.put("channel", StatisticsSender.isMgzbChannel() ? "mgzb_android" : "mgtv_android");

        HttpRequest.postWithFlag("https://mgcash.api.max.cyvenor.com/giftBox/boxGiftPayment", params, null, requestCallback, responseParser, true, System.currentTimeMillis());
    
    }
    
    /**
     * Returns null when there are no categories. Otherwise it builds a box of 50 entries, all
     * using the gid of the first gift of the first category; entry i has num i+1, group "i" and
     * expired 20*(i+1), so entry 0 is 20/1/"0" and entry 49 is 1000/50/"49". The timestamp is in
     * seconds, cast to int.
     */
    public GiftBoxModel createFakeBox() {
    	if (classifyGifts.size() <= 0) 
    		return null;
    	GiftBoxModel fake = new GiftBoxModel();
        fake.setTimeStamp((int)(System.currentTimeMillis() / 1000L));
        ArrayList<GiftBoxDataModel> list = new ArrayList<GiftBoxDataModel>();
        // Assumes the first category holds at least one gift.
        GiftDataModel origin = (GiftDataModel) classifyGifts.get(0).getGifts().get(0);
        for (int i = 0; i < 50; i++) {
            GiftBoxDataModel d = new GiftBoxDataModel();
            d.setExpired(20 * (i + 1));
            d.setGid("" + origin.getGid());
            d.setNum(i + 1);
            d.setGroup("" + i);
            list.add(d);
		}
		fake.setBoxGift(list);
    	return fake;
    }

    /***
     * 礼物弹框消失动画
     */
    public void hide() {
    	
    	// Ignored while an animation runs or when the panel is already hidden.
    	if (animating || !shown) {
            return;
        }
        if (giftAdapter != null) {
            // The adapter is paused before the slide-out starts.
            giftAdapter.pause();
        }
        // Set before the animation starts so that show and hide calls during the slide return at
        // once.
        animating = true;
        
        Animation disappearAnim = null;
        if (!isLandscape) { // 竖屏
            disappearAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        } else { // 横屏动画
            // In landscape the panel slides right by its own width over 500 ms; in portrait the
            // slide-out resource is used.
            disappearAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            disappearAnim.setDuration(500);
        }
        
        playHideAnimation(disappearAnim);
    }
    
    /**playHideAnimation*/
    private void playHideAnimation(Animation disappearAnim) {
		
    	disappearAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both flags are reset only here, at the end of the animation.
                shown = false;
                animating = false;
                // INVISIBLE rather than GONE keeps the panel's layout space for the next slide-in.
                giftContent.setVisibility(View.INVISIBLE);
                pageViews.background.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    	giftContent.startAnimation(disappearAnim);
	}
    
	/**是否显示*/
    public boolean isShown() {
        return shown;
    }
    
    /**
     * 显示礼物弹框的动画
     */
    public void show() {
        
    	// Ignored while an animation runs or when the panel is already shown.
    	if (animating || shown) {
            return;
        }

        // The gift box is fetched only for a logged-in user, and requestGiftBox also checks
        // giftBoxEnabled.
        if (UserInfoManager.getInstance().isLogin()) {
            requestGiftBox(); // 请求礼物盒
        }

        if (giftAdapter != null) {
            giftAdapter.refresh();
        }
        // Each opening refreshes the balance.
        requestBalance(true);

        animating = true;
        
        Animation showAnim = null;
        if (!isLandscape) { // 竖屏
            showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
        } else { // 横屏
            // In landscape the panel enters from one full width to the right and stops at its own
            // position, over 500 ms.
            showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAnim.setDuration(500);
        }
        
        playShowAnimation(showAnim);
    }
    
    /**显示充值的Dialog*/
    private void showRechargeDialog() {
        if (tipsDialog != null) {
        	
            // The width is reapplied after show, since the window's attributes are set again at
            // that point.
            tipsDialog.show();
            updateDialogWindow();
        }
    }
    
    /**
     * 播放出场动画
     * 动画加载完毕，判断该界面是否是第一次出现在屏幕上，适时显示引导
     */
    private void playShowAnimation(Animation showAnim) {
    	
    	showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	
                // shown becomes true only here, so a hide call during the slide-in is ignored.
                shown = true;
                animating = false;
                
                giftContent.setVisibility(View.VISIBLE);
                pageViews.background.setVisibility(View.VISIBLE);
                
                // The holiday guide is shown once: the stored flag defaults to true, is set false
                // before showGuide runs, and stays false after that. It is only checked when there
                // is more than one category, because showGuide reads the second one.
                SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(getActivity());
                if (classifyGifts.size() > 1) {
                    if (db.getBoolean(this.getClass().getCanonicalName(), true)) {
                        db.edit().putBoolean(this.getClass().getCanonicalName(), false).apply();
                        showGuide();
                    }
                }
                // An enabled guide panel is made visible after each slide-in, and GuideHelper is
                // marked as not yet shown.
                if (guidePanel != null && guidePanel.enabled) {
                    GuideHelper.setShown(false);
                    guidePanel.panel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    	giftContent.startAnimation(showAnim);
	}

    /**
     * Clamps the position to the last dot. With 3 dots, position 5 becomes 2; with no dots it
     * becomes -1 and the loop selects nothing.
     */
    private void selectCursor(int position) {
        if (position >= cursorViews.size() - 1) {
            position = cursorViews.size() - 1;
        }
        for (int i = 0; i < cursorViews.size(); ++i) {
            CursorView cursor = cursorViews.get(i);
            cursor.setSelected(position == i);
        }
    }

    /**
     * Needs an attached activity. A single page gets no dots, so with pages 1 the container stays
     * empty, while pages 3 gives three dots.
     */
    private void rebuildCursors(int pages) {
        if (getActivity() == null) {
            return;
        }
        cursorViews.clear(); // 游标个数
        if (pageViews.cursorContainer != null) {
            pageViews.cursorContainer.removeAllViews();
            if (pages > 1) {
                for (int i = 0; i < pages; ++i) {
                    CursorView cursor = new CursorView(getActivity(), 6);
                    cursorViews.add(cursor);
                    pageViews.cursorContainer.addView(cursor);
                }
            }
        }
    }

    /**
     * A tap always sends a quantity of one.
     */
    private void payGift(GiftDataModel giftDataModel, boolean isFree) {
        GiftNumModel giftNumModel = new GiftNumModel(1);
        payGiftWithNum(giftDataModel, giftNumModel, isFree);
    }

    private void payGiftWithNum(GiftDataModel giftDataModel, GiftNumModel giftNumModel, boolean isFree) {
    	
        // Type 2 passes the type check in sendPayRequest.
        sendPayRequest(2, giftDataModel, giftNumModel, isFree);
    }

    /**
     * Sends nothing unless the type is 2 or 3 and a star is selected. Any exception while building
     * or sending is caught and printed, so nothing is sent in that case.
     */
    private void sendPayRequest(int type, GiftDataModel giftDataModel, GiftNumModel giftNumModel, boolean isFree) {
        try {
            int payType = 3;
            if ((type == 2 || type == 3) && currentStar != null) {
                String priceType = giftDataModel.getPriceType();
                // Gift id and count are passed as strings and the price is truncated to an int.
                PayRequest request = new PayRequest.Builder("" + giftDataModel.getGid(), "" + giftNumModel.getGiftNum(), (int)giftDataModel.getPrice(), currentStar.getUid())
                        .setType(1)
                        .setPriceType(priceType)
                        .setClientId(mqttHelper != null ? mqttHelper.getClientId() : "")
                        .setFlag(mqttHelper != null ? mqttHelper.getFlag() : "")
                        .setKey(mqttHelper != null ? mqttHelper.getKey() : "")
                        .setNum(giftNumModel.getGiftNum())
                        .setNickName(currentStar.getNickName())
                        .setFree(isFree)
                        .build();
                // 金币礼物为3，其他为2
                if (!priceType.equals("1")) {
                    // Price type "1" (gold) keeps pay type 3 and any other type uses 2; these are
                    // the page codes the listeners check.
                    payType = 2;
                }
                PayManager.getInstance().pay(payType, request, payResultListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item is expected to be a GiftCardItem wrapping a GiftCardModel.
        GiftCardModel giftCardModel = (GiftCardModel) ((GiftCardItem) parent.getAdapter().getItem(position)).getCard();
        GiftDataModel giftDataModel = giftCardModel.getModel();
        
        // A box gift goes on only when isInvalid reports true.
        if (giftDataModel instanceof BoxGiftDataModel && !((BoxGiftDataModel) giftDataModel).isInvalid()) {
            return;
        }
        
        // A null model fails the instanceof above, so it reaches this check and stops here.
        if (giftDataModel == null) {
            return;
        }

        // Records where the animation should start. For example, a cell at (100, 500) that is 120
        // wide and 160 tall gives (160, 540) in portrait (a quarter of the height) and (160, 520)
        // in landscape (an eighth).
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        PendingGift gift = new PendingGift(); // 保存动画初始位置
        gift.photoUrl = giftDataModel.getPhoto();
        gift.hotsText = giftDataModel.getHots();
        gift.priceType = giftDataModel.getPriceType();
        if (isLandscape) {
            gift.posX = pos[0] + view.getMeasuredWidth() / 2;
            gift.posY = pos[1] + view.getMeasuredHeight() / 8;
        } else {
            gift.posX = pos[0] + view.getMeasuredWidth() / 2;
            gift.posY = pos[1] + view.getMeasuredHeight() / 4;
        }
        gift.price = giftDataModel.getPrice();

        // Only gold gifts the local balance covers pass, and their animation is posted at once,
        // before the payment result; the snapshot is also kept by gift id.
        if (canAfford(giftDataModel.getPriceType(), (int) giftDataModel.getPrice())) {
            Message.obtain(handler, GiftFragment.MSG_PAY_DONE, gift).sendToTarget();
            pendingGifts.put(giftDataModel.getGid(), gift);
        }

        // 支付礼物
        if (giftDataModel instanceof BoxGiftDataModel) {
            // A box gift is marked selected in the grid and paid one at a time, without touching
            // the coin balance.
            BoxGiftDataModel boxGiftDataModel = (BoxGiftDataModel) giftDataModel;
            giftAdapter.selectGift(boxGiftDataModel.getGid(), boxGiftDataModel.getGroup(), 1);
            payBoxGiftOne(boxGiftDataModel);
        } else if (currentStar != null) {
            // 非金币礼物不扣金币
            if (!"1".equals(giftDataModel.getPriceType())) {
                // Gifts that are not gold are paid directly with no balance check or deduction.
                payGift(giftDataModel, false);
                return;
            }
            // onResult回调会再次更新UI，这里需要减去余额
            if (goldCoins >= giftDataModel.getPrice()) {
                goldCoins -= giftDataModel.getPrice();
            } else {
            	
                // 金币不足
                ResultModel errorResult = new ResultModel();
                // A local shortage builds a "2201" result so it shows the same recharge prompt as
                // a server shortage.
                errorResult.setCode("2201");
                errorResult.setMsg("剩余金币不足");
                checkPayError(errorResult);
                
                return;
            }
            pageViews.goldNumText.setText(String.valueOf(goldCoins));
            payGift(giftDataModel, false);
        }
    }

    /**请求具体礼物*/
    private void payBoxGiftOne(BoxGiftDataModel giftDataModel) {
        payBoxGift(giftDataModel, new GiftNumModel(1));
    }

    @Override
    public void onResume() {
        // The balance is refreshed each time the fragment resumes.
        requestBalance(true);
        super.onResume();
    }

    public void setLandscape(boolean isLandscape) {
        // Before the view exists the call is ignored, and isLandscape keeps its old value.
        if (getView() == null) {
            return;
        }
        this.isLandscape = isLandscape;
        // The guide for the old orientation is hidden before the reference is swapped.
        holidayGuideLayout.setVisibility(View.GONE);
        if (isLandscape) {
            if (starAdapter != null && starAdapter.getCount() > 0) {
                startsLayout.setVisibility(View.VISIBLE);
            } else {
                startsLayout.setVisibility(View.GONE);
            }
            // In landscape the panel is 300 dp wide and fills the height.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) giftContent.getLayoutParams();
            params.width = DensityUtil.dip2px(getActivity(), 300);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            giftContent.setLayoutParams(params);
            holidayGuideLayout = (RelativeLayout) getView().findViewById(R.id.relativelayout_perfcet_holiday_guide_landscape);
        } else {
            if (starAdapter != null && starAdapter.getCount() > 0) {
                startsLayout.setVisibility(View.VISIBLE);
            } else {
                startsLayout.setVisibility(View.GONE);
            }
            // In portrait the panel fills the width and is 356 dp tall when the star row shows,
            // 256 dp without it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) giftContent.getLayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dip2px(getActivity(),
                    startsLayout.getVisibility() == View.VISIBLE ? 356 : 256);
           
            giftContent.setLayoutParams(params);
            
            holidayGuideLayout = (RelativeLayout) getView().findViewById(R.id.relativelayout_perfcet_holiday_guide_portrait);
        }
        // The grid layout depends on orientation, so the grid is rebuilt.
        refreshGifts();

        // The panel is hidden and shown again only when both flags are set.
        if (animating && shown) { // 此处为重新显示布局
            hide();
            show();
        }
    }
    /**刷新礼物*/
    private void refreshGifts() {

        // Needs category data and views; otherwise the grid is left as it is.
        if (classifyGifts == null || classifyGifts.isEmpty() || pageViews == null) {
            return;
        }
        // The pager is reset to page 0 here and again after the rebuild, because rebuildCursors
        // creates new, unselected dots.
        pageViews.pager.setCurrentItem(0);
        selectCursor(0);
        ClassifyGiftModel gifts = classifyGifts.get(0);

        List<GiftDataModel> mergeGifts = null;
        // While the gift box is active, box gifts are merged with the categories; otherwise only
        // the first category's gifts are shown.
        if (giftBoxHelper != null && giftBoxHelper.isActive()) {
            mergeGifts = giftBoxHelper.merge(classifyGifts);
        } else {
            mergeGifts = gifts.getGifts();
        }

        // Landscape uses 2 and 3 with a star list and 3 and 3 without one; portrait always uses 2
        // and 4.
        if (isLandscape) {
            if (starAdapter != null && !starAdapter.isEmpty()) {
                giftAdapter.setLayout(2, 3);
            } else {
                giftAdapter.setLayout(3, 3);
            }
        } else {
            giftAdapter.setLayout(2, 4);
        }

        pageViews.titleLayout.setVisibility(View.GONE);
        giftAdapter.setMode(isLandscape, false);
        giftAdapter.setData(mergeGifts); // 添加数据
        giftAdapter.notifyDataSetChanged();

        // The adapter count is used as the page count for the dots.
        rebuildCursors(giftAdapter.getCount());
        pageViews.pager.setCurrentItem(0);
        selectCursor(0);
    }
    /** 选中明星 */
    private void applyStar(StarModel star) {
        // Null is ignored, so currentStar is never cleared through this path.
        if (star != null) {
            currentStar = star;
            if (targetTipsText != null) {
            	targetTipsText.setText(star.getNickName());
            }
        }
    }
    /**设置manager*/
    public void setAnimationHost(GiftActionListener manager) {
        animationHost = manager;
    }

    /**
     * Back closes the first visible layer in this order: holiday guide, guide panel, gift panel.
     * Returns true when it handled the press and false when nothing was open.
     */
    public boolean handleBack() {
        boolean result = true;
        if (holidayGuideLayout!=null && holidayGuideLayout.getVisibility()==View.VISIBLE){
            holidayGuideLayout.setVisibility(View.GONE);
        }else if (guidePanel != null && guidePanel.panel.getVisibility() == View.VISIBLE) {
            // The return value reports whether a guide panel existed to hide.
            result = hideGuidePanel();
        } else if (shown) {
            hide();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Drops the animation host and the stored snapshots so that late handler messages have
        // nothing to draw.
        animationHost = null;
        pendingGifts.clear();
        super.onDestroy();
    }

    private boolean hideGuidePanel() {
        // The reference is set to null so later slide-ins do not show the panel again.
        if (guidePanel != null) {
            guidePanel.panel.setVisibility(View.GONE);
            guidePanel = null;
            return true;
        }
        return false;
    }

    // 判断余额是否足够
    private boolean canAfford(String priceType, int price) {
        // Only price type "1" can be afforded here. With 50 coins a gold price of 50 passes and 51
        // fails; type "2" and any other type always return false.
        boolean result = false;
        if ("1".equals(priceType)) {
            if (goldCoins >= price) {
                result = true;
            }
        } else if ("2".equals(priceType)) {
        }
        return result;
    }

    /** 切换明星操作(选中心仪明星) */
    private void switchStar(StarAdapter adp, StarModel starModel) {
        // Applies the star, stores its uid in the adapter for the selected mark, redraws the list
        // and tells the listener.
        if (starModel != null && adp != null) {
            applyStar(starModel); // 切换明星
            adp.setSelectedUid(starModel.getUid()); // 保存当前设置的uid
            adp.notifyDataSetChanged();
            if (starChangeListener != null) {
                starChangeListener.changeStar(starModel);
            }
        }
    }

    /**
     * 设置明星列表并选中明星
     */
    public void updateStars(StarModel star, List<StarModel> starList, String selectedUid, String pendingDelUid) {
        // An empty or null list hides the star row. Otherwise the given star, or the first in the
        // list, becomes the target, unless selectedUid names a star in the list.
        if (starList != null && starList.size() > 0) {
            StarModel targetStar = star;
            if (targetStar == null) {
                targetStar = starList.get(0);
            }
            if (targetStar != null) {
                // If selectedUid is set but not found, the adapter still gets that uid while the
                // target star is the one applied.
                String pinedStarId = selectedUid;
                StarModel pinedStar = targetStar;
                // 查找选中的明星
                if (!TextUtils.isEmpty(selectedUid)) {
                    for (int i = 0; i < starList.size(); i++) {
                        StarModel model = starList.get(i);
                        if (model != null) {
                            // Non-null list items must have a non-null uid, since equals is called
                            // on it.
                            if (model.getUid().equals(selectedUid)) {
                                pinedStar = model;
                                break;
                            }
                        }
                    }
                } else {
                    // With no selection, the target star's uid is passed to the adapter as
                    // selected.
                    pinedStarId = targetStar.getUid();
                }
                applyStar(pinedStar);
                // 设置基本信息
                starAdapter.setStars(starList, pinedStarId, pendingDelUid);
                // A pending uid moves that star to the front and highlights it; otherwise the list
                // is only redrawn.
                if (!TextUtils.isEmpty(pendingDelUid)) {
                    updateStarList(pendingDelUid, targetStar, true);
                } else {
                    starAdapter.notifyDataSetChanged();
                }
                
                // In portrait the star row needs the taller 356 dp panel.
                if (!isLandscape) {
                    if (giftContent != null) {
                    	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) giftContent.getLayoutParams();
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = DensityUtil.dip2px(getActivity(), 356);
                        giftContent.setLayoutParams(params);

                    }
                }
                
                startsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without stars the portrait panel shrinks back to 256 dp; the landscape size is left
            // unchanged.
            startsLayout.setVisibility(View.GONE);
            
            if (!isLandscape) {
                if (giftContent != null) {
                	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) giftContent.getLayoutParams();
                    // 竖屏状态 宽高设置
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = DensityUtil.dip2px(getActivity(), 256);
                    giftContent.setLayoutParams(params);
                }
            }
        }
    }

    public void setStarChangeListener(StarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }

    /** 明星切换监听 */
    public  interface  StarChangeListener {
        void changeStar(StarModel starModel);
    }
    
    /**
     * Animation snapshot taken at tap time; onItemClick fills every field.
     */
    private static final class PendingGift {
        public String photoUrl;
        public String hotsText;
        public int posX;
        public int posY;
        private String priceType;
        private long price;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns null before onCreateView has created the adapter.
     */
    public List<StarModel> getStarList() {
        return starAdapter != null ? starAdapter.getStars() : null;
    }

    public void setStar(StarModel star) {
        applyStar(star);
    }

    /***
     * 更新Star列表，刷新UI
     *
     * @param pendingDelUid 要移到列表第一个的明星的user id
     * @param star          当前明星
     * @param isReceiveGift 是否标记该明星
     */
    public void updateStarList(String pendingDelUid, StarModel star, boolean isReceiveGift) {
        // Does nothing for an empty uid or before the adapter exists.
        if (!TextUtils.isEmpty(pendingDelUid) && starAdapter != null) {

            // The adapter state is read before the list is reordered.
            boolean pinned = starAdapter.isPinned();
            String selectedUid = starAdapter.getSelectedUid();
            String pendingUid = starAdapter.getPendingUid();

            StarModel targetStar = null;
            List<StarModel> starList = starAdapter.getStars();

            // 遍历取要收到礼物的心仪明星，并置心仪明星于列表第一个
            if (starList != null) {
                // The loop does not stop at a match, so the last star with that uid is the one
                // moved.
                for (int i = 0; i < starList.size(); i++) {
                    StarModel theStar = starList.get(i);
                    if (theStar != null) {
                        if (TextUtils.equals(pendingDelUid, theStar.getUid())) {
                            targetStar = theStar;
                        }
                    }
                }

                // The match moves to the front: [A, B, C] with C pending becomes [C, A, B].
                if (targetStar != null) {
                    starList.remove(targetStar);
                    starList.add(0, targetStar);
                }
            }

            // 更新选中的情况
            // 更新pending情况
            if (pinned || (pendingUid == null && selectedUid != null && star != null && TextUtils.equals(selectedUid, star.getUid()))) {
                // The star is switched when the adapter is pinned, or when nothing is pending and
                // the selected uid is the given star's; switchStar ignores a null star.
                switchStar(starAdapter, targetStar);
            }

            // The highlight is set only when the star was found and the call marks a received
            // gift; otherwise any highlight is cleared.
            if (targetStar != null && isReceiveGift) {
                starAdapter.setHighlightUid(targetStar.getUid());
            } else {
                starAdapter.setHighlightUid(null);
            }
            starAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示余额增长动画
     */
    private void showGoldFloat(final String goldAdd, String unit) {

        // Only a positive amount is shown; zero or a negative amount does nothing, and text that
        // is not a number throws.
        int gold = Integer.parseInt(goldAdd);
        if (gold > 0) {

            final TextView textView = new TextView(getActivity());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.height_60dp);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            textView.setTextColor(getResources().getColor(R.color.common_yellow));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size19dp));
            // For example, "20" with the unit "金币" shows "+20金币"; an empty unit shows just "+20".
            textView.setText("+" + goldAdd + (TextUtils.isEmpty(unit) ? "" : unit));
            textView.setVisibility(View.INVISIBLE);

            // The set shares one accelerating interpolator between its animations and keeps the
            // last frame.
            AnimationSet animationSet = new AnimationSet(true);
            // Grows from nothing to three times the size around the text's centre.
            ScaleAnimation scaleAnim = new ScaleAnimation(0f, 3f, 0f, 3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(scaleAnim);
            // Fades out from fully opaque, starting after 350 ms.
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0.0f);
            alphaAnim.setDuration(150);
            alphaAnim.setStartOffset(350);
            animationSet.addAnimation(alphaAnim);
            animationSet.setInterpolator(new AccelerateInterpolator());
            animationSet.setFillAfter(true);
            animationSet.setDuration(500);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden at the end, since the set keeps the faded last frame.
                    textView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            textView.setVisibility(View.VISIBLE);
            textView.clearAnimation();
            textView.startAnimation(animationSet);
            // Added to the activity's content frame so it floats above the whole screen, not only
            // the panel.
            FrameLayout rl = (FrameLayout) getActivity().findViewById(android.R.id.content);
            rl.addView(textView);
        }
    }

    public void setGiftBoxEnabled(boolean enabled) {
        // Read by requestGiftBox; set it before show so the opening request respects it.
        giftBoxEnabled = enabled;
    }

    /** 设置充值页面参数 */
    public void setRechargeTarget(boolean liveShowMode, String targetId) {
        // Both values feed openRechargePage.
        this.liveShowMode = liveShowMode;
        this.targetId = targetId;
    }
    
    /** 礼物布局视图 */
	private static final class ProgramViews {
    	/**
    	 * View holder filled by bindGiftViews; the grid refresh, balance label and animations
    	 * reach the views through it.
    	 */
    	RelativeLayout titleLayout;
    	TextView titleText;
    	//金额//充值按钮
    	LinearLayout goldLayout;
    	LinearLayout goldChargeLayout;
    	TextView goldNumText;
    	//礼物列表
    	ViewPager pager;
    	/**
    	 * Holds the dots that rebuildCursors creates and selectCursor marks.
    	 */
    	LinearLayout cursorContainer;//游标容器
    	//背景图
    	View background;
    }
    
    /**处理礼物动画消息*/
    private static final class GiftHandler extends WeakHandler<GiftFragment> {

        public GiftHandler(GiftFragment reference) {
            super(reference);
        }

        /**
         * Messages are dropped once the fragment has been collected; MSG_PAY_DONE replays the
         * snapshot it carries.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftFragment gift = getFragment();
            if (gift == null) {
                return;
            }
            switch(msg.what) {
                case GiftFragment.MSG_PAY_DONE:
                    gift.startPendingAnimation((PendingGift) msg.obj);
                    break;
            }
        }
    }

    /**
     * Guide overlay state; enabled controls whether playShowAnimation reveals the panel.
     */
    private static final class GuidePanel {
        View panel;
        ImageView leftImage;
        ImageView rightImage;
        boolean enabled = false;
    }
}
