/*
 * Holds the identity details reported by a connected interface: its name, OBD and EOBD firmware
 * versions, serial number, port, interface version and baud rate. Each value is a plain string
 * with a getter and a setter, and nothing is validated or converted. The class is Serializable, so
 * the whole record can be passed on or stored as one object.
 */
package autocom.basic;

import java.io.Serializable;

/**
 * Until a setter runs, the device name reads "UNKNOWN" and every other field reads as empty text.
 * Getters therefore return null only if a setter was given null.
 */
public class DeviceInformation implements Serializable
{
	/**
	 * - Hardware Devicename
	 */
	private String deviceName = "UNKNOWN";
	/**
	 * - Hardware OBD Firmwareversion
	 */
	private String obdFirmwareVersion = "";
	/**
	 * - Hardware EOBD Firmwareversion
	 */
	private String eobdFirmwareVersion = "";
	/**
	 * - Hardware EOBD Firmwareversion (WoW)
	 */
	private String eobdFirmwareVersionWoW = "";
	/**
	 * - Hardware Serialnumber
	 */
	private String serialNumber = "";
	/**
	 * - Commportname
	 */
	private String commPortName = "";
	/**
	 * - Interfaces version
	 */
	private String interfaceVersion = "";

	/**
	 * The baud rate is kept as text like every other field, so callers must parse it themselves
	 * when they need a number.
	 */
	private String baudRate = "";

	public void setDeviceName(String devicename)
	{
		deviceName = devicename;
	}

	public String getDeviceName()
	{
		return this.deviceName;
	}

	public void setFirmwareVersionOBD(String firmwareversion)
	{
		obdFirmwareVersion = firmwareversion;
	}

	public String getFirmwareVersionOBD()
	{
		return this.obdFirmwareVersion;
	}

	public void setFirmwareVersionEOBD(String firmwareversion)
	{
		eobdFirmwareVersion = firmwareversion;
	}

	public String getFirmwareVersionEOBD()
	{
		return this.eobdFirmwareVersion;
	}

	public String getFirmwareVersionEOBDWoW()
	{
		return eobdFirmwareVersionWoW;
	}

	public void setFirmwareVersionEOBDWoW(String firmwareversion)
	{
		eobdFirmwareVersionWoW = firmwareversion;
	}

	public void setSerialNumber(String serialnumber)
	{
		serialNumber = serialnumber;
	}

	public String getSerialNumber()
	{
		return this.serialNumber;
	}

	public void setCommPortName(String portname)
	{
		commPortName = portname;
	}

	public String getCommPortName()
	{
		return this.commPortName;
	}

	public void setInterfaceVersion(String version)
	{
		interfaceVersion = version;
	}

	public String getInterfaceVersion()
	{
		return interfaceVersion;
	}

	public String getBaudRate()
	{
		return baudRate;
	}

	public void setBaudRate(String baudRate)
	{
		this.baudRate = baudRate;
	}
}
