/*
 * Shows one video-clip challenge: a header with the owner's avatar, name, description, play count
 * and a follow button, above a three-column grid of clips that pages in as the user scrolls.
 * onInitializeData reads the activity id from the intent, creates the presenter, starts the first
 * list load and then builds the grid. The presenter answers through the VideoClipsChallengeView
 * callbacks: showDetail fills the header, onListLoaded and appendList change the list taken from
 * VideoClipsListCache, and handleApk and onFollowed react to user actions. The mStopped and
 * mDetailPending flags hold back header binding between onStop and the next onStart.
 */
package com.cyvenor.ui.videoclips.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.global.LoginState;
import com.rallerel.imgo.util.BuildUtil;
import com.rallerel.imgo.util.ViewUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.event.FollowEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.activity.presenter.VideoClipsChallengePresenter;
import com.cyvenor.ui.videoclips.activity.presenter.VideoClipsChallengeView;
import com.cyvenor.ui.videoclips.activity.adapter.ActivityListAdapter;
import com.cyvenor.ui.videoclips.cache.VideoClipsListCache;
import com.cyvenor.ui.videoclips.bean.ActivityApkEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsActivityDetailEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.detailPlay.VideoClipsDetailPlayActivity;
import com.cyvenor.ui.videoclips.view.VideoClipsItemDecoration;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoClipsChallengeActivity extends BaseActivity implements VideoClipsChallengeView {

    @BindView(R.id.vc_iv_img_head)
    CircleImageView img_head;

    @BindView(R.id.vc_iv_add_focus)
    MgFrescoImageView img_add_focus;

    @BindView(R.id.tv_user_name)
    TextView tv_user;

    @BindView(R.id.tv_playcount)
    TextView tv_playcount;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.recyclerView)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.rl_enter_activity)
    RelativeLayout rl_enter;

    private GridLayoutManager layoutManager;
    private VideoClipsItemDecoration itemDecoration;
    private ActivityListAdapter adapter;

    public VideoClipsChallengePresenter presenter;

    /**
     * This field is null until showDetail first runs. Each click handler that needs the owner id
     * or the aid checks it for null and does nothing while it is missing.
     */
    VideoClipsActivityDetailEntity.DataBean activityDetail;

    /**
     * Sets the number of grid columns used by the GridLayoutManager.
     */
    private static final int SPAN_COUNT = 3;
    private static final int DECORATION_SPACING = 2;
    /**
     * enterActivity checks whether this package is installed to choose between opening the camera
     * deep link and asking for the download guide.
     */
    private static final String NOAH_PACKAGE = "com.cyvenor.noah";
    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;

    /**
     * launch writes this extra key and parseIntent reads it. A missing extra leaves activityId at
     * 0.
     */
    public static final String EXTRA_AID = "aid";
    public int activityId;
    /**
     * Holds the list taken from VideoClipsListCache. onListLoaded replaces its contents,
     * appendList extends it, maybeLoadMore compares against its size and onDestroy empties it.
     */
    private VideoClipsListCache.ListInfo dataList;
    /** Between onStop and the next onStart. */
    private boolean mStopped;
    /** A detail result arrived while stopped and is not bound yet. */
    private boolean mDetailPending;
    @BindView(com.cyvenor.live.R.id.tv_title)
    TextView tv_title;
    @BindView(com.cyvenor.live.R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoclips_challenge_page;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // This must run before the presenter is built, because both setActivityId and loadList
        // take the parsed id.
        parseIntent(getIntent());

        // Reports a page view, passing the activity id as a string.
        sendPVData("100004", String.valueOf(activityId));

        presenter = new VideoClipsChallengePresenter(this);
        if (presenter != null) {
            presenter.setActivityId(activityId);
            // The second argument is true only in this call. maybeLoadMore passes false when it
            // asks for the following pages.
            presenter.loadList(activityId, true);
        }

        layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemDecoration = new VideoClipsItemDecoration(this, DECORATION_SPACING, com.cyvenor.live.R.color.transparent);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new ActivityListAdapter(this);
        // A tap opens the detail player and passes the activity id, the source tag "activity", the
        // presenter's current page number and the tapped position. A null entity is ignored.
        adapter.setOnItemClickListener(new ActivityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, VideoClipsBaseEntity entity) {
                if (entity != null) {
                    Intent intent = new Intent(VideoClipsChallengeActivity.this, VideoClipsDetailPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("activity_id", activityId);
                    bundle.putString("from", "activity");
                    bundle.putInt("page_num", presenter.pageNum);
                    bundle.putInt("click_pos", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The list is fetched from the cache only after the adapter is attached. maybeLoadMore and
        // the list callbacks rely on it being set by then.
        dataList = VideoClipsListCache.get().getActivityList();
    }

    public void parseIntent(Intent intent) {
        if (intent != null) {
            activityId = intent.getIntExtra(EXTRA_AID, 0);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static void launch(Context context, int activityId) {
        Intent intent = new Intent(context, VideoClipsChallengeActivity.class);
        intent.putExtra(EXTRA_AID, activityId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The avatar and the user name both open the owner's homepage, and both do nothing until a
        // detail has arrived.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityDetail != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(VideoClipsChallengeActivity.this, activityDetail.ownerId, 1, null);
                }
            }
        });
        img_add_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login. A logged-in user follows the owner only once
                // the presenter and the detail both exist, and onFollowed later plays the hide
                // animation.
                if (!LoginState.isLogin()) {
                    LoginEntry.showLogin(100001);
                } else if (presenter != null && activityDetail != null) {
                    presenter.follow(activityDetail.ownerId);
                }
            }
        });
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityDetail != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(VideoClipsChallengeActivity.this, activityDetail.ownerId, 1, null);
                }
            }
        });

        rl_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity();
            }
        });

        // Every scroll callback runs the load-more check, not only the ones that occur when
        // scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                maybeLoadMore();
            }
        });
        // The loading frame stays visible until onListLoaded or onLoadStatus(1) hides it.
        ViewUtil.setVisibility(mLoadingFrame, View.VISIBLE);

    }

    /**
     * With the companion app installed, this opens its camera through a deep link carrying the
     * aid. Otherwise the presenter is asked to show the download guide. Without a detail the
     * method does nothing.
     */
    public void enterActivity() {
        if (activityDetail != null) {
            boolean isInstall = false;
            isInstall = BuildUtil.isAppInstalled(NOAH_PACKAGE);
            if (isInstall) {
                // open the companion app's camera for this activity
                Intent intent = new Intent();
                Uri uri = Uri.parse("mgqiezi://post?type=camera&f=mgtv_act&aid=" + activityDetail.aid);
                intent.setData(uri);
                startActivity(intent);
            } else {
                if (presenter != null) {
                    presenter.showDownloadGuide();
                }
            }
        }
    }

    // load the next page once one of the last four items is fully visible
    private void maybeLoadMore() {
        // findLastCompletelyVisibleItemPosition returns -1 when no item is fully visible.
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // With 20 items the threshold is 16, so a fully visible position 16 or greater requests
        // the next page. With fewer than 4 items the threshold is negative, so even -1 passes.
        // Each qualifying scroll event calls loadList again.
        if (lastVisibleItemPosition >= dataList.size() - 4) {
            presenter.loadList(activityId, false);
        }
    }

    /**
     * The detail is always stored here, even when binding is deferred, so the click handlers can
     * use it while the screen is stopped.
     */
    @Override
    public void showDetail(VideoClipsActivityDetailEntity.DataBean dataBean) {
        // Keeps a detail result that arrives after the screen stopped and binds it at the next
        // onStart, so views are not bound while hidden.
        activityDetail = dataBean;
        if (mStopped) {
            mDetailPending = true;
            return;
        }
        bindDetail(dataBean);
    }

    @Override
    public void onListLoaded(List<VideoClipsBaseEntity> videoClipsBaseEntities) {
        // The cached list is replaced, not merged. A null result leaves it empty, and the loading
        // frame is hidden in either case.
        dataList.clear();
        if (videoClipsBaseEntities != null) {
            dataList.addAll(videoClipsBaseEntities);
        }
        adapter.notifyDataSetChanged();
        ViewUtil.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    public void appendList(List<VideoClipsBaseEntity> videoClipsBaseEntities) {
        if (videoClipsBaseEntities != null) {
            // The old size is the index of the first new item. With 30 items and 15 appended, the
            // adapter is told about 15 inserts starting at 30.
            int position = dataList.size();
            dataList.addAll(videoClipsBaseEntities);
            // The whole appended range is announced; an empty list falls back to a full refresh.
            if (position > 0) {
                adapter.notifyItemRangeInserted(position, videoClipsBaseEntities.size());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts "#" before the title and "@" before the owner name, and adds the resource suffix to the
     * play-count string. The follow button is shown only when the owner is not yet followed.
     */
    public void bindDetail(VideoClipsActivityDetailEntity.DataBean dataBean) {
        tv_title.setText("#" + dataBean.name);
        tv_user.setText("@" + dataBean.ownerNickname);
        tv_desc.setText(dataBean.description);
        tv_playcount.setText(dataBean.playCountStr + getResources().getString(R.string.noah_activity_user_count));
        if (!TextUtils.isEmpty(dataBean.avatar)) {
            try {
                JSONObject jsonObject = new JSONObject(dataBean.avatar);
                // The avatar field holds JSON; the "l" entry is tried first and "xl" is the
                // fallback. A missing "l" gives an empty string; getString throws when "xl" is
                // also missing, which skips loading the image.
                String avatarUrl = jsonObject.optString("l");
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = jsonObject.getString("xl");
                }
                ImageLoader.loadImage(img_head, avatarUrl, R.drawable.icon_default_avatar_90);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A detail that arrives after a follow can show the button again if its followed flag is
        // false.
        if (dataBean.followed) {
            img_add_focus.setVisibility(View.GONE);
        } else {
            img_add_focus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
        // Binds a detail that arrived while the screen was stopped. The pending flag is cleared
        // first so the same detail binds only once.
        if (mDetailPending && activityDetail != null) {
            mDetailPending = false;
            bindDetail(activityDetail);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
    }

    /**
     * Empties the list obtained from VideoClipsListCache when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataList != null) {
            dataList.clear();
        }
    }

    @Override
    public void onLoadStatus(int status) {
        // Only status 1 is handled, and it hides the loading frame. Any other status changes
        // nothing.
        switch (status) {
            case 1:
                ViewUtil.setVisibility(mLoadingFrame, View.GONE);
                break;
        }
    }

    @Override
    public void onFollowed() {
        playFollowAnimation();
    }

    /**
     * Type 1 with a URL ending in ".apk" asks for confirmation in a dialog that cannot be
     * cancelled, then starts the download through ApkDownloaderManager. Type 2 opens the URL in
     * WebActivity. Any other type, or a missing entity or data, does nothing.
     */
    @Override
    public void handleApk(ActivityApkEntity apkEntity) {
        if (apkEntity == null || apkEntity.data == null) {
            return;
        }
        final int type = apkEntity.data.type;
        final String url = apkEntity.data.url;
        if (type == 1 && url.endsWith(".apk")) {
            //下载
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setCustomContent((CharSequence) getString(R.string.noah_activity_download))
                    .setLeftButton(com.cyvenor.live.R.string.cancel)
                    .setRightButton(R.string.str_donwload)
                    .setDialogCancelable(false)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(dialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            ApkDownloaderManager.getInstance().startApkDownload(VideoClipsChallengeActivity.this, "", url);
                        }
                    });
            dialog.build();
        } else if (type == 2) {
            WebActivity.startWebActivity(this, url);
        }
    }

    /**
     * The image switches to the followed icon in every case. The fade and the later hiding run
     * only while the button is still visible; a button that is already gone keeps just the new
     * image.
     */
    private void playFollowAnimation() {
        img_add_focus.setImageResource(R.drawable.videoclips_foucsed);
        if (img_add_focus.getVisibility() == View.GONE) {
            return;
        }
        Animation hiddenAni = AnimationUtils.loadAnimation(this, R.anim.anim_add_focus);
        hiddenAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the button at the end of the animation keeps it from reappearing when the
                // animation resets.
                img_add_focus.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img_add_focus.startAnimation(hiddenAni);
    }
    /**
     * For the one module and event pair checked below, the event is treated as a FollowEvent. Its
     * page number is copied into the presenter, the whole grid is refreshed, and the grid scrolls
     * to the event's position.
     */
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int mainType = event.getModule();
        int subType = event.getEvent();
        if (1245184 == mainType &&
                6 == subType) {
            try {
                FollowEvent followEvent = (FollowEvent) event;
                int position = followEvent.position;
                if (presenter != null) {
                    presenter.pageNum = followEvent.pageNum;
                }
                adapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(position);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }
}
