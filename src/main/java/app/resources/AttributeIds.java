/*
 * Holds integer attribute identifiers as static fields, read by name from other code. Each field's
 * name ends in its own value written in hex, so the name alone gives the number. Every value here
 * also occurs in the array StyleableIds.STYLEABLE_01010057_LEN131.
 */
package app.resources;

/**
 * The class is abstract and has only static members, so it is used through the class name and is
 * not instantiated directly. The fields are not final, so each read goes to the field at run time
 * and none can serve as a switch case label.
 */
public abstract class AttributeIds {
    /**
     * Worked example of the naming: 0x7F040022 is 2130968610, the value assigned here. Changing
     * the value without the name, or the name without the value, breaks that match.
     */
    public static int ATTR_7F040022 = 2130968610;
    public static int ATTR_7F040023 = 2130968611;
    public static int ATTR_7F040025 = 2130968613;
    public static int ATTR_7F040026 = 2130968614;
    public static int ATTR_7F040027 = 2130968615;
    public static int ATTR_7F040028 = 2130968616;
    public static int ATTR_7F040029 = 2130968617;
    public static int ATTR_7F04002A = 2130968618;
    public static int ATTR_7F04002C = 2130968620;
    public static int ATTR_7F04002E = 2130968622;
    public static int ATTR_7F040038 = 2130968632;
    public static int ATTR_7F04003C = 2130968636;
    public static int ATTR_7F04003F = 2130968639;
    public static int ATTR_7F040040 = 2130968640;
    public static int ATTR_7F04004F = 2130968655;
    public static int ATTR_7F040050 = 2130968656;
    public static int ATTR_7F040051 = 2130968657;
    public static int ATTR_7F04006B = 2130968683;
    public static int ATTR_7F0400D0 = 2130968784;
    public static int ATTR_7F0400E7 = 2130968807;
    public static int ATTR_7F0400F2 = 2130968818;
    public static int ATTR_7F040126 = 2130968870;
    public static int ATTR_7F04012B = 2130968875;
    public static int ATTR_7F04012D = 2130968877;
    public static int ATTR_7F04012E = 2130968878;
    public static int ATTR_7F04012F = 2130968879;
    public static int ATTR_7F040130 = 2130968880;
    public static int ATTR_7F04014D = 2130968909;
    public static int ATTR_7F040167 = 2130968935;
    public static int ATTR_7F0401D5 = 2130969045;
    public static int ATTR_7F0401F6 = 2130969078;
    public static int ATTR_7F040201 = 2130969089;
    public static int ATTR_7F0402D9 = 2130969305;
    public static int ATTR_7F0402EA = 2130969322;
    public static int ATTR_7F040398 = 2130969496;
    public static int ATTR_7F040399 = 2130969497;
    /**
     * 2130970151 sits at slot 91 of StyleableIds.STYLEABLE_01010057_LEN131, one after the slot
     * that STYLEABLE_01010057_LEN131_INDEX_90 selects.
     */
    public static int ATTR_7F040627 = 2130970151;
    public static int ATTR_7F04065D = 2130970205;
    public static int ATTR_7F040682 = 2130970242;
    public static int ATTR_7F040685 = 2130970245;
    public static int ATTR_7F0406BD = 2130970301;
    public static int ATTR_7F0406C3 = 2130970307;
    public static int ATTR_7F04071C = 2130970396;
    public static int ATTR_7F040753 = 2130970451;
    public static int ATTR_7F0407A0 = 2130970528;
    public static int ATTR_7F0407DF = 2130970591;
    public static int ATTR_7F0407E0 = 2130970592;
}
