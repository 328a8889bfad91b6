package autocom.objects;

import java.io.Serializable;

/**
 * What a scan shall do (scan tasks) and for which system types (null = all system types)
 */
public class ScanConfiguration implements Serializable
{
	private ScanTask[] scanTasks;
	private SystemType[] systemTypes;

	public ScanConfiguration(ScanTask[] scanTasks, SystemType[] systemTypes) 
	{
		this.scanTasks = scanTasks;
		this.systemTypes = systemTypes;
	}

	public ScanTask[] getScanTasks() 
	{
		return scanTasks;
	}

	public SystemType[] getSystemTypes() 
	{
		return systemTypes;
	}
}
