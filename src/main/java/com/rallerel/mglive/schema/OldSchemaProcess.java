/*
 * Handles older link formats by raw prefix matching on the whole string rather than on the
 * getSchema key, and sits just before DefaultSchemaProcess in newInstance. jumpToActivity picks
 * the first matching prefix and calls a private helper that reads query values and opens a screen.
 * Helpers catch their own parsing errors. A matched prefix returns true even when the helper opens
 * nothing, while an unmatched string returns false because handler passes link as false.
 */
package com.rallerel.mglive.schema;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.UserInfoManager;

class OldSchemaProcess extends AbstractSchemaProcess {

    public OldSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        return jumpToActivity(uri, false);
    }

    private boolean jumpToActivity(String linkString, boolean link) {
        boolean result = true;
        Logger.d(TAG, linkString);
        // Prefixes are tested top to bottom and the first match wins. startsWith needs a non-null
        // string, which process guarantees by rejecting null and empty input first.
        if (linkString.startsWith("mglive://mglive/upload")) { //发布视频

            navigateRecordVideo(linkString);

        } else if (linkString.startsWith("mglive://mglive/feeddetail")) { //跳转到feed动态

            navigateDynamicDetail(linkString);

        } else if (linkString.startsWith("mglive://mglive/home")) { //跳转首页

            navigateMainActivity();

        } else if (linkString.startsWith("mglive://mglive/coupon")) { //跳转钱包

            navigateUserCard();

        } else if (linkString.startsWith("mglive://mglive/pay") || linkString.startsWith("imgotv://coinpay")) {

            //跳转充值
            navigatePay();

        } else if (linkString.startsWith("http://") || linkString.startsWith("https://")) {
            // Any http or https address opens in the in-app web view, titled from its own title
            // parameter.
            navigateWebView(linkString);

        } else if (linkString.startsWith("mglive://mglive/recommend")) { //跳转推荐列表-主页

            navigateRecommend(linkString);

        } else if (linkString.startsWith("mglive://mglive/plive")) { //跳转到明星直播间

            navigateStarLive(linkString);

        } else if (linkString.startsWith("mglive://mglive/play") || linkString.startsWith("imgotv://livePlayer")) { //跳转到直播间

            navigateStarPlay(linkString);

        } else if (linkString.startsWith("mglive://mglive/webview")) { //跳转到webview

            navigateWeb(linkString);

        } else if (linkString.startsWith("mglive://mglive/mytask")) { //跳转任务首页

            // mytask shares the webview helper, so both open the address found in their url
            // parameter.
            navigateWeb(linkString);

        } else if (linkString.startsWith("mglive://mglive/identify")) { //实习首页

            navigateIdentity(linkString);

        } else if (linkString.startsWith("mglive://mglive/task")) {
            try {
                // task and redirect open their url parameter the same way. An absent url opens
                // nothing yet still counts as handled.
                String url = Uri.parse(linkString).getQueryParameter("url");

                if (!TextUtils.isEmpty(url)) {
                    navigateWebView(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (linkString.startsWith("mglive://mglive/redirect")) {
            try {
                String url = Uri.parse(linkString).getQueryParameter("url");

                if (!TextUtils.isEmpty(url)) {
                    navigateWebView(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // handler always passes false, so from the chain this branch only returns false.
            if (link) navigateMainActivity();// 跳首页
            else result = false;
        }
        return result;
    }

    private void navigateMainActivity() {
        RouterNavigation.navigateMainActivity(1);
    }

    private void navigateDynamicDetail(String linkString) {
        try {
            RouterNavigation.navigationDynamicDetailsActivity(Uri.parse(linkString).getQueryParameter("fid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateArtistpace(String linkString) {
        try {
            RouterNavigation.navigationDetailActivity(Uri.parse(linkString).getQueryParameter("uid"), Uri.parse(linkString).getQueryParameter("fid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateRecommend(String linkString) {
        RouterNavigation.navigationRecommendActivity(getUrlTitle(linkString));
    }

    private void navigateStarLive(String linkString) {
        try {
            RouterNavigation.navigationPlayActivity(Uri.parse(linkString).getQueryParameter("auid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateStarPlay(String linkString) {
        try {
            RouterNavigation.navigationPlayActivityForUrl(linkString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateWeb(String linkString) {
        try {
            String url = Uri.parse(linkString).getQueryParameter("url");

            if (!TextUtils.isEmpty(url)) {
                navigateWebView(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateIdentity(String linkString) {
        // Logged-out users go to login. Otherwise the stored status picks the screen: 0, 3 and 6
        // open authentication with withTask, 1 opens the checking screen, and 2 and 4 open the
        // mission screen. A null or any other status opens nothing.
        if (!UserInfoManager.getInstance().isLogin()) {
            RouterNavigation.navigationLoginActivity();
        } else {

            String practicerstatus = UserInfoManager.getInstance().getPracticerstatus();

            if (practicerstatus != null) {
                String withTask = Uri.parse(linkString).getQueryParameter("withTask");

                switch (practicerstatus) {
                    case "0":
                    case "6":
                    case "3":
                        RouterNavigation.navigateTraineeAuthActivityForResult(true, withTask, practicerstatus, 0);
                        break;
                    // 实习信息--审核中
                    case "1":
                        RouterNavigation.navigateTraineeAuthCheckingActivity();
                        break;
                    // 实习信息--审核通过
                    case "4":
                    case "2":
                        RouterNavigation.navigateMissionActivity(practicerstatus);
                        break;
                }
            }
        }
    }

    private void navigateWebView(String url) {
        // Rewrites the address through checkWebViewHttp and titles the page from the address's own
        // title parameter.
        RouterNavigation.navigationWebActivity(RebuildRquestManager.getInstance().checkWebViewHttp(url), getUrlTitle(url));
    }

    @Nullable
    private String getUrlTitle(String linkString) {
        // Returns the title parameter cut to 15 characters, so a 20-character title keeps its
        // first 15. It returns null when the parameter is absent and keeps the empty default only
        // if parsing throws.
        String title = "";
        try {
            title = Uri.parse(linkString).getQueryParameter("title");

            if (!TextUtils.isEmpty(title) && title.length() > 15)
                title = title.substring(0, 15);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    private void navigateRecordVideo(String linkString) {
        // cid and aid default to "0" when absent. The title is truncated as in getUrlTitle and may
        // be null.
        String cid = "0", aid = "0";
        String title = "";
        try {
            String queryCid = Uri.parse(linkString).getQueryParameter("cid");
            String queryAid = Uri.parse(linkString).getQueryParameter("aid");
            if (queryCid != null) cid = queryCid;
            if (queryAid != null) aid = queryAid;
            title = Uri.parse(linkString).getQueryParameter("title");
            if (!TextUtils.isEmpty(title) && title.length() > 15)
                title = title.substring(0, 15);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RouterNavigation.navigateRecordMainActivity(cid, aid, title, 1, 0);
    }

    private void navigateUserCard() {
        RouterNavigation.navigateUserCardActivity();
    }

    private void navigatePay() {
        RouterNavigation.navigationPay();
    }

}
