/*
 * Renders a horizontally scrolling fantuan channel module from renderData.fantuanData, choosing
 * the layout by its type field: 1 shows feed cards with up to three pictures, 2 shows the ranks of
 * the first hittop, and 3 shows one card per hittop with up to three ranks each. initializeUI
 * checks the data, binds the title row, installs a horizontal layout manager and then asks
 * initAdapter to build the adapter for that type. The adapters' bind code shares loadPic for feed
 * pictures and setRank for rank entries. Clicks set a report parameter or open web, homepage or
 * detail screens through MGRouter and the fantuan activities.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.player.R;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.transform.crop.CropTransformation;
import com.cyvenor.net.entity.ChannelFantuanEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.fantuan.detail.FantuanDetailActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * @Description 粉团渲染器
 */
public class FantuanRender extends BaseRender {
    /**
     * Built by initAdapter from the list that matches fantuanData.type; it stays null for types
     * other than 1 to 3, or for type 2 when the first hittop is null, and then no adapter is set
     * on the list.
     */
    private CommonRecyclerAdapter mAdapter;

    public FantuanRender(Context context, CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    /**
     * Returns false when there is no fantuan data or when the list its type needs is empty, and
     * true once the title row and list are set up, even for a type that gets no adapter.
     */
    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        if (renderData != null && renderData.fantuanData != null) {
            // Type 1 needs feedList while types 2 and 3 need hittopList; any other type passes
            // both checks and is bound with a title only.
            if (renderData.fantuanData.type == 1 && ListUtils.isEmpty(renderData.fantuanData.feedList)) {
                return false;
            }
            if ((renderData.fantuanData.type == 2 || renderData.fantuanData.type == 3) && ListUtils.isEmpty(renderData.fantuanData.hittopList)) {
                return false;
            }
            LinearLayout llTitle = (LinearLayout) viewHolder.getView(R.id.llTitle);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tvTitle);
            MGRecyclerView rvList = (MGRecyclerView) viewHolder.getView(R.id.rvList);

            // A null title becomes an empty string so that the text view does not keep text from
            // an earlier bind.
            tvTitle.setText(renderData.fantuanData.title != null ? renderData.fantuanData.title : "");
            llTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 always opens a fixed scheme URL in WebActivity, while other types
                    // navigate only when hittopUrl is non-empty; otherwise the click neither
                    // reports nor navigates.
                    if (renderData.fantuanData.type == 1) {
                        reportPvFpa();
                        new MGRouter.Builder()
                                .create("/mgtv/WebActivity")
                                .withString("url", "imgotv://fanshome?index=0")
                                .build()
                                .open(mContext);
                    } else if (!TextUtils.isEmpty(renderData.fantuanData.hittopUrl)) {
                        reportPvFpa();
                        new MGRouter.Builder()
                                .create("/mgtv/WebActivity")
                                .withString("url", renderData.fantuanData.hittopUrl)
                                .build()
                                .open(mContext);
                    }
                }
            });

            // A horizontal linear layout makes the items scroll side by side in one row.
            final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
            layoutManager.setOrientation(LinearLayout.HORIZONTAL);
            rvList.setLayoutManager(layoutManager);
            // initAdapter reads fantuanData.type, so it must run after the null checks above and
            // before the adapter is attached.
            initAdapter();
            if (mAdapter != null) {
                rvList.setAdapter(mAdapter);
            }
            return true;
        }

        return false;
    }

    @WithTryCatchRuntime
    private void initAdapter() {
        if (renderData.fantuanData.type == 1) {
            // Type 1 adapter: one card per feed, bound by bindFeed below.
            mAdapter = new CommonRecyclerAdapter<ChannelFantuanEntity.Data.Feed>(renderData.fantuanData.feedList) {
                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.item_template_fantuan_feed;
                }

                @Override
                public void setUI(CommonViewHolder holder, int position, ChannelFantuanEntity.Data.Feed item, @NonNull List<Object> payloads) {
                    bindFeed(holder, position, item, payloads);
                }

                public void bindFeed(CommonViewHolder holder, final int position, final ChannelFantuanEntity.Data.Feed feed, @NonNull List<Object> payloads) {
                    // A feed without a fantuan object is skipped entirely, so its recycled card
                    // keeps whatever it showed before.
                    if (feed != null && feed.fantuan != null) {
                        holder.setText(R.id.tvTitle, feed.fantuan.fantuanName != null ? feed.fantuan.fantuanName : "");
                        // One shared listener sends both the name and the tvToFantuan button to
                        // the fantuan's homepage.
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Records the module's dataModuleId as a string through setPvFpa
                                // right before the homepage is opened.
                                ReportParamsManager.getInstance().setPvFpa(String.valueOf(renderData.data.dataModuleId));
                                FantuanUserHomepageActivity.startHomepageDefault(mContext, feed.fantuan.fantuanId, feed.fantuan.accountType, null);
                            }
                        };
                        holder.setOnClickListener(R.id.tvTitle, l);
                        holder.setOnClickListener(R.id.tvToFantuan, l);

                        // Fills the three picture slots from the first images; missing slots get a
                        // null image so loadPic resets them. For example, two images fill ivPic1
                        // and ivPic2 and clear ivPic3, and five images fill all three and ignore
                        // the rest.
                        if (!ListUtils.isEmpty(feed.images)) {
                            if (feed.images.size() >= 3) {
                                loadPic(holder, R.id.ivPic1, feed, feed.images.get(0));
                                loadPic(holder, R.id.ivPic2, feed, feed.images.get(1));
                                loadPic(holder, R.id.ivPic3, feed, feed.images.get(2));
                            } else if (feed.images.size() == 2) {
                                loadPic(holder, R.id.ivPic1, feed, feed.images.get(0));
                                loadPic(holder, R.id.ivPic2, feed, feed.images.get(1));
                                loadPic(holder, R.id.ivPic3, feed, null);
                            } else {
                                loadPic(holder, R.id.ivPic1, feed, feed.images.get(0));
                                loadPic(holder, R.id.ivPic2, feed, null);
                                loadPic(holder, R.id.ivPic3, feed, null);
                            }
                        } else {
                            // With no images, every slot gets an empty URL and the placeholder,
                            // but the slots' click listeners are left as they were.
                            holder.setImageByUrl(mContext, R.id.ivPic1, "", R.drawable.shape_placeholder);
                            holder.setImageByUrl(mContext, R.id.ivPic2, "", R.drawable.shape_placeholder);
                            holder.setImageByUrl(mContext, R.id.ivPic3, "", R.drawable.shape_placeholder);
                        }

                        // The corner label shows the full image count, not the number shown, so a
                        // feed with five images reports five even though three slots are filled.
                        holder.setText(R.id.tvCorner, mContext.getResources().getString(R.string.fantuan_pic_num, feed.images != null ? feed.images.size() : 0));
                        holder.setText(R.id.tvContent, feed.content != null ? feed.content : "");
                        holder.setOnClickListener(R.id.tvContent, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the feed detail with the numeric feedId turned into a
                                // string, plus the fantuan id and two zero arguments.
                                FantuanDetailActivity.start(mContext, String.valueOf(feed.feedId), feed.fantuan.fantuanId, 0, 0);
                            }
                        });

                        // Only the last card gets a 10dp right margin; with four feeds, position 3
                        // gets it and positions 0 to 2 are reset to 0. The reset matters because
                        // recycled holders would otherwise keep the margin from an earlier last
                        // card.
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getView(R.id.cv_cardview).getLayoutParams();
                        if (position == renderData.fantuanData.feedList.size() - 1) {
                            lp.rightMargin = ScreenUtil.dip2px(mContext, 10.0F);
                        } else {
                            lp.rightMargin = 0;
                        }
                    }
                }
            };
        } else if (renderData.fantuanData.type == 2) {
            //单条榜单
            if (renderData.fantuanData.hittopList.get(0) != null) {
                // Type 2 adapter: one item per rank in the first hittop's rankList, while any
                // further hittops are ignored.
                mAdapter = new CommonRecyclerAdapter<ChannelFantuanEntity.Data.Hittop.Rank>(renderData.fantuanData.hittopList.get(0).rankList) {
                    @Override
                    public int obtainLayoutResourceID(int viewType) {
                        return R.layout.item_template_fantuan_single_rank;
                    }

                    @Override
                    public void setUI(CommonViewHolder holder, int position, ChannelFantuanEntity.Data.Hittop.Rank item, @NonNull List<Object> payloads) {
                        bindSingleRank(holder, position, item, payloads);
                    }

                    public void bindSingleRank(CommonViewHolder holder, final int position, final ChannelFantuanEntity.Data.Hittop.Rank data, @NonNull List<Object> payloads) {
                        // The adapter position is passed through as the rank position, so only the
                        // first three items get a rank badge and the rest hide the icon.
                        setRank(holder, data, R.id.ivHead, R.drawable.icon_default_avatar_90, R.id.ivIcon, R.id.tvName, R.id.tvScore, R.id.itemView, position);
                    }
                };
            }
        } else if (renderData.fantuanData.type == 3) {
            // Type 3 adapter: one card per hittop, each showing at most its first three ranks.
            mAdapter = new CommonRecyclerAdapter<ChannelFantuanEntity.Data.Hittop>(renderData.fantuanData.hittopList) {

                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.item_template_fantuan_mul_rank;
                }

                @Override
                public void setUI(CommonViewHolder holder, int position, ChannelFantuanEntity.Data.Hittop item, @NonNull List<Object> payloads) {
                    bindHittop(holder, position, item, payloads);
                }

                public void bindHittop(CommonViewHolder holder, int position, final ChannelFantuanEntity.Data.Hittop hittop, @NonNull List<Object> payloads) {
                    // A null hittop or rankList binds nothing, margin included.
                    if (hittop != null && hittop.rankList != null) {
                        holder.setText(R.id.tvTitle, hittop.name != null ? hittop.name : "");
                        holder.setOnClickListener(R.id.tvTitle, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The title click opens the hittop's url in WebActivity only when
                                // it is non-empty.
                                if (!TextUtils.isEmpty(hittop.url)) {
                                    new MGRouter.Builder()
                                            .create("/mgtv/WebActivity")
                                            .withString("url", hittop.url)
                                            .build()
                                            .open(mContext);
                                }
                            }
                        });

                        // Fills slots 1 to 3 with positions 0 to 2 and hides the unused slots. For
                        // example, a list of two ranks fills slots 1 and 2 and hides slot 3, and
                        // an empty list hides all three.
                        if (hittop.rankList.size() >= 3) {
                            setRank(holder, hittop.rankList.get(0), R.id.ivHead1, R.drawable.icon_default_avatar_70, R.id.ivIcon1, R.id.tvName1, R.id.tvScore1, R.id.rlRank1, 0);
                            setRank(holder, hittop.rankList.get(1), R.id.ivHead2, R.drawable.icon_default_avatar_70, R.id.ivIcon2, R.id.tvName2, R.id.tvScore2, R.id.rlRank2, 1);
                            setRank(holder, hittop.rankList.get(2), R.id.ivHead3, R.drawable.icon_default_avatar_70, R.id.ivIcon3, R.id.tvName3, R.id.tvScore3, R.id.rlRank3, 2);
                        } else if (hittop.rankList.size() == 2) {
                            setRank(holder, hittop.rankList.get(0), R.id.ivHead1, R.drawable.icon_default_avatar_70, R.id.ivIcon1, R.id.tvName1, R.id.tvScore1, R.id.rlRank1, 0);
                            setRank(holder, hittop.rankList.get(1), R.id.ivHead2, R.drawable.icon_default_avatar_70, R.id.ivIcon2, R.id.tvName2, R.id.tvScore2, R.id.rlRank2, 1);
                            holder.setVisibility(R.id.rlRank3, View.GONE);
                        } else if (hittop.rankList.size() == 1) {
                            setRank(holder, hittop.rankList.get(0), R.id.ivHead1, R.drawable.icon_default_avatar_70, R.id.ivIcon1, R.id.tvName1, R.id.tvScore1, R.id.rlRank1, 0);
                            holder.setVisibility(R.id.rlRank2, View.GONE);
                            holder.setVisibility(R.id.rlRank3, View.GONE);
                        } else {
                            holder.setVisibility(R.id.rlRank1, View.GONE);
                            holder.setVisibility(R.id.rlRank2, View.GONE);
                            holder.setVisibility(R.id.rlRank3, View.GONE);
                        }

                        // Gives the last hittop card a 10dp right margin and resets it to 0 on the
                        // others, as with the feed cards.
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getView(R.id.cv_cardview).getLayoutParams();
                        if (position == renderData.fantuanData.hittopList.size() - 1) {
                            lp.rightMargin = ScreenUtil.dip2px(mContext, 10.0F);
                        } else {
                            lp.rightMargin = 0;
                        }
                    }
                }
            };
        }
    }

    /**
     * Binds one picture slot for a feed: image type 1 is loaded as a GIF, an image with a point is
     * cropped to that rectangle, and any other image is loaded plainly. The small URL and the
     * placeholder are used in every case.
     */
    @WithTryCatchRuntime
    final void loadPic(CommonViewHolder holder, int id, final ChannelFantuanEntity.Data.Feed feed, ChannelFantuanEntity.Data.Feed.Image image) {
        if (image != null && !TextUtils.isEmpty(image.small)) {
            if (image.type == 1) {
                holder.setGifUrl(mContext, id, image.small, R.drawable.shape_placeholder);
            } else {
                if (image.point != null) {
                    // crop the picture to the region given by the image's point
                    ImageRequest2 imageRequest2 = ImageRequest2.from(ImageLoader.DEFAULT_CONFIG)
                            .setTransformation(new CropTransformation(image.point.x, image.point.y, image.point.w, image.point.h))
                            .placeholder(R.drawable.shape_placeholder)
                            .build();
                    // The crop goes through setImageUrl with the custom request, since the
                    // holder's own URL helper takes no transformation.
                    setImageUrl((ImageView) holder.getView(id), image.small, imageRequest2, null, null);
                } else {
                    holder.setImageByUrl(mContext, id, image.small, R.drawable.shape_placeholder);
                }
            }

            // A shown picture opens the feed detail, the same target as tapping the content text.
            holder.setOnClickListener(id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FantuanDetailActivity.start(mContext, String.valueOf(feed.feedId), feed.fantuan.fantuanId, 0, 0);
                }
            });
        } else {
            // With a null image or an empty small URL, the slot shows the placeholder and its
            // listener is set to null, so a recycled slot cannot open another feed's detail.
            holder.setImageByUrl(mContext, id, "", R.drawable.shape_placeholder);
            holder.setOnClickListener(id, null);
        }
    }

    /**
     * Binds one rank entry into the given view ids; a null rank hides its whole item view, and a
     * non-null one makes it visible again, because a recycled view may have been hidden.
     */
    @WithTryCatchRuntime
    final void setRank(CommonViewHolder holder, final ChannelFantuanEntity.Data.Hittop.Rank rank, int headId, int defaultHeadId, int iconId, int nameId, int scoreId, int itemViewId, int position) {
        if (rank == null) {
            holder.setVisibility(itemViewId, View.GONE);
        } else {
            holder.setVisibility(itemViewId, View.VISIBLE);
            holder.setImageByUrl(mContext, headId, rank.photo, defaultHeadId);
            holder.setVisibility(iconId, View.VISIBLE);
            // Positions 0, 1 and 2 show the matching first, second or third badge; any higher
            // position hides the icon view, which is why it is set visible just above.
            if (position == 0) {
                holder.setImageResource(iconId, R.drawable.channel_fantuan_01);
            } else if (position == 1) {
                holder.setImageResource(iconId, R.drawable.channel_fantuan_02);
            } else if (position == 2) {
                holder.setImageResource(iconId, R.drawable.channel_fantuan_03);
            } else {
                holder.setVisibility(iconId, View.GONE);
            }
            // A null name or score becomes an empty string so that the text views are cleared.
            holder.setText(nameId, rank.fantuanName != null ? rank.fantuanName : "");
            holder.setText(scoreId, rank.scoreStr != null ? rank.scoreStr : "");
            holder.setOnClickListener(itemViewId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like the feed name click, this sets the module id through setPvFpa and then
                    // opens the ranked fantuan's homepage with its id and account type.
                    ReportParamsManager.getInstance().setPvFpa(String.valueOf(renderData.data.dataModuleId));
                    FantuanUserHomepageActivity.startHomepageDefault(mContext, rank.fantuanId, rank.accountType, null);
                }
            });
        }
    }
}
