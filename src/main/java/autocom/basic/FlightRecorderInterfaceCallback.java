/*
 * Declares what an implementer must supply: a factory that builds a curve from name, time, min and
 * max arrays, plus outcome notifications for loading templates, storing templates and loading
 * sessions.
 */
package autocom.basic;

import autocom.adpinterface.flightrecorder.FlightRecorderCurve;

/**
 * Callbacks for flight recorder curves, templates and sessions.
 */
public interface FlightRecorderInterfaceCallback
{
	public FlightRecorderCurve getNewFlightRecorderCurve(String name, double[] time, double[] min, double[] max);

	public void onLoadTemplateFailed(int error);

	public void onLoadTemplateInfoSucceeded();

	public void onLoadTemplateSucceeded(int result);

	public void onStoreTemplateFailed();

	public void onStoreTemplateSucceeded();

	public void onLoadSessionFailed();

	public void onLoadSessionSucceeded();
}
