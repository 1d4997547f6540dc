/*
 * Holds a payment-order reply: a status code, an order id and the pay data needed to start a
 * payment. The pay data fields are all strings, the timestamp included. All fields are read-only.
 */
package com.talbetix.jizhilequ.data.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {
    private int code;
    private String order_id;
    private PayDataBean pay_data;

    public int getCode() {
        return code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public PayDataBean getPay_data() {
        return pay_data;
    }

    public static class PayDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword and cannot be a field name, so the field is packageX and this
         * annotation maps it to the "package" key for Gson.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
