package autocom.adpinterface.securitykey.calculator;

/**
 * A security key algorithm (marker: the calculators have their own signatures).
 */
public interface SecurityKeyCalculator
{
}
