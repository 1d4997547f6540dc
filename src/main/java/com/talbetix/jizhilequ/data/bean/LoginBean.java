/*
 * A read-only login reply: status code, key, pid, remove_time as a long, type, uid and a nested
 * UserBean. No setters or constructors set them, so only reflective filling gives them values.
 */
package com.talbetix.jizhilequ.data.bean;

public class LoginBean {
    private int code;
    private String key;
    private String pid;
    private long remove_time;
    private int type;
    private int uid;
    private UserBean user;

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getPid() {
        return pid;
    }

    public long getRemove_time() {
        return remove_time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public UserBean getUser() {
        return user;
    }
}
