// Stand-in for the maker's basic library wow.basic.communication (not available):
// a driver that can also put the box's STM32 into its ROM boot loader (firmware upload, STMFlashLoader).
package wow.basic.communication;

public interface SerialCommunicationBootDriver extends SerialCommunicationDriver {

	/** @return true if the box is now in boot mode */
	boolean setBootMode() throws SerialCommunicationException;
}
