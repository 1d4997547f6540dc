package com.talbetix.jizhilequ.data.bean;

import java.util.List;

/**
 * A read-only general reply: status code, two integer id lists (ids and video_ids), a reward and a
 * minutes count.
 */
public class Result {
    private int code;
    private List<Integer> ids;
    private List<Integer> video_ids;
    private int reward;
    private int minutes;

    public int getCode() {
        return code;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public List<Integer> getVideo_ids() {
        return video_ids;
    }

    public int getReward() {
        return reward;
    }

    public int getMinutes() {
        return minutes;
    }
}
