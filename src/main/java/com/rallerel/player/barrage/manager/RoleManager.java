/*
 * Keeps the barrage role state as one shared instance. initRoles stores the server's role list,
 * splits it into pages of eighteen, and starts loading each role's avatar. Each loaded avatar is
 * scaled to five font-size steps, clipped to a circle and stored in one memory cache keyed by URL
 * plus size step, so lookups use the current font size from SettingsManager. setRole records the
 * role chosen for sending together with its write type, and checkRole decides by price type
 * whether the user may use a role. clear resets the role state but leaves the avatar cache
 * untouched.
 */
package com.rallerel.player.barrage.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.datasrc.MgLruCache;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;

import java.util.Iterator;
import java.util.List;

/**
 * 角色管理器，角色相关的一些配置
 */
public class RoleManager {
    /**
     * NON (zero) while no role is chosen; setRole keeps it in step with mRole.
     */
    private int mRoleId = 0; // 角色Id
    private BarrageApiConfigEntity.Data.Role mRole;
    private int mWriteType = TypeValue.LOCAL_NORMAL; // 弹幕写入类型
    private List<BarrageApiConfigEntity.Data.Role> mRoleSrcData; // 角色原始数据
    /**
     * Filled by countPage; each page is either the source list itself or a subList view over it.
     */
    private List<BarrageApiConfigEntity.Data.Role>[] mRolePageDatas; // 按页划分的角色数据

    private boolean isShowRoleEntry = true; // 是否显示角色发言入口，由隐藏tab标识控制
    private MgLruCache<String, Bitmap> mAvatarCache;

    public static final int NON = 0; // 非角色弹幕
    private static final String ENTRY_FLAG = "role";// tab隐藏标识
    private static final int ROW_COUNT = 2; // 行数
    public static final int COLUMN_COUNT_PORTRAIT = 5; // 竖屏列数
    public static final int COLUMN_COUNT = 9; // 横屏列数
    /**
     * Eighteen is ROW_COUNT times COLUMN_COUNT, so one page fills the landscape grid of two rows
     * of nine.
     */
    private static final int PAGE_SIZE = 18; // 每页包含的元素个数
    private int mPageCount;
    /**
     * Limit in kilobytes, one sixteenth of the maximum heap: a 256 MB heap gives 262144 / 16 =
     * 16384 KB. Field initializers run before the constructor body, so the cache is created with
     * this value.
     */
    private int mMaxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 16;
    private static final int MAX_CACHE_SIZE = 16; // 内存缓存取最大值的 1/maxCacheSize

    /** 单例 */
    private static class LazyHolder {
        /**
         * Created when LazyHolder is first initialized, which happens on the first getInstance
         * call, and class initialization runs only once.
         */
        private static final RoleManager INSTANCE = new RoleManager();
    }

    public static RoleManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private RoleManager() {
        mAvatarCache = new MgLruCache<String, Bitmap>(mMaxCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Reports size in kilobytes to match the limit's unit: a 70x70 ARGB_8888 bitmap
                // has 280 row bytes, so 280 * 70 / 1024 = 19.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * 角色初始化
     * @param hideTabs tab隐藏标识列表
     * @param roles 角色数据
     */
    @WithTryCatchRuntime
    void initRoles(List<String> hideTabs, List<BarrageApiConfigEntity.Data.Role> roles) {
        // 老版不获取
        if (ConfigManager.getInstance().isOldVersion()){
            // On the old version the entry is hidden and no pages or avatars are prepared.
            isShowRoleEntry = false;
            return;
        }

        // 解析隐藏标识模块
        if (hideTabs != null) {
            Iterator<String> iterator = hideTabs.iterator();
            while (iterator.hasNext()) {
                // An entry equal to ENTRY_FLAG hides the role entry and returns at once, so no
                // pages are built and no avatars are requested.
                if (ENTRY_FLAG.equals(iterator.next())) {
                    isShowRoleEntry = false;
                    return;
                }
            }
        } else {
            isShowRoleEntry = true;
        }

        // Recomputes the limit from the current maximum heap and applies it to the existing cache
        // instead of creating a new one.
        mMaxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / MAX_CACHE_SIZE;
        mAvatarCache.resize(mMaxCacheSize);
        mRoleSrcData = roles;
        // countPage reads mRoleSrcData, so the list must be stored first.
        countPage(); // 计算页数
        downloadAvatar();
    }

    @WithTryCatchRuntime
    public List<BarrageApiConfigEntity.Data.Role> getSrcRole() {
        return mRoleSrcData;
    }

    public boolean isShowRoleEntry() {
        return isShowRoleEntry;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public BarrageApiConfigEntity.Data.Role getRole() {
        return mRole;
    }

    public void setRole(BarrageApiConfigEntity.Data.Role role) {
        // The role, its id and the write type always change together. No role means NON with write
        // type LOCAL_NORMAL; a role means its id with LOCAL_ROLE.
        mRole = role;
        if (role == null) {
            mRoleId = NON;
            mWriteType = TypeValue.LOCAL_NORMAL;
        } else {
            mRoleId = role.id;
            mWriteType = TypeValue.LOCAL_ROLE;
        }
    }

    public int getWriteType() {
        return mWriteType;
    }

    @Nullable
    @WithTryCatchRuntime
    public List<BarrageApiConfigEntity.Data.Role> getRolePageData(int pageIndex) {
        // pageIndex must be below getPageCount(); returns null while no pages have been built.
        return mRolePageDatas == null ? null : mRolePageDatas[pageIndex];
    }

    @WithTryCatchRuntime
    public int getPageCount() {
        return mPageCount;
    }

    public void clear() {
        mRoleSrcData = null;
        mRolePageDatas = null;
        mRoleId = 0;
        mRole = null;
        mWriteType = TypeValue.LOCAL_NORMAL;
        mPageCount = 0;
        isShowRoleEntry = true;
    }

    @WithTryCatchRuntime
    private void countPage() {
        if (mRoleSrcData == null) {// 没有人物数据
            mPageCount = 0;
        } else {
            // Rounds up: 40 roles gives 40 % 18 = 4, so 40 / 18 + 1 = 3 pages, while 36 roles
            // gives exactly 2.
            if (mRoleSrcData.size() % PAGE_SIZE == 0) {
                mPageCount = mRoleSrcData.size() / PAGE_SIZE;
            } else {
                mPageCount = mRoleSrcData.size() / PAGE_SIZE + 1;
            }
        }

        if (mPageCount > 0) {
            mRolePageDatas = new List[mPageCount];
            if (mPageCount == 1) {
                // Eighteen roles or fewer form one page, which is the source list itself.
                mRolePageDatas[0] = mRoleSrcData;
            } else {
                int pageIndex = 0;
                // Every page but the last holds exactly PAGE_SIZE roles; with 40 roles these are
                // [0, 18) and [18, 36).
                for (; pageIndex < mPageCount - 1; pageIndex++) {
                    mRolePageDatas[pageIndex] =
                            mRoleSrcData.subList(pageIndex * PAGE_SIZE, (pageIndex + 1) * PAGE_SIZE);
                }
                // The last page takes the remainder up to the list's end, [36, 40) in the 40-role
                // case.
                mRolePageDatas[pageIndex] =
                        mRoleSrcData.subList(pageIndex * PAGE_SIZE, mRoleSrcData.size());
            }
        }
    }

    @WithTryCatchRuntime
    private void downloadAvatar() {
        if (mRoleSrcData != null) {
            for (final BarrageApiConfigEntity.Data.Role role : mRoleSrcData) {
                if (role != null && !TextUtils.isEmpty(role.role_avatar)) {
                    // Only the current font size's key is checked, but saveAvatarBitmap stores all
                    // five sizes at once, so a hit means this avatar was already loaded.
                    if (RoleManager.getInstance().getAvatarBitmap(role.role_avatar) == null) {
                        // Decodes at the current avatar size without animation; the callback then
                        // derives all five size steps from that one bitmap.
                        Glide.with(BaseApplication.getContext())
                                .load(role.role_avatar)
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskPolicy.RESULT.getStrategy())
                                .override(TextSize.getAvatarSize(), TextSize.getAvatarSize())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        saveAvatarBitmap(role.role_avatar, resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // A failed load caches nothing, so the lookup misses again
                                        // and a later initRoles requests the avatar again.
                                        super.onLoadFailed(e, errorDrawable);
                                    }
                                });
                    } else {
                        // 已缓存头像不再初始化
                        continue;
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public Bitmap getAvatarBitmap(String value) {
        // The key is the URL followed by the font-size step: with step 2 it is the URL with "2"
        // appended, matching the keys written by saveAvatarBitmap.
        String key = value + SettingsManager.getInstance().getFontSize();
        return mAvatarCache.get(key);
    }

    /**
     * fontSize:0-4 尺寸从小到大
     * @param value url
     * @param sourceBitmap 原始图片
     */
    @WithTryCatchRuntime
    public void saveAvatarBitmap(String value, Bitmap sourceBitmap) {
        // Covers size steps 0 to 4, one scaled circular copy per step, so getAvatarBitmap finds a
        // match whatever the current font size is.
        for (int i = 0; i <= 4; i++) {
            String key = value + i;
            Bitmap tempBitmap = Bitmap.createScaledBitmap(
                    sourceBitmap, TextSize.getAvatarSize(i), TextSize.getAvatarSize(i), true);
            tempBitmap = createCircleBitmap(tempBitmap);
            mAvatarCache.put(key, tempBitmap);
        }
    }

    /**
     *  获取默认头像
     * @return 默认头像
     */
    public Bitmap getDefaultAvatarBitmap() {
        // Returns null until saveDefaultAvatarBitmap has run.
        String key = "default_avatar_url_" + SettingsManager.getInstance().getFontSize();
        return mAvatarCache.get(key);
    }

    /**
     * 保存默认头像
     * @param context 上下文
     */
    public void saveDefaultAvatarBitmap(Context context) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.icon_default_avatar_70);
        // Unlike role avatars, the default avatar is only scaled, not clipped to a circle.
        for (int i = 0; i <= 4; i++) {
            String key = "default_avatar_url_" + i;
            Bitmap tempBitmap = Bitmap.createScaledBitmap(
                    sourceBitmap, TextSize.getAvatarSize(i), TextSize.getAvatarSize(i), true);
            mAvatarCache.put(key, tempBitmap);
        }
    }

    @WithTryCatchRuntime
    private Bitmap createCircleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int width = w;
        int height = h;
        int retX = 0, retY = 0;
        // Keeps the centred square of the image: for 100x60, width becomes 60 and retX = -(100 -
        // 60) / 2 = -20, so the bitmap is drawn 20 pixels to the left.
        if (w < h) {
            height = width;
            retY = -(h - w) / 2;
        } else {
            width = height;
            retX = -(w - h) / 2;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        //创建一个空白的bitmap
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        //在空白的bitmap上生成一个半径为width/2的园
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, so everything outside
        // it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, retX, retY, paint);
        return circleBitmap;
    }
    /**
     * 检测角色权限
     * @param role 点击的角色
     * @return true - 具有权限
     */
    @WithTryCatchRuntime
    public boolean checkRole(BarrageApiConfigEntity.Data.Role role) {
        boolean result = true;
        if (role != null) {
            // A null role and any price type other than 0, 1 or 2 keep the result true.
            switch(role.price_type) {
                case 0: // 免费
                    break;
                case 1: // 积分
                    // Passes the clicked role's price together with the credits of the role
                    // already chosen for sending, read through getCurRoleCredits.
                    result = SettingsManager.getInstance()
                            .checkCreditsEnough(role.price_amount, getCurRoleCredits());
                    break;
                case 2: // VIP
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    // A VIP type that parses to zero or less, or fails to parse, denies the role.
                    // Otherwise the growth level must be at least price_amount; for example, price
                    // 3 with level 2 is denied. With no user info the role is denied too.
                    if (userInfo != null && userInfo.vipinfo != null &&
                            NumericUtil.parseFloat(userInfo.vipinfo.type, 0f) <= 0f) {
                        result = false; // 过期vip
                    } else if( userInfo != null && userInfo.vipinfo != null && userInfo.vipinfo.growth != null) {
                        if (role.price_amount > userInfo.vipinfo.growth.level) {
                            result = false; // vip等级不够
                        }
                    } else {
                        result = false; // 未登录/非vip
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * 获取当前发言角色所需积分
     * @return 积分值
     */
    @WithTryCatchRuntime
    public int getCurRoleCredits() {
        int credits = 0;
        // VIP roles count as zero credits, because for them price_amount is a required VIP level
        // that checkRole compares with growth.level.
        if (mRole != null && mRole.price_type != SettingsManager.PRICE_TYPE_VIP) {//非vip角色
            credits = mRole.price_amount;
        }
        return credits;
    }

    /**
     * 获取点击的角色发言所需积分
     * @param clickedRole 点击的角色
     * @return 积分值
     */
    @WithTryCatchRuntime
    public int getClickedRoleCredits(BarrageApiConfigEntity.Data.Role clickedRole) {
        int credits = 0;
        // Same rule as getCurRoleCredits, applied to a role that has not been passed to setRole.
        if (clickedRole != null && clickedRole.price_type != SettingsManager.PRICE_TYPE_VIP) {//非vip角色
            credits = clickedRole.price_amount;
        }
        return credits;
    }
}
