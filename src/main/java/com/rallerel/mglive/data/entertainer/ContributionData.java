package com.rallerel.mglive.data.entertainer;

/**
 * A star's guard in the rank dialog: the guard's grade, photo, nick name and devoted value.
 */
public class ContributionData {
    private int grade;
    private String photo;
    private String nickName;
    private long devoteValue;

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
