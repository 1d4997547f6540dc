/*
 * Holds a reply with a status code plus two lists, items and orders, that share one element type.
 * That element mixes product fields (title, content, images, price, price_origin) with order
 * fields (status, deliver_id, buy_time and the receiver's name, phone and address). Each element
 * also has its own code. Status is the only field with a setter, so it is the one value code can
 * change on a loaded element.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class MallBean {
    private int code;
    private List<ItemsBean> items;
    private List<ItemsBean> orders;

    public int getCode() {
        return code;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<ItemsBean> getOrders() {
        return orders;
    }

    public static class ItemsBean {
        private int code;
        private int id;
        private String title;
        private String content;
        /**
         * A single string, not a list, even though the name is plural.
         */
        private String images;
        /**
         * price and price_origin are ints.
         */
        private int price;
        private int price_origin;
        private int status;
        private String deliver_id;
        /**
         * A long, unlike the int fields, so values past the int range fit.
         */
        private long buy_time;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_address;

        public int getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public int getPrice() {
            return price;
        }

        public int getPrice_origin() {
            return price_origin;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDeliver_id() {
            return deliver_id;
        }

        public long getBuy_time() {
            return buy_time;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public String getReceiver_address() {
            return receiver_address;
        }
    }
}
