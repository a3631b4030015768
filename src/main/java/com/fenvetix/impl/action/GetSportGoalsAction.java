/*
 * Reads the current sport target from the device and reports it to a
 * GetSportGoalsActionResultListener. The value is an int with no null case, so execAction always
 * takes the success path.
 */
package com.fenvetix.impl.action;

/***
 * 获取运动目标Action
 *
 */
public class GetSportGoalsAction extends BaseAction
{
    private int mSportGoals;

    @Override
    public void execAction()
    {
        mSportGoals = getDeviceController().getCurrentSportTarget();
        // No check is made on the value; even zero is reported as success.
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((GetSportGoalsActionResultListener) getActionResultListener()).onGetSportGoalsSuccess(mSportGoals);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface GetSportGoalsActionResultListener extends ActionResultListener
    {
        void onGetSportGoalsSuccess(int mSportGoals);
    }
}
