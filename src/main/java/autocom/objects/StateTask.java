/*
 * Pairs a ScanTask with a State; both are set only in the constructor, with no setters.
 */
package autocom.objects;

import java.io.Serializable;

public class StateTask implements Serializable
{

	private State state;
	private ScanTask scanTask;
	
	public StateTask(ScanTask scanTask, State state) 
	{
		this.scanTask = scanTask;
		this.state = state;
	}
	
	public State getState() 
	{
		return state;
	}

	public ScanTask getScanTask() 
	{
		return scanTask;
	}
	
}
