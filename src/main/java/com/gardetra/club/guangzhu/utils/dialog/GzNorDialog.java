/*
 * Builds and shows a styled Dialog through chained setters: the constructor inflates the layout
 * and caches its views, then title, msg, input, list and the button methods fill it, and play
 * shows it. The content area shows one of message text, a single-line input or a list at a time,
 * and msg, input and list each hide the others through viewsVisibility. btnOkOfInput reads the
 * EditText that input creates, so input must be called first. play skips showing when the owning
 * Activity is finishing or destroyed.
 */
package com.gardetra.club.guangzhu.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.GzDialogClickListener;
import com.gardetra.club.guangzhu.callback.GzDialogInputClickListener;
import com.gardetra.club.guangzhu.callback.GzNorDialogMsgViewListener;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;

/**
 * ****************************************************
 * 描述：普通通用弹框，可进行列表，文字显示等
 * <p>
 * 1，不允许存在某个view并存的情况；
 * <p>
 */
public class GzNorDialog {
    private static final String TAG = "GzNorDialog";
    /**
     * The one Dialog every setter works on; its context also supplies resources and the Activity
     * check in play.
     */
    private Dialog dialogBuilder;
    private FrameLayout viewRoot;
    private TextView tvTitle, tvMessage;
    private RecyclerView dialogListView;
    /**
     * Null until input is called; afterwards it still points at the last EditText even when msg or
     * list has hidden it.
     */
    private EditText editText;// 输入内容

    /**
     * Read only when the OK button from btnOkOfInput is clicked, so it may be set before or after
     * that call; text made only of spaces is not empty and passes.
     */
    private boolean isNeedCheckEdittextEmpty = false;//用来标示当输入为空的时候，不允许回传

    private View btnsSplitLine, splitLine;
    private TextView btnLeft, btnRight;

    public static GzNorDialog attach(@NonNull Context context) {
        return new GzNorDialog(context);
    }

    /**
     * Starts the dialog as not cancelable, so the back key and outside taps do nothing until
     * cancelable(true) is called.
     */
    public GzNorDialog(@NonNull Context context) {
        dialogBuilder = new Dialog(context, R.style.DialogNor);
        View dialogNorRoot = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert_normal, null);
        tvTitle = dialogNorRoot.findViewById(R.id.layout_dialog_nor_title);
        viewRoot = dialogNorRoot.findViewById(R.id.layout_dialog_nor_view_root);
        tvMessage = dialogNorRoot.findViewById(R.id.layout_dialog_nor_msg);
        btnLeft = dialogNorRoot.findViewById(R.id.layout_dialog_nor_btn_left);
        btnRight = dialogNorRoot.findViewById(R.id.layout_dialog_nor_btn_right);
        btnsSplitLine = dialogNorRoot.findViewById(R.id.layout_dialog_nor_btns_line);
        splitLine = dialogNorRoot.findViewById(R.id.layout_dialog_nor_line);
        dialogBuilder.setContentView(dialogNorRoot);
        dialogBuilder.setCancelable(false);
    }

    // 是否可取消
    public GzNorDialog cancelable(boolean isCancel) {
        dialogBuilder.setCancelable(isCancel);
        return this;
    }

    // 设置标题
    public GzNorDialog title(CharSequence titleString) {
        if (!TextUtils.isEmpty(titleString)) {
            if (tvTitle.getVisibility() != View.VISIBLE) tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleString);
        } else tvTitle.setVisibility(View.GONE);
        return this;
    }

    // 设置标题
    public GzNorDialog title(int titleStringRes) {
        title(dialogBuilder.getContext().getResources().getString(titleStringRes));
        return this;
    }

    /**
     * Switches the content to text by hiding the input and list first. The listener gets the
     * message view even when it is hidden, for extra styling after the text is set.
     */
    public GzNorDialog msg(@Nullable CharSequence msgString, @Nullable GzNorDialogMsgViewListener msgViewListener) {
        viewsVisibility(editText, dialogListView);
        if (tvMessage != null) {
            if (!TextUtils.isEmpty(msgString)) {
                if (tvMessage.getVisibility() != View.VISIBLE) tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(msgString);
            } else tvMessage.setVisibility(View.GONE);
        }

        if (msgViewListener != null) msgViewListener.onMsg(tvMessage);
        return this;
    }

    public GzNorDialog msg(@StringRes int msgStringRes, @Nullable GzNorDialogMsgViewListener msgViewListener) {
        msg(dialogBuilder.getContext().getResources().getString(msgStringRes), msgViewListener);
        return this;
    }

    public GzNorDialog msg(@Nullable CharSequence msgString) {
        return msg(msgString, null);
    }

    public GzNorDialog msg(@StringRes int msgStringRes) {
        return msg(msgStringRes, null);
    }

    /**
     * With true, clicking the OK button from btnOkOfInput on empty input shows a toast and keeps
     * the dialog open.
     */
    public GzNorDialog isInputNeedCheckEmpty(boolean check) {
        this.isNeedCheckEdittextEmpty = check;
        return this;
    }

    // 通常弹框只用ok和cancel按钮
    public GzNorDialog btnOk(@Nullable CharSequence btnText, @Nullable GzDialogClickListener listener) {
        if (TextUtils.isEmpty(btnText)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setText(btnText);
            btnRight.setVisibility(View.VISIBLE);
        }
        if (listener != null) btnRight.setOnClickListener(v -> listener.onClick(dialogBuilder, v));
        else btnRight.setOnClickListener(v -> dialogBuilder.dismiss());
        return this;
    }

    /**
     * Throws at once unless input was called. The click reads the text at click time, may reject
     * empty text, then dismisses before calling onClickOk. Unlike btnOk, it leaves the button's
     * visibility unchanged.
     */
    public GzNorDialog btnOkOfInput(@Nullable CharSequence btnText, @NonNull GzDialogInputClickListener listener) {
        if (editText == null) {
            throw new NullPointerException("editText is must be not null!!!");
        }
        btnRight.setText(btnText);
        btnRight.setOnClickListener(v -> {
            String contentString = editText.getText().toString();
            if (isNeedCheckEdittextEmpty && TextUtils.isEmpty(contentString)) {
                GzToastTool.instance(dialogBuilder.getContext()).show("输入不能为空!");
                return;//不允许回传
            }
            dialogBuilder.dismiss();
            listener.onClickOk(contentString);
        });
        return this;
    }

    /**
     * Non-empty text shows the left button and the divider and gives the right button its
     * two-button background; empty text hides both and gives it the single-button background.
     */
    public GzNorDialog btnCancel(@Nullable CharSequence btnText, @Nullable GzDialogClickListener listener) {
        if (!TextUtils.isEmpty(btnText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnsSplitLine.setVisibility(View.VISIBLE);
            btnLeft.setText(btnText);
            btnRight.setBackgroundResource(R.drawable.selector_nor_dialog_right_btn);
        } else {
            btnLeft.setVisibility(View.GONE);
            btnsSplitLine.setVisibility(View.GONE);
            btnRight.setBackgroundResource(R.drawable.selector_nor_dialog_btnright_single);
        }
        if (listener != null) btnLeft.setOnClickListener(v -> listener.onClick(dialogBuilder, v));
        else btnLeft.setOnClickListener(v -> dialogBuilder.dismiss());
        return this;
    }

    // 初始化输入框
    public GzNorDialog input(@NonNull String hint, int inputLengthLimit) {
        if (editText != null) viewRoot.removeView(editText);
        editText = new EditText(dialogBuilder.getContext());
        // MATCH_PARENT width, and the height is a fixed 38dp.
        editText.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(dialogBuilder.getContext(), 38)));
        editText.setBackgroundColor(0xffffffff);
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(dialogBuilder.getContext().getResources().getColor(R.color.color_grey_800));
        editText.setHintTextColor(dialogBuilder.getContext().getResources().getColor(R.color.color_grey_500));
        editText.setTextSize(14F);
        editText.setHint(hint);
        editText.setSingleLine();
        if (inputLengthLimit > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(inputLengthLimit)};
            editText.setFilters(filters);
        }
        viewsVisibility(tvMessage, dialogListView);
        if (editText.getVisibility() != View.VISIBLE) editText.setVisibility(View.VISIBLE);
        viewRoot.addView(editText);
        return this;
    }

    public GzNorDialog input(@NonNull String hint) {
        return input(hint, 0);
    }

    // 底部分割线
    public GzNorDialog splitLine(boolean display) {
        if (splitLine != null) splitLine.setVisibility((display ? View.VISIBLE : View.GONE));
        return this;
    }

    public Context getContext() {
        return dialogBuilder == null ? null : dialogBuilder.getContext();
    }

    // 设置list列表
    public GzNorDialog list(RecyclerView.Adapter adapter) {
        if (dialogListView != null) viewRoot.removeView(dialogListView);
        dialogListView = new RecyclerView(dialogBuilder.getContext());
        dialogListView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogListView.setLayoutManager(new LinearLayoutManager(dialogBuilder.getContext()));
        dialogListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewsVisibility(tvMessage, editText);
        if (dialogListView.getVisibility() != View.VISIBLE) dialogListView.setVisibility(View.VISIBLE);
        if (adapter != null) dialogListView.setAdapter(adapter);
        viewRoot.addView(dialogListView);
        return this;
    }

    /**
     * When the context is a finishing or destroyed Activity, it blanks the title, the left button
     * and the message or input text, and returns without showing.
     */
    public void play() {
        // 在某些异常情况下，不显示弹框
        Context context = dialogBuilder.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                title("");
                btnCancel("", null);
                if (editText != null) editText.setText("");
                else msg("");
                return;
            }
        }

        // A left button whose trimmed text is blank is hidden here, which also gives the right
        // button its single-button background, so a dialog built without btnCancel shows one
        // button.
        if (btnLeft != null) {
            String btnLeftText = btnLeft.getText().toString().trim();
            if (TextUtils.isEmpty(btnLeftText)) btnCancel(null, null);
        }
        // A dialog that is already showing is not shown again, and an exception from show is
        // logged, not thrown.
        if (!dialogBuilder.isShowing()) {
            try {
                dialogBuilder.show();
            } catch (Exception e) {
                GzLog.e(TAG, "play: 弹框异常\n" + e.getMessage());
            }
        }
    }

    public void hide() {
        if (dialogBuilder.isShowing()) dialogBuilder.dismiss();
    }

    /**
     * Hides each non-null view; views that are not TextViews, such as the list, are also removed
     * from the container, while the message and the EditText (a TextView) stay attached but gone.
     */
    private void viewsVisibility(View... views) {
        if (views.length <= 0) return;
        for (View view : views) {
            if (view == null) continue;
            if (view.getVisibility() != View.GONE) view.setVisibility(View.GONE);
            if (!(view instanceof TextView)) viewRoot.removeView(view);
        }
    }
}
