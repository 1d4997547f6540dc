/*
 * An event that carries a type string and a data string; HomesFragment and MyFragment switch on
 * the type, and HomesFragment parses the data as JSON.
 */
package com.talbetix.jizhilequ.data.bean;

public class EventJsonBean {
    private String type;
    private String data;

    public EventJsonBean() {
    }

    public EventJsonBean(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
