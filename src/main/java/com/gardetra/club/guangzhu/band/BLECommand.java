/*
 * Holds the GATT UUIDs used by the band code to find services, characteristics and the descriptor
 * on the wristband. Each one is a 16-bit short value placed inside the Bluetooth base UUID
 * "0000xxxx-0000-1000-8000-00805f9b34fb". All are public static final fields parsed by
 * UUID.fromString when the class initializes, so malformed text would fail at that point. Nothing
 * here groups characteristics under their services; callers pair them.
 */
package com.gardetra.club.guangzhu.band;

import java.util.UUID;

/**
 * 手环GATT配置文件
 */

public class BLECommand {
    /**
     * The standard Tx Power service, with its level characteristic 0x2A07 just below.
     */
    public static final UUID TXPOWER_SERVICE_UUID = UUID.fromString(
            "00001804-0000-1000-8000-00805f9b34fb");
    public static final UUID TXPOWER_MEASUREMENT_CHARA = UUID.fromString(
            "00002A07-0000-1000-8000-00805f9b34fb");

    /**
     * The standard Immediate Alert and Link Loss services. ALERT_LEVEL_CHARACTERISTIC_UUID
     * (0x2A06) is the alert level characteristic these services use.
     */
    public static final UUID IMMEIDIATE_ALERT_SERVICE_UUID = UUID.fromString(
            "00001802-0000-1000-8000-00805f9b34fb");

    public static final UUID LINKLOSS_SERVICE_UUID = UUID.fromString(
            "00001803-0000-1000-8000-00805f9b34fb");

    /**
     * The standard Device Information service. The hardware revision (0x2A27) and software
     * revision (0x2A28) characteristics are read from it.
     */
    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString(
            "0000180a-0000-1000-8000-00805f9b34fb");

    /**
     * Same value as DEVICE_SOFTWEAR_CHARACTERISTIC_UUID (0x2A28), so both names resolve to the
     * same characteristic.
     */
    public final static UUID DEVICE_SOFTWEAR_VERSION_CHARA = UUID.fromString(
            "00002a28-0000-1000-8000-00805f9b34fb");

    public final static UUID DEVICE_HARDWEAR_CHARACTERISTIC_UUID = UUID.fromString(
            "00002a27-0000-1000-8000-00805f9b34fb"); // 硬件版本号

    public final static UUID DEVICE_SOFTWEAR_CHARACTERISTIC_UUID = UUID.fromString(
            "00002a28-0000-1000-8000-00805f9b34fb"); // 软件版本号

    public final static UUID ALERT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString(
            "00002A06-0000-1000-8000-00805f9b34fb");

    /**
     * The standard Running Speed and Cadence service, with its measurement characteristic 0x2A53.
     */
    public final static UUID RUNNING_SPEED_AND_CADENCE_SERVICE_UUID = UUID.fromString(
            "00001814-0000-1000-8000-00805f9b34fb");

    public final static UUID RSC_MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString(
            "00002A53-0000-1000-8000-00805f9b34fb");

    /**
     * The short values 0x1523 through 0x1533 fill the same base UUID. Their meaning here comes
     * only from the constant names and the inline notes.
     */
    public static final UUID PERSONAL_INFORMATION_UUID = UUID.fromString(
            "00001523-0000-1000-8000-00805f9b34fb");

    public static final UUID TIME_UUID = UUID.fromString(
            "00001524-0000-1000-8000-00805f9b34fb");

    public static final UUID RSC_DATA_HISTORY_CHARACTERISTIC = UUID.fromString(
            "00001525-0000-1000-8000-00805f9b34fb");

    public static final UUID CALL_CHARACTERISTIC_UUID = UUID.fromString(
            "00001526-0000-1000-8000-00805f9b34fb");

    public static final UUID CLOCK_ALARM_CHARACTERISTIC_UUID = UUID.fromString(
            "00001527-0000-1000-8000-00805f9b34fb");
    public static final UUID MESSAGE_PUSH_CHARACTERISTIC = UUID.fromString(
            "00001528-0000-1000-8000-00805f9b34fb");
    public static final UUID PRE_HISTORY_DATA_$_SEVEN_DAY_CHARA = UUID.fromString(
            "00001529-0000-1000-8000-00805f9b34fb");
    /**
     * Uses 0x1533, numbered after the long-sit, blood and sleep entries rather than next to
     * 0x1529.
     */
    public static final UUID HISTORY_DATA_$_SEVEN_DAY_CHARA = UUID.fromString(
            "00001533-0000-1000-8000-00805f9b34fb");

    public static final UUID LONGSIT_CHARACTERISTIC_UUID = UUID.fromString(
            "00001530-0000-1000-8000-00805f9b34fb");     // 久坐提醒
    public static final UUID BLOOD_MEASUREMENT_CHARACTERISTIC = UUID.fromString(
            "00001531-0000-1000-8000-00805f9b34fb");     // 血压测量
    public static final UUID SLEEP_MODE_SET_CHARACTERISTIC = UUID.fromString(
            "00001532-0000-1000-8000-00805f9b34fb");     // set sleep mode

    /**
     * The standard Battery service, with the battery level characteristic 0x2A19.
     */
    public final static UUID BATTERY_SERVICE_UUID = UUID.fromString(
            "0000180F-0000-1000-8000-00805f9b34fb");
    public final static UUID BATTERY_LEVEL_CHARACTERISTIC_UUID = UUID.fromString(
            "00002A19-0000-1000-8000-00805f9b34fb");


    /**
     * The Client Characteristic Configuration descriptor (0x2902). Writing it turns notifications
     * or indications on or off for its characteristic.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString(
            "00002902-0000-1000-8000-00805f9b34fb");


    // other
    public static final UUID CHARACTERISTIC_NOTIFY_DESC_BLOOD_PRESSURE = UUID.fromString(
            "00001007-0000-1000-8000-00805f9b34fb");


    /**
     * A separate short-value group: the service 0xFEE7 with the two characteristics 0xFEA1 and
     * 0xFEA2 below.
     */
    public static final UUID WX_SERVICE_UUID = UUID.fromString(
            "0000FEE7-0000-1000-8000-00805f9b34fb");
    public static final UUID CURRENT_PEDOMETER_MEASUREMENT_UUID = UUID.fromString(
            "0000FEA1-0000-1000-8000-00805f9b34fb");
    public static final UUID WX_TARGET_UUID = UUID.fromString(
            "0000FEA2-0000-1000-8000-00805f9b34fb");

}
