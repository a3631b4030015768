/*
 * Covers the band home and its bind, device manager, settings and detail screens, with the band
 * SDK and Robolectric's Bluetooth standing behind the app. Most tests call bound to save a
 * BandDeviceListBean with bandProduct 1 and name the device, then build MyBandActivity and poll
 * the MyBandIndexBean held by its adapter, which the home fills in place as band reads and server
 * loads finish. Started activities are taken from the shadow with nextStarted and built from that
 * same intent, so each screen gets the extras it was really sent. The chart tests draw
 * BandHeartRateLineChart onto a recording canvas and compare the recorded path bounds and texts.
 */
package com.gardetra.club.guangzhu.ui.my.band;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.adapter.band.MyBandIndexAdpater;
import com.gardetra.club.guangzhu.bean.band.BandDataMeasureBean;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.bean.band.MyBandIndexBean;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandBindActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandDeviceManagerActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandTypeDescActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandTypeSelectActivity;
import com.gardetra.club.guangzhu.bean.band.BandDataUpRecordBean;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandHeartRateAverDataActivity;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandHeartRateDataDetailActivity;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandStepDataDetailActivity;
import com.gardetra.club.guangzhu.ui.my.band.index.MyBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandSettingsActivity;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.widget.BandHeartRateLineChart;

import com.landicorp.android.landibandb3sdk.LDBandDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The smart band from the me tab's entry (MyBandActivity): binding a LANDI band (拉卡拉手环) found by a scan, the band
 * home with today's data read from the band and the stand-in's latest heart rate, and the device manager. The band
 * itself is the SDK's stand-in (one band, 86% battery, firmware B3_V1.0.6); the phone's Bluetooth is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyBandActivityTest {
    private static final String ADDRESS = "F0:13:C3:5A:00:01";

    @Before
    public void bluetoothOnAndSignedIn() {
        // Runs before every test: the adapter is on, the permissions are granted and the user is
        // signed in. The tests that need Bluetooth off switch the adapter off again themselves.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInApp.logIn();
    }

    private static BluetoothDevice band(String address, String name) {
        // The name set on this device's shadow is what scan results and the app read for it.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** The band the bind screen leaves in the phone's database. */
    private static void bound() throws Exception {
        BandDeviceListBean bean = new BandDeviceListBean(ADDRESS, "Fenvetix B3", 0);
        // bandProduct 1 is the value the bind test finds stored after binding this band type.
        bean.bandProduct = 1;
        GzDb.instance().db().save(bean);
        // Names the device that the saved address resolves to.
        band(ADDRESS, "Fenvetix B3");
    }

    /** The list's row whose text view shows the text. */
    private static View rowWith(RecyclerView list, int id, String text) {
        // Looks only at rows that are currently laid out. A row off screen is not found, and the
        // helper throws rather than returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && text.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // Asserts that the next start is the expected class and returns its intent. If nothing was
        // started, getComponent fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The home, bound and loaded, with its list settled. */
    private static MyBandActivity loadedHome() throws Exception {
        bound();
        GzConfig.instance().bleEnable = true; // as the me tab's band entry sets it, Bluetooth being on
        MyBandActivity home = Robolectric.buildActivity(MyBandActivity.class).setup().get();
        // The adapter hands out one bean, which the home updates in place, so polling its fields
        // sees the band's and the server's data arrive. Both the steps and the first sort's value,
        // the heart rate, must be non-zero.
        MyBandIndexBean bean = ((MyBandIndexAdpater) ((RecyclerView) home.findViewById(R.id.amb_refresh_layout)).getAdapter()).getBean();
        waitFor(() -> bean.steps > 0 && bean.getSorts().get(0).value0 > 0);
        StandInApp.settle();
        return home;
    }

    /** Lays the list out tall enough for all its rows (the phone's screen shows the first ones only). */
    static RecyclerView allRows(RecyclerView list) {
        // Measured at exactly 1080 by 10,000 pixels, so the RecyclerView creates children for
        // every row and not only for those a phone screen fits. Laid out from the top, getChildAt
        // indexes then follow the rows from the first one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10_000);
        return list;
    }

    /** The home's row of the type (心率, 睡眠). */
    private static View homeRow(RecyclerView list, String type) {
        // Matches on the start of the name, so extra text after 心率 or 睡眠 still counts. Throws if
        // no row has that name.
        allRows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.item_band_index_normal_tv_name);
            if (tv != null && tv.getText().toString().startsWith(type)) return list.getChildAt(i);
        }
        throw new AssertionError("no row of " + type);
    }

    /** Waits until the home has uploaded the band's days up to yesterday. */
    private static void uploaded() {
        // One upload of yesterday is enough for the step tests.
        uploaded(1);
    }

    /** Waits until the home has made that many uploads of yesterday (its day, then its night). */
    private static void uploaded(int uploads) {
        // Yesterday is now minus 86,400,000 ms, formatted as yyyy-MM-dd to compare with the stored
        // record dates.
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        waitFor(() -> {
            try {
                // Counts the stored upload records dated yesterday. A null list or a database
                // error counts as not yet, so waitFor keeps polling.
                List<BandDataUpRecordBean> up = GzDb.instance().db().findAll(BandDataUpRecordBean.class);
                return up != null && up.stream().filter(r -> r.date.equals(yesterday)).count() >= uploads;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void withoutABandTheHomeAsksForOneAndTheScannedBandIsBound() throws Exception {
        MyBandActivity home = Robolectric.buildActivity(MyBandActivity.class).setup().get();
        // With no saved band the home shows its tip and starts type selection at once, flagged as
        // the first selection.
        assertEquals(View.VISIBLE, home.findViewById(R.id.amb_tip_root).getVisibility());
        Intent select = nextStarted(home, BandTypeSelectActivity.class);
        assertTrue(select.getBooleanExtra("band_type_select_is_first", false));

        // 拉卡拉手环, then 去绑定
        BandTypeSelectActivity types = Robolectric.buildActivity(BandTypeSelectActivity.class, select).setup().get();
        RecyclerView typeList = types.findViewById(R.id.abts_refresh_layout);
        StandInApp.settle();
        click(rowWith(typeList, R.id.item_band_type_select_tv_name, "拉卡拉手环"));
        Intent desc = nextStarted(types, BandTypeDescActivity.class);
        // Picking that type passes type 1 to the description screen, which matches the bandProduct
        // stored at the end of the test.
        assertEquals(1, desc.getIntExtra("band_selected_type", -1));
        BandTypeDescActivity descActivity = Robolectric.buildActivity(BandTypeDescActivity.class, desc).setup().get();
        click(descActivity.findViewById(R.id.abtd_btn_tobind));
        Intent bindIntent = nextStarted(descActivity, BandBindActivity.class);

        // the scan lists the LANDI bands only
        BandBindActivity bind = Robolectric.buildActivity(BandBindActivity.class, bindIntent).setup().get();
        // The search button starts a scan and switches its label to the stop text.
        click(bind.findViewById(R.id.adm_btn_search_device));
        assertEquals("停止搜索设备", ((TextView) bind.findViewById(R.id.abb_tv_scan_device)).getText().toString());
        // The scan callback the bind screen registered with the LE scanner; the results below are
        // fed to it by hand.
        ScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // Two results: a device under the cloud band's name, and the band to bind.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(band("C8:0F:10:00:00:02", "Sunpig-Y2"), null, -60, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(band(ADDRESS, "Fenvetix B3"), null, -48, 0));
        RecyclerView found = bind.findViewById(R.id.abb_scan_device_list);
        StandInApp.settle();
        // Two items means the header and one band, so the device under the other name was left
        // out.
        assertEquals(2, found.getAdapter().getItemCount()); // 已搜索设备 and the band
        // The row text is the band's name and its address, on two lines.
        View row = rowWith(found, R.id.item_dc_tv_device_name, "Fenvetix B3\n" + ADDRESS);

        // Clicking the row binds the band: the screen finishes, the success toast shows, and the
        // database holds the address with bandProduct 1.
        click(row);
        waitFor(bind::isFinishing);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        List<BandDeviceListBean> stored = GzDb.instance().db().findAll(BandDeviceListBean.class);
        assertEquals(ADDRESS, stored.get(0).device);
        assertEquals(1, stored.get(0).bandProduct);
    }

    @Test
    public void theHomeShowsTodaysStepsFromTheBandAndTheLatestHeartRate() throws Exception {
        bound();
        MyBandActivity home = Robolectric.buildActivity(MyBandActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.amb_refresh_layout);
        waitFor(() -> home.findViewById(R.id.amb_tip_root).getVisibility() == View.GONE);
        MyBandIndexBean bean = ((MyBandIndexAdpater) list.getAdapter()).getBean();
        // today on the band: 6300 steps walked and 950 run; the stand-in's latest heart rate, 76
        waitFor(() -> bean.steps == 7250 && bean.getSorts().get(0).value0 == 76);
        StandInApp.settle();
        // The header text is built from these lines: the step count, its label, two empty lines,
        // then the goal.
        assertEquals("7250\n当前总步数\n\n\n目标8000", ((TextView) list.findViewById(R.id.header_band_index_tv_current_steps)).getText().toString());
        // the night that ended today: 7 h 34 min
        assertEquals(7, bean.getSorts().get(1).value0);
        assertEquals(34, bean.getSorts().get(1).value1);
    }

    @Test
    public void theDeviceManagerReadsBatteryAndFirmwareAndUnbinds() throws Exception {
        bound();
        MyBandActivity home = Robolectric.buildActivity(MyBandActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.amb_tip_root).getVisibility() == View.GONE);
        click(home.findViewById(R.id.layout_title_btn_right));
        Intent manage = nextStarted(home, BandDeviceManagerActivity.class);
        BandDeviceManagerActivity manager = Robolectric.buildActivity(BandDeviceManagerActivity.class, manage).setup().get();
        TextView state = manager.findViewById(R.id.abdm_tv_band_state);
        TextView firmware = manager.findViewById(R.id.abdm_tv_fireware_version);
        // Battery and firmware are read from the band after the screen opens, so both are polled.
        waitFor(() -> state.getText().toString().contains("剩余电量     86%") && "B3_V1.0.6".contentEquals(firmware.getText()));
        assertTrue(state.getText().toString(), state.getText().toString().contains("MAC: " + ADDRESS));

        // Unbinding asks first, and the right button confirms. The manager then finishes with
        // result 4601 and the saved band is gone, which findAll may report as null or as an empty
        // list.
        click(manager.findViewById(R.id.abdm_btn_unbind));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        assertTrue(manager.isFinishing());
        assertEquals(4601, shadowOf(manager).getResultCode());
        List<BandDeviceListBean> stored = GzDb.instance().db().findAll(BandDeviceListBean.class);
        assertTrue(stored == null || stored.isEmpty());
    }

    /** Bluetooth off and the band not connected: the manager only says so, and its unbind still asks, then unbinds. */
    @Test
    public void theDeviceManagerUnbindsWhileBluetoothIsOff() throws Exception {
        bound();
        // The adapter and the app's own Bluetooth and connection flags all say off, so the manager
        // opens with no band connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        GzConfig.instance().bleEnable = false;
        GzConfig.instance().bleGattState = false;
        BandDeviceManagerActivity manager = Robolectric.buildActivity(BandDeviceManagerActivity.class).setup().get();
        // A toast is the only notice the manager gives.
        assertEquals("手环未连接!", ShadowToast.getTextOfLatestToast());

        click(manager.findViewById(R.id.abdm_btn_unbind));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        assertEquals(4601, shadowOf(manager).getResultCode());
        List<BandDeviceListBean> stored = GzDb.instance().db().findAll(BandDeviceListBean.class);
        assertTrue(stored == null || stored.isEmpty());
    }

    @Test
    public void theStepGoalSetInTheSettingsGoesToTheServerTheBandAndTheHome() throws Exception {
        bound();
        MyBandActivity home = Robolectric.buildActivity(MyBandActivity.class).setup().get();
        MyBandIndexBean bean = ((MyBandIndexAdpater) ((RecyclerView) home.findViewById(R.id.amb_refresh_layout)).getAdapter()).getBean();
        // Waits for the first load, so the goal opened below is the loaded one.
        waitFor(() -> bean.steps > 0);
        click(home.findViewById(R.id.layout_title_btn_right));
        BandDeviceManagerActivity manager = Robolectric.buildActivity(BandDeviceManagerActivity.class,
                nextStarted(home, BandDeviceManagerActivity.class)).setup().get();
        click(manager.findViewById(R.id.abdm_btn_band_settings));
        BandSettingsActivity settings = Robolectric.buildActivity(BandSettingsActivity.class,
                nextStarted(manager, BandSettingsActivity.class)).setup().get();
        TextView target = settings.findViewById(R.id.abs_btn_step_target);
        // The settings open on the current goal of 8000.
        assertEquals("8000步", target.getText().toString());

        // the wheel (1000 to 30000 by 1000) turned from 8000 to 10000, then 确定
        click(target);
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker picker = wheel.getContentView().findViewById(R.id.layout_pw_nw_number_picker);
        // The wheel runs from 1000 to 30000 in steps of 1000, so index 7 is 8000 and index 9 is
        // 10000. setValue does not notify, so the listener is called by hand.
        picker.setValue(9);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 7, 9);
        click(wheel.getContentView().findViewById(R.id.layout_pw_nw_btn_ok));
        // The goal reaches the label, the toast, the SDK's sport target and the home's bean.
        waitFor(() -> "10000步".contentEquals(target.getText()));
        assertEquals("步数目标已设置", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, LDBandDevice.getInstance().getSportTarget());
        assertEquals(10000, bean.stepTarget);
        // the home's receiver takes this app's broadcasts only
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (receiver.intentFilter.hasAction("sunpig.action_band_connected"))
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);

        // the server keeps it: the home's next load reads it back
        bean.stepTarget = 0;
        // Zeroing the bean first means the wait proves the refresh read 10000 back, rather than
        // the old value simply staying.
        home.onRefresh();
        waitFor(() -> bean.stepTarget == 10000);
    }

    @Test
    public void theHomeUploadsTheBandsDaysAndTheStepsOpenTheirSevenDayRecord() throws Exception {
        MyBandActivity home = loadedHome();
        // The detail reads the uploaded days, so the upload must be stored before the detail
        // opens.
        uploaded();
        RecyclerView list = home.findViewById(R.id.amb_refresh_layout);
        // The step ring opens the detail in mode 0, steps.
        click(list.findViewById(R.id.header_band_index_circle_bar));
        Intent intent = nextStarted(home, BandStepDataDetailActivity.class);
        assertEquals(0, intent.getIntExtra("band_data_detail_mode", -1));
        BandStepDataDetailActivity detail = Robolectric.buildActivity(BandStepDataDetailActivity.class, intent).setup().get();
        // the seven days up to yesterday, yesterday selected: the stand-in had 10526 steps in 105 minutes, the band
        // counted 6525, which the home uploaded
        TextView selected = detail.findViewById(R.id.absdd_selected_date_tv_data);
        // The selected day shows the count the band measured.
        waitFor(() -> "6525 步".contentEquals(selected.getText()));
        String time = ((TextView) detail.findViewById(R.id.absdd_selected_date_data_0)).getText().toString();
        // Only the first line of the time view is checked, 78 minutes shown as 1小时18分.
        assertTrue(time, time.startsWith("1小时18分\n"));
    }

    @Test
    public void theSleepRowOpensTheUploadedNights() throws Exception {
        MyBandActivity home = loadedHome();
        // Two uploads of yesterday, its day and its night; the sleep record needs the night.
        uploaded(2);
        click(homeRow(home.findViewById(R.id.amb_refresh_layout), "睡眠"));
        Intent intent = nextStarted(home, BandStepDataDetailActivity.class);
        // Mode 1 opens the same detail screen as a sleep record.
        assertEquals(1, intent.getIntExtra("band_data_detail_mode", -1));
        BandStepDataDetailActivity detail = Robolectric.buildActivity(BandStepDataDetailActivity.class, intent).setup().get();
        TextView total = detail.findViewById(R.id.absdd_selected_date_data_0);
        // yesterday, selected: the stand-in had 7 h 35 min; the home uploaded the night the band measured, 249 min
        // deep and 205 min light
        waitFor(() -> "7小时34分\n全天睡眠".contentEquals(total.getText()));
        assertEquals("4小时9分\n全天深睡", ((TextView) detail.findViewById(R.id.absdd_selected_date_data_1)).getText().toString());
        assertEquals("睡眠记录", ((TextView) detail.findViewById(R.id.layout_title_tv_title)).getText().toString());
    }

    @Test
    public void theHeartRateRowOpensItsRecordAndAMeasurementIsUploaded() throws Exception {
        MyBandActivity home = loadedHome();
        RecyclerView list = home.findViewById(R.id.amb_refresh_layout);
        click(homeRow(list, "心率"));
        Intent intent = nextStarted(home, BandHeartRateDataDetailActivity.class);
        // Mode 2 opens the heart-rate record.
        assertEquals(2, intent.getIntExtra("band_data_detail_mode", -1));
        BandHeartRateDataDetailActivity detail = Robolectric.buildActivity(BandHeartRateDataDetailActivity.class, intent).setup().get();
        TextView near = detail.findViewById(R.id.abhrdd_tv_near_measure);
        RecyclerView records = detail.findViewById(R.id.abhrdd_refresh_layout);
        // the stand-in's three records, newest first: 76, a real-time measurement averaging 71, 74
        waitFor(() -> "最近一次76次/分".contentEquals(near.getText()) && records.getAdapter().getItemCount() == 4);

        // 单次测量: the band measures 72, the reading goes to the server and the record reloads
        click(detail.findViewById(R.id.abhrdd_tv_single_measure));
        waitFor(() -> "最近一次72次/分".contentEquals(near.getText()));
        assertEquals(4602, shadowOf(detail).getResultCode());
        StandInApp.settle();
        assertEquals(5, records.getAdapter().getItemCount());

        // the real-time measurement's row opens its highest, lowest and average
        View averaged = rowWith(records, R.id.item_band_data_measure_tv_value, "平均 71 次/分");
        click(averaged);
        BandHeartRateAverDataActivity aver = Robolectric.buildActivity(BandHeartRateAverDataActivity.class,
                nextStarted(detail, BandHeartRateAverDataActivity.class)).setup().get();
        // The grid is laid out in full. Items 0, 1 and 3 are the highest rate, the lowest rate and
        // the duration, where 90 seconds reads 00小时01分30秒.
        RecyclerView grid = allRows(aver.findViewById(R.id.abhrad_grid_detail));
        assertEquals("75次/分\n最高心率", ((TextView) grid.getChildAt(0).findViewById(R.id.item_edd_item_insider_tv_title)).getText().toString());
        assertEquals("68次/分\n最低心率", ((TextView) grid.getChildAt(1).findViewById(R.id.item_edd_item_insider_tv_title)).getText().toString());
        assertEquals("00小时01分30秒\n测量时间", ((TextView) grid.getChildAt(3).findViewById(R.id.item_edd_item_insider_tv_title)).getText().toString());
    }

    @Test
    public void scanningWithBluetoothOffShowsTheCodesMessage() {
        // With the adapter off, the search only shows a toast, and its label keeps the start text.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BandBindActivity bind = Robolectric.buildActivity(BandBindActivity.class,
                new Intent().putExtra("band_selected_type", 1)).setup().get();
        click(bind.findViewById(R.id.adm_btn_search_device));
        assertEquals("蓝牙未开启", ShadowToast.getTextOfLatestToast());
        assertEquals("点击搜索设备", ((TextView) bind.findViewById(R.id.abb_tv_scan_device)).getText().toString());
    }

    /** The heart-rate chart of a measurement's record (BandHeartRateAverDataActivity) from 10:00:00 to 10:01:30. */
    private static BandHeartRateLineChart averChart(String hearts) {
        // A record from 10:00:00 to 10:01:30, 90 seconds long, with its heart rates as a
        // comma-separated string. The chart is taken from the built screen.
        BandDataMeasureBean bean = new BandDataMeasureBean();
        bean.date = "2024-05-01 10:00:00";
        bean.endDate = "2024-05-01 10:01:30";
        bean.hearts = hearts;
        return Robolectric.buildActivity(BandHeartRateAverDataActivity.class,
                new Intent().putExtra("band_data_heart_rate_ave", bean)).setup().get()
                .findViewById(R.id.abhrad_chart_area_bar_chart_band);
    }

    /** Draws the chart, noting the bounds of its paths (its guide lines, lowest first, then its curve) and its texts. */
    private static void draw(View chart, List<RectF> paths, List<String> texts) {
        // The bitmap takes the chart's size, so the chart must be laid out first: a zero width or
        // height makes createBitmap throw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                // Nothing is drawn; the exact bounds of each path are recorded in drawing order.
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                paths.add(bounds);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Texts are recorded in order, and their position and paint are ignored.
                texts.add(text);
            }
        });
    }

    /** The curve runs from the left end of the guide lines to their right end, between the lowest and the highest. */
    private static void assertCurveOnTheGuides(List<RectF> paths) {
        // Needs at least two paths: the first is the lowest guide, the second-to-last the highest,
        // and the last the curve.
        RectF lowest = paths.get(0), highest = paths.get(paths.size() - 2), curve = paths.get(paths.size() - 1);
        assertEquals(highest.left, curve.left, 0.01f);
        assertEquals(highest.right, curve.right, 0.01f);
        // Screen y grows downward, so the curve lies between the guides when its top is not above
        // the highest guide and its bottom is not below the lowest. Its two ends must match the
        // guides within 0.01 pixel.
        assertTrue(curve.toString(), curve.top >= highest.top && curve.bottom <= lowest.bottom);
    }

    @Test
    public void theHeartRateChartDrawsItsCurveBetweenItsGuideLines() {
        List<RectF> paths = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        draw(averChart("70,80,90,75"), paths, texts);
        assertCurveOnTheGuides(paths);
        // Rates from 70 to 90 give the scale 60, 80 and 100, followed by the start and end times,
        // each with a leading space.
        assertEquals(Arrays.asList("60", "80", "100", " 10:00:00", " 10:01:30"), texts);
    }

    @Test
    public void theHeartRateChartKeepsItsCurveWhenDrawnAgain() {
        BandHeartRateLineChart chart = averChart("70,80,90,75");
        draw(chart, new ArrayList<>(), new ArrayList<>());
        List<RectF> again = new ArrayList<>();
        // A second pass over the same chart must still place the curve on the guides.
        draw(chart, again, new ArrayList<>());
        assertCurveOnTheGuides(again);
    }

    /** A measurement of one heart rate has no curve: its chart opens with the empty scale, 0 to 10. */
    @Test
    public void aMeasurementOfOneHeartRateOpensWithAnEmptyChart() {
        List<String> texts = new ArrayList<>();
        draw(averChart("72"), new ArrayList<>(), texts);
        // Only the two scale texts are drawn; there are no time labels.
        assertEquals(Arrays.asList("0", "10"), texts);
    }

    /** Heart rates given to the chart once it is laid out (here empty) are laid out and drawn. */
    @Test
    public void heartRatesGivenToTheShownChartAreDrawn() {
        BandHeartRateLineChart empty = averChart("72");
        // setData is called on the laid-out empty chart, and the posted work is then run so the
        // new layout happens before drawing.
        empty.setData(beans(70, 80, 90, 75));
        StandInApp.settle();
        List<RectF> paths = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        draw(empty, paths, texts);
        assertCurveOnTheGuides(paths);
        // When beans are given, the times come from their labels, so the ends are 10:00 and 10:03,
        // without a leading space.
        assertEquals(Arrays.asList("60", "80", "100", "10:00", "10:03"), texts);
    }

    /** Heart rates added to the chart once it shows some follow them: the chart appends. */
    @Test
    public void heartRatesAddedToTheShownChartFollowItsOwn() {
        BandHeartRateLineChart chart = averChart("70,80,90,75");
        // Two rates added to the four already shown make six.
        chart.setData(beans(95, 85));
        StandInApp.settle();
        List<RectF> paths = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        draw(chart, paths, texts);
        assertCurveOnTheGuides(paths);
        // the six heart rates, 70 to 95
        assertEquals(Arrays.asList("60", "82", "105", " 10:00:00", "10:01"), texts);
    }

    /** The heart rates, labelled 10:00, 10:01 and so on. */
    private static List<BandHeartRateLineChart.LineChartBean> beans(int... hearts) {
        List<BandHeartRateLineChart.LineChartBean> beans = new ArrayList<>();
        for (int i = 0; i < hearts.length; i++)
            beans.add(new BandHeartRateLineChart.LineChartBean(hearts[i], String.format("10:%02d", i)));
        return beans;
    }
}
