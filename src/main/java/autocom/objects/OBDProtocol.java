package autocom.objects;

import java.io.Serializable;

/**
 * An OBD protocol as delivered by the host: its name and its full text (rows separated by '\n')
 */
public class OBDProtocol implements Serializable
{
	private String name;
	private String data;

	public OBDProtocol(String name, String data) 
	{
		this.name = name;
		this.data = data;
	}

	public String getName() 
	{
		return name;
	}

	public String getData() 
	{
		return data;
	}
}
