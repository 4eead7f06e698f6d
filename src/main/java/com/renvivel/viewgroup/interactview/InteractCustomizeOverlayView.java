/*
 * Builds an interactive overlay from an Overlay model and judges the viewer's gestures on its
 * buttons. bindOverlay removes the old children, then adds icons, buttons, texts and countdown
 * bars in that order. When a factor list is given, it adds only the items whose conditions are
 * met. Each child is stored in views by its id, so pause, resume and orientation changes reach it.
 * Multi-tap clicks collect in clickedButtons and are checked against orderedButtons or the model's
 * sequence, while drag buttons move through a ViewDragHelper. Results go to focusListener, or to a
 * pay page when a button has payType 1 and a cashier URL resolves.
 */
package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.MGEventBus;
import com.velroZo.api.event.auth.AuthEvent;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.bean.CountDown;
import com.velroZo.bean.FactorCondition;
import com.velroZo.bean.Feedback;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.ImageViewData;
import com.velroZo.bean.InteractAuthData;
import com.velroZo.bean.Interative;
import com.velroZo.bean.Overlay;
import com.velroZo.bean.TextViewData;
import com.velroZo.listener.BubbleExtras;
import com.velroZo.util.AppConfig;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.Base.InteractBaseRelativeLayout;
import com.renvivel.viewgroup.interactview.Base.InteractGestureRelativeLayout;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ResourceIds;
import com.teltenix.platform.event.AdEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractCustomizeOverlayView extends InteractLifeRelativeLayout<Overlay> {
    /**
     * Child views keyed by model id; a later item with the same id replaces the earlier map entry,
     * so only the last one gets pause, resume and orientation calls.
     */
    private Map<String, InteractBaseRelativeLayout> views = new HashMap<>();
    /**
     * Buttons clicked in multi-tap mode, in click order. Emptied by clearClickedButtons on the pay
     * and wrong-answer paths, and by destroy.
     */
    private List<IconButtonViewData> clickedButtons;
    /**
     * Buttons whose ids appear in the model's sequence, in buttons-list order. Its size is how
     * many multi-tap clicks are collected before the answer is checked.
     */
    private List<IconButtonViewData> orderedButtons;
    private ViewDragHelper dragHelper;
    /**
     * Once lockTouch sets this, onTouchEvent stops feeding the drag helper but still consumes
     * every event.
     */
    private boolean locked;
    /**
     * Makes a long-click button react only to its first click or failure. It is reset only when
     * handleButtonClick opens the pay page.
     */
    private boolean longPressed;
    private DragCallback dragCallback = new DragCallback();
    /**
     * Replaced by the model's profile on bind. Only "mutilTap" lets showFeedbackImage add an
     * image, and "tap" suppresses action 0 feedback after auth.
     */
    private String clickProfile = "defaultClick";
    /**
     * Copied from the model only when inSequence is non-zero, just before isSequenceMatched reads
     * it.
     */
    private List<String> sequence;
    /**
     * Wrong multi-tap answers since the last reset; showVip and destroy set it back to 0.
     */
    private int errorCount;
    /**
     * Allowed wrong answers, taken from the first button's feedback. 0 sends every wrong answer to
     * handleWrongAnswer. With 2, the first two failures go there and the third goes to
     * handleButtonFailure.
     */
    private int tryCount;

    public InteractCustomizeOverlayView(Context context, LayerCallback layer) {
        super(context);
        this.layer = layer;
        // Inflated children are attached to this view, but bindOverlay's removeAllViews drops them
        // again once a non-null model is bound.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_interact_custom_layout, this, true);
        init();
    }

    @Override
    protected void destroyView() {
        super.destroyView();
        destroy();
    }

    private void init() {
        clickedButtons = new ArrayList<>();
        orderedButtons = new ArrayList<>();
        locked = false;
        // The helper asks dragCallback which child it may capture; sensitivity 1.0 is the helper's
        // default.
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
    }

    public void bindOverlay(Overlay data, BubbleExtras focusListener, BubbleCallback l, List<GlobalFactor> list, InteractLifeRelativeLayout.ExtObject extObject) {
        // The base bind and the ext object are set even for a null model, so listeners are in
        // place before the early return.
        super.bind(data, focusListener, l);
        setExtObjec(extObject);
        if (null == data) {
            return;
        }

        clickProfile = data.profile;
        // Clears children from any earlier bind, including the inflated layout.
        removeAllViews();
        // Slide direction and retry limit both come from the first button only and are shared by
        // every child built below.
        String slideDirection = getSlideDirection(data.buttons);
        sortButtonsBySequence(data.sequence, data.buttons);
        tryCount = getErrorCountLimit(data.buttons);
        // Add order sets stacking: icons lowest, then buttons, texts, and countdown bars on top.
        addIcons(data, list, slideDirection);

        //在addButtons方法中已经将InteractButtonView加入队列了
        addButtons(data, list, slideDirection);
        addTextViews(data, list);
        addCountDownBars(data);
    }

    private void addCountDownBars(Overlay data) {
        if (data == null || data.countDown == null) {
            return;
        }
        for (CountDown d : data.countDown) {
            // A non-positive duration inherits the overlay's and is written back into the model;
            // e.g. 0 with a 10 s overlay becomes 10.
            if (d.duration <= 0f) {
                d.duration = data.duration;
            }
            InteractProgressCustomBar bar = new InteractProgressCustomBar(getContext(), true);
            float startTime = d.startTime;
            // this.data is the model just bound through super.bind. The timer is disabled when the
            // item ends at or after the overlay: start 3 plus duration 7 is not less than 10, so
            // it runs with the overlay.
            if (startTime + d.duration >= this.data.duration) {
                bar.disableTimer();
            }
            bar.setTaskPollingManager(pollingManager);
            bar.bindData(d);
            views.put(d.id, bar);
            ViewUtils2.addView(this, bar);
        }
    }

    private void addTextViews(Overlay data, List<GlobalFactor> list) {
        if (data == null || data.texts == null) {
            return;
        }
        for (TextViewData d : data.texts) {
            if (d.duration <= 0f) {
                d.duration = data.duration;
            }
            // A null factor list means no filtering: every text is added.
            if (null != list) {
                if (FactorCondition.isFactorReach(d.showConditionList, list)) {
                    addTextView(data, d);
                }
            } else {
                addTextView(data, d);
            }
        }
    }

    private void addTextView(Overlay data, TextViewData d) {
        // Second argument is false only when the overlay is skippable (skipType 1) and the text
        // lasts the whole overlay; e.g. duration 10 against 10 gives false.
        InteractTextView textView = new InteractTextView<>(getContext(), data.skipType != 1 || !(d.duration >= data.duration));
        float startTime = d.startTime;
        if (startTime + d.duration >= this.data.duration) {
            textView.disableTimer();
        }
        textView.setTaskPollingManager(pollingManager);
        textView.bindData(d);
        views.put(d.id, textView);
        addView(textView);
    }

    /**
     * 获取滑动方向，取第一个button的交互配置
     */
    private String getSlideDirection(List<IconButtonViewData> buttons) {
        // Returns the empty string when there are no buttons or the first has no interactive
        // config.
        if (buttons != null && buttons.size() > 0) {
            if (buttons.get(0).interactive != null) {
                return buttons.get(0).interactive.slideDirection;
            }
        }
        return "";
    }

    /**
     * 获取第一个button反馈配置里的错误计数
     */
    private int getErrorCountLimit(List<IconButtonViewData> buttons) {
        // Returns 0 when nothing is configured, which onSequenceFailed treats as no retry
        // counting.
        if (buttons != null && buttons.size() > 0) {
            if (buttons.get(0).interactive != null) {
                Feedback feedback = buttons.get(0).interactive.feedback;
                if (feedback != null)
                    return feedback.errorCount;
            }
        }
        return 0;
    }

    private void addIcons(Overlay data, List<GlobalFactor> list, String slideDirection) {
        if (data == null || data.icons == null) {
            return;
        }
        for (ImageViewData d : data.icons) {
            if (d.duration <= 0f) {
                d.duration = data.duration;
            }
            // A null factor list adds every icon; otherwise only those whose show conditions are
            // met.
            if (null != list) {
                if (FactorCondition.isFactorReach(d.showConditionList, list)) {
                    addImageView(d, data, slideDirection);
                }
            } else {
                addImageView(d, data, slideDirection);
            }
        }
    }

    private void addImageView(ImageViewData d, Overlay data, String slideDirection) {
        // Same flag rule as addTextView: false only for a skippable overlay whose icon lasts its
        // full duration.
        InteractImageView imageView = new InteractImageView<>(getContext(), data.skipType != 1 || !(d.duration >= data.duration));
        float startTime = d.startTime;
        if (startTime + d.duration >= this.data.duration) {
            imageView.disableTimer();
        }
        imageView.setTaskPollingManager(pollingManager);
        // Icons get the shared click profile and slide direction, so they follow the first
        // button's interaction style.
        imageView.bindData(d, clickProfile, slideDirection, true);
        views.put(d.id, imageView);
        addView(imageView);
    }

    @Override
    public void showVip(String h5UrlWholeWithDepositGuide, IconButtonViewData data, boolean correctAnswer) {
        // A new pay page starts the wrong-answer count again from zero.
        errorCount = 0;
        super.showVip(h5UrlWholeWithDepositGuide, data, correctAnswer);
    }


    /**
     * The pay path shows the pay page, also for a button without interactive config; otherwise the
     * click is reported with action 0 feedback unless it was a tap.
     */
    private void handleButtonClick(final IconButtonViewData button, boolean isTap) {
        // 如果是会员专属,直接显示支付页面,并且是回答正确状态。
        if (button.payType == 1 && !TextUtils.isEmpty(button.payTarget)) {
            // A null cashier URL falls through to the normal click path below.
            String pay = getCashierUrl(button.payTarget);
            if (pay != null) {
                // Lets a long-click button react again after the pay page.
                longPressed = false;
                // 点击正确了，将已点击的按钮队列清空掉
                clearClickedButtons(button, button.interactive != null ? button.interactive.feedback : null);
                showVip(pay, button, true);
                return;
            }
        }

        // 否则显示正确的动画，并且回调点击事件
        if (!isTap && focusListener != null) {
            focusListener.onFeedback(button, 0);
        }
        if (focusListener != null) {
            focusListener.onButtonClick(button);
        }
    }

    /**
     * Reports failure as action 1 feedback, then onButtonFailed; both are skipped without a focus
     * listener.
     */
    private void handleButtonFailure(final IconButtonViewData button) {
        // 显示失败动画
        if (focusListener != null) {
            focusListener.onFeedback(button, 1);
        }
        if (focusListener != null) {
            focusListener.onButtonFailed(button);
        }
    }


    //添加对应的button
    private void addButtons(Overlay data, List<GlobalFactor> list, String slideDirection) {
        if (data == null || data.buttons == null) {
            return;
        }
        for (IconButtonViewData d : data.buttons) {
            if (d.duration <= 0f) {
                d.duration = data.duration;
            }
            // A null factor list adds every button; otherwise only those whose show conditions are
            // met.
            if (null != list) {
                if (FactorCondition.isFactorReach(d.showConditionList, list)) {
                    addButtonView(d, data, slideDirection);
                }
            } else {
                addButtonView(d, data, slideDirection);
            }
        }
    }

    private void addButtonView(final IconButtonViewData d, Overlay data, String slideDirection) {
        // Unlike texts and icons, this flag is true only when the overlay is skippable and the
        // button reaches the overlay's end.
        final InteractButtonView buttonView = new InteractButtonView(getContext(),
                data.skipType == 1 && d.startTime + d.duration >= data.duration);

        buttonView.setTaskPollingManager(pollingManager);
        float startTime = d.startTime;
        if (startTime + d.duration >= this.data.duration) {
            buttonView.disableTimer();
        }
        buttonView.showByType(d, clickProfile, slideDirection, 0);
        // Each button gets its own listener, which dispatches on the click type its view reports.
        buttonView.setInteractGestureListener(new BubbleExtras() {
            @Override
            public void onButtonClick(IconButtonViewData button) {
                if (button == null) {
                    return;
                }
                // Multi-tap: every click is recorded, and action 2 is sent until the count equals
                // orderedButtons. With three ordered buttons, clicks one and two only give
                // feedback and the third triggers the check.
                if ("mutilTap".equals(buttonView.getClickType())) {
                    setClickData(button);
                    if (clickedButtons == null || orderedButtons == null
                            || orderedButtons.size() != clickedButtons.size()) {
                        if (focusListener != null) {
                            focusListener.onFeedback(button, 2);
                        }
                        return;
                    }
                    if (null != InteractCustomizeOverlayView.this.data) {
                        // inSequence 0 checks only which buttons were clicked, not their order.
                        if (InteractCustomizeOverlayView.this.data.inSequence == 0) {//inSequence=0时不校验点击顺序
                            if (isAllOrderedClicked()) {
                                onSequenceComplete();
                            } else {
                                onSequenceFailed();
                            }

                        } else {
                            sequence = InteractCustomizeOverlayView.this.data.sequence;
                            // An empty or missing sequence counts as a wrong answer, and
                            // errorCount still rises.
                            if (sequence == null || sequence.size() <= 0) {//sequence为空或不存在时按失败处理
                                onSequenceFailed();
                                return;
                            }
                            if (isSequenceMatched()) {
                                onSequenceComplete();
                            } else {
                                onSequenceFailed();
                            }
                        }
                    }
                } else if ("longClick".equals(buttonView.getClickType())
                        && !longPressed) {
                    longPressed = true;
                    handleButtonClick(button, false);
                } else if (!"longClick".equals(buttonView.getClickType())) {
                    // A tap sends action 2 first and then the click with isTap true; any other
                    // non-long type goes through the non-tap path.
                    if ("tap".equals(buttonView.getClickType())) {

                        if (focusListener != null) {
                            focusListener.onFeedback(button, 2);
                        }
                        handleButtonClick(button, true);
                    } else {
                        handleButtonClick(button, false);

                    }
                }
            }
            @Override
            public void onButtonPressed(IconButtonViewData d) {
            }
            @Override
            public void onButtonFailed(final IconButtonViewData button) {
                // Long-click failures share the longPressed guard with clicks, so a failure also
                // blocks later long clicks.
                if ("longClick".equals(buttonView.getClickType())
                        && !longPressed) {
                    longPressed = true;
                    handleButtonFailure(button);
                } else if (!"longClick".equals(buttonView.getClickType())) {
                    handleButtonFailure(button);
                }
            }
            @Override
            public void onFeedback(IconButtonViewData d, int action) {
                if (focusListener != null) {
                    focusListener.onFeedback(d, action);
                }
            }
        });
        // Registered so lifecycle and orientation calls reach the button.
        views.put(d.id, buttonView);
        addView(buttonView);
    }

    public void lockTouch() {
        locked = true;
    }

    /**
     * Duplicates are kept, so clicking one button twice uses two of the counted slots.
     */
    private void setClickData(IconButtonViewData button) {
        if (clickedButtons != null && button != null) {
            clickedButtons.add(button);
        }
    }

    /**
     * Checks membership only. With ordered A, B, C, the clicks A, A, B miss C and return false; a
     * null orderedButtons also gives false.
     */
    private boolean isAllOrderedClicked() {
        if (orderedButtons != null) {
            for (IconButtonViewData i : orderedButtons) {
                if (!clickedButtons.contains(i)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // 点击顺序需与sequence中的id逐个一致
    private boolean isSequenceMatched() {
        // Needs equal sizes and matching ids position by position. With sequence a, b, c, the
        // clicks a, c, b fail at the second; a null entry fails too.
        if (clickedButtons != null && sequence != null && clickedButtons.size() == sequence.size()) {
            for (int i = 0; i <= clickedButtons.size() - 1; i++) {
                IconButtonViewData click = clickedButtons.get(i);
                if (click != null && click.id.equals(sequence.get(i))) {
                    continue;
                }
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {

        // Pause is passed only to gesture or lifecycle children; other view types are skipped, and
        // the base onPause is not called.
        if (views != null && views.size() > 0) {
            for (Map.Entry<String, InteractBaseRelativeLayout> i : views.entrySet()) {
                InteractBaseRelativeLayout layout = i.getValue();
                if (layout instanceof InteractGestureRelativeLayout) {
                    layout.onPause();
                } else if (layout instanceof InteractLifeRelativeLayout) {
                    layout.onPause();
                }
            }
        }
    }

    @Override
    public void onOrientationChange(int orientation) {
        super.onOrientationChange(orientation);
        // Only lifecycle children get orientation changes, after the overlay's own handling.
        if (views != null && views.size() > 0) {
            for (Map.Entry<String, InteractBaseRelativeLayout> i : views.entrySet()) {
                InteractBaseRelativeLayout layout = i.getValue();
                if (layout instanceof InteractLifeRelativeLayout) {
                    ((InteractLifeRelativeLayout) layout).onOrientationChange(orientation);
                }
            }
        }
    }

    /**
     * Timing values for the base layout: start 0, the model's duration (0 when unbound), timed,
     * visible on play, not pausable.
     */
    @Override
    protected float getStartOffset() {
        return 0;
    }

    @Override
    protected float getDuration() {
        return null == data ? 0f : data.duration;
    }

    @Override
    protected boolean isTimed() {
        return true;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return true;
    }

    @Override
    protected boolean isPausable() {
        return false;
    }

    @Override
    public void onResume() {
        // Resume is passed to the same child types as onPause, without calling the base onResume.
        if (views != null && views.size() > 0) {
            for (Map.Entry<String, InteractBaseRelativeLayout> i : views.entrySet()) {
                InteractBaseRelativeLayout layout = i.getValue();
                if (layout instanceof InteractGestureRelativeLayout) {
                    layout.onResume();
                } else if (layout instanceof InteractLifeRelativeLayout) {
                    layout.onResume();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper decides interception, so children keep their touches unless a drag
        // button is being captured.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches are consumed; when locked they are simply dropped.
        if (!locked) {
            dragHelper.processTouchEvent(event);
            return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps redrawing while the helper animates a released view into place.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Clears the child map, click history and counters; children stay in the layout and
     * orderedButtons is kept.
     */
    public void destroy() {
        if (views != null) {
            views.clear();
        }
        if (clickedButtons != null) {
            clickedButtons.clear();
        }
        errorCount = 0;
        tryCount = 0;
    }

    /**
     * Only the click history is emptied; the button and feedback arguments are not read.
     */
    private void clearClickedButtons(IconButtonViewData button, Feedback feedback) {
        if (clickedButtons != null) {
            clickedButtons.clear();
        }

    }

    /**
     * Adds a feedback image only under the "mutilTap" profile. It is built from the feedback
     * config and registered under that image's id.
     */
    private void showFeedbackImage(Feedback feedback) {
        if (!"mutilTap".equals(clickProfile)
                || feedback == null) {
            return;
        }

        InteractImageView imageView = new InteractImageView(getContext(), true);
        ImageViewData data = AppConfig.toImageViewData(feedback);
        imageView.setTaskPollingManager(pollingManager);
        imageView.bindData(data, clickProfile, "", true);
        views.put(data.id, imageView);
        addView(imageView);
    }

    /**
     * Callers must pass a button with non-null interactive config, which is read unguarded below.
     */
    private void handleWrongAnswer(IconButtonViewData button) {
        // 会员专属且取到支付地址时，直接显示支付页面
        if (button.payType == 1 && !TextUtils.isEmpty(button.payTarget)) {
            String pay = getCashierUrl(button.payTarget);
            if (pay != null) {
                // On the pay path the page opens with correctAnswer false, so handleFocusedPayment
                // can replay the wrong-answer branch after auth.
                clearClickedButtons(button, button.interactive.feedback);
                showVip(pay, button, false);
                return;
            }
        }
        // 普通播放反馈媒体
        if (focusListener != null) {
            focusListener.onFeedback(button, 1);
        }
        // 显示失败反馈媒体
        clearClickedButtons(button, button.interactive.feedback);
        showFeedbackImage(button.interactive.feedback);
    }

    /**
     * The first ordered button stands for the whole sequence. Without a focus listener or ordered
     * buttons nothing is counted.
     */
    private void onSequenceFailed() {
        if (focusListener == null || orderedButtons == null || orderedButtons.size() <= 0) {
            return;
        }
        errorCount++;
        if (tryCount == 0) {
            if (orderedButtons.get(0) != null && orderedButtons.get(0).interactive != null) {
                handleWrongAnswer(orderedButtons.get(0));
            }
        } else if (errorCount > tryCount) {
            handleButtonFailure(orderedButtons.get(0));
        } else {
            if (orderedButtons.get(0) != null && orderedButtons.get(0).interactive != null) {
                handleWrongAnswer(orderedButtons.get(0));
            }
        }
    }

    private void onSequenceComplete() {
        // Success is reported through the first clicked button, not the last.
        if (focusListener == null || clickedButtons == null || clickedButtons.size() <= 0) return;
        handleButtonClick(clickedButtons.get(0), false);
    }

    @Override
    protected boolean isSkippable() {
        // Reads data unguarded, so it assumes a model has been bound.
        return data.skipType == 1;
    }

    /**
     * 从buttons中筛选出id在strings里的按钮，按buttons的顺序保存到orderedButtons列表里面
     *
     * @param strings  顺序id列表
     * @param buttons buttonViewData列表
     */
    private void sortButtonsBySequence(List<String> strings, List<IconButtonViewData> buttons) {
        // An empty sequence or button list leaves orderedButtons as it was.
        if (null == strings || strings.size() == 0) return;
        if (null == buttons || buttons.size() == 0) return;

        orderedButtons.clear();
        // The outer loop runs over buttons, so order follows the button list: buttons x, y, z with
        // ids z, x give x, z. An id repeated in the sequence adds its button twice.
        for (IconButtonViewData viewData : buttons) {
            for (String id : strings) {
                if (!TextUtils.isEmpty(id)) {
                    if (id.equals(viewData.id)) {
                        orderedButtons.add(viewData);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checked first so an overlay that never attached is not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach for AuthEvent delivery on the main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AuthEvent event) {
        if (event.getType() == AuthEvent.TYPE_AUTH_SUCCESS) {
            // On success the auth data is replaced before the focused pay button is checked again.
            // On failure an ErrorEvent with code 8 and a localized message goes to the layer.
            extObject.replaceAuthData((InteractAuthData) event.getData());//鉴权成功，更新授权数据
            handleFocusedPayment();
        } else if (event.getType() == AuthEvent.TYPE_AUTH_FAIL) {
            layer.onError(new ErrorEvent(8, 0, "auth error", AdContext.getContext().getResources().getString(ResourceIds.StringRes2.mgmi_interact_auth_error)));
        }
    }

    private void handleFocusedPayment() {
        // Needs an open pay view with focus data; the rest re-checks that button's cashier URL.
        if (vipView == null || vipView.getFocusData() == null) return;
        IconButtonViewData focusedData = vipView.getFocusData();
        boolean correctAnswer = vipView.isCorrectAnswer();

        if (vipView.getFocusData().payType == 1 && !TextUtils.isEmpty(vipView.getFocusData().payTarget)) {
            String pay = getCashierUrl(focusedData.payTarget);
            // When the URL no longer resolves, the pay page closes and the outcome that opened it
            // is replayed.
            if (pay == null) {
                hideVip();

                // The correct branch mirrors handleButtonClick: action 0 unless the profile is
                // "tap", then onButtonClick.
                if (correctAnswer) {
                    if (focusListener != null) {
                        //非tap操作，可以播放变化的反馈动画
                        if (clickProfile != null && !"tap".equals(clickProfile)) {
                            focusListener.onFeedback(focusedData, 0);
                        }
                        focusListener.onButtonClick(focusedData);
                    }
                } else {
                    //普通播放反馈媒体
                    if (focusListener != null) {
                        focusListener.onFeedback(focusedData, 1);
                    }
                    // 点击错误需要清空已点击的数据
                    clearClickedButtons(focusedData, focusedData.interactive.feedback);
                    // 播放失败媒体
                    showFeedbackImage(focusedData.interactive.feedback);
                }

            }
        }

    }

    /**
     * Lets only drag-type buttons be captured. It records the start position to snap back to and
     * the last position for the target test on release.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        int lastX, lastY, lastLeft, lastTop;
        private boolean dragging;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Start position is recorded for any touched child, even one that is not captured.
            lastLeft = child.getLeft();
            lastTop = child.getTop();
            lastX = lastLeft;
            lastY = lastTop;
            if (child instanceof InteractButtonView && ((InteractButtonView) child).getClickType().equals("drag")) {
                dragging = true;
                return true;
            }
            return false;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, @Px int dx, @Px int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // This last position, not the release velocity, decides whether the drop hit its
            // target.
            lastX = left;
            lastY = top;
        }

        public boolean isDragging() {
            return dragging;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            dragging = false;
            // The cast to InteractButtonView holds because only those are captured.
            if (releasedChild instanceof InteractGestureRelativeLayout) {
                if (((InteractButtonView) releasedChild).getButtonData() == null) {
                    return;
                }
                Interative interactive = ((InteractButtonView) releasedChild).getButtonData().interactive;
                if (interactive != null) {
                    // Tests the view's last position and size against the destination rectangle,
                    // converted from config units to pixels.
                    if (FpsObject.isInTarget(lastX, lastY,
                            releasedChild.getWidth(), releasedChild.getHeight(),
                            AppConfig.toPixelX(interactive.destLeft),
                            AppConfig.toPixelY(interactive.destTop),
                            AppConfig.toPixelX(interactive.destRight),
                            AppConfig.toPixelY(interactive.destBottom))) {

                        // A hit snaps the view to the destination's top-left corner and reports a
                        // non-tap click.
                        dragHelper.settleCapturedViewAt(
                                AppConfig.toPixelX(interactive.destLeft),
                                AppConfig.toPixelY(interactive.destTop));

                        handleButtonClick(((InteractButtonView) releasedChild).getButtonData(), false);
                    } else {
                        if (focusListener != null) {
                            focusListener.onFeedback(((InteractButtonView) releasedChild).getButtonData(), 1);
                        }
                        // A miss always gives action 1 feedback, but onButtonFailed only when the
                        // overlay is not skippable.
                        if (data.skipType != 1 && focusListener != null) {
                            focusListener.onButtonFailed(((InteractButtonView) releasedChild).getButtonData());
                        }
                        // The view slides back to where the drag began.
                        dragHelper.settleCapturedViewAt(lastLeft, lastTop);
                    }
                    // Starts the settle animation that computeScroll keeps running.
                    invalidate();
                }

            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping: a dragged view can move anywhere, even past this layout's edges.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            super.onEdgeDragStarted(edgeFlags, pointerId);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }
    }

    @Override
    protected void registerEventObserver() {
        // Hooked into the base class's observer registration.
        MGEventBus.getIns().registerObserver(eventObserver);
    }

    @Override
    protected void unregisterEventObserver() {
        MGEventBus.getIns().unregisterObserver(eventObserver);
    }

    private MGEventObserver eventObserver = new MGEventObserver() {
        @Override
        @Subscribe
        public void onEvent(@NonNull MGBaseEvent event) {
            // Only ad-module events 2 or 5 resume the layer; everything else is ignored.
            if (event.getModule() == AdEvent.getEventModule()) {
                AdEvent adEvent = (AdEvent) event;
                if (adEvent.getEvent() == 2
                        || adEvent.getEvent() == 5) {
                    resumeLayer();
                }
            }
        }
    };
}
