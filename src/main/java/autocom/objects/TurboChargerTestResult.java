/*
 * Holds a turbocharger test's TurboChargerStatus and logged samples as a list of lists of Double,
 * both stored by reference without checks.
 */
package autocom.objects;

import java.util.ArrayList;

public class TurboChargerTestResult 
{
	private TurboChargerStatus status;
	private ArrayList<ArrayList<Double>> loggingData; 
	
	public TurboChargerStatus getStatus()
	{
		return status;
	}
	
	public void setStatus(TurboChargerStatus status)
	{
		this.status = status;
	}
	
	public ArrayList<ArrayList<Double>> getLoggingData()
	{
		return loggingData;
	}
	
	public void setLoggingData(ArrayList<ArrayList<Double>> loggingData)
	{
		this.loggingData = loggingData;
	}
}
