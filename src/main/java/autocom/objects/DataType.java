/*
 * Enumerates three kinds of vehicle data values callers can name.
 */
package autocom.objects;

public enum DataType
{
	VIN_NUMBER,
	NO_OF_PROGRAMMED_KEYS,
	MILEAGE
}
