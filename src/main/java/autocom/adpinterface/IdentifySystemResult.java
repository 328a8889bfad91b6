/*
 * Result of identifying a system: a protocol name, a success flag, an X-protocol flag with
 * optional dialog message, the index of the successful simulation and an error message id. Unless
 * a constructor or setter supplies them, successfulSim is -1, errorMsgId 0, isXProtocol false and
 * the dialog message null.
 */
package autocom.adpinterface;

public class IdentifySystemResult {
	private String protocolName;
	private boolean isXProtocol = false;
	// message for the X protocol dialog prompt
	private String xProtocolDialogMessage;
	private boolean success;
	// identifies which simulation was a success;
	private int successfulSim = -1;
	private int errorMsgId = 0;

	public IdentifySystemResult(String prot_name, boolean success) {
		// The two shorter constructors delegate with successSim -1.
		this(prot_name, success, false, -1);
	}

	public IdentifySystemResult(String prot_name, boolean success, boolean isXProtocol) {
		this(prot_name, success, isXProtocol, -1);
	}

	/**
	 * Only the five- and six-argument constructors set errorMsgId, so results built here keep 0
	 * and a null dialog message.
	 */
	public IdentifySystemResult(String protocolName, boolean success, boolean isXProtocol, int successSim) {
		this.protocolName = protocolName;
		this.success = success;
		this.isXProtocol = isXProtocol;
		this.successfulSim = successSim;
	}

	public IdentifySystemResult(String protocolName, boolean success, boolean isXProtocol, int successSim,
			int errorMsgId) {
		this.protocolName = protocolName;
		this.success = success;
		this.isXProtocol = isXProtocol;
		this.successfulSim = successSim;
		this.errorMsgId = errorMsgId;
	}

	public IdentifySystemResult(String protocolName, boolean success, boolean isXProtocol,
			String xProtocolDialogMessage, int successSim, int errorMsgId) {
		this.protocolName = protocolName;
		this.success = success;
		this.isXProtocol = isXProtocol;
		// This is the only constructor that sets the dialog message; otherwise it comes only from
		// setXProtocolDialogMessage.
		this.xProtocolDialogMessage = xProtocolDialogMessage;
		this.successfulSim = successSim;
		this.errorMsgId = errorMsgId;
	}
	
	public int getErrorMsgId() {
		return errorMsgId;
	}

	public void setErrorMsgId(int errorMsgId) {
		this.errorMsgId = errorMsgId;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isXProtocol() {
		return isXProtocol;
	}

	public void setXProtocol(boolean isXProtocol) {
		this.isXProtocol = isXProtocol;
	}

	public String getXProtocolDialogMessage() {
		return xProtocolDialogMessage;
	}

	public void setXProtocolDialogMessage(String xProtocolDialogMessage) {
		this.xProtocolDialogMessage = xProtocolDialogMessage;
	}

	public int getSuccessfulSim() {
		return successfulSim;
	}

	public void setSuccessfulSim(int successfulSim) {
		this.successfulSim = successfulSim;
	}

}
