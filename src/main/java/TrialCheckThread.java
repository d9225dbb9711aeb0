/**
 * Polls activation while the program runs and the static trial flag holds, setting trial status
 * from each result and sleeping between checks.
 */
class TrialCheckThread extends Thread
{
	private final Oxford_Dict midlet;
	
	TrialCheckThread(Oxford_Dict midlet)
	{
		super();
		this.midlet = midlet;
	}
	
	public void run()
	{
try{		
		while(!midlet.res.isendprogram && Oxford_Dict.bTrialVersion)
		{
			if(midlet.res.midlet.pasClient.productIsActivated())
			{
				midlet.res.setTrialVersion(false);
			}
			else
			{
				midlet.res.setTrialVersion(true);
			}
			try
			{
				// An exception during sleep is ignored, so polling simply continues.
				sleep(Oxford_Dict.checkIsBought_updateTime);
			}
			catch(Exception ex)
			{
			}
		}
}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
