package com.sollalix.zhuishushenqi.model;

/**
 * The book server's answer to a host ticket: result "200" with the account it stands for.
 */
public class MGTicketUserInfo {
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** The account as the book server gives it for the ticket. */
    public static class DataBean {
        public String token;
        public String userId;
        public String mgUserId;
        public String ticket;
        public String nickname;
        public String avatar;
        public int lv;
        public String gender;
        public long mobile;
        public boolean vip;
    }

    /** The account of the answer, or null when it holds no token or user id. */
    public static Account getAccountByMGResultJson(DataBean data) {
        if (data == null || data.token == null || data.userId == null) {
            return null;
        }
        User user = new User();
        user.setId(data.userId);
        user.setMGUserId(data.mgUserId);
        user.setTicket(data.ticket);
        user.setNickname(data.nickname);
        user.setAvatar(data.avatar);
        user.setLv(data.lv);
        user.setGender(data.gender);
        user.setMobile(data.mobile);
        user.setVip(data.vip);
        Account account = new Account();
        account.setOk(true);
        account.setToken(data.token);
        account.setUser(user);
        return account;
    }
}
