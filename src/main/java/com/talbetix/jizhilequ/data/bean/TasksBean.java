/*
 * Holds a reply with a status code and a list of tasks, each with a tid, a value and a received
 * flag. received is the only field with a setter, so code can mark a task received without
 * reloading.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class TasksBean {
    private int code;
    private List<TaskBean> task;

    public int getCode() {
        return code;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public static class TaskBean {
        private int tid;
        private int value;
        private boolean received;

        /**
         * Written out because the one-argument constructor would otherwise remove the implicit
         * no-argument one; the tid-only form leaves value at 0 and received false.
         */
        public TaskBean() {
        }

        public TaskBean(int tid) {
            this.tid = tid;
        }

        public int getTid() {
            return tid;
        }

        public int getValue() {
            return value;
        }

        public boolean isReceived() {
            return received;
        }

        public void setReceived(boolean received) {
            this.received = received;
        }
    }
}
