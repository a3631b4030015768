/*
 * Fluent builder layer for a two-button dialog. Each setter stores one setting and returns the
 * same dialog so calls can be chained. The overrides further down pass the stored values to the
 * hooks declared by CSBaseDialogStandardWrapper. Title, content area and right button are always
 * reported as shown. The left button can be hidden, and cancelling can be turned off. Setters
 * change nothing on screen themselves; they only take effect when the inherited hooks read them.
 */
package com.gardetra.club.guangzhu.utils.dialog

import androidx.constraintlayout.widget.ConstraintLayout
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.callback.IDialogClickLeftBtnListener
import com.gardetra.club.guangzhu.utils.dialog.callback.IDialogClickRightBtnListener

abstract class CSBaseDialogPairButton : CSBaseDialogStandardWrapper() {

    private var title: CharSequence? = null
    private var btnLeftTxt: CharSequence? = null
    private var btnRightTxt: CharSequence? = null
    /**
     * 0 means no custom background, which also skips the 10 dp padding.
     */
    private var contentBgResId = 0
    /**
     * Height in pixels; 0 or less leaves the container's own height untouched.
     */
    private var contentHeight = 0F
    private var isCancel = true
    private var isShowLeftButton = true

    /*按钮状态位及倒计时时间*/
    private var buttonType = DialogButtonType.UNSET
    /**
     * Countdown length reported together with buttonType; UNSET with 0 is the default pair.
     */
    private var countDownSeconds = 0L

    /**
     * Protected so subclasses can invoke these listeners from their own click overrides.
     */
    protected var listenClickLeftBtn: IDialogClickLeftBtnListener? = null
    protected var listenClickRightBtn: IDialogClickRightBtnListener? = null

    fun title(c: CharSequence): CSBaseDialogPairButton {
        title = c
        return this
    }

    fun bleft(
        t: CharSequence,
        listener: IDialogClickLeftBtnListener? = null
    ): CSBaseDialogPairButton {
        btnLeftTxt = t
        listenClickLeftBtn = listener
        return this
    }

    /**
     * Both arguments are optional, so a bare bright() clears the right button text and listener.
     */
    fun bright(
        t: CharSequence = "",
        listener: IDialogClickRightBtnListener? = null
    ): CSBaseDialogPairButton {
        btnRightTxt = t
        listenClickRightBtn = listener
        return this
    }

    fun contentBackgroud(resId: Int): CSBaseDialogPairButton {
        contentBgResId = resId
        return this
    }

    fun contentHeight(height: Float): CSBaseDialogPairButton {
        contentHeight = height
        return this
    }

    fun cancel(enable: Boolean): CSBaseDialogPairButton {
        isCancel = enable
        return this
    }

    fun hideLeftBtn(): CSBaseDialogPairButton {
        isShowLeftButton = false
        return this
    }

    /*启动倒计时*/
    fun buttonCountDown(type: DialogButtonType, seconds: Long): CSBaseDialogPairButton {
        buttonType = type
        countDownSeconds = seconds
        return this
    }

    /*-----------------------------子控件内容-----------------------------*/
    override fun titleContent(): CharSequence = title ?: ""

    override fun isShowTitle(): Boolean = true

    override fun clickEventLeft() {
        // The third argument is always null here, and a click with no listener does nothing in
        // this method.
        if (listenClickLeftBtn != null) listenClickLeftBtn?.onClickLeft(this, vBtnLeft(), null)
    }

    override fun clickEventRight() {
        if (listenClickRightBtn != null) listenClickRightBtn?.onClickRight(this, vBtnRight(), null)
    }

    override fun isShowContent(): Boolean = true

    override fun contentCustom(v: ConstraintLayout) {
        if (contentBgResId != 0) {
            v.setBackgroundResource(contentBgResId)
            // Padding comes only with a custom background: 10 dp on every side, converted to
            // pixels for the device.
            val padding = ViewUtils.dp2px(v.context, 10F)
            v.setPadding(padding, padding, padding, padding)
        }
        if (contentHeight > 0) {
            // The container must already have layout params; the float is truncated, so 120.7
            // becomes 120 px.
            v.layoutParams = v.layoutParams.apply { height = contentHeight.toInt() }
        }
    }

    override fun isShowRightButton(): Boolean = true

    override fun isShowLeftButton(): Boolean = isShowLeftButton

    override fun buttonContent(): Pair<CharSequence, CharSequence> =
        Pair(btnLeftTxt ?: "", btnRightTxt ?: "")

    /**
     * Inverted flag: cancel(false) makes this return true.
     */
    override fun disableCancelable(): Boolean = !isCancel

    override fun buttonCountDownProperty(): Pair<DialogButtonType, Long> =
        Pair(buttonType, countDownSeconds)
}
