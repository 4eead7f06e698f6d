/*
 * Shows a bottom-anchored popup for one barrage message, with the message text, its author's
 * avatar, a praise count, a praise button and a report button, and closes itself after five
 * seconds. The host fills in data with initData and a listener with setCallback before the view is
 * built. The fragment lifecycle then sizes the window, binds views in initUI, requests the avatar
 * and starts the timer. Praise and report taps are forwarded to the host's ICallback, and the host
 * can later push a new count through setDanmakuPraised or toggle reporting through enableReport.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.AvatarEntity;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.SoftInputHelper;
import com.rallerel.player.barrage.ui.praise.PraiseView;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.utils.CountDownTimer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.net.ImgoHttpCallBack;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskStarter;

import java.util.List;
import java.util.Objects;
import java.util.Random;

public class BarrageFeedbackDialog extends DialogFragment {
    public static final String TAG_FEEDBACK_DIALOG = "com.rallerel.player.barrage.ui.BarrageFeedbackDialog";
    private Context mContext;

    private String mUuid;
    private String mContent;
    private int mPraiseCount;

    private TaskStarter mTaskStarter;

    private ImageView mIvAvatar;
    private TextView mTvPraise;
    TextView mTvReport;
    TextView mTvPraiseTips;

    private CountDownTimer timer;
    /**
     * May stay null, in which case praise still shows a tip and report taps do nothing.
     */
    ICallback mCallback;
    /**
     * Holds the highest valid index into the tip list, recomputed on every praise.
     */
    int max = 0;
    Random random = new Random();

    public interface ICallback {
        void onPraise();

        void onReport();
    }

    public BarrageFeedbackDialog() {
    }

    /**
     * Must run before the view is created, because initUI reads the content and count and
     * getAvatarUrl needs the starter and uuid; values set later are never shown.
     */
    public void initData(String uuid, String content, int praiseCount, TaskStarter starter) {
        mUuid = uuid;
        mContent = content;
        mPraiseCount = praiseCount;
        mTaskStarter = starter;
    }

    @Override
    @WithTryCatchRuntime
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @WithTryCatchRuntime
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_FRAME, R.style.MGTransparentDialog);
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the window dismisses it, which goes through onDismiss and stops the
        // auto-close timer.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        //修改位置AnimationStyle
        Objects.requireNonNull(getDialog().getWindow()).setWindowAnimations(R.style.dialog_bottom);
        final View rootView = inflater.inflate(R.layout.layout_player_dialog_barrage_feedback_new, container, false);
        initUI(rootView);
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, lp.y lifts the window up from the bottom edge rather than down from
        // the top.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (PlayerCenter.isLandscapeVideo()) {
            lp.width = ScreenUtil.dip2px(mContext, 400);
            // The window is 400 dp wide here and sits 16% of the screen height above the bottom;
            // for a height of 1080 px that is (int) 172.8 = 172 px.
            lp.y = (int) (0.16f * (SoftInputHelper.getScreenHeightLandscape(mContext)));
        } else {
            // In portrait the window spans the full width, using the same 16% offset measured
            // against the portrait height.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.y = (int) (0.16f * (SoftInputHelper.getScreenHeightPortrait(mContext)));
        }
        window.setAttributes(lp);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // closes the dialog automatically after five seconds
        timer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The timer can outlive the fragment, so it dismisses only while the fragment is
                // still added and its dialog is showing, and it allows state loss so it does not
                // fail after the state is saved.
                if (isAdded() && getDialog().isShowing()) {
                    BarrageFeedbackDialog.this.dismissAllowingStateLoss();
                }
            }
        };
        timer.start();
    }

    @WithTryCatchRuntime
    private void initUI(View rootView) {
        mTvPraiseTips = rootView.findViewById(R.id.dialog_barrage_feedback_tv_prise_tips);
        mIvAvatar = rootView.findViewById(R.id.dialog_barrage_feedback_iv_avatar);
        TextView tvContent = rootView.findViewById(R.id.dialog_barrage_feedback_tv_content);
        PraiseView pvPraise = rootView.findViewById(R.id.dialog_barrage_feedback_pv_prise_btn);
        mTvPraise = rootView.findViewById(R.id.dialog_barrage_feedback_tv_prise_count);
        mTvReport = rootView.findViewById(R.id.dialog_barrage_feedback_tv_report_button);

        // Wraps the message in curly quotes; a null content is formatted as the text "null".
        tvContent.setText(String.format("“%s”", mContent));
        // Only the avatar view is hidden; getAvatarUrl still sends its request.
        if (ConfigManager.getInstance().isOldVersion()) {
            mIvAvatar.setVisibility(View.GONE);
        }
        pvPraise.setCallback(new PraiseView.ICallback() {
            @Override
            public void onPraise() {
                // The host is notified before the tip logic, so it gets the praise even when no
                // tips are configured.
                if (mCallback != null) {
                    mCallback.onPraise();
                }
                // shows a random tip from the configured list and fades it out
                List<String> list = ConfigManager.getInstance().getUpList();
                if (list == null || list.size() == 0) {
                    return;
                }
                // With three tips max is 2 and nextInt(3) picks index 0, 1 or 2, so every entry
                // can be chosen.
                max = list.size() - 1;
                int rand = random.nextInt(max + 1);
                mTvPraiseTips.setText(list.get(rand));
                mTvPraiseTips.setVisibility(View.VISIBLE);
                // The fade starts in a post to the view, after the visibility change. Once the
                // 1.5-second alpha drop from 1 to 0 ends, the tip goes INVISIBLE so that its space
                // in the layout is kept.
                mTvPraiseTips.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvPraiseTips.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, 1500, new AnimationUtil.BaseAnimCallBack() {
                            @Override
                            public void animationEnd() {
                                mTvPraiseTips.setVisibility(View.INVISIBLE);
                            }
                        }));
                    }
                });
            }
        });
        setListener();
        getAvatarUrl();
        setPraiseCount(mPraiseCount);
    }

    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the report view has this listener, so a set callback plus a match on
                // mTvReport is all that is checked.
                if (mCallback == null) {
                    return;
                }
                if (v == mTvReport) {
                    mCallback.onReport();
                }
            }
        };
        mTvReport.setOnClickListener(ocl);
    }

    private void getAvatarUrl() {
        // Without a starter no request is made and the avatar keeps whatever the layout gives it;
        // cached previews are ignored and only a non-empty avatar URL is loaded, with the default
        // icon as placeholder.
        if (mTaskStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("tar_uuid", mUuid);
            mTaskStarter.startTask("http://galaxy.person.example/avatar", params, new ImgoHttpCallBack<AvatarEntity.DataBean>() {
                @Override
                public void previewCache(AvatarEntity.DataBean result) {

                }

                @Override
                public void success(AvatarEntity.DataBean result) {
                    if (result != null && !TextUtils.isEmpty(result.avatar)) {
                        ImageLoader.loadAvatar(mIvAvatar, result.avatar, R.drawable.icon_default_avatar_70);
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void enableReport(boolean enable) {
        // Calls made before attach or before initUI are dropped rather than queued, so the state
        // they ask for is not applied later.
        if (mContext == null || mTvReport == null) {
            return;
        }

        mTvReport.setClickable(enable);
        // Below API 21 only clickability changes; the icon swap needs the theme-aware getDrawable,
        // and the text color below needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvReport.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(enable ? R.drawable.icon_player_barrage_danmaku_report : R.drawable.icon_player_barrage_danmaku_report_gray, null),
                    null, null, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvReport.setTextColor(mContext.getResources().getColor(enable ? R.color.color_FFFFFF : R.color.color_FFFFFF_30, null));
        }
    }

    @WithTryCatchRuntime
    public void setDanmakuPraised(int newPraiseCount) {
        // Needs the view to be built and the fragment attached, since it reads mTvPraise and
        // mContext without checks; the highlight color stays for the life of the dialog.
        mTvPraise.setTextColor(ContextCompat.getColor(mContext,R.color.color_F06000));

        setPraiseCount(newPraiseCount);
    }

    @WithTryCatchRuntime
    private void setPraiseCount(int praiseCount) {
        // A count of zero leaves whatever text the layout shows. Counts from 10000 up are shown in
        // units of 10000 with one truncated decimal, so 12345 gives 1 and 2, read as "1.2W".
        // Smaller counts are printed with a trailing space.
        if (praiseCount != 0) {
            if (praiseCount >= 10000) {
                int wan = praiseCount / 10000;
                int qian = praiseCount % 10000 / 1000;
                mTvPraise.setText(wan + "." + qian + "W");
            } else {
                mTvPraise.setText(praiseCount + " ");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the pending auto-close and drops the reference, so onFinish cannot act on a dialog
        // that is already gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * Set this before the user can tap, because the praise and report handlers read the field at
     * click time.
     */
    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }
}
