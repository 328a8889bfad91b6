/*
 * Holds the outcome of a vehicle auto-identification as plain data: a status flag, vehicle
 * identification number, year model, engine code, article number and a growing list of per-system
 * entries, each with an id, a name and a fault-code flag. Values are only stored and returned;
 * nothing is checked or derived.
 */
package autocom.adpinterface.adjustment;

import java.util.ArrayList;

public class AdjustmentAutoIdResult {

	/**
	 * Because this is a non-static inner class, each instance needs an enclosing result object
	 * (result.new System()). Within this file, the name also hides java.lang.System.
	 */
	public class System
	{
		private int systemId;
		private String systemName;
		private boolean faultCodePresent;

		public int getSystemId() {
			return systemId;
		}

		public void setSystemId(int systemId) {
			this.systemId=systemId;
		}

		public String getSystemName() {
			return systemName;
		}

		public void setSystemName(String systemName) {
			this.systemName=systemName;
		}

		public boolean isFaultCodePresent() {
			return faultCodePresent;
		}

		public void setFaultCodePresent(boolean faultCodePresent) {
			this.faultCodePresent=faultCodePresent;
		}
	}

	private boolean status;

	private String vehicleIdentificationNumber;

	/**
	 * Boxed, so it stays null until set, unlike the primitive fields.
	 */
	private Integer yearModel;

	private String engineCode;
	private String articleNumber;

	private ArrayList<System> systems = new ArrayList<System>();

	public boolean getStatus()
	{
		return this.status;
	}
	public void setStatus(boolean status)
	{
		this.status = status;
	}

	public String getVehicleIdentificationNumber()
	{
		return this.vehicleIdentificationNumber;
	}
	public void setVehicleIdentificationNumber(String vehicleIdentificationNumber)
	{
		this.vehicleIdentificationNumber = vehicleIdentificationNumber;
	}

	public Integer getYearModel()
	{
		return this.yearModel;
	}
	public void setYearModel(Integer yearModel)
	{
		this.yearModel = yearModel;
	}

	public String getEngineCode()
	{
		return this.engineCode;
	}
	public void setEngineCode(String engineCode)
	{
		this.engineCode = engineCode;
	}

	/**
	 * Copies the list into a freshly sized array on each call, so changing the returned array
	 * leaves the stored list untouched; the array is empty when no system was added.
	 */
	public System[] getSystemArr()
	{
		return this.systems.toArray(new System[this.systems.size()]);
	}
	public void addSystem(System system)
	{
		this.systems.add(system);
	}

	public String getArticleNumber()
	{
		return this.articleNumber;
	}
	public void setArticleNumber(String articleNumber)
	{
		this.articleNumber = articleNumber;
	}
}
