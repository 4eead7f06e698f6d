/*
 * Process-wide gift catalogue and chat-message converter for a live room. Gift categories are
 * stored in a map keyed by category id. Lookups by gift id scan every category's gift list. The
 * conversion methods use these lookups to turn a ChatData message into a ChatDataModel for the
 * chat list, or into a GiftShowViewDataModel for gift display. The singleton also holds a shortcut
 * gift, a shout gift and a ContrData list set by callers. Lookups return nothing until setGifts
 * has stored at least one category.
 */
package com.cyvenor.live.tools.utils;

import android.text.TextUtils;

import com.cyvenor.live.tools.data.ChatDataModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.entertainer.ContrData;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUtil {

    private static volatile ChatUtil sInstance;

    private ChatUtil() {
    }

    public static ChatUtil getInstance() {
        if (sInstance == null) {
            synchronized (ChatUtil.class) {
                if (sInstance == null) {
                    sInstance = new ChatUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keyed by category id. Later setGifts calls add or replace categories but never remove old
     * ones. getGifts returns this live map itself, not a copy.
     */
    private Map<String, ClassifyGiftModel> mClassifyGifts = new HashMap<>();

    public Map<String, ClassifyGiftModel> getGifts() {
        return mClassifyGifts;
    }

    public void setGifts(List<ClassifyGiftModel> mGirt) {
        // A null or empty list leaves the catalogue unchanged. An entry whose category id is
        // already present replaces the earlier category.
        if (mGirt!=null&&mGirt.size()>0) {
            for (int i = 0; i < mGirt.size(); i++) {
                ClassifyGiftModel classifyGiftModel = mGirt.get(i);
                mClassifyGifts.put(classifyGiftModel.getClassifyId(), classifyGiftModel);
            }
        }
    }

    /**
     * Linear search over all categories that compares pid with each gift id as text. For example,
     * pid "12" matches a gift whose getGid() is 12. The first match in the map's iteration order
     * wins. Returns null when the catalogue is empty, pid is empty, or no gift matches.
     */
    public GiftDataModel getGiftModel(String pid) {
        GiftDataModel giftModel = null;
        if (mClassifyGifts.size() > 0 && !TextUtils.isEmpty(pid)) {
            for (ClassifyGiftModel classifyGiftModel : mClassifyGifts.values()) {
                if (classifyGiftModel != null && classifyGiftModel.getGifts() != null && classifyGiftModel.getGifts().size() > 0) {
                    for (int i = 0; i < classifyGiftModel.getGifts().size(); i++) {
                        GiftDataModel dataModel = classifyGiftModel.getGifts().get(i);
                        if (pid.equals(String.valueOf(dataModel.getGid()))) {
                            giftModel = dataModel;
                            break;
                        }
                    }
                }
                // The inner break only ends the scan of one category; this check also stops the
                // outer loop once a gift is found.
                if (giftModel != null) {
                    break;
                }
            }
        }
        return giftModel;
    }

    /**
     * True once at least one category has been stored.
     */
    public boolean isLoadGifts(){
        return !(mClassifyGifts==null|| mClassifyGifts.size()==0);
    }
    private GiftDataModel mShortcutGift;

    public GiftDataModel getShortcutGift() {
        return mShortcutGift;
    }

    public void setShortcutGift(GiftDataModel shortcutGift) {
        mShortcutGift = shortcutGift;
    }

    private GiftDataModel mShout;

    public GiftDataModel getShout() {
        return mShout;
    }

    public void setShout(GiftDataModel shout) {
        mShout = shout;
    }

    private List<ContrData> mContrs;

    public  List<ContrData> getContrs() {
        return mContrs;
    }

    public void setContrs(List<ContrData> contrs) {
        mContrs = contrs;
    }

    /**
     * Both id helpers go through the singleton's lookup, so an unknown id gives false here and
     * null from getGiftIcon.
     */
    public boolean isGiftExists(long id) {
        GiftDataModel giftModel = ChatUtil.getInstance().getGiftModel(String.valueOf(id));
        return giftModel != null;
    }

    public String getGiftIcon(long id) {
        String result = null;
        GiftDataModel giftModel = ChatUtil.getInstance().getGiftModel(String.valueOf(id));
        if (giftModel != null) {
            result = giftModel.getPhoto();
        }
        return result;
    }


    /**
     * Returns null for an empty star name or a null message. Otherwise it resolves the gift from
     * the message's product id and delegates.
     */
    public GiftShowViewDataModel getGiftShowDataModel(String starName, ChatData messageBean) {
        if (TextUtils.isEmpty(starName) || messageBean == null) {
            return null;
        }
        GiftDataModel giftModel = ChatUtil.getInstance().getGiftModel(String.valueOf(messageBean.getProductId()));
        return getGiftShowDataModel(messageBean, giftModel, starName);
    }

    public GiftShowViewDataModel getGiftShowDataModel(ChatData messageBean, GiftDataModel giftModel, String starName) {
        GiftShowViewDataModel dataModel = null;
        // A show model is built only when the gift's id equals the message's product id and the
        // gift has a non-zero animation type. For example, a gift with animType 0 yields null.
        if (messageBean != null && giftModel != null && !TextUtils.isEmpty(starName) && giftModel.getGid() == messageBean.getProductId() && giftModel.getAnimType() != 0) {
            dataModel = new GiftShowViewDataModel();
            dataModel.setIcon(messageBean.getAvatar());
            dataModel.setImage(giftModel.getPhoto());
            dataModel.setNum(messageBean.getCount());
            dataModel.setStarName(starName);
            dataModel.setUserName(messageBean.getNickname());
            dataModel.setRole(messageBean.getRole());
            dataModel.setLevel(messageBean.getLevel());
        }
        return dataModel;
    }

    /**
     * Reuses mCurrentHot when it already has gift id pid, which avoids a catalogue scan. Otherwise
     * it looks pid up and may return null.
     */
    public GiftDataModel getHots(long pid, GiftDataModel mCurrentHot) {
        GiftDataModel giftModel;
        if (mCurrentHot == null || pid != mCurrentHot.getGid()) {
            giftModel = ChatUtil.getInstance().getGiftModel(String.valueOf(pid));
        } else {
            giftModel = mCurrentHot;
        }
        return giftModel;

    }

    /**
     * Builds the chat row, then sets name2 to the star name. Returns null only when the message is
     * null.
     */
    public ChatDataModel toChatModle(ChatData messageBean, GiftDataModel giftModel, String starName) {
        ChatDataModel chatDataModel = null;
        if (messageBean == null) {
            return chatDataModel;
        }
        chatDataModel = toChatModle(messageBean, giftModel);
        chatDataModel.name2 = starName;
        return chatDataModel;
    }

    private ChatDataModel toChatModle(ChatData messageBean, GiftDataModel giftModel) {
        ChatDataModel chatDataModel = null;
        if (messageBean == null) {
            return chatDataModel;
        }
        // With a matching gift, that gift's name and photo are used directly. Otherwise it falls
        // back to toChatDataModel, which looks the product id up in the catalogue instead.
        if (giftModel != null && giftModel.getGid() == messageBean.getProductId()) {
            String giftName = giftModel.getName();
            chatDataModel = toChatModle(messageBean);
            chatDataModel.giftName = giftName;
            chatDataModel.giftPhoto = giftModel.getPhoto();
        } else {
            chatDataModel = toChatDataModel(messageBean);
        }
        return chatDataModel;
    }

    /**
     * Fills in the gift name and photo from the catalogue when the product id is known. When it is
     * not known, the row is still returned without them.
     */
    private ChatDataModel toChatDataModel(ChatData messageBean) {
        if (messageBean == null) {
            return null;
        }
        ChatDataModel chatDataModel = toChatModle(messageBean);
        GiftDataModel gift = ChatUtil.getInstance().getGiftModel(String.valueOf(messageBean.getProductId()));
        if (gift != null) {
            chatDataModel.giftName = gift.getName();
            chatDataModel.giftPhoto = gift.getPhoto();
        }
        return chatDataModel;
    }

    /**
     * Like the public three-argument overload, except it never attaches a gift name or photo.
     */
    public ChatDataModel toCharModelByGrund(ChatData messageBean, String starName) {
        ChatDataModel chatDataModel = null;
        if (messageBean == null) {
            return chatDataModel;
        }
        chatDataModel = toChatModle(messageBean);
        chatDataModel.name2 = starName;
        return chatDataModel;
    }

    /**
     * Field-by-field copy that every other conversion starts from. giftName, giftPhoto and name2
     * are left unset here.
     */
    public ChatDataModel toChatModle(ChatData messageBean) {
        ChatDataModel chatDataModel = null;
        if (messageBean != null) {
            chatDataModel = new ChatDataModel();
            chatDataModel.chatType = messageBean.getType();
            chatDataModel.content = messageBean.getBarrageContent();
            chatDataModel.name1 = messageBean.getNickname();
            chatDataModel.giftId = messageBean.getProductId();
            chatDataModel.giftNum = messageBean.getCount();
            chatDataModel.grade = messageBean.getGrade();
            chatDataModel.uuid = messageBean.getUuid();
            chatDataModel.role = messageBean.getRole();
            chatDataModel.avatar = messageBean.getAvatar();
        }
        return chatDataModel;
    }
}
