import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the server stand-in in a child process with its own settings, readings and history
 * files on a free port, applets opened as AppletFrame opens them, and the AWT steps a user takes.
 */
class Harness
{
	static final String READINGS = "Input Voltage=118\nOutput Current=8\nBattery Voltage=27\n"
			+ "Input Frequency=60\nBattery Charge=15\n";

	final File dir;
	final int port;
	private Process server;

	/** history: lines of the history file, each {hours before now, name, value}. */
	Harness(Object[][] history) throws Exception
	{
		dir = Files.createTempDirectory("monitor").toFile();
		Properties settings = new Properties();
		try (Reader in = new FileReader("stubs/monitor.properties"))
		{
			settings.load(in);
		}
		port = freePort();
		settings.setProperty("port", "" + port);
		settings.setProperty("user.tester", "tester");
		settings.setProperty("history.interval", "86400");
		try (Writer out = new FileWriter(new File(dir, "monitor.properties")))
		{
			settings.store(out, null);
		}
		StringBuilder lines = new StringBuilder();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		for (Object[] point : history)
		{
			long time = System.currentTimeMillis() - (long) (((Number) point[0]).doubleValue() * 3600000);
			lines.append(format.format(new Date(time)) + "|" + point[1] + "|" + point[2] + "\n");
		}
		write("history.txt", lines.toString());
		write("readings.txt", READINGS);
		startServer();
	}

	/** A port on which nothing listens. */
	static int freePort() throws IOException
	{
		try (java.net.ServerSocket free = new java.net.ServerSocket(0))
		{
			return free.getLocalPort();
		}
	}

	void write(String name, String text) throws IOException
	{
		try (Writer out = new FileWriter(new File(dir, name)))
		{
			out.write(text);
		}
	}

	void startServer() throws Exception
	{
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "MonitorServer", new File(dir, "monitor.properties").getPath())
				.redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
		waitFor("the server to listen", () -> {
			try (Socket s = new Socket("127.0.0.1", port))
			{
				return true;
			}
			catch (IOException e)
			{
				return false;
			}
		});
	}

	void stopServer() throws InterruptedException
	{
		server.destroy();
		server.waitFor();
	}

	MMApplet open(String user, String password)
	{
		return AppletFrame.open(new String[] {"ADDRESS=127.0.0.1", "PORT=" + port, "USER_NAME=" + user,
				"USER_PASSWD=" + password});
	}

	static void close(MMApplet applet)
	{
		applet.stop();
		((Frame) applet.getParent()).dispose();
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		waitFor(what, condition, 10000);
	}

	static void waitFor(String what, BooleanSupplier condition, long millis)
	{
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			pause(50);
		}
	}

	static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The showing window of the given type, once it shows. */
	static <T extends Window> T showing(Class<T> type)
	{
		Window[] found = new Window[1];
		waitFor("a " + type.getName() + " to show", () -> {
			for (Window w : Window.getWindows())
			{
				if (type.isInstance(w) && w.isShowing())
				{
					found[0] = w;
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	/** The first component of the type in the container's tree whose text starts with text. */
	static <T extends Component> T find(Container container, Class<T> type, String text)
	{
		for (Component c : container.getComponents())
		{
			String label = c instanceof Button ? ((Button) c).getLabel().trim()
					: c instanceof Choice && ((Choice) c).getItemCount() > 0 ? ((Choice) c).getItem(0)
					: c instanceof java.awt.Label ? ((java.awt.Label) c).getText()
					: c instanceof java.awt.TextArea ? ((java.awt.TextArea) c).getText() : "";
			if (type.isInstance(c) && label.startsWith(text))
			{
				return type.cast(c);
			}
			if (c instanceof Container)
			{
				T inner = find((Container) c, type, text);
				if (inner != null)
				{
					return inner;
				}
			}
		}
		return null;
	}

	/** A mouse click's release on the component, handled on the event thread as AWT would. */
	static void click(Component c)
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	/** Presses the button later on the event thread: what it does may open a modal dialog. */
	static void press(Button b)
	{
		EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	static void select(Choice c, String item) throws Exception
	{
		onEventThread(() -> {
			c.select(item);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
		});
	}

	static void onEventThread(Runnable r) throws Exception
	{
		EventQueue.invokeAndWait(r);
	}
}
