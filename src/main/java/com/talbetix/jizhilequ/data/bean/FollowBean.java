/*
 * Holds a reply with a status code and a list of users, each with a uid, nick, avatar and gender.
 * Code can also build a user entry directly through its four-argument constructor.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class FollowBean {
    private int code;
    private List<UsersBean> users;

    public int getCode() {
        return code;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private int uid;
        private String nick;
        private String avatar;
        private int gender;

        /**
         * Written out because the four-argument constructor would otherwise remove the implicit
         * no-argument one.
         */
        public UsersBean() {
        }

        public UsersBean(int uid, String nick, String avatar, int gender) {
            this.uid = uid;
            this.nick = nick;
            this.avatar = avatar;
            this.gender = gender;
        }

        public int getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }
    }
}
