/*
 * Supplies a fixed, hard-coded table of key and value pairs to the GroupedEntries base class
 * through its overridable loadItems hook. The one method builds a new ArrayList on each call,
 * creates one Achievements.Item per entry, sets its key string and numeric value, and appends it,
 * so the returned order is exactly the order written here. The 429 entries form eight unbroken
 * runs that each share one key: animal, gourmet, travel, zermatt, venice, santorini, farm and
 * statue_of_liberty. The class keeps no state between calls, so the only contract with the base
 * class is the content and order of the returned list.
 */
package com.minovex.catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields or constructors of its own; its only behaviour is the override below, so
 * every instance returns lists with identical contents, and swapping the table means editing that
 * method alone.
 */
public class ItemCatalog extends GroupedEntries {

    /**
     * The annotation makes the compiler reject this method if the base class's loadItems signature
     * changes, such as a new parameter or a different return type, instead of leaving it behind as
     * an unrelated method the base class never calls.
     */
    @Override
    protected List<Achievements.Item> loadItems() {
        // A new ArrayList is created per call, so no list is shared between callers. Because every
        // block below appends exactly once and in source order, each entry's position equals the
        // number in its variable name: i0 sits at index 0, i45 at index 45 and i428 at index 428,
        // which makes the digit suffix a quick way to find an entry's slot.
        List<Achievements.Item> catalog = new ArrayList<>();

        // A fresh Item is needed for every entry. The list stores references, so reusing one
        // object and only reassigning its key and value would leave every slot pointing at that
        // single object, all of them showing whatever values were written last.
        Achievements.Item i0 = new Achievements.Item();
        // The animal run is the shortest of the eight: nine entries, i0 through i8, filling list
        // indices 0 to 8.
        i0.key = "animal";
        // Values in this run mix four-digit and five-digit numbers and are not sorted; 1017 is
        // followed by 10020, then 10016, then 1030. Anything that reads the list sees this
        // insertion order, not numeric order.
        i0.value = 1017;
        // Appending right after both fields are set means the list never holds a half-filled item,
        // even though the fields are assigned directly rather than through a constructor.
        catalog.add(i0);

        Achievements.Item i1 = new Achievements.Item();
        i1.key = "animal";
        i1.value = 10020;
        catalog.add(i1);

        Achievements.Item i2 = new Achievements.Item();
        i2.key = "animal";
        i2.value = 10016;
        catalog.add(i2);

        Achievements.Item i3 = new Achievements.Item();
        i3.key = "animal";
        i3.value = 1030;
        catalog.add(i3);

        Achievements.Item i4 = new Achievements.Item();
        i4.key = "animal";
        // 2023 and 2011 on the next entry fall between the 10xx and 100xx values, so within this
        // run the three magnitudes are fully interleaved: 1017, 10020, 10016, 1030, 2023, 2011,
        // 10018, 1006, 1027.
        i4.value = 2023;
        catalog.add(i4);

        Achievements.Item i5 = new Achievements.Item();
        i5.key = "animal";
        i5.value = 2011;
        catalog.add(i5);

        Achievements.Item i6 = new Achievements.Item();
        i6.key = "animal";
        i6.value = 10018;
        catalog.add(i6);

        Achievements.Item i7 = new Achievements.Item();
        i7.key = "animal";
        i7.value = 1006;
        catalog.add(i7);

        // 1027 at i8, index 8, is the last animal entry; the next object is the first one with a
        // different key, so the animal entries end at index 8.
        Achievements.Item i8 = new Achievements.Item();
        i8.key = "animal";
        i8.value = 1027;
        catalog.add(i8);
        // This Item is created before its key is set, but it is only added to the list once both
        // fields are filled, so the entry is complete when appended.
        Achievements.Item i9 = new Achievements.Item();

        // The gourmet run begins here at index 9 and continues to i44, giving 36 entries (44 − 9 +
        // 1).
        i9.key = "gourmet";
        // Gourmet values climb by one from 2050 to 2056 across these first seven entries, then
        // switch to a block of five-digit values starting at 11020 before the four-digit count
        // resumes at 2057 on i21.
        i9.value = 2050;
        catalog.add(i9);

        Achievements.Item i10 = new Achievements.Item();
        i10.key = "gourmet";
        i10.value = 2051;
        catalog.add(i10);

        Achievements.Item i11 = new Achievements.Item();
        i11.key = "gourmet";
        i11.value = 2052;
        catalog.add(i11);

        Achievements.Item i12 = new Achievements.Item();
        i12.key = "gourmet";
        i12.value = 2053;
        catalog.add(i12);

        Achievements.Item i13 = new Achievements.Item();
        i13.key = "gourmet";
        i13.value = 2054;
        catalog.add(i13);

        Achievements.Item i14 = new Achievements.Item();
        i14.key = "gourmet";
        i14.value = 2055;
        catalog.add(i14);

        Achievements.Item i15 = new Achievements.Item();
        i15.key = "gourmet";
        i15.value = 2056;
        catalog.add(i15);

        Achievements.Item i16 = new Achievements.Item();
        i16.key = "gourmet";
        // 11020 is the first five-digit gourmet value. These values sit between stretches of the
        // 2050 to 2069 sequence instead of being kept together, and among themselves they follow
        // no numeric order: 11020, 11037, 11034, 11031, 11028.
        i16.value = 11020;
        catalog.add(i16);

        Achievements.Item i17 = new Achievements.Item();
        i17.key = "gourmet";
        i17.value = 11037;
        catalog.add(i17);

        Achievements.Item i18 = new Achievements.Item();
        i18.key = "gourmet";
        i18.value = 11034;
        catalog.add(i18);

        Achievements.Item i19 = new Achievements.Item();
        i19.key = "gourmet";
        i19.value = 11031;
        catalog.add(i19);

        Achievements.Item i20 = new Achievements.Item();
        i20.key = "gourmet";
        // 11028 at i20 ends the first five-digit block of five entries; the next two entries
        // return to the four-digit count.
        i20.value = 11028;
        catalog.add(i20);

        Achievements.Item i21 = new Achievements.Item();
        i21.key = "gourmet";
        // 2057 and 2058 pick the four-digit count up where i15 left it at 2056, so taken alone the
        // four-digit values still rise by one despite the blocks between them.
        i21.value = 2057;
        catalog.add(i21);

        Achievements.Item i22 = new Achievements.Item();
        i22.key = "gourmet";
        i22.value = 2058;
        catalog.add(i22);

        Achievements.Item i23 = new Achievements.Item();
        i23.key = "gourmet";
        // A second five-digit block of three entries starts here: 11023, 11008, 11017, again not
        // in ascending order.
        i23.value = 11023;
        catalog.add(i23);

        Achievements.Item i24 = new Achievements.Item();
        i24.key = "gourmet";
        i24.value = 11008;
        catalog.add(i24);

        Achievements.Item i25 = new Achievements.Item();
        i25.key = "gourmet";
        i25.value = 11017;
        catalog.add(i25);

        Achievements.Item i26 = new Achievements.Item();
        i26.key = "gourmet";
        // 2059 and 2060 carry the four-digit count on after that three-entry block, keeping the
        // same step of one.
        i26.value = 2059;
        catalog.add(i26);

        Achievements.Item i27 = new Achievements.Item();
        i27.key = "gourmet";
        i27.value = 2060;
        catalog.add(i27);

        Achievements.Item i28 = new Achievements.Item();
        i28.key = "gourmet";
        // The third five-digit block, 11016, 11029, 11022, again holds three entries before the
        // four-digit count resumes with 2061.
        i28.value = 11016;
        catalog.add(i28);

        Achievements.Item i29 = new Achievements.Item();
        i29.key = "gourmet";
        i29.value = 11029;
        catalog.add(i29);

        Achievements.Item i30 = new Achievements.Item();
        i30.key = "gourmet";
        i30.value = 11022;
        catalog.add(i30);

        Achievements.Item i31 = new Achievements.Item();
        i31.key = "gourmet";
        // 2061 and 2062 continue the four-digit count; the five-digit block after them is the
        // longest in this run, five entries.
        i31.value = 2061;
        catalog.add(i31);

        Achievements.Item i32 = new Achievements.Item();
        i32.key = "gourmet";
        i32.value = 2062;
        catalog.add(i32);

        Achievements.Item i33 = new Achievements.Item();
        i33.key = "gourmet";
        // The final gourmet five-digit block descends by three from 11013 through 11010 and 11007
        // to 11004, then jumps to 11025 at i37.
        i33.value = 11013;
        catalog.add(i33);

        Achievements.Item i34 = new Achievements.Item();
        i34.key = "gourmet";
        i34.value = 11010;
        catalog.add(i34);

        Achievements.Item i35 = new Achievements.Item();
        i35.key = "gourmet";
        i35.value = 11007;
        catalog.add(i35);

        Achievements.Item i36 = new Achievements.Item();
        i36.key = "gourmet";
        i36.value = 11004;
        catalog.add(i36);

        Achievements.Item i37 = new Achievements.Item();
        i37.key = "gourmet";
        i37.value = 11025;
        catalog.add(i37);

        Achievements.Item i38 = new Achievements.Item();
        i38.key = "gourmet";
        // From 2063 to the end of the run the values are consecutive, reaching 2069 at i44 with no
        // five-digit values in between.
        i38.value = 2063;
        catalog.add(i38);

        Achievements.Item i39 = new Achievements.Item();
        i39.key = "gourmet";
        i39.value = 2064;
        catalog.add(i39);

        Achievements.Item i40 = new Achievements.Item();
        i40.key = "gourmet";
        i40.value = 2065;
        catalog.add(i40);

        Achievements.Item i41 = new Achievements.Item();
        i41.key = "gourmet";
        i41.value = 2066;
        catalog.add(i41);

        Achievements.Item i42 = new Achievements.Item();
        i42.key = "gourmet";
        i42.value = 2067;
        catalog.add(i42);

        Achievements.Item i43 = new Achievements.Item();
        i43.key = "gourmet";
        i43.value = 2068;
        catalog.add(i43);

        Achievements.Item i44 = new Achievements.Item();
        i44.key = "gourmet";
        // 2069 at i44 is the last gourmet entry. Counting both kinds, the run holds the twenty
        // four-digit values 2050 to 2069 and sixteen five-digit values (blocks of 5, 3, 3 and 5),
        // 36 in all, which matches the index span 9 to 44.
        i44.value = 2069;
        catalog.add(i44);

        Achievements.Item i45 = new Achievements.Item();
        // The travel run starts at index 45 and ends with i108, 64 entries.
        i45.key = "travel";
        // 2117 opens the travel run out of sequence; every other four-digit travel value lies
        // between 2071 and 2109, and the count starts at 2071 on the very next entry.
        i45.value = 2117;
        catalog.add(i45);

        Achievements.Item i46 = new Achievements.Item();
        i46.key = "travel";
        i46.value = 2071;
        catalog.add(i46);

        Achievements.Item i47 = new Achievements.Item();
        i47.key = "travel";
        i47.value = 2072;
        catalog.add(i47);

        Achievements.Item i48 = new Achievements.Item();
        i48.key = "travel";
        i48.value = 2073;
        catalog.add(i48);

        Achievements.Item i49 = new Achievements.Item();
        i49.key = "travel";
        // From here travel settles into a repeating shape: one five-digit value followed by four
        // consecutive four-digit values. 12032 follows 2071 to 2073, and the next five-digit
        // value, 12025 at i54, follows 2074 to 2077.
        i49.value = 12032;
        catalog.add(i49);

        Achievements.Item i50 = new Achievements.Item();
        i50.key = "travel";
        i50.value = 2074;
        catalog.add(i50);

        Achievements.Item i51 = new Achievements.Item();
        i51.key = "travel";
        i51.value = 2075;
        catalog.add(i51);

        Achievements.Item i52 = new Achievements.Item();
        i52.key = "travel";
        i52.value = 2076;
        catalog.add(i52);

        Achievements.Item i53 = new Achievements.Item();
        i53.key = "travel";
        i53.value = 2077;
        catalog.add(i53);

        Achievements.Item i54 = new Achievements.Item();
        i54.key = "travel";
        // Five slots after 12032 at index 49, this entry lands at index 54; the same five-slot
        // spacing holds for each five-digit value up to index 89.
        i54.value = 12025;
        catalog.add(i54);

        Achievements.Item i55 = new Achievements.Item();
        i55.key = "travel";
        i55.value = 2078;
        catalog.add(i55);

        Achievements.Item i56 = new Achievements.Item();
        i56.key = "travel";
        i56.value = 2079;
        catalog.add(i56);

        Achievements.Item i57 = new Achievements.Item();
        i57.key = "travel";
        i57.value = 2080;
        catalog.add(i57);

        Achievements.Item i58 = new Achievements.Item();
        i58.key = "travel";
        i58.value = 2081;
        catalog.add(i58);

        Achievements.Item i59 = new Achievements.Item();
        i59.key = "travel";
        // Tracing the shape: i55 to i58 hold 2078 to 2081, so this five-digit value, 12029, falls
        // at index 59.
        i59.value = 12029;
        catalog.add(i59);

        Achievements.Item i60 = new Achievements.Item();
        i60.key = "travel";
        i60.value = 2082;
        catalog.add(i60);

        Achievements.Item i61 = new Achievements.Item();
        i61.key = "travel";
        i61.value = 2083;
        catalog.add(i61);

        Achievements.Item i62 = new Achievements.Item();
        i62.key = "travel";
        i62.value = 2084;
        catalog.add(i62);

        Achievements.Item i63 = new Achievements.Item();
        i63.key = "travel";
        i63.value = 2085;
        catalog.add(i63);

        Achievements.Item i64 = new Achievements.Item();
        i64.key = "travel";
        // 12035 at index 64 follows 2082 to 2085; the five-digit values inside the pattern follow
        // no order of their own (12032, 12025, 12029, 12035, 12028, ...).
        i64.value = 12035;
        catalog.add(i64);

        Achievements.Item i65 = new Achievements.Item();
        i65.key = "travel";
        i65.value = 2086;
        catalog.add(i65);

        Achievements.Item i66 = new Achievements.Item();
        i66.key = "travel";
        i66.value = 2087;
        catalog.add(i66);

        Achievements.Item i67 = new Achievements.Item();
        i67.key = "travel";
        i67.value = 2088;
        catalog.add(i67);

        Achievements.Item i68 = new Achievements.Item();
        i68.key = "travel";
        i68.value = 2089;
        catalog.add(i68);

        Achievements.Item i69 = new Achievements.Item();
        i69.key = "travel";
        // 12028 at index 69 follows 2086 to 2089, keeping the four-then-one rhythm.
        i69.value = 12028;
        catalog.add(i69);

        Achievements.Item i70 = new Achievements.Item();
        i70.key = "travel";
        i70.value = 2090;
        catalog.add(i70);

        Achievements.Item i71 = new Achievements.Item();
        i71.key = "travel";
        i71.value = 2091;
        catalog.add(i71);

        Achievements.Item i72 = new Achievements.Item();
        i72.key = "travel";
        i72.value = 2092;
        catalog.add(i72);

        Achievements.Item i73 = new Achievements.Item();
        i73.key = "travel";
        i73.value = 2093;
        catalog.add(i73);

        Achievements.Item i74 = new Achievements.Item();
        i74.key = "travel";
        // 12021 at index 74 follows 2090 to 2093.
        i74.value = 12021;
        catalog.add(i74);

        Achievements.Item i75 = new Achievements.Item();
        i75.key = "travel";
        i75.value = 2094;
        catalog.add(i75);

        Achievements.Item i76 = new Achievements.Item();
        i76.key = "travel";
        i76.value = 2095;
        catalog.add(i76);

        Achievements.Item i77 = new Achievements.Item();
        i77.key = "travel";
        i77.value = 2096;
        catalog.add(i77);

        Achievements.Item i78 = new Achievements.Item();
        i78.key = "travel";
        i78.value = 2097;
        catalog.add(i78);

        Achievements.Item i79 = new Achievements.Item();
        i79.key = "travel";
        // 12017 at index 79 follows 2094 to 2097.
        i79.value = 12017;
        catalog.add(i79);

        Achievements.Item i80 = new Achievements.Item();
        i80.key = "travel";
        i80.value = 2098;
        catalog.add(i80);

        Achievements.Item i81 = new Achievements.Item();
        i81.key = "travel";
        i81.value = 2099;
        catalog.add(i81);

        Achievements.Item i82 = new Achievements.Item();
        i82.key = "travel";
        i82.value = 2100;
        catalog.add(i82);

        Achievements.Item i83 = new Achievements.Item();
        i83.key = "travel";
        i83.value = 2101;
        catalog.add(i83);

        Achievements.Item i84 = new Achievements.Item();
        i84.key = "travel";
        // 12016 at index 84 follows 2098 to 2101.
        i84.value = 12016;
        catalog.add(i84);

        Achievements.Item i85 = new Achievements.Item();
        i85.key = "travel";
        i85.value = 2102;
        catalog.add(i85);

        Achievements.Item i86 = new Achievements.Item();
        i86.key = "travel";
        i86.value = 2103;
        catalog.add(i86);

        Achievements.Item i87 = new Achievements.Item();
        i87.key = "travel";
        i87.value = 2104;
        catalog.add(i87);

        Achievements.Item i88 = new Achievements.Item();
        i88.key = "travel";
        i88.value = 2105;
        catalog.add(i88);

        Achievements.Item i89 = new Achievements.Item();
        i89.key = "travel";
        // 12011 at index 89 is the last five-digit value placed inside the pattern. After 2106 to
        // 2109 the run finishes with fifteen five-digit entries in a row. This gives 40 four-digit
        // and 24 five-digit travel values, 64 in total.
        i89.value = 12011;
        catalog.add(i89);

        Achievements.Item i90 = new Achievements.Item();
        i90.key = "travel";
        i90.value = 2106;
        catalog.add(i90);

        Achievements.Item i91 = new Achievements.Item();
        i91.key = "travel";
        i91.value = 2107;
        catalog.add(i91);

        Achievements.Item i92 = new Achievements.Item();
        i92.key = "travel";
        i92.value = 2108;
        catalog.add(i92);

        Achievements.Item i93 = new Achievements.Item();
        i93.key = "travel";
        i93.value = 2109;
        catalog.add(i93);

        Achievements.Item i94 = new Achievements.Item();
        i94.key = "travel";
        // The closing travel block, i94 to i108, holds only five-digit values and they do not
        // ascend: 12005, 12003, 12006, 12010, 12013, 12004 and onward, so a reader of the list
        // should not assume sorted input here either.
        i94.value = 12005;
        catalog.add(i94);

        Achievements.Item i95 = new Achievements.Item();
        i95.key = "travel";
        i95.value = 12003;
        catalog.add(i95);

        Achievements.Item i96 = new Achievements.Item();
        i96.key = "travel";
        i96.value = 12006;
        catalog.add(i96);

        Achievements.Item i97 = new Achievements.Item();
        i97.key = "travel";
        i97.value = 12010;
        catalog.add(i97);

        Achievements.Item i98 = new Achievements.Item();
        i98.key = "travel";
        i98.value = 12013;
        catalog.add(i98);

        Achievements.Item i99 = new Achievements.Item();
        i99.key = "travel";
        i99.value = 12004;
        catalog.add(i99);

        Achievements.Item i100 = new Achievements.Item();
        i100.key = "travel";
        i100.value = 12015;
        catalog.add(i100);

        Achievements.Item i101 = new Achievements.Item();
        i101.key = "travel";
        i101.value = 12019;
        catalog.add(i101);

        Achievements.Item i102 = new Achievements.Item();
        i102.key = "travel";
        i102.value = 12022;
        catalog.add(i102);

        Achievements.Item i103 = new Achievements.Item();
        i103.key = "travel";
        i103.value = 12023;
        catalog.add(i103);

        Achievements.Item i104 = new Achievements.Item();
        i104.key = "travel";
        i104.value = 12009;
        catalog.add(i104);

        Achievements.Item i105 = new Achievements.Item();
        i105.key = "travel";
        i105.value = 12026;
        catalog.add(i105);

        Achievements.Item i106 = new Achievements.Item();
        i106.key = "travel";
        i106.value = 12031;
        catalog.add(i106);

        Achievements.Item i107 = new Achievements.Item();
        i107.key = "travel";
        i107.value = 12034;
        catalog.add(i107);

        Achievements.Item i108 = new Achievements.Item();
        i108.key = "travel";
        // 12037 at index 108 ends the travel run; the next entry switches to a new key.
        i108.value = 12037;
        catalog.add(i108);
        // As with i9, the object is created before its key is assigned, but nothing reads it until
        // the add call below, by which point both fields are set.
        Achievements.Item i109 = new Achievements.Item();

        // The zermatt run spans indices 109 to 172 (i109 through i172), 64 entries, all with
        // five-digit values between 20000 and 20736.
        i109.key = "zermatt";
        i109.value = 20000;
        catalog.add(i109);

        Achievements.Item i110 = new Achievements.Item();
        i110.key = "zermatt";
        i110.value = 20001;
        catalog.add(i110);

        Achievements.Item i111 = new Achievements.Item();
        i111.key = "zermatt";
        i111.value = 20002;
        catalog.add(i111);

        Achievements.Item i112 = new Achievements.Item();
        i112.key = "zermatt";
        i112.value = 20003;
        catalog.add(i112);

        Achievements.Item i113 = new Achievements.Item();
        i113.key = "zermatt";
        // 20013 breaks the ascending start 20000 to 20003; the count resumes at 20004 on the next
        // entry, so from here list order and numeric order differ.
        i113.value = 20013;
        catalog.add(i113);

        Achievements.Item i114 = new Achievements.Item();
        i114.key = "zermatt";
        i114.value = 20004;
        catalog.add(i114);

        Achievements.Item i115 = new Achievements.Item();
        i115.key = "zermatt";
        i115.value = 20005;
        catalog.add(i115);

        Achievements.Item i116 = new Achievements.Item();
        i116.key = "zermatt";
        i116.value = 20015;
        catalog.add(i116);

        Achievements.Item i117 = new Achievements.Item();
        i117.key = "zermatt";
        i117.value = 20006;
        catalog.add(i117);

        Achievements.Item i118 = new Achievements.Item();
        i118.key = "zermatt";
        i118.value = 20007;
        catalog.add(i118);

        Achievements.Item i119 = new Achievements.Item();
        i119.key = "zermatt";
        i119.value = 20008;
        catalog.add(i119);

        Achievements.Item i120 = new Achievements.Item();
        i120.key = "zermatt";
        i120.value = 20016;
        catalog.add(i120);

        Achievements.Item i121 = new Achievements.Item();
        i121.key = "zermatt";
        i121.value = 20009;
        catalog.add(i121);

        Achievements.Item i122 = new Achievements.Item();
        i122.key = "zermatt";
        i122.value = 20010;
        catalog.add(i122);

        Achievements.Item i123 = new Achievements.Item();
        i123.key = "zermatt";
        // 20731 lies far above its neighbours 20010 and 20011. Values in the 20731 to 20749 range
        // appear sparsely in this and later runs, 20732, 20733, 20735 and 20736 within zermatt
        // alone.
        i123.value = 20731;
        catalog.add(i123);

        Achievements.Item i124 = new Achievements.Item();
        i124.key = "zermatt";
        i124.value = 20011;
        catalog.add(i124);

        Achievements.Item i125 = new Achievements.Item();
        i125.key = "zermatt";
        i125.value = 20012;
        catalog.add(i125);

        Achievements.Item i126 = new Achievements.Item();
        i126.key = "zermatt";
        i126.value = 20023;
        catalog.add(i126);

        Achievements.Item i127 = new Achievements.Item();
        i127.key = "zermatt";
        i127.value = 20732;
        catalog.add(i127);

        Achievements.Item i128 = new Achievements.Item();
        i128.key = "zermatt";
        i128.value = 20017;
        catalog.add(i128);

        Achievements.Item i129 = new Achievements.Item();
        i129.key = "zermatt";
        i129.value = 20024;
        catalog.add(i129);

        Achievements.Item i130 = new Achievements.Item();
        i130.key = "zermatt";
        i130.value = 20733;
        catalog.add(i130);

        Achievements.Item i131 = new Achievements.Item();
        i131.key = "zermatt";
        i131.value = 20020;
        catalog.add(i131);

        Achievements.Item i132 = new Achievements.Item();
        i132.key = "zermatt";
        i132.value = 20021;
        catalog.add(i132);

        Achievements.Item i133 = new Achievements.Item();
        i133.key = "zermatt";
        i133.value = 20026;
        catalog.add(i133);

        Achievements.Item i134 = new Achievements.Item();
        i134.key = "zermatt";
        i134.value = 20022;
        catalog.add(i134);

        Achievements.Item i135 = new Achievements.Item();
        i135.key = "zermatt";
        // 20162 is also the value of i176 in the venice run, so the list carries two entries with
        // this value under different keys. ArrayList.add does no de-duplication, so both reach the
        // base class as separate items.
        i135.value = 20162;
        catalog.add(i135);

        Achievements.Item i136 = new Achievements.Item();
        i136.key = "zermatt";
        i136.value = 20030;
        catalog.add(i136);

        Achievements.Item i137 = new Achievements.Item();
        i137.key = "zermatt";
        i137.value = 20027;
        catalog.add(i137);

        Achievements.Item i138 = new Achievements.Item();
        i138.key = "zermatt";
        i138.value = 20031;
        catalog.add(i138);

        Achievements.Item i139 = new Achievements.Item();
        i139.key = "zermatt";
        i139.value = 20038;
        catalog.add(i139);

        Achievements.Item i140 = new Achievements.Item();
        i140.key = "zermatt";
        i140.value = 20028;
        catalog.add(i140);

        Achievements.Item i141 = new Achievements.Item();
        i141.key = "zermatt";
        i141.value = 20054;
        catalog.add(i141);

        Achievements.Item i142 = new Achievements.Item();
        i142.key = "zermatt";
        i142.value = 20057;
        catalog.add(i142);

        Achievements.Item i143 = new Achievements.Item();
        i143.key = "zermatt";
        i143.value = 20029;
        catalog.add(i143);

        Achievements.Item i144 = new Achievements.Item();
        i144.key = "zermatt";
        i144.value = 20735;
        catalog.add(i144);

        Achievements.Item i145 = new Achievements.Item();
        i145.key = "zermatt";
        i145.value = 20061;
        catalog.add(i145);

        Achievements.Item i146 = new Achievements.Item();
        i146.key = "zermatt";
        // Across the run a slowly rising series, 20029, 20032, 20033, 20035, 20036, 20037,
        // alternates with groups of larger values such as 20061, 20065, 20070, 20072, 20076.
        i146.value = 20032;
        catalog.add(i146);

        Achievements.Item i147 = new Achievements.Item();
        i147.key = "zermatt";
        i147.value = 20065;
        catalog.add(i147);

        Achievements.Item i148 = new Achievements.Item();
        i148.key = "zermatt";
        i148.value = 20070;
        catalog.add(i148);

        Achievements.Item i149 = new Achievements.Item();
        i149.key = "zermatt";
        i149.value = 20072;
        catalog.add(i149);

        Achievements.Item i150 = new Achievements.Item();
        i150.key = "zermatt";
        i150.value = 20076;
        catalog.add(i150);

        Achievements.Item i151 = new Achievements.Item();
        i151.key = "zermatt";
        i151.value = 20033;
        catalog.add(i151);

        Achievements.Item i152 = new Achievements.Item();
        i152.key = "zermatt";
        i152.value = 20078;
        catalog.add(i152);

        Achievements.Item i153 = new Achievements.Item();
        i153.key = "zermatt";
        i153.value = 20080;
        catalog.add(i153);

        Achievements.Item i154 = new Achievements.Item();
        i154.key = "zermatt";
        i154.value = 20083;
        catalog.add(i154);

        Achievements.Item i155 = new Achievements.Item();
        i155.key = "zermatt";
        // 20736 here is the largest zermatt value, which sets the upper end of the run's range.
        i155.value = 20736;
        catalog.add(i155);

        Achievements.Item i156 = new Achievements.Item();
        i156.key = "zermatt";
        i156.value = 20090;
        catalog.add(i156);

        Achievements.Item i157 = new Achievements.Item();
        i157.key = "zermatt";
        i157.value = 20091;
        catalog.add(i157);

        Achievements.Item i158 = new Achievements.Item();
        i158.key = "zermatt";
        i158.value = 20094;
        catalog.add(i158);

        Achievements.Item i159 = new Achievements.Item();
        i159.key = "zermatt";
        i159.value = 20035;
        catalog.add(i159);

        Achievements.Item i160 = new Achievements.Item();
        i160.key = "zermatt";
        i160.value = 20097;
        catalog.add(i160);

        Achievements.Item i161 = new Achievements.Item();
        i161.key = "zermatt";
        i161.value = 20101;
        catalog.add(i161);

        Achievements.Item i162 = new Achievements.Item();
        i162.key = "zermatt";
        i162.value = 20102;
        catalog.add(i162);

        Achievements.Item i163 = new Achievements.Item();
        i163.key = "zermatt";
        i163.value = 20103;
        catalog.add(i163);

        Achievements.Item i164 = new Achievements.Item();
        i164.key = "zermatt";
        i164.value = 20106;
        catalog.add(i164);

        Achievements.Item i165 = new Achievements.Item();
        i165.key = "zermatt";
        i165.value = 20107;
        catalog.add(i165);

        Achievements.Item i166 = new Achievements.Item();
        i166.key = "zermatt";
        i166.value = 20036;
        catalog.add(i166);

        Achievements.Item i167 = new Achievements.Item();
        i167.key = "zermatt";
        i167.value = 20109;
        catalog.add(i167);

        Achievements.Item i168 = new Achievements.Item();
        i168.key = "zermatt";
        i168.value = 20110;
        catalog.add(i168);

        Achievements.Item i169 = new Achievements.Item();
        i169.key = "zermatt";
        i169.value = 20114;
        catalog.add(i169);

        Achievements.Item i170 = new Achievements.Item();
        i170.key = "zermatt";
        i170.value = 20115;
        catalog.add(i170);

        Achievements.Item i171 = new Achievements.Item();
        i171.key = "zermatt";
        i171.value = 20116;
        catalog.add(i171);

        Achievements.Item i172 = new Achievements.Item();
        i172.key = "zermatt";
        // 20037 at i172, index 172, is the final zermatt entry, and it belongs to the slow series
        // rather than the larger values around it.
        i172.value = 20037;
        catalog.add(i172);

        Achievements.Item i173 = new Achievements.Item();
        // The venice run fills indices 173 to 236, 64 entries, with values from 20039 up to 20739.
        i173.key = "venice";
        i173.value = 20120;
        catalog.add(i173);

        Achievements.Item i174 = new Achievements.Item();
        i174.key = "venice";
        i174.value = 20125;
        catalog.add(i174);

        Achievements.Item i175 = new Achievements.Item();
        i175.key = "venice";
        i175.value = 20039;
        catalog.add(i175);

        Achievements.Item i176 = new Achievements.Item();
        i176.key = "venice";
        // Same value as i135 under the zermatt key; both entries are kept, each with its own key.
        i176.value = 20162;
        catalog.add(i176);

        Achievements.Item i177 = new Achievements.Item();
        i177.key = "venice";
        // Like zermatt, venice alternates a slowly rising series, 20039, 20040, 20041, 20042,
        // 20043 and onward, with pairs or runs of larger values such as 20126 and 20127.
        i177.value = 20040;
        catalog.add(i177);

        Achievements.Item i178 = new Achievements.Item();
        i178.key = "venice";
        i178.value = 20126;
        catalog.add(i178);

        Achievements.Item i179 = new Achievements.Item();
        i179.key = "venice";
        i179.value = 20127;
        catalog.add(i179);

        Achievements.Item i180 = new Achievements.Item();
        i180.key = "venice";
        i180.value = 20041;
        catalog.add(i180);

        Achievements.Item i181 = new Achievements.Item();
        i181.key = "venice";
        i181.value = 20129;
        catalog.add(i181);

        Achievements.Item i182 = new Achievements.Item();
        i182.key = "venice";
        i182.value = 20130;
        catalog.add(i182);

        Achievements.Item i183 = new Achievements.Item();
        i183.key = "venice";
        i183.value = 20042;
        catalog.add(i183);

        Achievements.Item i184 = new Achievements.Item();
        i184.key = "venice";
        i184.value = 20043;
        catalog.add(i184);

        Achievements.Item i185 = new Achievements.Item();
        i185.key = "venice";
        i185.value = 20131;
        catalog.add(i185);

        Achievements.Item i186 = new Achievements.Item();
        i186.key = "venice";
        i186.value = 20132;
        catalog.add(i186);

        Achievements.Item i187 = new Achievements.Item();
        i187.key = "venice";
        i187.value = 20134;
        catalog.add(i187);

        Achievements.Item i188 = new Achievements.Item();
        i188.key = "venice";
        i188.value = 20140;
        catalog.add(i188);

        Achievements.Item i189 = new Achievements.Item();
        i189.key = "venice";
        i189.value = 20141;
        catalog.add(i189);

        Achievements.Item i190 = new Achievements.Item();
        i190.key = "venice";
        i190.value = 20044;
        catalog.add(i190);

        Achievements.Item i191 = new Achievements.Item();
        i191.key = "venice";
        i191.value = 20142;
        catalog.add(i191);

        Achievements.Item i192 = new Achievements.Item();
        i192.key = "venice";
        i192.value = 20143;
        catalog.add(i192);

        Achievements.Item i193 = new Achievements.Item();
        i193.key = "venice";
        i193.value = 20144;
        catalog.add(i193);

        Achievements.Item i194 = new Achievements.Item();
        i194.key = "venice";
        i194.value = 20145;
        catalog.add(i194);

        Achievements.Item i195 = new Achievements.Item();
        i195.key = "venice";
        i195.value = 20045;
        catalog.add(i195);

        Achievements.Item i196 = new Achievements.Item();
        i196.key = "venice";
        i196.value = 20146;
        catalog.add(i196);

        Achievements.Item i197 = new Achievements.Item();
        i197.key = "venice";
        i197.value = 20147;
        catalog.add(i197);

        Achievements.Item i198 = new Achievements.Item();
        i198.key = "venice";
        i198.value = 20148;
        catalog.add(i198);

        Achievements.Item i199 = new Achievements.Item();
        i199.key = "venice";
        i199.value = 20149;
        catalog.add(i199);

        Achievements.Item i200 = new Achievements.Item();
        i200.key = "venice";
        i200.value = 20046;
        catalog.add(i200);

        Achievements.Item i201 = new Achievements.Item();
        i201.key = "venice";
        i201.value = 20150;
        catalog.add(i201);

        Achievements.Item i202 = new Achievements.Item();
        i202.key = "venice";
        i202.value = 20151;
        catalog.add(i202);

        Achievements.Item i203 = new Achievements.Item();
        i203.key = "venice";
        i203.value = 20047;
        catalog.add(i203);

        Achievements.Item i204 = new Achievements.Item();
        i204.key = "venice";
        i204.value = 20048;
        catalog.add(i204);

        Achievements.Item i205 = new Achievements.Item();
        i205.key = "venice";
        i205.value = 20153;
        catalog.add(i205);

        Achievements.Item i206 = new Achievements.Item();
        i206.key = "venice";
        i206.value = 20155;
        catalog.add(i206);

        Achievements.Item i207 = new Achievements.Item();
        i207.key = "venice";
        i207.value = 20159;
        catalog.add(i207);

        Achievements.Item i208 = new Achievements.Item();
        i208.key = "venice";
        i208.value = 20160;
        catalog.add(i208);

        Achievements.Item i209 = new Achievements.Item();
        i209.key = "venice";
        // 20737 sits between 20160 and 20161, so the rising series of larger values continues
        // unaffected on the next entry.
        i209.value = 20737;
        catalog.add(i209);

        Achievements.Item i210 = new Achievements.Item();
        i210.key = "venice";
        i210.value = 20161;
        catalog.add(i210);

        Achievements.Item i211 = new Achievements.Item();
        i211.key = "venice";
        i211.value = 20050;
        catalog.add(i211);

        Achievements.Item i212 = new Achievements.Item();
        i212.key = "venice";
        i212.value = 20163;
        catalog.add(i212);

        Achievements.Item i213 = new Achievements.Item();
        i213.key = "venice";
        i213.value = 20164;
        catalog.add(i213);

        Achievements.Item i214 = new Achievements.Item();
        i214.key = "venice";
        i214.value = 20051;
        catalog.add(i214);

        Achievements.Item i215 = new Achievements.Item();
        i215.key = "venice";
        i215.value = 20166;
        catalog.add(i215);

        Achievements.Item i216 = new Achievements.Item();
        i216.key = "venice";
        i216.value = 20167;
        catalog.add(i216);

        Achievements.Item i217 = new Achievements.Item();
        i217.key = "venice";
        // 20738 is another value from the 20731 to 20749 range, here placed between 20167 and the
        // slow-series value 20052.
        i217.value = 20738;
        catalog.add(i217);

        Achievements.Item i218 = new Achievements.Item();
        i218.key = "venice";
        i218.value = 20052;
        catalog.add(i218);

        Achievements.Item i219 = new Achievements.Item();
        i219.key = "venice";
        i219.value = 20169;
        catalog.add(i219);

        Achievements.Item i220 = new Achievements.Item();
        i220.key = "venice";
        i220.value = 20170;
        catalog.add(i220);

        Achievements.Item i221 = new Achievements.Item();
        i221.key = "venice";
        i221.value = 20171;
        catalog.add(i221);

        Achievements.Item i222 = new Achievements.Item();
        i222.key = "venice";
        i222.value = 20053;
        catalog.add(i222);

        Achievements.Item i223 = new Achievements.Item();
        i223.key = "venice";
        i223.value = 20055;
        catalog.add(i223);

        Achievements.Item i224 = new Achievements.Item();
        i224.key = "venice";
        i224.value = 20172;
        catalog.add(i224);

        Achievements.Item i225 = new Achievements.Item();
        i225.key = "venice";
        i225.value = 20178;
        catalog.add(i225);

        Achievements.Item i226 = new Achievements.Item();
        i226.key = "venice";
        // 20739 is the largest venice value and sets the top of this run's range.
        i226.value = 20739;
        catalog.add(i226);

        Achievements.Item i227 = new Achievements.Item();
        i227.key = "venice";
        i227.value = 20056;
        catalog.add(i227);

        Achievements.Item i228 = new Achievements.Item();
        i228.key = "venice";
        i228.value = 20180;
        catalog.add(i228);

        Achievements.Item i229 = new Achievements.Item();
        i229.key = "venice";
        i229.value = 20181;
        catalog.add(i229);

        Achievements.Item i230 = new Achievements.Item();
        i230.key = "venice";
        i230.value = 20183;
        catalog.add(i230);

        Achievements.Item i231 = new Achievements.Item();
        i231.key = "venice";
        i231.value = 20185;
        catalog.add(i231);

        Achievements.Item i232 = new Achievements.Item();
        i232.key = "venice";
        i232.value = 20058;
        catalog.add(i232);

        Achievements.Item i233 = new Achievements.Item();
        i233.key = "venice";
        i233.value = 20060;
        catalog.add(i233);

        Achievements.Item i234 = new Achievements.Item();
        i234.key = "venice";
        i234.value = 20200;
        catalog.add(i234);

        Achievements.Item i235 = new Achievements.Item();
        i235.key = "venice";
        i235.value = 20201;
        catalog.add(i235);

        Achievements.Item i236 = new Achievements.Item();
        i236.key = "venice";
        // 20202 at i236 closes the venice run; i237 starts santorini at index 237.
        i236.value = 20202;
        catalog.add(i236);
        Achievements.Item i237 = new Achievements.Item();

        // The santorini run covers indices 237 to 300, 64 entries, with values from 20062 to
        // 20741.
        i237.key = "santorini";
        i237.value = 20203;
        catalog.add(i237);

        Achievements.Item i238 = new Achievements.Item();
        i238.key = "santorini";
        i238.value = 20204;
        catalog.add(i238);

        Achievements.Item i239 = new Achievements.Item();
        i239.key = "santorini";
        // 20062 starts a low series that climbs through the run, 20063, 20064, 20066, 20067 and
        // onward, interleaved with values from 20203 upward.
        i239.value = 20062;
        catalog.add(i239);

        Achievements.Item i240 = new Achievements.Item();
        i240.key = "santorini";
        i240.value = 20220;
        catalog.add(i240);

        Achievements.Item i241 = new Achievements.Item();
        i241.key = "santorini";
        i241.value = 20063;
        catalog.add(i241);

        Achievements.Item i242 = new Achievements.Item();
        i242.key = "santorini";
        i242.value = 20205;
        catalog.add(i242);

        Achievements.Item i243 = new Achievements.Item();
        i243.key = "santorini";
        i243.value = 20064;
        catalog.add(i243);

        Achievements.Item i244 = new Achievements.Item();
        i244.key = "santorini";
        i244.value = 20226;
        catalog.add(i244);

        Achievements.Item i245 = new Achievements.Item();
        i245.key = "santorini";
        i245.value = 20227;
        catalog.add(i245);

        Achievements.Item i246 = new Achievements.Item();
        i246.key = "santorini";
        i246.value = 20066;
        catalog.add(i246);

        Achievements.Item i247 = new Achievements.Item();
        i247.key = "santorini";
        i247.value = 20067;
        catalog.add(i247);

        Achievements.Item i248 = new Achievements.Item();
        i248.key = "santorini";
        i248.value = 20221;
        catalog.add(i248);

        Achievements.Item i249 = new Achievements.Item();
        i249.key = "santorini";
        i249.value = 20222;
        catalog.add(i249);

        Achievements.Item i250 = new Achievements.Item();
        i250.key = "santorini";
        i250.value = 20223;
        catalog.add(i250);

        Achievements.Item i251 = new Achievements.Item();
        i251.key = "santorini";
        i251.value = 20224;
        catalog.add(i251);

        Achievements.Item i252 = new Achievements.Item();
        i252.key = "santorini";
        i252.value = 20068;
        catalog.add(i252);

        Achievements.Item i253 = new Achievements.Item();
        i253.key = "santorini";
        i253.value = 20069;
        catalog.add(i253);

        Achievements.Item i254 = new Achievements.Item();
        i254.key = "santorini";
        i254.value = 20225;
        catalog.add(i254);

        Achievements.Item i255 = new Achievements.Item();
        i255.key = "santorini";
        // 20740 and, at i261, 20741 are the santorini entries from the 20731 to 20749 range; every
        // other value in this run is below 20273.
        i255.value = 20740;
        catalog.add(i255);

        Achievements.Item i256 = new Achievements.Item();
        i256.key = "santorini";
        i256.value = 20073;
        catalog.add(i256);

        Achievements.Item i257 = new Achievements.Item();
        i257.key = "santorini";
        i257.value = 20228;
        catalog.add(i257);

        Achievements.Item i258 = new Achievements.Item();
        i258.key = "santorini";
        i258.value = 20074;
        catalog.add(i258);

        Achievements.Item i259 = new Achievements.Item();
        i259.key = "santorini";
        i259.value = 20075;
        catalog.add(i259);

        Achievements.Item i260 = new Achievements.Item();
        i260.key = "santorini";
        i260.value = 20229;
        catalog.add(i260);

        Achievements.Item i261 = new Achievements.Item();
        i261.key = "santorini";
        i261.value = 20741;
        catalog.add(i261);

        Achievements.Item i262 = new Achievements.Item();
        i262.key = "santorini";
        i262.value = 20231;
        catalog.add(i262);

        Achievements.Item i263 = new Achievements.Item();
        i263.key = "santorini";
        i263.value = 20245;
        catalog.add(i263);

        Achievements.Item i264 = new Achievements.Item();
        i264.key = "santorini";
        i264.value = 20246;
        catalog.add(i264);

        Achievements.Item i265 = new Achievements.Item();
        i265.key = "santorini";
        i265.value = 20247;
        catalog.add(i265);

        Achievements.Item i266 = new Achievements.Item();
        i266.key = "santorini";
        i266.value = 20077;
        catalog.add(i266);

        Achievements.Item i267 = new Achievements.Item();
        i267.key = "santorini";
        i267.value = 20079;
        catalog.add(i267);

        Achievements.Item i268 = new Achievements.Item();
        i268.key = "santorini";
        i268.value = 20248;
        catalog.add(i268);

        Achievements.Item i269 = new Achievements.Item();
        i269.key = "santorini";
        i269.value = 20249;
        catalog.add(i269);

        Achievements.Item i270 = new Achievements.Item();
        i270.key = "santorini";
        i270.value = 20250;
        catalog.add(i270);

        Achievements.Item i271 = new Achievements.Item();
        i271.key = "santorini";
        i271.value = 20251;
        catalog.add(i271);

        Achievements.Item i272 = new Achievements.Item();
        i272.key = "santorini";
        i272.value = 20252;
        catalog.add(i272);

        Achievements.Item i273 = new Achievements.Item();
        i273.key = "santorini";
        i273.value = 20081;
        catalog.add(i273);

        Achievements.Item i274 = new Achievements.Item();
        i274.key = "santorini";
        i274.value = 20253;
        catalog.add(i274);

        Achievements.Item i275 = new Achievements.Item();
        i275.key = "santorini";
        i275.value = 20254;
        catalog.add(i275);

        Achievements.Item i276 = new Achievements.Item();
        i276.key = "santorini";
        i276.value = 20255;
        catalog.add(i276);

        Achievements.Item i277 = new Achievements.Item();
        i277.key = "santorini";
        i277.value = 20256;
        catalog.add(i277);

        Achievements.Item i278 = new Achievements.Item();
        i278.key = "santorini";
        i278.value = 20082;
        catalog.add(i278);

        Achievements.Item i279 = new Achievements.Item();
        i279.key = "santorini";
        i279.value = 20258;
        catalog.add(i279);

        Achievements.Item i280 = new Achievements.Item();
        i280.key = "santorini";
        i280.value = 20259;
        catalog.add(i280);

        Achievements.Item i281 = new Achievements.Item();
        i281.key = "santorini";
        i281.value = 20260;
        catalog.add(i281);

        Achievements.Item i282 = new Achievements.Item();
        i282.key = "santorini";
        i282.value = 20085;
        catalog.add(i282);

        Achievements.Item i283 = new Achievements.Item();
        i283.key = "santorini";
        i283.value = 20086;
        catalog.add(i283);

        Achievements.Item i284 = new Achievements.Item();
        i284.key = "santorini";
        i284.value = 20261;
        catalog.add(i284);

        Achievements.Item i285 = new Achievements.Item();
        i285.key = "santorini";
        // 20262 is also the value of i398 under statue_of_liberty, so the same number appears
        // under two keys in the list.
        i285.value = 20262;
        catalog.add(i285);

        Achievements.Item i286 = new Achievements.Item();
        i286.key = "santorini";
        i286.value = 20087;
        catalog.add(i286);

        Achievements.Item i287 = new Achievements.Item();
        i287.key = "santorini";
        i287.value = 20088;
        catalog.add(i287);

        Achievements.Item i288 = new Achievements.Item();
        i288.key = "santorini";
        i288.value = 20263;
        catalog.add(i288);

        Achievements.Item i289 = new Achievements.Item();
        i289.key = "santorini";
        i289.value = 20265;
        catalog.add(i289);

        Achievements.Item i290 = new Achievements.Item();
        i290.key = "santorini";
        i290.value = 20089;
        catalog.add(i290);

        Achievements.Item i291 = new Achievements.Item();
        i291.key = "santorini";
        i291.value = 20092;
        catalog.add(i291);

        Achievements.Item i292 = new Achievements.Item();
        i292.key = "santorini";
        i292.value = 20266;
        catalog.add(i292);

        Achievements.Item i293 = new Achievements.Item();
        i293.key = "santorini";
        i293.value = 20267;
        catalog.add(i293);

        Achievements.Item i294 = new Achievements.Item();
        i294.key = "santorini";
        i294.value = 20268;
        catalog.add(i294);

        Achievements.Item i295 = new Achievements.Item();
        i295.key = "santorini";
        i295.value = 20269;
        catalog.add(i295);

        Achievements.Item i296 = new Achievements.Item();
        i296.key = "santorini";
        i296.value = 20093;
        catalog.add(i296);

        Achievements.Item i297 = new Achievements.Item();
        i297.key = "santorini";
        i297.value = 20270;
        catalog.add(i297);

        Achievements.Item i298 = new Achievements.Item();
        i298.key = "santorini";
        i298.value = 20272;
        catalog.add(i298);

        Achievements.Item i299 = new Achievements.Item();
        i299.key = "santorini";
        i299.value = 20095;
        catalog.add(i299);

        Achievements.Item i300 = new Achievements.Item();
        i300.key = "santorini";
        // 20098 at i300 is the last santorini entry and belongs to the low series; the next entry
        // starts the farm key.
        i300.value = 20098;
        catalog.add(i300);

        Achievements.Item i301 = new Achievements.Item();
        // The farm run covers indices 301 to 364, 64 entries, with values from 20099 to 20743.
        i301.key = "farm";
        i301.value = 20273;
        catalog.add(i301);

        Achievements.Item i302 = new Achievements.Item();
        i302.key = "farm";
        // As in the earlier runs, a low series (20099, 20104, 20105, 20112, ...) interleaves with
        // larger values starting at 20273.
        i302.value = 20099;
        catalog.add(i302);

        Achievements.Item i303 = new Achievements.Item();
        i303.key = "farm";
        i303.value = 20742;
        catalog.add(i303);

        Achievements.Item i304 = new Achievements.Item();
        i304.key = "farm";
        i304.value = 20276;
        catalog.add(i304);

        Achievements.Item i305 = new Achievements.Item();
        i305.key = "farm";
        i305.value = 20104;
        catalog.add(i305);

        Achievements.Item i306 = new Achievements.Item();
        i306.key = "farm";
        // 20105 is repeated as i367 under statue_of_liberty; both entries are kept.
        i306.value = 20105;
        catalog.add(i306);

        Achievements.Item i307 = new Achievements.Item();
        i307.key = "farm";
        i307.value = 20287;
        catalog.add(i307);

        Achievements.Item i308 = new Achievements.Item();
        i308.key = "farm";
        // 20743 is the largest farm value; 20742 appears three entries earlier at i303.
        i308.value = 20743;
        catalog.add(i308);

        Achievements.Item i309 = new Achievements.Item();
        i309.key = "farm";
        i309.value = 20112;
        catalog.add(i309);

        Achievements.Item i310 = new Achievements.Item();
        i310.key = "farm";
        i310.value = 20282;
        catalog.add(i310);

        Achievements.Item i311 = new Achievements.Item();
        i311.key = "farm";
        i311.value = 20292;
        catalog.add(i311);

        Achievements.Item i312 = new Achievements.Item();
        i312.key = "farm";
        i312.value = 20293;
        catalog.add(i312);

        Achievements.Item i313 = new Achievements.Item();
        i313.key = "farm";
        i313.value = 20113;
        catalog.add(i313);

        Achievements.Item i314 = new Achievements.Item();
        i314.key = "farm";
        i314.value = 20274;
        catalog.add(i314);

        Achievements.Item i315 = new Achievements.Item();
        i315.key = "farm";
        i315.value = 20275;
        catalog.add(i315);

        Achievements.Item i316 = new Achievements.Item();
        i316.key = "farm";
        // 20206 also appears as i426 under statue_of_liberty, and falls well below the 20274 to
        // 20320 values around it in this run.
        i316.value = 20206;
        catalog.add(i316);

        Achievements.Item i317 = new Achievements.Item();
        i317.key = "farm";
        i317.value = 20118;
        catalog.add(i317);

        Achievements.Item i318 = new Achievements.Item();
        i318.key = "farm";
        i318.value = 20277;
        catalog.add(i318);

        Achievements.Item i319 = new Achievements.Item();
        i319.key = "farm";
        i319.value = 20278;
        catalog.add(i319);

        Achievements.Item i320 = new Achievements.Item();
        i320.key = "farm";
        i320.value = 20280;
        catalog.add(i320);

        Achievements.Item i321 = new Achievements.Item();
        i321.key = "farm";
        i321.value = 20121;
        catalog.add(i321);

        Achievements.Item i322 = new Achievements.Item();
        i322.key = "farm";
        i322.value = 20281;
        catalog.add(i322);

        Achievements.Item i323 = new Achievements.Item();
        i323.key = "farm";
        i323.value = 20122;
        catalog.add(i323);

        Achievements.Item i324 = new Achievements.Item();
        i324.key = "farm";
        i324.value = 20284;
        catalog.add(i324);

        Achievements.Item i325 = new Achievements.Item();
        i325.key = "farm";
        i325.value = 20123;
        catalog.add(i325);

        Achievements.Item i326 = new Achievements.Item();
        i326.key = "farm";
        i326.value = 20285;
        catalog.add(i326);

        Achievements.Item i327 = new Achievements.Item();
        i327.key = "farm";
        i327.value = 20286;
        catalog.add(i327);

        Achievements.Item i328 = new Achievements.Item();
        i328.key = "farm";
        i328.value = 20128;
        catalog.add(i328);

        Achievements.Item i329 = new Achievements.Item();
        i329.key = "farm";
        i329.value = 20133;
        catalog.add(i329);

        Achievements.Item i330 = new Achievements.Item();
        i330.key = "farm";
        i330.value = 20288;
        catalog.add(i330);

        Achievements.Item i331 = new Achievements.Item();
        i331.key = "farm";
        i331.value = 20290;
        catalog.add(i331);

        Achievements.Item i332 = new Achievements.Item();
        i332.key = "farm";
        i332.value = 20291;
        catalog.add(i332);

        Achievements.Item i333 = new Achievements.Item();
        i333.key = "farm";
        i333.value = 20135;
        catalog.add(i333);

        Achievements.Item i334 = new Achievements.Item();
        i334.key = "farm";
        i334.value = 20310;
        catalog.add(i334);

        Achievements.Item i335 = new Achievements.Item();
        i335.key = "farm";
        i335.value = 20136;
        catalog.add(i335);

        Achievements.Item i336 = new Achievements.Item();
        i336.key = "farm";
        i336.value = 20294;
        catalog.add(i336);

        Achievements.Item i337 = new Achievements.Item();
        i337.key = "farm";
        i337.value = 20137;
        catalog.add(i337);

        Achievements.Item i338 = new Achievements.Item();
        i338.key = "farm";
        i338.value = 20296;
        catalog.add(i338);

        Achievements.Item i339 = new Achievements.Item();
        i339.key = "farm";
        i339.value = 20297;
        catalog.add(i339);

        Achievements.Item i340 = new Achievements.Item();
        i340.key = "farm";
        i340.value = 20298;
        catalog.add(i340);

        Achievements.Item i341 = new Achievements.Item();
        i341.key = "farm";
        i341.value = 20138;
        catalog.add(i341);

        Achievements.Item i342 = new Achievements.Item();
        i342.key = "farm";
        i342.value = 20299;
        catalog.add(i342);

        Achievements.Item i343 = new Achievements.Item();
        i343.key = "farm";
        i343.value = 20301;
        catalog.add(i343);

        Achievements.Item i344 = new Achievements.Item();
        i344.key = "farm";
        i344.value = 20302;
        catalog.add(i344);

        Achievements.Item i345 = new Achievements.Item();
        i345.key = "farm";
        i345.value = 20139;
        catalog.add(i345);

        Achievements.Item i346 = new Achievements.Item();
        i346.key = "farm";
        i346.value = 20303;
        catalog.add(i346);

        Achievements.Item i347 = new Achievements.Item();
        i347.key = "farm";
        i347.value = 20304;
        catalog.add(i347);

        Achievements.Item i348 = new Achievements.Item();
        i348.key = "farm";
        i348.value = 20305;
        catalog.add(i348);

        Achievements.Item i349 = new Achievements.Item();
        i349.key = "farm";
        i349.value = 20152;
        catalog.add(i349);

        Achievements.Item i350 = new Achievements.Item();
        i350.key = "farm";
        i350.value = 20306;
        catalog.add(i350);

        Achievements.Item i351 = new Achievements.Item();
        i351.key = "farm";
        i351.value = 20307;
        catalog.add(i351);

        Achievements.Item i352 = new Achievements.Item();
        i352.key = "farm";
        i352.value = 20154;
        catalog.add(i352);

        Achievements.Item i353 = new Achievements.Item();
        i353.key = "farm";
        i353.value = 20156;
        catalog.add(i353);

        Achievements.Item i354 = new Achievements.Item();
        i354.key = "farm";
        i354.value = 20311;
        catalog.add(i354);

        Achievements.Item i355 = new Achievements.Item();
        i355.key = "farm";
        i355.value = 20312;
        catalog.add(i355);

        Achievements.Item i356 = new Achievements.Item();
        i356.key = "farm";
        i356.value = 20313;
        catalog.add(i356);

        Achievements.Item i357 = new Achievements.Item();
        i357.key = "farm";
        i357.value = 20157;
        catalog.add(i357);

        Achievements.Item i358 = new Achievements.Item();
        i358.key = "farm";
        i358.value = 20314;
        catalog.add(i358);

        Achievements.Item i359 = new Achievements.Item();
        i359.key = "farm";
        i359.value = 20315;
        catalog.add(i359);

        Achievements.Item i360 = new Achievements.Item();
        i360.key = "farm";
        i360.value = 20316;
        catalog.add(i360);

        Achievements.Item i361 = new Achievements.Item();
        i361.key = "farm";
        i361.value = 20158;
        catalog.add(i361);

        Achievements.Item i362 = new Achievements.Item();
        i362.key = "farm";
        i362.value = 20317;
        catalog.add(i362);

        Achievements.Item i363 = new Achievements.Item();
        i363.key = "farm";
        i363.value = 20319;
        catalog.add(i363);

        Achievements.Item i364 = new Achievements.Item();
        i364.key = "farm";
        // 20320 at i364 ends the farm run.
        i364.value = 20320;
        catalog.add(i364);

        Achievements.Item i365 = new Achievements.Item();
        // The statue_of_liberty run is the last, covering indices 365 to 428, 64 entries, with
        // values from 20105 up to 30001.
        i365.key = "statue_of_liberty";
        i365.value = 20325;
        catalog.add(i365);

        Achievements.Item i366 = new Achievements.Item();
        i366.key = "statue_of_liberty";
        i366.value = 20326;
        catalog.add(i366);

        Achievements.Item i367 = new Achievements.Item();
        i367.key = "statue_of_liberty";
        // 20105 matches i306 in the farm run.
        i367.value = 20105;
        catalog.add(i367);

        Achievements.Item i368 = new Achievements.Item();
        i368.key = "statue_of_liberty";
        i368.value = 20174;
        catalog.add(i368);

        Achievements.Item i369 = new Achievements.Item();
        i369.key = "statue_of_liberty";
        i369.value = 20175;
        catalog.add(i369);

        Achievements.Item i370 = new Achievements.Item();
        i370.key = "statue_of_liberty";
        i370.value = 20327;
        catalog.add(i370);

        Achievements.Item i371 = new Achievements.Item();
        i371.key = "statue_of_liberty";
        i371.value = 20328;
        catalog.add(i371);

        Achievements.Item i372 = new Achievements.Item();
        i372.key = "statue_of_liberty";
        i372.value = 20329;
        catalog.add(i372);

        Achievements.Item i373 = new Achievements.Item();
        i373.key = "statue_of_liberty";
        i373.value = 20331;
        catalog.add(i373);

        Achievements.Item i374 = new Achievements.Item();
        i374.key = "statue_of_liberty";
        i374.value = 20332;
        catalog.add(i374);

        Achievements.Item i375 = new Achievements.Item();
        i375.key = "statue_of_liberty";
        i375.value = 20182;
        catalog.add(i375);

        Achievements.Item i376 = new Achievements.Item();
        i376.key = "statue_of_liberty";
        i376.value = 20330;
        catalog.add(i376);

        Achievements.Item i377 = new Achievements.Item();
        i377.key = "statue_of_liberty";
        i377.value = 20176;
        catalog.add(i377);

        Achievements.Item i378 = new Achievements.Item();
        i378.key = "statue_of_liberty";
        i378.value = 20177;
        catalog.add(i378);

        Achievements.Item i379 = new Achievements.Item();
        i379.key = "statue_of_liberty";
        i379.value = 20334;
        catalog.add(i379);

        Achievements.Item i380 = new Achievements.Item();
        i380.key = "statue_of_liberty";
        // 20746 and, at i382, 20747 are from the 20731 to 20749 range; 20749 follows later at
        // i414.
        i380.value = 20746;
        catalog.add(i380);

        Achievements.Item i381 = new Achievements.Item();
        i381.key = "statue_of_liberty";
        i381.value = 20184;
        catalog.add(i381);

        Achievements.Item i382 = new Achievements.Item();
        i382.key = "statue_of_liberty";
        i382.value = 20747;
        catalog.add(i382);

        Achievements.Item i383 = new Achievements.Item();
        i383.key = "statue_of_liberty";
        i383.value = 20341;
        catalog.add(i383);

        Achievements.Item i384 = new Achievements.Item();
        i384.key = "statue_of_liberty";
        i384.value = 20338;
        catalog.add(i384);

        Achievements.Item i385 = new Achievements.Item();
        i385.key = "statue_of_liberty";
        i385.value = 20339;
        catalog.add(i385);

        Achievements.Item i386 = new Achievements.Item();
        i386.key = "statue_of_liberty";
        i386.value = 20186;
        catalog.add(i386);

        Achievements.Item i387 = new Achievements.Item();
        i387.key = "statue_of_liberty";
        i387.value = 20187;
        catalog.add(i387);

        Achievements.Item i388 = new Achievements.Item();
        i388.key = "statue_of_liberty";
        i388.value = 20342;
        catalog.add(i388);

        Achievements.Item i389 = new Achievements.Item();
        i389.key = "statue_of_liberty";
        i389.value = 20188;
        catalog.add(i389);

        Achievements.Item i390 = new Achievements.Item();
        i390.key = "statue_of_liberty";
        i390.value = 20189;
        catalog.add(i390);

        Achievements.Item i391 = new Achievements.Item();
        i391.key = "statue_of_liberty";
        i391.value = 20190;
        catalog.add(i391);

        Achievements.Item i392 = new Achievements.Item();
        i392.key = "statue_of_liberty";
        i392.value = 20343;
        catalog.add(i392);

        Achievements.Item i393 = new Achievements.Item();
        i393.key = "statue_of_liberty";
        i393.value = 20348;
        catalog.add(i393);

        Achievements.Item i394 = new Achievements.Item();
        i394.key = "statue_of_liberty";
        i394.value = 20195;
        catalog.add(i394);

        Achievements.Item i395 = new Achievements.Item();
        i395.key = "statue_of_liberty";
        i395.value = 20345;
        catalog.add(i395);

        Achievements.Item i396 = new Achievements.Item();
        i396.key = "statue_of_liberty";
        i396.value = 20344;
        catalog.add(i396);

        Achievements.Item i397 = new Achievements.Item();
        i397.key = "statue_of_liberty";
        i397.value = 20194;
        catalog.add(i397);

        Achievements.Item i398 = new Achievements.Item();
        i398.key = "statue_of_liberty";
        // 20262 matches i285 in the santorini run.
        i398.value = 20262;
        catalog.add(i398);

        Achievements.Item i399 = new Achievements.Item();
        i399.key = "statue_of_liberty";
        i399.value = 20346;
        catalog.add(i399);

        Achievements.Item i400 = new Achievements.Item();
        i400.key = "statue_of_liberty";
        i400.value = 20353;
        catalog.add(i400);

        Achievements.Item i401 = new Achievements.Item();
        i401.key = "statue_of_liberty";
        i401.value = 20352;
        catalog.add(i401);

        Achievements.Item i402 = new Achievements.Item();
        i402.key = "statue_of_liberty";
        i402.value = 20192;
        catalog.add(i402);

        Achievements.Item i403 = new Achievements.Item();
        i403.key = "statue_of_liberty";
        i403.value = 20191;
        catalog.add(i403);

        Achievements.Item i404 = new Achievements.Item();
        i404.key = "statue_of_liberty";
        i404.value = 20193;
        catalog.add(i404);

        Achievements.Item i405 = new Achievements.Item();
        i405.key = "statue_of_liberty";
        i405.value = 20349;
        catalog.add(i405);

        Achievements.Item i406 = new Achievements.Item();
        i406.key = "statue_of_liberty";
        i406.value = 20350;
        catalog.add(i406);

        Achievements.Item i407 = new Achievements.Item();
        i407.key = "statue_of_liberty";
        i407.value = 20196;
        catalog.add(i407);

        Achievements.Item i408 = new Achievements.Item();
        i408.key = "statue_of_liberty";
        i408.value = 20354;
        catalog.add(i408);

        Achievements.Item i409 = new Achievements.Item();
        i409.key = "statue_of_liberty";
        i409.value = 20356;
        catalog.add(i409);

        Achievements.Item i410 = new Achievements.Item();
        i410.key = "statue_of_liberty";
        i410.value = 20357;
        catalog.add(i410);

        Achievements.Item i411 = new Achievements.Item();
        i411.key = "statue_of_liberty";
        i411.value = 20358;
        catalog.add(i411);

        Achievements.Item i412 = new Achievements.Item();
        i412.key = "statue_of_liberty";
        i412.value = 20359;
        catalog.add(i412);

        Achievements.Item i413 = new Achievements.Item();
        i413.key = "statue_of_liberty";
        i413.value = 20197;
        catalog.add(i413);

        Achievements.Item i414 = new Achievements.Item();
        i414.key = "statue_of_liberty";
        i414.value = 20749;
        catalog.add(i414);

        Achievements.Item i415 = new Achievements.Item();
        i415.key = "statue_of_liberty";
        i415.value = 20199;
        catalog.add(i415);

        Achievements.Item i416 = new Achievements.Item();
        i416.key = "statue_of_liberty";
        i416.value = 20360;
        catalog.add(i416);

        Achievements.Item i417 = new Achievements.Item();
        i417.key = "statue_of_liberty";
        i417.value = 20361;
        catalog.add(i417);

        Achievements.Item i418 = new Achievements.Item();
        i418.key = "statue_of_liberty";
        i418.value = 20362;
        catalog.add(i418);

        Achievements.Item i419 = new Achievements.Item();
        i419.key = "statue_of_liberty";
        i419.value = 20363;
        catalog.add(i419);

        Achievements.Item i420 = new Achievements.Item();
        i420.key = "statue_of_liberty";
        // 30000 and, at i424, 30001 are the only values in the whole table at or above 30000;
        // every other entry here and in the other runs is below 21000.
        i420.value = 30000;
        catalog.add(i420);

        Achievements.Item i421 = new Achievements.Item();
        i421.key = "statue_of_liberty";
        i421.value = 20368;
        catalog.add(i421);

        Achievements.Item i422 = new Achievements.Item();
        i422.key = "statue_of_liberty";
        i422.value = 20369;
        catalog.add(i422);

        Achievements.Item i423 = new Achievements.Item();
        i423.key = "statue_of_liberty";
        i423.value = 20370;
        catalog.add(i423);

        Achievements.Item i424 = new Achievements.Item();
        i424.key = "statue_of_liberty";
        i424.value = 30001;
        catalog.add(i424);

        Achievements.Item i425 = new Achievements.Item();
        i425.key = "statue_of_liberty";
        i425.value = 20367;
        catalog.add(i425);

        Achievements.Item i426 = new Achievements.Item();
        i426.key = "statue_of_liberty";
        // 20206 matches i316 in the farm run; with 20207 and 20208 after it, it ends the table on
        // a short ascending stretch.
        i426.value = 20206;
        catalog.add(i426);

        Achievements.Item i427 = new Achievements.Item();
        i427.key = "statue_of_liberty";
        i427.value = 20207;
        catalog.add(i427);

        Achievements.Item i428 = new Achievements.Item();
        i428.key = "statue_of_liberty";
        // 20208 at i428, index 428, is the final entry, bringing the list size to 429.
        i428.value = 20208;
        catalog.add(i428);

        // The returned list is the local one built above; this class keeps no reference to it, so
        // the caller may sort, filter or modify it without affecting later calls.
        return catalog;
    }
}
