/*
 * Keeps one shared, app-wide cache of the gift catalogue, grouped by classification id, and uses
 * it to turn incoming ChatData messages into ChatDataModel and GiftShowViewDataModel display
 * objects. Gift name and photo are resolved by matching the message's product id against the gift
 * ids in the cache. A caller-supplied gift is used first when it matches. Methods that look gifts
 * up return null, or leave the gift fields unset, until setGifts has stored at least one
 * classification.
 */
package com.rallerel.mglive.utils;

import android.text.TextUtils;

import com.cyvenor.live.tools.data.ChatDataModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.entertainer.ContrData;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatUtil {
    private Map<String, ClassifyGiftModel> mClassifyGifts; //礼物
    private GiftDataModel mShortcutGift; //快捷礼物
    private GiftDataModel mShout;
    private List<ContrData> mContrs;

    /**
     * volatile lets other threads see a fully built instance through the unlocked first null check
     * in getInstance.
     */
    private volatile static ChatUtil sInstance;
    private ChatUtil() {
        mClassifyGifts = new HashMap<>();
    }
    /**
     * The outer check avoids locking once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ChatUtil getInstance(){
        if (sInstance == null) {
            synchronized (ChatUtil.class) {
                if (sInstance == null) {
                    sInstance = new ChatUtil();
                }
            }
        }
        return sInstance;
    }

    public Map<String, ClassifyGiftModel> getGifts() {
        return mClassifyGifts;
    }

    /**
     * Merges into the map rather than replacing it. A repeated classification id overwrites the
     * earlier model, and ids missing from the new list are kept. A null or empty list leaves the
     * map unchanged.
     */
    public void setGifts(List<ClassifyGiftModel> giftModels) {
        if (giftModels != null && giftModels.size() >0){
            for (int i =0;i < giftModels.size();i++){
                ClassifyGiftModel model = (ClassifyGiftModel) giftModels.get(i);
                mClassifyGifts.put(model.getClassifyId(), model);
            }
        }
    }


    /**
     * Scans every classification's gift list, comparing gid with String.valueOf(getGid()). For
     * example, "12" matches a gift whose gid is 12 but "012" does not. The first hit is returned,
     * and HashMap order is unspecified, so a gid listed in two classifications may resolve to
     * either. An empty gid or an empty cache gives null.
     */
    public GiftDataModel getGiftModel(String gid){
        GiftDataModel giftDataModel = null;
        if( mClassifyGifts.size() >0 && !TextUtils.isEmpty(gid)){
            Collection<ClassifyGiftModel> values = mClassifyGifts.values();
            Iterator<ClassifyGiftModel> it = values.iterator();
            while (it.hasNext()) {
                ClassifyGiftModel giftModel = it.next();
                if(giftModel != null && giftModel.getGifts()!=null && giftModel.getGifts().size()>0){
                    for(int i =0;i<giftModel.getGifts().size();i++){
                        GiftDataModel model = (GiftDataModel) giftModel.getGifts().get(i);
                        if(gid.equals(String.valueOf(model.getGid()))){
                            giftDataModel = model;
                            break;
                        }
                    }
                }
                // The inner break only leaves the gift loop; this one stops the scan of the
                // remaining classifications.
                if(giftDataModel !=null ){
                    break;
                }
            }
        }
        return giftDataModel;
    }

    public boolean isLoadGifts(){
        return mClassifyGifts == null || mClassifyGifts.size() == 0 ? false : true;
    }

    public GiftDataModel getShortcutGift() {
        return mShortcutGift;
    }

    public void setShortcutGift(GiftDataModel mShortcutGift) {
        this.mShortcutGift = mShortcutGift;
    }

    public GiftDataModel getShout() {
        return mShout;
    }

    public void setShout(GiftDataModel mShout) {
        this.mShout = mShout;
    }

    public List<ContrData> getContrs() {
        return mContrs;
    }

    public void setContrs(List<ContrData> mContrs) {
        this.mContrs = mContrs;
    }

    /**
     * 判断礼物是否合法
     * @param gid
     * @return
     */
    public boolean isGiftExists(long gid){
        ChatUtil instance = ChatUtil.getInstance();
        GiftDataModel gift = instance.getGiftModel(String.valueOf(gid));
        return gift == null ? false : true;
    }

    public String getGiftIcon(long gid){
        ChatUtil instance = ChatUtil.getInstance();
        GiftDataModel gift = instance.getGiftModel(String.valueOf(gid));
        return gift == null ? null : gift.getPhoto();
    }

    public GiftShowViewDataModel getGiftShowDataModel(String starName , ChatData chatData){
        return TextUtils.isEmpty(starName) || chatData == null ? null :
                getGiftShowDataModel(chatData,getInstance().getGiftModel(String.valueOf(chatData.getProductId())),starName);
    }

    public GiftShowViewDataModel getGiftShowDataModel(ChatData chatData,GiftDataModel giftModel,String starName){
        GiftShowViewDataModel model = null;
        // A model is built only when the gift's gid equals the message's product id and animType
        // is non-zero. Non-animated or mismatched gifts give null. The sender avatar becomes the
        // icon and the gift photo becomes the image.
        if(chatData != null && giftModel != null && !TextUtils.isEmpty(starName) && giftModel.getGid() == chatData.getProductId() && giftModel.getAnimType() != 0){
            model = new GiftShowViewDataModel();
            model.setIcon(chatData.getAvatar());
            model.setImage(giftModel.getPhoto());
            model.setNum(chatData.getCount());
            model.setStarName(starName);
            model.setUserName(chatData.getNickname());
            model.setRole(chatData.getRole());
            model.setLevel(chatData.getLevel());
        }
        return model;
    }

    /**
     * Skips the catalogue scan when the given hots already has this gid; otherwise the lookup may
     * return null.
     */
    public GiftDataModel getHots(long gid,GiftDataModel hots){
        if( hots != null && gid == hots.getGid()){
               return hots;
        }
        return getInstance().getGiftModel(String.valueOf(gid));
    }

    /**
     * 把ChatData转化为ChatModle
     * @param chatData
     * @return
     */
    public ChatDataModel toChatModle(final ChatData chatData,final GiftDataModel gift,String starName){
        if( chatData == null){
            return null;
        }
        // The overload cannot return null here, because chatData was checked above.
        ChatDataModel chatModel = toChatModle(chatData,gift);
        chatModel.name2 = starName; //名字2赋值
        return chatModel;
    }

    private ChatDataModel toChatModle(final ChatData chatData , final GiftDataModel gift){
        if( chatData == null){
            return null;
        }

        ChatDataModel chatModel = null;
        // A null gift, or one whose gid differs from the product id, falls back to a catalogue
        // lookup through toChatDataModel.
        if(gift != null && gift.getGid() == chatData.getProductId()){
            String giftName = gift.getName();
            chatModel=toChatModle(chatData);
            chatModel.giftName = giftName;
            chatModel.giftPhoto = gift.getPhoto();
        }else{
            chatModel = toChatDataModel(chatData);
        }
        return chatModel;
    }

    private ChatDataModel toChatDataModel(final ChatData chatData){
        if( chatData == null){
            return null;
        }
        ChatDataModel chatModel = toChatModle(chatData);
        // If the product id is not cached, giftName and giftPhoto keep their ChatDataModel
        // defaults.
        GiftDataModel giftModel = getInstance().getGiftModel(String.valueOf(chatData.getProductId()));
        if(giftModel != null){
            chatModel.giftName = giftModel.getName();//giftName
            chatModel.giftPhoto = giftModel.getPhoto();
        }
        return chatModel;
    }

    /**
     * Copies only the base fields plus name2; no gift name or photo is filled in.
     */
    public ChatDataModel toCharModelByGrund(final ChatData chatData,String nickName1){
        if( chatData == null){
            return null;
        }
        ChatDataModel chatModel = toChatModle(chatData);
        chatModel.name2 = nickName1;
        return chatModel;
    }


    public ChatDataModel toChatModle(final ChatData chatData){
        if( chatData == null){
            return null;
        }
        ChatDataModel chatModel = new ChatDataModel();
        chatModel.chatType = chatData.getType();
        chatModel.content = chatData.getBarrageContent();
        chatModel.name1 = chatData.getNickname();
        chatModel.giftId = chatData.getProductId();
        chatModel.giftNum = chatData.getCount();
        chatModel.grade = chatData.getGrade();
        chatModel.uuid = chatData.getUuid();
        chatModel.role = chatData.getRole();
        chatModel.avatar = chatData.getAvatar();
        return chatModel;
    }


}
