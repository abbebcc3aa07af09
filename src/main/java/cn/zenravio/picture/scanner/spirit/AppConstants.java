/*
 * Defines public static final String constants: eighteen numbered ad slot identifiers and one
 * application key. Each is a final String set from a literal, so Java treats it as a compile-time
 * constant and copies its value into any class that reads it. A changed value therefore takes
 * effect only in classes that are recompiled.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * Has no instance state; each member is read through the class name.
 */
public class AppConstants {
    public static final String adSlotId1 = "YOUR_AD_SLOT_ID_1";
    public static final String adSlotId2 = "YOUR_AD_SLOT_ID_2";
    public static final String adSlotId3 = "YOUR_AD_SLOT_ID_3";
    public static final String adSlotId4 = "YOUR_AD_SLOT_ID_4";
    public static final String adSlotId5 = "YOUR_AD_SLOT_ID_5";
    public static final String adSlotId6 = "YOUR_AD_SLOT_ID_6";
    public static final String adSlotId7 = "YOUR_AD_SLOT_ID_6";
    public static final String adSlotId8 ="YOUR_AD_SLOT_ID_8";
    public static final String appKey = "照片扫描仪精灵_android";
    public static final String adSlotId9 = "YOUR_AD_SLOT_ID_9";
    public static final String adSlotId10 = "YOUR_AD_SLOT_ID_10";
    public static final String adSlotId11 = "YOUR_AD_SLOT_ID_11";
    public static final String adSlotId12 = "YOUR_AD_SLOT_ID_12";
    public static final String adSlotId13 = "YOUR_AD_SLOT_ID_13";
    public static final String adSlotId14 = "YOUR_AD_SLOT_ID_14";
    public static final String adSlotId15 = "YOUR_AD_SLOT_ID_15";
    public static final String adSlotId16 = "YOUR_AD_SLOT_ID_16";
    public static final String adSlotId17 = "YOUR_AD_SLOT_ID_17";
    public static final String adSlotId18 = "YOUR_AD_SLOT_ID_18";

}
