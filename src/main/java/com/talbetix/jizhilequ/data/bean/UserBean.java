package com.talbetix.jizhilequ.data.bean;

/**
 * Holds a user's status code, nick, avatar, gender, birthday, minutes, flowers and login_days.
 * Every field except code and login_days has a setter, so those two cannot be changed on a loaded
 * object. MyFragment shows values stored in PreferenceUtil under the same names: nick, minutes,
 * flowers, login_days and avatar.
 */
public class UserBean {
    private int code;
    private String nick;
    private String avatar;
    private int gender;
    private String birthday;
    private int minutes;
    private int flowers;
    private int login_days;

    public int getCode() {
        return code;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public int getLogin_days() {
        return login_days;
    }
}
