/*
 * Holds a reply made of a status code, a list of audio entries and a list of simple items, each
 * entry kept in its own nested type. Most fields have getters only and no constructor sets them,
 * so they can be filled only by reflection, for example by JSON parsing that matches field names
 * underscores and all. Renaming a field changes which key fills it.
 */
package com.talbetix.jizhilequ.data.bean;

import java.io.Serializable;
import java.util.List;

public class AudioBean {
    private int code;
    private List<AudiosBean> audios;
    private List<ItemsBean> items;

    public int getCode() {
        return code;
    }

    public List<AudiosBean> getAudios() {
        return audios;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Serializable with a fixed serialVersionUID of 1, so a serialized entry can still be read
     * back after fields are added; changing the ID breaks reading entries written before the
     * change.
     */
    public static class AudiosBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String name;
        private String thumbnail;
        private String url;
        private String lyric;
        /**
         * views, like_count, collect_count and liked are the only fields with setters, so they are
         * the only values code can change on a loaded entry.
         */
        private int views;
        private int like_count;
        private int collect_count;
        private boolean liked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }

        public String getLyric() {
            return lyric;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(int collect_count) {
            this.collect_count = collect_count;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }
    }

    /**
     * A different type from MallBean.ItemsBean, which has the same simple name; it must be
     * qualified as AudioBean.ItemsBean wherever both are imported.
     */
    public static class ItemsBean {
        private int id;
        private String title;
        private String image;
        private int views;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getViews() {
            return views;
        }
    }
}
