/*
 * Holds a video reply with a status code and two lists, videos and records, that share the
 * VideosBean element. HomesFragment checks for code 0, appends getVideos to its adapter and pages
 * by the id of the last video. HomesFragment also rebuilds a VideosBean from event JSON with Gson,
 * so every field must survive a Gson round trip.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class VideoBean {
    private int code;
    private List<VideosBean> videos;
    private List<VideosBean> records;

    public int getCode() {
        return code;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<VideosBean> getRecords() {
        return records;
    }

    public static class VideosBean {
        /**
         * HomesFragment sends the id of the last video in a page as the next request's "from"
         * cursor. For example, a page with ids 31, 30, 29 sets from to 29.
         */
        private int id;
        private String title;
        private String content;
        private String author;
        private String thumbnail;
        private String url;
        /**
         * views, like_count, collect_count, liked, collected and select have setters, so code can
         * change them on a loaded video; the other fields are read-only.
         */
        private int views;
        private int like_count;
        private int collect_count;
        private boolean liked;
        private boolean collected;
        /**
         * A double with no setter, the only fractional field here.
         */
        private double percent;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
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

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public double getPercent() {
            return percent;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
