/*
 * A feedback sheet, hosted as a plain Fragment, that lists "not interested" style options for one
 * feed item plus a trailing cancel row, and posts the chosen option to a report endpoint. A caller
 * sets the report URL, feed key and listener, passes the item to bindData, then shows the sheet
 * with show2. bindData records which of three item kinds it got and rebuilds the shared option
 * list that the adapter reads. A row tap dismisses on cancel, or else routes to the submit method
 * for the item kind that is set. Each submit sends its request with retry enabled; success
 * notifies the listener, and both success and failure close the sheet through the animated
 * dismiss, which ends by hiding the fragment.
 */
package com.cyvenor.ui.channel.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.VodFeedEntity;
import com.rallerel.player.info.feed.FeedRecommendReporter;
import com.cyvenor.net.entity.ChannelFeedbackEntity;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelSvideofeedEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;
import com.cyvenor.ui.channel.utils.ThrottledClickListener;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * T is used only as the parameter type of bindData; the item kinds it accepts are chosen at
 * runtime with instanceof, and any other type just gets a sheet holding only the cancel row.
 */
public class ChannelReportOptionDialog<T> extends Fragment {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private MGRecyclerView mRecyclerView;
    private ImageView mTopPetView;
    private View mEmptyBackground;
    private CommonRecyclerAdapter mAdapter;
    /**
     * Decides whether a tap on the empty background closes the sheet; onCreateView sets it to
     * true, replacing any value set before the view exists.
     */
    private boolean mCancelable = false;

    /**
     * After bindData at most one of these three references is non-null, and the row click handler
     * uses that one to choose the submit path.
     */
    private ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity mSvideoItem;
    private ChannelIndexEntity.FdModuleDataBean mModuleData;
    private PlayerVideoBean mVodVideo;
    /**
     * Endpoint for all three submit methods; the module and vod paths store a default here when it
     * is empty, so later submits from this instance reuse that default.
     */
    private String mReportUrl;
    /**
     * Used only by the module path; when empty, ChannelFeedReportHelper is not called.
     */
    private String mFeedReportKey;
    private String mChannelId;

    /**
     * The adapter is given this exact list instance, so bindData must clear and refill it in
     * place; assigning a new list would leave the adapter showing stale rows.
     */
    private final List<ChannelFeedbackEntity> mFeedbackList = new ArrayList<>();

    private FeedbackListener mListener;

    public interface FeedbackListener {
        void onFeedbackSubmitted();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; show2 attaches the fragment's view to the container it is
        // given.
        View view = inflater.inflate(R.layout.dialog_feed_report_option, null);
        // Context and inflater are stored before initView because the adapter and the animations
        // in onResume and dismiss read them.
        mContext = inflater.getContext();
        mLayoutInflater = inflater;
        setCancelable(true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEmptyBackground = view.findViewById(com.rallerel.player.R.id.vEmptyBackground);
        mRecyclerView = (MGRecyclerView) view.findViewById(R.id.rvList);
        mTopPetView = (ImageView) view.findViewById(R.id.iv_top_pet);
        // Background taps only close the sheet while mCancelable is true.
        mEmptyBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelable) {
                    dismiss();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext));
        // The adapter reads mFeedbackList directly, so rows appear in the order bindData added
        // them, and the cancel row is always last.
        mAdapter = new CommonRecyclerAdapter(mFeedbackList, mLayoutInflater) {
            @Override
            public void setUI(CommonViewHolder holder, int position, Object item, @NonNull List payloads) {
                bindOption(holder, position, (ChannelFeedbackEntity) item, payloads);
            }

            @Override
            public int obtainLayoutResourceID(int position) {
                return R.layout.item_feed_report_option;
            }

            public void bindOption(CommonViewHolder holder, int position, ChannelFeedbackEntity entity, @NonNull List<Object> payloads) {
                holder.setText(R.id.tvOption, entity.content);
                holder.setOnClickListener(R.id.rlRoot, new ThrottledClickListener(2000) {
                    @Override
                    public void onThrottledClick(View view) {
                        // The cancel row is checked first. bindData clears the item fields, so
                        // only the field for the last bound item type is set: svideo, module or
                        // vod.
                        if (TextUtils.equals(entity.type, CANCEL_TYPE)) {
                            ChannelReportOptionDialog.this.dismiss();
                        } else if (mSvideoItem != null) {
                            submitFeedback(entity);
                        } else if (mModuleData != null) {
                            submitNegativeFeedback(entity);
                        } else if (mVodVideo != null) {
                            submitVodFeedback(entity);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The channelId parameter hides the field of the same name, so the field is set through this.
     * The three item references are cleared first, so a dialog reused for another item never keeps
     * the previous kind's reference. For example, a module item with options (id "1", "Dislike")
     * and (id "2", "Seen") yields rows Dislike, Seen, Cancel, and mVid becomes the module's
     * fdPreviewVid.
     */
    public void bindData(T item, String mChannelId) {
        this.mChannelId = mChannelId;
        mSvideoItem = null;
        mModuleData = null;
        mVodVideo = null;
        List<ChannelFeedbackEntity> list = new ArrayList<>();
        // The short-video item already carries its options as ChannelFeedbackEntity, so its
        // feedback list is used as is; addAll below copies the entries into mFeedbackList.
        if (item instanceof ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity) {
            mSvideoItem = (ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity) item;
            list = ((ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity) item).feedback;
            mVid = mSvideoItem.vid;
        } else if (item instanceof ChannelIndexEntity.FdModuleDataBean) {
            ChannelIndexEntity.FdNegativeFeedbackData fdNegativeFeedbackData = ((ChannelIndexEntity.FdModuleDataBean) item).fdNegativeFeedbackData;
            // mModuleData is set before the null check, so it is already set when there is no
            // negative feedback data and the method returns early.
            mModuleData = (ChannelIndexEntity.FdModuleDataBean) item;
            if (fdNegativeFeedbackData == null) {
                return;
            }
            mVid = mModuleData.fdPreviewVid;
            for (ChannelIndexEntity.FdNegativeFeedbackOptionsData data : fdNegativeFeedbackData.fdNegativeOptions) {
                ChannelFeedbackEntity cf = new ChannelFeedbackEntity();
                cf.content = data.name;
                // The option id is stored as type; submitNegativeFeedback later matches it against
                // the module's options to find the clicked one.
                cf.type = data.id;
                list.add(cf);
            }
        } else if (item instanceof PlayerVideoBean) {
            mVodVideo = (PlayerVideoBean) item;
            // Vod option ids are converted with String.valueOf, and submitVodFeedback compares
            // with String.valueOf as well, so an id of 7 becomes type "7" and matches there.
            if (((PlayerVideoBean) item).extrainfo.fdNegativeFeedbackData != null) {
                mVid = ((PlayerVideoBean) item).videoId;
                for (VodFeedEntity.InfoBean.FdNegativeFeedbackDataBean.FdNegativeOptionsBean data : ((PlayerVideoBean) item).extrainfo.fdNegativeFeedbackData.fdNegativeOptions) {
                    ChannelFeedbackEntity cf = new ChannelFeedbackEntity();
                    cf.content = data.name;
                    cf.type = String.valueOf(data.id);
                    list.add(cf);
                }
            }
        }
        // Refills the shared list in place, then appends the cancel row whatever the item kind.
        mFeedbackList.clear();
        mFeedbackList.addAll(list);
        mFeedbackList.add(createCancelEntity());
        // The adapter is null when bindData runs before onCreateView; the list is already filled
        // when the adapter is built, so no notify is needed then.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mEmptyBackground.startAnimation(AnimationUtils.loadAnimation(mContext, com.cyvenor.live.R.anim.fade_in));
        mRecyclerView.startAnimation(AnimationUtils.loadAnimation(mContext, com.cyvenor.live.R.anim.slide_in_up));
        mTopPetView.startAnimation(AnimationUtils.loadAnimation(mContext, com.cyvenor.live.R.anim.slide_in_up));
    }

    /**
     * Starts the exit animations and hides the fragment only when the background fade ends, so the
     * sheet stays visible while it slides down. The fragment is hidden rather than removed, which
     * lets show2 show the same instance again.
     */
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, com.cyvenor.live.R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideFragment();
            }
        });
        mEmptyBackground.startAnimation(animation);
        mRecyclerView.startAnimation(AnimationUtils.loadAnimation(mContext, com.cyvenor.live.R.anim.slide_out_down));
        mTopPetView.startAnimation(AnimationUtils.loadAnimation(mContext, com.cyvenor.live.R.anim.slide_out_down));
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.mListener = listener;
    }

    /**
     * Only affects background taps; the cancel row always dismisses.
     */
    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    /**
     * Short-video path. "s" is the MD5 of the device id, a dot and the current time in
     * milliseconds, so it changes from one request to the next. "tags" joins type and content with
     * a comma, so type "3" with content "Seen" gives "3,Seen".
     */
    private void submitFeedback(ChannelFeedbackEntity feedbackEntity) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("s", Md5Util.getMD5Hex(AppBaseInfoUtil.getDeviceId() + "." + System.currentTimeMillis()));
        params.put("d", AppBaseInfoUtil.getDeviceId());
        params.put("v", AppBaseInfoUtil.getVersionName());
        params.put("u", AppBaseInfoUtil.getUUId());
        params.put("pf", "android");
        params.put("t", feedbackEntity.type);
        params.put("tags", feedbackEntity.type + "," + feedbackEntity.content);
        params.put("vid", mVid);
        // Every callback casts its object to JsonEntity, which matches the type given by
        // getResultType.
        new TaskStarter(null)
                .setRetry(true)
                .startTask(mReportUrl, params, new ImgoHttpCallBack() {
                    @Override
                    public void failed(@Nullable Object o, int httpStatus, int errorCode, @Nullable String message, @Nullable Throwable e) {
                        handleFailed((JsonEntity) o, httpStatus, errorCode, message, e);
                    }

                    @Override
                    public void previewCache(Object o) {
                        handlePreviewCache((JsonEntity) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSuccess((JsonEntity) o);
                    }

                    @Override
                    public java.lang.reflect.Type getResultType() {
                        return JsonEntity.class;
                    }

                    // Cached preview results are ignored; only the live success or failure changes
                    // the UI.
                    public void handlePreviewCache(JsonEntity entity) {
                    }

                    // The listener is told before dismiss starts, so the caller can react while
                    // the exit animation runs.
                    public void handleSuccess(JsonEntity entity) {
                        if (mListener != null) {
                            mListener.onFeedbackSubmitted();
                        }
                        dismiss();
                    }

                    // The base failure handling runs first, then a short toast; the sheet closes
                    // on failure just as on success.
                    public void handleFailed(@Nullable JsonEntity jsonEntity, int httpStatus, int errorCode, @Nullable String message, @Nullable Throwable e) {
                        super.failed(jsonEntity, httpStatus, errorCode, message, e);
                        ToastUtil.showToastShort(R.string.svideo_feedback_fail);
                        dismiss();
                    }
                });
    }

    /**
     * getFragmentManager returns null once the fragment is detached, and then nothing is hidden.
     * commitNowAllowingStateLoss applies the hide at once and does not throw after the host state
     * has been saved.
     */
    private void hideFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction()
                    .hide(this)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Adds the fragment to the container the first time, then shows it every time. A second call
     * on a hidden, already added sheet only runs the show transaction, so the existing view and
     * list are reused.
     */
    public void show2(int containerViewId, FragmentManager manager, String tag) {
        if (manager != null) {
            if (!isAdded()) {
                manager.beginTransaction()
                        .add(containerViewId, this, tag)
                        .commitNowAllowingStateLoss();
            }
            manager.beginTransaction()
                    .show(this)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Type of the row added by createCancelEntity; the click handler checks it before the item
     * kind, so any row with this type only dismisses.
     */
    private static final String CANCEL_TYPE = "cancel";
    /**
     * Video id sent with the report, set by bindData from whichever item kind it received.
     */
    private String mVid;

    /**
     * Module path. It sends the same device and environment fields as the vod path, plus the full
     * option list and the clicked option.
     */
    private void submitNegativeFeedback(ChannelFeedbackEntity feedbackEntity) {
        HttpParams params = new HttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("channelId", AppBaseInfoUtil.getChannel());
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("ip", AppBaseInfoUtil.getIPAddress());
        params.put("platform", "android");
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone()); // os version
        params.put("aver", AppBaseInfoUtil.getVersionNameWithAphone()); //version name
        params.put("abroad", AreaConfig.getAreaCodeString()); //地区
        params.put("mod", AppBaseInfoUtil.getModel()); // os 型号
        params.put("mf", AppBaseInfoUtil.getMf()); // os厂商
        params.put("net", NetworkUtil.getNetwork()); // network

        // Without module feedback data, only the common device fields are sent, and the helper
        // report is skipped.
        if (mModuleData != null && mModuleData.fdNegativeFeedbackData != null) {
            List<ChannelIndexEntity.FdNegativeFeedbackOptionsData> data = mModuleData.fdNegativeFeedbackData.fdNegativeOptions;
            ChannelIndexEntity.FdNegativeFeedbackOptionsData clickBean = null;
            StringBuilder options = new StringBuilder();
            StringBuilder optionIds = new StringBuilder();
            // One pass builds comma-joined names and ids in server order and finds the clicked
            // option by id. With options ("1","Dislike") and ("2","Seen") and a click on "2",
            // options is "Dislike,Seen", optionIds is "1,2" and clickBean is the "Seen" option.
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).id, feedbackEntity.type)) {
                    clickBean = data.get(i);
                }
                options.append(data.get(i).name).append(",");
                optionIds.append(data.get(i).id).append(",");
            }
            // Removes the trailing comma; the length check avoids deleteCharAt(-1) when there are
            // no options.
            if (options.length() != 0) {
                options.deleteCharAt(options.length() - 1);
            }

            if (optionIds.length() != 0) {
                optionIds.deleteCharAt(optionIds.length() - 1);
            }

            params.put("options", options.toString());
            params.put("optionIds", optionIds.toString());

            params.put("hitids", feedbackEntity.type);
            params.put("hitoptions", feedbackEntity.content);
            params.put("fdModuleType", "vfdsvod");
            params.put("vid", mModuleData.childid);
            params.put("previewVid", mVid);
            params.put("contentId", mModuleData.jumpid);

            // The helper report needs both a matched option and a feed key; when either is
            // missing, only the HTTP request is sent.
            if (clickBean != null && !TextUtils.isEmpty(mFeedReportKey)) {
                ChannelFeedReportHelper.reportFeedBack(mFeedReportKey, clickBean, mModuleData, mChannelId);
            }

        }

        // A default endpoint is stored when none was set, so it also serves later submits from
        // this instance.
        if (TextUtils.isEmpty(mReportUrl)) {
            mReportUrl = "https://feedback.example/negative_feedback";
        }

        new TaskStarter(null)
                .setRetry(true)
                .startTask(mReportUrl, params, new ImgoHttpCallBack() {
                    @Override
                    public void failed(@Nullable Object o, int httpStatus, int errorCode, @Nullable String message, @Nullable Throwable e) {
                        handleFailed((JsonEntity) o, httpStatus, errorCode, message, e);
                    }

                    @Override
                    public void previewCache(Object o) {
                        handlePreviewCache((JsonEntity) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSuccess((JsonEntity) o);
                    }

                    @Override
                    public java.lang.reflect.Type getResultType() {
                        return JsonEntity.class;
                    }

                    public void handlePreviewCache(JsonEntity entity) {
                    }

                    public void handleSuccess(JsonEntity entity) {
                        if (mListener != null) {
                            mListener.onFeedbackSubmitted();
                        }
                        dismiss();
                    }

                    public void handleFailed(@Nullable JsonEntity jsonEntity, int httpStatus, int errorCode, @Nullable String message, @Nullable Throwable e) {
                        super.failed(jsonEntity, httpStatus, errorCode, message, e);
                        ToastUtil.showToastShort(R.string.svideo_feedback_fail);
                        dismiss();
                    }
                });
    }

    /**
     * Vod path. It is reached from a non-cancel row, and bindData adds such rows for vod items
     * only when extrainfo.fdNegativeFeedbackData is non-null, which the chain read below relies
     * on.
     */
    private void submitVodFeedback(ChannelFeedbackEntity feedbackEntity) {
        HttpParams params = new HttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("channelId", AppBaseInfoUtil.getChannel());
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("ip", AppBaseInfoUtil.getIPAddress());
        params.put("platform", "android");
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone()); // os version
        params.put("aver", AppBaseInfoUtil.getVersionNameWithAphone()); //version name
        params.put("abroad", AreaConfig.getAreaCodeString()); //地区
        params.put("mod", AppBaseInfoUtil.getModel()); // os 型号
        params.put("mf", AppBaseInfoUtil.getMf()); // os厂商
        params.put("net", NetworkUtil.getNetwork()); // network

        List<VodFeedEntity.InfoBean.FdNegativeFeedbackDataBean.FdNegativeOptionsBean> data = mVodVideo.extrainfo.fdNegativeFeedbackData.fdNegativeOptions;
        VodFeedEntity.InfoBean.FdNegativeFeedbackDataBean.FdNegativeOptionsBean clickBean = null;
        StringBuilder options = new StringBuilder();
        StringBuilder optionIds = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // Compares the string form of the numeric id, matching the conversion bindData used
            // for type.
            if (TextUtils.equals(String.valueOf(data.get(i).id), feedbackEntity.type)) {
                clickBean = data.get(i);
            }
            options.append(data.get(i).name).append(",");
            optionIds.append(data.get(i).id).append(",");
        }
        if (options.length() != 0) {
            options.deleteCharAt(options.length() - 1);
        }

        if (optionIds.length() != 0) {
            optionIds.deleteCharAt(optionIds.length() - 1);
        }

        params.put("options", options.toString());
        params.put("optionIds", optionIds.toString());

        params.put("hitids", feedbackEntity.type);
        params.put("hitoptions", feedbackEntity.content);

        // The vod path sends the video's own id as vid, not the stored mVid.
        params.put("vid", mVodVideo.videoId);

        if (TextUtils.isEmpty(mReportUrl)) {
            mReportUrl = "https://feedback.example/negative_feedback";
        }

        // The recommendation click event is reported before the request starts, so it is sent
        // whether or not the request succeeds.
        FeedRecommendReporter.createEvent(BaseApplication.getContext()).reportVodFeedBackClick(mVodVideo.videoId,
                feedbackEntity.content, feedbackEntity.type, mVodVideo.fdParams);

        new TaskStarter(null)
                .setRetry(true)
                .startTask(mReportUrl, params, new ImgoHttpCallBack() {
                    @Override
                    public void failed(@Nullable Object o, int httpStatus, int errorCode, @Nullable String message, @Nullable Throwable e) {
                        handleFailed((JsonEntity) o, httpStatus, errorCode, message, e);
                    }

                    @Override
                    public void previewCache(Object o) {
                        handlePreviewCache((JsonEntity) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSuccess((JsonEntity) o);
                    }

                    @Override
                    public java.lang.reflect.Type getResultType() {
                        return JsonEntity.class;
                    }

                    public void handlePreviewCache(JsonEntity entity) {
                    }

                    public void handleSuccess(JsonEntity entity) {
                        if (mListener != null) {
                            mListener.onFeedbackSubmitted();
                        }
                        dismiss();
                    }

                    public void handleFailed(@Nullable JsonEntity jsonEntity, int httpStatus, int errorCode, @Nullable String message, @Nullable Throwable e) {
                        super.failed(jsonEntity, httpStatus, errorCode, message, e);
                        ToastUtil.showToastShort(R.string.svideo_feedback_fail);
                        dismiss();
                    }
                });
    }

    /**
     * The cancel label comes from the base string resource through the application context, so it
     * works even before this fragment is attached.
     */
    private ChannelFeedbackEntity createCancelEntity() {
        ChannelFeedbackEntity cancel = new ChannelFeedbackEntity();
        cancel.type = CANCEL_TYPE;
        cancel.content = BaseApplication.getContext().getString(com.rallerel.base.R.string.cancel);
        return cancel;
    }

    /**
     * Must be set before a row is tapped; the short-video path uses this value without a default.
     */
    public void setReportUrl(String url) {
        this.mReportUrl = url;
    }

    /**
     * Read only when a module option is submitted, so it can be set at any time before the tap.
     */
    public void setFeedReportKey(String feedReportKey) {
        this.mFeedReportKey = feedReportKey;
    }
}
