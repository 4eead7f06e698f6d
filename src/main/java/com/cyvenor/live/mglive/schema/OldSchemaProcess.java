/*
 * Maps legacy schemas to their screens by string prefix. The prefixes are tested in a fixed order
 * and the first match wins, so play-like prefixes listed earlier shadow later ones. http and https
 * URLs, and schemas carrying a url query parameter, open the web view through
 * RebuildRquestManager, which may swap the host. As a chain link it runs with isLaunch false, so
 * unmatched strings return false and fall through to DefaultSchemaProcess. Matched branches return
 * true even when a needed parameter is missing and nothing opens.
 */
package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.mglive.webview.SchemaConstants;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.user.UserInfoManager;

/**
 * Schema 旧地址映射
 */
class OldSchemaProcess extends AbstractSchemaProcess {

    public OldSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String schemaValue) {
        // With isLaunch false, an unknown schema is declined rather than opening the main screen.
        return jumpToActivity(schemaValue, false);
    }

    /**
     * 跳转
     *
     * @param url 地址
     * @param isLaunch 为 true 时未匹配的地址跳转到主页
     * @return
     */
    private boolean jumpToActivity(String url, boolean isLaunch) {
        Logger.d(TAG, url);
        // Prefix tests also accept longer paths, such as extra characters after "home".
        if (url.startsWith("mglive://mglive/upload")) {
            // 跳转到录屏页面
            navigateRecordVideo(url);
        } else if (url.startsWith("mglive://mglive/feeddetail")) {
            //跳转到动态详情页
            navigateDynamicDetail(url);
        } else if (url.startsWith("mglive://mglive/home")) {
            //跳转到主页
            navigateMainActivity();
        } else if (url.startsWith("mglive://mglive/coupon")) {
            // 达人提现跳转页
            navigateUserCard();
        } else if (url.startsWith("mglive://mglive/pay") || url.startsWith("imgotv://coinpay")) {
            //支付页面
            navigatePay();
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Plain web URLs are opened directly; RebuildRquestManager rewrites the host, and the
            // title comes from the URL's own title parameter.
            navigateWebView(url);
        } else if (url.startsWith("mglive://mglive/recommend")) {
            // 各个板块推荐页
            navigateRecommend(url);
        } else if (url.startsWith("mglive://mglive/plive")) {
            // 跳转直播页
            navigateStarLive(url);
        } else if (url.startsWith(SchemaConstants.MGLIVE_URL_STAR_PLAY)) {
            //跳转直播
            navigateStarPlay(url);
        } else if (url.startsWith("mglive://mglive/play")) {
            //跳转点播
            navigateStarPlay(url);
        } else if (url.startsWith("mglive://mglive/webview")) {
            //跳转网页h5
            navigateWeb(url);
        } else if (url.startsWith("mglive://mglive/mytask")) {
            //任务中心
            navigateWeb(url);
        } else if (url.startsWith("mglive://mglive/identify")) {
            // 达人任务中心
            navigateIdentity(url);
        } else if (url.startsWith("mglive://mglive/task")) {
            // mglive://mglive/task?url=...
            try {
                // The target page is the url query parameter. When it is empty nothing opens, but
                // the schema still counts as handled.
                Uri uri = Uri.parse(url);
                String newUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(newUrl)) {
                    navigateWebView(newUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("mglive://mglive/redirect")) {
            //跳转网页h5
            try {
                // Same handling as the task branch above.
                Uri parse = Uri.parse(url);
                String urlStr = parse.getQueryParameter("url");
                if (!TextUtils.isEmpty(urlStr)) {
                    navigateWebView(urlStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isLaunch) {
                navigateMainActivity();
            } else {
                return false;
            }
        }
        return true;
    }

    private void navigateMainActivity() {
        RouterNavigation.navigateMainActivity(1);
    }

    private void navigateDynamicDetail(String url) {
        try {
            Uri parse = Uri.parse(url);
            String fid = parse.getQueryParameter("fid");
            // fid is passed on as read and may be null when absent.
            RouterNavigation.navigationDynamicDetailsActivity(fid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateArtistpace(String url) {
        try {
            Uri parse = Uri.parse(url);
            String uid = parse.getQueryParameter("uid");
            String fid = parse.getQueryParameter("fid");
            RouterNavigation.navigationDetailActivity(uid, fid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void navigateRecommend(String url) {
        // The recommend page receives only the truncated title.
        RouterNavigation.navigationRecommendActivity(getUrlTitle(url));
    }

    private void navigateStarLive(String url) {
        try {
            Uri parse = Uri.parse(url);
            String auid = parse.getQueryParameter("auid");
            // auid is passed on as read and may be null.
            RouterNavigation.navigationPlayActivity(auid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 明星点播
     *
     * @param url schema地址
     */
    private void navigateStarPlay(String url) {
        try {
            // Receives the whole schema string rather than individual parameters.
            RouterNavigation.navigationPlayActivityForUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void navigateWeb(String url) {
        try {
            Uri parse = Uri.parse(url);
            String webUrl = parse.getQueryParameter("url");
            if (!TextUtils.isEmpty(webUrl)) {
                navigateWebView(webUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开Web页做实名认证
     *
     * @param url
     */
    private void navigateIdentity(String url) {
        // Users who are not logged in are sent to the login screen instead.
        if (!UserInfoManager.getInstance().isLogin()) {
            RouterNavigation.navigationLoginActivity();
        } else {
            String mLivePracticerStatus = UserInfoManager.getInstance().getPracticerstatus();
            // A null status opens nothing.
            if (mLivePracticerStatus == null) {
                return;
            }
            // withTask is forwarded as read and may be null.
            String isWithTask = Uri.parse(url).getQueryParameter("withTask");
            // Status values not listed below open nothing.
            switch (mLivePracticerStatus) {
                case "0":
                case "6":
                case "3":
                    RouterNavigation.navigateTraineeAuthActivityForResult(true, isWithTask, mLivePracticerStatus, 0);
                    break;
                case "1":
                    RouterNavigation.navigateTraineeAuthCheckingActivity();
                    break;
                case "4":
                case "2":
                    RouterNavigation.navigateMissionActivity(mLivePracticerStatus);
                    break;
            }
        }
    }

    /**
     * 打开 H5 页面，地址经请求重定向管理器转换
     * @param url
     */
    private void navigateWebView(String url) {
        // The title is read from the original URL, not from the rewritten one.
        RouterNavigation.navigationWebActivity(RebuildRquestManager.getInstance().checkWebViewHttp(url), getUrlTitle(url));
    }

    /**
     * Nullable because getQueryParameter yields null when there is no title.
     */
    @Nullable
    private String getUrlTitle(String url) {
        String title = "";
        try {
            Uri parse = Uri.parse(url);
            title = parse.getQueryParameter("title");
            // Titles longer than 15 characters are cut to their first 15. For example, a
            // 20-character title keeps characters 0 to 14.
            if (!TextUtils.isEmpty(title) && title.length() > 15) {
                title = title.substring(0, 15);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure yields an empty title.
            title = "";
        }
        return title;
    }

    /**
     * * 跳转到录屏页面
     * <ul>
     * <li>mglive://mglive/upload?cid=1&aid=111&title=hello（返回到首页时，传递视频需要的所有参数) :</li>
     * </ul>
     * <blockquote>
     * cid:视频频道id<br>
     * aid:活动id<br>
     * title:视频名称<br>
     * </blockquote>
     *
     * @param url
     */
    private void navigateRecordVideo(String url) {
        String cid;
        String aid;
        String title;
        try {
            Uri parse = Uri.parse(url);
            cid = parse.getQueryParameter("cid");
            aid = parse.getQueryParameter("aid");
            title = parse.getQueryParameter("title");
            // Same 15-character cap as getUrlTitle.
            if (!TextUtils.isEmpty(title) && title.length() > 15) {
                title = title.substring(0, 15);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The "0" and "" fallbacks apply only when parsing throws.
            cid = "0";
            aid = "0";
            title = "";
        }
        // Absent parameters reach the recorder as null, not "0".
        RouterNavigation.navigateRecordMainActivity(cid, aid, title, 1, 0);
    }


    /**
     * 跳转提现页
     */
    private void navigateUserCard() {
        RouterNavigation.navigateUserCardActivity();
    }

    private void navigatePay() {
        RouterNavigation.navigationPay();
    }
}
