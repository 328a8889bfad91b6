// Stand-in for the host's thin client pdthinclient.interfaces (not available): a client control that shows
// the engine speed measured at a trigger source.
package pdthinclient.interfaces;

import AppServer.interface_logic.TriggerSourceDataObject;

public interface TriggerSourceValueInterface extends ValueInterface {

	/** @param timeStamp milliseconds (System.currentTimeMillis()) */
	void setRPM(long timeStamp, double rpm, TriggerSourceDataObject triggerSource);
}
