package com.alnovia.sceneengine.engine;

/**
 * Repeat rules of a date condition, and the day kinds that the holiday calendar answers. A "$" in
 * desc stands for the chosen days.
 */
public enum DateTimeRepeatInfoType {
    ONE_TIME(1, "仅一次"),
    EVERYDAY(2, "每天"),
    WORKDAY(3, "法定工作日"),
    HOLIDAY(4, "法定节假日"),
    MONDAY_TO_FRIDAY(5, "周一至周五"),
    DAY_OF_WEEK(6, "每$"),
    DAY_OF_MONTH(7, "每月$日"),
    ONE_DAY(8, "指定日期"),
    DAY_OF_YEAR(9, "每年"),
    WEEKEND_NO_WORK(10, "周末休息日");

    private final int type;
    private final String desc;

    DateTimeRepeatInfoType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
