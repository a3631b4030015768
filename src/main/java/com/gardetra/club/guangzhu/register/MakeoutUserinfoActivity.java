/*
 * Collects a new user's profile (real name, nickname, birthday, sex, height, weight, optional ID
 * number and avatar) and submits it together with the phone and password passed in the launching
 * intent. SetupViews wires the fields and builds two bottom popups, one for choosing an avatar
 * source and one for sex, and onClick handles every tap. An avatar goes from camera or gallery,
 * through onActivityResult, into a 256x256 crop, and getImageToView then writes it to external
 * storage; that file path is later sent as headurl. SubmitUserinfo checks the required fields in a
 * fixed order, builds a UserDataInfoRequest and hands it to DataService with this activity as the
 * callback. onSuccess opens the login screen when the status is 0, and onFinished hides the wait
 * dialog and enables submit again.
 */
package com.gardetra.club.guangzhu.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.LoginActivity;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.request.UserDataInfoRequest;
import com.gardetra.club.guangzhu.response.AccountRegisterResponse;
import com.gardetra.club.guangzhu.tabme.WebActivitiy;
import com.gardetra.club.guangzhu.utils.IDCard;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.pickerview.TimePopupWindow;
import com.pickerview.lib.WheelTime;
import com.pickerview.lib.WheelView;
import com.pickerview.lib.onWheelAreaAcrollingListener;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MakeoutUserinfoActivity extends SuperActivity implements
		CommonCallback<AccountRegisterResponse> {
	private static final String TAG = "MakeoutUserinfoActivity";
	/* 头像文件 */
	private static final String IMAGE_FILE_NAME = "/headimage.jpg";
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Request code for the crop activity, whose result carries the cropped bitmap.
	 */
	private static final int RESULT_REQUEST_CODE = 2;

	/**
	 * Avatar file path sent as headurl. It stays empty when no avatar was picked, is set before
	 * the camera is launched, and getImageToView replaces it with the saved crop's path.
	 */
	private String path = "";

	private PopupWindow popupWindow;
	// popwindow的父布局
	private LinearLayout pop_window_rl;
	private View popView;
	// 添加头像的部分
	private View addheadpic;
	// 拍照,选择手机中的图片,取消
	private RelativeLayout take_photo_rl, choose_phone_rl, photo_cancle_rl;
	private LinearLayout web_view_jomp;
	// 服务层
	private DataService dataService;
	// 身份证验证
	private IDCard idCard;
	// 头像
	private RoundImageView homefragmentHeadWhiteImageview,
			homefragmentHeadImageview;
	// 昵称
	private EditText nickEdit;
	// 生日
	private TextView birthdayEdit;
	// 性别
	private TextView sexEdit;
	// 身高
	private EditText statureEdit;
	// 体重
	private EditText weighEdit;
	// 真实姓名
	private EditText usernameEdit;
	// 身份证号
	private EditText identitypapersEdit;
	// 提交按钮
	private Button submitBtn;
	// 用户输入的手机号,密码
	private String phone, password;
	// 生日选择器
	private TimePopupWindow pwTime;
	// 性别选择器
	private PopupWindow popupWindowSex;
	// 男
	private View manview;
	// 女
	private View girlview;

	/**
	 * Last cropped avatar bitmap, taken from the crop result's "data" extra.
	 */
	private Bitmap photo2;

	private String befortText;
	private String changeText;
	private int modificationStu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makeoutuserinfo);
		SetupViews();
	}

	private void SetupViews() {
		dataService = new DataService();
		// Birthday picker; a chosen date is stored in dates and shown as yyyy/MM/dd.
		pwTime = new TimePopupWindow(MakeoutUserinfoActivity.this,
				TimePopupWindow.Type.YEAR_MONTH_DAY);
		// 时间选择后回调
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				dates = date;
				birthdayEdit.setText(getTime(date));
			}
		});
		pwTime.setCyclic(true);

		WheelView wheelViewYear = pwTime.getWheelTime().getWheelViewYear();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		// The current year is kept so the year wheel can be pulled back whenever it is scrolled
		// past it.
		minYear = year;
		// 年份滚动超过当前年份时回退到当前年份
		wheelViewYear.addAreaScrollingListeners(new onWheelAreaAcrollingListener() {

			@Override
			public void wheelAreaAcrollingListener() {
				Date date;
				try {
					// Reads the wheel's current position and reformats it with getTime so it can
					// be split on "/". For example, stopping on 05/09 of a later year resets the
					// picker to the current year with month index 4 and day 9.
					date = WheelTime.dateFormat.parse(pwTime.wheelTime
							.getTime());
					String time = getTime(date);
					int myYear = Integer.parseInt(time.split("/")[0].trim());
					int myMonth = Integer.parseInt(time.split("/")[1].trim());
					int myDay = Integer.parseInt(time.split("/")[2].trim());
					if (myYear >= minYear) {
						pwTime.wheelTime.setPicker(minYear, myMonth - 1, myDay);// setPicker counts months from 0
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		// Credentials from the previous registration step; they are only forwarded in the request
		// and to LoginActivity.
		phone = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("password");
		// 添加头像
		addheadpic = findViewById(R.id.addheadpic);
		addheadpic.setOnClickListener(this);
		// popwindow的父布局
		pop_window_rl = (LinearLayout) findViewById(R.id.pop_window_rl);
		homefragmentHeadWhiteImageview = (RoundImageView) findViewById(R.id.homefragment_head_white_imageview);
		homefragmentHeadImageview = (RoundImageView) findViewById(R.id.homefragment_head_imageview);
		homefragmentHeadImageview.setOnClickListener(this);
		// 昵称
		nickEdit = (EditText) findViewById(R.id.nickEdit);
		// 生日
		birthdayEdit = (TextView) findViewById(R.id.birthdayEdit);
		// 性别
		sexEdit = (TextView) findViewById(R.id.sexEdit);
		sexEdit.setOnClickListener(this);
		// 身高
		statureEdit = (EditText) findViewById(R.id.statureEdit);
		statureEdit.addTextChangedListener(statureTW);
		cmText = (TextView) findViewById(R.id.cmText);
		// 体重
		weighEdit = (EditText) findViewById(R.id.weighEdit);
		weighEdit.addTextChangedListener(weighTW);
		kgText = (TextView) findViewById(R.id.kgText);
		// 生日
		birthdayrl = (RelativeLayout) findViewById(R.id.birthdayrl);
		birthdayrl.setOnClickListener(this);
		// 真实姓名
		usernameEdit = (EditText) findViewById(R.id.usernameEdit);
		web_view_jomp = (LinearLayout) findViewById(R.id.web_view_jomp);
		web_view_jomp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MakeoutUserinfoActivity.this, WebActivitiy.class);
				startActivity(intent);
			}
		});
		/*
		 * 当用户输入姓名时，如果格式为特殊符号，在真实姓名时候可自动过滤删除
		 */
		usernameEdit.addTextChangedListener(new TextWatcher() {
			private int cou = 0;

			/*
			 * 输入的内容变化,过滤掉特殊字符
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Calling setText inside this callback fires the watcher again. The equals check
				// stops the loop, because text that has already been filtered comes back
				// unchanged.
				cou = before + count;
				String write = usernameEdit.getText().toString();
				String text = stringFilter(write);
				if (!write.equals(text)) {
					usernameEdit.setText(text);
				}
				// Keeps the cursor at the end after the text is replaced, and records the new
				// length for the limit check in afterTextChanged.
				usernameEdit.setSelection(usernameEdit.length());
				cou = usernameEdit.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			int selectionEnd = 0;

			@Override
			public void afterTextChanged(Editable s) {
				// When the name exceeds mMaxLenth characters, everything from that position to the
				// cursor is deleted.
				if (cou > mMaxLenth) {
					selectionEnd = usernameEdit.getSelectionEnd();
					s.delete(mMaxLenth, selectionEnd);
				}
			}
		});

		// 身份证号
		identitypapersEdit = (EditText) findViewById(R.id.identitypapersEdit);
		// 提交
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		idCard = new IDCard();
		initPopupWindow();
		initPopupWindow_sex();
	}

	// 允许输入的长度
	int mMaxLenth = 200;

	// 姓名的过滤
	public static String stringFilter(String str)
			throws PatternSyntaxException {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_ -]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * 体重输入监听
	 */
	private TextWatcher weighTW = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			Logger.e(TAG, "身高字符串的长度---->" + s.length());
			if (s.length() > 0) {
				kgText.setVisibility(View.VISIBLE);
			} else {
				kgText.setVisibility(View.GONE);
			}
		}

	};
	// 生日
	RelativeLayout birthdayrl;
	/**
	 * Current year, captured once in SetupViews; the year wheel is held at or below it.
	 */
	int minYear;
	private TextView kgText;

	/**
	 * Shows the cm unit label only while the height field has text.
	 */
	private TextWatcher statureTW = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			Logger.e(TAG, "身高字符串的长度---->" + s.length());
			if (s.length() > 0) {
				cmText.setVisibility(View.VISIBLE);
			} else {
				cmText.setVisibility(View.GONE);
			}
		}
	};
	private TextView cmText;
	/**
	 * Last birthday chosen in the picker; it stays null until the first selection, so the picker
	 * then opens on today.
	 */
	Date dates = null;

	/**
	 * Builds the avatar-source popup: take photo, choose from gallery, or cancel. Its dismiss
	 * listener restores the dimmed window.
	 */
	private void initPopupWindow() {
		// 实例化Popupwindow
		popView = getLayoutInflater().inflate(R.layout.pop_photo_item, null);
		take_photo_rl = (RelativeLayout) popView
				.findViewById(R.id.take_photo_rl);
		choose_phone_rl = (RelativeLayout) popView
				.findViewById(R.id.choose_phone_rl);
		photo_cancle_rl = (RelativeLayout) popView
				.findViewById(R.id.photo_cancle_rl);

		take_photo_rl.setOnClickListener(this);
		choose_phone_rl.setOnClickListener(this);
		photo_cancle_rl.setOnClickListener(this);

		// 实例化popupwindow
		popupWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable can be closed by touching outside it, which
		// then triggers the dismiss listener.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Builds the sex popup; choosing either option writes the text into sexEdit and closes the
	 * popup.
	 */
	private void initPopupWindow_sex() {
		// 实例化Popupwindow
		View popView = getLayoutInflater().inflate(R.layout.pop_sex_item, null);
		manview = popView.findViewById(R.id.manview);
		girlview = popView.findViewById(R.id.girlview);
		manview.setOnClickListener(this);
		girlview.setOnClickListener(this);
		photo_cancle_rl.setOnClickListener(this);

		// 实例化popupwindow
		popupWindowSex = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindowSex.setFocusable(true);
		popupWindowSex.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindowSex.setOutsideTouchable(true);
		popupWindowSex.setOnDismissListener(new poponDismissListener());
	}

	// 弹窗消失屏幕变亮监听器
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * Changes the alpha of the whole activity window, which dims everything behind a shown popup.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交按钮
		case R.id.submitBtn:
			SubmitUserinfo();
			break;
		// 头像
		case R.id.addheadpic:
			HideKeyboard();
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			// Anchored to the page's root layout at the bottom; it is dimmed right after, and the
			// dismiss listener undoes the dimming.
			popupWindow.showAtLocation(pop_window_rl, Gravity.BOTTOM, 0, 0);
			backgroundAlpha(0.5f);
			break;
		// 生日
		case R.id.birthdayrl:
			// Opens the picker on the previously chosen birthday when there is one, otherwise on
			// today.
			if (dates != null) {
				pwTime.showAtLocation(birthdayrl, Gravity.BOTTOM, 0, 0, dates);
			} else {
				pwTime.showAtLocation(birthdayrl, Gravity.BOTTOM, 0, 0,
						new Date());
			}
			break;
		// 选择性别
		case R.id.sexEdit:
			popupWindowSex.setAnimationStyle(R.style.popWindow_animation);
			popupWindowSex.showAtLocation(pop_window_rl, Gravity.BOTTOM, 0, 0);
			backgroundAlpha(0.5f);
			break;
		// 拍照
		case R.id.take_photo_rl:
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Without mounted storage, no output file is set and the popup stays open. The camera
			// is still launched, but path keeps its earlier value.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory()
						+ IMAGE_FILE_NAME;
				popupWindow.dismiss();
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(path)));
			}
			// Fires even without storage; onActivityResult then shows the missing-card toast
			// instead of cropping.
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			break;
		// 从相册选择
		case R.id.choose_phone_rl:
			// Gallery picking requires mounted storage because the crop result is saved there
			// later.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				popupWindow.dismiss();
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				// 设置文件类型
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			} else {
				ToolBox.showToast(MakeoutUserinfoActivity.this, "没有sd卡");
			}
			break;
		// 取消
		case R.id.photo_cancle_rl:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		// 男
		case R.id.manview:
			sexEdit.setText("男");
			if (popupWindowSex.isShowing()) {
				popupWindowSex.dismiss();
			}
			break;
		// 女
		case R.id.girlview:
			sexEdit.setText("女");
			if (popupWindowSex.isShowing()) {
				popupWindowSex.dismiss();
			}
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Formats as yyyy/MM/dd. The year-wheel listener splits this string on "/", and the birthday
	 * is sent to the server in this form.
	 */
	public String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		return format.format(date);
	}

	/**
	 * 提交
	 */
	private void SubmitUserinfo() {
		// Fields are checked in the order name, nickname, birthday, sex, height, weight, and only
		// the first empty one is reported. The ID number is optional.
		String IDCardNum = identitypapersEdit.getText().toString();
		try {
			if (ToolBox.isEmpty(usernameEdit.getText().toString())) {
				ToolBox.showToast(this, "请输入姓名");
			} else if (ToolBox.isEmpty(nickEdit.getText().toString())) {
				ToolBox.showToast(this, "请输入昵称");
			} else if (ToolBox.isEmpty(birthdayEdit.getText().toString())) {
				ToolBox.showToast(this, "请输入生日");
			} else if (ToolBox.isEmpty(sexEdit.getText().toString())) {
				ToolBox.showToast(this, "请输入性别");
			} else if (ToolBox.isEmpty(statureEdit.getText().toString())) {
				ToolBox.showToast(this, "请输入身高");
			} else if (ToolBox.isEmpty(weighEdit.getText().toString())) {
				ToolBox.showToast(this, "请输入体重");
			}
			/**
			 * 传输数据
			 */
			else {
				UserDataInfoRequest userInfo = new UserDataInfoRequest();

				userInfo.setPhone(phone);

				userInfo.setPassword(password);

				userInfo.setNickname(nickEdit.getText().toString());

				userInfo.setBirthday(birthdayEdit.getText().toString());

				userInfo.setSex(sexEdit.getText().toString());

				String statrueStr = statureEdit.getText().toString();
				String weighStr = weighEdit.getText().toString();

				// Non-numeric height or weight throws NumberFormatException here, before the
				// request is sent. The catch below logs it and leaves submit enabled.
				userInfo.setStature(Integer.parseInt(statrueStr));

				userInfo.setWeight(Integer.parseInt(weighStr));

				userInfo.setUsername(usernameEdit.getText().toString());

				// A non-empty ID number is sent only when ToolBox.isEmpty is true for
				// IDCardValidate's result. Otherwise idcode stays unset and submission still goes
				// ahead without any message. An empty field is sent as typed.
				if (!ToolBox.isEmpty(IDCardNum)) {
					if (ToolBox.isEmpty(idCard.IDCardValidate(IDCardNum))) {
						userInfo.setIdcode(identitypapersEdit.getText()
								.toString());
					}
				} else {
					userInfo.setIdcode(identitypapersEdit.getText().toString());
				}

				userInfo.setHeadurl(path);

				ProgressDialogManager.showWaiteDialog(this, "正在提交数据...");

				// Submit is disabled for the duration of the request so it cannot be sent twice;
				// onFinished enables it again.
				submitBtn.setEnabled(false);

				// This activity is passed as the CommonCallback, so the outcome arrives in
				// onSuccess or onError followed by onFinished.
				dataService.getAccountRegister_GG(this, null, 0, this,
						userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, e.getMessage());
			submitBtn.setEnabled(true);
		}
	}

	@Override
	public void initTitle() {
		new TitleManager(this, "填写基本信息", this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void onSuccess(AccountRegisterResponse userinfo) {
		// Status 0 means the registration succeeded. The phone is passed on so the login screen
		// can use it, and this screen is closed.
		if (userinfo != null) {
			if (userinfo.getStatus() == 0) {
				// 跳转至登陆页面
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				MakeoutUserinfoActivity.this.finish();
			} else {
				// Any other status shows the server's message and keeps the user on this page to
				// correct the data.
				ToolBox.showToast(this, userinfo.getMsg());
			}
		} else {
			ToolBox.showToast(this, "注册用户信息错误");
		}
		submitBtn.setClickable(true);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Logger.e(TAG, "注册用户信息错误---onError---->" + ex.getMessage());
		submitBtn.setClickable(true);
	}

	@Override
	public void onCancelled(CancelledException cex) {
		Logger.e(TAG, "注册用户信息错误---onCancelled---->" + cex.getMessage());
	}

	@Override
	public void onFinished() {
		// xUtils calls onFinished after success, error or cancellation, so the dialog is always
		// hidden and the button restored here.
		Logger.e(TAG, "注册用户信息错误------->onFinished");
		ProgressDialogManager.cancelWaiteDialog();
		submitBtn.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intents) {
		// A cancelled camera, gallery or crop does nothing, so path and the shown avatar stay as
		// they were.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery returns a content URI for the picked image, and that URI is passed
				// to the crop.
				startPhotoZoom(intents.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The camera wrote to the file named in path before it was launched, so that
					// file is cropped.
					File tempFile = new File(path);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case RESULT_REQUEST_CODE:
				// The crop result can arrive without an intent, and then nothing is shown or
				// saved.
				if (intents != null) {
					getImageToView(intents);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intents);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 1:1 crop scaled to 256x256. With return-data true, the
		// bitmap comes back in the result's "data" extra rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			photo2 = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(getResources(), photo2);
			homefragmentHeadImageview.setImageDrawable(drawable);
			// Overwrites path with the saved crop's location, which is the value SubmitUserinfo
			// sends as headurl. If writing fails, the exception is only printed and path still
			// points to this file.
			path = Environment.getExternalStorageDirectory()
					+ "/guangzhuhead.jpg";
			File f = new File(path);
			try {
				FileOutputStream out = new FileOutputStream(f);
				// JPEG quality 100, the maximum, for the 256x256 crop.
				photo2.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void HideKeyboard() {
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen to the analytics wrapper on resume, paired with onPause below.
		YouMengSTA.getInstance().Activity_onResume(this,
				MakeoutUserinfoActivity.class.getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().Activity_onPause(this,
				MakeoutUserinfoActivity.class.getName());
	}
}
