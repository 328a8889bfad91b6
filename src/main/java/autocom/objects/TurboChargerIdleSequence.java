/*
 * Turns the idle EGR-on and EGR-off limits of a TurboChargerDiagnosticsLimits into an integer
 * logging plan. The plan gives which phase runs first, how long each is logged, the wait before
 * the first and between the two, and RPM and temperature bounds. setIdleSequence must run before
 * the getters, which return 0 until then.
 */
package autocom.objects;

import autocom.adpinterface.AdpTools;

public class TurboChargerIdleSequence
{
	private TurboChargerDiagnosticsLimits tcDiagnosticsLimits = null;
	/**
	 * Becomes true inside setIdleSequence when the EGR-on phase starts earlier; nothing here sets
	 * it back to false.
	 */
	private boolean startsWithEGROn = false;
	private int logTimeOn;
	private int logTimeOff;
	
	private int initialWait;
	private int waitBetween;
	
	private int rpmLower;
	private int rpmUpper;
	private int tempLower;
	private int tempUpper;
	
	public TurboChargerIdleSequence(TurboChargerDiagnosticsLimits tdl)
	{
		tcDiagnosticsLimits = tdl;
	}
	
	/**
	 * Each log time is its phase's sample-time window width. The phase with the earlier lower
	 * sample time runs first, and its lower bound becomes the initial wait. The gap from its upper
	 * bound to the other phase's lower bound is the wait between, and only its RPM and temperature
	 * limits are used. Example: EGR on 10–20 and off 30–45 give a start with on, logTimeOn 10,
	 * logTimeOff 15, initialWait 10 and waitBetween 10.
	 */
	public boolean setIdleSequence()
	{		
		setLogTimeOn(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnSampletimeUpper() - tcDiagnosticsLimits.getIdleEgrOnSampletimeLower()));
		setLogTimeOff(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffSampletimeUpper() - tcDiagnosticsLimits.getIdleEgrOffSampletimeLower()));
		
		// Equal lower bounds fall to the else branch, so EGR off is taken as the first phase.
		if(tcDiagnosticsLimits.getIdleEgrOnSampletimeLower() < tcDiagnosticsLimits.getIdleEgrOffSampletimeLower())
		{		
			startsWithEGROn = true;
			setInitialWait(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnSampletimeLower()));
			setWaitBetween(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffSampletimeLower() - tcDiagnosticsLimits.getIdleEgrOnSampletimeUpper()));
			
			setRpmUpper(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnRPMUpper()));
			setRpmLower(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnRPMLower()));
			setTempUpper(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnTempUpper()));
			setTempLower(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnTempLower()));
		}
		else
		{
			setInitialWait(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffSampletimeLower()));
			setWaitBetween(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOnSampletimeLower() - tcDiagnosticsLimits.getIdleEgrOffSampletimeUpper()));
			
			setRpmUpper(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffRPMUpper()));
			setRpmLower(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffRPMLower()));
			setTempUpper(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffTempUpper()));
			setTempLower(AdpTools.doubleToInt(tcDiagnosticsLimits.getIdleEgrOffTempLower()));
		}
		
		return startsWithEGROn;
	}
	
	public int getLogTimeOn()
	{
		return logTimeOn;
	}
	
	public void setLogTimeOn(int time)
	{
		logTimeOn = time;
	}
	
	public int getLogTimeOff()
	{
		return logTimeOff;
	}
	
	public void setLogTimeOff(int time)
	{
		logTimeOff = time;
	}
	
	public int getInitialWait()
	{
		return initialWait;
	}
	
	public void setInitialWait(int initialWait)
	{
		this.initialWait = initialWait;
	}
	
	public int getWaitBetween()
	{
		return waitBetween;
	}
	
	public void setWaitBetween(int waitBetween)
	{
		this.waitBetween = waitBetween;
	}
	
	public int getRpmLower()
	{
		return rpmLower;
	}
	
	public void setRpmLower(int rpmLower)
	{
		this.rpmLower = rpmLower;
	}

	public int getRpmUpper()
	{
		return rpmUpper;
	}
	
	public void setRpmUpper(int rpmUpper)
	{
		this.rpmUpper = rpmUpper;
	}
	
	public int getTempLower()
	{
		return tempLower;
	}
	
	public void setTempLower(int tempLower)
	{
		this.tempLower = tempLower;
	}

	public int getTempUpper()
	{
		return tempUpper;
	}
	
	public void setTempUpper(int tempUpper)
	{
		this.tempUpper = tempUpper;
	}
}
