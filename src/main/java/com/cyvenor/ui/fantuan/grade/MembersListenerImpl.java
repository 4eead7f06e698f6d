/*
 * Routes clicks from the members list to navigation, click reports and paging. Each public
 * callback carries WithTryCatchRuntime and only forwards to a private handler, where the logic
 * lives. Clicks on empty manager or star slots, and on member items in follow-guide mode, go to
 * the fragment's handlePlusClick. Rule clicks open a rule web page and send a report. Member and
 * contribution items report the jump and open the user homepage. Throughout, type 1 means
 * managers, 2 stars and 3 contributions.
 */
package com.cyvenor.ui.fantuan.grade;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.entity.FansContributionEntity;
import com.cyvenor.ui.fantuan.entity.ManagerOrCreativeEntity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;

class MembersListenerImpl implements FantuanMembersFragment.MembersListener {
    final FantuanMembersFragment fragment;

    MembersListenerImpl(FantuanMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(FantuanMembersFragment.ClickID clickID, MemberCommonItem item) {
        handleClick(clickID, item);
    }

    /**
     * Any ClickID not listed here is ignored.
     */
    private final void handleClick(FantuanMembersFragment.ClickID clickID, MemberCommonItem item) {
        switch (clickID) {
            case ITEM_CLICK_MANAGER_NO_MEMBER:
                // 跳转邀请管理员关注粉团页
                fragment.handlePlusClick(null, 1);
                break;
            case ITEM_CLICK_CREATIVE_NO_MEMBER:
                // 跳转邀请明星关注粉团页
                fragment.handlePlusClick(null, 2);
                break;
            case CHECK_RIGHTS:
                // A null item does nothing. For an item whose type is not 1, 2 or 7, type stays 0:
                // no page opens, but the report is still sent with rule=0. For example, item type
                // 7 opens the contribution rule page and reports "&rule=3".
                int type = 0;
                if (item != null) {
                    // 跳转查看权益页
                    String params =
                            "fpn=" + ReportParamsManager.getInstance().lastCpn
                                    + "&fpid=" + ReportParamsManager.getInstance().lastCpid
                                    + "&fantuanId=" + fragment.mFantuanId;
                    if (item.getItemType() == 1) {
                        // 1管理员粉团
                        String risdeRuleUrl = "https://app.video.example/fantuan/fansrank-smallfantuan-rule.html?fantuanId=" + fragment.mFantuanId;
                        WebActivity.startWebActivity(fragment.getContext(), risdeRuleUrl);
                        type = 1;
                    } else if (item.getItemType() == 2) {
                        // 2明星
                        String rideRuleUrl = "https://app.video.example/fantuan/fansrank-creativefantuan-rule.html?fantuanId=" + fragment.mFantuanId;
                        WebActivity.startWebActivity(fragment.getContext(), rideRuleUrl);
                        type = 2;
                    } else if (item.getItemType() == 7) {
                        // 贡献榜
                        String contriRuleUrl = "https://app.video.example/fantuan/fansrank-contribution-rule.html";
                        WebActivity.startWebActivity(fragment.getContext(), contriRuleUrl);
                        // 排名规则 3
                        type = 3;
                    }
                    // The click report (event "110") is sent after the page has been opened and
                    // carries the chosen rule type.
                    EventClickData data = new EventClickData("fantuan", "110", params+"&rule="+type);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                }
                break;
            case ITEM_CLICK_PERIOD_LIST:
                // 切换期数
                fragment.handlePeriodListClick();
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(ManagerOrCreativeEntity.ItemBean bean, int type) {
        handleItemClick(bean, type);
    }

    private final void handleItemClick(ManagerOrCreativeEntity.ItemBean bean, int type) {
        if (bean != null) {
            // showMode 0 reports the jump and then opens the member's homepage. showMode 1 guides
            // the user to follow. Any other value does nothing.
            int showMode = bean.showMode;
            switch (showMode) {
                case 0:
                    // Any type other than 1 is reported as a star (2).
                    if (1 == type) {
                        // 1管理员
                        fragment.reportJumperStarPage(bean.uuid, 1);
                    } else {
                        // 2明星
                        fragment.reportJumperStarPage(bean.uuid, 2);
                    }

                    // 查看他人主页
                    FantuanUserHomepageActivity.startHomepageDefault(fragment.getContext(), bean.uuid, bean.accountType, "");
                    break;
                case 1:
                    // 引导关注
                    fragment.handlePlusClick(bean, type);
                    break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onContributionItemClick(FansContributionEntity.ItemBean bean) {
        handleContributionClick(bean);
    }

    /**
     * A null bean is ignored. Contribution entries are reported with type 3 before the homepage
     * opens.
     */
    private final void handleContributionClick(FansContributionEntity.ItemBean bean) {
        if (bean != null) {
            fragment.reportJumperStarPage(bean.uuid, 3);

            // 查看主页
            FantuanUserHomepageActivity.startHomepageDefault(fragment.getContext(), bean.uuid, bean.accountType, "");
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore(int type) {
        handleLoadMore(type);
    }

    /**
     * Managers and stars page through loadMore with their own type. Contributions load the next
     * page of the current period without refresh, the same call LoadMoreHandler makes. Every case
     * skips when the presenter is null, and other type values are ignored.
     */
    private final void handleLoadMore(int type) {
        switch (type) {
            case 1:
                //加载下一页管理员
                if (fragment.presenter != null) {
                    fragment.presenter.loadMore(1);
                }
                break;
            case 2:
                //加载下一页明星
                if (fragment.presenter != null) {
                    fragment.presenter.loadMore(2);
                }
                break;
            case 3:
                //加载下一页贡献榜
                if (fragment.presenter != null) {
                    fragment.presenter.loadContribution(fragment.presenter.getCurrentPeriod(), false);
                }
                break;
        }
    }
}
