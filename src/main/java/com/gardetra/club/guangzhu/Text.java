/*
 * Activity that fills a ListView with ten strings, "0" to "9", through the inner ItemAdapter.
 * postVersion builds a parameter map with the device token, user fields, version, request number
 * and time. It signs the map with ToolBox.getSigns and posts it with OkHttpUtils.
 */
package com.gardetra.club.guangzhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gardetra.club.guangzhu.entity.VersionUpadeData;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public  class Text extends Activity {
	private ListView listview;
	private List<String> stringList;
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};

	Looper looper;
	Thread thread;
	ThreadLocal threadLocal;
	MessageQueue messageQueue;
	Message message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muther);
		stringList = new ArrayList<>();
		listview = (ListView) findViewById(R.id.listview);
		for (int i=0;i<10;i++){
			stringList.add(i+"");
		}

		ItemAdapter adapter = new ItemAdapter();
		listview.setAdapter(adapter);
	}
	public void  postVersion(String version){
		String requesturl = RequestURL.VersionUpade2;
		Map<String,String> params = new HashMap<String,String>();
		params.put("token",ApplicationInfo.getInstance().getDeviceID());
		params.put("req_token", UserConfig.getInstance().getReqtoken());
		params.put("userid", UserConfig.getInstance().getUserID());
		params.put("from_type", "android");
		params.put("version", version);
		params.put("appType","Android");
		params.put("appType","Android");
		params.put("appType","Android");
		params.put("appType","Android");
		// req_no is the current time in milliseconds followed by a four-digit random number.
		// Math.random()*9000 lies in [0, 9000), the int cast gives 0 to 8999, and adding 1000
		// gives 1000 to 9999. For example, 123456 ms and 0.5 give "1234565500".
		params.put("req_no",""+System.currentTimeMillis()+((int)(Math.random() * 9000) + 1000));
		// req_time reads the clock again, so it can be slightly later than the time inside req_no.
		params.put("req_time",""+System.currentTimeMillis());
		// The signature covers the map as it stands here; sign_type and sign are added afterwards,
		// so they are not part of the signed input.
		String  strSign= ToolBox.getSigns(params);
		params.put("sign_type", "md5");
		params.put("sign",strSign);
		params.put("req_no",String.valueOf(params.get("req_no")));
		params.put("req_time",String.valueOf(params.get("req_time")));
		params.put("sign_type",String.valueOf(params.get("sign_type")));
		params.put("sign",String.valueOf(params.get("sign")));
		// Posted with a tagsign header of "1"; the callback is constructed with
		// VersionUpadeData.class.
		OkHttpUtils
				.post()
				.url(requesturl)
				.addHeader("tagsign","1")
				.params(params)
				.build()
				.execute(new OKHttpCallback<VersionUpadeData>(VersionUpadeData.class) {

					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(VersionUpadeData mMotherVersionUpdate) {
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ItemAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			return stringList == null ? 0 : stringList.size();
		}

		@Override
		public Object getItem(int position) {
			return stringList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, so rows are not reused while
			// scrolling and the position's string is not shown.
			return LayoutInflater.from(Text.this).inflate(R.layout.aaa, parent, false);
		}
	}


}
