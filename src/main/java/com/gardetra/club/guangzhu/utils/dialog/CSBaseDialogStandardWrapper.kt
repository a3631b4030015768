/*
 * Builds a standard dialog from one inflated layout with a title, a content container and left and
 * right buttons, filling each part from abstract hooks that subclasses implement. onViewCreated
 * applies these hooks in a fixed order: cancelability, title, button texts and visibility, an
 * optional countdown, click listeners, the custom content, and finally extend. The countdown can
 * lock one button for a number of seconds; its Disposable fields are the only shared state, and
 * while one is non-null, clicks on that button are ignored. The v* accessors call requireView(),
 * so they work only while the dialog's view exists.
 */
package com.gardetra.club.guangzhu.utils.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.CSLogger
import com.gardetra.club.guangzhu.widget.CSTextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * desc   : 一套规范的dialog封装
 */

abstract class CSBaseDialogStandardWrapper : CSBaseDialog() {
    // 标题-内容
    abstract fun titleContent(): CharSequence

    // 左-右按钮文案
    abstract fun buttonContent(): Pair<CharSequence, CharSequence>

    // dialog中的内容个性化设置
    abstract fun contentCustom(v: ConstraintLayout)
    abstract fun isShowTitle(): Boolean
    abstract fun isShowLeftButton(): Boolean
    abstract fun isShowRightButton(): Boolean
    abstract fun isShowContent(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, which runs before the dialog is built, so
        // AppDialogStandard applies to the window.
        setStyle(STYLE_NORMAL, R.style.AppDialogStandard)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_base_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inverts the hook: when disableCancelable() returns true, back presses and touches
        // outside the dialog do not close it.
        isCancelable = !disableCancelable()

        /* ******************************************************************************************
         * register view
         * **************************************************************************************** */
        view.findViewById<CSTextView>(R.id.dialog_base_title).apply {
            // titleContent() is called again here rather than cached, so an empty title falls back
            // to the default string. Visibility is set separately on the next line, so a hidden
            // title still gets text.
            text = if (TextUtils.isEmpty(titleContent()))
                rstr(R.string.base_dialog_wrapper_def_title)
            else
                titleContent()
            visibility = if (isShowTitle()) View.VISIBLE else View.GONE
        }

        // 特殊个性化
        extendTitle(view.findViewById(R.id.dialog_base_title))

        // Read once for both buttons. If either half of the pair is empty, that button falls back
        // to the cancel or confirm string.
        val btn = buttonContent()
        view.findViewById<CSTextView>(R.id.dialog_base_button_left).visibility = if (isShowLeftButton()) View.VISIBLE else View.GONE
        // Visibility and texts must be set before the countdown starts, because the countdown
        // checks visibility and replaces these texts.
        view.findViewById<CSTextView>(R.id.dialog_base_button_right).visibility = if (isShowRightButton()) View.VISIBLE else View.GONE
        view.findViewById<CSTextView>(R.id.dialog_base_button_left).text = if (!TextUtils.isEmpty(btn.first)) btn.first else rstr(R.string.btn_cancel)
        view.findViewById<CSTextView>(R.id.dialog_base_button_right).text = if (!TextUtils.isEmpty(btn.second)) btn.second else rstr(R.string.btn_confirm)

        // 是否存在btn的倒计时
        execDialogButtonCountDown()

        /* ******************************************************************************************
         * click event
         * **************************************************************************************** */
        view.findViewById<CSTextView>(R.id.dialog_base_button_left).setOnClickListener {
            // A non-null disposable means the left countdown is still running, so the click is
            // dropped. The completion and error handlers set the field back to null, which unlocks
            // the button.
            if (countDownLeftDisposable == null) clickEventLeft()
        }
        view.findViewById<CSTextView>(R.id.dialog_base_button_right).setOnClickListener {
            if (countDownRightDisposable == null) clickEventRight()
        }

        /* ******************************************************************************************
         * custom
         * **************************************************************************************** */
        view.findViewById<ConstraintLayout>(R.id.dialog_base_content_container).visibility = if (isShowContent()) View.VISIBLE else View.GONE
        // contentCustom runs even when isShowContent() is false, so a subclass can fill a
        // container that stays hidden.
        view.findViewById<ConstraintLayout>(R.id.dialog_base_content_container).apply {
            contentCustom(this)
        }

        // 外层扩展
        extend(view)
    }

    // 是否禁止点击其他区域取消
    open fun disableCancelable() = false

    // title content
    open fun extendTitle(v: CSTextView) {}

    // left btn
    open fun clickEventLeft() {}

    // right btn
    open fun clickEventRight() {}

    /**
     * Called last with the whole root view, so an override can change anything the steps above
     * already set.
     */
    open fun extend(v: View) {}

    fun show(fm: FragmentManager) {
        // The simple class name is used as the fragment tag, so every instance of the same
        // subclass shares one tag.
        show(fm, this::class.java.simpleName)
    }

    // 背景容器，自定义于此
    open fun vRootContainer(): ConstraintLayout = requireView().findViewById<ConstraintLayout>(R.id.dialog_base_root_container)

    // 标题，自定义于此
    open fun vTitle(): CSTextView = requireView().findViewById<CSTextView>(R.id.dialog_base_title)

    // 左侧按钮，自定义于此
    open fun vBtnLeft(): CSTextView = requireView().findViewById<CSTextView>(R.id.dialog_base_button_left)

    // 右侧按钮，自定义于此
    open fun vBtnRight(): CSTextView = requireView().findViewById<CSTextView>(R.id.dialog_base_button_right)

    // 内容容器，自定义于此
    open fun vContentContainer(): ConstraintLayout = requireView().findViewById<ConstraintLayout>(R.id.dialog_base_content_container)

    /**
     * Hold the running countdown for each button. null means no countdown, and the click listeners
     * use this to decide whether to react.
     */
    private var countDownLeftDisposable: Disposable? = null
    private var countDownRightDisposable: Disposable? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops any running countdown so no more ticks reach this dialog after it is dismissed.
        countDownLeftDisposable?.dispose()
        countDownRightDisposable?.dispose()
    }

    // 自定义哪个按钮需要具备倒计时，以及具体的倒计时秒数
    // 默认都不具备
    open fun buttonCountDownProperty(): Pair<DialogButtonType, Long> {
        // The default of UNSET with 0 seconds fails the check in execDialogButtonCountDown, so no
        // countdown starts.
        return Pair(DialogButtonType.UNSET, 0L)
    }

    /**
     * Locks at most one button. It greys the button, shows the original text with the remaining
     * seconds each second, then restores the style and text.
     */
    private fun execDialogButtonCountDown() {
        // 是否存在btn的倒计时
        val countDownProperty = buttonCountDownProperty()
        val btnType = countDownProperty.first
        val countDownSec = countDownProperty.second

        CSLogger.e(this, "execDialogButtonCountDown btnType: $btnType  countDownSec: $countDownSec")
        // Both conditions must hold. A positive count with UNSET, or LEFT with 0 or a negative
        // count, starts nothing.
        if (btnType != DialogButtonType.UNSET && countDownSec > 0) {
            // 拿到最初的文案，用来后续倒计时结束后重绘按钮文案
            val btnPair = buttonContent()
            when (btnType) {
                DialogButtonType.LEFT -> {
                    // A hidden button gets no countdown, so its disposable stays null and its
                    // click listener works as normal.
                    if (vBtnLeft().visibility == View.VISIBLE) {
                        // 倒计时期间，按钮禁点
                        vBtnLeft().run {
                            // Swaps in the locked look for the left button. The completion and
                            // error handlers put back the normal selector and black text.
                            setBackgroundResource(R.drawable.shape_base_dialog_standard_left_stateenable)
                            setTextColor(rcolor(R.color.grey_8d8b93))
                        }

                        // 每1s发射一个值
                        countDownLeftDisposable = Observable.intervalRange(1, countDownSec + 1, 0, 1, TimeUnit.SECONDS)
                                .map { countDownSec + 1 - it }
                                .subscribe({
                                    // Example: with countDownSec 3, intervalRange emits 1..4
                                    // starting at once, one per second, and the map turns these
                                    // into 3,2,1,0. The button shows "(3s)" through "(0s)", then
                                    // completion restores it.
                                    CSLogger.e(this, "doOnNext: $it")
                                    baseScope.launch {
                                        // The tick can arrive after the view is destroyed, and
                                        // vBtnLeft() would then throw from requireView(), so the
                                        // update is skipped.
                                        if (view == null) return@launch
                                        // 刷新倒计时文案
                                        vBtnLeft().text = SpannableString(btnPair.first.toString() + "(${it}s)")
                                    }
                                }, { e ->
                                    e.printStackTrace()
                                    // An error also clears the field and restores the normal look,
                                    // so the button does not stay locked. The text keeps its last
                                    // countdown suffix.
                                    CSLogger.e(this, "doOnError: ${e.message}")

                                    countDownLeftDisposable?.let {
                                        if (!it.isDisposed) it.dispose()
                                    }
                                    countDownLeftDisposable = null

                                    baseScope.launch {
                                        if (view == null) return@launch
                                        vBtnLeft().run {
                                            setBackgroundResource(R.drawable.selector_base_dialog_standard_left)
                                            setTextColor(rcolor(R.color.color_black))
                                        }
                                    }
                                }, {
                                    // 正常结束后，关闭倒计时
                                    countDownLeftDisposable?.let {
                                        // By completion the stream is usually already disposed.
                                        // The isDisposed check makes this step harmless either
                                        // way.
                                        if (!it.isDisposed) it.dispose()
                                    }
                                    countDownLeftDisposable = null

                                    baseScope.launch {
                                        if (view == null) return@launch
                                        // 恢复原有状态
                                        vBtnLeft().run {
                                            setBackgroundResource(R.drawable.selector_base_dialog_standard_left)
                                            setTextColor(rcolor(R.color.color_black))
                                        }
                                        // Restores the text captured before the countdown, not the
                                        // result of a new buttonContent() call.
                                        vBtnLeft().text = btnPair.first
                                    }
                                })
                    }
                }
                // Unlike the left button, only the background changes here and the text colour is
                // left as it is. The timing is the same.
                DialogButtonType.RIGHT -> {
                    if (vBtnRight().visibility == View.VISIBLE) {
                        // 倒计时期间，按钮禁点
                        vBtnRight().setBackgroundResource(R.drawable.shape_base_dialog_standard_right_stateenable)

                        // 每1s发射一个值
                        countDownRightDisposable = Observable.intervalRange(1, countDownSec + 1, 0, 1, TimeUnit.SECONDS)
                                .map { countDownSec + 1 - it }
                                .subscribe({
                                    CSLogger.e(this, "doOnNext: $it")
                                    baseScope.launch {
                                        if (view == null) return@launch
                                        // 刷新倒计时文案
                                        vBtnRight().text = SpannableString(btnPair.second.toString() + "(${it}s)")
                                    }
                                }, { e ->
                                    e.printStackTrace()
                                    CSLogger.e(this, "doOnError: ${e.message}")

                                    countDownRightDisposable?.let {
                                        if (!it.isDisposed) it.dispose()
                                    }
                                    countDownRightDisposable = null

                                    baseScope.launch {
                                        if (view == null) return@launch
                                        // Restores the normal background after an error. The text
                                        // keeps its last countdown suffix.
                                        vBtnRight().setBackgroundResource(R.drawable.selector_base_dialog_standard_right)
                                    }
                                }, {
                                    // 正常结束后，关闭倒计时
                                    countDownRightDisposable?.let {
                                        if (!it.isDisposed) it.dispose()
                                    }
                                    countDownRightDisposable = null

                                    baseScope.launch {
                                        if (view == null) return@launch
                                        // 恢复原有状态
                                        vBtnRight().setBackgroundResource(R.drawable.selector_base_dialog_standard_right)
                                        // Puts back the original right text captured in btnPair
                                        // before the countdown.
                                        vBtnRight().text = btnPair.second
                                    }
                                })
                    }
                }
                // Never reached, because the check above already excludes UNSET. The branch only
                // makes the when exhaustive.
                DialogButtonType.UNSET -> {
                }
            }
        }
    }
}
