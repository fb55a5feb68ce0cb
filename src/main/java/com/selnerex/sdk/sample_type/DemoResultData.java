/*
 * Sample payload type for JSON parsing demos: two public scalars plus an array, a list and a
 * single nested object held in private fields with accessors. fakeDemo builds a fully populated
 * instance with recognisable string values, so its serialised form can be checked by eye.
 */
package com.selnerex.sdk.sample_type;

import java.util.ArrayList;

public class DemoResultData {
    public int type;
    public String name;
    /**
     * Gson reads and writes fields directly by reflection, so these private fields take part in
     * JSON without the setters.
     */
    private Inner1[] inner1s;
    private ArrayList<Inner2> inner2s;
    private Inner3 inner3;

    /**
     * Sets only type and name. The nested fields stay null until fakeDemo or the setters fill
     * them.
     */
    public DemoResultData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static DemoResultData fakeDemo() {
        DemoResultData demoResultData = new DemoResultData(1234, "fakeData");
        demoResultData.inner1s = new Inner1[]{
                new Inner1("inner1_obj1_attr"),
                new Inner1("inner1_obj2_attr"),
                new Inner1("inner1_obj3_attr")
        };

        // Double-brace initialisation creates an anonymous ArrayList subclass holding two entries,
        // while the array above holds three.
        demoResultData.inner2s = new ArrayList<Inner2>() {{
            add(new Inner2("inner2_OBJ_1_attr"));
            add(new Inner2("inner2_OBJ_2_attr"));
        }};

        demoResultData.inner3 = new Inner3("inner3_obj_af");
        return demoResultData;
    }

    public Inner1[] getInner1s() {
        return inner1s;
    }

    public ArrayList<Inner2> getInner2s() {
        return inner2s;
    }

    public Inner3 getInner3() {
        return inner3;
    }

    public void setInner1s(Inner1[] inner1s) {
        this.inner1s = inner1s;
    }

    public void setInner2s(ArrayList<Inner2> inner2s) {
        this.inner2s = inner2s;
    }

    public void setInner3(Inner3 inner3) {
        this.inner3 = inner3;
    }

    public static class Inner1 {
        public String attr;

        public Inner1(String attr) {
            this.attr = attr;
        }
    }

    public static class Inner2 {
        public String field1;

        public Inner2(String field1) {
            this.field1 = field1;
        }
    }


    public static class Inner3 {
        public String af;

        public Inner3(String af) {
            this.af = af;
        }
    }

}
