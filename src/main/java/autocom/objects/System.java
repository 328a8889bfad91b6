package autocom.objects;

import java.io.Serializable;

/**
 * A system (control unit) of a vehicle as listed by the host: id, name, name of its protocol
 * and OBD 1 system type (numeric string)
 */
public class System implements Serializable
{
	/**
	 * The class name hides java.lang.System in this package, so System.out or currentTimeMillis
	 * must be written fully qualified here.
	 */
	private String id;
	private String name;
	private String protocolName;
	private String systemType;

	/**
	 * Values are stored as given, null included. Nothing is parsed, so systemType stays a string.
	 */
	public System(String id, String name, String protocolName, String systemType) 
	{
		this.id = id;
		this.name = name;
		this.protocolName = protocolName;
		this.systemType = systemType;
	}

	public String getId() 
	{
		return id;
	}

	public String getName() 
	{
		return name;
	}

	public String getProtocolName() 
	{
		return protocolName;
	}

	public String getSystemType() 
	{
		return systemType;
	}
}
