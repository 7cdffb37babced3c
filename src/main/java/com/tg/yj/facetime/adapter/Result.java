package com.tg.yj.facetime.adapter;

/**
 * Answer of the account web service: is_success 1 ok, 2 failure; description tells why.
 */
public class Result {
    private int is_success;
    private String description;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
