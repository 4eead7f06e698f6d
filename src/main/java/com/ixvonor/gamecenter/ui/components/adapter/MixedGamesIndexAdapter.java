/*
 * Feeds a RecyclerView with a mixed list of game, video and ad entries: each position's entity is
 * turned into a numeric render type, that type picks one of four view holders and layouts, and
 * binding fills the holder and wires its click listeners. Clicks send a click-report event
 * carrying the column id and name held in this adapter, then open a video, a game detail screen,
 * an ad route or a mini game. The column id and name should be set before rows are clicked, since
 * every report reads them at click time, and before client-game rows bind, since they are handed
 * to the download view then.
 */
package com.ixvonor.gamecenter.ui.components.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MGGRenderTypeParser;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.components.viewholder.ClientGameViewHolder;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.ixvonor.gamecenter.ui.components.viewholder.MiniGameViewHolder;
import com.ixvonor.gamecenter.ui.components.viewholder.StaggeredADViewHolder;
import com.ixvonor.gamecenter.ui.components.viewholder.StaggeredVideoViewHolder;
import com.ixvonor.gamecenter.upload.IPage;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 混排游戏/视频流首页 - 游戏首页流适配器
 */
public class MixedGamesIndexAdapter extends MangoGamesBaseAdapter<GameWithVideoEntity> implements IPage {
    /**
     * Stays null until setPageCode is called; it is read only when client-game rows bind, where it
     * goes to the download view's setPage.
     */
    @Deprecated
    private String mPageCode;
    /**
     * 栏目id
     **/
    private String mCpid;
    /**
     * 栏目名称
     **/
    private String mCpn;

    @Deprecated
    public void setPageCode(String pageCode) {
        this.mPageCode = pageCode;
    }

    @Override
    public void setCpid(String cpid) {
        // Only the field is updated: reports read it on the next click, while download views of
        // rows already bound get it only when they bind again.
        this.mCpid = cpid;
    }

    @Override
    public void setCpn(String cpn) {
        this.mCpn = cpn;
    }

    public MixedGamesIndexAdapter(Context context) {
        super(context);
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        // The parser decides the type from the item data, and onCreateViewHolder relies on exactly
        // the values it returns.
        return MGGRenderTypeParser.parseRenderType(getItemData(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MangoGamesBaseViewHolder holder;
        // Only 1, 4 and 5 have their own holders; any other value, for example 2, falls through to
        // the mini-game holder.
        switch (viewType) {
            case 1:
                // Inflated with attachToRoot false, because the RecyclerView attaches the item
                // view itself.
                holder = new ClientGameViewHolder(getLayoutService().inflate(R.layout.game_center_item_client_game, parent, false));
                break;
            case 4:
                holder = new StaggeredVideoViewHolder(getLayoutService().inflate(R.layout.game_center_item_staggered_video, parent, false));
                break;
            case 5:
                holder = new StaggeredADViewHolder(getLayoutService().inflate(R.layout.game_center_item_staggered_ad, parent, false));
                break;
            default:
                holder = new MiniGameViewHolder(getLayoutService().inflate(R.layout.game_center_item_mini_game, parent, false));
                break;
        }
        return holder;
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GameWithVideoEntity item = getItemData(position);
        // A null item skips binding, so the holder keeps whatever an earlier binding left in it.
        if (item != null) {
            // The bind path is chosen by the holder's class, which onCreateViewHolder set from the
            // view type.
            if (viewHolder instanceof MiniGameViewHolder) {
                onBindMiniGameViewHolder((MiniGameViewHolder) viewHolder, item, position);
            } else if (viewHolder instanceof ClientGameViewHolder) {
                onBindClientGameViewHolder((ClientGameViewHolder) viewHolder, item, position);
            } else if (viewHolder instanceof StaggeredADViewHolder) {
                // Without an ad object, neither the image nor the click listener is set for this
                // row.
                if (item.getAd() != null) {
                    ((StaggeredADViewHolder) viewHolder).showImage(item.getAd().getCoverImg());
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MangoGamesActivityManager.adRoute(getContext(), item.getAd());
                        }
                    });
                }
            } else if (viewHolder instanceof StaggeredVideoViewHolder) {
                onBindVideoViewHolder((StaggeredVideoViewHolder) viewHolder, item, position);
            }
        }
    }

    /**
     * Shared by the video cover clicks of all three game and video bind methods; the report uses
     * pos "3" and adds vid and appid as extra values.
     */
    final void reportVideoClick(String vid, String appid) {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos("3")
                .setCpid(mCpid)
                .setCpn(mCpn)
                .putValue("vid", vid)
                .putValue("appid", appid)
                .create());
    }

    final void reportGameDetailClick(String appid) {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos("4")
                .setCpid(mCpid)
                .setCpn(mCpn)
                .putValue("appid", appid)
                .create());
    }

    /**
     * Arguments come in the order appid then vid, the reverse of reportVideoClick, so callers must
     * keep them straight.
     */
    final void reportPlayNowClick(String appid, String vid) {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos("36")
                .setCpid(mCpid)
                .setCpn(mCpn)
                .putValue("appid", appid)
                .putValue("vid", vid)
                .create());
    }

    @WithTryCatchRuntime
    private void onBindVideoViewHolder(StaggeredVideoViewHolder viewHolder, @NonNull GameWithVideoEntity entity, int position) {
        // The whole row is clickable here, unlike the game rows, where only the cover opens the
        // video.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportVideoClick(entity.getVid(), entity.getAppid());
                MangoGamesActivityManager.openVideoClips(getContext(), entity.getVid(), entity.getAppid());
            }
        });
        // The cover and title are set on every bind, with no null check on the entity's fields.
        ImageLoaderCompat.loadImage(viewHolder.imageView, entity.getCoverGifCompat());
        viewHolder.videoTitleTv.setText(entity.getName());
    }

    @WithTryCatchRuntime
    private void onBindMiniGameViewHolder(MiniGameViewHolder viewHolder, @NonNull GameWithVideoEntity entity, int position) {
        ImageLoaderCompat.loadImage(viewHolder.imageView, entity.getCoverGifCompat());
        // With no game base only the cover is loaded; icon, texts and button listeners keep their
        // values from any earlier binding.
        if (entity.getGameBase() != null) {
            ImageLoaderCompat.loadImage(viewHolder.iconView, entity.getGameBase().getIcon());
            viewHolder.nameTv.setText(entity.getGameBase().getName());
            viewHolder.descTv.setText(entity.getGameBase().getSubname());
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportVideoClick(entity.getVid(), entity.getAppid());
                    MangoGamesActivityManager.openVideoClips(getContext(), entity.getVid(), entity.getAppid());
                }
            });
            viewHolder.openGameDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportGameDetailClick(entity.getAppid());
                    // The report uses the entity's appid, while navigation uses the game base's
                    // appid.
                    MangoGamesActivityManager.openGameDetailActivity(getContext(), entity.getGameBase().getAppid());
                }
            });
            viewHolder.playNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download upload goes first, then the click report, then the mini game is
                    // launched.
                    ReportStore.get().uploadGameDownload(entity.getGameBase().getAppid());
                    reportPlayNowClick(entity.getAppid(), entity.getVid());
                    MangoGamesActivityManager.miniGamePlayNow(getContext(), entity.getGameBase());
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void onBindClientGameViewHolder(ClientGameViewHolder viewHolder, @NonNull GameWithVideoEntity entity, int position) {
        ImageLoaderCompat.loadImage(viewHolder.imageView, entity.getCoverGifCompat());
        // Kept in a local so the detail listener below uses the same game base object that was
        // bound.
        ImgoGameEntity gameBase = entity.getGameBase();
        if (gameBase != null) {
            ImageLoaderCompat.loadImage(viewHolder.iconView, gameBase.getIcon());
            viewHolder.gameNameTv.setText(gameBase.getName());
            viewHolder.descTv.setText(gameBase.getSubname());
            // The tag layout is filled from the game base's tag list.
            viewHolder.mangoGamesTagLayout.setup(gameBase.getTagList());
            viewHolder.downloadView.bindGame(gameBase);
            viewHolder.downloadView.setPage(mPageCode);
            viewHolder.downloadView.setCpid(mCpid);
            viewHolder.downloadView.setCpn(mCpn);
            viewHolder.downloadView.setVid(entity.getVid());
            // Called only after the download view has been given the game, page code, column id,
            // column name and vid.
            MGGDownloadHelper.initializeDownloadController(viewHolder.downloadView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportVideoClick(entity.getVid(), entity.getAppid());
                    MangoGamesActivityManager.openVideoClips(getContext(), entity.getVid(), entity.getAppid());
                }
            });
            viewHolder.openGameDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportGameDetailClick(entity.getAppid());
                    MangoGamesActivityManager.openGameDetailActivity(getContext(), gameBase.getAppid());
                }
            });
        }
    }
}
