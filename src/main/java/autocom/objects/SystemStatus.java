/*
 * Serializable summary of one system: id, ECU-reported name, whether fault codes are present, the
 * scan protocol's name and a list of protocol names. Plain fields with getters and setters and no
 * validation; all reference fields start null.
 */
package autocom.objects;

import java.io.Serializable;

public class SystemStatus implements Serializable
{
	private Integer systemId;
	private String ecuProvidedSystemName;
	private boolean isFaultcodesPresent;
	private String scanProtocolName;
	/**
	 * Stored and returned by reference, not copied.
	 */
	private String[] protocols;

	public Integer getSystemId() 
	{
		return systemId;
	}
	
	public void setSystemId(Integer systemId) 
	{
		this.systemId = systemId;
	}
	
	public String getEcuProvidedSystemName() 
	{
		return ecuProvidedSystemName;
	}
	
	public void setEcuProvidedSystemName(String ecuProvidedSystemName) 
	{
		this.ecuProvidedSystemName = ecuProvidedSystemName;
	}

	public boolean isFaultcodesPresent() 
	{
		return isFaultcodesPresent;
	}

	public void setFaultcodesPresent(boolean isFaultcodesPresent) 
	{
		this.isFaultcodesPresent = isFaultcodesPresent;
	}

	public String getScanProtocolName()
	{
		return scanProtocolName;
	}

	public void setScanProtocolName(String scanProtocolName) 
	{
		this.scanProtocolName = scanProtocolName;
	}

	public String[] getProtocols() 
	{
		return protocols;
	}

	public void setProtocols(String[] protocols)
	{
		this.protocols = protocols;
	}

}
