/*
 * Serializable record of one scanned system's outcome: id, ECU-reported name, type, protocol,
 * fault codes, serial data lists, status, a conflict flag and two number strings. The constructor
 * presets status to NO_ERROR and conflict to false, so those two are defined from the start. Every
 * other field stays null until its setter is called.
 */
package autocom.objects;

import java.io.Serializable;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

public class ScanSystemResult implements Serializable
{
	/**
	 * Stored as Integer, but getSystemId returns int, so calling it before setSystemId, or after
	 * setting null, throws NullPointerException.
	 */
	private Integer systemId;
	private String ecuProvidedSystemName;
	private SystemType type;
	private OBDProtocol protocol;
	private Code[] faultCodes;
	private SerialDataList[] dataTypeResults;
	private Status status;
	private boolean conflict;
	private String xxxxNr;
	private String groupxxxxNr;
	
	public ScanSystemResult()
	{
		setStatus(Status.NO_ERROR);
		setConflict(false);
	}
	
	public int getSystemId() 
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

	public SystemType getType()
	{
		return type;
	}
	
	public void setType(SystemType type)
	{
		this.type = type;
	}
	
	public OBDProtocol getProtocol() 
	{
		return protocol;
	}

	public void setProtocol(OBDProtocol protocol) 
	{
		this.protocol = protocol;
	}

	/**
	 * Arrays are kept and returned by reference, so a caller's later changes to them show up here.
	 */
	public Code[] getFaultCodes() 
	{
		return faultCodes;
	}

	public void setFaultCodes(Code[] faultCodes) 
	{
		this.faultCodes = faultCodes;
	}

	public SerialDataList[] getDataTypeResults() 
	{
		return dataTypeResults;
	}

	public void setDataTypeResults(SerialDataList[] dataTypeResults) 
	{
		this.dataTypeResults = dataTypeResults;
	}

	public Status getStatus() 
	{
		return status;
	}

	public void setStatus(Status status) 
	{
		this.status = status;
	}

	public boolean isConflict() 
	{
		return conflict;
	}

	public void setConflict(boolean conflict) 
	{
		this.conflict = conflict;
	}

	public String getXxxxNr() 
	{
		return xxxxNr;
	}

	public void setXxxxNr(String xxxxNr) 
	{
		this.xxxxNr = xxxxNr;
	}

	public String getGroupxxxxNr() 
	{
		return groupxxxxNr;
	}

	public void setGroupxxxxNr(String groupxxxxNr) 
	{
		this.groupxxxxNr = groupxxxxNr;
	}
	
}
