/*
 * Holds one pin's measured value as text; the previous value starts empty.
 */
package autocom.adpinterface;

public class PinValue {
	public int pinNo = 0;
	public String pinValuePrev = "";
	public String pinValue = "";
	/**
	 *   Constructor.
	 */
	public PinValue(int pin, String value) {
		pinNo = pin;
		pinValuePrev = "";
		pinValue = value;
	}
}
