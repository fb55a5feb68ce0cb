package com.alnovia.sceneengine.engine;

/**
 * Repeat rules of a date condition, and the day kinds that the holiday calendar answers. A "$" in
 * desc stands for the chosen days; desc2 is the short form that follows a list header (for DAY_OF_WEEK
 * "每周一" alone, "一" in a list).
 */
public enum DateTimeRepeatInfoType {
    ONE_TIME(1, "仅一次"),
    EVERYDAY(2, "每天"),
    WORKDAY(3, "法定工作日"),
    HOLIDAY(4, "法定节假日"),
    MONDAY_TO_FRIDAY(5, "周一至周五"),
    DAY_OF_WEEK(6, "每周$", "$"),
    DAY_OF_MONTH(7, "每月$日"),
    ONE_DAY(8, "指定日期"),
    DAY_OF_YEAR(9, "每年"),
    WEEKEND_NO_WORK(10, "周末休息日");

    private final int type;
    private final String desc;
    private final String desc2;
    // whether the date chosen for ONE_DAY or DAY_OF_YEAR is a lunar one (set by the repeat picker)
    private boolean lunar;

    DateTimeRepeatInfoType(int type, String desc) {
        this(type, desc, desc);
    }

    DateTimeRepeatInfoType(int type, String desc, String desc2) {
        this.type = type;
        this.desc = desc;
        this.desc2 = desc2;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc2() {
        return desc2;
    }

    /** The repeat menu's label: desc up to its "$" template ("每周", "每月"). */
    public String getTitle() {
        int template = desc.indexOf('$');
        return template < 0 ? desc : desc.substring(0, template);
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }
}
