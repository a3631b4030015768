/*
 * Converts a balance threshold given as decimal text into two bytes and sends it to the device as
 * the balance reminder. The caller sets the text with setBalance before execAction, and the
 * listener must implement SetBalanceRemindActionResultListener.
 */
package com.fenvetix.impl.action;

import com.landicorp.android.landibandb3sdk.utils.ByteUtils;

/***
 * 设置余额提醒Action
 *
 */
public class SetBalanceRemindAction extends BaseAction
{
    private final String TAG = this.getClass().getSimpleName();
    private String mBalance;

    public String getBalance()
    {
        return mBalance;
    }

    public void setBalance(String mBalance)
    {
        this.mBalance = mBalance;
    }

    @Override
    public void execAction()
    {
        // Short.parseShort throws NumberFormatException for null, non-numeric text or values
        // outside -32768 to 32767, such as "40000"; nothing catches it here, so neither success
        // nor failure is reported.
        byte[] bytes = ByteUtils.shortToByteArray(Short.parseShort(mBalance));
        getDeviceController().setBalanceRemind(bytes);
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((SetBalanceRemindActionResultListener) getActionResultListener()).onSetBalanceRemindSuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface SetBalanceRemindActionResultListener extends ActionResultListener
    {
        void onSetBalanceRemindSuccess();
    }
}
