// Stand-in for the avetana Bluetooth library's de.avetana.bluetooth.stack.BlueZ (not available):
// pairing through Linux BlueZ. Reports failure: callers treat a result > 0 as success.
package de.avetana.bluetooth.stack;

public class BlueZ {

	/**
	 * Pairs with a Bluetooth device.
	 *
	 * @param btAddress address as "AA-BB-CC-DD-EE-FF"
	 * @param pin       the PIN
	 * @return > 0 on success; always -1 here (the avetana stack is not available)
	 */
	public static int authenticate(String btAddress, String pin) {
		return -1;
	}
}
