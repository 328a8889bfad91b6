package autocom.adpinterface;

import autocom.basic.Tools;

/**
 * Writes to the ECU (coding) with the WR rows of an OBD1 protocol.
 * The dispatch on the input type and the sending of a row command are in this source;
 * the coding of the single input types is not.
 */
public class OBDWriteToEcu
{
	private CarInterface ci = null;
	private AdpDialog aDlg = null;
	private CarInterfaceCallback callback = null;

	public OBDWriteToEcu( CarInterface ci, AdpDialog aDlg, CarInterfaceCallback callback )
	{
		this.ci = ci;
		this.aDlg = aDlg;
		this.callback = callback;
	}

	/**
	 * Sends command cmdIndex (1 or 2) of the row and checks its confirmation.
	 * @exception AdpException if the answer does not confirm the command.
	 */
	public void writeToEcu( String writeEcuCommand, int cmdIndex ) throws AdpException
	{
		OBDData obd = new OBDData( writeEcuCommand, "" );
		String cmd = obd.getCmd( cmdIndex );
		String answer = ci.sendCommand( "*6" + cmd, true, AdpTools.secsToTicks( 10 ) );
		if( !ci.confirmation( obd, answer ) )
			throw new AdpException( AdpException.ERR_WRONG_CONFIRMATION_CODE, "writeToEcu: not confirmed: " + cmd );
	}

	public void writeToEcu( String writeEcuCommand, String inputCmd, int cmdIndex ) throws AdpException
	{
		throw new AdpException( AdpException.ERR_NOT_IMPLEMENTED,
				"Write to ECU with values from an input command not implemented: writeToEcu(" + inputCmd + ")" );
	}

	public String writeToEcu( String writeEcuCommand, int cmdIndex, String answer ) throws AdpException
	{
		throw new AdpException( AdpException.ERR_NOT_IMPLEMENTED,
				"Write to ECU with an answer not implemented: writeToEcu(" + writeEcuCommand + ")" );
	}

	/**
	 * Codes the ECU with a WR row; token 12 of the row is the input type.
	 * @param command the WR row.
	 * @param dCmdsAll all datalist rows of the protocol.
	 * @exception AdpException for an unknown input type, and for all input types,
	 * whose coding is not in this source.
	 */
	public boolean obdWriteToECU( String command, String[] dCmdsAll ) throws AdpException
	{
		String [] array = Tools.getStringArray( command, " " );
		if( array.length < 13 )
			throw new AdpException( AdpException.ERR_WRONG_PARAMETER_SIZE, "obdWriteToECU: no input type in: " + command );
		int inputType = Tools.getInt( array[12] );
		switch( inputType )
		{
		case 1:
		case 2:
		case 6:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
			// The coding of the input types is not in this source
			throw new AdpException( AdpException.ERR_NOT_IMPLEMENTED,
					"Write to ECU not implemented: obdWriteToECU(input type " + inputType + ")" );
		}
		throw new AdpException( AdpException.ERR_NOT_IMPLEMENTED, "Input type not found: obdWriteToECU(" + array[12] + ")" );
	}
}
