/*
 * One user row shared by the fans, follow and fan-group lists. viewType tells which list the row
 * belongs to, and the fan and group counts stay strings as received.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.cyvenor.json.JsonInterface;

public class FansFollowFantuanBaseBean implements JsonInterface {

    public String   nickName;
    public String   photo;
    public String   uid;
    /**
     * 0 放在用户列表中的是粉丝列表
     * 1 关注列表
     * 2 粉团列表
     */
    public int      viewType;
    public String   fansNum;
    public String   fantuanNum;
    /**
     * isFollowed and accountType are kept as raw ints, with no mapping applied here.
     */
    public int      isFollowed;
    public int      accountType;

}
