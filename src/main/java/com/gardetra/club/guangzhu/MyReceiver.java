/*
 * Handles JPush broadcasts, with one branch per intent action. A registration broadcast only logs
 * the ID. A received notification that has extras is parsed as JSON and stored as one message row
 * through UserDao; for System pushes, a version string is cut from the alert text. An opened
 * notification reads type and store_id from its extras, then opens the order list, a purchase
 * dialog or the message list. The fields carry values between these steps and into the dialog's
 * click listeners, and they keep their values across calls on the same instance.
 */
package com.gardetra.club.guangzhu;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gardetra.club.guangzhu.db.UserDao;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabme.MyMessage;
import com.gardetra.club.guangzhu.tabme.MyOrderActivity;
import com.gardetra.club.guangzhu.userbuy.UserBuyActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "光猪推送";
	private String store_id = null;
	private String type = null;
	/**
	 * Built for type 1 pushes. The click listeners read this field, which is assigned before
	 * show(), so it is set by the time they run.
	 */
	private AlertDialog ad;
	private Context mContext;
	String version = null;
	JSONObject jsonObject = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		
		// The registration ID is only written to the log; nothing is stored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			String anInt = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			String anInt1 = bundle.getString(JPushInterface.ACTION_REGISTRATION_ID);
			
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId + "\nanInt " + anInt + "\nanInt1 " + anInt1);
			

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			UserDao userDao = new UserDao(context);
			
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);

			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			String notification_time = null;
			String push_type = null;

			// Notifications without extras are neither parsed nor stored.
			if (extras != null) {
				Log.e(TAG, "onReceive: 收到推送消息\ntitle "+title+"\ncontent "+content+"\nextras "+extras);
				try {
					jsonObject = new JSONObject(extras);
					// getString throws when a key is absent, so a missing notification_time also
					// leaves push_type null. The exception is only logged, and the row below is
					// still written with the null values.
					notification_time = jsonObject.getString("notification_time");
					push_type = jsonObject.getString("push_type");
				} catch (JSONException e) {
					Log.e(TAG, "onReceive: 推送消息解析异常\n"+e.getMessage());
				}
				// Only System pushes get a version. Other types skip this block, including a null
				// push_type after a parse failure.
				if("System".equals(push_type)){
					if(content!=null&&content.lastIndexOf("新版本号")>=0){
						// the version number follows the "新版本号" marker in the content
						String a = content.substring(0,content.lastIndexOf("新版本号")+4);
						// Example: for "发现新版本号2.0.1" the prefix ends just past the 4-character
						// marker, so version is "2.0.1". Without the marker, version is not
						// assigned here.
						version = content.substring(a.length(), content.length());
					}
				}
				Log.e(TAG, "onReceive: 推送收到消息 时间\n"+notification_time);
				// addMessage receives the values positionally in this order. version is a field,
				// so when no marker is found it holds whatever this instance last set, which is
				// null at first.
				Object[] message_obj = {push_type,content,notification_time,1,UserConfig.getInstance().getUserID(),version};
				userDao.addMessage(message_obj);
				
			}
	

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			 int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			 String messageId =  bundle.getString(JPushInterface.EXTRA_MSG_ID);
			 String title = bundle.getString(JPushInterface.EXTRA_ALERT);
			 String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			 try {
				// The catch takes any Exception, so null or malformed extras, or a missing key,
				// stop the reads at that point. Keys are read in order, so a missing store_id also
				// leaves type unread and at its earlier value.
				jsonObject = new JSONObject(extras);
				String notification_time = jsonObject.getString("notification_time");
				String push_type = jsonObject.getString("push_type");
				store_id = jsonObject.getString("store_id");
				type = jsonObject.getString("type");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null type opens the message list. A type other than 0, 1 or 2 opens nothing.
			if(type!=null){
				if("0".equals(type)){
					Intent orderIntent = new Intent(mContext, MyOrderActivity.class);
					// A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
					// to start an activity from it. CLEAR_TOP drops any activities above an
					// existing instance of the target screen.
					orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(orderIntent);
				}else if("1".equals(type)){
					// Both the alert text and store_id must be non-empty by ToolBox.isEmpty;
					// otherwise a type 1 push does nothing.
					if(!ToolBox.isEmpty(title)&&!ToolBox.isEmpty(store_id)){
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						View inflate = LayoutInflater.from(context).inflate(R.layout.push_dilog, null);
						builder.setView(inflate);
						TextView dialog_title = (TextView) inflate.findViewById(R.id.dialog_title);
						dialog_title.setText("恭喜!");
						TextView ecit_dilog_content = (TextView) inflate.findViewById(R.id.ecit_dilog_content);
						ecit_dilog_content.setText(title);
						// The views named ok and cancel are relabelled. The ok row only closes the
						// dialog, while the cancel row opens the purchase screen.
						TextView ecit_dilog_ok = (TextView) inflate.findViewById(R.id.ecit_dilog_ok);
						ecit_dilog_ok.setText("返回");
						TextView ecit_dilog_cancel = (TextView) inflate.findViewById(R.id.ecit_dilog_cancel);
						ecit_dilog_cancel.setText("前往");
						View viewById = inflate.findViewById(R.id.ecit_dilog_ok_ll);
						View ecit_dilog_cancel_ll = inflate.findViewById(R.id.ecit_dilog_cancel_ll);
						viewById.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ad.cancel();
							}
						});
						ecit_dilog_cancel_ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
                                    Intent intent = new Intent(mContext, UserBuyActivity.class);
                                    // The store extra comes from ApplicationInfo.storeId, not from
                                    // the store_id parsed out of the push.
                                    intent.putExtra("store", ApplicationInfo.storeId);
									intent.putExtra("buytypes",1);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
								ad.cancel();
							}
						});
						ad = builder.create();
						// Window type is TYPE_APPLICATION_OVERLAY on Android 8+, else 2003 (TYPE_SYSTEM_ALERT). It lets the dialog appear from a
						// receiver with no activity window, and it needs the overlay permission.
						ad.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : 2003);
						// Touches outside the dialog do not close it, so it is dismissed through
						// the two rows.
						ad.setCanceledOnTouchOutside(false);
						ad.show();
					}
				}else if("2".equals(type)){
					Intent messageIntent = new Intent(mContext, MyMessage.class);
					messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(messageIntent);
				}
			}else{
				Intent messageIntent = new Intent(mContext, MyMessage.class);
				messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(messageIntent);
			}
		
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
			boolean bool = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		}
	}

	/**
	 * Writes every key and value of a bundle on its own line. The notification ID and the
	 * connection flag use their typed getters, because Bundle.getString returns null for a
	 * non-String value.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
