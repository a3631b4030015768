/*
 * Parses the goal string into an int, sets it as the device's current sport target, then signals
 * success.
 */
package com.fenvetix.impl.action;

public class SetSportGoalsAction extends BaseAction {

	private String mGoals;

	public interface SetSportGoalsActionResultListener extends ActionResultListener {

		void onSetSportGoalsSuccess();
	}

	public String getGoals() {
		return mGoals;
	}

	public SetSportGoalsAction setGoals(String mGoals) {
		this.mGoals = mGoals;
		return this;
	}

	@Override
	public void execAction() {
		// "10000" becomes 10000, while null or non-numeric text throws NumberFormatException out
		// of execAction before anything is sent.
		int goals = Integer.parseInt(mGoals);
		getDeviceController().setCurrentSportTarget(goals);
		execProcessSuccess();
	}

	@Override
	public void processSuccess() {
		((SetSportGoalsActionResultListener) getActionResultListener()).onSetSportGoalsSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}
}
