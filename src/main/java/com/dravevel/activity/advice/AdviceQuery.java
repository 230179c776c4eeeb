/*
 * Holds the answer to one advice's detail request as the server returns it: a result code with its
 * message, and a nested record of the advice and its handling. AdviceQueryActivity reads the code
 * first and touches the record only when the code is 0.
 */
package com.dravevel.activity.advice;

/**
 * 投诉详情的应答
 */
public class AdviceQuery {
    /**
     * 0 means the request succeeded; any other value leaves data unread and shows message to the
     * user.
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

    /** The advice (type 1 complaint, 2 suggestion, 3 question) and, once handled, its handling. */
    public static class DataBean {
        private String content;
        /**
         * Kept as a string and turned into a label by ComUtils.getStatusTypeAdviceRight.
         */
        private String type;
        private String createTime;
        private String from;
        private String name;
        private String phone;
        /**
         * A value of 1 marks the advice as handled, which shows the handle fields; any other value
         * shows the handling form instead.
         */
        private int ishandle;
        /**
         * The three handle fields are displayed only when ishandle is 1.
         */
        private String handleContent;
        private String handlePersonnel;
        private String handleTime;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getFrom() { return from; }
        public void setFrom(String from) { this.from = from; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public int getIshandle() { return ishandle; }
        public void setIshandle(int ishandle) { this.ishandle = ishandle; }
        public String getHandleContent() { return handleContent; }
        public void setHandleContent(String handleContent) { this.handleContent = handleContent; }
        public String getHandlePersonnel() { return handlePersonnel; }
        public void setHandlePersonnel(String handlePersonnel) { this.handlePersonnel = handlePersonnel; }
        public String getHandleTime() { return handleTime; }
        public void setHandleTime(String handleTime) { this.handleTime = handleTime; }
    }
}
