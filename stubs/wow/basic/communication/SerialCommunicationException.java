// Stand-in for the maker's basic library wow.basic.communication (not available):
// the checked error of the byte link to the ADP/CDP/VCI box, carrying an error id.
package wow.basic.communication;

import java.io.IOException;

public class SerialCommunicationException extends IOException {

	private static final long serialVersionUID = 1L;

	private final int id;

	public SerialCommunicationException(int id, String message) {
		super(message);
		this.id = id;
	}

	/** @return the error id (the AdpException error codes) */
	public int getID() {
		return id;
	}
}
