/*
 * Holds a server answer: a code and a message at the top, and under data a list of advice items.
 * Each item has an id, content, creation time, source and handled flag. Its plain fields with
 * getters and setters suit bean-style JSON mapping by property name.
 */
package com.dravevel.activity.advice;

import java.util.List;

/**
 * 投诉查询列表的应答
 */
public class AdviceList {
    /**
     * Response status as the server sends it; the screens that parse answers by hand treat 0 as
     * success.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() { return datas; }
        public void setDatas(List<DatasBean> datas) { this.datas = datas; }

        /** One advice: ishandle 0 unhandled, 1 handled. */
        public static class DatasBean {
            private int id;
            private String content;
            private String createTime;
            private String from;
            /**
             * Only 0 and 1 are described; any other value is stored as it arrives.
             */
            private int ishandle;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public String getFrom() { return from; }
            public void setFrom(String from) { this.from = from; }
            public int getIshandle() { return ishandle; }
            public void setIshandle(int ishandle) { this.ishandle = ishandle; }
        }
    }
}
