/*
 * Serializable snapshot of a BlinkProtocolContainer2's read and erase capabilities and their guide
 * IDs. It is taken once in the constructor, so later calls never touch the container.
 */
package autocom.obd;

import java.io.Serializable;

public class BlinkProtocolGUI implements Serializable {
	private boolean canReadFaultCodes = false;
	private boolean canEraseFaultCodes = false;

	private String guideID_R = "";
	private String guideID_E = "";

	//------------------------------------------------------------------
	public BlinkProtocolGUI(BlinkProtocolContainer2 protocol) {

		canReadFaultCodes = protocol.canReadFaultCodes();
		canEraseFaultCodes = protocol.canEraseFaultCodes();

		// Guide IDs are fetched only for supported operations, so an unsupported one reports an
		// empty string rather than whatever its guide line holds.
		if (canEraseFaultCodes) {
			guideID_E = protocol.getBlinkGuideID_E();
		}

		if (canReadFaultCodes) {
			guideID_R = protocol.getBlinkGuideID_R();
		}

	}

	//------------------------------------------------------------------
	public boolean canReadFaultCodes() {
		return canReadFaultCodes;
	}

	//------------------------------------------------------------------
	public boolean canEraseFaultCodes() {
		return canEraseFaultCodes;
	}

	//------------------------------------------------------------------
	public String getBlinkGuideID_R() {
		return guideID_R;
	}

	//------------------------------------------------------------------
	public String getBlinkGuideID_E() {
		return guideID_E;
	}

}
