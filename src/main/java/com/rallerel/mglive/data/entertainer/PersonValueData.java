package com.rallerel.mglive.data.entertainer;

/**
 * A fan in a star's rank: role and level (numbers as text), guard grade, photo, nick name and
 * devoted value.
 */
public class PersonValueData {
    private String role;
    private String level;
    private int grade;
    private String photo;
    private String nickName;
    private long devoteValue;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getDevoteValue() {
        return devoteValue;
    }

    public void setDevoteValue(long devoteValue) {
        this.devoteValue = devoteValue;
    }
}
