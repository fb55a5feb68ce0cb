/*
 * Holds integer arrays of attribute identifiers, together with int fields giving positions within
 * them, so a caller can read an attribute's slot by name. A non-empty array's name is the hex of
 * its first entry, then LEN and its length; a position field adds INDEX and the slot it holds.
 * Every array keeps its entries in ascending order, so that first entry is also the smallest. The
 * same identifier can sit at different slots in different arrays, so a position field is
 * meaningful only against the array whose name it extends.
 */
package app.resources;

// Attribute arrays, each followed by the indices into it.
public abstract class StyleableIds {
    /**
     * Name check: the first entry, 2130968692, is 0x7F040074, and the array has 29 entries, which
     * gives STYLEABLE_7F040074_LEN29. Slot 15 holds 2130969305, the value of
     * AttributeIds.ATTR_7F0402D9.
     */
    public static int[] STYLEABLE_7F040074_LEN29 = new int[]{
            2130968692,
            2130968699,
            2130968700,
            2130968952,
            2130968953,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130969006,
            2130969048,
            2130969049,
            2130969090,
            2130969288,
            2130969296,
            2130969305,
            2130969306,
            2130969312,
            2130969335,
            2130969375,
            2130969506,
            2130970102,
            2130970206,
            2130970232,
            2130970233,
            2130970434,
            2130970438,
            2130970570,
            2130970585
    };
    /**
     * Position fields exist only for slots 0 to 3, 7, 9, 10, 12 to 15, 17, 20, 22 and 25 to 28;
     * the other slots have no named index. Each field's value equals the number at the end of its
     * name.
     */
    public static int STYLEABLE_7F040074_LEN29_INDEX_0 = 0;
    public static int STYLEABLE_7F040074_LEN29_INDEX_1 = 1;
    public static int STYLEABLE_7F040074_LEN29_INDEX_2 = 2;
    public static int STYLEABLE_7F040074_LEN29_INDEX_3 = 3;
    public static int STYLEABLE_7F040074_LEN29_INDEX_7 = 7;
    public static int STYLEABLE_7F040074_LEN29_INDEX_9 = 9;
    public static int STYLEABLE_7F040074_LEN29_INDEX_10 = 10;
    public static int STYLEABLE_7F040074_LEN29_INDEX_12 = 12;
    public static int STYLEABLE_7F040074_LEN29_INDEX_13 = 13;
    public static int STYLEABLE_7F040074_LEN29_INDEX_14 = 14;
    public static int STYLEABLE_7F040074_LEN29_INDEX_15 = 15;
    public static int STYLEABLE_7F040074_LEN29_INDEX_17 = 17;
    public static int STYLEABLE_7F040074_LEN29_INDEX_20 = 20;
    /**
     * Slot 22 holds 2130970206, the same identifier found at slot 20 of STYLEABLE_010100AF_LEN33
     * and slot 4 of STYLEABLE_010100B2_LEN5. A position works only with its own array.
     */
    public static int STYLEABLE_7F040074_LEN29_INDEX_22 = 22;
    public static int STYLEABLE_7F040074_LEN29_INDEX_25 = 25;
    public static int STYLEABLE_7F040074_LEN29_INDEX_26 = 26;
    public static int STYLEABLE_7F040074_LEN29_INDEX_27 = 27;
    public static int STYLEABLE_7F040074_LEN29_INDEX_28 = 28;
    /**
     * A one-entry array whose prefix 010100B3 is also used by STYLEABLE_010100B3_LEN4. Both start
     * with 16842931, and only the LEN suffix tells the two apart.
     */
    public static int[] STYLEABLE_010100B3_LEN1 = new int[]{
            16842931
    };
    public static int STYLEABLE_010100B3_LEN1_INDEX_0 = 0;
    /**
     * Only slot 0 (16843071) has a position field. The four larger entries, 2130970007 to
     * 2130970010, are consecutive identifiers.
     */
    public static int[] STYLEABLE_0101013F_LEN5 = new int[]{
            16843071,
            2130970007,
            2130970008,
            2130970009,
            2130970010
    };
    public static int STYLEABLE_0101013F_LEN5_INDEX_0 = 0;
    /**
     * A zero-length array has no first entry, so its name follows no hex rule. Reading an element
     * at any index throws ArrayIndexOutOfBoundsException.
     */
    public static int[] EMPTY_ATTRS = new int[0];
    /**
     * Shares the prefix 7F040074 with the 29-entry array, and every entry except 2130968854 also
     * appears there. Position 3 here holds 2130969288, which is slot 13 in
     * STYLEABLE_7F040074_LEN29.
     */
    public static int[] STYLEABLE_7F040074_LEN6 = new int[]{
            2130968692,
            2130968699,
            2130968854,
            2130969288,
            2130970438,
            2130970585
    };
    /**
     * Slot 1 (2130968699) has no position field, so the indices run 0 and then 2 to 5.
     */
    public static int STYLEABLE_7F040074_LEN6_INDEX_0 = 0;
    public static int STYLEABLE_7F040074_LEN6_INDEX_2 = 2;
    public static int STYLEABLE_7F040074_LEN6_INDEX_3 = 3;
    public static int STYLEABLE_7F040074_LEN6_INDEX_4 = 4;
    public static int STYLEABLE_7F040074_LEN6_INDEX_5 = 5;
    /**
     * No position fields are declared for this two-entry array. Its entries are 2130969131, which
     * is 0x7F04022B and gives the name, and 2130969350.
     */
    public static int[] STYLEABLE_7F04022B_LEN2 = new int[]{
            2130969131,
            2130969350
    };
    /**
     * 16842994 equals 0x010100F2, which gives the array its name. Slots 3 and 7 to 17 carry no
     * position field; the fields that follow cover 0, 1, 2, 4, 5, 6, 18 and 19.
     */
    public static int[] STYLEABLE_010100F2_LEN20 = new int[]{
            16842994,
            2130968779,
            2130968783,
            2130968801,
            2130969494,
            2130969495,
            2130969932,
            2130969933,
            2130969946,
            2130969965,
            2130969967,
            2130969988,
            2130969991,
            2130969992,
            2130969993,
            2130969994,
            2130970248,
            2130970249,
            2130970371,
            2130970380
    };
    public static int STYLEABLE_010100F2_LEN20_INDEX_0 = 0;
    public static int STYLEABLE_010100F2_LEN20_INDEX_1 = 1;
    public static int STYLEABLE_010100F2_LEN20_INDEX_2 = 2;
    public static int STYLEABLE_010100F2_LEN20_INDEX_4 = 4;
    public static int STYLEABLE_010100F2_LEN20_INDEX_5 = 5;
    public static int STYLEABLE_010100F2_LEN20_INDEX_6 = 6;
    public static int STYLEABLE_010100F2_LEN20_INDEX_18 = 18;
    public static int STYLEABLE_010100F2_LEN20_INDEX_19 = 19;
    /**
     * A second zero-length array, separate from EMPTY_ATTRS. The two are different objects, so
     * comparing them with == gives false even though both hold nothing.
     */
    public static int[] NO_ATTRS = new int[0];
    /**
     * Slot 0 (16843033) has no position field; the indices cover only the three larger entries at
     * slots 1, 2 and 3.
     */
    public static int[] STYLEABLE_01010119_LEN4 = new int[]{
            16843033,
            2130970402,
            2130970567,
            2130970568
    };
    public static int STYLEABLE_01010119_LEN4_INDEX_1 = 1;
    public static int STYLEABLE_01010119_LEN4_INDEX_2 = 2;
    public static int STYLEABLE_01010119_LEN4_INDEX_3 = 3;
    /**
     * Starts with 16843074, the value that also sits at slot 2 of STYLEABLE_01010124_LEN14. The
     * same identifier is read with index 0 here and index 2 there.
     */
    public static int[] STYLEABLE_01010142_LEN4 = new int[]{
            16843074,
            2130970561,
            2130970562,
            2130970563
    };
    public static int STYLEABLE_01010142_LEN4_INDEX_0 = 0;
    public static int STYLEABLE_01010142_LEN4_INDEX_1 = 1;
    public static int STYLEABLE_01010142_LEN4_INDEX_2 = 2;
    public static int STYLEABLE_01010142_LEN4_INDEX_3 = 3;
    /**
     * Shares its first entry, 16842804 (0x01010034), with STYLEABLE_01010034_LEN22 and
     * STYLEABLE_01010034_LEN27. That is why three arrays carry the prefix 01010034 and differ only
     * by LEN.
     */
    public static int[] STYLEABLE_01010034_LEN7 = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    public static int STYLEABLE_01010034_LEN7_INDEX_0 = 0;
    public static int STYLEABLE_01010034_LEN7_INDEX_1 = 1;
    public static int STYLEABLE_01010034_LEN7_INDEX_2 = 2;
    public static int STYLEABLE_01010034_LEN7_INDEX_3 = 3;
    public static int STYLEABLE_01010034_LEN7_INDEX_4 = 4;
    public static int STYLEABLE_01010034_LEN7_INDEX_5 = 5;
    public static int STYLEABLE_01010034_LEN7_INDEX_6 = 6;
    /**
     * The entries 2130969210, 2130969221, 2130970489 and 2130970538 sit at slots 16, 17, 20 and 21
     * here. In STYLEABLE_01010095_LEN16 the same four sit at slots 12 to 15.
     */
    public static int[] STYLEABLE_01010034_LEN22 = new int[]{
            16842804,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968689,
            2130969066,
            2130969067,
            2130969068,
            2130969069,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969094,
            2130969168,
            2130969210,
            2130969221,
            2130969406,
            2130969486,
            2130970489,
            2130970538
    };
    /**
     * Position fields start at 1, so slot 0 (16842804) has none. Slots 16, 17, 20 and 21 are also
     * left without one.
     */
    public static int STYLEABLE_01010034_LEN22_INDEX_1 = 1;
    public static int STYLEABLE_01010034_LEN22_INDEX_2 = 2;
    public static int STYLEABLE_01010034_LEN22_INDEX_3 = 3;
    public static int STYLEABLE_01010034_LEN22_INDEX_4 = 4;
    public static int STYLEABLE_01010034_LEN22_INDEX_5 = 5;
    public static int STYLEABLE_01010034_LEN22_INDEX_6 = 6;
    public static int STYLEABLE_01010034_LEN22_INDEX_7 = 7;
    public static int STYLEABLE_01010034_LEN22_INDEX_8 = 8;
    public static int STYLEABLE_01010034_LEN22_INDEX_9 = 9;
    public static int STYLEABLE_01010034_LEN22_INDEX_10 = 10;
    public static int STYLEABLE_01010034_LEN22_INDEX_11 = 11;
    public static int STYLEABLE_01010034_LEN22_INDEX_12 = 12;
    public static int STYLEABLE_01010034_LEN22_INDEX_13 = 13;
    public static int STYLEABLE_01010034_LEN22_INDEX_14 = 14;
    public static int STYLEABLE_01010034_LEN22_INDEX_15 = 15;
    public static int STYLEABLE_01010034_LEN22_INDEX_18 = 18;
    public static int STYLEABLE_01010034_LEN22_INDEX_19 = 19;
    /**
     * The largest array: 131 entries, from 16842839 (0x01010057) to 2130970671. Every value held
     * in AttributeIds appears somewhere in it; for example, ATTR_7F040022 (2130968610) is at slot
     * 4.
     */
    public static int[] STYLEABLE_01010057_LEN131 = new int[]{
            16842839,
            16842926,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968612,
            2130968613,
            2130968614,
            2130968615,
            2130968616,
            2130968617,
            2130968618,
            2130968619,
            2130968620,
            2130968622,
            2130968623,
            2130968624,
            2130968625,
            2130968626,
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968631,
            2130968632,
            2130968633,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968640,
            2130968646,
            2130968654,
            2130968655,
            2130968656,
            2130968657,
            2130968683,
            2130968737,
            2130968770,
            2130968771,
            2130968772,
            2130968773,
            2130968774,
            2130968784,
            2130968785,
            2130968807,
            2130968818,
            2130968870,
            2130968871,
            2130968875,
            2130968877,
            2130968878,
            2130968879,
            2130968880,
            2130968909,
            2130968911,
            2130968935,
            2130968968,
            2130969039,
            2130969044,
            2130969045,
            2130969051,
            2130969056,
            2130969078,
            2130969079,
            2130969086,
            2130969087,
            2130969089,
            2130969305,
            2130969322,
            2130969490,
            2130969491,
            2130969492,
            2130969493,
            2130969496,
            2130969497,
            2130969498,
            2130969499,
            2130969500,
            2130969501,
            2130969502,
            2130969503,
            2130969504,
            2130969935,
            2130969973,
            2130970023,
            2130970024,
            2130970150,
            2130970151,
            2130970152,
            2130970205,
            2130970207,
            2130970242,
            2130970245,
            2130970246,
            2130970247,
            2130970301,
            2130970307,
            2130970309,
            2130970310,
            2130970395,
            2130970396,
            2130970451,
            2130970512,
            2130970514,
            2130970515,
            2130970516,
            2130970518,
            2130970519,
            2130970520,
            2130970521,
            2130970527,
            2130970528,
            2130970591,
            2130970592,
            2130970594,
            2130970595,
            2130970644,
            2130970662,
            2130970663,
            2130970664,
            2130970665,
            2130970666,
            2130970667,
            2130970668,
            2130970669,
            2130970670,
            2130970671
    };
    /**
     * Only fourteen of the 131 slots get a position field: 0, 1, 90, and the final run 120 to 130.
     * Slot 90 holds 2130970150 and slot 130 holds 2130970671.
     */
    public static int STYLEABLE_01010057_LEN131_INDEX_0 = 0;
    public static int STYLEABLE_01010057_LEN131_INDEX_1 = 1;
    public static int STYLEABLE_01010057_LEN131_INDEX_90 = 90;
    public static int STYLEABLE_01010057_LEN131_INDEX_120 = 120;
    public static int STYLEABLE_01010057_LEN131_INDEX_121 = 121;
    public static int STYLEABLE_01010057_LEN131_INDEX_122 = 122;
    public static int STYLEABLE_01010057_LEN131_INDEX_123 = 123;
    public static int STYLEABLE_01010057_LEN131_INDEX_124 = 124;
    public static int STYLEABLE_01010057_LEN131_INDEX_125 = 125;
    public static int STYLEABLE_01010057_LEN131_INDEX_126 = 126;
    public static int STYLEABLE_01010057_LEN131_INDEX_127 = 127;
    public static int STYLEABLE_01010057_LEN131_INDEX_128 = 128;
    public static int STYLEABLE_01010057_LEN131_INDEX_129 = 129;
    public static int STYLEABLE_01010057_LEN131_INDEX_130 = 130;
    /**
     * Single entry 2130968662, which is 0x7F040056; in a one-entry array the only valid position
     * is 0.
     */
    public static int[] STYLEABLE_7F040056_LEN1 = new int[]{
            2130968662
    };
    public static int STYLEABLE_7F040056_LEN1_INDEX_0 = 0;
    /**
     * Every slot 0 to 3 has a position field. The entries at slots 1 to 3, 2130968804 to
     * 2130968806, are consecutive.
     */
    public static int[] STYLEABLE_01010108_LEN4 = new int[]{
            16843016,
            2130968804,
            2130968805,
            2130968806
    };
    public static int STYLEABLE_01010108_LEN4_INDEX_0 = 0;
    public static int STYLEABLE_01010108_LEN4_INDEX_1 = 1;
    public static int STYLEABLE_01010108_LEN4_INDEX_2 = 2;
    public static int STYLEABLE_01010108_LEN4_INDEX_3 = 3;
    /**
     * Has the same shape as STYLEABLE_01010108_LEN4: one low entry followed by three larger ones.
     * Here, though, the three (2130968775, 2130968787 and 2130968788) are not consecutive.
     */
    public static int[] STYLEABLE_01010107_LEN4 = new int[]{
            16843015,
            2130968775,
            2130968787,
            2130968788
    };
    public static int STYLEABLE_01010107_LEN4_INDEX_0 = 0;
    public static int STYLEABLE_01010107_LEN4_INDEX_1 = 1;
    public static int STYLEABLE_01010107_LEN4_INDEX_2 = 2;
    public static int STYLEABLE_01010107_LEN4_INDEX_3 = 3;
    /**
     * Eight entries, with no position fields declared. The first, 2130968679, is 0x7F040067.
     */
    public static int[] STYLEABLE_7F040067_LEN8 = new int[]{
            2130968679,
            2130968681,
            2130968718,
            2130968869,
            2130969070,
            2130969228,
            2130970394,
            2130970542
    };
    /**
     * Nine entries, with a position field for each slot 0 to 8. The first five are below
     * 2130968576 (0x7F040000) and the last four above it.
     */
    public static int[] STYLEABLE_010100AF_LEN9 = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969049,
            2130969054,
            2130969875,
            2130970366
    };
    public static int STYLEABLE_010100AF_LEN9_INDEX_0 = 0;
    public static int STYLEABLE_010100AF_LEN9_INDEX_1 = 1;
    public static int STYLEABLE_010100AF_LEN9_INDEX_2 = 2;
    public static int STYLEABLE_010100AF_LEN9_INDEX_3 = 3;
    public static int STYLEABLE_010100AF_LEN9_INDEX_4 = 4;
    public static int STYLEABLE_010100AF_LEN9_INDEX_5 = 5;
    public static int STYLEABLE_010100AF_LEN9_INDEX_6 = 6;
    public static int STYLEABLE_010100AF_LEN9_INDEX_7 = 7;
    public static int STYLEABLE_010100AF_LEN9_INDEX_8 = 8;
    /**
     * Four entries and no position fields. It shares 16842931 with STYLEABLE_010100B3_LEN1, where
     * that value is slot 0 and does have a position field.
     */
    public static int[] STYLEABLE_010100B3_LEN4 = new int[]{
            16842931,
            16842996,
            16842997,
            16843137
    };
    /**
     * Two consecutive values, 16843436 and 16843437, with position fields 0 and 1; 16843436 is
     * 0x010102AC.
     */
    public static int[] STYLEABLE_010102AC_LEN2 = new int[]{
            16843436,
            16843437
    };
    public static int STYLEABLE_010102AC_LEN2_INDEX_0 = 0;
    public static int STYLEABLE_010102AC_LEN2_INDEX_1 = 1;
    /**
     * Five of its six entries recur in STYLEABLE_01010002_LEN23, shifted there to slots 1, 2, 4, 5
     * and 6. 16843232 is absent from that array.
     */
    public static int[] STYLEABLE_0101000E_LEN6 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static int STYLEABLE_0101000E_LEN6_INDEX_0 = 0;
    public static int STYLEABLE_0101000E_LEN6_INDEX_1 = 1;
    public static int STYLEABLE_0101000E_LEN6_INDEX_2 = 2;
    public static int STYLEABLE_0101000E_LEN6_INDEX_3 = 3;
    public static int STYLEABLE_0101000E_LEN6_INDEX_4 = 4;
    public static int STYLEABLE_0101000E_LEN6_INDEX_5 = 5;
    /**
     * All 23 slots have a position field, 0 through 22, each equal to its slot. A field stays
     * correct only while its entry keeps that slot, and inserting an entry shifts every later one.
     */
    public static int[] STYLEABLE_01010002_LEN23 = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968621,
            2130968641,
            2130968643,
            2130968664,
            2130968951,
            2130969319,
            2130969320,
            2130970117,
            2130970362,
            2130970597
    };
    public static int STYLEABLE_01010002_LEN23_INDEX_0 = 0;
    public static int STYLEABLE_01010002_LEN23_INDEX_1 = 1;
    public static int STYLEABLE_01010002_LEN23_INDEX_2 = 2;
    public static int STYLEABLE_01010002_LEN23_INDEX_3 = 3;
    public static int STYLEABLE_01010002_LEN23_INDEX_4 = 4;
    public static int STYLEABLE_01010002_LEN23_INDEX_5 = 5;
    public static int STYLEABLE_01010002_LEN23_INDEX_6 = 6;
    public static int STYLEABLE_01010002_LEN23_INDEX_7 = 7;
    public static int STYLEABLE_01010002_LEN23_INDEX_8 = 8;
    public static int STYLEABLE_01010002_LEN23_INDEX_9 = 9;
    public static int STYLEABLE_01010002_LEN23_INDEX_10 = 10;
    public static int STYLEABLE_01010002_LEN23_INDEX_11 = 11;
    public static int STYLEABLE_01010002_LEN23_INDEX_12 = 12;
    public static int STYLEABLE_01010002_LEN23_INDEX_13 = 13;
    public static int STYLEABLE_01010002_LEN23_INDEX_14 = 14;
    public static int STYLEABLE_01010002_LEN23_INDEX_15 = 15;
    public static int STYLEABLE_01010002_LEN23_INDEX_16 = 16;
    public static int STYLEABLE_01010002_LEN23_INDEX_17 = 17;
    public static int STYLEABLE_01010002_LEN23_INDEX_18 = 18;
    public static int STYLEABLE_01010002_LEN23_INDEX_19 = 19;
    public static int STYLEABLE_01010002_LEN23_INDEX_20 = 20;
    public static int STYLEABLE_01010002_LEN23_INDEX_21 = 21;
    public static int STYLEABLE_01010002_LEN23_INDEX_22 = 22;
    /**
     * Slot 0 (16842926) has no position field here, although the same value is slot 1 of
     * STYLEABLE_01010057_LEN131, which does have one. Slots 2 to 4 also lack fields.
     */
    public static int[] STYLEABLE_010100AE_LEN9 = new int[]{
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130970223,
            2130970428
    };
    public static int STYLEABLE_010100AE_LEN9_INDEX_1 = 1;
    public static int STYLEABLE_010100AE_LEN9_INDEX_5 = 5;
    public static int STYLEABLE_010100AE_LEN9_INDEX_6 = 6;
    public static int STYLEABLE_010100AE_LEN9_INDEX_7 = 7;
    public static int STYLEABLE_010100AE_LEN9_INDEX_8 = 8;
    /**
     * Position fields cover slots 0 and 2 only; slot 1 (16843465) has none. The 16843126 in slot 0
     * is also slot 1 of STYLEABLE_010100B2_LEN5.
     */
    public static int[] STYLEABLE_01010176_LEN3 = new int[]{
            16843126,
            16843465,
            2130970136
    };
    public static int STYLEABLE_01010176_LEN3_INDEX_0 = 0;
    public static int STYLEABLE_01010176_LEN3_INDEX_2 = 2;
    /**
     * One entry, 2130970414 (0x7F04072E), with no position field declared.
     */
    public static int[] STYLEABLE_7F04072E_LEN1 = new int[]{
            2130970414
    };
    /**
     * Two entries, 2130970141 and 2130970147, each with a position field; 2130970141 is
     * 0x7F04061D.
     */
    public static int[] STYLEABLE_7F04061D_LEN2 = new int[]{
            2130970141,
            2130970147
    };
    public static int STYLEABLE_7F04061D_LEN2_INDEX_0 = 0;
    public static int STYLEABLE_7F04061D_LEN2_INDEX_1 = 1;
    /**
     * The third array that starts with 16842804. It has 27 entries, seven below 2130968576 and
     * twenty above, with position fields for seventeen slots only.
     */
    public static int[] STYLEABLE_01010034_LEN27 = new int[]{
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968669,
            2130968670,
            2130968684,
            2130968847,
            2130968942,
            2130969021,
            2130969230,
            2130969285,
            2130969295,
            2130969321,
            2130969409,
            2130970239,
            2130970240,
            2130970293,
            2130970294,
            2130970300,
            2130970433,
            2130970442,
            2130970636,
            2130970646
    };
    /**
     * Slots 0, 3, 4, 7, 8, 9, 14, 15, 22 and 25 carry no position field. Slot 0 holds the 16842804
     * that also opens the LEN7 and LEN22 arrays.
     */
    public static int STYLEABLE_01010034_LEN27_INDEX_1 = 1;
    public static int STYLEABLE_01010034_LEN27_INDEX_2 = 2;
    public static int STYLEABLE_01010034_LEN27_INDEX_5 = 5;
    public static int STYLEABLE_01010034_LEN27_INDEX_6 = 6;
    public static int STYLEABLE_01010034_LEN27_INDEX_10 = 10;
    public static int STYLEABLE_01010034_LEN27_INDEX_11 = 11;
    public static int STYLEABLE_01010034_LEN27_INDEX_12 = 12;
    public static int STYLEABLE_01010034_LEN27_INDEX_13 = 13;
    public static int STYLEABLE_01010034_LEN27_INDEX_16 = 16;
    public static int STYLEABLE_01010034_LEN27_INDEX_17 = 17;
    public static int STYLEABLE_01010034_LEN27_INDEX_18 = 18;
    public static int STYLEABLE_01010034_LEN27_INDEX_19 = 19;
    public static int STYLEABLE_01010034_LEN27_INDEX_20 = 20;
    public static int STYLEABLE_01010034_LEN27_INDEX_21 = 21;
    public static int STYLEABLE_01010034_LEN27_INDEX_23 = 23;
    public static int STYLEABLE_01010034_LEN27_INDEX_24 = 24;
    public static int STYLEABLE_01010034_LEN27_INDEX_26 = 26;
    /**
     * Every slot 0 to 4 has a position field. 16842930 is 0x010100B2, which names the array.
     */
    public static int[] STYLEABLE_010100B2_LEN5 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130970206
    };
    public static int STYLEABLE_010100B2_LEN5_INDEX_0 = 0;
    public static int STYLEABLE_010100B2_LEN5_INDEX_1 = 1;
    public static int STYLEABLE_010100B2_LEN5_INDEX_2 = 2;
    public static int STYLEABLE_010100B2_LEN5_INDEX_3 = 3;
    public static int STYLEABLE_010100B2_LEN5_INDEX_4 = 4;
    /**
     * Fourteen entries, each with a position field. 16843044 (0x01010124) and 16843045 are
     * consecutive, and slot 2 repeats the 16843074 that opens STYLEABLE_01010142_LEN4.
     */
    public static int[] STYLEABLE_01010124_LEN14 = new int[]{
            16843044,
            16843045,
            16843074,
            2130970370,
            2130970401,
            2130970447,
            2130970448,
            2130970452,
            2130970551,
            2130970552,
            2130970553,
            2130970603,
            2130970613,
            2130970614
    };
    public static int STYLEABLE_01010124_LEN14_INDEX_0 = 0;
    public static int STYLEABLE_01010124_LEN14_INDEX_1 = 1;
    public static int STYLEABLE_01010124_LEN14_INDEX_2 = 2;
    public static int STYLEABLE_01010124_LEN14_INDEX_3 = 3;
    public static int STYLEABLE_01010124_LEN14_INDEX_4 = 4;
    public static int STYLEABLE_01010124_LEN14_INDEX_5 = 5;
    public static int STYLEABLE_01010124_LEN14_INDEX_6 = 6;
    public static int STYLEABLE_01010124_LEN14_INDEX_7 = 7;
    public static int STYLEABLE_01010124_LEN14_INDEX_8 = 8;
    public static int STYLEABLE_01010124_LEN14_INDEX_9 = 9;
    public static int STYLEABLE_01010124_LEN14_INDEX_10 = 10;
    public static int STYLEABLE_01010124_LEN14_INDEX_11 = 11;
    public static int STYLEABLE_01010124_LEN14_INDEX_12 = 12;
    public static int STYLEABLE_01010124_LEN14_INDEX_13 = 13;
    /**
     * Twelve entries below 2130968576, then four above. Slots 4 and 5 (16842906 and 16842907) have
     * no field; all other slots 0 to 15 do.
     */
    public static int[] STYLEABLE_01010095_LEN16 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969210,
            2130969221,
            2130970489,
            2130970538
    };
    public static int STYLEABLE_01010095_LEN16_INDEX_0 = 0;
    public static int STYLEABLE_01010095_LEN16_INDEX_1 = 1;
    public static int STYLEABLE_01010095_LEN16_INDEX_2 = 2;
    public static int STYLEABLE_01010095_LEN16_INDEX_3 = 3;
    public static int STYLEABLE_01010095_LEN16_INDEX_6 = 6;
    public static int STYLEABLE_01010095_LEN16_INDEX_7 = 7;
    public static int STYLEABLE_01010095_LEN16_INDEX_8 = 8;
    public static int STYLEABLE_01010095_LEN16_INDEX_9 = 9;
    public static int STYLEABLE_01010095_LEN16_INDEX_10 = 10;
    public static int STYLEABLE_01010095_LEN16_INDEX_11 = 11;
    public static int STYLEABLE_01010095_LEN16_INDEX_12 = 12;
    public static int STYLEABLE_01010095_LEN16_INDEX_13 = 13;
    public static int STYLEABLE_01010095_LEN16_INDEX_14 = 14;
    public static int STYLEABLE_01010095_LEN16_INDEX_15 = 15;
    /**
     * 33 entries, starting with 16842927, the same first value as STYLEABLE_010100AF_LEN9. Slots
     * 1, 15, 16 and 17 have no position field.
     */
    public static int[] STYLEABLE_010100AF_LEN33 = new int[]{
            16842927,
            16843072,
            2130968777,
            2130968856,
            2130968857,
            2130968952,
            2130968953,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130969506,
            2130969508,
            2130969573,
            2130969876,
            2130969966,
            2130970085,
            2130970087,
            2130970099,
            2130970100,
            2130970206,
            2130970434,
            2130970436,
            2130970437,
            2130970570,
            2130970575,
            2130970576,
            2130970577,
            2130970578,
            2130970579,
            2130970580,
            2130970582,
            2130970583
    };
    public static int STYLEABLE_010100AF_LEN33_INDEX_0 = 0;
    public static int STYLEABLE_010100AF_LEN33_INDEX_2 = 2;
    public static int STYLEABLE_010100AF_LEN33_INDEX_3 = 3;
    public static int STYLEABLE_010100AF_LEN33_INDEX_4 = 4;
    public static int STYLEABLE_010100AF_LEN33_INDEX_5 = 5;
    public static int STYLEABLE_010100AF_LEN33_INDEX_6 = 6;
    public static int STYLEABLE_010100AF_LEN33_INDEX_7 = 7;
    public static int STYLEABLE_010100AF_LEN33_INDEX_8 = 8;
    public static int STYLEABLE_010100AF_LEN33_INDEX_9 = 9;
    public static int STYLEABLE_010100AF_LEN33_INDEX_10 = 10;
    public static int STYLEABLE_010100AF_LEN33_INDEX_11 = 11;
    public static int STYLEABLE_010100AF_LEN33_INDEX_12 = 12;
    public static int STYLEABLE_010100AF_LEN33_INDEX_13 = 13;
    public static int STYLEABLE_010100AF_LEN33_INDEX_14 = 14;
    public static int STYLEABLE_010100AF_LEN33_INDEX_18 = 18;
    public static int STYLEABLE_010100AF_LEN33_INDEX_19 = 19;
    public static int STYLEABLE_010100AF_LEN33_INDEX_20 = 20;
    public static int STYLEABLE_010100AF_LEN33_INDEX_21 = 21;
    public static int STYLEABLE_010100AF_LEN33_INDEX_22 = 22;
    public static int STYLEABLE_010100AF_LEN33_INDEX_23 = 23;
    public static int STYLEABLE_010100AF_LEN33_INDEX_24 = 24;
    public static int STYLEABLE_010100AF_LEN33_INDEX_25 = 25;
    public static int STYLEABLE_010100AF_LEN33_INDEX_26 = 26;
    public static int STYLEABLE_010100AF_LEN33_INDEX_27 = 27;
    public static int STYLEABLE_010100AF_LEN33_INDEX_28 = 28;
    public static int STYLEABLE_010100AF_LEN33_INDEX_29 = 29;
    public static int STYLEABLE_010100AF_LEN33_INDEX_30 = 30;
    public static int STYLEABLE_010100AF_LEN33_INDEX_31 = 31;
    public static int STYLEABLE_010100AF_LEN33_INDEX_32 = 32;
    /**
     * Only slots 0 and 4 get position fields, reading 16842752 and 2130970541; 16842752 is
     * 0x01010000.
     */
    public static int[] STYLEABLE_01010000_LEN5 = new int[]{
            16842752,
            16842970,
            2130970143,
            2130970146,
            2130970541
    };
    public static int STYLEABLE_01010000_LEN5_INDEX_0 = 0;
    public static int STYLEABLE_01010000_LEN5_INDEX_4 = 4;
    /**
     * One value below 2130968576, followed by two consecutive larger ones, 2130968701 and
     * 2130968702. All three slots have position fields.
     */
    public static int[] STYLEABLE_010100D4_LEN3 = new int[]{
            16842964,
            2130968701,
            2130968702
    };
    public static int STYLEABLE_010100D4_LEN3_INDEX_0 = 0;
    public static int STYLEABLE_010100D4_LEN3_INDEX_1 = 1;
    public static int STYLEABLE_010100D4_LEN3_INDEX_2 = 2;
    /**
     * All three entries lie below 2130968576. 16842994 at slot 1 is also the first entry of
     * STYLEABLE_010100F2_LEN20, and 16842960 at slot 0 is 0x010100D0.
     */
    public static int[] STYLEABLE_010100D0_LEN3 = new int[]{
            16842960,
            16842994,
            16842995
    };
    public static int STYLEABLE_010100D0_LEN3_INDEX_0 = 0;
    public static int STYLEABLE_010100D0_LEN3_INDEX_1 = 1;
    public static int STYLEABLE_010100D0_LEN3_INDEX_2 = 2;
}
