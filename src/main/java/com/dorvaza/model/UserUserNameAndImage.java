/*
 * Carries only a user's nickname and head picture, using the same field names as UserInfo.
 */
package com.dorvaza.model;

public class UserUserNameAndImage {

    private String nickname;
    private String head_pic;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
