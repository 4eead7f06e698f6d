/*
 * Dispatches the column list adapter's click callbacks by a numeric flag. Depending on the flag,
 * it opens the article in the web page route, toggles praise through the fragment, or opens the
 * share sheet. It then reports a "columnist" click event whose position code identifies the
 * action. Each branch only sets the position code, and the shared tail does the reporting, so
 * every flag, unknown ones included, produces one click report.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.personalhomepage.adapter.UserhomepageListAdapter;
import com.cyvenor.ui.personalhomepage.entity.SpecialColumnListEntity;

class SpecialColumnFragment$4 implements UserhomepageListAdapter.OnSpecialColumnClickListener {

    final SpecialColumnFragment fragment;

    SpecialColumnFragment$4(SpecialColumnFragment arg1) {
        super();
        this.fragment = arg1;
    }

    @Override
    public void onClick(SpecialColumnListEntity.DataBean.ListBean bean, int flag, int position) {
        String pos = null;
        // Known flags are 1, 2, 3, 4 and 6; any other flag skips both the navigation and the
        // action and reaches the report with pos still null.
        switch (flag) {
            case 1: {
                pos = "1";
                // An empty result from the URL helper means there is nothing to open, so the route
                // is skipped but the click is still reported as "1".
                String url = ColumArticleListEntity.appendArticleUrl(bean.articleUrl);
                if (!TextUtils.isEmpty(url)) {
                    new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(this.fragment.mContext);
                }
                break;
            }
            case 2:
                break;
            case 3:
                // The code is chosen before handlePraiseClick flips isPraise, so it reflects the
                // state at the moment of the click: an unpraised item reports "6" and a praised
                // one reports "7". This holds even if the toggle is refused or login is shown
                // instead.
                pos = bean.isPraise ? "7" : "6";
                this.fragment.handlePraiseClick(bean, position);
                break;
            case 4: {
                pos = "20";
                // Without share data no sheet opens, but the click is still reported as "20".
                if (bean.shareInfo != null) {
                    ShareInfo shareInfo = new ShareInfo(bean.shareInfo.img, bean.shareInfo.title, bean.shareInfo.url, bean.shareInfo.desc);
                    shareInfo.setNeedReport(true).setReportFantuanPv(true);
                    // The two type lists differ only in their first and fifth entries, so region
                    // selects a different pair of share channels while the others stay the same.
                    if (AreaManager.getInstance().isAbroad()) {
                        shareInfo.setTypeList(new int[]{7, 1, 2, 3, 8, 5});
                    } else {
                        shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 5});
                    }

                    MGShare.goShare(this.fragment.getActivity(), shareInfo, 0, null);
                }

                break;
            }
            case 6: {
                pos = "23";
                break;
            }
            default: {
                break;
            }
        }

        // only flags 2 and 6 open the article here
        if (flag == 2 || flag == 6) {
            // Flag 6 already set "23", so this default applies only to flag 2, which is reported
            // as "24".
            if (pos == null) {
                pos = "24";
            }

            String url = ColumArticleListEntity.appendArticleUrl(bean.articleUrl);
            if (!TextUtils.isEmpty(url)) {
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(this.fragment.mContext);
            }
        }

        EventClickData eventClickData = new EventClickData();
        eventClickData.setPos(pos);
        eventClickData.setAct("columnist");
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }
}
