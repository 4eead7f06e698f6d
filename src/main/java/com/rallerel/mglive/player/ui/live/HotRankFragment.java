/*
 * Shows one star's guard ranking and popularity fan ranking in a single ListView, and lets a
 * logged-in viewer buy or renew a guard for that star. onCreate reads the star id and nickname
 * from the arguments, addView inflates the list, and initUI sends four POST requests whose replies
 * come back through onSuccess or onSuccessInError, where the request URL picks the handler. The
 * inner PersonValueAdapter turns the guard and fan lists into one mixed sequence of rows. Tapping
 * the guard header can load the viewer's guard info first, then opens GuardDialog, then a
 * ConfirmDialog whose confirm button posts the payment. The fragment and adapter share mPayType,
 * mContributionInfo, mIsGoToBuy and mIsNeedRequestContr.
 */
package com.rallerel.mglive.player.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.entertainer.ContrData;
import com.rallerel.mglive.data.entertainer.ContributionData;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.rallerel.mglive.data.entertainer.PersonValueData;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.msg.utils.ChatListFactory;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.rallerel.mglive.player.ui.entertainer.listener.PayContributionListener;
import com.rallerel.mglive.player.widget.toast.GuardDialog;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.List;

public class HotRankFragment extends AppBaseFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static final String KEY_STAR_ID = "KEY_STAR_ID";
    public static final String KEY_STAR_NICK_NAME = "KEY_STAR_NICK_NAME";

    /**
     * Fan ranking from the last popularity reply; the adapter keeps its own reference to the same
     * list.
     */
    private List<PersonValueData> mDatas;
    private List<ContributionData> mGuardDatas;
    private PersonValueAdapter mPersonAdapter;
    private ListView mFansListList;
    private int mPageIndex;
    private int mPageSize;
    /**
     * Guard types offered in GuardDialog, taken from the ChatUtil cache that loadContrList fills.
     */
    private List<ContrData> mContrDatas;
    private String mStarId;
    private String mStarNickName;
    /**
     * Passed to GuardDialog and used by the adapter to choose the header text; updatePay switches
     * it to PAY_TYPE_RENEW when the viewer already holds a guard grade.
     */
    private int mPayType = PAY_TYPE_BUY;// 默认1--购买 2--续费

    public static final int PAY_TYPE_BUY = 1;// 购买
    public static final int PAY_TYPE_RENEW = 2;// 续费

    /**
     * Set in onAttach only when the host activity implements IAttachMqttHelper; the payment
     * request reads client id, flag and key from it.
     */
    private MqttChatHelper mMqttChatHelper;

    private ConfirmDialog mConfirmDialog;

    /**
     * Package-private so changeWindow can forward layout changes to the open purchase dialog.
     */
    GuardDialog mGuardDialog;
    //守护信息
    private ContributionInfoData mContributionInfo;

    /**
     * Set when a header tap has to wait for the guard-info reply; both reply handlers open the
     * purchase dialog and clear this flag.
     */
    private boolean mIsGoToBuy = false;//是否直接跳去购买守护

    private boolean mIsNeedRequestContr = true;//用戴请求守护信息（默认需要），一旦请求过后就不需要请求了

    /**
     * Creates the fragment with both values stored as arguments, so onCreate can read them again
     * when the system recreates the fragment.
     */
    public static BaseFragment newInstance(String StarId, String nickName) {
        BaseFragment fragment = new HotRankFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STAR_ID, StarId);
        args.putString(KEY_STAR_NICK_NAME, nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements IAttachMqttHelper supplies the MQTT helper; any other host
        // leaves mMqttChatHelper null.
        if (activity instanceof IAttachMqttHelper) {
            mMqttChatHelper = ((IAttachMqttHelper) activity).getMqttHelper();
        }
    }

    @Override
    public Object parser(String url, ResultModel string) throws MaxException {
        return null;
    }

    @Override
    public void onFailure(RespResult result, MaxException e) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mStarId and mStarNickName stay null; getGuardList and loadContrInfo
        // then return early, and the fan request is still sent with a null uid.
        if (getArguments() != null) {
            mStarId = getArguments().getString(KEY_STAR_ID);
            mStarNickName = getArguments().getString(KEY_STAR_NICK_NAME);
        }
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans_list, null);
        initUI(view);
        return view;
    }

    /**
     * Fires every request right after the list and adapter exist, so each reply finds
     * mPersonAdapter ready when onSuccess hands it data.
     */
    private void initUI(View view) {
        mFansListList = (ListView) view.findViewById(R.id.fans_list_list);
        mPersonAdapter = new PersonValueAdapter(getContext());
        mFansListList.setAdapter(mPersonAdapter);
        // The popularity rank is requested as page 1 with 20 entries; the page fields are only
        // used for this first request.
        mPageIndex = 1;
        mPageSize = 20;

        getFansList(mPageIndex, mPageSize);

        getGuardList();

        loadContrInfo();

        loadContrList();
    }

    /**
     * Requests one page of the popularity ranking for mStarId; onSuccess parses the reply into
     * PersonValueData.
     */
    public void getFansList(int pageIndex, int pageSize) {
        String url = "http://rank.example/fans/getPopularityRank";
        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("page", String.valueOf(pageIndex));
        builder.add("pageSize", String.valueOf(pageSize));
        builder.add("uid", mStarId);
        post(url, builder.build());
    }

    /**
     * Requests the full guard ranking for the star; the reply goes to the adapter through
     * setmGuardDatas.
     */
    public void getGuardList() {
        if (StringUtil.isNullorEmpty(mStarId)) {
            return;
        }
        String url = "http://rank.example/fans/getGuardRank";
        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("uid", mStarId);
        post(url, builder.build());
    }

    /**
     * Fetches the logged-in viewer's own guard record for this star; both reply handlers then call
     * updatePay to choose buy or renew.
     */
    private void loadContrInfo() {
        if (!UserInfoManager.getInstance().isLogin() || StringUtil.isNullorEmpty(mStarId)) {
            return;
        }
        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("uid", UserInfoManager.getInstance().getUid());
        builder.add("token", UserInfoManager.getInstance().getToken());
        builder.add("aid", mStarId);
        post("https://wallet.example/gift/getUserGuardByUId", builder.build());
    }

    /**
     * Guard types are cached in the ChatUtil singleton, so the network is hit only while that
     * cache is null; after the first reply, later instances reuse the stored list.
     */
    private void loadContrList() {
        if (ChatUtil.getInstance().getContrs() == null) {
            post("https://wallet.example/gift/getGuards", null);
        } else {
            mContrDatas = ChatUtil.getInstance().getContrs();
        }
    }


    @Override
    public void onSuccessInError(RespResult result, ResultModel mResultModel) throws MaxException {
        // Handles replies the server marks as errors, matching on URL and result code.
        String url = result.getUrl();
        if ("https://wallet.example/pay/v30/giftPayment".equals(url) && "1121115".equals(mResultModel.getCode())) {
            //没绑定手机，跳转到手机绑定界面
            RouterNavigation.navigateBindMobileActivity();

        } else if ("https://wallet.example/pay/v30/giftPayment".equals(url) && "2201".equals(mResultModel.getCode())) {
            //金币不足，跳转到充值界面
            MgLive.charge(getContext());

        } else if ("https://wallet.example/gift/getUserGuardByUId".equals(url)) {
            // An error reply for guard info still counts as answered, so later header taps open
            // the dialog straight away instead of requesting again; mContributionInfo stays null
            // and updatePay picks PAY_TYPE_BUY.
            mIsNeedRequestContr = false;
            mPersonAdapter.updatePay();
            if (mIsGoToBuy) {
                showGuardBuyDialog();
                mIsGoToBuy = false;
            }
        }
    }

    @Override
    public void onSuccess(RespResult result, ResultModel mResultModel) throws MaxException {
        // Sends each successful reply to its handler by comparing the request URL with the URLs
        // posted in this class.
        String url = result.getUrl();
        if ("http://rank.example/fans/getPopularityRank".equals(url)) {
            mDatas = JSON.parseArray(mResultModel.getData(), PersonValueData.class);
            // The list is made visible only when the ranking has at least one entry; an empty or
            // null reply leaves the list as it was.
            if (mDatas != null && mDatas.size() > 0) {
                mPersonAdapter.setFansDatas(mDatas);
                mFansListList.setVisibility(View.VISIBLE);
            }
        } else if (url.equals("http://rank.example/fans/getGuardRank")) {
            // A null parse result is passed through as well; the adapter then sets its shown
            // guards to null and renders the "no guard" row.
            mGuardDatas = JSON.parseArray(mResultModel.getData(), ContributionData.class);
            mPersonAdapter.setmGuardDatas(mGuardDatas);
        } else if ("https://wallet.example/gift/getUserGuardByUId".equals(url)) {
            mIsNeedRequestContr = false;
            // The parsed record decides the pay type in updatePay; if a header tap is waiting
            // (mIsGoToBuy), the dialog opens now with this record.
            mContributionInfo = JSON.parseObject(mResultModel.getData(), ContributionInfoData.class);
            mPersonAdapter.updatePay();
            if (mIsGoToBuy) {
                showGuardBuyDialog();
                mIsGoToBuy = false;
            }
        } else if ("https://wallet.example/gift/getGuards".equals(url)) {
            // Stores the guard types in the shared cache and reads them back, so this fragment and
            // the cache point to the same list.
            ChatUtil.getInstance().setContrs(JSON.parseArray(mResultModel.getData(), ContrData.class));
            mContrDatas = ChatUtil.getInstance().getContrs();
        } else if ("https://wallet.example/pay/v30/giftPayment".equals(url)) {
            // Closes the purchase dialog after a successful payment; the confirm dialog has
            // already closed itself in doConfirm.
            PlayLiveToast.makeShortText("守护成功");
            if (mGuardDialog != null) {
                mGuardDialog.dismiss();
            }
        }
    }

    /**
     * The width is 320dp in pixels: with density 2.0 the dialog gets 640px. The choice made in the
     * dialog comes back through the listener to payContr.
     */
    private void showGuardBuyDialog() {
        int popWidth = (int) (320 * getContext().getResources().getDisplayMetrics().density);
        mGuardDialog = new GuardDialog(getActivity(), popWidth, mPayType, mContrDatas, mContributionInfo, new PayContributionListener() {

            @Override
            public void payContribution(ContrData contrData) {
                payContr(contrData);
            }
        });
        mGuardDialog.show();
    }

    public void payContr(final ContrData contrData) {
        // Only one confirm dialog is kept: an open one is closed and dropped before the new one is
        // built.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        // The text names the star, the guard type and its price in coins, all taken from the
        // chosen ContrData.
        String content = "成为 " + mStarNickName + " 的" + contrData.getName() + "支付" + contrData.getPrice() + "金币";
        mConfirmDialog = new ConfirmDialog(getContext(), content, "确认", "取消");
        mConfirmDialog.show();
        // Called after show() so the 260dp width and centering are applied to the window of the
        // dialog that is now showing.
        changeDialogWindow();
        mConfirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The payment request: one unit (count 1) of the chosen guard gid at its price,
                // from the current user (buid) to the star (cuid), with the MQTT client id, flag
                // and key and the user's level. The reply is handled by URL in onSuccess or
                // onSuccessInError.
                FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
                builder.add("gid", contrData.getGid());
                builder.add("count", "1");
                builder.add("gift", "3");
                builder.add("amount", "" + contrData.getPrice());
                builder.add("buid", UserInfoManager.getInstance().getUid());
                builder.add("cuid", mStarId);
                builder.add("token", UserInfoManager.getInstance().getToken());
                builder.add("clientId", mMqttChatHelper.getClientId());
                builder.add("flag", mMqttChatHelper.getFlag());
                builder.add("key", mMqttChatHelper.getKey());
                builder.add("tip", "");
                builder.add("userSelfLevel", String.valueOf(getUserInfo().getLevel()));
                builder.add("identification", "1");
                post("https://wallet.example/pay/v30/giftPayment", builder.build());
                mConfirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mConfirmDialog.cancel();
            }
        });
    }

    /**
     * Reapplies the confirm dialog size after rotation or another configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeDialogWindow();
    }

    /**
     * Centers the confirm dialog and sets it to 260dp wide with content height; it does nothing
     * when no dialog has been created yet.
     */
    public void changeDialogWindow() {
        if (mConfirmDialog != null) {
            Window dialogWindow = mConfirmDialog.getWindow();
            if (dialogWindow != null) {

                DisplayMetrics d = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(d);

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);

                lp.width = ScreenUtils.dip2px(getActivity(), 260);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    @Override
    public void jumpToLogin(String tip) {
        RouterNavigation.navigationLogin(getActivity(), tip);
    }

    /**
     * Lets the host pass window changes on to the purchase dialog, if one was created.
     */
    public void changeWindow() {
        if (mGuardDialog != null) {
            mGuardDialog.changeWindow();
        }
    }

    /**
     * Builds the list as one sequence of rows: a divider, the guard header, either a "no guard"
     * row or guard rows of three, an optional expand/collapse row, another divider, the fan title,
     * and one row per fan. getCount, getItemViewType and the index maths in getView all depend on
     * this same order.
     */
    public class PersonValueAdapter extends BaseAdapter implements View.OnClickListener {
        private static final int ITEM_TYPE_DILI = 1;
        private static final int ITEM_TYPE_FANS_TITLE = 2;
        private static final int ITEM_TYPE_GUARD_TITLE = 3;
        private static final int ITEM_TYPE_NO_GUARD = 4;
        private static final int ITEM_TYPE_GUARD_LINE = 5;
        private static final int ITEM_TYPE_FANS_LINE = 6;
        private static final int ITEM_TYPE_MORE_GUARD = 7;
        /**
         * These shadow the fragment fields of the same name, so adapter code always reads its own
         * copies set by setFansDatas and setmGuardDatas.
         */
        private List<PersonValueData> mDatas;
        private List<ContributionData> mGuardDatas;
        /**
         * The first part of mGuardDatas that is shown: 6 entries at first, growing by 6 per "more"
         * tap.
         */
        private List<ContributionData> mShowGuardDatas;
        private Context mContext;

        /**
         * Views from the most recently inflated header and "no guard" rows, kept so updatePay and
         * onClick can reach them.
         */
        private TextView mGuardSimpleDesc;
        private TextView mGuardSimpleTitle;
        private TextView mGuardBu;
        private ImageView mGuardMoreIm;

        @Override
        public void onClick(View view) {
            // A header or "no guard" tap either opens the purchase dialog at once or, when the
            // viewer's guard record has not been answered yet, asks for it and lets the reply open
            // the dialog.
            if (view == mGuardSimpleDesc || view == mGuardBu) {
                if (UserInfoManager.getInstance().isLogin()) {
                    if (mContributionInfo == null && mIsNeedRequestContr) {
                        mIsGoToBuy = true;
                        loadContrInfo();
                    } else {
                        showGuardBuyDialog();
                    }
                } else {
                    jumpToLogin(mContext.getString(R.string.star_guard_login));
                }

            } else if (R.id.guard_load_lay == view.getId()) {
                // The expand row toggles: once everything is shown it collapses back to 6 and
                // scrolls to the top; otherwise it adds up to 6 more. Example with 10 guards: 6,
                // then 10, then back to 6.
                if (mShowGuardDatas.size() >= mGuardDatas.size()) {
                    initShowGuardData();
                    notifyDataSetChanged();

                    mFansListList.setSelection(0);
                } else {
                    addShowGuardData();
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * 根据守护信息更新支付类型及按钮文案
         **/
        public void updatePay() {
            // Any grade name other than GRADE_LEVEL_NO counts as holding a guard and selects
            // renew; a null record selects buy.
            if (mContributionInfo != null && !ContributionInfoData.GRADE_LEVEL_NO.equals(mContributionInfo.getGradeName())) {
                mPayType = PAY_TYPE_RENEW;
                if (mGuardSimpleDesc != null) {
                    mGuardSimpleDesc.setText(R.string.star_guard_goon);
                }
            } else {
                mPayType = PAY_TYPE_BUY;
                if (mGuardSimpleDesc != null) {
                    mGuardSimpleDesc.setText(R.string.star_guard_buy);
                }
            }
        }

        /**
         * Holders are stored under a layout-id key with setTag(int, Object), so the view's plain
         * tag stays free for the view type checked by isViewTypeRight.
         */
        class ViewHolder {
            TextView mRankText;
            TextView mNameText;
            TextView mGxNumText;
            ImageView mRankIcon;
            ImageView mPersonIcon;
        }

        class GuardViewHolder {
            TextView mNameText;
            TextView mGxNumText;
            ImageView mGradeImg;
            ImageView mPersonIcon;

            public GuardViewHolder(View view) {
                mNameText = (TextView) view.findViewById(R.id.guard_nameText);
                mGxNumText = (TextView) view.findViewById(R.id.guard_desc);
                mGradeImg = (ImageView) view.findViewById(R.id.guard_gradeImg);
                mPersonIcon = (ImageView) view.findViewById(R.id.guard_personIcon);
            }
        }

        /**
         * One guard row holds three child cells, each with its own GuardViewHolder.
         */
        class GuardLineHolder {
            GuardViewHolder mChildHodler1;
            GuardViewHolder mChildHodler2;
            GuardViewHolder mChildHodler3;
            View mChild1;
            View mChild2;
            View mChild3;
        }

        public PersonValueAdapter(Context context) {
            super();
            mContext = context;
        }

        public void setFansDatas(List<PersonValueData> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * Resets the shown part to the first 6 every time new guard data arrives.
         */
        public void setmGuardDatas(List<ContributionData> datas) {
            mGuardDatas = datas;
            initShowGuardData();
            notifyDataSetChanged();
        }

        /**
         * 初始化展示的守护list
         */
        private void initShowGuardData() {
            // subList returns a view over mGuardDatas, so the shown part follows the full list
            // without copying it.
            if (mGuardDatas == null) {
                mShowGuardDatas = null;
            } else {
                int size = mGuardDatas.size();
                if (size < 6) {
                    mShowGuardDatas = mGuardDatas.subList(0, size);
                } else {
                    mShowGuardDatas = mGuardDatas.subList(0, 6);
                }
            }
        }

        /**
         * 增加显示的守护数据
         */
        private void addShowGuardData() {
            // Grows the shown part by 6, limited by the full size: with 6 shown and 20 total it
            // becomes 12; with 6 shown and 10 total it becomes 10.
            if (mShowGuardDatas == null) {
                return;
            }
            int size = mGuardDatas.size();

            if (size < mShowGuardDatas.size() + 6) {
                mShowGuardDatas = mGuardDatas.subList(0, size);
            } else {
                mShowGuardDatas = mGuardDatas.subList(0, mShowGuardDatas.size() + 6);
            }
        }

        /**
         * 取消增加的数据
         */
        private void cutShowGuardData() {
            if (mShowGuardDatas == null) {
                return;
            }
            int size = mShowGuardDatas.size();
            int cutSize = size % 6;
            if (cutSize == 0) {
                cutSize = 6;
            }
            if (size - cutSize < 6) {
                cutSize = size - 6;
            }
            mShowGuardDatas = mShowGuardDatas.subList(0, size - cutSize);
        }

        @Override
        public int getCount() {
            // Row total is fixed rows plus guard rows plus fan rows. With no guards it is 5 +
            // fans; with at most 6 guards it is guard rows + 4 + fans; with more than 6 one expand
            // row is added, so guard rows + 5 + fans. Example: 10 guards with 6 shown and 20 fans
            // gives 2 + 5 + 20 = 27.
            if (getGuardLine() < 2 || mGuardDatas.size() <= 6) {
                return getGuardLine() > 0 ? (getGuardLine() + 4 + getFansLine()) : (getFansLine() + 5);
            } else {
                return getGuardLine() + 5 + getFansLine();
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Maps a position to its row type in the order the class comment gives. With no guards: 0
         * divider, 1 header, 2 no-guard, 3 divider, 4 fan title, 5 and up fans. With G guard rows
         * and at most 6 guards: 2..G+1 guard rows, G+2 divider, G+3 fan title, fans from G+4. With
         * more than 6 guards: G+2 expand row, G+3 divider, G+4 fan title, fans from G+5.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ITEM_TYPE_DILI;
            } else if (position == 1) {
                return ITEM_TYPE_GUARD_TITLE;
            } else if (position == 2 && getGuardLine() == 0) {
                return ITEM_TYPE_NO_GUARD;
            } else if (position >= 2 && position < (getGuardLine() + 2) && getGuardLine() > 0) {
                return ITEM_TYPE_GUARD_LINE;
            } else if ((position == 3 && getGuardLine() == 0)
                    || (position == getGuardLine() + 2 && getGuardLine() > 0 && mGuardDatas.size() <= 6)) {
                return ITEM_TYPE_DILI;
            } else if (position == (getGuardLine() + 2) && getGuardLine() > 0 && mGuardDatas.size() > 6) {
                return ITEM_TYPE_MORE_GUARD;
            } else if (position == 4 && getGuardLine() == 0) {
                return ITEM_TYPE_FANS_TITLE;
            } else if ((position == getGuardLine() + 3 && getGuardLine() > 0 && mGuardDatas.size() <= 6)) {
                return ITEM_TYPE_FANS_TITLE;
            } else if ((position == getGuardLine() + 3 && getGuardLine() > 0 && mGuardDatas.size() > 6)) {
                return ITEM_TYPE_DILI;
            } else if (position >= 5 && position < (getFansLine() + 5) && getGuardLine() == 0) {
                return ITEM_TYPE_FANS_LINE;
            } else if (position >= getGuardLine() + 4 && position < (getGuardLine() + 4 + getFansLine()) && getGuardLine() > 0 && mGuardDatas.size() <= 6) {
                return ITEM_TYPE_FANS_LINE;
            } else if (position == getGuardLine() + 4 && getGuardLine() > 0 && mGuardDatas.size() > 6) {
                return ITEM_TYPE_FANS_TITLE;
            } else if (position >= getGuardLine() + 5 && position < (getGuardLine() + 5 + getFansLine()) && getGuardLine() > 0 && mGuardDatas.size() > 6) {
                return ITEM_TYPE_FANS_LINE;
            }
            // Positions matching no case render as a plain divider.
            return ITEM_TYPE_DILI;
        }

        private boolean isViewTypeRight(View view, int viewType) {
            if ((Integer) view.getTag() == viewType) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            // A recycled view of a different type is discarded and a new one is inflated, so
            // holder lookups below always match the layout.
            if (convertView == null || !isViewTypeRight(convertView, viewType)) {
                if (viewType == ITEM_TYPE_FANS_TITLE) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fans_title_view, null);
                } else if (viewType == ITEM_TYPE_GUARD_LINE) {
                    GuardLineHolder holder = new GuardLineHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guard_line, null);

                    holder.mChild1 = convertView.findViewById(R.id.guard_item1);
                    holder.mChild2 = convertView.findViewById(R.id.guard_item2);
                    holder.mChild3 = convertView.findViewById(R.id.guard_item3);
                    holder.mChildHodler1 = new GuardViewHolder(holder.mChild1);
                    holder.mChildHodler2 = new GuardViewHolder(holder.mChild2);
                    holder.mChildHodler3 = new GuardViewHolder(holder.mChild3);

                    convertView.setTag(R.layout.item_guard_line, holder);
                } else if (viewType == ITEM_TYPE_NO_GUARD) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guard_nodata_view, null);
                    // Each newly inflated header or "no guard" row replaces the stored view
                    // references and uses the adapter as its click listener.
                    mGuardBu = (TextView) convertView.findViewById(R.id.guard_bu);
                    mGuardBu.setOnClickListener(this);
                } else if (viewType == ITEM_TYPE_DILI) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diliver_view, null);
                } else if (viewType == ITEM_TYPE_FANS_LINE) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_person_value_item, null);
                    ViewHolder holder = new ViewHolder();
                    holder.mRankText = (TextView) convertView.findViewById(R.id.rankText);
                    holder.mNameText = (TextView) convertView.findViewById(R.id.nameText);
                    holder.mGxNumText = (TextView) convertView.findViewById(R.id.gxNumText);
                    holder.mRankIcon = (ImageView) convertView.findViewById(R.id.rankIcon);
                    holder.mPersonIcon = (ImageView) convertView.findViewById(R.id.personIcon);
                    convertView.setTag(R.layout.layout_live_person_value_item, holder);
                } else if (viewType == ITEM_TYPE_GUARD_TITLE) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guard_title_view, null);
                    mGuardSimpleDesc = (TextView) convertView.findViewById(R.id.guard_simple_desc);
                    mGuardSimpleTitle = (TextView) convertView.findViewById(R.id.guard_simple_title);
                    mGuardSimpleDesc.setOnClickListener(this);
                } else if (viewType == ITEM_TYPE_MORE_GUARD) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guard_load_more, null);
                    // The whole expand row is clickable; onClick recognises it by its view id.
                    convertView.setOnClickListener(this);
                }
                convertView.setTag(viewType);
            }
            // The arrow shows "up" when all guards are shown, meaning the next tap collapses, and
            // "down" otherwise.
            if (viewType == ITEM_TYPE_MORE_GUARD) {
                mGuardMoreIm = (ImageView) convertView.findViewById(R.id.guard_load_im);
                if (mShowGuardDatas.size() >= mGuardDatas.size()) {
                    mGuardMoreIm.setImageResource(R.drawable.up_more);
                } else {
                    mGuardMoreIm.setImageResource(R.drawable.down_more);
                }
            } else if (viewType == ITEM_TYPE_GUARD_LINE) {
                GuardLineHolder holder = (GuardLineHolder) convertView.getTag(R.layout.item_guard_line);
                // Each guard row shows three entries starting at (position - 2) * 3: position 2
                // covers entries 0 to 2 and position 3 covers 3 to 5.
                int firstIndex = (position - 2) * 3;
                // With only one or two guards the visible first cells get weight 3 or 1.5 each, so
                // together they carry total weight 3. Other rows set weights back to 1, because a
                // recycled row may still hold the widened weights. The third cell's weight is
                // never changed.
                if (position == 2 && mShowGuardDatas.size() == 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mChild1.getLayoutParams();
                    layoutParams.weight = 3;
                    holder.mChild1.setLayoutParams(layoutParams);
                } else if (position == 2 && mShowGuardDatas.size() == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mChild1.getLayoutParams();
                    layoutParams.weight = 1.5f;
                    holder.mChild1.setLayoutParams(layoutParams);

                    layoutParams = (LinearLayout.LayoutParams) holder.mChild2.getLayoutParams();
                    layoutParams.weight = 1.5f;
                    holder.mChild2.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mChild1.getLayoutParams();
                    layoutParams.weight = 1;
                    holder.mChild1.setLayoutParams(layoutParams);

                    layoutParams = (LinearLayout.LayoutParams) holder.mChild2.getLayoutParams();
                    layoutParams.weight = 1;
                    holder.mChild2.setLayoutParams(layoutParams);
                }
                for (int i = 0; i < 3; i++) {
                    GuardViewHolder viewHolder = null;
                    View view = null;
                    if (i == 0) {
                        viewHolder = holder.mChildHodler1;
                        view = holder.mChild1;
                    } else if (i == 1) {
                        viewHolder = holder.mChildHodler2;
                        view = holder.mChild2;
                    } else if (i == 2) {
                        viewHolder = holder.mChildHodler3;
                        view = holder.mChild3;
                    }
                    // Children past the end of the shown list are hidden.
                    if (mShowGuardDatas.size() > (firstIndex + i)) {
                        ContributionData item = mShowGuardDatas.get(firstIndex + i);
                        if (item != null) {
                            view.setVisibility(View.VISIBLE);
                            // Grade 3 or more, 2, and 1 each get their own badge image; grade 0 or
                            // less hides the badge.
                            if (item.getGrade() >= 3) {
                                Glide.with(mContext).load(R.drawable.grade_hj).into(viewHolder.mGradeImg);
                                viewHolder.mGradeImg.setVisibility(View.VISIBLE);
                            } else if (item.getGrade() >= 2) {
                                Glide.with(mContext).load(R.drawable.grade_by).into(viewHolder.mGradeImg);
                                viewHolder.mGradeImg.setVisibility(View.VISIBLE);
                            } else if (item.getGrade() >= 1) {
                                Glide.with(mContext).load(R.drawable.grade_qt).into(viewHolder.mGradeImg);
                                viewHolder.mGradeImg.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.mGradeImg.setVisibility(View.GONE);
                            }
                            // An empty photo URL loads the default icon; failed loads fall back to
                            // it and a placeholder shows while loading.
                            Glide.with(mContext)
                                    .load(StringUtil.isNullorEmpty(item.getPhoto()) ? R.drawable.default_icon : item.getPhoto())
                                    .placeholder(R.drawable.default_icon_preload)
                                    .error(R.drawable.default_icon)
                                    .transform(new GlideRoundTransform(mContext, R.dimen.height_40dp))
                                    .into(viewHolder.mPersonIcon);
                            viewHolder.mNameText.setText(item.getNickName());
                            viewHolder.mGxNumText.setText(item.getDevoteValue() + "贡献");

                        } else {
                            view.setVisibility(View.GONE);
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            } else if (viewType == ITEM_TYPE_FANS_LINE) {
                ViewHolder holder = (ViewHolder) convertView.getTag(R.layout.layout_live_person_value_item);
                int index = 0;

                // Subtracts the rows above the fan list, using the same three layouts as getCount:
                // 5 with no guards, guard rows + 4, or guard rows + 5 when the expand row is
                // present.
                if (getGuardLine() == 0) {
                    index = position - 5;
                } else if (getGuardLine() > 0 && mGuardDatas.size() <= 6) {
                    index = position - 4 - getGuardLine();
                } else if (getGuardLine() > 0 && mGuardDatas.size() > 6) {
                    index = position - 5 - getGuardLine();
                }
                PersonValueData item = mDatas.get(index);
                // The top three fans get rank images instead of a number; from index 3 on the rank
                // is index + 1, so index 3 shows "4".
                if (index < 3) {
                    holder.mRankIcon.setVisibility(View.VISIBLE);
                    if (index == 0) {
                        holder.mRankIcon.setBackgroundResource(R.drawable.rank_1);
                    } else if (index == 1) {
                        holder.mRankIcon.setBackgroundResource(R.drawable.rank_2);
                    } else {
                        holder.mRankIcon.setBackgroundResource(R.drawable.rank_3);
                    }
                    holder.mRankText.setVisibility(View.GONE);
                } else {
                    holder.mRankIcon.setVisibility(View.GONE);
                    holder.mRankText.setVisibility(View.VISIBLE);
                    holder.mRankText.setText("" + (index + 1));
                }
                Glide.with(mContext)
                        .load(StringUtil.isNullorEmpty(item.getPhoto()) ? R.drawable.default_icon : item.getPhoto())
                        .placeholder(R.drawable.default_icon_preload)
                        .error(R.drawable.default_icon)
                        .transform(new GlideRoundTransform(mContext, R.dimen.height_40dp))
                        .into(holder.mPersonIcon);
                // Role and level come as strings; if either cannot be parsed as an int, the
                // nickname is styled from grade and name alone.
                try {
                    int role = Integer.parseInt(item.getRole());
                    int level = Integer.parseInt(item.getLevel());
                    holder.mNameText.setText(ChatListFactory.getNickNameGradleStyle(mContext, role, level, item.getGrade(), item.getNickName()));
                } catch (Exception e) {
                    holder.mNameText.setText(ChatListFactory.getNickNameGradleStyle(mContext, item.getGrade(), item.getNickName()));
                }
                holder.mGxNumText.setText("" + item.getDevoteValue());
            } else if (viewType == ITEM_TYPE_GUARD_TITLE) {
                // Re-reads mPayType each time the header is bound, so a recycled header also shows
                // the current buy or renew text.
                if (mPayType == PAY_TYPE_RENEW) {
                    mGuardSimpleDesc.setText(R.string.star_guard_goon);
                } else {
                    mGuardSimpleDesc.setText(R.string.star_guard_buy);
                }
                mGuardSimpleTitle.setText(mStarNickName + "的守护");
            }
            return convertView;
        }

        /**
         * Number of guard rows, rounding up to fill rows of three: 6 shown gives 2 rows, 7 gives
         * 3, and null or empty gives 0.
         */
        private int getGuardLine() {
            if (mShowGuardDatas == null || mShowGuardDatas.size() <= 0) {
                return 0;
            } else {
                if (mShowGuardDatas.size() % 3 != 0) {
                    return mShowGuardDatas.size() / 3 + 1;
                } else {
                    return mShowGuardDatas.size() / 3;
                }
            }
        }

        /**
         * One row per fan entry; null or empty data gives 0 rows.
         */
        private int getFansLine() {
            if (mDatas != null && mDatas.size() > 0) {
                return mDatas.size();
            } else {
                return 0;
            }
        }

    }

}
