package autocom.adpinterface.securitykey.calculator;

import autocom.adpinterface.OBDData;
import autocom.adpinterface.securitykey.SecurityKeyType;

/**
 * Key of the VAG login (SEQ row with a PIN code). The algorithm is not in this source.
 */
public class VAG1SecurityKeyCalculator implements SecurityKeyCalculator
{
	/**
	 * @param obd the SEQ row.
	 * @param pinCode the PIN code, hex.
	 * @param seed the seed, hex.
	 * @return the key, contiguous upper-case hex.
	 */
	public String calculateSecurityKeyImpl( OBDData obd, String pinCode, String seed )
	{
		// UnsupportedOperationException is unchecked, so the signature declares nothing. Every
		// call ends here and no key is returned.
		throw new UnsupportedOperationException( "security key algorithm " + SecurityKeyType.VAG1SEQ + " not in this source" );
	}
}
