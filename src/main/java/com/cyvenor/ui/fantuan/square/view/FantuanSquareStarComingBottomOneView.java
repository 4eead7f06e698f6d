/*
 * A LinearLayout card that inflates one layout into itself and then binds a star-listing DataBean,
 * showing different views for liveState 0, 1 and 2 and styling the booking button by bookState.
 * Both init and setData run their work through a guard: it runs directly when overseas or on the
 * "debug" channel, and otherwise catches any Throwable and passes it to CrashReporter. A tap on
 * the description sends a click event and may open bean.jump, while a tap on the booking button is
 * forwarded to the listener given through setLinstener. The shadow flag is a plain boolean exposed
 * through ShadowSettable.
 */
package com.cyvenor.ui.fantuan.square.view;

import android.content.Context;
import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.nightmode.Skinnable;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.square.shadow.ShadowSettable;
import com.cyvenor.ui.fantuan.utils.BreathView;
import com.cyvenor.widget.shadow.ShadowBackground;

public class FantuanSquareStarComingBottomOneView extends LinearLayout implements Skinnable, ShadowSettable {

    private View rootView;
    private ShadowBackground shadowBackground;
    private TextView name;
    private TextView timeText;
    ImageView ivAvatar;
    private TextView yuyueBtn;
    private TextView descText;
    private TextView checkText;
    private TextView yuyueView;
    private View nameFlag;
    private TextView liveInfoText;
    private BreathView breathAvatar;
    /**
     * Last bean passed to setData, stored before the null check, so it can be null.
     */
    public FantuanSquareStarListEntity.DataBean bean;
    private View bottomView;
    private View buttonView;
    ItemClickListener itemClickListener;
    /**
     * Position passed with the bean, handed back unchanged in onItemClick.
     */
    public int pos;
    boolean shadow = false;

    /**
     * The listener field is read only when a tap happens, so setting it after setData still takes
     * effect, and null makes button taps do nothing.
     */
    public void setLinstener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public FantuanSquareStarComingBottomOneView(Context context) {
        super(context);
        init(context);
    }

    public FantuanSquareStarComingBottomOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FantuanSquareStarComingBottomOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean isShadow() {
        return shadow;
    }

    @Override
    public void setShadow(boolean b) {
        shadow = b;
    }

    /**
     * Marks v as shadowed only when it implements ShadowSettable and is not shadowed yet; null and
     * other views are ignored.
     */
    public void setShadowState(View v) {
        if (v == null) {
            return;
        }
        if (v instanceof ShadowSettable) {
            if (!((ShadowSettable) v).isShadow()) {
                if (v instanceof ShadowSettable) {
                    ((ShadowSettable) v).setShadow(true);
                }
            }
        }
    }

    public void updateShadowBackground() {
        if (shadowBackground != null) {
        }
    }

    private View inflate(Context context) {
        // Because this layout is passed as the parent, the inflated children are attached to it
        // and View.inflate returns this layout, so rootView ends up being the card itself.
        return View.inflate(context, R.layout.item_fantuan_star_comming_one_item, this);
    }

    @WithTryCatchRuntime
    public void init(Context context) {
        initCatch(context);
    }

    /**
     * Overseas builds and the "debug" channel let inflation errors propagate, while every other
     * channel catches them and reports them with the current activity stack.
     */
    private void initCatch(Context context) {
        if (AppBaseInfoUtil.isOverSea()) {
            inflateViews(context);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                inflateViews(context);
            } else {
                try {
                    inflateViews(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

    }

    /**
     * Views are looked up by ids from two different R classes, so each id must exist in the
     * inflated layout or the later calls on that view fail.
     */
    private void inflateViews(Context context) {
        rootView = inflate(context);

        ivAvatar = (ImageView) rootView.findViewById(R.id.ivAvatar);
        name = (TextView) rootView.findViewById(com.cyvenor.live.R.id.name);
        timeText = (TextView) rootView.findViewById(com.cyvenor.live.R.id.time);
        descText = (TextView) rootView.findViewById(R.id.center_txt);
        checkText = (TextView) rootView.findViewById(R.id.ivCheckText);
        yuyueView = (TextView) rootView.findViewById(R.id.yuyue_view);
        yuyueBtn = (TextView) rootView.findViewById(R.id.yuyue_btn);
        buttonView = rootView.findViewById(com.cyvenor.live.R.id.button_view);
        nameFlag = rootView.findViewById(R.id.name_flag);
        liveInfoText = (TextView) rootView.findViewById(R.id.ivLiveInfo);
        breathAvatar = (BreathView) rootView.findViewById(R.id.ivBreathAvatar);
        bottomView = rootView.findViewById(R.id.bottom_id);

        // These two stay hidden until bindData reveals them for liveState 1 or 2.
        breathAvatar.setVisibility(View.GONE);
        liveInfoText.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    public void setData(final FantuanSquareStarListEntity.DataBean bean, final int pos) {
        setDataCatch(bean, pos);
    }

    private void setDataCatch(final FantuanSquareStarListEntity.DataBean bean, final int pos) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindData(bean, pos);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                bindData(bean, pos);
            } else {
                try {
                    bindData(bean, pos);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * Runs on every rebind of a reused view, so each visibility it changes for one state must be
     * reset before the state switch below.
     */
    private void bindData(final FantuanSquareStarListEntity.DataBean bean, final int pos) {
        this.pos = pos;
        this.bean = bean;

        if (!TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7248")) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // A null bean skips all binding, leaving the views with whatever the previous bind showed.
        if (bean != null) {
            if (nameFlag.getVisibility() == View.VISIBLE) {
                nameFlag.setVisibility(View.GONE);
            }
            if (liveInfoText.getVisibility() == View.VISIBLE) {
                liveInfoText.setVisibility(View.GONE);
            }
            if (breathAvatar.getVisibility() == View.VISIBLE) {
                breathAvatar.setVisibility(View.GONE);
            }
            if (timeText.getVisibility() == View.VISIBLE) {
                timeText.setVisibility(View.GONE);
            }
            buttonView.setVisibility(View.GONE);

            // An empty desc leaves the previous text in place rather than clearing it.
            if (!TextUtils.isEmpty(bean.desc)) {
                descText.setText(bean.desc);
            }
            descText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        // For example, lastCpn "a", lastCpid "b" and params "x=1" give
                        // "fpn=a&fpid=b&x=1"; empty params leave only the first two pairs.
                        String fpn = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                        if (!TextUtils.isEmpty(bean.params)) {
                            fpn = fpn + "&" + bean.params;
                        }
                        EventClickData mEventClickDataSftc = new EventClickData("fantuan", "120", fpn);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(mEventClickDataSftc);

                        if (!TextUtils.isEmpty(bean.jump)) {
                            Context context = getContext();
                            // The scheme is opened only when the view's context is an Activity;
                            // otherwise the tap only reports the event.
                            if (context instanceof Activity)
                                ImgoOpenScheme.jumpInternal((Activity) context, bean.jump);
                        }
                    }
                }
            });

            // State 0 shows the static avatar, the button row and a start time with a prefix
            // label.
            if (bean.liveState == 0) {
                ivAvatar.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.VISIBLE);

                checkText.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                // startTime is in seconds and becomes milliseconds through a long multiplication,
                // for example 1,700,000,000 becomes 1,700,000,000,000, which would overflow an
                // int.
                timeText.setText(BaseApplication.getContext().getResources().getString(R.string.item_timeline_start_txt) + "  " + DateUtil.getTime(bean.startTime * 1000L, DateUtil.DATE_FORMAT_DATE_DHM));
            } else if (bean.liveState == 1) {
                // State 1 swaps the static avatar for the breathing one, so the image load at the
                // end is skipped because ivAvatar is gone.
                nameFlag.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.GONE);

                breathAvatar.setVisibility(View.VISIBLE);
                try {
                    breathAvatar.setImage(bean.icon);
                } catch (Throwable thrown) {
                    // rethrow throws the original Throwable unchanged, so a checked exception from
                    // setImage reaches the outer catch in setDataCatch without being wrapped.
                    throw rethrow(thrown);
                }
                liveInfoText.setVisibility(View.VISIBLE);
                String liveInfoStr = String.format(getResources().getString(R.string.fantuan_starcoming_liveinfo_join_num), bean.interactNum);
                liveInfoText.setText(liveInfoStr);
            } else if (bean.liveState == 2) {
                ivAvatar.setVisibility(View.VISIBLE);

                liveInfoText.setVisibility(View.VISIBLE);
                String second = String.format(getResources().getString(R.string.fantuan_starcoming_liveinfo_reply_num), bean.openCardNum);
                String first = String.format(getResources().getString(R.string.fantuan_starcoming_liveinfo_join_num), bean.interactNum);
                String allText = second;
                // With openCardNum "0" only the join text is shown; with "5" the text becomes the
                // join text, a comma, then the reply text.
                if (!TextUtils.equals(bean.openCardNum, "0")) {
                    if (!TextUtils.isEmpty(first)) {
                        allText = first + ", " + second;
                    }
                } else {
                    allText = first;
                }
                liveInfoText.setText(allText);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(DateUtil.getTime(bean.startTime * 1000L, DateUtil.DATE_FORMAT_DATE_DHM));
            }

            // Only bookState 1 gets the grey booked style; every other value gets the bookable
            // style.
            if (bean.bookState == 1) {
                yuyueBtn.setBackgroundResource(com.cyvenor.live.R.drawable.bg_fantuan_button);
                yuyueBtn.setText(R.string.item_timeline_ordered);
                yuyueBtn.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
            } else {
                yuyueBtn.setBackgroundResource(R.drawable.bg_fantuan_feed_item_follow_card_add_follow);
                yuyueBtn.setText(R.string.item_timeline_order);
                yuyueBtn.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
            }
            yuyueBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The button always reports action 0.
                        itemClickListener.onItemClick(bean, pos, 0);
                    }
                }
            });

            name.setText(bean.title);
            // bookNum is joined to the label with no separator, so 12 and the label give "12"
            // immediately followed by the label.
            yuyueView.setText(bean.bookNum + BaseApplication.getContext().getResources().getString(R.string.item_timeline_order));

            // The avatar is loaded only when visible, which is states 0 and 2, or any other state
            // where it was left visible by an earlier bind.
            if (ivAvatar.getVisibility() == View.VISIBLE) {
                ImageLoader.loadStringRes(ivAvatar, bean.icon, ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).setCircle(true).setCrossFade(true).setPlaceholder(com.rallerel.player.R.drawable.icon_default_avatar_90).build(), new ImageLoadListener2() {

                    @Override
                    public void onSuccess() {
                        ivAvatar.setImageResource(0);
                    }

                    @Override
                    public void onError() {
                        // A failed load is reported with the icon address so broken avatar links
                        // can be traced.
                        UEECReportEvent.createEvent().reportLoadImageError("load avatar ImageView ", bean.icon);
                    }
                });
            }
        }
    }


    /**
     * Receives the bound bean, its position and an action code for taps on the booking button.
     */
    public interface ItemClickListener {
        void onItemClick(FantuanSquareStarListEntity.DataBean bean, int pos, int action);
    }

    @Override
    public void addAttributeResource(int i, int i1) {

    }

    /**
     * rootView is this card, so the night-mode background is set on the whole card; before
     * inflation nothing happens.
     */
    @Override
    public void applyDayNight() {
        if (rootView != null) {
            rootView.setBackgroundResource(com.cyvenor.live.R.color.skin_color_card_shadow_gb);
        }
    }

    /**
     * The unchecked cast lets the compiler infer T as an unchecked type at the call site, so any
     * Throwable can be thrown without a throws clause; it never returns, and the RuntimeException
     * return type only lets callers write "throw rethrow(...)" so the compiler sees the branch
     * end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
