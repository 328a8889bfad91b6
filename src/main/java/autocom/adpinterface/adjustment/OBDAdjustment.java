package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;

/**
 * Runs an adjustment (P-function) of an OBD1 protocol: dispatches the function id
 * to the class that implements it. Only P73 (OBDAdjustmentP73) is in this source.
 */
public class OBDAdjustment
{
	private CarInterface ci = null;
	private AdpDialog aDlg = null;
	private CarInterfaceCallback callback = null;

	public OBDAdjustment( CarInterface ci, AdpDialog aDlg, CarInterfaceCallback callback )
	{
		this.ci = ci;
		this.aDlg = aDlg;
		this.callback = callback;
	}

	/**
	 * @param functionId the P-function number ("p3" -> 3, ... "p75" -> 75, 927).
	 * @param commands the protocol rows; the first row is the select row.
	 * @return true on a successful adjustment.
	 * @exception AdpException if the adjustment failed or the function is not in this source.
	 */
	public boolean obdAdjustment( int functionId, String[] commands ) throws AdpException
	{
		switch( functionId )
		{
		case 73:
			OBDAdjustmentP73 p73 = new OBDAdjustmentP73( ci, aDlg, callback );
			return p73.obdAdjustmentP73( commands, 1 );
		default:
			// The other P-functions are not in this source
			throw new AdpException( AdpException.ERR_NOT_IMPLEMENTED,
					"P-function not implemented: obdAdjustment(P" + functionId + ")" );
		}
	}
}
