/*
 * Stand-in for the applet host (a browser or applet viewer), which JDK 17 no longer has. It does
 * the host's part and no more: a Frame holding a new MMApplet, an AppletStub whose getParameter
 * answers from the command-line arguments NAME=value, init() and start(); closing the window
 * calls the applet's stop() and ends the program.
 *
 * java -cp target/mmapplet-1.0.jar AppletFrame ADDRESS=127.0.0.1 PORT=5051 USER_NAME=admin USER_PASSWD=secret
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletFrame implements AppletStub
{
	public static void main(String[] args)
	{
		final MMApplet applet = open(args);
		((Frame) applet.getParent()).addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.stop();
				System.exit(0);
			}
		});
	}

	/**
	 * Shows a new MMApplet in a frame, then starts it. The frame is shown first: drawBar paints
	 * through getGraphics(), which is null until the applet is displayable.
	 */
	public static MMApplet open(String[] args)
	{
		MMApplet applet = new MMApplet();
		applet.setStub(new AppletFrame(args));
		applet.setPreferredSize(new Dimension(583, 392));
		Frame frame = new Frame("MMApplet");
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		applet.start();
		return applet;
	}

	private final Map<String, String> parameters = new HashMap<String, String>();

	AppletFrame(String[] args)
	{
		for (String arg : args)
		{
			int equal = arg.indexOf('=');
			if (equal > 0)
			{
				parameters.put(arg.substring(0, equal), arg.substring(equal + 1));
			}
		}
	}

	public String getParameter(String name)
	{
		return parameters.get(name);
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return null;
	}

	public URL getCodeBase()
	{
		return null;
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
	}
}
