package com.dravevel.util;

/**
 * The choices the filters and pickers offer; ComUtils maps their labels to request values.
 */
public class ConstUtils {
    /** Event status, on the patrol screens' list. */
    public static final String[] CenterStrArr = {"未分配", "处理中", "已处理"};
    /** Event status, on the management screen's list. */
    public static final String[] CenterManagerStrArr = CenterStrArr;
    /** Event types. */
    public static final String[] RightStrArr = {"安全隐患", "设施损坏", "环境卫生", "游客求助", "治安事件", "其他", "紧急报警"};
    /** Advice: handled or not. */
    public static final String[] AdviceStrArr = {"未处理", "已处理"};
    /** Advice: kind. */
    public static final String[] AdviceStrArrR = {"投诉", "建议", "咨询"};
    /** Where a photo comes from: index 0 the camera, 1 the album. */
    public static final String[] photoArr = {"拍照", "从相册选择"};
    /** The tabs of today's overview. */
    public static final String[] toadayArr = {"计划巡检人数", "计划巡检任务", "未完成任务", "上报事件"};
}
