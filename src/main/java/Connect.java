import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
* Creates a socket connection with the server.
*
*/
public class Connect
{

	
	/**
	 * RETRY mode calls RetrySocket until it succeeds. Any other mode uses InitSocket with a local
	 * host fallback. Only the second path starts a PingThread, once it has connected.
	 */
	public Connect(String address, int port, MMApplet app, int socketMode)
	{
		if (windowClosed)
		{
			return;	// don't allow this thread to open if window was closed
		}
		if (address == null || port <= 0)
		{
			System.err.println("Address or Port incorect\n");
		}	// end if
		else 
		{
			if (socketMode == RETRY)
			{	
				t = new Thread();
				t.start();	
				boolean retry = true;
				do
				{
				// keep attempting to connect
					retry = RetrySocket(address, port, app);
				} while (retry);
				send("Connected to server");		
			} // end if (socketMode==RETRY)
			else
			{
				InitSocket(address, port, app);
				send("Connected to server");		
				if (sout != null)
				{
					new PingThread(sout);			
				}
			}		
		
		}
	}
		
	final int START = 0;
	final int RETRY = 1;
	final int WINDOW_CLOSED = 2;
	
	/**
	 * Outcome codes shared by RetrySocket and InitSocket. The two LOCALHOST codes drive the local
	 * host fallback in InitSocket.
	 */
	final int SUCCESSFUL = 0;
	final int UNSUCCESSFUL = 1;
	final int UNSUCCESSFUL_LOCALHOST = 2;
	final int UNSUCCESSFUL_LOCALHOST_RETRY = 3;
	
	/**
	 * Returns true when this attempt failed and the caller should try again. After the listener
	 * starts, the thread waits 20 seconds before reporting success.
	 */
	boolean RetrySocket(String address, int port, MMApplet app)
	{
		int  status = UNSUCCESSFUL;
		boolean retry = false;
	
		try 
		{
			s = new Socket(address, port);
			// define input and output stream pointers
			sin = new BufferedReader(new InputStreamReader(s.getInputStream()));
			sout = new PrintStream(s.getOutputStream());
			ear = new StreamListener(sin, app);	
			Thread.sleep(20000);
			
			status = SUCCESSFUL;
		}	// end try
		catch (SecurityException e)	
		{	
			System.err.println(e.toString() + '\n');	
			status = UNSUCCESSFUL;
		}
		catch (IOException e)	
		{	
			System.err.println(e.toString() + '\n');
			status = UNSUCCESSFUL;
		}	// end catch
		catch (InterruptedException e)
		{	
			System.err.println(e.toString());	
			status = SUCCESSFUL;	// an interrupted wait still counts as connected
		}
		finally
		{
			if (status != SUCCESSFUL) 
			{ 
				retry = true;	// connection failed, so retry later
				System.err.println("Attempt failed - Retrying connection");	
			} 
	  	} // end finally
		return retry;
	}
	
/**
* Attempts to open a socket to the specified port and address.  After a security
* error the connection is attempted again using the local host address.
*
*/
	void InitSocket(String address, int port, MMApplet app)
	{
		// Starting as UNSUCCESSFUL_LOCALHOST makes the loop run at least once. Success or an
		// IOException ends it. A SecurityException switches to this host's address and tries
		// once again.
		int  status = UNSUCCESSFUL_LOCALHOST;
		while ((status == UNSUCCESSFUL_LOCALHOST) ||  (status == UNSUCCESSFUL_LOCALHOST_RETRY))
		{			
			try 
			{
				s = new Socket(address, port);
				// define input and output stream pointers
				sin = new BufferedReader(new InputStreamReader(s.getInputStream()));
				sout = new PrintStream(s.getOutputStream());
				ear = new StreamListener(sin, app);	
			
				status = SUCCESSFUL;
			}	// end try
			catch (SecurityException e)	
			{	
				System.err.println(e.toString() + '\n');	
				// A second security error, on the local host retry, keeps the retry status so that
				// finally ends the loop.
				if (status != UNSUCCESSFUL_LOCALHOST_RETRY)
				{
					status = UNSUCCESSFUL_LOCALHOST;
				}
			}	// end catch
			catch (IOException e)	
			{	
				System.err.println(e.toString() + '\n');
				status = UNSUCCESSFUL;
			}	// end catch
			finally
			{
				if (status == UNSUCCESSFUL_LOCALHOST_RETRY)
				{ 
					status = UNSUCCESSFUL;
				} 
				else if (status == UNSUCCESSFUL_LOCALHOST)
				{
					try 
					{
						// If the lookup fails, the address stays as it was and the next pass
						// retries it.
						address = InetAddress.getLocalHost().getHostAddress();
					} // end try
					catch (UnknownHostException e)
					{
						System.err.println("Unknown host exception");
					}	// end catch
					status = UNSUCCESSFUL_LOCALHOST_RETRY;
				} // end else
			} // end finally
		} // end while
	}
	
/** 
* Provides method for transmitting text string to the server.
*/
	public void send(String text)
	{
		// Nothing is sent while no connection attempt has succeeded.
		if (sout != null)
		{
			sout.println(text);
		}
	}

/**
* Gracefully close this resource
*/
	public void close()
	{
		try
		{
			if (s != null)
			{
				s.close();			
			}
		}
		catch (IOException e)	
		{
			System.err.println(e.toString());
		}
	
	}
	/**
	 * Sets the flag reported by isWindowClosed.
	 */
	public void setWindowClosed()
	{
		windowClosed = true;
		
	}
	public boolean isWindowClosed()
	{
		return windowClosed;
		
	}
		
	private boolean windowClosed = false;
	private Socket s;
	private BufferedReader sin;
	private PrintStream sout;
	private StreamListener ear;
	private Thread t;
	
}
