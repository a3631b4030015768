/*
 * Collects the Bluetooth GATT UUIDs the band code uses to find services, characteristics and
 * descriptors. Every value is a 16-bit short id placed into the Bluetooth base UUID
 * 0000xxxx-0000-1000-8000-00805f9b34fb, so only the xxxx part differs between entries. The ids
 * from 1523 upward are band-specific and are listed after the service declared at 1523. The others
 * sit beside the standard services they are listed under.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import java.util.UUID;

/**
 * 手环相关命令常量池
 * 1、测量发射功率服务
 * 2、即时警报服务
 * 3、设备信息服务
 * 4、丢失链接服务
 * 5、跑步速度和踏频/周期服务
 */
public class BandCommand {
    /*设备属性*/
    /*
     * 发射功率服务
     * Characteristic: Tx Power Measurement
     * */
    public static final UUID TXPOWER_SERVICE_UUID = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb"); // 服务
    /**
     * A characteristic UUID alone does not locate a value: a GATT client first finds the service,
     * so 2A07 has to be looked up under the 1804 service.
     */
    public static final UUID TXPOWER_MEASUREMENT_CHARA = UUID.fromString("00002A07-0000-1000-8000-00805f9b34fb"); // 发射功率测量

    /*
     * 警报服务
     * Characteristic: Alert Level
     * */
    public static final UUID IMMEIDIATE_ALERT_SERVICE_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb"); // 服务
    /**
     * The link loss service (1803) uses the same alert level characteristic as immediate alert
     * (1802).
     */
    public static final UUID LINKLOSS_SERVICE_UUID = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb"); // 服务
    /**
     * This one characteristic UUID serves both alert services; the service that is looked up first
     * decides which alert it controls.
     */
    public static final UUID ALERT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002A06-0000-1000-8000-00805f9b34fb"); // 警报水平

    /*
     * 设备信息服务
     * Characteristic: 硬件版本
     * Characteristic: 软件版本
     * */
    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"); // 服务
    /**
     * 2A27 and 2A28 are standard string characteristics of the device information service, so
     * their values are read as text, not as integers.
     */
    public static final UUID DEVICE_HARDWEAR_CHARACTERISTIC_UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb"); // 硬件版本
    public static final UUID DEVICE_SOFTWEAR_VERSION_CHARA = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"); // 软件版本

    /*
     * 跑步速度和踏频服务
     * */
    public static final UUID RUNNING_SPEED_AND_CADENCE_SERVICE_UUID = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    /**
     * By the standard, RSC measurement values arrive by notification, so the 2902 descriptor below
     * must be enabled on this characteristic before data comes in.
     */
    public static final UUID RSC_MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString("00002A53-0000-1000-8000-00805f9b34fb");


    /*
     * 个人信息设置设备UUID
     * */
    public static final UUID PERSONAL_INFORMATION_UUID = UUID.fromString("00001523-0000-1000-8000-00805f9b34fb"); // service
    /**
     * The characteristic ids 1524 to 1533 are all listed after the 1523 service in this
     * band-specific series.
     */
    public static final UUID TIME_UUID = UUID.fromString("00001524-0000-1000-8000-00805f9b34fb"); // characteristic 时间
    public static final UUID RSC_DATA_HISTORY_CHARACTERISTIC = UUID.fromString("00001525-0000-1000-8000-00805f9b34fb"); // characteristic
    public static final UUID CALL_CHARACTERISTIC_UUID = UUID.fromString("00001526-0000-1000-8000-00805f9b34fb");

    /*
     * 闹钟设置
     * */
    public static final UUID CLOCK_ALARM_CHARACTERISTIC_UUID = UUID.fromString("00001527-0000-1000-8000-00805f9b34fb"); // characteristic

    /*
     * 消息推送
     * */
    public static final UUID MESSAGE_PUSH_CHARACTERISTIC = UUID.fromString("00001528-0000-1000-8000-00805f9b34fb"); // characteristic

    /*
     * 历史数据上传
     * */
    public static final UUID PRE_HISTORY_DATA_$_SEVEN_DAY_CHARA = UUID.fromString("00001529-0000-1000-8000-00805f9b34fb"); // characteristic
    /**
     * The two history ids are not neighbours: 1529 comes before the request and 1533 comes after
     * 1530 to 1532, which are used for other features.
     */
    public static final UUID HISTORY_DATA_$_SEVEN_DAY_CHARA = UUID.fromString("00001533-0000-1000-8000-00805f9b34fb"); // characteristic

    /*
     * 消息提醒
     * */
    public static final UUID MESSAGES_ALARM_CHARA = UUID.fromString("00001530-0000-1000-8000-00805f9b34fb"); // characteristic

    /*
     * 血压测量数据写入
     * */
    public static final UUID BLOOD_MEASUREMENT_CHARACTERISTIC = UUID.fromString("00001531-0000-1000-8000-00805f9b34fb");

    /*
     * 设置睡眠模式
     * */
    public static final UUID SLEEP_MODE_SET_CHARACTERISTIC = UUID.fromString("00001532-0000-1000-8000-00805f9b34fb");

    /*
     * 电池服务
     * Characteristic: Battery Level 电池容量
     * */
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb"); // 服务
    /**
     * Battery Level is one unsigned byte holding a percentage, which BandHelper.conU8 can read at
     * offset 0.
     */
    public static final UUID BATTERY_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb"); // Battery Level 电池容量

    /*
     * 描述符
     * */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); // Client Characteristic Configuration Descriptor
    /**
     * 2902 is the standard Client Characteristic Configuration descriptor, and writing it switches
     * notifications or indications on for the characteristic it belongs to. 1007 is a
     * band-specific descriptor id listed for blood pressure notifications.
     */
    public static final UUID CHARACTERISTIC_NOTIFY_DESC_BLOOD_PRESSURE = UUID.fromString("00001007-0000-1000-8000-00805f9b34fb");


    // 微信
    public static final UUID WX_SERVICE_UUID = UUID.fromString("0000FEE7-0000-1000-8000-00805f9b34fb"); // 服务
    /**
     * Like the rest, these are bare UUIDs grouped under the FEE7 heading; nothing here ties them
     * to a service.
     */
    public static final UUID CURRENT_PEDOMETER_MEASUREMENT_UUID = UUID.fromString("0000FEA1-0000-1000-8000-00805f9b34fb"); // 特征
    public static final UUID WX_TARGET_UUID = UUID.fromString("0000FEA2-0000-1000-8000-00805f9b34fb");
}
