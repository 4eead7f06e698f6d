/*
 * Shows a user's works as a vertical list that loads more pages as the user scrolls. The user id
 * comes from the arguments, and the first page is requested when data initialization runs. Each
 * load-more request fetches the next page from the works endpoint. Rows from a successful response
 * are appended to mDatas, the list the adapter was built with, and the adapter is then notified.
 * The adapter binds the cover, title, play count and count label for each row, and a tap on a row
 * opens the player page. The close button forwards to whatever CloseListener was set.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.personalhomepage.entity.VodUPGCWorkEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductsMoviePackWatchFragment extends RootFragment implements View.OnClickListener {

    @BindView(R.id.rvIndex)
    MGRecyclerView mRecyclerView;

    @BindView(com.rallerel.player.R.id.rlTitle)
    RelativeLayout mRlTitle;

    @BindView(R.id.rlClose)
    RelativeLayout mRClose;

    /**
     * Stays null when no arguments or no bundle_uuid key arrive, and loadData sends it as uuid
     * either way.
     */
    private String mUuid = null;//用户id;

    /**
     * The next page to request, starting at 1. loadData reads and advances it, and a failed
     * request may step it back.
     */
    private int pageNum = 1;

    /**
     * Sent as pageSorce, and no code in this class changes it from 0.
     */
    private int pageSource = 0;

    /**
     * Backing rows for the adapter. Only handleSuccess adds to them, and nothing in this class
     * removes any.
     */
    List<VodUPGCWorkEntity.DataBean.RowsBean> mDatas = new ArrayList<>();

    private PackWatchAdapter adapter;

    /**
     * Null until setCloseListener is called, so a tap on the close button before that does
     * nothing.
     */
    private ProductsMoviePackWatchFragment.CloseListener closeListener;

    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mUuid = args.getString("bundle_uuid");
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_movie_pack_watch;
    }

    public void setCloseListener(ProductsMoviePackWatchFragment.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Nullable
    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // The adapter must exist before any response arrives, because handleSuccess calls
        // notifyDataSetChanged on it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new PackWatchAdapter(mDatas, LayoutInflater.from(mContext), mContext);
        mRecyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        mRClose.setOnClickListener(this);
        // Every scroll-triggered load goes through loadData(false), so it keeps counting from
        // wherever the last request left pageNum.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadData(false);
            }
        });
        // The initial load resets pageNum to 1 before it sends the request.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlClose:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     *
     * @param isFirst 是否是第一次请求，第一次请求时页码重置为1
     */
    private void loadData(boolean isFirst) {
        // Without a task starter nothing is sent and pageNum is left unchanged, so the next call
        // asks for the same page again.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter != null) {
            // Only the page counter is reset here, and rows already in mDatas stay.
            if (isFirst) {
                pageNum = 1;
            }
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", mUuid);
            // Post-increment sends the current page, then advances it. The first load sends 1 and
            // leaves 2 for the next onLoadMore. A failed request steps pageNum back to its page.
            final int requestPage = pageNum++;
            params.put("pageCount", requestPage);
            params.put("pageSorce", pageSource);

            taskStarter.setCacheEnabled(true).startTask("https://mobile.api.example/vod/upgc/works", params, new ImgoHttpCallBack<VodUPGCWorkEntity>() {

                @Override
                public void success(VodUPGCWorkEntity vodUPGCWorkEntity) {
                    handleSuccess((vodUPGCWorkEntity));
                }

                @Override
                public void failed(@Nullable VodUPGCWorkEntity vodUPGCWorkEntity, int errcode, int code, @Nullable String s, @Nullable Throwable e) {
                    super.failed(vodUPGCWorkEntity, errcode, code, s, e);
                    // The rollback happens only if no other request has advanced the counter in
                    // the meantime. For example, sending page 3 leaves pageNum at 4, and a failure
                    // returns it to 3. If a later request has already moved it to 5, it is left
                    // alone.
                    if (pageNum == requestPage + 1) {
                        pageNum = requestPage;
                    }
                }

                @Override
                public void previewCache(VodUPGCWorkEntity vodUPGCWorkEntity) {
                    handlePreview(vodUPGCWorkEntity);
                }

                public void handlePreview(VodUPGCWorkEntity vodUPGCWorkEntity) {

                }

                public void handleSuccess(VodUPGCWorkEntity vodUPGCWorkEntity) {
                    // A null entity, null data, or null or empty rows adds nothing and skips the
                    // refresh.
                    if (vodUPGCWorkEntity != null && vodUPGCWorkEntity.data != null) {
                        List<VodUPGCWorkEntity.DataBean.RowsBean> rowsBeans = vodUPGCWorkEntity.data.rows;
                        if (rowsBeans != null && rowsBeans.size() > 0) {
                            for (VodUPGCWorkEntity.DataBean.RowsBean item : rowsBeans) {
                                mDatas.add(item);
                            }
                            // Refreshes the whole list rather than only the range just inserted.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Binds each RowsBean in the shared list to item_personal_fragment_pack_watch and sends taps
     * on a row to the player page.
     */
    private class PackWatchAdapter extends CommonRecyclerAdapter {

        private Context mContext;

        public PackWatchAdapter(List<VodUPGCWorkEntity.DataBean.RowsBean> listData, LayoutInflater inflater, Context context) {
            super(listData, inflater);
            mContext = context;
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            return R.layout.item_personal_fragment_pack_watch;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, Object itemData, @NonNull List payloads) {
            // The cast throws ClassCastException if the list ever holds anything other than a
            // RowsBean.
            VodUPGCWorkEntity.DataBean.RowsBean rowsBean = (VodUPGCWorkEntity.DataBean.RowsBean) itemData;
            bindItem(holder, position, rowsBean, payloads);
        }

        public void bindItem(final CommonViewHolder holder, int pos, final VodUPGCWorkEntity.DataBean.RowsBean item, @NonNull List<Object> payloads) {
            // For a null item nothing is set, so the recycled row keeps whatever it showed before.
            if (item != null) {
                // Image, title and play count are set when present and cleared otherwise. The
                // count label is hidden otherwise.
                ImageView image = (ImageView) holder.getView(R.id.video_background);
                if (item.images != null && !TextUtils.isEmpty(item.images.normal)) {
                    ImageLoader.loadImage(image, item.images.normal);
                } else {
                    image.setImageDrawable(null);
                }
                // The count label needs both a non-empty desc and a playlist with a non-empty
                // plId. The formatted string fills offline_count_video with desc.
                if (!TextUtils.isEmpty(item.desc) && item.playlist != null && !TextUtils.isEmpty(item.playlist.plId)) {
                    holder.getView(R.id.video_count).setVisibility(View.VISIBLE);
                    holder.setText(R.id.video_count, BaseApplication.getContext().getString(R.string.offline_count_video, String.valueOf(item.desc)));
                } else {
                    holder.getView(R.id.video_count).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.title)) {
                    holder.setText(R.id.video_title, item.title);
                } else {
                    holder.setText(R.id.video_title, "");
                }
                if (!TextUtils.isEmpty(item.playNum)) {
                    holder.setText(R.id.video_desc, item.playNum);
                } else {
                    holder.setText(R.id.video_desc, "");
                }
                holder.setOnClickListener(R.id.videoItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // plId and clipId default to empty strings when playlist or clip is null.
                        // A present object with a null id still passes null, and videoId is passed
                        // as it is.
                        String plId = "";
                        String clipId = "";
                        if (item.playlist != null) {
                            plId = item.playlist.plId;
                        }
                        if (item.clip != null) {
                            clipId = item.clip.clipId;
                        }
                        // Opens the player page route with the video, playlist and clip ids as
                        // string extras, using the context given to the adapter.
                        new MGRouter.Builder()
                                .create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", item.videoId)
                                .withString("plid", plId)
                                .withString("clipid", clipId).build().open(mContext);
                    }
                });
            }
        }
    }
}
