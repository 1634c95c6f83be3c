import java.io.BufferedReader;
import java.io.IOException;

/**
* This class provides the ability to receive messages from the server and pass
* each line on to the applet's message handler.
*/
class StreamListener extends Thread 
{
	private BufferedReader in;
	private MMApplet app;

	public StreamListener(BufferedReader in, MMApplet app) 
	{
		this.in = in;
		this.app = app;
		start();
	}

	public void run() 
	{
		try 
		{
			while (true) 
			{	
				String inLine = in.readLine();
				// Null means the server closed the stream.
				if (inLine == null)
				{
					break;
				}
				// readLine strips the line terminator, so a newline is added back before handing
				// the line on.
				app.messageHandler(inLine + '\n');
			}	
		}		
		catch (IOException e)	
		{	
			System.err.println(e.toString() + '\n');	
		}				
		finally					// always report the closed connection
		{	
			// This runs after both end of stream and an IOException, so either case sends
			// login()=1 and then restart()=1 to the handler.
			System.err.println("connection closed by server\n");		
			app.messageHandler("login()=1\n");
			app.messageHandler("restart()=1\n");

		}

	}
}
