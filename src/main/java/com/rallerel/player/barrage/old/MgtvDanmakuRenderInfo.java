/*
 * Holds the render data for one barrage, which BarrageUtil stores as the danmaku's tag: content,
 * type, author, colors, praise state and times. initEntry copies a server item in and keeps a
 * reference to it, while local barrages set content and type directly. Static helpers load
 * background drawables from resources, and two instance helpers shorten author names and live
 * content for display.
 */
package com.rallerel.player.barrage.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;

public class MgtvDanmakuRenderInfo {

    public static final int TYPE_TEXT = 0;//普通弹幕
    public static final int TYPE_BORDER = 1;
    public static final int TYPE_AVATAR = 2;//用户头像类型
    public static final int TYPE_LOCAL = 3;//本地弹幕
    public static final int TYPE_LIVE = 4;//直播弹幕


    public static final int[] BG_BORDER_TYPES = {3, 4, 5};
    /**
     * BG_3 to BG_5 are parsed from ARGB hex strings once, when the class loads; DEFAULT_BG reuses
     * BG_4.
     */
    public static final int BG_3 = Color.parseColor("#50E59C08");
    public static final int BG_4 = Color.parseColor("#5014C71D");
    public static final int BG_5 = Color.parseColor("#50F51D1D");

    public static final int DEFAULT_BG = BG_4;
    public static final int BG_LOCAL = -1;
    public static final int[] BG_AVATAR_TYPE = {0, 1, 2}; //和type一一对应
    public String content;          //显示内容
    public int type = TYPE_TEXT;
    public String avatar;//头像
    public String uname;
    public int contentColor = 0xFFEEEEEE;
    public int color;               //端口数据文字颜色
    public int size;
    public Bitmap avatarBitmap;
    public int bg;
    public int praiseCount;
    public boolean isPraised;                //是否点赞
    public int time;
    public int rendererTime;
    public boolean isHot;
    public boolean isLocal;
    public MgtvDanmakusEntity.ItemInfo mItemInfo;


    public void increasePraiseCount() {
        praiseCount = praiseCount + 1;
    }

    public static Drawable getAvatar0(Context context) {
        return context.getResources().getDrawable(R.drawable.bulletscreen_anchor_bg);
    }

    public static Drawable getAvatar1(Context context) {
        return context.getResources().getDrawable(R.drawable.bulletscreen_item_bg);
    }

    public static Drawable getAvatar2(Context context) {
        return context.getResources().getDrawable(R.drawable.bulletscreen_reserved_bg);
    }

    public static Drawable getAvatar(Context mContext, @DrawableRes int res) {
        return mContext.getResources().getDrawable(res);
    }


    /**
     * time and rendererTime both take item.time cast to int, so a value outside the int range
     * wraps; getBarrage later passes rendererTime as the danmaku time.
     */
    public void initEntry(@NonNull MgtvDanmakusEntity.ItemInfo item) {
        content = item.content;
        uname = item.uname;
        type = item.type;
        avatar = item.avatar;
        praiseCount = item.v2_up_count;
        time = (int) item.time;
        rendererTime = (int) item.time;
        mItemInfo = item;
    }

    /**
     * Works on its parameters, not the fields of the same name. A non-empty uname is cut to its
     * first five characters plus "..." when longer and followed by a full-width colon, so uname
     * "abcdefg" with content "hi" gives "abcde...：hi"; an empty uname gives just the content.
     */
    public String getRenderContent(String uname, String content) {
        return ((TextUtils.isEmpty(uname) ? "" : (uname.length() > 5 ? (uname.substring(0, 5) + "...") : uname) + "："))
                + content;
    }

    /**
     * Content longer than 30 characters is cut to its first 30 plus "..."; null, empty or shorter
     * content comes back unchanged.
     */
    public String getLiveRenderContent(String content) {
        return !TextUtils.isEmpty(content) && content.length() > 30 ?
                content.substring(0, 30) + "..." : content;
    }
}
