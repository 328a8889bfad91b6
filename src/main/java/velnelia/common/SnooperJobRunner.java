/*
 * Base for snooper jobs whose run() body executes on a new thread tied to a SnooperCommand. runJob
 * names that thread "Snooper." plus the job name, starts it, and waits for it only when built with
 * a joinTime.
 */
package velnelia.common;

public abstract class SnooperJobRunner implements Runnable {

	private String jobName = "";
	/**
	 * Only read when doJoin is set: a value above 0 waits at most that many milliseconds, 0 waits
	 * until the thread ends, and a negative value does not wait.
	 */
	private long joinTime = 0;
	private boolean doJoin = false;
	private boolean runSuccessFull = true;



	private SnooperCommand command = null;

	
	public SnooperJobRunner(SnooperCommand command, String jobName)
	{
		super();
		
		this.command = command;
		this.jobName = jobName;
		this.doJoin = false;
	}
	
	public SnooperJobRunner(SnooperCommand command, String jobName, long joinTime)
	{
		super();

		this.command = command;
		this.jobName = jobName;
		this.joinTime = joinTime;
		this.doJoin = true;
	}
	
	
	
	
	public SnooperJobRunner(SnooperCommand command)
	{
		super();

		this.command = command;
		// The job name defaults to the command's constant name, so ReadRPM gives the thread name
		// "Snooper.ReadRPM".
		this.jobName = this.command.getFunction();
		this.doJoin = false;
	}
	
	public SnooperJobRunner(SnooperCommand command, long joinTime)
	{
		super();

		this.command = command;
		this.jobName = command.getFunction();
		this.joinTime = joinTime;
		this.doJoin = true;
	}
	
	
	
	@Override
	public abstract void run();
	
	
	public boolean wasRunningSuccessfull()
	{
		return this.runSuccessFull;
	}

	
	
	public void runJob()
	{
		try
		{
			Thread t = new Thread(this);
			
			if(this.jobName!=null && this.jobName.length()>0)
			{
				t.setName("Snooper."+this.jobName);
			}
			
			t.start();

			if(this.doJoin)
			{
				if(this.joinTime > 0)
				{
					t.join(this.joinTime);
				}
				else if(this.joinTime == 0)
				{
					t.join();
				}
			}
			
		}
		catch(Exception ex)
		{
			if(this.jobName==null)
			{
				this.jobName = "[not set]";
			}
			
			ex.printStackTrace();
		}
	}
	
	
	@Override
	public String toString() {
		return this.jobName;
	}
	
	
	

}
