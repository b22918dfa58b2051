package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * A player verified by real name: their account, ID number, name, age and whether their play is limited (a minor).
 */
public class UserInfo {

    private final String uid;
    private final String idNo;
    private final String name;
    private String age;
    private boolean limited;

    public UserInfo(String uid, String idNo, String name) {
        this.uid = uid;
        this.idNo = idNo;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public boolean isLimited() {
        return limited;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", age=" + age + ", limited=" + limited + "}";
    }
}
