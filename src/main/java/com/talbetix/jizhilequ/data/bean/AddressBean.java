/*
 * Holds an address-list result: a code and a list of addressees. Each addressee has a code, id,
 * name, phone, address and a selected flag. Apart from setSelected, the shown members only read
 * values.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class AddressBean {
    private int code;
    private List<AddresseesBean> addressees;

    public int getCode() {
        return code;
    }

    public List<AddresseesBean> getAddressees() {
        return addressees;
    }

    public static class AddresseesBean {
        private int code;
        private int id;
        private String name;
        private String phone;
        private String address;
        /**
         * Defaults to false. setSelected is its only setter in the shown code.
         */
        private boolean selected;

        public int getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
