/*
 * Declares the callbacks a turbocharger test uses to report its result and to drive its screen:
 * button states, dialogs, RPM, temperature and timer bars, sequence text and tab title.
 */
package autocom.basic;

import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;

public interface TurboChargerInterfaceCallback {
	/**
	 * Callback if Turbo Charger test is finished
	 * @param status Status of Turbo Charger test
	 * @param result Result of Turbo Charger test
	 */
	public void onTurboChargerTestFinished(TurboChargerStatus status, TurboChargerTestResult result);
	public void enableTurboChargerButton(boolean enable, boolean enableBackButton);
	public void showTurboChargerDialog(String title, String text);
	/**
	 * Takes the same parameters as setTurboChargerTEMPBar; the timer bar setter lacks only the
	 * step.
	 */
	public void setTurboChargerRPMBar(int step, int low, int mid, int high, int orderWidth, int orderHeight, int labelTextSize, String label);
	public void setTurboChargerTEMPBar(int step, int low, int mid, int high, int orderWidth, int orderHeight, int labelTextSize, String label);
	/**
	 * Takes one int array for both bars, unlike updateTurboChargerTimerBar, which takes a single
	 * value.
	 */
	public void updateTurboChargerRPM_TEMP_Bar(int rpm_temp[]);
	public void setTurboChargerSequenceText(String text, String background);
	public void setTurboChargerTabTitle(String title);
	public void setTurboChargerTimerBar(int low, int mid, int high, int orderWidth, int orderHeight, int labelTextSize, String label);
	public void updateTurboChargerTimerBar(int rpm);
}
