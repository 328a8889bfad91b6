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
	private Integer year=null;
	private ArrayList<VehicleProperty> properties = new ArrayList<VehicleProperty>();

	public String getManufacturerId() 
	{
		return manufacturerId;
	}

	public void setManufacturerId(String manufacturerId) 
	{
		this.manufacturerId = manufacturerId;
	}

	public String getModelId() 
	{
		return modelId;
	}

	public void setModelId(String modelId) 
	{
		this.modelId = modelId;
	}

	public String getVin() 
	{
		return vin;
	}

	public void setVin(String vin) 
	{
		this.vin = vin;
	}

	public Integer getYear() 
	{
		return year;
	}

	public void setYear(Integer year) 
	{
		this.year = year;
	}

	public VehicleProperty[] getProperties() 
	{
		return properties.toArray(new VehicleProperty[properties.size()]);
	}

	public void addProperty(VehicleProperty property) 
	{
		properties.add(property);
	}
}
