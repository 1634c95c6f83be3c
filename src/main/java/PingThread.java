/*
 * Started on construction, this thread writes an empty line to the given stream every sixty
 * seconds without end. An interrupt is only logged, and the loop then resumes.
 */
import java.io.PrintStream;

class PingThread extends Thread 
{
	PrintStream sout;

	public PingThread(PrintStream sout) 
	{
		this.sout = sout;
		start();
	}

	public void run() 
	{
		while (true)
		{
			try 
			{
				while (true) 
				{	
					Thread.sleep(60000);	
					sout.println("");
				}	
			}		
			catch (InterruptedException e)	
			{	
				System.err.println(e.toString());	
			}				
		}
	}
}
