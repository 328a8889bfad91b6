/*
 * Holds a pass/fail flag plus data list value strings, which setDatalistValue fills in and
 * normalises against the previously stored array.
 */
package autocom.objects;

public class TurboChargerDiagnosticsResult 
{
	private boolean status;
	private String[] datalistValues;
	
	public boolean getStatus()
	{
		return status;
	}
	
	public void setStatus(boolean status)
	{
		this.status = status;
	}
	
	
	public String[] getDatalistValue()
	{
		return datalistValues;
	}
	
	/**
	 * Edits the passed array in place and keeps it. Null or empty entries take the prior value at
	 * that index, or "0" if there is none. Other entries swap commas for dots, so "1,5" becomes
	 * "1.5". A null argument throws.
	 */
	public void setDatalistValue(String[] datalistValues)
	{
		String[] tempDatalist = datalistValues;
		int len = datalistValues.length;
		
			for (int i=0; i < len; i++)
			{
				if(datalistValues[i] == null || datalistValues[i].isEmpty())
				{
					if (this.datalistValues == null || i > (this.datalistValues.length - 1))
					{
						tempDatalist[i] = "0";
					}
					else
					{
						if (this.datalistValues == null)
						{
							tempDatalist[i] = "0";
						}
						else
						{
							tempDatalist[i] = this.datalistValues[i];
						}
					}
				}
					
				else	
				{
					// Use a dot as decimal separator
					tempDatalist[i] = tempDatalist[i].replace(",", ".");
				}
			}
		
		this.datalistValues = tempDatalist;
	}
	
}
