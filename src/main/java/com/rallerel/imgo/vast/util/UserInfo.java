/*
 * Plain mutable holder of one account's profile fields; VastUrlBuilder reads username, nickname,
 * gender and birthday from it, and toString joins every field into one line.
 */
package com.rallerel.imgo.vast.util;

public class UserInfo {
    public String uid;
    public String nickname;
    public String ticket;
    public String avatar;
    public String username;
    public String password;
    public int accountType; 
    public String birthday;
    public int gender;
    
    @Override
    public String toString() {
        return "UserInfo [uid=" + uid + ", nickname=" + nickname + ", ticket=" + ticket + ", avatar=" + avatar + ", username=" + username + ", password=" + password + ", account_type="
                + accountType + ", birthday=" + birthday + ", gender=" + gender + "]";
    }
}
