/*
 * Pairs a CarInterface, an OBDInterpreter and a current OBDData row, so that answers are decoded
 * or confirmed against whichever row is set. The set methods replace the row, which lets callers
 * swap a temporary row in, decode, and restore the original.
 */
package autocom.adpinterface;

public class OBDContainer
{
	private CarInterface ci;
	private OBDInterpreter iP = null;
	private OBDData prtc = null;



	public OBDContainer(CarInterface ci, boolean datalists)
	{
		this.ci = ci;
		iP = new OBDInterpreter(ci, datalists);
	}



	public OBDContainer(CarInterface ci, boolean datalists, String protoRow)
	{
		// Parses the row with an empty answer string.
		this.prtc = new OBDData(protoRow, "");
		this.ci = ci;
		iP = new OBDInterpreter(ci, datalists);
	}



	public OBDContainer(CarInterface ci, boolean datalists, OBDData obd)
	{
		this.prtc = obd;
		this.ci = ci;
		iP = new OBDInterpreter(ci, datalists);
	}



	public void set(OBDData obd)
	{
		this.prtc = obd;
	}



	public void set(String proto)
	{
		this.prtc = new OBDData(proto, "");
	}



	public void set(String proto, String answer)
	{
		this.prtc = new OBDData(proto, answer);
	}



	public OBDData get()
	{
		return this.prtc;
	}



	public String[] getResult(String answer) throws AdpException
	{
		return iP.getResult(prtc, answer);
	}



	public String getConfirm(String answer) throws AdpException
	{
		return iP.checkConfirmation(prtc, answer);
	}



	public boolean confirmation(String answer) throws AdpException
	{
		return ci.confirmation(prtc, answer);
	}



	public String confirmByStatus(String answer) throws AdpException
	{
		return ci.confirmByStatus(prtc, answer);
	}



	public String sendCmd(String cmd, int timeout_ticks) throws AdpException
	{
		// Prefixes the command with "*6" and passes true with the caller's tick timeout.
		return ci.sendCommand("*6" + cmd, true, timeout_ticks);
	}



	public void sendCmd(String cmd) throws AdpException
	{
		// Passes false and a zero timeout, and discards the reply.
		ci.sendCommand("*6" + cmd, false, 0);
	}

}
