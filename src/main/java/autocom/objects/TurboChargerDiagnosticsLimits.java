/*
 * Turbocharger test limits for three conditions: high idle, idle with EGR off and idle with EGR
 * on. Each is a six-element array read through named getters. A VGT flag and an optional table of
 * further parameters sit alongside them. TurboChargerIdleSequence reads the two idle arrays to
 * plan its logging.
 */
package autocom.objects;

public class TurboChargerDiagnosticsLimits 
{
	
	/**
	 * {RPMLower,RPMUpper,SampletimeLower,SampletimeUpper,TempLower,TempUpper}
	 */	
	
	private double[] highIdle = {0, 0, 0, 0, 0, 0};
	/**
	 * The constructor always replaces these zero-filled defaults, so a null or shorter array
	 * passed in makes the matching getters throw NullPointerException or
	 * ArrayIndexOutOfBoundsException.
	 */
	private double[] idleEgrOff = {0, 0, 0, 0, 0, 0};
	private double[] idleEgrOn = {0, 0, 0, 0, 0, 0};
	private double[][] additionalParameters = null;
	private boolean haveVGT = false; 
	
	public TurboChargerDiagnosticsLimits(double[] highIdle, double[] idleEgrOff, double[] idleEgrOn, boolean haveVGT, double[][] additionalParameters)
	{
		this.highIdle = highIdle;
		this.idleEgrOff = idleEgrOff;
		this.idleEgrOn = idleEgrOn;
		this.haveVGT = haveVGT;
		this.additionalParameters = additionalParameters;
	}
	
	public boolean haveVGT()
	{
		return haveVGT;
	}
	
	public double[][] getAdditionalParameters()
	{
		return additionalParameters;
	}
	
	/**
	 * Each getter reads a fixed index in the layout given above: 0 and 1 are RPM, 2 and 3 sample
	 * time, 4 and 5 temperature.
	 */
	public double getHighIdleRPMLower()
	{
		return highIdle[0];
	}
		
	public double getHighIdleRPMUpper()
	{
		return highIdle[1];
	}
	
	public double getHighIdleSampletimeLower()
	{
		return highIdle[2];
	}
	
	public double getHighIdleSampletimeUpper()
	{
		return highIdle[3];
	}
	
	public double getHighIdleTempLower()
	{
		return highIdle[4];
	}
	
	public double getHighIdleTempUpper()
	{
		return highIdle[5];
	}
	
	public double getIdleEgrOffRPMLower()
	{
		return idleEgrOff[0];
	}
		
	public double getIdleEgrOffRPMUpper()
	{
		return idleEgrOff[1];
	}
	
	public double getIdleEgrOffSampletimeLower()
	{
		return idleEgrOff[2];
	}
	
	public double getIdleEgrOffSampletimeUpper()
	{
		return idleEgrOff[3];
	}
	
	public double getIdleEgrOffTempLower()
	{
		return idleEgrOff[4];
	}
	
	public double getIdleEgrOffTempUpper()
	{
		return idleEgrOff[5];
	}
	
	public double getIdleEgrOnRPMLower()
	{
		return idleEgrOn[0];
	}
		
	public double getIdleEgrOnRPMUpper()
	{
		return idleEgrOn[1];
	}
	
	public double getIdleEgrOnSampletimeLower()
	{
		return idleEgrOn[2];
	}
	
	public double getIdleEgrOnSampletimeUpper()
	{
		return idleEgrOn[3];
	}
	
	public double getIdleEgrOnTempLower()
	{
		return idleEgrOn[4];
	}
	
	public double getIdleEgrOnTempUpper()
	{
		return idleEgrOn[5];
	}
	
}
