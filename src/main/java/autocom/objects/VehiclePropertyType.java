/*
 * Kinds of vehicle property; only the engine code is defined.
 */
package autocom.objects;

public enum VehiclePropertyType
{
	ENGINE_CODE
}
