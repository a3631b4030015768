/*
 * Shows a dialog that lets the user pick an installed map app and route to a destination held as
 * latitude, longitude and address strings. The constructor loads up to five map apps from APPUtil
 * and then builds the content view. If any apps are found, each becomes an icon-and-label cell,
 * three cells per row, tagged with its package name and wired to applistener. If none are found, a
 * default layout instead offers two entries that open an app store page. Tapping a cell builds
 * CustomoLocation objects, passes them to startNative_Baidu or startNative_Gaode to fire a URI
 * intent, and then dismisses the dialog. show() sets the window to 85% of the screen width, and
 * startAMapNavi separately navigates to a map Marker through the AMap SDK.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.NaviPara;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;

import java.util.LinkedList;
import java.util.List;

public class NativeDialog extends Dialog {
    private static final String TAG = "NativeDialog";

    private Context context;

    /**
     * Only the app-list layout shows this title; the default layout branch never sets one.
     */
    private String msg = "选择您需要打开的应用";

    private String negativeStr = "取消";

    private TextView negativeButton;
    private TextView title;

    private LinearLayout lay_apps;

    /**
     * Null or empty selects the default layout in setMsgDialog; otherwise it holds at most five
     * entries after initApps.
     */
    private List<AppInfo> apps;

    /**
     * Used as the cancel button's listener in both layouts until setOnNegativeListener replaces
     * it.
     */
    private View.OnClickListener deflistener = new View.OnClickListener() {
        public void onClick(View view) {
            dismiss();
        }
    };


    /**
     * The destination stays as strings and is concatenated unparsed into the navigation URIs; if
     * any of the three is null, applistener skips navigation and only dismisses.
     */
    private String endLatitude;
    private String endongitude;
    private String endAddress;

    public NativeDialog(Context context, String endLatitude, String endongitude, String endAddress) {
        super(context, R.style.NativeDialog);
        this.context = context;
        this.endAddress = endAddress;
        this.endLatitude = endLatitude;
        this.endongitude = endongitude;
        // initApps must run first, because setMsgDialog picks its layout from whether apps is null
        // or empty.
        initApps();
        setMsgDialog();
    }

    private void initApps() {
        apps = APPUtil.getMapApps(context);
        // Caps the list at five through subList, so seven installed apps give five cells: a row of
        // three and a row of two.
        if (null != apps && apps.size() > 5) {
            apps = apps.subList(0, 5);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates through the int cast; for
     * example, 50dp at density 2.0 gives 100px.
     */
    int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void setMsgDialog() {
        View mView;
        if (null != apps && apps.size() != 0) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_native, null);

            title = (TextView) mView.findViewById(R.id.title);
            negativeButton = (TextView) mView.findViewById(R.id.negativeButton);
            if (null != title) {
                title.setText(msg);
            }
            if (null != negativeButton) {
                negativeButton.setText(negativeStr);
            }

            if (null != negativeButton) {
                negativeButton.setOnClickListener(deflistener);
            }

            // Buffers cells until a row is complete; it is flushed at three cells or at the last
            // app, so four apps give rows of three and one.
            LinkedList<LinearLayout> views = new LinkedList<LinearLayout>();
            lay_apps = (LinearLayout) mView.findViewById(R.id.lay_apps);
            lay_apps.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < apps.size(); i++) {

                final AppInfo app = apps.get(i);
                LinearLayout layoutItem = new LinearLayout(context);
                layoutItem.setGravity(Gravity.CENTER_HORIZONTAL);

                layoutItem.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutItem.setLayoutParams(para);
                // Margins and gravity are set after para is attached, but on the same object the
                // view holds; textView also shares this para. The 15 here and the 30 below are raw
                // pixels, not passed through dp2px.
                para.setMargins(15, 0, 15, 0);
                para.gravity = Gravity.CENTER;
                Drawable appIcon = app.getAppIcon();


                TextView textView = new TextView(context);
                textView.setText(app.getAppName());
                textView.setTextAppearance(context, R.style.text_small_dark);
                textView.setLayoutParams(para);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // A single line with an end ellipsis and at most 6 ems keeps long app names to one
                // truncated line under the icon.
                textView.setMaxEms(6);
                ImageView iv;
                iv = new ImageView(context);
                iv.setLayoutParams(new ViewGroup.LayoutParams(dp2px(50), dp2px(50)));
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageDrawable(appIcon);

                // applistener switches on this package-name tag to choose the navigation path.
                layoutItem.setTag(app.getPackageName());
                layoutItem.setOnClickListener(applistener);

                layoutItem.addView(iv);
                layoutItem.addView(textView);

                views.add(layoutItem);
                // Flushes the row when it is full or when this is the last app, so a final partial
                // row is still added.
                if (views.size() == 3 || i == apps.size() - 1) {

                    LinearLayout.LayoutParams para_lay = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    para_lay.setMargins(0, 30, 0, 0);
                    para_lay.gravity = Gravity.CENTER;

                    LinearLayout row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.setLayoutParams(para_lay);
                    for (LinearLayout view : views) {
                        row.addView(view);
                    }
                    lay_apps.addView(row);

                    views.clear();
                }
            }

        } else {
            // With no map apps detected, both entries open an app store page for a fixed package
            // instead of navigating.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_native_default, null);

            negativeButton = (TextView) mView.findViewById(R.id.negativeButton);

            LinearLayout baidu_ll = (LinearLayout) mView.findViewById(R.id.baidu_ll);
            LinearLayout gapde_ll = (LinearLayout) mView.findViewById(R.id.gapde_ll);

            baidu_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareAppShop(context, "com.baidu.BaiduMap");
                }
            });

            gapde_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareAppShop(context, "com.autonavi.minimap");
                }
            });

            if (null != negativeButton) {
                negativeButton.setText(negativeStr);
            }
            if (null != negativeButton) {
                negativeButton.setOnClickListener(deflistener);
            }
        }
        // Calls super directly because this class overrides every setContentView to do nothing, so
        // mView is the only content ever set.
        super.setContentView(mView);
    }


    /**
     * 显示dialog
     */
    @Override
    public void show() {
        // The window attributes are changed after super.show(); for example, a 1080px-wide screen
        // gives a dialog width of 918px.
        super.show();
        //设置宽度为屏宽的85%
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        params.width = (int) (screenWidth * 0.85);
        window.setAttributes(params);
    }

    /**
     * This and the two overloads below ignore content from callers, so the layout built in the
     * constructor always stays.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }


    /**
     * Replaces deflistener, so the new listener must call dismiss itself if the dialog should
     * close.
     */
    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /**
     * @brief 拉起应用商店，打开app
     */
    public static void shareAppShop(Context activity, String packageName) {
        try {
            // The market URI opens a store details page, and FLAG_ACTIVITY_NEW_TASK lets it start
            // from a non-Activity Context. If nothing handles it, startActivity throws and the
            // toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the marker's position rather than the destination stored in this dialog, and uses
     * ApplicationInfo's instance as the Context. If opening the app throws AMapException, it opens
     * the download page instead.
     */
    public void startAMapNavi(Marker marker) {

        // 构造导航参数
        NaviPara naviPara = new NaviPara();
        // 设置终点位置
        LatLng latLng = marker.getPosition();
        naviPara.setTargetPoint(latLng);
        // 设置导航策略
        naviPara.setNaviStyle(4);


        // 调起高德地图导航
        try {
            AMapUtils.openAMapNavi(naviPara, ApplicationInfo.getInstance());
        } catch (AMapException e) {
            // 如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(ApplicationInfo.getInstance());
        }

    }

    //调取原生地图
    private View.OnClickListener applistener = new View.OnClickListener() {
        public void onClick(View view) {

            Log.e(TAG, "onClick: 点击infowindow 进行地图跳转\nlongitude=" + endongitude + "  latitude=" + endLatitude + "  addr=" + endAddress);
            // The tag set in setMsgDialog; the cases below handle two package names, and any other
            // tag only dismisses.
            String pak = (String) view.getTag();
            switch (pak) {
                case "com.baidu.BaiduMap":
                    // The start point comes from ApplicationInfo and must be non-null along with
                    // the destination, although startNative_Baidu's URI only reads the
                    // destination.
                    String startLongitude = ApplicationInfo.getInstance().getLongitude();
                    String startLatitude = ApplicationInfo.getInstance().getLatitude();
                    String startaddress = ApplicationInfo.getInstance().getAddress();

                    if (startaddress != null && startLatitude != null && startLongitude != null && endongitude != null && endLatitude != null && endAddress != null) {
                        CustomoLocation latLonPoint1 = new CustomoLocation(startLatitude, startLongitude, startaddress);
                        CustomoLocation latLonPoint2 = new CustomoLocation(endLatitude, endongitude, endAddress);
                        startNative_Baidu(context, latLonPoint1, latLonPoint2);
                    }


                    break;
                case "com.autonavi.minimap":
                    // This path needs only the destination, so the current location is not
                    // checked.
                    if (endongitude != null && endLatitude != null && endAddress != null) {
                        CustomoLocation latLonPoint3 = new CustomoLocation(endLatitude, endongitude, endAddress);
                        startNative_Gaode(context, latLonPoint3);
                    }

                    break;
                default:
                    break;
            }

            // Runs after every tap, including when a null field or an unmatched package skipped
            // navigation.
            dismiss();
        }
    };

    /**
     * 调用百度地图,公共交通路线规划
     */
    public static void startNative_Baidu(Context context, CustomoLocation loc1, CustomoLocation loc2) {
        // Does nothing if either location is null. Empty or null addresses get fallback labels,
        // but the URI below reads only loc2.
        if (loc1 != null && loc2 != null) {
            if (loc1.getAddress() == null || "".equals(loc1.getAddress())) {
                loc1.setAddress("我的位置");
            }
            if (loc2.getAddress() == null || "".equals(loc2.getAddress())) {
                loc2.setAddress("目的地");
            }

            try {
                // The name is URI-encoded so that spaces and non-ASCII text survive, while lat and
                // lng are inserted as given. The intent has no action, so if no activity resolves
                // it, startActivity throws and the toast is shown.
                String baidu = "baidumap://map/direction?destination=latlng:" + loc2.getLat() + "," + loc2.getLng() + "|name:" + Uri.encode(loc2.getAddress()) + "&mode=transit&sy=3";
                Uri uri = Uri.parse(baidu);
                Intent intent = new Intent();
                intent.setData(uri);
                context.startActivity(intent); //启动调用
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 调用高德地图
     */
    public static void startNative_Gaode(Context context, CustomoLocation loc) {
        // A null location is ignored, and an empty or null address is replaced with a fallback
        // label before encoding.
        if (loc != null) {
            if (loc.getAddress() == null || "".equals(loc.getAddress())) {
                loc.setAddress("目的地");
            }
            try {
                Uri amapPoint = Uri.parse("amapuri://route/plan/?sourceApplication=ExampleApp&dname=" + Uri.encode(loc.getAddress()) +
                        "&dlat=" + loc.getLat() + "&dlon=" + loc.getLng() + "&dev=0&t=1");
                Intent inten1 = new Intent(Intent.ACTION_VIEW, amapPoint);
                // setPackage limits the intent to that one package, so if it is not installed,
                // startActivity throws and the catch shows the toast.
                inten1.setPackage("com.autonavi.minimap");
                inten1.addCategory("android.intent.category.DEFAULT");
                context.startActivity(inten1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
