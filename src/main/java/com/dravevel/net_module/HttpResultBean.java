/*
 * Holds the code, the message and the parsed list that NetModel builds when a callback names a
 * bean class.
 */
package com.dravevel.net_module;

import java.util.List;

/**
 * An answer whose "datas" list was parsed into beans.
 */
public class HttpResultBean {
    private int code;
    private String message;
    private List<?> datas;

    public HttpResultBean(int code, String message, List<?> datas) {
        this.code = code;
        this.message = message;
        this.datas = datas;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getDatas() {
        // The cast is unchecked, so T must match the callback's bean class. Otherwise the mismatch
        // only surfaces when elements are read.
        return (List<T>) datas;
    }
}
