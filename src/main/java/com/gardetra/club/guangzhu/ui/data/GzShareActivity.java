/*
 * Shows a share screen whose content area, agsRoot, is handed to GzShareLayout either for saving
 * to local storage or for sharing. The title bar's right button saves locally, but first checks
 * the storage permissions; if they are missing, it offers a dialog that requests them, and
 * onRequestPermissionsResult retries the save once they are granted. GzShareLayout calls back
 * onShareStart, which shows the loading dialog and passes the content with hasLogo false, and
 * onShareEnd, which deletes the picture at the reported path and closes the dialog. init must run
 * before any click or share callback, because it binds the views and creates loadingDialog.
 */
package com.gardetra.club.guangzhu.ui.data;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzShareLayout;

import java.io.File;

/**
 * 分享页面
 */
public class GzShareActivity extends BaseActivityWrapper implements GzShareLayout.IShareClickListener {
    /**
     * These views are package-private so that GzShareActivity_ViewBinding, in the same package,
     * can assign them when ButterKnife.bind runs in init; its unbind sets them back to null.
     */
    @BindView(R.id.ags_tv_data)
    TextView agsTvData;
    @BindView(R.id.ags_layout_share)
    GzShareLayout agsLayoutShare;
    @BindView(R.id.ags_root)
    LinearLayout agsRoot;
    @BindView(R.id.ags_avatar)
    GzAvatarView agsAvatar;
    @BindView(R.id.ags_tv_user_name)
    TextView agsTvUserName;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    /**
     * Stays null until init attaches it; onShareStart starts it and onShareEnd cancels it.
     */
    private GzLoadingDialog loadingDialog;

    @Override
    public void init() {
        // Binding has to come first, because every later line in init uses a bound view.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarDarkFont(this, false);

        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white_return);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // the drawable's minimum size before the icon is attached to the right of the button text.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_share_save_local);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        layoutTitleBtnRight.setCompoundDrawables(null, null, drawable, null);

        // Registers this activity for GzShareLayout's onShareStart and onShareEnd callbacks.
        agsLayoutShare.setOnShareClickListener(this);

        loadingDialog = GzLoadingDialog.attach(this);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // Without the permissions, nothing is saved here; the save only happens later from
                // onRequestPermissionsResult, if the user grants them.
                if (!PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_STORAGE)) {
                    GzNorDialog.attach(this)
                            .title("提示")
                            .msg("该功能需要系统存储相关权限")
                            .btnCancel("取消", null)
                            .btnOk("现在授权", (dialog, dialogView) -> {
                                dialog.dismiss();
                                // Request code 30010 is the value onRequestPermissionsResult
                                // checks before it retries the save.
                                PermissionUtil.requestPermissions(this, GzConfig.PERMISSION_REQ_$_STORAGE, 30010);
                            })
                            .play();
                } else {
                    // A local save passes hasLogo true, while the share path in onShareStart
                    // passes false.
                    save2Local(true);
                }
                break;
        }
    }

    void save2Local(boolean hasLogo) {
        // 截图时隐藏标题栏和分享栏
        layoutTitleRoot.setVisibility(View.GONE);
        agsLayoutShare.setVisibility(View.GONE);
        // The title and share bars are restored right after this call returns, so they are hidden
        // only while savePicture2Local runs on agsRoot.
        agsLayoutShare.savePicture2Local(hasLogo, agsRoot);
        layoutTitleRoot.setVisibility(View.VISIBLE);
        agsLayoutShare.setVisibility(View.VISIBLE);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_gz_share;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array returns quietly, with neither a save nor a toast.
        if (grantResults.length <= 0)
            return;
        // Only the first grant result is checked. Any other request code, or a denial, ends in the
        // failure toast.
        if (requestCode == 30010 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            save2Local(true);
        else
            GzToastTool.instance(this).show("权限申请失败");
    }

    @Override
    public void onShareStart() {
        // The dialog started here stays up until GzShareLayout reports onShareEnd.
        loadingDialog.start();
        save2Local(false);
    }

    @Override
    public void onShareEnd(String picPath) {
        // 删除缓存图片文件
        File cacheShareImgFile = new File(picPath);
        // picPath must not be null, because new File(null) throws before the dialog is cancelled.
        // A missing file is skipped, and the result of delete is ignored.
        if (cacheShareImgFile.exists())
            cacheShareImgFile.delete();
        loadingDialog.cancel();
    }
}
