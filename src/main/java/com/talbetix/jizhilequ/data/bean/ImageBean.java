/*
 * Holds a reply with a status code and a list of image posts. Each post carries its id, the
 * poster's uid, nick, avatar and gender, the image url, text content, a like count and liked flag,
 * and a time as a long. Only like_count, liked and select have setters, so they are the values a
 * screen can change on a loaded post.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class ImageBean {
    private int code;
    private List<ImagesBean> images;

    public int getCode() {
        return code;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {
        private int id;
        private int uid;
        private String url;
        private String avatar;
        private String nick;
        private String content;
        private int like_count;
        private boolean liked;
        /**
         * A long, unlike the int fields, so values past the int range fit.
         */
        private long time;
        private int gender;
        /**
         * The only flag besides liked that code can set on a loaded post.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public long getTime() {
            return time;
        }

        public int getGender() {
            return gender;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
