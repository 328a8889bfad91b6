/*
 * Serializable holder for a chosen vehicle's manufacturer, model, VIN, year and engine code, set
 * and read through plain accessors, with getYearModelId combining model and year.
 */
package autocom.objects;

import java.io.Serializable;

public class AutocomVehicleSelection implements Serializable
{
	private String manufacturerId=null;
	private String modelId=null;
	private String vin=null;
	private Integer year=null;
	private String engineCodeId;
	
	public String getManufacturerId() 
	{
		return manufacturerId;
	}

	public void setManufacturerId(String manufacturerId) 
	{
		this.manufacturerId = manufacturerId;
	}
	
	public void setModelId(String id) 
	{
		modelId = id;
	}
	
	public String getModelId() 
	{
		return modelId;
	}
	
	public void setVIN(String vin)
	{
		this.vin = vin;
	}
	
	public String getVIN()
	{
		return vin;
	}

	public void setYear(int year) 
	{
		this.year = Integer.valueOf(year);
	}
	
	/**
	 * Appends year minus 1970 as decimal text to modelId, so model "M" with year 1995 gives "M25";
	 * a year before 1970 returns modelId unchanged. The year must be set first, since unboxing a
	 * null year throws NullPointerException.
	 */
	public String getYearModelId()
	{
		// year-model-id
		String getYearModelID = modelId;
		if (year.intValue() >= 1970)
		{
			getYearModelID = getYearModelID + Integer.toString(year.intValue() - 1970);
		}
		return getYearModelID;
	}

	public Integer getYear() 
	{
		return year;
	}

	public String getEngineCodeId() 
	{
		return engineCodeId;
	}

	public void setEngineCodeId(String engineCodeId) 
	{
		this.engineCodeId = engineCodeId;
	}
	
	
}
