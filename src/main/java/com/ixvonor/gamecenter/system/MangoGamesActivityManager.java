/*
 * Static navigation helpers that build Intents for the app's screens and start them. Ids travel as
 * string extras under fixed keys. The route methods turn an entity's numeric type into one of
 * these openers, and unknown types do nothing. Explicit screen starts go through
 * startActivityCore, which picks startActivityForResult or FLAG_ACTIVITY_NEW_TASK by context kind.
 * Web pages open as an ACTION_VIEW intent whose URI carries the imgotv webview prefix. Most start
 * failures are printed and swallowed rather than thrown.
 */
package com.ixvonor.gamecenter.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixvonor.gamecenter.global.entity.ImgoADEntity;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.personal.SectionEntity;
import com.ixvonor.gamecenter.ui.detail.activity.GameDetailActivity;
import com.ixvonor.gamecenter.ui.detail.activity.VideoPlayActivityEnhance;
import com.ixvonor.gamecenter.ui.gift.activity.GiftCenterActivity;
import com.ixvonor.gamecenter.ui.gift.activity.GiftDetailActivity;
import com.ixvonor.gamecenter.ui.personal.activity.MineGamesActivity;
import com.ixvonor.gamecenter.ui.personal.activity.UserSettingActivity;
import com.ixvonor.gamecenter.ui.rank.activity.GamesSpreadActivity;
import com.ixvonor.gamecenter.ui.search.activity.MangoGamesSearchActivity;
import com.ixvonor.gamecenter.ui.star.activity.StarIntroActivity;
import com.ixvonor.gamecenter.ui.star.activity.StarSpreadActivity;
import com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity;

public final class MangoGamesActivityManager {

    /**
     * Prefix for web pages; the page address is appended as is after "url=", without encoding.
     */
    private static final String IMGO_WEB_SCHEME = "imgotv://webview?url=";
    private static final String DEFAULT_URL = "https://app.streamhub.example/feedback/zh-CHS/index.html";
    /**
     * Prefix plus default page, joined once when the class loads; openFeedback parses it.
     */
    private static final String URI_4_FEEDBACK = IMGO_WEB_SCHEME + DEFAULT_URL;
    private static final String INTENT_STRING_URL = "url";

    public static final int REQUEST_CODE_GIFT_DETAIL = 13;

    public static void showAllRankGamesActivity(Context context, String rankId, String rankTitle) {
        Intent intent = new Intent(context, GamesSpreadActivity.class);
        intent.putExtra("key_rank_id", rankId);
        intent.putExtra("key_rank_name", rankTitle);
        startActivityCore(context, intent);
    }

    public static void showAllStarActivity(Context context, String typeId, String typeName) {
        Intent intent = new Intent(context, StarSpreadActivity.class);
        intent.putExtra("key_type_id", typeId);
        intent.putExtra("key_type_name", typeName);
        startActivityCore(context, intent);
    }

    public static void openGiftListActivity(Context context) {
        Intent intent = new Intent(context, GiftCenterActivity.class);
        startActivityCore(context, intent);
    }

    @Deprecated
    public static void openVideoPlayActivity(Context context, String videoId) {
        Intent intent = new Intent(context, VideoPlayActivityEnhance.class);
        intent.putExtra("key_video_id", videoId);
        startActivityCore(context, intent);
    }

    @Deprecated
    public static void openVideoPlayWithFinish(Context context, String videoId) {
        openVideoPlayActivity(context, videoId);
        try {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void adRoute(Context context, ImgoADEntity entity) {
        if (null == entity || null == context) {
            return;
        }

        switch (entity.getType()) {
            case 1:
                openGameDetailActivity(context, entity.getTarget());
                break;
            case 3:
                openMangoTvWebActivity(context, entity.getTarget());
                break;
            case 4:
                openStarIntroActivity(context, entity.getTarget());
                break;
            case 5:
                openGiftDetailActivity(context, entity.getTarget());
                break;
            default:
        }
    }

    /**
     * When adContainer is false the ad-container extra is left out entirely rather than put as
     * false.
     */
    public static void openGameDetailActivity(Context context, String gameId, boolean adContainer) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("key_game_id", gameId);
        //添加以广告跳转的标识
        if (adContainer) {
            intent.putExtra("key_as_ad_container", true);
        }
        startActivityCore(context, intent);
    }

    public static void openGameDetailActivity(Context context, String gameId) {
        openGameDetailActivity(context, gameId, false);
    }

    /**
     * The new screen is started before finish() so the caller is still alive to launch it.
     */
    public static void openGameDetailWithFinish(Context context, String gameId) {
        openGameDetailActivity(context, gameId);
        try {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only entities of type 2 act, and they open getAppUrl() as a web page; other types return
     * without doing anything.
     */
    public static void miniGamePlayNow(Context context, ImgoGameEntity entity) {
        if (entity == null || context == null) {
            return;
        }
        final int type = entity.getType();
        switch (type) {
            case 2:
                final String url = entity.getAppUrl();
                openMangoTvWebActivity(context, url);
                break;
        }
    }

    /**
     * Null input is ignored. Type 1 opens game detail, 2 short video clips and 3 a web page, all
     * using getTarget().
     */
    public static void openPersonalSection(Context context, SectionEntity entity) {
        if (entity == null || context == null) {
            return;
        }
        switch (entity.getType()) {
            case 1:
                openGameDetailActivity(context, entity.getTarget());
                break;
            case 2:
                openVideoClips(context, entity.getTarget());
                break;
            case 3:
                openMangoTvWebActivity(context, entity.getTarget());
                break;
            default:
                break;
        }
    }

    public static void openMangoTvWebActivity(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith(IMGO_WEB_SCHEME)) {
                url = IMGO_WEB_SCHEME + url;
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivityCore(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openGiftDetailActivity(Context context, String giftId) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("key_gift_id", giftId);
        startActivityCore(context, intent);
    }

    /**
     * The component is built from fragment.getContext(). The result is delivered to the fragment's
     * onActivityResult with requestCode.
     */
    public static void openGiftDetailActivityForResult(Fragment fragment, String giftId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), GiftDetailActivity.class);
        intent.putExtra("key_gift_id", giftId);
        startActivityForResultCore(fragment, intent, requestCode);
    }

    public static void openStarIntroActivity(Context context, String starId) {
        Intent intent = new Intent(context, StarIntroActivity.class);
        intent.putExtra("key_star_id", starId);
        startActivityCore(context, intent);
    }

    public static void showAllMineGamesActivity(Context context) {
        Intent intent = new Intent(context, MineGamesActivity.class);
        startActivityCore(context, intent);
    }

    public static void openSearchActivity(Context context) {
        Intent intent = new Intent(context, MangoGamesSearchActivity.class);
        startActivityCore(context, intent);
    }

    public static void openSetting(Context context) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        startActivityCore(context, intent);
    }

    /**
     * 打开短视频
     *
     * @param videoId 视频id
     */
    public static void openVideoClips(Context context, String videoId) {
        // Delegates to the clips screen's own static opener, so this path does not go through
        // startActivityCore.
        MGGVideoClipsActivity.openVideoClips(context, videoId);
    }

    public static void openVideoClips(Context context, String videoId, String shareUrl) {
        MGGVideoClipsActivity.openVideoClips(context, videoId, shareUrl);
    }

    /**
     * 打开短视频，并关闭之前的界面
     *
     * @param videoId 视频id
     */
    public static void openVideoClipsWithFinish(Context context, String videoId) {
        // Same pattern as the other WithFinish methods: open first, then finish the caller if it
        // is an Activity.
        openVideoClips(context, videoId);
        try {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts through context.startActivity directly instead of startActivityCore, so no
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts. The page address is sent both
     * inside the URI and as the "url" extra.
     */
    public static void openFeedback(Context context) {
        try {
            Uri uri = Uri.parse(URI_4_FEEDBACK);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(INTENT_STRING_URL, DEFAULT_URL);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed pages routed through openMangoTvWebActivity, which adds the webview prefix.
     */
    public static void openProtectWay(Context context) {
        openMangoTvWebActivity(context, "https://app.mediasite.example/protocol/zh-CHS/protect-measures.html");
    }

    public static void openProtectHelp(Context context) {
        openMangoTvWebActivity(context, "https://app.mediasite.example/protocol/zh-CHS/protect-guide.html");
    }

    public static void openIssue(Context context) {
        openMangoTvWebActivity(context, "https://app.mediasite.example/feedback/zh-CHS/index.html");
    }

    /**
     * An Activity starts through startActivityForResult with code 0. Since 0 is not negative, that
     * activity's onActivityResult is called with requestCode 0 on return. Any other Context needs
     * FLAG_ACTIVITY_NEW_TASK, because Android rejects starts from outside an Activity without it.
     * Exceptions are printed, not thrown.
     */
    private static void startActivityCore(Context context, Intent intent) {
        try {
            if (context instanceof Activity) {
                startActivityForResultCore((Activity) context, intent, 0);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startActivityForResultCore(Activity context, Intent intent,
                                                   int requestCode) {
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment overload: routing through the fragment makes its onActivityResult receive the
     * result.
     */
    private static void startActivityForResultCore(Fragment context, Intent intent,
                                                   int requestCode) {
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
