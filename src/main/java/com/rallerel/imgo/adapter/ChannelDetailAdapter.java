/*
 * Turns a channel page's list of template rows into ListView rows. getItemViewType maps each row's
 * type string to a ChannelType constant, and getView switches on that constant to inflate or
 * refill a layout and bind the row's TemplateData items. Row types that show one or two cards
 * reuse a recycled view through holder objects stored in the view's tag; the other types inflate a
 * fresh layout on every call. Most taps end in jump, which picks a target screen from the item's
 * jumpChannel and jumpType fields and attaches source event data built from the constructor's
 * source type and channel id.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.ChannelLibraryActivity;
import com.rallerel.imgo.activity.LiveBarrageActivity;
import com.rallerel.imgo.activity.ExtraInfoHolder;
import com.rallerel.imgo.activity.LivePerfectHolidayActivity;
import com.rallerel.imgo.activity.LivePlayerActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.listener.ItemClickListener;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.AutoScrollViewPager;
import com.rallerel.imgo.view.DirectionalViewPager;
import com.rallerel.imgo.vod.SourceData;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;

import java.util.List;
import java.util.Locale;

/**
 * BaseAdapter whose row layout is chosen per position from the ChannelType enum. getViewTypeCount
 * reports one view type per constant, so the ListView only hands back a recycled view made for the
 * same constant. The constructor reads context, entity and sourceData straight away, so none of
 * them may be null.
 */
@SuppressLint({"InflateParams", "NewApi", "ViewHolder"})
public class ChannelDetailAdapter extends BaseAdapter {

    // Rows shown by the list. It starts as entity.data and can be swapped by setChannelList. A
    // null list gives a count of zero.
    private List<ChannelDetailEntity.ChannelData> mChannelDataList;

    private Context mContext;
    private LayoutInflater mInflater;
    // Chooses the code pair returned by the two event-data builders at the end of the class. The
    // constructor overwrites this default with sourceData.sourceType.
    private SourceData.SourceType mSourceType = SourceData.SourceType.TYPE_CHANNEL;

    // Horizontal card padding from resources. It is also the gap between the two portrait cards,
    // and it is subtracted from the screen width to size the big and small images.
    private int mCardViewPaddingLeft;
    private int mCardingViewTopPadding;
    private int mCardingViewBottomPadding;

    // Card image sizes in pixels, fixed once from the screen width in the constructor. Big images
    // span the width minus two paddings. Small images take half of what remains after three
    // paddings, so two fit side by side.
    private int mBigImageWidth;
    private int mBigImageHeight;
    private int mSmallImageWidth;
    private int mSmallImageHeight;

    // Page context. mChannelId goes into every event-data object. mLibId and mChannelName are the
    // fallback library id and title for a videoLibrary jump whose item has no libId.
    private int mChannelId;
    private int mLibId;
    private String mChannelName;

    // Passed to VideoPlayerActivity on videoPlayer jumps; its sourceType also sets mSourceType.
    private SourceData sourceData;

    /**
     * 推荐热播数据上报使用
     */
    private ChannelDetailEntity mEntity;
    // Sends the hot-item report that fillSearchRank builds when a search-rank entry is tapped.
    private RecommendEvent mRecommendEvent;

    public ChannelDetailAdapter(Context context, ChannelDetailEntity entity, int channelId, int libId, String channelName,
                                SourceData sourceData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mEntity = entity;
        mChannelDataList = entity.data;

        // getDimension returns a float pixel size already scaled for the device; the cast drops
        // the fraction.
        mCardViewPaddingLeft = (int) context.getResources().getDimension(R.dimen.cardview_paddingleft);
        mCardingViewTopPadding = (int) context.getResources().getDimension(R.dimen.cardview_paddingTop);
        mCardingViewBottomPadding = (int) context.getResources().getDimension(R.dimen.cardview_paddingBottom);

        // Example: a 1080 px screen with 36 px padding gives 1080 - 72 = 1008 px wide, and
        // (int)(1008 / 2.3076923F) = 436 px high.
        mBigImageWidth = ScreenUtil.getScreenWidth() - mCardViewPaddingLeft * 2;
        mBigImageHeight = (int) (mBigImageWidth / 2.3076923F);

        // Same screen and padding: (1080 - 108) / 2 = 486 px wide, and (int)(486 / 1.7777778F) =
        // 273 px high.
        mSmallImageWidth = (ScreenUtil.getScreenWidth() - mCardViewPaddingLeft * 3) / 2;
        mSmallImageHeight = (int) (mSmallImageWidth / 1.7777778F);

        mChannelId = channelId;
        mLibId = libId;
        mChannelName = channelName;

        this.sourceData = sourceData;
        // mSourceType is read only by the event-data builders, and those run only inside click
        // handlers.
        this.mSourceType = sourceData.sourceType;

        mRecommendEvent = RecommendEvent.createEvent(ImgoApplication.getContext());
    }

    // Swaps the backing list without notifying observers, so the caller has to call
    // notifyDataSetChanged for the ListView to redraw.
    public void setChannelList(List<ChannelDetailEntity.ChannelData> list) {
        this.mChannelDataList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Local copy of the recycled view. Each branch either refills it through a fill method or
        // replaces it with a newly inflated layout.
        View convertViewTemp = convertView;
        final ChannelDetailEntity.ChannelData template = mChannelDataList.get(position);
        // A null row, or a row with no items, becomes an empty View set to GONE, so nothing shows
        // for it. Because of this check, every later branch can read templateData.get(0) without
        // an index check.
        if (template == null || template.templateData == null || template.templateData.size() == 0) {
            convertViewTemp = new View(mContext);
            convertViewTemp.setVisibility(View.GONE);
        } else {
            // getItemViewType returns a ChannelType ordinal, so values()[type] gets back the same
            // constant. Unknown or null type strings have already been mapped to notype there.
            int type = getItemViewType(position);
            switch (ChannelType.values()[type]) {
                case textrolllink:// textrolllink
                    convertViewTemp = mInflater.inflate(R.layout.adapter_template_textrolllink, null);
                    initTextRollLink(convertViewTemp, template.templateData, template.type);

                    // setPadding sets all four sides, so it replaces whatever padding the recycled
                    // or inflated view carried. The roll-link row gets no bottom padding.
                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft, 0);
                    break;

                case textmorelink:// textmorelink

                    convertViewTemp = mInflater.inflate(R.layout.adapter_template_textmorelink, null);
                    initTextMorelink(convertViewTemp, template.templateData, template.type);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(5));
                    break;

                case largelandscape:// 大横图
                    // Only the first item is bound. The boolean decides whether a description may
                    // show, and the nodesc case below passes false.
                    convertViewTemp = fillLargeLandscape(convertViewTemp, template.templateData.get(0), template.type,
                            true);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;
                case largelandscapenodesc:// 大横图(没有文案)
                    convertViewTemp = fillLargeLandscape(convertViewTemp, template.templateData.get(0), template.type,
                            false);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;

                case normallandscape:// 中横图(可传列表)
                    // Shows at most the first two items side by side. The nodesc case passes
                    // false, which always hides descriptions.
                    convertViewTemp = fillNormalLandScape(convertViewTemp, template.templateData, template.type, true);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;

                case normallandscapenodesc:// 中横图(没有文案)
                    convertViewTemp = fillNormalLandScape(convertViewTemp, template.templateData, template.type, false);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;
                case live:// live
                    // Binds only the first item as a thumbnail with title and description beside
                    // it.
                    convertViewTemp = fillLive(convertViewTemp, template.templateData.get(0), template.type);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;
                // Movie and TV portrait rows share one layout. fillPortrait checks the raw type
                // string to decide whether titles are laid over the image.
                case movieportrait:// 电影竖图(可传列表)
                case tvportrait: // 电视剧竖图（可传列表）
                    convertViewTemp = fillPortrait(convertViewTemp, template.templateData, template.type);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;
                case largeportrait:// largeportrait
                    // Inflated fresh every time, so no holder is needed. fillLargePortrait binds
                    // the first item into a square image.
                    convertViewTemp = mInflater.inflate(R.layout.adapter_large_video_item, null);
                    fillLargePortrait(convertViewTemp, template.templateData, template.type);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;
                case subjecthead:// subjecthead(不可传列表)
                    // Only the first item is shown, even if the row carries more.
                    final ChannelDetailEntity.TemplateData subjectHeadData = template.templateData.get(0);
                    convertViewTemp = mInflater.inflate(R.layout.adapter_subjecthead_item, null);

                    ImageView videoImage = (ImageView) convertViewTemp.findViewById(R.id.videoImage);
                    TextView title = (TextView) convertViewTemp.findViewById(R.id.title);

                    int width = ScreenUtil.getScreenWidth();
                    // The header image is 420/640 of the full screen width. With integer division,
                    // a 1080 px screen gives 1080 * 420 / 640 = 708 px.
                    int height = width * 420 / 640;
                    videoImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                    ImageLoaderHelper.displayImage(R.drawable.default_wait_image, videoImage,
                            subjectHeadData.picUrl);
                    title.setText(subjectHeadData.name);

                    // A tap anywhere on the header opens the item through jump.
                    convertViewTemp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jump(subjectHeadData, template.type);
                        }
                    });

                    // Full-bleed row with no side padding, unlike the card rows.
                    convertViewTemp.setPadding(0, 0, 0, 0);
                    break;
                case title:// title, 不可传列表
                    convertViewTemp = mInflater.inflate(R.layout.adapter_banner_title_item, null);
                    final ChannelDetailEntity.TemplateData titleData = template.templateData.get(0);
                    TextView tvName = (TextView) convertViewTemp.findViewById(R.id.title);
                    tvName.setText(titleData.name);
                    TextView tvMore = (TextView) convertViewTemp.findViewById(R.id.more);
                    // With subjectId 0 the more link is hidden. Any other value shows it and
                    // routes its taps to jump with this same title item.
                    if (titleData.subjectId == 0) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jump(titleData, template.type);
                            }
                        });
                    }

                    View divider = convertViewTemp.findViewById(R.id.divider);
                    // Only the exact tag string hasLine shows the divider and adds 5 dp of top
                    // padding. Any other tag leaves the divider as the layout defines it.
                    if ("hasLine".equals(titleData.tag)) {
                        divider.setVisibility(View.VISIBLE);
                        convertViewTemp.setPadding(mCardViewPaddingLeft, ScreenUtil.dip2px(5), 0, 0);
                    } else {
                        convertViewTemp.setPadding(mCardViewPaddingLeft, 0, 0, 0);
                    }
                    break;
                case searchtitle:// title, 不可传列表
                    convertViewTemp = mInflater.inflate(R.layout.adapter_search_title, null);
                    // Shows just the first item's name, with no click handling.
                    final ChannelDetailEntity.TemplateData rankTitleData = template.templateData.get(0);
                    TextView rankName = (TextView) convertViewTemp.findViewById(R.id.title);
                    rankName.setText(rankTitleData.name);

                    convertViewTemp.setPadding(0, 0, 0, 0);
                    break;
                case ranklist:
                    // Only the first item is bound, and its tap always opens the player (see
                    // fillRankList).
                    convertViewTemp = fillRankList(convertViewTemp, template.templateData.get(0));

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;
                case searchrank:
                    convertViewTemp = mInflater.inflate(R.layout.adapter_template_searchrank, null);
                    // The horizontal list receives every item of the row.
                    fillSearchRank(convertViewTemp, template.templateData, template.type);

                    convertViewTemp.setPadding(0, 0, 0, 0);
                    break;
                case splitlabel:// 分类标签布局(可传列表)
                    convertViewTemp = mInflater.inflate(R.layout.adapter_splitlabel_item, null);

                    GridView splitLabelGridView = (GridView) convertViewTemp.findViewById(R.id.gridview);
                    // The grid adapter gets every item, and its callback maps the tapped grid
                    // position back into the same list.
                    splitLabelGridView.setAdapter(new GridViewSplitLabelAdapter(mContext,
                            template.templateData, new ItemClickListener() {

                        @Override
                        public void onClick(int position) {
                            // Guards the index: a position at or past the list size is ignored
                            // instead of throwing.
                            if (template.templateData != null && template.templateData.size() >= position + 1) {
                                ChannelDetailEntity.TemplateData template_data = template.templateData
                                        .get(position);
                                jump(template_data, template.type);
                            }
                        }
                    }));

                    // Grid rows get left padding only, with 15 dp below.
                    convertViewTemp.setPadding(mCardViewPaddingLeft, 0, 0, ScreenUtil.dip2px(15));
                    break;
                case normalavatortext:// 大图标带文字布局(可传列表)

                    // Reuses the splitlabel grid layout; only the grid adapter differs.
                    convertViewTemp = mInflater.inflate(R.layout.adapter_splitlabel_item, null);

                    ((GridView) convertViewTemp.findViewById(R.id.gridview))
                            .setAdapter(new GridViewNormalAvatarTextAdapter(mContext, template.templateData,
                                    new ItemClickListener() {

                                        @Override
                                        public void onClick(int position) {
                                            if (template.templateData != null
                                                    && template.templateData.size() >= position + 1) {
                                                ChannelDetailEntity.TemplateData template_data = template.templateData
                                                        .get(position);
                                                jump(template_data, template.type);
                                            }
                                        }
                                    }));

                    convertViewTemp.setPadding(mCardViewPaddingLeft, 0, 0, ScreenUtil.dip2px(15));
                    break;
                case roundavatortext:// 圆形小图标带文字布局(可传列表)

                    // Same grid layout and bounds-checked callback as the two rows above, with a
                    // round-avatar grid adapter.
                    convertViewTemp = mInflater.inflate(R.layout.adapter_splitlabel_item, null);

                    ((GridView) convertViewTemp.findViewById(R.id.gridview))
                            .setAdapter(new GridViewRoundAvatarTextAdapter(mContext, template.templateData,
                                    new ItemClickListener() {

                                        @Override
                                        public void onClick(int position) {
                                            if (template.templateData != null
                                                    && template.templateData.size() >= position + 1) {
                                                ChannelDetailEntity.TemplateData template_data = template.templateData
                                                        .get(position);
                                                jump(template_data, template.type);
                                            }
                                        }
                                    }));

                    convertViewTemp.setPadding(mCardViewPaddingLeft, 0, 0, ScreenUtil.dip2px(15));
                    break;
                case recommendapp:
                    convertViewTemp = mInflater.inflate(R.layout.adapter_moreapp_list, null);
                    ListView listView = (ListView) convertViewTemp
                            .findViewById(R.id.moreapp_list);
                    // App entries go to AppRecommendAdapter; this adapter attaches no click
                    // handling for them.
                    AppRecommendAdapter adapter = new AppRecommendAdapter(mContext, template.templateData);
                    listView.setAdapter(adapter);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;

                case aceseason:// aceseason（选秀）
                    convertViewTemp = mInflater.inflate(R.layout.adapter_aceseason_item, null);
                    // Inflated fresh every time, and only the first item is bound.
                    fillAceSeason(convertViewTemp, template.templateData.get(0), template.type);

                    convertViewTemp.setPadding(mCardViewPaddingLeft, mCardingViewTopPadding, mCardViewPaddingLeft,
                            ScreenUtil.dip2px(10));
                    break;

                case banner:// banner
                    convertViewTemp = mInflater.inflate(R.layout.adapter_template_banner, null);
                    // The banner layout is inflated anew on every call, so the radio group that
                    // initBannerView fills always starts empty.
                    initBannerView(convertViewTemp, template.templateData, template.type);

                    convertViewTemp.setPadding(0, 0, 0, 0);
                    break;

                case notype:// notype
                    // notype covers unknown or null type strings and gives the same hidden
                    // placeholder as an empty row.
                    convertViewTemp = new View(mContext);
                    convertViewTemp.setVisibility(View.GONE);
                    break;

                // Every current constant has its own case. The default branch is reached only by a
                // constant added without a case, and then the recycled view is returned unchanged,
                // possibly null.
                default:
                    break;
            }
        }
        return convertViewTemp;
    }

    // 填充Video(中横图)(可传列表)
    private View fillNormalLandScape(View convertView, final List<ChannelDetailEntity.TemplateData> templateData,
                                     final String templateType, final boolean hasDesc) {
        // Capped to two because the layout has exactly two slots; any further items are not shown.
        int length = templateData.size();
        if (length > 2) {
            length = 2;
        }
        View convertViewTemp = convertView;

        final NormalLandScapeHolder holders[];

        // A recycled view is reused only when its tag is the holder array this method stored.
        // Anything else, including the hidden placeholder, gets a fresh layout.
        if (convertViewTemp != null && convertViewTemp.getTag() != null
                && convertViewTemp.getTag() instanceof NormalLandScapeHolder[]) {
            holders = (NormalLandScapeHolder[]) convertViewTemp.getTag();
        } else {
            convertViewTemp = mInflater.inflate(R.layout.adapter_horizontal_two_video_item, null);

            // One holder is made for each of the two slots, so a recycled view can serve rows with
            // one or two items.
            holders = new NormalLandScapeHolder[2];
            // Slot order matches item index: index 0 is the left card and index 1 is the right
            // card.
            View imageFrame[] = {convertViewTemp.findViewById(R.id.left_video),
                    convertViewTemp.findViewById(R.id.right_video)};
            for (int i = 0; i < holders.length; i++) {
                holders[i] = new NormalLandScapeHolder();
                holders[i].view = imageFrame[i];
                holders[i].videoImage = (ImageView) holders[i].view.findViewById(R.id.videoImage);
                holders[i].iconImage = (ImageView) holders[i].view.findViewById(R.id.icon);
                holders[i].tagTv = (TextView) holders[i].view.findViewById(R.id.tag);
                holders[i].title = (TextView) holders[i].view.findViewById(R.id.title);
                holders[i].desc = (TextView) holders[i].view.findViewById(R.id.desc);
            }

            convertViewTemp.setTag(holders);
        }

        // The gap between the two cards is set from the cardview_divider dimension on every bind.
        View divider = convertViewTemp.findViewById(R.id.divider);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) mContext.getResources().getDimension(R.dimen.cardview_divider), ViewGroup.LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(layoutParams);
        // With a single item the right slot is INVISIBLE rather than GONE, so it still takes its
        // space in the layout. Setting it on each bind also restores a slot hidden by an earlier
        // one-item row.
        holders[1].view.setVisibility(length > 1 ? View.VISIBLE : View.INVISIBLE);

        // Bounded by the capped item count, which never exceeds the two holders.
        for (int i = 0; i < length; i++) {
            // Image size is set on every bind, so a recycled view gets the current size too.
            holders[i].videoImage.setLayoutParams(new RelativeLayout.LayoutParams(mSmallImageWidth,
                    mSmallImageHeight));
            ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holders[i].videoImage,
                    templateData.get(i).picUrl);
            String icon = templateData.get(i).icon;
            // A null, empty or whitespace-only icon URL hides the icon. Otherwise the icon loads
            // with 0 as the placeholder argument, where card images pass default_wait_image.
            if (icon == null || icon.trim().isEmpty()) {
                holders[i].iconImage.setVisibility(View.GONE);
            } else {
                holders[i].iconImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(0, holders[i].iconImage,
                        icon);
            }
            String tag = templateData.get(i).tag;
            if (tag == null || tag.trim().isEmpty()) {
                holders[i].tagTv.setVisibility(View.GONE);
            } else {
                holders[i].tagTv.setVisibility(View.VISIBLE);
                holders[i].tagTv.setText(tag);
            }

            if (templateData.get(i).name == null || templateData.get(i).name.trim().isEmpty()) {
                holders[i].title.setVisibility(View.GONE);
            } else {
                holders[i].title.setVisibility(View.VISIBLE);
                holders[i].title.setText(templateData.get(i).name);
            }
            // The description shows whenever hasDesc is true, even if its text is empty; only the
            // nodesc variant hides it.
            if (hasDesc) {
                holders[i].desc.setVisibility(View.VISIBLE);
                holders[i].desc.setText(templateData.get(i).desc);
            } else {
                holders[i].desc.setVisibility(View.GONE);
            }

            // Copied into a final local so that each listener captures its own slot index. The
            // listener is replaced on every bind, so a recycled slot never opens the previous
            // row's item.
            final int index = i;
            holders[i].view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    jump(templateData.get(index), templateType);
                }
            });
        }

        return convertViewTemp;
    }

    // 填充Video（大横图）
    private View fillLargeLandscape(View convertView, final ChannelDetailEntity.TemplateData templateData,
                                    final String templateType, boolean hasDesc) {
        View convertViewTemp = convertView;
        LargeLandscapeHolder holder;
        // Reused only when the tag is a LargeLandscapeHolder, the same pattern as
        // fillNormalLandScape.
        if (convertViewTemp != null && convertViewTemp.getTag() != null
                && convertViewTemp.getTag() instanceof LargeLandscapeHolder) {
            holder = (LargeLandscapeHolder) convertViewTemp.getTag();
        } else {
            convertViewTemp = mInflater.inflate(R.layout.adapter_horizontal_video_item, null);
            holder = new LargeLandscapeHolder();
            holder.videoImage = (ImageView) convertViewTemp.findViewById(R.id.videoImage);
            holder.iconImage = (ImageView) convertViewTemp.findViewById(R.id.icon);
            holder.tagTv = (TextView) convertViewTemp.findViewById(R.id.tag);
            holder.title = (TextView) convertViewTemp.findViewById(R.id.title);
            holder.desc = (TextView) convertViewTemp.findViewById(R.id.desc);

            convertViewTemp.setTag(holder);
        }

        // Example: with the 1008 px big width from the constructor example, the image is set to
        // 1008 × 436.
        holder.videoImage.setLayoutParams(new RelativeLayout.LayoutParams(mBigImageWidth, mBigImageHeight));
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.videoImage,
                templateData.picUrl);

        String icon = templateData.icon;
        if (icon == null || icon.trim().isEmpty()) {
            holder.iconImage.setVisibility(View.GONE);
        } else {
            holder.iconImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, holder.iconImage,
                    icon);
        }
        String tag = templateData.tag;
        if (tag == null || tag.trim().isEmpty()) {
            holder.tagTv.setVisibility(View.GONE);
        } else {
            holder.tagTv.setVisibility(View.VISIBLE);
            holder.tagTv.setText(tag);
        }
        // The title is always set; null shows as empty text without hiding the view.
        holder.title.setText(templateData.name);

        // Unlike the two-card rows, an empty description is hidden here even when hasDesc is true.
        if (hasDesc && !TextUtils.isEmpty(templateData.desc)) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(templateData.desc);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        convertViewTemp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(templateData, templateType);
            }
        });

        return convertViewTemp;
    }

    // 填充直播模版
    private View fillLive(View convertView, final ChannelDetailEntity.TemplateData data, final String type) {
        View convertViewTemp = convertView;
        LiveHolder holder;
        if (convertViewTemp != null && convertViewTemp.getTag() != null
                && convertViewTemp.getTag() instanceof LiveHolder) {
            holder = (LiveHolder) convertViewTemp.getTag();
        } else {
            convertViewTemp = mInflater.inflate(R.layout.adapter_live_template_item, null);
            holder = new LiveHolder();
            holder.videoImage = (ImageView) convertViewTemp.findViewById(R.id.videoImage);
            holder.videoDesc = convertViewTemp.findViewById(R.id.videoDescFrame);
            holder.title = (TextView) convertViewTemp.findViewById(R.id.title);
            holder.desc = (TextView) convertViewTemp.findViewById(R.id.desc);

            convertViewTemp.setTag(holder);
        }

        // The thumbnail is 80 dp wide, and its height is 0.709 of that width. At 3 px per dp this
        // is 240 × (int)(240 * 0.709) = 240 × 170. The text frame beside the thumbnail gets the
        // same height.
        int width = ScreenUtil.dip2px(80);
        int height = (int) (width * 0.709);
        holder.videoImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        holder.videoDesc.getLayoutParams().height = height;
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.videoImage,
                data.picUrl);

        holder.title.setText(data.name);

        if (data.desc == null || data.desc.trim().isEmpty()) {
            holder.desc.setVisibility(View.GONE);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.title
                    .getLayoutParams();
            // With no description the title alone is centred vertically beside the thumbnail. The
            // rule is cleared again when a description is shown.
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        } else {
            ((RelativeLayout.LayoutParams) holder.title.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            // After the centring rule is removed with 0, the title sits where the layout places it
            // above the description.
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(data.desc);
        }

        convertViewTemp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(data, type);
            }
        });
        return convertViewTemp;
    }

    // 填充aceseason（选秀）
    private void fillAceSeason(View convertView, final ChannelDetailEntity.TemplateData data, final String type) {
        // No holder here, because getView inflates the aceseason layout fresh before calling this,
        // so each lookup runs on every bind.
        ImageView videoImage = (ImageView) convertView.findViewById(R.id.videoImage);
        ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon);
        ImageView playTime = (ImageView) convertView.findViewById(R.id.playTime);
        TextView tagTv = (TextView) convertView.findViewById(R.id.tag);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);

        videoImage.setLayoutParams(new RelativeLayout.LayoutParams(mBigImageWidth, mBigImageHeight));
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, videoImage, data.picUrl);

        String iconUrl = data.icon;
        if (iconUrl == null || iconUrl.trim().isEmpty()) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, iconImage, iconUrl);
        }
        // The play-time overlay image is specific to this template; a blank URL hides it.
        String playTimeUrl = data.playTimeIconUrl;
        if (playTimeUrl == null || playTimeUrl.trim().isEmpty()) {
            playTime.setVisibility(View.GONE);
        } else {
            playTime.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, playTime, playTimeUrl);
        }
        String tag = data.tag;
        if (tag == null || tag.trim().isEmpty()) {
            tagTv.setVisibility(View.GONE);
        } else {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(tag);
        }

        // TextUtils.isEmpty treats null and "" as empty but not whitespace, unlike the trim checks
        // used above for icon and tag.
        if (!TextUtils.isEmpty(data.name)) {
            title.setVisibility(View.VISIBLE);
            title.setText(data.name);
        } else {
            title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.desc)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(data.desc);
        } else {
            desc.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(data, type);
            }
        });
    }

    // 大图竖版
    private void fillLargePortrait(View convertView, final List<ChannelDetailEntity.TemplateData> templateData,
                                   final String templateType) {
        ImageView videoImage = (ImageView) convertView.findViewById(R.id.videoImage);
        ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon);
        TextView tag = (TextView) convertView.findViewById(R.id.tag);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);

        // Square image: both sides are mBigImageWidth.
        videoImage.setLayoutParams(new RelativeLayout.LayoutParams(mBigImageWidth, mBigImageWidth));
        // Only the first item is used. getView's empty-row check guarantees there is one.
        final ChannelDetailEntity.TemplateData data = templateData.get(0);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(data, templateType);
            }
        });

        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, videoImage,
                data.picUrl);

        // Title and description are set unconditionally, so null text shows as empty.
        title.setText(data.name);
        desc.setText(data.desc);

        if (data.tag == null || data.tag.trim().isEmpty()) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(data.tag);
        }

        String icon = data.icon;
        if (icon == null || icon.trim().isEmpty()) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, iconImage, icon);
        }
    }

    // 填充Video(周排行)
    private View fillRankList(View convertView, final ChannelDetailEntity.TemplateData data) {
        View convertViewTemp = convertView;
        RankHolder holder;

        if (convertViewTemp != null && convertViewTemp.getTag() != null
                && convertViewTemp.getTag() instanceof RankHolder) {
            holder = (RankHolder) convertViewTemp.getTag();
        } else {
            convertViewTemp = mInflater.inflate(R.layout.adapter_weekly_top_item, null);
            holder = new RankHolder();

            holder.videoImage = (ImageView) convertViewTemp.findViewById(R.id.videoImage);
            holder.rankImage = (ImageView) convertViewTemp.findViewById(R.id.rank);
            holder.title = (TextView) convertViewTemp.findViewById(R.id.title);
            holder.subtitle = (TextView) convertViewTemp.findViewById(R.id.subtitle);
            holder.tag = (TextView) convertViewTemp.findViewById(R.id.tag);
            holder.playCount = (TextView) convertViewTemp.findViewById(R.id.playCount);
            holder.upCount = (ImageView) convertViewTemp.findViewById(R.id.upCount);
            holder.info = convertViewTemp.findViewById(R.id.info);

            convertViewTemp.setTag(holder);
        }

        // The rank thumbnail is half the padded width less 10 px. With a 1080 px screen and 36 px
        // padding: (1080 - 72) / 2 - 10 = 494 px wide and (int)(494 / 1.835443F) = 269 px high.
        final int imageWidth = (ScreenUtil.getScreenWidth() - mCardViewPaddingLeft * 2) / 2 - 10;
        final int imageHeight = (int) (imageWidth / 1.835443F);

        // The existing layout params are edited in place, which keeps any rules from the layout
        // file; the other fill methods replace the params instead.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.videoImage.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        holder.videoImage.setLayoutParams(params);

        // The text block is 20 px wider than the image, exactly as tall, and centred vertically.
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) holder.info.getLayoutParams();
        infoParams.width = imageWidth + 20;
        infoParams.height = imageHeight;
        infoParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        holder.info.setLayoutParams(infoParams);

        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.videoImage, data.picUrl);

        // In this template the icon field holds the rank badge, and an empty value hides it.
        if (!TextUtils.isEmpty(data.icon)) {
            holder.rankImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, holder.rankImage, data.icon);
        } else {
            holder.rankImage.setVisibility(View.GONE);
        }
        holder.title.setText(data.name);
        holder.subtitle.setText(data.desc);
        if (data.tag == null || data.tag.trim().isEmpty()) {
            holder.tag.setVisibility(View.GONE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(data.tag);
        }

        holder.playCount.setText(data.hotDegree);

        // Visibility is reset first so that a recycled view hidden by an earlier row can show the
        // arrow again.
        holder.upCount.setVisibility(View.VISIBLE);
        // hotType picks the trend arrow: 1 for up, 2 for down, 0 for level; any other value hides
        // it.
        if (data.hotType == 1) {
            holder.upCount.setImageResource(R.drawable.rank_up);
        } else if (data.hotType == 2) {
            holder.upCount.setImageResource(R.drawable.rank_down);
        } else if (data.hotType == 0) {
            holder.upCount.setImageResource(R.drawable.rank_balance);
        } else {
            holder.upCount.setVisibility(View.GONE);
        }

        convertViewTemp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rank rows bypass jump and open the player for videoId directly, whatever the
                // item's jumpType is, and without passing sourceData.
                VideoPlayerActivity.play(mContext, data.videoId, getUmengVVSourceEventData(),
                        getUmengPVSourceEventData());
            }
        });

        return convertViewTemp;
    }

    private void fillSearchRank(View convertView, final List<ChannelDetailEntity.TemplateData> data, final String type) {
        // A new layout manager and adapter are attached on every bind, since getView always passes
        // a freshly inflated layout.
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.rvSearchRank);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        SearchRankAdapter searchRankAdapter = new SearchRankAdapter(mContext, data);
        recyclerView.setAdapter(searchRankAdapter);
        searchRankAdapter.setOnItemClickLitener(new SearchRankAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //热播数据上报
                StringBuilder sbvids = new StringBuilder();
                // Joins every item's videoId with commas and no trailing comma. Example: ids 11,
                // 22, 33 give "11,22,33", and a tap on position 1 reports vid 22 with rank 2.
                for (ChannelDetailEntity.TemplateData templateData : data) {
                    sbvids.append(templateData.videoId);
                    if (data.indexOf(templateData) != data.size() - 1) {
                        sbvids.append(",");
                    }
                }
                // The report goes out before the jump. It uses the ver and reqid of the entity
                // given at construction, and its rank argument is 1-based.
                mRecommendEvent.sendRecommendHotData(AppInfoUtil.getUUId(), mEntity.ver, mEntity.reqid, sbvids.toString(),
                        String.valueOf(data.get(position).videoId),
                        AppInfoUtil.getChannel(),
                        position + 1, Constants.YF_OPEN);
                // After reporting, the tapped item opens like any other item.
                jump(data.get(position), type);
            }
        });
    }

    // 填充Video
    private View fillPortrait(View convertView, final List<ChannelDetailEntity.TemplateData> templateData,
                              final String templateType) {
        View convertViewTemp = convertView;

        // An empty list yields a hidden placeholder. getView already filters out empty rows before
        // calling this.
        if (templateData.size() == 0) {
            convertViewTemp = new View(mContext);
            convertViewTemp.setVisibility(View.GONE);
            return convertViewTemp;
        }

        PortraitHolder holder;
        if (convertViewTemp != null && convertViewTemp.getTag() != null
                && convertViewTemp.getTag() instanceof PortraitHolder) {
            holder = (PortraitHolder) convertViewTemp.getTag();
        } else {
            convertViewTemp = mInflater.inflate(R.layout.adapter_vertical_two_video_item, null);

            holder = new PortraitHolder();

            holder.divider = convertViewTemp.findViewById(R.id.divider);
            holder.leftView = convertViewTemp.findViewById(R.id.left_video);
            holder.leftVideoImage = (ImageView) holder.leftView.findViewById(R.id.videoImage);
            holder.leftIconImage = (ImageView) holder.leftView.findViewById(R.id.icon);
            holder.leftTag = (TextView) holder.leftView.findViewById(R.id.tag);
            holder.leftInfo = (LinearLayout) holder.leftView.findViewById(R.id.info);
            holder.leftTitle = (TextView) holder.leftView.findViewById(R.id.title);
            holder.leftDesc = (TextView) holder.leftView.findViewById(R.id.desc);

            holder.rightView = convertViewTemp.findViewById(R.id.right_video);
            holder.rightVideoImage = (ImageView) holder.rightView.findViewById(R.id.videoImage);
            holder.rightIconImage = (ImageView) holder.rightView.findViewById(R.id.icon);
            holder.rightTag = (TextView) holder.rightView.findViewById(R.id.tag);
            holder.rightInfo = (LinearLayout) holder.rightView.findViewById(R.id.info);
            holder.rightTitle = (TextView) holder.rightView.findViewById(R.id.title);
            holder.rightDesc = (TextView) holder.rightView.findViewById(R.id.desc);

            convertViewTemp.setTag(holder);
        }

        // The gap between the two portrait cards equals the side padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mCardViewPaddingLeft,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.divider.setLayoutParams(layoutParams);

        // Portrait height comes from the small width. With a 486 px width, (int)(486 /
        // 0.71428573F) = 680.
        final int verticalImageHeight = (int) (mSmallImageWidth / 0.71428573F);
        holder.leftVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mSmallImageWidth, verticalImageHeight));
        // This is an exact, case-sensitive match on the raw type string, while ChannelType
        // matching lowercases it. Any other spelling keeps the layout's own tag and title
        // placement.
        if ("moviePortrait".equals(templateType)) {// TAG靠左
            // Stretches the tag across the bottom edge of the image.
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) holder.leftTag.getLayoutParams();
            leftParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.videoImage);
            leftParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.videoImage);
            leftParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.videoImage);
            holder.leftTag.setLayoutParams(leftParams);

            RelativeLayout.LayoutParams leftBottomParams = (RelativeLayout.LayoutParams) holder.leftTag.getLayoutParams();
            leftBottomParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.videoImage);
            leftBottomParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.videoImage);
            leftBottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.videoImage);

            // 底部标题
            holder.leftInfo.setBackgroundResource(R.drawable.banner_title_bg);
            // The title is drawn in white on the banner_title_bg background, aligned to the bottom
            // of the image, with 10 dp of left padding.
            holder.leftTitle.setTextColor(Color.WHITE);
            holder.leftTitle.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_10), 0, 0, 0);

            holder.leftInfo.setLayoutParams(leftBottomParams);
        }
        // The left card always shows the first item.
        final ChannelDetailEntity.TemplateData dataLeft = templateData.get(0);
        holder.leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(dataLeft, templateType);
            }
        });

        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.leftVideoImage,
                dataLeft.picUrl);
        if (dataLeft.name == null || dataLeft.name.trim().isEmpty()) {
            holder.leftTitle.setVisibility(View.GONE);
        } else {
            holder.leftTitle.setVisibility(View.VISIBLE);
            holder.leftTitle.setText(dataLeft.name);
        }
        // Descriptions are always hidden in portrait cards.
        holder.leftDesc.setVisibility(View.GONE);
        if (dataLeft.tag == null || dataLeft.tag.trim().isEmpty()) {
            holder.leftTag.setVisibility(View.GONE);
        } else {
            holder.leftTag.setVisibility(View.VISIBLE);
            holder.leftTag.setText(dataLeft.tag);
        }
        String leftIcon = dataLeft.icon;
        if (leftIcon == null || leftIcon.trim().isEmpty()) {
            holder.leftIconImage.setVisibility(View.GONE);
        } else {
            holder.leftIconImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, holder.leftIconImage, leftIcon);
        }

        // With one item the right card is GONE. With two or more it shows the second item, and any
        // later items are not shown.
        if (templateData.size() == 1) {
            holder.rightView.setVisibility(View.GONE);
        } else {
            holder.rightView.setVisibility(View.VISIBLE);
            holder.rightVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mSmallImageWidth,
                    verticalImageHeight));
            final ChannelDetailEntity.TemplateData dataRight = templateData.get(1);

            holder.rightView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    jump(dataRight, templateType);
                }
            });
            // Same bottom-overlay treatment for the right card.
            if ("moviePortrait".equals(templateType)) {// TAG靠左
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) holder.rightTag
                        .getLayoutParams();
                rightParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.videoImage);
                rightParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.videoImage);
                rightParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.videoImage);
                holder.rightTag.setLayoutParams(rightParams);

                RelativeLayout.LayoutParams leftBottomParams = (RelativeLayout.LayoutParams) holder.leftTag.getLayoutParams();
                leftBottomParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.videoImage);
                leftBottomParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.videoImage);
                leftBottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.videoImage);

                // 底部标题
                holder.rightInfo.setBackgroundResource(R.drawable.banner_title_bg);
                holder.rightTitle.setTextColor(Color.WHITE);
                holder.rightTitle.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_10), 0, 0, 0);

                holder.rightInfo.setLayoutParams(leftBottomParams);
            }
            ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.rightVideoImage,
                    dataRight.picUrl);
            if (dataRight.name == null || dataRight.name.trim().isEmpty()) {
                holder.rightTitle.setVisibility(View.GONE);
            } else {
                holder.rightTitle.setVisibility(View.VISIBLE);
                holder.rightTitle.setText(dataRight.name);
            }
            holder.rightDesc.setVisibility(View.GONE);

            if (dataRight.tag == null || dataRight.tag.trim().isEmpty()) {
                holder.rightTag.setVisibility(View.GONE);
            } else {
                holder.rightTag.setVisibility(View.VISIBLE);
                holder.rightTag.setText(dataRight.tag);
            }
            if (dataRight.icon == null || dataRight.icon.trim().isEmpty()) {
                holder.rightIconImage.setVisibility(View.GONE);
            } else {
                holder.rightIconImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(0, holder.rightIconImage,
                        dataRight.icon);
            }
        }
        return convertViewTemp;
    }

    @SuppressLint("InflateParams")
    private void initBannerView(View convertView, final List<ChannelDetailEntity.TemplateData> data, final String type) {
        AutoScrollViewPager bannerViewpager = (AutoScrollViewPager) convertView.findViewById(R.id.banner_viewPager);
        int width = ScreenUtil.getScreenWidth();
        // The banner is full width, with a height of 300/640 of that width: 1080 * 300 / 640 = 506
        // px with integer division.
        int height = width * 300 / 640;
        bannerViewpager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        final TextView tvName = (TextView) convertView.findViewById(R.id.banner_name);
        final ImageView banner_iconImage = (ImageView) convertView.findViewById(R.id.banner_icon);
        final RadioGroup group = (RadioGroup) convertView.findViewById(R.id.banner_radiogroup);
        // One radio button per item serves as the page indicator. At setup the first button is
        // checked and the first item's name is shown.
        for (int i = 0; i < data.size(); i++) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.radiobutton_banner, group, false);
            radioButton.setFocusable(false);
            group.addView(radioButton);
            if (i == 0) {
                radioButton.setChecked(true);
                tvName.setText(data.get(0).name);
                if (!TextUtils.isEmpty(data.get(0).icon)) {
                    banner_iconImage.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImage(0, banner_iconImage,
                            data.get(0).icon);
                }
            }
        }
        bannerViewpager.setAdapter(new BannerAdapter(mContext, data, width, height,
                new ItemClickListener() {

                    @Override
                    public void onClick(int position) {
                        // The pager's positions run past the item count, so they are folded back
                        // with position % size. With 4 items, page 203 is item 3.
                        final int realPosition = position % data.size();
                        final ChannelDetailEntity.TemplateData template_data = data.get(realPosition);
                        jump(template_data, type);
                    }
                }));
        bannerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator and caption in step with the page, using the same modulo
                // mapping as the click handler.
                int realPosition = position % data.size();
                ((RadioButton) group.getChildAt(realPosition)).setChecked(true);
                tvName.setText(data.get(realPosition).name);
                if (!TextUtils.isEmpty(data.get(realPosition).icon)) {

                    banner_iconImage.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImage(0, banner_iconImage,
                            data.get(realPosition).icon);
                } else {
                    banner_iconImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // With two or more items, the pager starts at size * 50, which the modulo maps to item 0,
        // and then auto-scrolls. A single item stays at page 0 and does not scroll.
        if (data.size() > 1) {
            bannerViewpager.setCurrentItem(data.size() * 50);
            bannerViewpager.startAutoScroll();
        } else {
            bannerViewpager.setCurrentItem(0);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initTextRollLink(View convertView, final List<ChannelDetailEntity.TemplateData> data, final String type) {
        DirectionalViewPager directionalViewPager = (DirectionalViewPager) convertView.findViewById(R.id.directional_viewpager);
        int screenHeight = ScreenUtil.getScreenHeight();
        // Item height is 80/1080 of the screen height, so a 1920 px screen gives 1920 * 80 / 1080
        // = 142 px. Width is set equal to height.
        int height = screenHeight * 80 / 1080;
        int width = height;
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) directionalViewPager.getLayoutParams();
        linearLayoutParams.height = height;
        directionalViewPager.setLayoutParams(linearLayoutParams);
        DirectionalViewPagerAdapter directionalViewPagerAdapter = new DirectionalViewPagerAdapter(mContext, data, width, height, new ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Same modulo folding as the banner: pager positions are mapped back into the item
                // list.
                final int realPosition = position % data.size();
                final ChannelDetailEntity.TemplateData template_data = data.get(realPosition);
                jump(template_data, type);
            }
        });
        directionalViewPager.setAdapter(directionalViewPagerAdapter);
        // Pages move vertically instead of horizontally.
        directionalViewPager.setOrientation(LinearLayout.VERTICAL);
        // Uses the same start page and auto-scroll rule as the banner.
        if (data.size() > 1) {
            directionalViewPager.setCurrentItem(data.size() * 50);
            directionalViewPager.startAutoScroll();
        } else {
            directionalViewPager.setCurrentItem(0);
        }
    }

    private void initTextMorelink(View convertView, final List<ChannelDetailEntity.TemplateData> data, final String type) {
        // Only the first item's name and target are used.
        TextView textMoreLink = (TextView) convertView.findViewById(R.id.textmorelinke_txt);
        textMoreLink.setText(data.get(0).name);
        textMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ChannelDetailEntity.TemplateData template_data = data.get(0);
                jump(template_data, type);
            }
        });
    }

    // Routes a tapped item by checking conditions in order. jumpChannel == 1 comes first and wins
    // over any jumpType; after that, jumpType strings are compared exactly. Most branches check
    // their own id or URL and do nothing when it is missing. Any jumpType not matched, other than
    // undefined, opens an error web page; a null jumpType counts as not matched.
    private void jump(final ChannelDetailEntity.TemplateData data, final String templateType) {
        String jumpType = data.jumpType;
        String linkUrl = data.webUrl;
        String playUrl = data.playUrl;
        int videoId = data.videoId;
        int subjectid = data.subjectId;
        String name = data.name;
        String splitItem = data.splitItem;
        int ext = data.ext;
        int channelId = data.channelId;
        int jumpChannel = data.jumpChannel;
        int activityId = data.activityId;
        if (jumpChannel == 1) {
            jumpChannel(channelId);
        } else if ("subjectPage".equals(jumpType)) {// 专题
            // Non-positive subject ids are ignored.
            if (subjectid > 0) {
                Intent intent = new Intent(mContext, SpecialActivity.class);
                intent.putExtra("subjectId", subjectid);
                intent.putExtra("subjectName", name);
                intent.putExtra("shareUrl", data.webUrl);
                intent.putExtra("shareImage", data.picUrl);
                intent.putExtra("canShare", data.canShare);
                mContext.startActivity(intent);
            }
        } else if ("videoPlayer".equals(jumpType)) {// 视频
            // Only positive video ids play. sourceData is passed along with the two event-data
            // objects.
            if (videoId > 0) {
                VideoPlayerActivity.play(mContext, data.videoId, getUmengVVSourceEventData(),
                        getUmengPVSourceEventData(), sourceData);
            }
        } else if ("concertLivePlayer".equals(jumpType)) {// 演唱会直播
            // ext 0 opens the live screens with false as the third argument, and any other ext
            // value opens them with true. Apart from that flag the two branches match.
            if (ext == 0) {
                // A positive activityId goes straight to the barrage screen. Otherwise the query
                // parameters of webUrl decide the screen.
                if (activityId > 0) {
                    LiveBarrageActivity.play(mContext, activityId, false, getUmengVVSourceEventData());
                } else if (linkUrl != null && !linkUrl.trim().isEmpty()) {
                    Uri uri = Uri.parse(linkUrl);

                    String isNeedPay = uri.getQueryParameter("isNeedPay");
                    String livetype = uri.getQueryParameter("type");

                    // Only type 1 or 2 leads to LivePerfectHolidayActivity with sid, category and
                    // hUrl. Any other or missing type opens the barrage screen with the
                    // non-positive activityId.
                    if (!"1".equals(livetype) && !"2".equals(livetype)) {
                        LiveBarrageActivity.play(mContext, activityId, false, getUmengVVSourceEventData());
                    } else {
                        ExtraInfoHolder params = new ExtraInfoHolder();
                        params.firstValue = uri.getQueryParameter("sid");
                        params.secondValue = uri.getQueryParameter("category");
                        params.thirdValue = uri.getQueryParameter("hUrl");
                        // The videoId query parameter replaces the item's own id; Integer.parseInt
                        // requires it to be a decimal integer.
                        videoId = Integer.parseInt(uri.getQueryParameter("videoId"));

                        // Only isNeedPay exactly "1" passes true; a missing parameter passes
                        // false.
                        LivePerfectHolidayActivity.play(mContext, videoId,
                                "1".equals(isNeedPay),
                                livetype, params, getUmengVVSourceEventData());
                    }
                }
            } else {
                if (activityId > 0) {
                    LiveBarrageActivity.play(mContext, activityId, true, getUmengVVSourceEventData());
                } else if (linkUrl != null && !linkUrl.trim().isEmpty()) {
                    Uri uri = Uri.parse(linkUrl);

                    String isNeedPay = uri.getQueryParameter("isNeedPay");
                    String livetype = uri.getQueryParameter("type");

                    if (!"1".equals(livetype) && !"2".equals(livetype)) {
                        LiveBarrageActivity.play(mContext, activityId, true, getUmengVVSourceEventData());
                    } else {
                        ExtraInfoHolder params = new ExtraInfoHolder();
                        params.firstValue = uri.getQueryParameter("sid");
                        params.secondValue = uri.getQueryParameter("category");
                        params.thirdValue = uri.getQueryParameter("hUrl");
                        videoId = Integer.parseInt(uri.getQueryParameter("videoId"));

                        LivePerfectHolidayActivity.play(mContext, videoId,
                                "1".equals(isNeedPay),
                                livetype, params, getUmengVVSourceEventData());
                    }
                }
            }
        } else if ("livePlayer".equals(jumpType)) {// 普通直播
            // Normal live opens with the item's name and videoId, without checking either value.
            LivePlayerActivity.play(mContext, name, videoId, getUmengVVSourceEventData());
        } else if ("videoLibrary".equals(jumpType)) {// 视频库
            Intent intent = new Intent(mContext, ChannelLibraryActivity.class);
            // A nonzero libId names the library through AppInfoUtil.getLibName, falling back to
            // the page's channel name when that is empty. A libId of zero uses the adapter's own
            // library id and channel name.
            if (data.libId != 0) {
                String libName = AppInfoUtil.getLibName(data.libId);
                if (TextUtils.isEmpty(libName)) {
                    libName = mChannelName;
                }

                intent.putExtra("name", libName);
                intent.putExtra("type_id", data.libId);
            } else {
                intent.putExtra("name", mChannelName);
                intent.putExtra("type_id", mLibId);
            }
            // splitItem is passed as it is, and it may be null.
            intent.putExtra("split_item", splitItem);
            mContext.startActivity(intent);
        } else if ("webView".equals(jumpType)) {// webview
            // Blank URLs are ignored for both webView and browser jumps.
            if (linkUrl != null && !linkUrl.trim().isEmpty()) {
                WebActivity.startWebActivity(mContext, linkUrl);
            }
        } else if ("browser".equals(jumpType)) {// browser
            if (linkUrl != null && !linkUrl.trim().isEmpty()) {
                // ACTION_VIEW hands the URL to whichever app the system resolves for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                mContext.startActivity(intent);
            }
        } else if ("otherapp".equals(jumpType)) {// 打开其他app
            // Tries to open playUrl in another app. Any exception, such as no app handling it or a
            // null playUrl, falls back to opening webUrl in the in-app browser when webUrl is set.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playUrl));
                mContext.startActivity(intent);
            } catch (Exception e) {
                if (!TextUtils.isEmpty(linkUrl)) {
                    WebActivity.startWebActivity(mContext, linkUrl);
                }
            }
        } else if (!"undefined".equals(jumpType)) {
            // Catch-all for unrecognised jump types: opens an error page under CUrl.BASE_URL with
            // code 10021 and the app and OS versions in the query.
            WebActivity.startWebActivity(mContext, CUrl.BASE_URL + "/mobile/playerror?code=10021&appVersion="
                    + AppInfoUtil.getVersionName() + "&osVersion=" + AppInfoUtil.getOsVersion());
        }
    }

    @Override
    public int getCount() {
        // The count is null-safe, while getItem and getItemViewType assume a non-null list and a
        // position below this count.
        return mChannelDataList != null ? mChannelDataList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mChannelDataList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow rows across setChannelList.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null row passes a null type string, which getChannelType maps to notype.
        ChannelDetailEntity.ChannelData data = mChannelDataList.get(position);
        return ChannelType.getChannelType(data == null ? null : data.type).ordinal();
    }

    @Override
    public int getViewTypeCount() {

        // One view type per constant, so the ListView recycles views only between rows of the same
        // constant. This count must stay above every ordinal that getItemViewType returns.
        return ChannelType.values().length;
    }

    // Cached lookups for one of the two landscape slots. fillNormalLandScape stores an array of
    // two of these as the row's tag.
    static class NormalLandScapeHolder {
        View view;
        ImageView videoImage;
        ImageView iconImage;
        TextView tagTv;
        TextView title;
        TextView desc;
    }

    // Tag of a large landscape row, used by both the with-description and no-description variants.
    static class LargeLandscapeHolder {
        ImageView videoImage;
        ImageView iconImage;
        TextView tagTv;
        TextView title;
        TextView desc;
    }

    // videoDesc is the frame beside the thumbnail, and fillLive gives it the thumbnail's height.
    static class LiveHolder {
        ImageView videoImage;
        View videoDesc;
        TextView title;
        TextView desc;
    }

    // Both cards of a portrait row; divider is the gap between them, sized to the side padding.
    static class PortraitHolder {
        View divider;
        View leftView;
        ImageView leftVideoImage;
        ImageView leftIconImage;
        TextView leftTag;
        LinearLayout leftInfo;
        TextView leftTitle;
        TextView leftDesc;

        View rightView;
        ImageView rightVideoImage;
        ImageView rightIconImage;
        TextView rightTag;
        LinearLayout rightInfo;
        TextView rightTitle;
        TextView rightDesc;
    }

    // info is the text block next to the rank image and is sized from that image; upCount shows
    // the trend arrow.
    static class RankHolder {
        ImageView videoImage;
        ImageView rankImage;
        TextView title;
        TextView subtitle;
        TextView tag;
        TextView playCount;
        ImageView upCount;
        View info;
    }

    // Constant names are the lowercased row type strings, and their ordinals double as ListView
    // view types. Adding a constant therefore also raises getViewTypeCount.
    public enum ChannelType {
        largelandscape,// 大横图
        largelandscapenodesc,// 大横图(没有文案)
        normallandscape, // 中横图(可传列表)
        normallandscapenodesc, // 中横图(没有文案)
        live, // live
        banner, // banner
        movieportrait, // 电影竖图(可传列表)
        tvportrait, // 电视剧竖图(可传列表)
        largeportrait, // largeportrait
        subjecthead, // subjecthead(不可传列表)
        title, // title, 不可传列表
        ranklist,// 周排行
        splitlabel, // 分类标签布局(可传列表)
        normalavatortext, // 大图标带文字布局(可传列表)
        roundavatortext, // 圆形小图标带文字布局(可传列表)
        recommendapp,// 推荐
        aceseason, // aceseason（选秀）
        notype,
        textrolllink,// 运营位跳转栏
        textmorelink,// 运营文字位栏
        searchrank,
        searchtitle;

        /**
         * Lowercases with the default locale, then calls valueOf. A null string throws
         * NullPointerException and a name with no constant throws IllegalArgumentException; both
         * end as notype. Example: "MoviePortrait" becomes movieportrait.
         */
        public static ChannelType getChannelType(final String channelType) {
            ChannelType type;
            try {
                type = ChannelType.valueOf(channelType.toLowerCase(Locale.getDefault()));
            } catch (Exception e) {
                type = ChannelType.notype;
            }

            return type;
        }
    }

    private static final int DELTA = 10;

    // Sends a broadcast carrying channelId; the channel switch is left to whatever receiver
    // listens for this action.
    private void jumpChannel(int channelID) {
        Intent intent = new Intent("com.rallerel.imgo.fragment.action.JUMP_CHANNEL");
        intent.putExtra("channelId", channelID);
        mContext.sendBroadcast(intent);
    }

    // Picks the VS code from the source type: VS2 for TYPE_SPECIAL and VS1 for TYPE_CHANNEL, each
    // with the channel id. Any other type gets VS4 with a fixed "2".
    private UmengEventData getUmengVVSourceEventData() {
        UmengEventData data;
        switch (mSourceType) {
            case TYPE_SPECIAL:
                data = new UmengEventData("VS2", String.valueOf(mChannelId));
                break;
            case TYPE_CHANNEL:
                data = new UmengEventData("VS1", String.valueOf(mChannelId));
                break;
            default:
                data = new UmengEventData("VS4", "2");
                break;
        }

        return data;
    }

    // Same mapping with PS codes. The result is the second event-data argument given to
    // VideoPlayerActivity.play.
    private UmengEventData getUmengPVSourceEventData() {
        UmengEventData data;
        switch (mSourceType) {
            case TYPE_SPECIAL:
                data = new UmengEventData("PS2", String.valueOf(mChannelId));
                break;
            case TYPE_CHANNEL:
                data = new UmengEventData("PS1", String.valueOf(mChannelId));
                break;
            default:
                data = new UmengEventData("PS4", String.valueOf(2));
                break;
        }
        return data;
    }
}
