/*
 * Shows one captured network log entry passed in through the intent. init binds the views and
 * styles the title bar, then calls data, which fills the title, URL, header and body views from
 * the parcelled bean. Headers and bodies that start with a brace or bracket are re-indented as
 * JSON, and anything else is shown as received. Long-pressing the URL copies it to the clipboard.
 */
package com.gardetra.club.guangzhu.ui.log;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GzLogcatDetailActivity extends BaseActivityWrapper {
    private static final String TAG = "GzLogcatDetailActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;

    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.agld_tv_domain)
    TextView agldTvDomain;
    @BindView(R.id.agld_tv_header)
    TextView agldTvHeader;
    @BindView(R.id.agld_tv_body)
    TextView agldTvBody;

    private GzLogcatListBean bean;

    @Override
    public int layoutResId() {
        return R.layout.activity_gz_logcat_detail;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        data();
    }

    private void data() {
        // Reads the same extra key the list screen writes; when the extra is absent the method
        // returns early, so every text view keeps its layout text and no long-press copy is
        // attached.
        bean = getIntent().getParcelableExtra("sunpig.debug_logcat_detail");
        if (bean == null) return;
        // 日志title
        layoutTitleTvTitle.setText(bean.tip);
        // domain
        agldTvDomain.setText(String.format(Locale.CHINESE, "请求Url:\n%s?%s", bean.path, bean.params));
        // header
        try {
            // When reqHeader is empty the header view is never set, so the response header is not
            // shown either.
            if (!TextUtils.isEmpty(bean.reqHeader)) {
                String rh = "";

                // Only the first character decides the parse, so text with leading whitespace is
                // shown raw, and text that starts like JSON but fails to parse jumps to the catch
                // below.
                if (bean.reqHeader.startsWith("{"))
                    rh = new JSONObject(bean.reqHeader).toString(4);
                else if (bean.reqHeader.startsWith("["))
                    rh = new JSONArray(bean.reqHeader).toString(4);
                else
                    rh = bean.reqHeader;

                agldTvHeader.setText(String.format(Locale.CHINESE, "请求头: \n[%s]\n响应头: \n%s", rh, bean.respHeader));
            }

        } catch (JSONException e) {
            // On a parse failure only the raw request header is shown and the response header is
            // dropped.
            agldTvHeader.setText(bean.reqHeader); // 仅作为原样输出
            GzLog.e(TAG, "data: 格式化JSON异常\n" + e.getMessage());
        }
        // body
        try {
            if (!TextUtils.isEmpty(bean.respBody)) {
                String rb = "";

                if (bean.respBody.startsWith("{"))
                    rb = new JSONObject(bean.respBody).toString(4);
                else if (bean.respBody.startsWith("["))
                    rb = new JSONArray(bean.respBody).toString(4);
                else
                    rb = bean.respBody;
                // The %d conversion needs respCode to be an integer type; for example, code 200
                // prints as "响应码: [200]".
                agldTvBody.setText(String.format(Locale.CHINESE, "响应码: [%d]\n响应体: \n%s", bean.respCode, rb));
            }

        } catch (JSONException e) {
            // As with the header, the response code is lost here and only the raw body appears.
            agldTvBody.setText(bean.respBody);
            GzLog.e(TAG, "data: 格式化JSON异常\n" + e.getMessage());
        }

        // 绑定长按事件: 复制到粘贴板
        agldTvDomain.setOnLongClickListener(v -> {
            if (SysUtils.copy2Clipboard(GzLogcatDetailActivity.this, bean.path + "?" + bean.params))
                GzToastTool.instance(GzLogcatDetailActivity.this).show("请求Url已复制到剪贴板");
            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the view can still run after the copy.
            return false;
        });
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}
