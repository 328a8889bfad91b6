/*
 * Builds a new list on every call holding one new VAG1SecurityKeyCalculator, so a caller may
 * change the returned collection without affecting later calls.
 */
package autocom.adpinterface.securitykey;

import autocom.adpinterface.securitykey.calculator.SecurityKeyCalculator;
import autocom.adpinterface.securitykey.calculator.VAG1SecurityKeyCalculator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the security key calculators of this source.
 */
public class SecurityKeyCalculatorFactoryImpl
{
	public Collection<SecurityKeyCalculator> getSecurityKeyCalculators()
	{
		Collection<SecurityKeyCalculator> calculators = new ArrayList<SecurityKeyCalculator>();
		calculators.add( new VAG1SecurityKeyCalculator() );
		return calculators;
	}
}
