/*
 * A shape for a JSON parser to fill by field name. There are no setters, so values come only from
 * parsing. data stays null unless the reply carries it, so check getCode before getData.
 */
package com.ixbebex.attendance.hseven.entity;

/**
 * Reply of the policy API: {"code":..,"data":{"path":..}}. Code 200 means data.path names the page.
 */
public class PolicyModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
