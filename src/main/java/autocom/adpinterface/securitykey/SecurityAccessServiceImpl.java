package autocom.adpinterface.securitykey;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.securitykey.calculator.SecurityKeyCalculator;
import autocom.adpinterface.securitykey.calculator.VAG1SecurityKeyCalculator;

/**
 * Takes the seed out of the ECU answer. The key algorithms are not in this source:
 * a non-zero seed ends in an UnsupportedOperationException naming the algorithm id.
 */
public class SecurityAccessServiceImpl implements SecurityAccessService
{
	private CarInterfaceCallback callback = null;

	public SecurityAccessServiceImpl( CarInterfaceCallback callback )
	{
		this.callback = callback;
	}

	public String getSecurityKey( OBDData obd, String answer )
	{
		String algorithmId = obd.getText();
		String seed = AdpTools.getAnswerAsHex( AdpTools.splitString( answer ), obd.getByteNr_G_Str() );
		if( callback != null )
			callback.debugMessage( "--- getSecurityKey: algorithm " + algorithmId + " seed " + seed );

		// A zero seed: the ECU is unlocked already, no key to send
		if( seed.matches( "0+" ) )
			return "IGNORE";

		throw new UnsupportedOperationException( "security key algorithm " + algorithmId + " not in this source" );
	}

	public SecurityKeyCalculator getSecurityKeyCalculator( SecurityKeyType type )
	{
		if( type == SecurityKeyType.VAG1SEQ )
			return new VAG1SecurityKeyCalculator();
		return null;
	}
}
