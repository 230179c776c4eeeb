/*
 * Holds the 活跃度 answer: a code and, under data, a single count num. Both are ints, so a missing
 * value reads as 0.
 */
package com.dravevel.entity;

/**
 * 活跃度信息的应答
 */
public class SignNum {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
