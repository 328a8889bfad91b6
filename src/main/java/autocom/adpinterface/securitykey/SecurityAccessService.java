package autocom.adpinterface.securitykey;

import autocom.adpinterface.OBDData;
import autocom.adpinterface.securitykey.calculator.SecurityKeyCalculator;

/**
 * ECU security access (seed and key) for the SEQ rows of a protocol.
 */
public interface SecurityAccessService
{
	/**
	 * @param obd the row: algorithm id in its text, seed position in its ByteNr_G.
	 * @param answer the ECU answer holding the seed, decimal bytes separated by spaces.
	 * @return the key as contiguous upper-case hex, or "IGNORE" when no key is to be sent.
	 */
	String getSecurityKey( OBDData obd, String answer );

	SecurityKeyCalculator getSecurityKeyCalculator( SecurityKeyType type );
}
