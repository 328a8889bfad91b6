// Stand-in for the host's thin client pdthinclient.interfaces (not available): a client control that shows
// the engine values of an emission test.
package pdthinclient.interfaces;

public interface EmissionValueInterface extends ValueInterface {

	/** @param timeStamp milliseconds (System.currentTimeMillis()) */
	void setRPM(long timeStamp, double rpm);

	/** @param temperature coolant temperature in degrees Celsius */
	void setEngineTemperature(long timeStamp, double temperature);
}
