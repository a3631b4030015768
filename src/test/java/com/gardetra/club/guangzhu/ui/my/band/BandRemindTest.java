/*
 * Exercises the cloud band's settings, health reminders, alarm list and notification push against
 * Robolectric's Bluetooth GATT. Every test first runs settingsOfTheConnectedBand, which saves the
 * band to the database, builds characteristics holding known settings and alarm bytes, connects
 * the home's GATT and walks through to BandSettingsActivity. The settings and alarms fields keep
 * the characteristics the app reads and writes, so assertions read their bytes after each step in
 * the UI. Writes to the message characteristic are copied into pushed in order. Between steps the
 * tests idle the looper or poll with waitFor, so Bluetooth callbacks and posted work have run
 * before anything is checked.
 */
package com.gardetra.club.guangzhu.ui.my.band;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandDeviceManagerActivity;
import com.gardetra.club.guangzhu.ui.my.band.index.MyBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandAlarmClockSettingsActivity;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandRemindAlarmClockActivity;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandRemindHealthActivity;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandSettingsActivity;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandCommand;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandNotifyMsgListener;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The reminders and alarm clocks, which the settings offer for the cloud band (云朵手环, bound as 光猪智能手环) only. That
 * band has no SDK: the app talks GATT to it, and here the band is Robolectric's GATT with the band's sport service,
 * whose settings and alarm characteristics keep what the app writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class BandRemindTest {
    private static final String ADDRESS = "C8:0F:10:00:00:02";

    /**
     * Set by settingsOfTheConnectedBand. As the tests read it, byte 1 is raise-to-wake, bytes 7
     * and 8 are the sitting reminder's switch and minutes, and bytes 10 and 11 are the heart-rate
     * alarm's switch and limit.
     */
    private BluetoothGattCharacteristic settings;
    /**
     * Also set there: four alarm records of 40 bits each, packed into 20 bytes.
     */
    private BluetoothGattCharacteristic alarms;
    /** The packets the band was sent on its message characteristic, in order. */
    private final List<byte[]> pushed = new ArrayList<>();
    /**
     * Kept as a field so the notification test can read which services the home started.
     */
    private MyBandActivity home;

    @Before
    public void bluetoothOnAndSignedIn() {
        // Runs before every test: the adapter is on and the Bluetooth and location permissions are
        // granted before any screen is built, so no screen meets a disabled adapter or a missing
        // grant. Then the user is signed in.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInApp.logIn();
    }

    private static BluetoothGattCharacteristic characteristic(java.util.UUID uuid, byte[] value) {
        // Readable and writable, so the app can both read the stored value and write a new one
        // into it.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.setValue(value);
        return c;
    }

    /** Bits, most significant first, packed into bytes. */
    private static byte[] bits(String bits) {
        // Only whole bytes are kept: trailing bits that fall short of eight are dropped.
        byte[] out = new byte[bits.length() / 8];
        // Each eight-character slice, parsed in base 2, gives a value from 0 to 255. The cast
        // keeps the low eight bits, so 11111111 becomes byte -1.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        return out;
    }

    private static String bin(int value, int width) {
        // Pads with zeros on the left up to width, so bin(7, 5) gives 00111. A value that needs
        // more bits is not cut, so it would push every later field along.
        String s = Integer.toBinaryString(value);
        while (s.length() < width) s = "0" + s;
        return s;
    }

    private static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // Asserts that the next started activity is the expected class and returns its intent for
        // building. If nothing was started, getComponent fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The bound cloud band connected on the band home, then the settings reached through the device manager. On the
     * band: raise-to-wake on, the sitting reminder off (60 minutes), the heart-rate alarm on above 150; alarm 1 at
     * 07:30 every day, the other three unset.
     */
    private BandSettingsActivity settingsOfTheConnectedBand() throws Exception {
        BandDeviceListBean bean = new BandDeviceListBean(ADDRESS, "Sunpig-Y2", 0);
        // bandProduct 0 marks the cloud band, whose settings must show the reminder entry checked
        // at the end of this method.
        bean.bandProduct = 0;
        GzDb.instance().db().save(bean);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The name the app reads for this device.
        shadowOf(device).setName("Sunpig-Y2");

        // A 20-byte settings value. Byte 1 turns raise-to-wake on, byte 8 holds 60 sitting
        // minutes, byte 10 turns the heart-rate alarm on, and byte 11 holds its limit of 150. The
        // cast is needed because 150 does not fit in a byte, so it is stored as -106.
        byte[] set = new byte[20];
        set[1] = 1;
        set[8] = 60;
        set[10] = 1;
        set[11] = (byte) 150;
        settings = characteristic(BandCommand.SLEEP_MODE_SET_CHARACTERISTIC, set);
        Calendar today = Calendar.getInstance();
        // The first alarm record, for today at 07:30. It holds 6 bits of years since 2000, 4 of
        // month (Calendar's month counts from 0, hence the +1), 5 of day, 5 of hour and 6 of
        // minute. Then come six zero bits, one set bit and seven set bits, 40 bits in all, which
        // the list shows as 每天.
        String first = bin(today.get(Calendar.YEAR) - 2000, 6) + bin(today.get(Calendar.MONTH) + 1, 4)
                + bin(today.get(Calendar.DAY_OF_MONTH), 5) + bin(7, 5) + bin(30, 6) + bin(0, 3) + "000" + "1" + "1111111";
        StringBuilder unset = new StringBuilder();
        // 120 zero bits leave the other three records unset. Together with the first record that
        // makes 160 bits, which bits packs into 20 bytes.
        for (int i = 0; i < 120; i++) unset.append('0');
        alarms = characteristic(BandCommand.CLOCK_ALARM_CHARACTERISTIC_UUID, bits(first + unset));
        // All three characteristics sit under this one service. The settings and alarm
        // characteristics hold values, while the message characteristic only records what is
        // written to it.
        BluetoothGattService sport = new BluetoothGattService(BandCommand.RUNNING_SPEED_AND_CADENCE_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        sport.addCharacteristic(settings);
        sport.addCharacteristic(alarms);
        sport.addCharacteristic(new BluetoothGattCharacteristic(BandCommand.MESSAGE_PUSH_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            // Each write through setValue is stored as a copy, so later changes to the same array
            // cannot alter a recorded packet. The super call keeps the characteristic's own value
            // as usual.
            @Override
            public boolean setValue(byte[] value) {
                pushed.add(value.clone());
                return super.setValue(value);
            }
        });

        // Setting up the home makes it open a GATT to the saved device, which is then taken from
        // the device's shadow.
        home = Robolectric.buildActivity(MyBandActivity.class).setup().get();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service is made discoverable on that GATT before the connection is reported, so the
        // service discovery that follows the connection can find the characteristics.
        shadowOf(gatt).addDiscoverableService(sport);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The tip hides once the band is connected and the home shows its data.
        waitFor(() -> home.findViewById(R.id.amb_tip_root).getVisibility() == View.GONE);
        // Runs the remaining posted work, such as the reads that follow the connection, before the
        // settings are opened.
        StandInApp.settle();

        // The home's right title button opens the device manager, whose band settings button opens
        // BandSettingsActivity. Each start is checked, then built from its own intent.
        click(home.findViewById(R.id.layout_title_btn_right));
        BandDeviceManagerActivity manager = Robolectric.buildActivity(BandDeviceManagerActivity.class,
                nextStarted(home, BandDeviceManagerActivity.class)).setup().get();
        click(manager.findViewById(R.id.abdm_btn_band_settings));
        BandSettingsActivity bandSettings = Robolectric.buildActivity(BandSettingsActivity.class,
                nextStarted(manager, BandSettingsActivity.class)).setup().get();
        StandInApp.settle();
        // Both states come from the band: the remind entry is shown for this band, and the switch
        // is checked because byte 1 is 1.
        assertEquals(View.VISIBLE, bandSettings.findViewById(R.id.abs_btn_band_remind).getVisibility());
        assertTrue(((SwitchButton4iOS) bandSettings.findViewById(R.id.abs_switch_button)).isChecked());
        return bandSettings;
    }

    /** 手环提醒, then the dialog's button (left 健康提醒, right 闹钟提醒). */
    private static Intent remind(BandSettingsActivity settings, int button) {
        // Opens the reminder choice dialog, clicks the given button in the newest dialog, and
        // returns the intent that button started, or null if it started nothing.
        click(settings.findViewById(R.id.abs_btn_band_remind));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        return shadowOf(settings).getNextStartedActivity();
    }

    /** A finger's tap on the view: down, then up at once. */
    private static void tap(View view) {
        // A down at (10, 10) and an up 50 ms later are sent straight to the view rather than
        // through performClick. The main looper is then idled, so work posted by the switch runs
        // before the caller checks the band.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raiseToWakeFollowsTheSwitch() throws Exception {
        SwitchButton4iOS raise = settingsOfTheConnectedBand().findViewById(R.id.abs_switch_button);
        tap(raise);
        // Each tap writes byte 1: off gives 0, and on again gives 1. waitFor covers a write that
        // lands after the looper work.
        waitFor(() -> settings.getValue()[1] == 0);
        assertFalse(raise.isChecked());
        tap(raise);
        waitFor(() -> settings.getValue()[1] == 1);
        assertTrue(raise.isChecked());
    }

    @Test
    public void theHealthRemindersReadTheBandAndWriteTheSittingReminder() throws Exception {
        // The dialog's left button leads to the health reminders.
        Intent intent = remind(settingsOfTheConnectedBand(), R.id.layout_dialog_nor_btn_left);
        assertEquals(BandRemindHealthActivity.class.getName(), intent.getComponent().getClassName());
        BandRemindHealthActivity health = Robolectric.buildActivity(BandRemindHealthActivity.class, intent).setup().get();
        TextView limit = health.findViewById(R.id.abrh_btn_select_heart_rate_alarm);
        TextView sitting = health.findViewById(R.id.abrh_btn_select_long_set_alert);
        // Both labels come from the band's bytes: 150 from byte 11, read as unsigned, and 60 from
        // byte 8.
        waitFor(() -> "150次/分".contentEquals(limit.getText()) && "60分钟".contentEquals(sitting.getText()));
        assertTrue(((SwitchButton4iOS) health.findViewById(R.id.abrh_switch_heart_rate_alarm)).isChecked());

        // the sitting reminder switched on, then its time turned to 90 minutes
        click(health.findViewById(R.id.abrh_switch_long_set_alert));
        // Switching the sitting reminder on shows its time row and writes 1 to byte 7 straight
        // away, with no wait needed.
        assertEquals(View.VISIBLE, health.findViewById(R.id.abrh_select_long_set_alert_root).getVisibility());
        assertEquals(1, settings.getValue()[7]);
        click(health.findViewById(R.id.abrh_select_long_set_alert_root));
        // The wheel is the newest PopupWindow. Its values run from 30 to 90 in steps of 10, so
        // index 6 is 90.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker picker = wheel.getContentView().findViewById(R.id.layout_pw_nw_number_picker);
        picker.setValue(6); // 30, 40, … 90
        // setValue does not notify the change listener, so the listener is called by hand with the
        // old and new index.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 2, 6);
        click(wheel.getContentView().findViewById(R.id.layout_pw_nw_btn_ok));
        assertEquals("90分钟", sitting.getText().toString());
        // The minutes land in byte 8, while byte 10 still holds the heart-rate alarm's 1, so the
        // write leaves alone the bytes it did not change.
        assertEquals(90, settings.getValue()[8]);
        assertEquals(1, settings.getValue()[10]); // the heart-rate alarm kept
    }

    @Test
    public void anAlarmGetsItsTimeAndCycleAndTheBandKeepsIt() throws Exception {
        // The dialog's right button leads to the alarm clocks.
        Intent intent = remind(settingsOfTheConnectedBand(), R.id.layout_dialog_nor_btn_right);
        assertEquals(BandRemindAlarmClockActivity.class.getName(), intent.getComponent().getClassName());
        BandRemindAlarmClockActivity list = Robolectric.buildActivity(BandRemindAlarmClockActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.abrac_recycler_view);
        // Each poll runs the posted work, lays the list out tall enough for all four alarm rows,
        // and checks that the first row shows 07:30 from the first record.
        waitFor(() -> {
            StandInApp.settle();
            return MyBandActivityTest.allRows(rows).getChildCount() == 4 && "07:30".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.item_band_acl_time)).getText());
        });
        // The cycle text ends each entry with a space, so every day reads as 每天 followed by a
        // space.
        assertEquals("每天 ", ((TextView) rows.getChildAt(0).findViewById(R.id.item_band_acl_date_cycle)).getText().toString());

        // the second alarm (09:00 on weekdays, off) set to 06:45, Saturday added
        click(rows.getChildAt(1));
        // Tapping the second row opens the editor for that alarm.
        Intent edit = nextStarted(list, BandAlarmClockSettingsActivity.class);
        BandAlarmClockSettingsActivity settings = Robolectric.buildActivity(BandAlarmClockSettingsActivity.class, edit).setup().get();
        ((NumberPicker) settings.findViewById(R.id.abacs_picker_hour)).setValue(6);
        ((NumberPicker) settings.findViewById(R.id.abacs_picker_min)).setValue(45);
        // Opens the cycle chooser. Its day list belongs to the same activity, under the fbacc ids.
        click(settings.findViewById(R.id.abacs_btn_band_remind_cycle));
        RecyclerView days = settings.findViewById(R.id.fbacc_recycler_view);
        StandInApp.settle();
        // The days run from Monday, so index 5 is Saturday, as the next line checks.
        CheckBox saturday = days.getChildAt(5).findViewById(R.id.item_band_alarm_clock_checkbox);
        assertEquals("周六", saturday.getText().toString());
        click(saturday);
        click(settings.findViewById(R.id.fbacc_btn_ok));
        // The chosen days are joined in week order, Monday to Saturday, each followed by a space.
        assertEquals("周一 周二 周三 周四 周五 周六 ", ((TextView) settings.findViewById(R.id.abacs_btn_band_remind_cycle)).getText().toString());
        // Saving finishes the editor. Its result code and intent are then handed to the list by
        // hand, as the system would do on return.
        click(settings.findViewById(R.id.layout_title_btn_right)); // 保存
        assertTrue(settings.isFinishing());
        shadowOf(list).receiveResult(edit, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        StandInApp.settle();
        // The new time shows in the same row of the list.
        assertEquals("06:45", ((TextView) rows.getChildAt(1).findViewById(R.id.item_band_acl_time)).getText().toString());

        // switched on: the four alarms go to the band, and a new visit reads them back
        click(rows.getChildAt(1).findViewById(R.id.item_band_acl_switch));
        StandInApp.settle();
        BandRemindAlarmClockActivity again = Robolectric.buildActivity(BandRemindAlarmClockActivity.class, intent).setup().get();
        RecyclerView read = again.findViewById(R.id.abrac_recycler_view);
        // The same poll as before, now waiting for 06:45 to be read back into the second row.
        waitFor(() -> {
            StandInApp.settle();
            return MyBandActivityTest.allRows(read).getChildCount() == 4 && "06:45".contentEquals(((TextView) read.getChildAt(1).findViewById(R.id.item_band_acl_time)).getText());
        });
        View second = read.getChildAt(1);
        // The read-back keeps the new cycle and the on state, and the first alarm stays at 07:30.
        assertEquals("周一 周二 周三 周四 周五 周六 ", ((TextView) second.findViewById(R.id.item_band_acl_date_cycle)).getText().toString());
        assertTrue(((SwitchButton4iOS) second.findViewById(R.id.item_band_acl_switch)).isChecked());
        assertEquals("07:30", ((TextView) read.getChildAt(0).findViewById(R.id.item_band_acl_time)).getText().toString());
    }

    @Test
    public void aWeChatMessageIsPushedToTheBand() throws Exception {
        // the user has let the app read notifications, so the home starts the listener for the cloud band
        Application app = RuntimeEnvironment.getApplication();
        // Listing the listener in enabled_notification_listeners marks notification access as
        // granted before the home is built.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, BandNotifyMsgListener.class).flattenToString());
        settingsOfTheConnectedBand();
        Intent started;
        // getNextStartedService removes one start at a time, so any other services the home
        // started are skipped until the listener is found or none are left.
        do {
            started = shadowOf(home).getNextStartedService();
        } while (started != null && !BandNotifyMsgListener.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("the listener was not started", started != null);
        // The listener is built from its start intent and created, without being bound.
        BandNotifyMsgListener listener = Robolectric.buildService(BandNotifyMsgListener.class, started).create().get();

        String text = "今晚七点团课，记得带毛巾";
        // A chat notification posted under WeChat's package name, which the packets below carry as
        // type 2.
        Notification n = new Notification.Builder(app, "chat").setContentTitle("教练").setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null,
                Process.myUid(), 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
        // Settled twice, so the later packets, each written after the previous write, are sent as
        // well.
        StandInApp.settle();
        StandInApp.settle();
        // 微信 (type 2), 36 UTF-8 bytes in 3 packets of 17, each after the last write finished
        assertEquals(3, pushed.size());
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        for (int i = 0; i < pushed.size(); i++) {
            // Each packet holds the type in byte 0, the total number of packets in byte 1, and its
            // own number counting from 1 in byte 2. The 17 payload bytes start at index 3.
            byte[] packet = pushed.get(i);
            assertEquals(2, packet[0]);
            assertEquals(3, packet[1]);
            assertEquals(i + 1, packet[2]);
            message.write(packet, 3, 17);
        }
        // The 51 payload bytes hold the 36 text bytes plus padding. trim removes trailing
        // characters at or below a space, which covers zero padding.
        assertEquals(text, new String(message.toByteArray(), StandardCharsets.UTF_8).trim());
    }
}
