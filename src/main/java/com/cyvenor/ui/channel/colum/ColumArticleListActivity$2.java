/*
 * Recycler adapter for the column's article list. Every row is inflated from the same layout
 * whatever its position and is filled by bindArticleItem, which sets the title, picture, date and
 * praise count and wires three click targets. A praise click calls the activity's praise or
 * cancelPraise, a share click opens the share sheet, and a row click opens the article page. Each
 * click sets a position on the activity's shared mEventClickData before reporting it through
 * mClickEvent, so setPos must come before reportDataNormal.
 */
package com.cyvenor.ui.channel.colum;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class ColumArticleListActivity$2 extends CommonRecyclerAdapter {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$2(final ColumArticleListActivity this$0, final List list, final LayoutInflater inflater) {
        super(list, inflater);
        this.this$0 = this$0;
    }

    @Override
    public void setUI(final CommonViewHolder commonViewHolder, final int n, final Object o, @NonNull final List list) {
        // Every list item is cast to ListBean here, so any other item type would fail with a cast
        // error.
        this.bindArticleItem(commonViewHolder, n, (ColumArticleListEntity.DataBean.ListBean)o, list);
    }

    @Override
    public int obtainLayoutResourceID(final int n) {
        return R.layout.item_template_colum_list;
    }

    /**
     * Binds one row; when the title is empty its view is hidden rather than left blank, so a row
     * without a title gives up that space.
     */
    public void bindArticleItem(final CommonViewHolder commonViewHolder, final int n, final ColumArticleListEntity.DataBean.ListBean listBean, @NonNull final List<Object> list) {
        if (TextUtils.isEmpty((CharSequence)listBean.title)) {
            commonViewHolder.setVisibility(R.id.tvName, View.GONE);
        }
        else {
            commonViewHolder.setVisibility(R.id.tvName, View.VISIBLE);
            commonViewHolder.setText(R.id.tvName, listBean.title);
        }
        final View picView = commonViewHolder.getView(R.id.ivPic);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)picView.getLayoutParams();
        // The picture is as wide as the screen minus a 20dp margin, converted to pixels.
        final int screenWidth = ScreenUtil.getScreenWidth(this.this$0) - ScreenUtil.dip2px(this.this$0, 20.0f);
        // The default height keeps a 750:440 ratio; for a 1000px width that is 1000*440/750 = 586
        // after integer division.
        int n2 = screenWidth * 440 / 750;
        String image = listBean.image;
        // The sized image replaces the plain one only when it has a URL and both dimensions are
        // positive, which also rules out dividing by zero below. Example: a 1000px width with a
        // 600x400 image gives 1000*400/600 = 666.
        if (listBean.images != null && !TextUtils.isEmpty((CharSequence)listBean.images.url) && listBean.images.width > 0 && listBean.images.height > 0) {
            n2 = screenWidth * listBean.images.height / listBean.images.width;
            image = listBean.images.url;
        }
        // Both width and height are set on every bind, so a recycled row never keeps the size of
        // the item it showed before.
        layoutParams.width = screenWidth;
        layoutParams.height = n2;
        commonViewHolder.setImageByUrl(this.this$0, R.id.ivPic, image, com.cyvenor.live.R.drawable.shape_placeholder);
        commonViewHolder.setText(R.id.tvTime, listBean.date);
        // A missing praise count is shown as an empty string, so a recycled row does not keep its
        // old count.
        commonViewHolder.setText(R.id.tvPraiseNum, TextUtils.isEmpty((CharSequence)listBean.praiseNum) ? "" : listBean.praiseNum);
        // The praise colour and icon both follow mIsPraised, which the list callback fills from
        // the activity's isPraised before the rows are added.
        commonViewHolder.setTextColor(R.id.tvPraiseNum, listBean.mIsPraised ? this.this$0.getResources().getColor(com.cyvenor.live.R.color.color_FF4500) : this.this$0.getResources().getColor(com.cyvenor.live.R.color.color_888888));
        commonViewHolder.setImageResource(R.id.ivPraise, listBean.mIsPraised ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        commonViewHolder.setOnClickListener(R.id.llPraise, (View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A logged-out user is sent to the login screen and the click is still reported,
                // but no praise request is made.
                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin();
                    ColumArticleListActivity$2.this.this$0.mEventClickData.setPos("6");
                    ColumArticleListActivity$2.this.this$0.mClickEvent.reportDataNormal(ColumArticleListActivity$2.this.this$0.mEventClickData);
                }
                else {
                    // The cached mIsPraised decides between cancelling and adding a praise; the
                    // view holder is passed to the activity along with the item.
                    if (listBean.mIsPraised) {
                        ColumArticleListActivity$2.this.this$0.cancelPraise(listBean, commonViewHolder);
                        ColumArticleListActivity$2.this.this$0.mEventClickData.setPos("7");
                    }
                    else {
                        ColumArticleListActivity$2.this.this$0.praise(listBean, commonViewHolder);
                        ColumArticleListActivity$2.this.this$0.mEventClickData.setPos("6");
                    }
                    ColumArticleListActivity$2.this.this$0.mClickEvent.reportDataNormal(ColumArticleListActivity$2.this.this$0.mEventClickData);
                }
            }
        });
        commonViewHolder.setOnClickListener(R.id.ivShare, (View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ColumArticleListActivity$2.this.this$0.channelLogHelper != null) {}
                ColumArticleListActivity$2.this.this$0.mEventClickData.setPos("20");
                ColumArticleListActivity$2.this.this$0.mClickEvent.reportDataNormal(ColumArticleListActivity$2.this.this$0.mEventClickData);
                // The share data is read from the item's shareInfo, so that field must be non-null
                // when the share icon is clicked.
                final ShareInfo info = new ShareInfo(listBean.shareInfo.img, listBean.shareInfo.title, listBean.shareInfo.url, listBean.shareInfo.desc);
                info.setNeedReportShareSuccess(true).setValue("9").setTypeList(new int[] { 0, 1, 2, 3, 4 });
                MGShare.goShare(ColumArticleListActivity$2.this.this$0, info, 0, null);
            }
        });
        commonViewHolder.setOnClickListener(com.rallerel.player.R.id.rootView, (View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // An item with no article URL opens nothing, but the click is reported either way;
                // when a URL is present it goes through appendArticleUrl before the web page is
                // routed to.
                if (!TextUtils.isEmpty((CharSequence)listBean.articleUrl)) {
                    new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", ColumArticleListEntity.appendArticleUrl(listBean.articleUrl)).build().open(ColumArticleListActivity$2.this.this$0);
                }
                ColumArticleListActivity$2.this.this$0.mEventClickData.setPos("1");
                ColumArticleListActivity$2.this.this$0.mClickEvent.reportDataNormal(ColumArticleListActivity$2.this.this$0.mEventClickData);
            }
        });
    }
}
