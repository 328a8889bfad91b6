/*
 * Collects a scanned vehicle's identity through setters. Every field except the property list
 * starts null.
 */
package autocom.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The vehicle as identified by a scan (delivered through ScanInterfaceCallback)
 */
public class AutocomVehicleSelectionResult implements Serializable
{
	private String manufacturerId=null;
	private String modelId=null;
	private String vin=null;
	/**
	 * A boxed Integer, so the year can stay null when it is not set.
	 */
	private Integer year=null;
	private ArrayList<VehicleProperty> properties = new ArrayList<VehicleProperty>();

	public void setManufacturerId(String manufacturerId) 
	{
		this.manufacturerId = manufacturerId;
	}

	public void setModelId(String modelId) 
	{
		this.modelId = modelId;
	}

	public void setVin(String vin) 
	{
		this.vin = vin;
	}

	public void setYear(Integer year) 
	{
		this.year = year;
	}

	/**
	 * Appends in call order, with no check for null or duplicate properties.
	 */
	public void addProperty(VehicleProperty property) 
	{
		properties.add(property);
	}
}
