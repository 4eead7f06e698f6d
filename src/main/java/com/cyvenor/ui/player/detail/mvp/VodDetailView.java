/*
 * Hosts a video detail page: a vertical list of content modules, a bottom comment bar, an
 * empty/retry state and a sliding "continue playing" banner. The presenter installs an adapter
 * through setAdapter; for each row, getLayoutResId picks the layout and bindModule dispatches on
 * the category's objectType and dataType to build or reuse a module. Each bound dataType is
 * recorded in the presenter model's boundTypes so later rebinds skip it. Module actions flow back
 * through the shared ActionListener to presenter.handleAction. The banner runs as a cycle:
 * scheduleKeepPlay posts to the handler, showKeepPlay slides it in, a timer task later posts the
 * hide message, and release() stops that cycle. setPresenter must be called before rows are bound,
 * because bindModule returns early without a presenter and several click and scroll callbacks
 * dereference it.
 */
package com.cyvenor.ui.player.detail.mvp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtils;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.MgTimer;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.BaseCategoryBean;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.DetailModuleData;
import com.rallerel.player.bean.PlayerAccountDataBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerModuleType;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerViewDivider;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.play.vod.detail.mvp.VodDetailPresenter;
import com.cyvenor.ui.player.detail.VarietyHelper.IVarietySelector;
import com.cyvenor.ui.player.detail.modules.ArtistModule;
import com.cyvenor.ui.player.detail.modules.BaseListModule;
import com.cyvenor.ui.player.detail.modules.HeadCommentModule;
import com.cyvenor.ui.player.detail.modules.HeadLikeModule;
import com.cyvenor.ui.player.detail.modules.HeadModule;
import com.cyvenor.ui.player.detail.modules.ImgTxtLandModule;
import com.cyvenor.ui.player.detail.modules.ImgTxtPort1Module;
import com.cyvenor.ui.player.detail.modules.ImgTxtPort2Module;
import com.cyvenor.ui.player.detail.modules.NumberLandModule;
import com.cyvenor.ui.player.detail.modules.RImgTxtGridModule;
import com.cyvenor.ui.player.detail.modules.RImgTxtLandModule;
import com.cyvenor.ui.player.detail.modules.RImgTxtPortModule;
import com.cyvenor.ui.player.detail.modules.SubListModule;
import com.cyvenor.ui.player.detail.modules.TxtCardModule;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TimerTask;

public class VodDetailView extends RelativeLayout {

    /**
     * Parameter keys shared by the attention, collect and cancel-collect requests built in
     * bindArtistModule.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ARTIST_ID = "artistId";
    /**
     * Counted from the end of the banner's show animation, not from when scheduleKeepPlay was
     * called.
     */
    private static final int KEEP_PLAY_DELAY_MS = 5000;//未操作，5秒后隐藏保留继续播放
    /**
     * Message codes for VodDetailHandler; the show path and the timer-driven hide path both go
     * through the handler so the banner is always animated on the handler's thread.
     */
    private static final byte MSG_SHOW_KEEP_PLAY = 1;
    private static final byte MSG_HIDE_KEEP_PLAY = 2;

    public PlayerNestRecyclerView recyclerView;
    /**
     * The head row's module; it is replaced on every head bind, and only the latest one is
     * released in release().
     */
    public HeadModule currentModule;
    /**
     * Created on the first artist bind and then reused; later binds only swap its holder and data
     * via update().
     */
    public ArtistModule artistModule;
    public SubListModule subModule;
    /**
     * Created in initViews with the no-argument Handler constructor, so it runs on the looper of
     * the thread that builds the view.
     */
    public VodDetailHandler handler;
    private VodDetailPresenter presenter;
    private LinearLayout bottomCommentView, emptyView, keepPlayView;
    private TextView commentCountView, notifyTipsView, continuePlayView;
    private ImageView notifyCloseView;
    private CommonViewHolder artistHolder;

    private MgTimer taskScheduler;
    private TimerTask hideTask;
    /**
     * Set by release(); it stops a show animation that is still running from starting a new hide
     * timer afterwards.
     */
    private boolean released;
    /**
     * Direction of the most recent scroll delta, read when scrolling settles to choose the
     * reported value.
     */
    private boolean scrollingDown;
    /**
     * Read once in the constructor. It decides the head layout and module class, how high the
     * banner stops, and whether the bottom comment bar starts visible.
     */
    private boolean headConfig;
    /**
     * Cached so a HeadCommentModule created on a later bind starts with the latest count; setting
     * it does not update a head module that is already bound.
     */
    private int commentCount;
    /**
     * Shared by the head module and the list modules, so every module action reaches the
     * presenter; actions are dropped while no presenter is set.
     */
    private ActionListener listener = new ActionListener() {
        @Override
        public void onAction(int action, String extra) {
            if (presenter != null) {
                presenter.handleAction(action, extra);
            }
        }
    };

    public VodDetailView(Context context) {
        this(context, null);
    }

    public VodDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before the preference check, because bottomCommentView is only assigned
     * there.
     */
    public VodDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // Only the exact string "1" enables the comment-style head; a missing preference defaults
        // to "0", which selects the like-style head and shows the bottom comment bar.
        headConfig = "1".equals(PreferencesUtil.getString("pref_key_vod_head_config", "0"));
        if (!headConfig) {
            bottomCommentView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vod_detail, this);
        setBackgroundColor(getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_content_bg_primary));
        recyclerView = (PlayerNestRecyclerView) findViewById(R.id.rvDetailList);
        bottomCommentView = (LinearLayout) findViewById(R.id.llBottomCommentView);
        commentCountView = (TextView) findViewById(R.id.tvCommentCount);
        emptyView = (LinearLayout) findViewById(R.id.llEmpty);
        keepPlayView = (LinearLayout) findViewById(R.id.llKeepPlay);
        notifyTipsView = (TextView) findViewById(R.id.tvNotifyTips);
        continuePlayView = (TextView) findViewById(R.id.tvContinuePlay);
        notifyCloseView = (ImageView) findViewById(R.id.ivNotifyClose);
        // Closing by hand cancels any pending auto-hide first, so the timer cannot fire a second
        // hide after this one.
        notifyCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideTask != null) {
                    hideTask.cancel();
                }
                hideKeepPlay();
            }
        });
        released = false;
        // The handler holds the view only weakly, so messages still queued after the view is
        // dropped are ignored.
        handler = new VodDetailHandler(this);
    }

    /**
     * Maps a raw module type to a row layout; any type without a case falls back to the empty
     * vod_detail_none layout.
     */
    public int getLayoutResId(int moduleType) {
        int layoutResId = R.layout.vod_detail_none;
        // Indexing values() with the ordinal of the enum just returned yields that same constant,
        // so the switch runs on getModuleType's result.
        PlayerModuleType type = PlayerModuleType.values()[PlayerModuleType.getModuleType(moduleType).ordinal()];
        switch (type) {
            case head:
                // Must stay consistent with the module class chosen in bindModule, which uses the
                // same headConfig flag.
                layoutResId = headConfig ? R.layout.layout_vod_detail_head_comment : R.layout.layout_vod_detail_head_like;
                break;
            case vimgtxtland:
                layoutResId = R.layout.vod_detail_imgtxt_land;
                break;
            case vnumberland:
                layoutResId = R.layout.vod_detail_num_land;
                break;
            // vimgtxtport1, vimgtxtport2 and rimgtxtport all use the same portrait image-text
            // layout, and differ only in the module class bound to it.
            case vimgtxtport1:
                layoutResId = R.layout.vod_detail_imgtxt_port;
                break;
            case vimgtxtport2:
                layoutResId = R.layout.vod_detail_imgtxt_port;
                break;
            case txtcardland:
                layoutResId = R.layout.vod_detail_txtcard_land;
                break;
            case sheadland:
                layoutResId = R.layout.vod_detail_head_land;
                break;
            case pheadsingle:
                layoutResId = R.layout.vod_detail_sinhead;
                break;
            case rimgtxtport:
                layoutResId = R.layout.vod_detail_imgtxt_port;
                break;
            case rimgtxtgrid:
                layoutResId = R.layout.vod_detail_imgtxt_grid;
                break;
            case rimgtxtland:
                layoutResId = R.layout.vod_detail_imgtxt_land_serial;
                break;
            case adimgsingle:
                // The ad row uses a banner layout from the live resources; bindModule fills it by
                // showing the model's adBanner inside the item view.
                layoutResId = com.cyvenor.live.R.layout.mgmi_banner_style;
                break;
            default:
                break;
        }
        return layoutResId;
    }

    /**
     * Sets up the list: a vertical wrapped linear manager, a 1 dp divider in the skin divider
     * color, the adapter, and a scroll listener that reports where scrolling settles.
     */
    public void setAdapter(CommonRecyclerAdapter<DetailModuleData> adapter) {
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        PlayerRecyclerViewDivider decoration = new PlayerRecyclerViewDivider(getResources().getColor(com.cyvenor.live.R.color.skin_color_divider), ScreenUtils.dip2px(getContext(), 1.0F));
        decoration.setMargin(ScreenUtils.dip2px(getContext(), 10.0F), 0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Turns off the default change animation so rows refreshed with notifyItemChanged update
        // in place instead of cross-fading.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A report is sent once per stop: 3 if the last delta moved content downward,
                // otherwise 4. For example, a fling ending with dy = -12 leaves scrollingDown
                // false and reports 4.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.detailModel.reportScroll(scrollingDown ? 3 : 4);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero dy counts as not downward, so a settle whose last delta is 0 also reports
                // 4.
                scrollingDown = dy > 0;
            }
        });
    }

    /**
     * Binds one row by dispatching on its category. objectType 0 covers special rows chosen by
     * dataType: -1 head, 4 artist, 5 sub-list, 6 ad. objectType 1 or 2 is a list module built by
     * createModuleView. Any other objectType binds nothing.
     */
    public void bindModule(CommonViewHolder holder, DetailModuleData models) {
        // A moduleType of 0 marks a row with nothing to bind; presenter and model must already
        // exist.
        if (presenter == null || presenter.detailModel == null || models == null || models.moduleType == 0) {
            return;
        }
        BaseCategoryBean categoryBean = models.category;
        // boundTypes is keyed by the category's dataType, not by the adapter position. Once a
        // dataType is marked, rows with it are skipped unless their moduleType is 5.
        if (presenter.detailModel.boundTypes.get(categoryBean.dataType) && models.moduleType != 5) {
            return;//避免重复绑定
        }
        // Resolved before the objectType check, but only the objectType 1 and 2 branch uses it.
        PlayerModuleType type = PlayerModuleType.values()[PlayerModuleType.getModuleType(models.moduleType).ordinal()];
        if (categoryBean.objectType == 0) {
            //负责特殊moduleType
            switch (categoryBean.dataType) {
                // The head is rebuilt on every bind and does not set boundTypes. Listeners and the
                // comment count are applied after bind(); then the video info and head category
                // are pushed in.
                case -1:
                    if (headConfig) {
                        currentModule = new HeadCommentModule(getContext(), holder, presenter.detailModel.videoInfo);
                    } else {
                        currentModule = new HeadLikeModule(getContext(), holder, presenter.detailModel.videoInfo);
                    }
                    currentModule.setHeadListener(presenter.detailModel.headListener);
                    currentModule.setVideoInfo(presenter.detailModel.videoInfo).bind();
                    currentModule.setActionListener(listener);
                    // The cast holds because the same headConfig flag chose HeadCommentModule
                    // above.
                    if (isHeadConfig()) {
                        ((HeadCommentModule) currentModule).setCommentCount(commentCount);
                    }
                    if (presenter.detailModel.videoInfo != null) {
                        currentModule.refreshVideoInfo(presenter.detailModel.videoInfo);
                    }
                    if (presenter.detailModel.headCategory != null) {
                        // A head dataType of 7 is passed to the module as 0. The same mapping is
                        // applied to the reported head type, so both see the same value; for
                        // example, dataType 7 with displayType 2 reports (2, 0).
                        currentModule.setDataType(presenter.detailModel.headCategory.dataType == 7 ? 0 : presenter.detailModel.headCategory.dataType);
                        currentModule.setDisplayType(presenter.detailModel.headCategory.displayType);
                        if (presenter.headReporter != null) {
                            presenter.headReporter.reportHeadType(presenter.detailModel.headCategory.displayType, presenter.detailModel.headCategory.dataType == 7 ? 0 : presenter.detailModel.headCategory.dataType);
                        }
                    }
                    break;
                case 4:
                    if (categoryBean instanceof CategoryListBean) {
                        bindArtistModule(holder, models);
                    }
                    break;
                case 5:
                    if (categoryBean instanceof CategoryListBean) {
                        bindSubModule(holder, models);
                    }
                    break;
                case 6:
                    if (categoryBean instanceof CategoryListBean) {
                        // The ad row is drawn only when the model holds a banner and the item view
                        // can act as its container.
                        if (presenter.detailModel.adBanner != null && holder.getItemView() instanceof ViewGroup) {
                            presenter.detailModel.adBanner.show((ViewGroup) holder.getItemView());
                        }
                    }
                    break;
            }
        } else if (categoryBean.objectType == 1 || categoryBean.objectType == 2) {
            // List modules cast the category to CategoryListBean, so other bean types are ignored
            // here.
            if (!(categoryBean instanceof CategoryListBean)) {
                return;
            }
            createModuleView(type, holder, models);
        }
    }

    public boolean isHeadConfig() {
        return headConfig;
    }

    public void setCommentCount(int count) {
        commentCount = count;
    }

    /**
     * Builds a fresh list module for each bind and registers it with the model under its category
     * before wiring listeners. An empty or null data list returns before boundTypes is marked, so
     * a later bind with data can still build the module.
     */
    private void createModuleView(PlayerModuleType type, CommonViewHolder holder, DetailModuleData models) {
        final CategoryListBean categoryBean = (CategoryListBean) models.category;
        final List list = models.dataList;
        if (list == null || list.size() == 0) {
            return;
        }
        switch (type) {
            // The three r- modules get the module listener before bindData, while the v- and
            // txtcard modules are bound first and get it afterwards.
            case rimgtxtport:
                RImgTxtPortModule rImgTxtPortModule = new RImgTxtPortModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, rImgTxtPortModule);
                rImgTxtPortModule.setModuleListener(presenter.detailModel.moduleListener).bindData();
                break;
            case rimgtxtgrid:
                RImgTxtGridModule rImgTxtGridModule = new RImgTxtGridModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, rImgTxtGridModule);
                rImgTxtGridModule.setModuleListener(presenter.detailModel.moduleListener).bindData();
                break;
            case rimgtxtland:
                RImgTxtLandModule rImgTxtLandModule = new RImgTxtLandModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, rImgTxtLandModule);
                rImgTxtLandModule.setModuleListener(presenter.detailModel.moduleListener).bindData();
                // After a landscape module is registered, the model updates the playing index and
                // scrolls to it; this is done for rimgtxtland, vimgtxtland, vnumberland and
                // txtcardland only.
                presenter.detailModel.updatePlayingIndex();
                presenter.detailModel.scrollToPlaying();
                break;
            case vimgtxtland:
                ImgTxtLandModule imgTxtLandModule = new ImgTxtLandModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, imgTxtLandModule);
                imgTxtLandModule.bindData().setModuleListener(presenter.detailModel.moduleListener);
                presenter.detailModel.updatePlayingIndex();
                presenter.detailModel.scrollToPlaying();
                // Paging in both directions and variety selection are wired only for dataType 1.
                // The paging calls always pass 1 and the same list and category, so loaded items
                // go to this module's own data.
                if (categoryBean.dataType == 1) {
                    imgTxtLandModule.setOnLoadMoreListener(new BaseListModule.OnLoadMoreListener() {
                        @Override
                        public void loadPrevious(RecyclerView view) {
                            presenter.detailModel.loadPrevious(1, list, categoryBean, view);
                        }

                        @Override
                        public void loadNext(RecyclerView view) {
                            presenter.detailModel.loadNext(1, list, categoryBean, view);
                        }
                    });
                    imgTxtLandModule.setVarietySelector(new IVarietySelector() {
                        @Override
                        public void onVarietySelect(List varietyList, RecyclerView recyclerView, RelativeLayout relativeLayout, String number) {
                            presenter.detailModel.selectVariety(number, varietyList, recyclerView, relativeLayout, categoryBean.url);
                        }
                    });
                }
                // Series clicks open the series view from the model; this module passes false as
                // the last argument, while the numbered module passes true.
                imgTxtLandModule.setOnSeriesClickListener(new ImgTxtLandModule.OnSeriesClickListener() {
                    @Override
                    public void onSeriesClick(String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector iVarietySelector) {
                        presenter.detailModel.showSeries(categoryBean, cNumber, xqlist, varietyList, iVarietySelector, false);
                    }
                });
                imgTxtLandModule.setActionListener(listener);
                break;
            case vnumberland:
                NumberLandModule numberLandModule = new NumberLandModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, numberLandModule);
                numberLandModule.bindData().setModuleListener(presenter.detailModel.moduleListener);
                presenter.detailModel.updatePlayingIndex();
                presenter.detailModel.scrollToPlaying();
                if (categoryBean.dataType == 1) {
                    numberLandModule.setOnLoadMoreListener(new BaseListModule.OnLoadMoreListener() {
                        @Override
                        public void loadPrevious(RecyclerView view) {
                            presenter.detailModel.loadPrevious(1, list, categoryBean, view);
                        }

                        @Override
                        public void loadNext(RecyclerView view) {
                            presenter.detailModel.loadNext(1, list, categoryBean, view);
                        }
                    });
                    numberLandModule.setVarietySelector(new IVarietySelector() {
                        @Override
                        public void onVarietySelect(List varietyList, RecyclerView recyclerView, RelativeLayout relativeLayout, String number) {
                            presenter.detailModel.selectVariety(number, varietyList, recyclerView, relativeLayout, categoryBean.url);
                        }
                    });
                }
                numberLandModule.setOnSeriesClickListener(new NumberLandModule.OnSeriesClickListener() {
                    @Override
                    public void onSeriesClick(String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector iVarietySelector) {
                        // The only series handler in this method that passes true to showSeries.
                        presenter.detailModel.showSeries(categoryBean, cNumber, xqlist, varietyList, iVarietySelector, true);
                    }
                });
                numberLandModule.setActionListener(listener);
                break;
            case vimgtxtport1:
                ImgTxtPort1Module imgTxtPort1Module = new ImgTxtPort1Module(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, imgTxtPort1Module);
                imgTxtPort1Module.bindData().setModuleListener(presenter.detailModel.moduleListener);
                if (categoryBean.dataType == 1) {
                    imgTxtPort1Module.setVarietySelector(new IVarietySelector() {
                        @Override
                        public void onVarietySelect(List varietyList, RecyclerView recyclerView, RelativeLayout relativeLayout, String number) {
                            presenter.detailModel.selectVariety(number, varietyList, recyclerView, relativeLayout, categoryBean.url);
                        }
                    });
                }
                imgTxtPort1Module.setOnSeriesClickListener(new ImgTxtPort1Module.OnSeriesClickListener() {
                    @Override
                    public void onSeriesClick(String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector iVarietySelector) {
                        presenter.detailModel.showSeries(categoryBean, cNumber, xqlist, varietyList, iVarietySelector, false);
                    }
                });
                break;
            case vimgtxtport2:
                ImgTxtPort2Module imgTxtPort2Module = new ImgTxtPort2Module(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, imgTxtPort2Module);
                imgTxtPort2Module.bindData().setModuleListener(presenter.detailModel.moduleListener);
                if (categoryBean.dataType == 1) {
                    imgTxtPort2Module.setVarietySelector(new IVarietySelector() {
                        @Override
                        public void onVarietySelect(List varietyList, RecyclerView recyclerView, RelativeLayout relativeLayout, String number) {
                            presenter.detailModel.selectVariety(number, varietyList, recyclerView, relativeLayout, categoryBean.url);
                        }
                    });
                }
                imgTxtPort2Module.setOnSeriesClickListener(new ImgTxtPort2Module.OnSeriesClickListener() {
                    @Override
                    public void onSeriesClick(String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector iVarietySelector) {
                        presenter.detailModel.showSeries(categoryBean, cNumber, xqlist, varietyList, iVarietySelector, false);
                    }
                });

                break;
            case txtcardland:
                TxtCardModule txtCardModule = new TxtCardModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
                presenter.detailModel.addModule(categoryBean, txtCardModule);
                txtCardModule.bindData().setModuleListener(presenter.detailModel.moduleListener);
                presenter.detailModel.updatePlayingIndex();
                presenter.detailModel.scrollToPlaying();
                if (categoryBean.dataType == 1) {
                    txtCardModule.setOnLoadMoreListener(new BaseListModule.OnLoadMoreListener() {
                        @Override
                        public void loadPrevious(RecyclerView view) {
                            presenter.detailModel.loadPrevious(1, list, categoryBean, view);
                        }

                        @Override
                        public void loadNext(RecyclerView view) {
                            presenter.detailModel.loadNext(1, list, categoryBean, view);
                        }
                    });
                    txtCardModule.setVarietySelector(new IVarietySelector() {
                        @Override
                        public void onVarietySelect(List varietyList, RecyclerView recyclerView, RelativeLayout relativeLayout, String number) {
                            presenter.detailModel.selectVariety(number, varietyList, recyclerView, relativeLayout, categoryBean.url);
                        }
                    });
                }
                txtCardModule.setOnSeriesClickListener(new TxtCardModule.OnSeriesClickListener() {
                    @Override
                    public void onSeriesClick(String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector iVarietySelector) {
                        presenter.detailModel.showSeries(categoryBean, cNumber, xqlist, varietyList, iVarietySelector, false);
                    }
                });
                break;
            default:
                break;
        }
        // Marked even when the switch matched no case, so an unhandled type with data is not
        // retried on later binds.
        presenter.detailModel.boundTypes.put(categoryBean.dataType, true);
    }

    /**
     * Binds the artist row into a reused ArtistModule, sets the model's collection count from the
     * first item, and wires follow and collect requests. Every request sends the cached user id
     * and login ticket.
     */
    private void bindArtistModule(final CommonViewHolder holder, DetailModuleData models) {
        final CategoryListBean categoryBean = (CategoryListBean) models.category;
        final List list = models.dataList;
        if (list == null || list.size() == 0) {
            return;
        }
        // One ArtistModule is reused across rebinds; only its holder and data are swapped. The
        // attention listener is therefore set once, and requestAttention uses artistHolder, which
        // follows the latest bind.
        artistHolder = holder;
        if (artistModule == null) {
            artistModule = new ArtistModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
            artistModule.setModuleListener(presenter.detailModel.moduleListener);
            artistModule.setOnAttentionListener(new ArtistModule.OnAttentionListener() {
                @Override
                public void onAttention(String artistId) {
                    HttpParams params = new HttpParams();
                    params.put(KEY_UID, MeLoginCache.getUserUUID());
                    params.put(KEY_TOKEN, MeLoginCache.getUserLoginTicket());
                    params.put(KEY_ARTIST_ID, artistId);
                    presenter.detailModel.requestAttention(params, artistHolder);
                }
            });
        } else {
            artistModule.update(holder, presenter.detailModel.videoInfo, categoryBean, list);
        }
        artistModule.bindData();
        // The first list item is cast to PlayerAccountDataBean; only its collection count is
        // copied into the model, and its uid is what the collect and cancel-collect requests
        // target.
        final PlayerAccountDataBean dataBean = (PlayerAccountDataBean) list.get(0);
        if (dataBean != null) {
            presenter.detailModel.collectionCount = dataBean.collectionCounts;
        }
        // Replaced on every bind, unlike the attention listener, so these requests use the holder
        // and account captured by the latest bind.
        artistModule.setOnCollectListener(new ArtistModule.OnCollectListener() {
            @Override
            public void onCollect() {
                HttpParams params = new HttpParams();
                params.put(KEY_UID, MeLoginCache.getUserUUID());
                params.put(KEY_TOKEN, MeLoginCache.getUserLoginTicket());
                params.put(KEY_ARTIST_ID, dataBean.uid);
                presenter.detailModel.requestCollect(params, holder);
            }

            @Override
            public void onCancelCollect() {
                HttpParams params = new HttpParams();
                params.put(KEY_UID, MeLoginCache.getUserUUID());
                params.put(KEY_TOKEN, MeLoginCache.getUserLoginTicket());
                params.put(KEY_ARTIST_ID, dataBean.uid);
                presenter.detailModel.requestCancelCollect(params, holder);
            }
        });
        presenter.detailModel.boundTypes.put(categoryBean.dataType, true);
    }

    /**
     * Same reuse scheme as the artist row: one SubListModule is created once, then updated with
     * the new holder and data; an empty list leaves the row unbound and unmarked.
     */
    private void bindSubModule(final CommonViewHolder holder, DetailModuleData models) {
        final CategoryListBean categoryBean = (CategoryListBean) models.category;
        final List list = models.dataList;
        if (list == null || list.size() == 0) {
            return;
        }
        if (subModule == null) {
            subModule = new SubListModule(getContext(), holder, presenter.detailModel.videoInfo, categoryBean, list);
            subModule.setModuleListener(presenter.detailModel.moduleListener);
        } else {
            subModule.update(holder, presenter.detailModel.videoInfo, categoryBean, list);
        }
        subModule.bindData();
        presenter.detailModel.boundTypes.put(categoryBean.dataType, true);
    }

    public void setPresenter(VodDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void showBottomComment() {
        if (bottomCommentView != null) {
            bottomCommentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomComment() {
        if (bottomCommentView != null) {
            bottomCommentView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showDetailList() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDetailList() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setCommentCountText(String content) {
        if (commentCountView != null) {
            commentCountView.setText(content);
        }
    }

    public void showCommentCount() {
        if (commentCountView != null) {
            commentCountView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCommentCount() {
        if (commentCountView != null) {
            commentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty state; a tap on it reloads with the same identifiers and code passed here.
     * The listener is replaced on each call, so the most recent arguments win.
     */
    public void showEmptyRetry(final String id, final String cid, final String cUrl, final int fcode) {
        hideBottomComment();
        hideDetailList();
        showEmptyView();
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reload(id, cid, cUrl, fcode);
            }
        });
    }

    /**
     * Same visibility changes as showEmptyRetry but sets no reload listener, so the empty view
     * keeps whatever click listener it already had.
     */
    public void showEmptyState() {
        hideBottomComment();
        hideDetailList();
        showEmptyView();
    }

    public void setBottomCommentClickListener() {
        if (bottomCommentView != null) {
            bottomCommentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 8 goes to the presenter on every tap, while the comment panel opens
                    // only when isDoubleClick lets the tap through.
                    presenter.handleAction(8, null);
                    if (!isDoubleClick()) {
                        presenter.showComment();
                    }
                }
            });
        }
    }

    /**
     * With anim the banner starts 800 ms later, otherwise on the handler's next turn. Each call
     * queues another show message.
     */
    public void scheduleKeepPlay(boolean anim) {
        if (handler != null) {
            if (anim) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEEP_PLAY, 800);
            } else {
                handler.sendEmptyMessage(MSG_SHOW_KEEP_PLAY);
            }
        }
    }

    public void showKeepPlay() {
        // Slides the banner to 45 dp above the bottom edge in comment-head mode, or 83 dp above it
        // otherwise. For example, on a 600 px tall view at density 2, the like-head mode puts its
        // top at 600 - 166 = 434 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(keepPlayView, "Y", getHeight() - ScreenUtils.dip2px(getContext(), headConfig ? 45.0F : 83.0F));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hide timer is created lazily and reused. Any earlier hide task is cancelled
                // first, so repeated shows keep only the most recent 5 s countdown.
                if (!released) {
                    if (taskScheduler == null) {
                        taskScheduler = new MgTimer("VodDetailView");
                    }
                    if (hideTask != null) {
                        hideTask.cancel();
                    }
                    hideTask = new HideKeepPlayTask();
                    taskScheduler.schedule(KEEP_PLAY_DELAY_MS, hideTask);
                }
            }
        });
        animator.setDuration(200).start();
        LogWorkFlow.d("00", "VodDetailView", StringUtil.concat(new String[]{"showKeepPlayAnimation"}));
    }

    public void hideKeepPlay() {
        // Moving the top edge to the view's height places the banner just below the visible area.
        ObjectAnimator animator = ObjectAnimator.ofFloat(keepPlayView, "Y", getHeight());
        animator.setDuration(200).start();
        LogWorkFlow.d("00", "VodDetailView", StringUtil.concat(new String[]{"hideKeepPlayAnimation"}));
    }

    public void setKeepPlayText(String pTime, String cTime) {
        if (notifyTipsView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(getContext().getString(R.string.keep_play_last_play, pTime));
            // The already-played part is appended only when cTime is not empty; otherwise the text
            // shows just the last-play message built from pTime.
            builder.append(TextUtils.isEmpty(cTime) ? "" : getContext().getString(R.string.keep_play_already_play, cTime));
            notifyTipsView.setText(builder.toString());
        }
    }

    public void setKeepPlayContinueClickListener(OnClickListener listener) {
        if (continuePlayView != null) {
            continuePlayView.setOnClickListener(listener);
        }
    }

    public Context getmContext() {
        return getContext();
    }

    /**
     * Stops the hide timer and any pending task, then sets released so a show animation that is
     * still running does not start a new timer. Only the head module is released here.
     */
    public void release() {
        if (taskScheduler != null) {
            taskScheduler.quit();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
        hideTask = null;
        released = true;
        if (ObjectUtil.isNotNull(currentModule)) {
            currentModule.release();
        }
    }

    /**
     * Static, so the one-second window is shared by every instance of this view.
     */
    private static long lastClickTime;

    /**
     * Returns true for a tap within 1000 ms after the last accepted tap, without moving the
     * reference time. Example: taps at 5000, 5600 and 6100 ms give false, true, false, because
     * 6100 is measured against 5000 and 1100 is not below 1000. A zero or negative gap counts as a
     * fresh tap.
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * Runs on the timer's own thread, so it only posts a message; the hide animation itself then
     * runs on the handler's thread.
     */
    private class HideKeepPlayTask extends TimerTask {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_HIDE_KEEP_PLAY);
            }
        }
    }

    /**
     * Callback through which modules report an action code with optional extra data; this view
     * forwards every call to the presenter.
     */
    public interface ActionListener {
        void onAction(int action, String extra);
    }


    /**
     * Routes the show and hide messages to the view. Holding it weakly lets the view be collected
     * while delayed messages are still queued, and messages for a collected view, or with unknown
     * codes, are ignored.
     */
    public static class VodDetailHandler extends Handler {
        private WeakReference<VodDetailView> viewRef;

        public VodDetailHandler(VodDetailView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null) {
                VodDetailView view = viewRef.get();
                if (view != null) {
                    switch (msg.what) {
                        case MSG_SHOW_KEEP_PLAY:
                            view.showKeepPlay();
                            break;
                        case MSG_HIDE_KEEP_PLAY:
                            view.hideKeepPlay();
                            break;
                    }
                }
            }
        }
    }
}
