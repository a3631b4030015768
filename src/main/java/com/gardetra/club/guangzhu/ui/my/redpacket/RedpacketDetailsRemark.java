/*
 * Lets the user edit a free-text remark and hands it back to the screen that opened it. The
 * incoming "remarkF" extra seeds the editor, and a text watcher keeps a live character count
 * beside it. The right title button returns the text as the "remark" extra with result code 2 and
 * closes. The back arrow closes without setting any result.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import java.util.Locale;

/**
 * 选择明细备注
 */
public class RedpacketDetailsRemark extends BaseActivityWrapper implements TextWatcher {
    private static final String TAG = "RedpacketDetailsRemark";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.et_choose_detail_remark)
    EditText etChooseDetailRemark;
    @BindView(R.id.tv_choose_detail_remark_count)
    TextView tvChooseDetailRemarkCount;

    @Override
    public int layoutResId() {
        return R.layout.activity_choose_details_remark;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this);

        layoutTitleBtnRight.setTextColor(resColor(R.color.color_84c12d));
        layoutTitleTvTitle.setText("留言");
        layoutTitleTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_bold);
        layoutTitleBtnRight.setText("保存");

        layoutTitleBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The watcher is registered before the text is seeded below, so that setText already fires
        // onTextChanged and the counter shows the prefilled length from the start.
        etChooseDetailRemark.addTextChangedListener(this);


        Intent mIntent = getIntent();
        // When the extra is exactly the literal "remarkF", the editor starts empty. Any other
        // value is shown as the existing remark for editing.
        if (mIntent.getStringExtra("remarkF").equals("remarkF")){
            etChooseDetailRemark.setText("");
        }else {
            etChooseDetailRemark.setText(mIntent.getStringExtra("remarkF"));

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is length(), which counts UTF-16 chars, so a prefilled "ab" shows 2. It is
        // rendered with the device locale's digits.
        tvChooseDetailRemarkCount.setText(String.format(Locale.getDefault(), "%d", s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.layout_title_btn_right)
    public void onViewClicked() {
        Intent mIntent = new Intent();
        mIntent.putExtra("remark", etChooseDetailRemark.getText().toString());
        // The opener receives result code 2 and reads the edited text under "remark"; an empty
        // editor returns an empty string.
        setResult(2, mIntent);
        finish();
    }
}
