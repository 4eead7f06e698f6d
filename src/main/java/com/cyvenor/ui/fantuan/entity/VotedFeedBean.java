/*
 * One group in the voted list, with the usual group fields plus params; counts are kept as
 * Strings.
 */
package com.cyvenor.ui.fantuan.entity;

import com.cyvenor.json.JsonInterface;

public class VotedFeedBean implements JsonInterface {
    private static final long serialVersionUID = 752688001820407793L;
    public String fantuanId;
    public String fantuanName;
    public String photo;
    public String feedNum;
    public String params;
    public int isJoin;
    public String memberNum;
    public int accountType;
}
