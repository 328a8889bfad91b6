package autocom.adpinterface.securitykey;

/**
 * Security key calculators that are selected by type.
 */
public enum SecurityKeyType
{
	/** VAG login with PIN code (SEQ row without algorithm id) */
	VAG1SEQ
}
