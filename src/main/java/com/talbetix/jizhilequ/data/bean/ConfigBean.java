/*
 * Holds a config reply: a status code, three lists of type-and-title pairs, a list of image frames
 * and a list of daily tasks. The video, audio and image type lists all use VideoTypesBean as their
 * element. HomesFragment takes one VideoTypesBean by pager position and sends its type as the
 * "type" field of its video request. None of the fields has a setter.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class ConfigBean {
    private int code;
    private List<VideoTypesBean> video_types;
    private List<VideoTypesBean> audio_types;
    private List<VideoTypesBean> image_types;
    private List<ImageFramesBean> image_frames;
    private List<TaskDailyBean> task_daily;

    public int getCode() {
        return code;
    }

    public List<VideoTypesBean> getVideo_types() {
        return video_types;
    }

    public List<VideoTypesBean> getAudio_types() {
        return audio_types;
    }

    public List<VideoTypesBean> getImage_types() {
        return image_types;
    }

    public List<ImageFramesBean> getImage_frames() {
        return image_frames;
    }

    public List<TaskDailyBean> getTask_daily() {
        return task_daily;
    }

    /**
     * Element of all three type lists. Declaring the two-argument constructor would remove the
     * implicit no-argument one, so the empty constructor is written out to keep it.
     */
    public static class VideoTypesBean {
        /**
         * HomesFragment copies this value into each video request. HomesFragment also writes these
         * entries to JSON with Gson and reads them back, so both fields must survive that round
         * trip.
         */
        private int type;
        private String title;

        public VideoTypesBean() {
        }

        public VideoTypesBean(int type, String title) {
            this.type = type;
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ImageFramesBean {
        private int id;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    public static class TaskDailyBean {
        private int tid;
        /**
         * Carries both a rewards list and a single reward value, alongside tid, title, desc and
         * value; all are read-only.
         */
        private List<Integer> rewards;
        private String title;
        private String desc;
        private int value;
        private int reward;

        public int getTid() {
            return tid;
        }

        public List<Integer> getRewards() {
            return rewards;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        public int getReward() {
            return reward;
        }
    }
}
