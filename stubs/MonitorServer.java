/*
 * Stand-in for the monitoring server of an uninterruptible power supply, which can't be had here.
 * It speaks the line protocol that MMApplet reads and writes (../shared/PROTOCOL.md): logins and
 * the variables from its settings file, each user's preferences, readings from a readings file
 * that stands in for the device, live updates, and a history file of the logged readings.
 *
 * java -cp target/mmapplet-1.0.jar MonitorServer stubs/monitor.properties
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorServer
{
	public static void main(String[] args) throws IOException
	{
		File file = new File(args.length > 0 ? args[0] : "stubs/monitor.properties").getAbsoluteFile();
		Properties settings = new Properties();
		try (Reader in = new FileReader(file))
		{
			settings.load(in);
		}
		new MonitorServer(settings, file.getParentFile()).serve();
	}

	/** A variable of the settings: name, unit, scale, flags and its Warning and Critical ranges. */
	static class Variable
	{
		String name, unit;
		double min, max;
		boolean meterable, logged;
		List<String[]> ranges = new ArrayList<String[]>();	// {type, min, max}
	}

	/** One connection: its writer, the user that logged in on it, and whether it gets live updates. */
	static class Client
	{
		PrintWriter out;
		String user;
		volatile boolean autoUpdate;

		synchronized void send(String line)
		{
			out.print(line + "\n");
			out.flush();
		}
	}

	private final Properties settings;
	private final Map<String, Variable> variables = new LinkedHashMap<String, Variable>();
	private final String[] defaultPreferences = new String[10];
	private final Map<String, String[]> preferences = new ConcurrentHashMap<String, String[]>();
	private final Map<String, Integer> readings = new ConcurrentHashMap<String, Integer>();
	private final Map<String, Long> loggedAt = new ConcurrentHashMap<String, Long>();
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final File readingsFile, historyFile;
	private final long historyInterval;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	MonitorServer(Properties settings, File folder)
	{
		this.settings = settings;
		for (int n = 0; settings.getProperty("variable." + n + ".name") != null; n++)
		{
			String key = "variable." + n + ".";
			Variable v = new Variable();
			v.name = settings.getProperty(key + "name").trim();
			v.unit = settings.getProperty(key + "unit", "").trim();
			v.min = Double.parseDouble(settings.getProperty(key + "min", "0"));
			v.max = Double.parseDouble(settings.getProperty(key + "max", "100"));
			v.meterable = "1".equals(settings.getProperty(key + "meterable", "0").trim());
			v.logged = "1".equals(settings.getProperty(key + "logged", "0").trim());
			for (String range : settings.getProperty(key + "ranges", "").split(","))
			{
				if (range.trim().length() > 0)
				{
					v.ranges.add(range.trim().split("\\s+"));
				}
			}
			variables.put(v.name, v);
		}
		for (int i = 0; i < 10; i++)
		{
			defaultPreferences[i] = settings.getProperty("preference." + i, "").trim();
		}
		readingsFile = new File(folder, settings.getProperty("readings", "readings.txt"));
		historyFile = new File(folder, settings.getProperty("history", "history.txt"));
		historyInterval = 1000L * Long.parseLong(settings.getProperty("history.interval", "300").trim());
		dateFormat.setLenient(false);
	}

	void serve() throws IOException
	{
		ServerSocket server = new ServerSocket(Integer.parseInt(settings.getProperty("port", "5051").trim()),
				50, InetAddress.getLoopbackAddress());
		System.out.println("MonitorServer listening on port " + server.getLocalPort());
		Thread device = new Thread(this::readDevice, "readings");
		device.setDaemon(true);
		device.start();
		while (true)
		{
			final Socket socket = server.accept();
			new Thread(() -> talk(socket), "client").start();
		}
	}

	/** Reads the readings file about every second: pushes each change and keeps the history. */
	private void readDevice()
	{
		while (true)
		{
			try (BufferedReader in = new BufferedReader(new FileReader(readingsFile)))
			{
				long now = System.currentTimeMillis();
				for (String line; (line = in.readLine()) != null; )
				{
					int equal = line.indexOf('=');
					Variable v = equal > 0 ? variables.get(line.substring(0, equal).trim()) : null;
					if (v == null)
					{
						continue;
					}
					int value = Integer.parseInt(line.substring(equal + 1).trim());
					boolean changed = !Integer.valueOf(value).equals(readings.put(v.name, value));
					if (changed)
					{
						String update = v.name + "=\"{" + value + "}{" + threshold(v, value) + "}\"";
						for (Client c : clients)
						{
							if (c.autoUpdate)
							{
								c.send(update);
							}
						}
					}
					Long last = loggedAt.get(v.name);
					if (v.logged && (changed || last == null || now - last >= historyInterval))
					{
						appendHistory(v.name, value, now);
						loggedAt.put(v.name, now);
					}
				}
			}
			catch (IOException | NumberFormatException e)
			{
				System.err.println("readings: " + e);
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** 1 inside a Critical range, 2 inside a Warning range, else 3. */
	static int threshold(Variable v, int value)
	{
		int threshold = 3;
		for (String[] range : v.ranges)
		{
			if (value >= Double.parseDouble(range[1]) && value <= Double.parseDouble(range[2]))
			{
				threshold = Math.min(threshold, "Critical".equals(range[0]) ? 1 : 2);
			}
		}
		return threshold;
	}

	private synchronized void appendHistory(String name, int value, long time)
	{
		try (PrintWriter out = new PrintWriter(new FileWriter(historyFile, true)))
		{
			out.println(dateFormat.format(new Date(time)) + "|" + name + "|" + value);
		}
		catch (IOException e)
		{
			System.err.println("history: " + e);
		}
	}

	private synchronized String history(String name, String from, String to) throws IOException, ParseException
	{
		Date start = dateFormat.parse(from), stop = dateFormat.parse(to);
		StringBuilder points = new StringBuilder();
		if (historyFile.exists())
		{
			try (BufferedReader in = new BufferedReader(new FileReader(historyFile)))
			{
				for (String line; (line = in.readLine()) != null; )
				{
					String[] field = line.split("\\|");
					if (field.length == 3 && field[1].equals(name))
					{
						try
						{
							Date time = dateFormat.parse(field[0]);
							if (!time.before(start) && !time.after(stop))
							{
								points.append("{{" + field[0] + "}{" + field[2] + "}}");
							}
						}
						catch (ParseException e)
						{
							System.err.println("history: " + e);
						}
					}
				}
			}
		}
		return points.toString();
	}

	private void talk(Socket socket)
	{
		Client client = new Client();
		try (Socket s = socket;
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream())))
		{
			client.out = new PrintWriter(s.getOutputStream());
			clients.add(client);
			for (String line; (line = in.readLine()) != null; )
			{
				int open = line.indexOf('(');
				int close = line.lastIndexOf(')');
				if (open > 0 && close > open)
				{
					client.send(line + "=" + answer(client, line.substring(0, open).trim().toLowerCase(),
							line.substring(open + 1, close)));
				}
			}
		}
		catch (IOException e)
		{
			System.err.println("connection: " + e);
		}
		finally
		{
			clients.remove(client);
		}
	}

	/** The part of the reply after the '=': the status, then the data of a reply that has data. */
	private String answer(Client client, String command, String args)
	{
		final String FAILED = "1,{}";
		if (command.equals("login"))
		{
			int comma = args.indexOf(',');
			String user = comma > 0 ? args.substring(0, comma) : args;
			String password = settings.getProperty("user." + user);
			client.user = password != null && comma > 0 && password.equals(args.substring(comma + 1)) ? user : null;
			return client.user != null ? "0" : "1";
		}
		if (client.user == null)
		{
			return FAILED;
		}
		Variable v = variables.get(args);
		StringBuilder data = new StringBuilder();
		switch (command)
		{
			case "setautoupdate":
				client.autoUpdate = args.trim().equals("1");
				return "0";
			case "getuservar":
			case "setuservar":
				String[] prefs = preferences.computeIfAbsent(client.user, u -> defaultPreferences.clone());
				String[] pair = args.split(",", 2);
				if (!pair[0].matches("Preference[0-9]"))
				{
					return FAILED;
				}
				int slot = pair[0].charAt(10) - '0';
				if (command.equals("getuservar"))
				{
					return "0,{" + prefs[slot] + "}";
				}
				if (pair.length < 2 || !variables.containsKey(pair[1]))
				{
					return FAILED;
				}
				prefs[slot] = pair[1];
				return "0";
			case "gettextvars":
			case "getmeterablevars":
				for (Variable each : variables.values())
				{
					if (each.meterable || command.equals("gettextvars"))
					{
						data.append("{" + each.name + "}");
					}
				}
				return "0,{" + data + "}";
			case "getgraphablevarinfo":
				for (Variable each : variables.values())
				{
					if (each.logged)
					{
						data.append("{{" + each.name + "}{" + number(each.min) + "}{" + number(each.max)
								+ "}{" + each.unit + "}}");
					}
				}
				return "0,{" + data + "}";
			case "getvariableinformation":
				if (v == null)
				{
					return FAILED;
				}
				data.append("{{MinMax}{" + number(v.min) + "}{" + number(v.max) + "}}");
				for (String[] range : v.ranges)
				{
					data.append("{{" + range[0] + "}{" + range[1] + "}{" + range[2] + "}}");
				}
				return "0,{{name=" + v.name + "}{datatype=integer}{stepsize=1}{meterable="
						+ (v.meterable ? 1 : 0) + "}{logable=" + (v.logged ? 1 : 0)
						+ "}{nameofcountvar=}{ranges={" + data + "}}{unit=" + v.unit + "}}";
			case "getvalue":
				Integer value = v == null ? null : readings.get(v.name);
				if (value == null)
				{
					return FAILED;
				}
				return "0,{{" + value + "}{" + threshold(v, value) + "}}";
			case "getdevicevarhistory":
				String[] part = args.split(",");
				v = variables.get(part[0]);
				if (part.length != 3 || v == null || !v.logged)
				{
					return FAILED;
				}
				try
				{
					return "0,{" + history(v.name, part[1], part[2]) + "}";
				}
				catch (ParseException | IOException e)
				{
					return FAILED;
				}
			default:
				return FAILED;
		}
	}

	private static String number(double d)
	{
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}
}
