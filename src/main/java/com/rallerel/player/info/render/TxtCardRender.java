/*
 * Shows video entries as a horizontal row of text cards, with left and right "quick locate"
 * buttons. init builds a CenterLayoutManager and an adapter over mData. It swaps out any scroll
 * listener an earlier bind left on the view, and it wires load-more and touch callbacks. The
 * RecyclerView's plain tag holds a Boolean. quickLocate sets it to true when it shows a button,
 * and the listener sets it back to false when scrolling stops. While it is true, onScrolled skips
 * recomputing. quickLocate runs once after setup, then on each scroll while the flag is false, and
 * again each time scrolling goes idle.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.CenterLayoutManager;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.HorizontalItemDecoration;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class TxtCardRender extends PlayerRender<PlayerVideoBean> {

    /**
     * The left and right quick-locate buttons. quickLocate shows at most one of them, depending on
     * mModule.quickLocate.
     */
    private LinearLayout mLlLocateLeft;
    private LinearLayout mLlLocateRight;

    /**
     * quickLocate reads the first and last visible positions from this manager. A new one is made
     * on each init.
     */
    private CenterLayoutManager mLayoutManager;

    PlayerInfoItemRecyclerView mRecyclerView;

    public TxtCardRender(Context context,
                         PlayerRecyclerViewHolder holder,
                         PlayerInfoEntity.VideoInfo infoEntity,
                         CategoryBean cb, List<PlayerVideoBean> videoList,
                         PlayerRender.RenderCallback callback) throws Throwable {
        super(context, holder, infoEntity, cb, videoList, callback);
    }

    @WithTryCatchRuntime
    @Override
    public void init() {
        if (isInitDataValid()) {
            mRecyclerView = (PlayerInfoItemRecyclerView) mHolder.getView(R.id.rvList);
            mLlLocateLeft = (LinearLayout) mHolder.getView(R.id.llLocateLeft);
            mLlLocateRight = (LinearLayout) mHolder.getView(R.id.llLocateRight);
            // The tag starts as false only when it is not yet a Boolean, so a reused view keeps
            // its current flag and the onScrolled check always finds a Boolean.
            if (!(mRecyclerView.getTag() instanceof Boolean)) {
                mRecyclerView.setTag(false);
            }
            mLayoutManager = new CenterLayoutManager(mContext);
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Change animations are switched off and then the animator is removed, so item updates
            // redraw with no animation.
            if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
            PlayerRecyclerAdapter adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(
                    mData) {
                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.player_txt_card_item;
                }

                @Override
                public void setUI(PlayerRecyclerViewHolder viewHolder, int index,
                                  PlayerVideoBean videoBean, @NonNull List<Object> payloads) {
                    // A card counts as highlighted when it is selected or related. Both the
                    // container and the name (below) follow that flag.
                    viewHolder.setSelected(R.id.rlContent, videoBean.selected || videoBean.related);
                    viewHolder.setText(R.id.tvName, videoBean.name);
                    // A missing cornerLabelStyle passes an empty color and an empty font.
                    viewHolder.setTopRightCornerIcon(R.id.tvIconStyle,
                            MgtvColor.parseColor(videoBean.cornerLabelStyle == null
                                    ? "" : videoBean.cornerLabelStyle.color, 0),
                            videoBean.cornerLabelStyle == null
                                    ? "" : videoBean.cornerLabelStyle.font, View.GONE);
                    viewHolder.setSelected(R.id.tvName, videoBean.selected || videoBean.related);
                    if (PlayerUtil.isLocalVideo(videoBean.videoId)) {
                        viewHolder.setVisibility(R.id.tvIconLocal, View.VISIBLE);
                    } else {
                        viewHolder.setVisibility(R.id.tvIconLocal, View.GONE);
                    }
                }

                @Override
                public int getItemCount() {
                    // A trailing item of type 8 is hidden by reporting one item fewer. Example: 10
                    // items whose last has type 8 shows 9 cards.
                    List<PlayerVideoBean> data = TxtCardRender.this.mData;
                    if (data.size() > 0 && data.get(data.size() - 1) instanceof PlayerVideoBean
                            && ((PlayerVideoBean) data.get(data.size() - 1)).type == 8) {
                        return super.getItemCount() - 1;
                    }
                    return super.getItemCount();
                }
            };
            innerClick(adapter);
            // The 10dp spacing is added only while the view has no adapter, i.e. on its first
            // bind, so rebinding does not stack the spacing.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.addItemDecoration(new HorizontalItemDecoration(
                        ScreenUtil.dip2px(mContext, 10)
                ));
            }
            mRecyclerView.setAdapter(adapter);
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停止滚动时主动计算定位器位置
                        quickLocate();
                        mRecyclerView.setTag(false);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mRecyclerView.getTag() instanceof Boolean && !(boolean) mRecyclerView.getTag()) {
                        quickLocate();
                    }
                }
            };
            // Each bind's listener is stored under the rvList tag key so the next bind can remove
            // it. Without this, every rebind would add one more listener.
            Object previousListener = mRecyclerView.getTag(R.id.rvList);
            if (previousListener instanceof RecyclerView.OnScrollListener) {
                mRecyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) previousListener);
            }
            mRecyclerView.setTag(R.id.rvList, scrollListener);
            mRecyclerView.addOnScrollListener(scrollListener);
            // Before the first layout, the visible positions are RecyclerView.NO_POSITION (-1).
            // That matches no branch in quickLocate, so the buttons stay as they are.
            quickLocate();
            mRecyclerView.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
                @Override
                public void onLoadMore() {
                    // Both load-more directions hand the list itself to mLoadMoreDataListener.
                    mLoadMoreDataListener.loadNextPage(mRecyclerView);
                }

                @Override
                public void onLoadMoreFront() {
                    mLoadMoreDataListener.loadPrePage(mRecyclerView);
                }
            });
            mRecyclerView.setDispatchTouchData(new PlayerInfoItemRecyclerView.DispatchTouchData() {
                @Override
                public void onDispatchTouch() {
                    if (mDispatchTouchDataListener != null) {
                        mDispatchTouchDataListener.dispatchTouch();
                    }
                }
            });
            relayRowTouches(mRecyclerView);
        }
    }

    /**
     * The same list the adapter reads, including any trailing type-8 item that getItemCount hides.
     */
    @Override
    public List getList() {
        return mData;
    }

    /**
     * 快速定位目标
     */
    final void quickLocate() {
        // Does nothing unless the holder's tag is this same module object, so a listener from an
        // earlier bind cannot change a holder now showing another module.
        if (mHolder.getTag() != mModule) {
            return;
        }
        // A quickLocate of 0 hides both buttons, 1 uses only the left, and 2 uses only the right.
        // Any other value changes nothing.
        if (mModule.quickLocate == 0) {
            mLlLocateLeft.setVisibility(View.GONE);
            mLlLocateRight.setVisibility(View.GONE);
        } else if (mModule.quickLocate == 1) {
            mLlLocateRight.setVisibility(View.GONE);
            if (mData.get(0).type != 4) { // 检测到全网提示没在第一个，就不展示看全剧
                mLlLocateLeft.setVisibility(View.GONE);
            } else {
                // Example: if the first visible position is 3, the left button shows. Once
                // position 0 is visible, it hides.
                int mFindFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (mFindFirstVisibleItem > 0) {
                    mLlLocateLeft.setVisibility(View.VISIBLE);
                    // A true flag stops onScrolled from recomputing until the scroll goes idle and
                    // resets it to false.
                    mRecyclerView.setTag(true);
                    // A click hides the button and hands the holder, module, data and list to
                    // mVodCallback.clickWatchFilm when one is set.
                    mLlLocateLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLlLocateLeft.setVisibility(View.GONE);
                            if (mVodCallback != null) {
                                mVodCallback.clickWatchFilm(mHolder, mModule, mData, mRecyclerView);
                            }
                        }
                    });
                } else if (mFindFirstVisibleItem == 0) {
                    mLlLocateLeft.setVisibility(View.GONE);
                }
            }
        } else if (mModule.quickLocate == 2) {
            mLlLocateLeft.setVisibility(View.GONE);
            if (mData.get(mData.size() - 1).type != 4) { // 检测到全网提示没在最后一个，就不展示看全剧
                mLlLocateRight.setVisibility(View.GONE);
            } else {
                // This branch needs a type-4 last item, so getItemCount hides nothing here and
                // adapter positions match mData indexes.
                int mFindLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items, a last visible position of 12 shows the button and 19
                // hides it. A position of 0 or -1 changes nothing.
                if (mFindLastVisibleItem > 0 && mFindLastVisibleItem < mData.size() - 1) {
                    mLlLocateRight.setVisibility(View.VISIBLE);
                    mRecyclerView.setTag(true);
                    mLlLocateRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLlLocateRight.setVisibility(View.GONE);
                            if (mVodCallback != null) {
                                mVodCallback.clickWatchFilm(mHolder, mModule, mData, mRecyclerView);
                            }
                        }
                    });
                } else if (mFindLastVisibleItem == mData.size() - 1) {
                    mLlLocateRight.setVisibility(View.GONE);
                }
            }
        }
    }
}
