/*
 * Pairs a property type with its text value; both are set only in the constructor.
 */
package autocom.objects;

import java.io.Serializable;

public class VehicleProperty implements Serializable
{
	private VehiclePropertyType type;
	private String value;

	public VehicleProperty(VehiclePropertyType type, String value) 
	{
		this.type = type;
		this.value = value;
	}
}
