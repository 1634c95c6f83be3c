/*
 * Drives whole applet sessions against a server child process that Harness starts once per class,
 * with a history file holding a few past readings. Each test opens an applet window, acts through
 * Harness helpers that post AWT events, and waits on label texts, dialog visibility or screen
 * pixels read with Robot. The applet field is closed after each test unless the test has already
 * disposed it and cleared the field. Tests that rewrite the readings file or restart the server
 * restore it before ending, so later tests see the standard readings.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** One test a job of the applet, started as AppletFrame starts it, against the server stand-in. */
public class JobsTest
{
	static Harness server;
	MMApplet applet;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Each entry is hours before now, variable and value. Input Voltage 50 at 30 hours falls
		// outside a one-day log, while 100 at 2 hours lies inside it. Battery Charge 70 at 108
		// hours, four and a half days back, lies only within a five-day span.
		server = new Harness(new Object[][] {{30, "Input Voltage", 50}, {2, "Input Voltage", 100},
				{108, "Battery Charge", 70}, {2, "Battery Charge", 80}});
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.stopServer();
	}

	@After
	public void closeApplet()
	{
		if (applet != null)
		{
			// Closing stops the applet and disposes its frame, so a failing test leaves no window
			// behind for the next one.
			Harness.close(applet);
		}
	}

	private MMApplet openFilled(String user, String password)
	{
		MMApplet a = server.open(user, password);
		// Box 5 and gauge 3 are checked together as the sign that replies have filled the boxes
		// and gauges the assertions read.
		Harness.waitFor("the boxes and gauges to fill", () -> a.lbl_var5Value.getText().equals("15 Percent")
				&& a.lbl_bar3Value.getText().equals("8 Amps"));
		return a;
	}

	/**
	 * An applet started against a port on which nothing listens, once its clock has ticked: stop()
	 * stops the clock's thread, which must not be in the middle of its first update then.
	 */
	private static MMApplet offline(int port)
	{
		MMApplet a = AppletFrame.open(new String[] {"ADDRESS=127.0.0.1", "PORT=" + port, "USER_NAME=admin",
				"USER_PASSWD=secret"});
		Harness.waitFor("the clock to tick", () -> !a.lbl_Time.getText().equals("09:50:40"));
		return a;
	}

	/** Closes the showing error message, once it says what it should. */
	private static void closeError(String message)
	{
		msgBox error = Harness.showing(msgBox.class);
		// The message is matched by prefix against the dialog's buttons, choices, labels and text
		// areas.
		assertNotNull(Harness.find(error, Component.class, message));
		Harness.press(Harness.find(error, Button.class, "OK"));
		Harness.waitFor("the error to close", () -> !error.isShowing());
	}

	private Color pixel(int x, int y)
	{
		Point at = applet.getLocationOnScreen();
		try
		{
			// Reads the real screen at the applet's offset, so the window must be showing and
			// uncovered for the colour to match.
			return new Robot().getPixelColor(at.x + x, at.y + y);
		}
		catch (java.awt.AWTException e)
		{
			throw new AssertionError(e);
		}
	}

	private static String[] texts(Label[] labels)
	{
		String[] texts = new String[labels.length];
		for (int i = 0; i < labels.length; i++)
		{
			texts[i] = labels[i].getText();
		}
		return texts;
	}

	/** The log's values of a new reply once all are in: the applet fills a new array, the last value last. */
	private double[] newPoints(String what, double[] old)
	{
		Harness.waitFor(what, () -> {
			double[] values = applet.getGraphValues();
			return values != null && values != old && values[values.length - 1] != 0;
		});
		return applet.getGraphValues();
	}

	/** The values without the repeats that each start of the server logs. */
	private static double[] changes(double[] values)
	{
		// Keeps the first value and each value that differs from the one before it, so {100, 100,
		// 118} becomes {100, 118}.
		return java.util.stream.IntStream.range(0, values.length).filter(i -> i == 0 || values[i] != values[i - 1])
				.mapToDouble(i -> values[i]).toArray();
	}

	@Test
	public void startLogsInAndFillsBoxesAndGaugesFromPreferences()
	{
		applet = openFilled("admin", "secret");
		assertEquals("OK", applet.lbl_connectValue.getText());
		// Titles of boxes 1 to 7 followed by gauges 1 to 3, as the saved preferences for this
		// login name them.
		Label[] titles = {applet.lbl_var1Title, applet.lbl_var2Title, applet.lbl_var3Title, applet.lbl_var4Title,
				applet.lbl_var5Title, applet.lbl_var6Title, applet.lbl_var7Title, applet.lbl_bar1Title,
				applet.lbl_bar2Title, applet.lbl_bar3Title};
		assertArrayEquals(new String[] {"Input Voltage", "Input Frequency", "Output Current", "Battery Voltage",
				"Battery Charge", "Input Voltage", "Battery Charge", "Input Voltage", "Battery Charge",
				"Output Current"}, texts(titles));
		// The Input Frequency reading of 60 is shown with its unit, Hertz.
		assertEquals("60 Hertz", applet.lbl_var2Value.getText());
	}

	@Test(timeout = 30000)
	public void startWithoutAConnectionShowsAnEmptyAppletThatCloses() throws Exception
	{
		// Nothing listens on a fresh free port, so the login never connects and the boxes stay
		// blank.
		applet = offline(Harness.freePort());
		assertEquals("", applet.lbl_var1Value.getText());
		Harness.close(applet);
		// Cleared so that the After method does not close this applet a second time.
		applet = null;

		// The host refuses the connection, to the address and then to this host's address.
		int refused = Harness.freePort();
		// Every permission is granted except a connection to the refused port, which fails with a
		// SecurityException rather than an IOException.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(java.security.Permission permission)
			{
			}

			public void checkConnect(String host, int port)
			{
				if (port == refused)
				{
					throw new SecurityException("refused");
				}
			}
		});
		try
		{
			applet = offline(refused);
		}
		finally
		{
			// Reset in finally so the manager does not outlive this test, even if opening fails.
			System.setSecurityManager(null);
		}
		assertEquals("", applet.lbl_var1Value.getText());
	}

	@Test
	public void repliesFillTheSlotsAfterAnUnsetOneAndKeepAGaugeOnAMeterOnlyVariable() throws Exception
	{
		// Box 1 has no preference; gauge 3 shows a meterable variable that no box may show.
		applet = offline(Harness.freePort());
		// Replies go straight to messageHandler, each ending in a newline. Preference0 fails with
		// status 1, so box 1 stays unset and Preference1 fills box 2. Preference9 puts Output
		// Current, which is meterable but not a text variable, on gauge 3.
		for (String line : new String[] {"gettextvars()=0,{{Input Voltage}}",
				"getmeterablevars()=0,{{Input Voltage}{Output Current}}", "GetUserVar(Preference0)=1,{}",
				"GetUserVar(Preference1)=0,{Input Voltage}", "GetUserVar(Preference9)=0,{Output Current}",
				"GetVariableInformation(Input Voltage)=0,{{name=Input Voltage}{unit=Volts AC}}",
				"GetVariableInformation(Output Current)=0,{{name=Output Current}{ranges={{{MinMax}{0}{10}}}}{unit=Amps}}",
				"GetValue(Input Voltage)=0,{{118}{3}}", "GetValue(Output Current)=0,{{5}{3}}"})
		{
			applet.messageHandler(line + "\n");
		}
		assertEquals("118 Volts AC", applet.lbl_var2Value.getText());
		assertEquals("Output Current", applet.lbl_bar3Title.getText());
		// Gauge 3 keeps and shows Output Current even though no box may hold it.
		assertEquals("5 Amps", applet.lbl_bar3Value.getText());
	}

	@Test
	public void wrongPasswordShowsNoValuesAndFailedStatus()
	{
		applet = server.open("admin", "wrong");
		Harness.waitFor("the login to fail", () -> applet.lbl_connectValue.getText().equals("Failed"));
		// Gives late replies a second to arrive, so the empty labels show that none of them filled
		// anything.
		Harness.pause(1000);
		for (Label value : new Label[] {applet.lbl_var1Value, applet.lbl_var5Value, applet.lbl_bar1Value})
		{
			assertEquals("", value.getText());
		}
		assertEquals("", applet.lbl_var1Title.getText());
	}

	@Test
	public void boxesShowValueWithUnitColouredByThreshold()
	{
		applet = openFilled("admin", "secret");
		// Each box is coloured right after its text: boxes 1 and 3 before the gauge 3 text that
		// openFilled waits for, box 5 after its own.
		Harness.waitFor("box 5 to turn red", () -> applet.lbl_var5Value.getBackground().equals(Color.red)
				&& applet.lbl_var5Value.getForeground().equals(Color.white));
		assertEquals("118 Volts AC", applet.lbl_var1Value.getText());
		assertEquals(Color.green, applet.lbl_var1Value.getBackground());
		assertEquals("8 Amps", applet.lbl_var3Value.getText());
		assertEquals(Color.yellow, applet.lbl_var3Value.getBackground());
	}

	@Test
	public void gaugesDrawRangesPointerAndScale() throws Exception
	{
		// Column 277 crosses the gauge 1 pointer, whose top lies at 325 - 118 * 300 / 160 =
		// 103.75, so y 110 is black and y 95 is still green. Scale labels step by a fifth of each
		// range: 160 / 5 = 32 for gauge 1 and 10 / 5 = 2 for gauge 3.
		applet = openFilled("admin", "secret");
		// Input Voltage 118 on 0..160: Critical 140-160, Warning 130-140, green, Warning 90-105,
		// Critical 0-90 from the top; the pointer rises to 118, y = 325 - 118 * 300 / 160. The scale
		// labels are set after a gauge is drawn.
		Harness.waitFor("gauge 1 to be drawn and gauges 1 and 3 scaled", () -> pixel(260, 40).equals(Color.red)
				&& pixel(260, 72).equals(Color.yellow) && pixel(260, 100).equals(Color.green)
				&& pixel(260, 145).equals(Color.yellow) && pixel(260, 250).equals(Color.red)
				&& pixel(277, 110).equals(Color.black) && pixel(277, 95).equals(Color.green)
				&& Arrays.equals(texts(applet.bar1), new String[] {"0 -", "32 -", "64 -", "96 -", "128 -", "160 -"})
				&& Arrays.equals(texts(applet.bar3), new String[] {"0 -", "2 -", "4 -", "6 -", "8 -", "10 -"}));
		assertEquals("118 Volts AC", applet.lbl_bar1Value.getText());
	}

	@Test
	public void liveUpdateReachesBoxAndGauge() throws Exception
	{
		applet = openFilled("admin", "secret");
		try
		{
			// Rewriting the readings file changes what the running server reports. The finally
			// block writes the standard readings back and waits for 8 Amps, so later tests are
			// unaffected.
			server.write("readings.txt", Harness.READINGS.replace("Output Current=8", "Output Current=5"));
			Harness.waitFor("the new reading, box 3 in green", () -> applet.lbl_var3Value.getText().equals("5 Amps")
					&& applet.lbl_var3Value.getBackground().equals(Color.green)
					&& applet.lbl_bar3Value.getText().equals("5 Amps"));
			// The pointer of gauge 3 (0..10) falls from 8 to 5, uncovering the yellow Warning band.
			Harness.waitFor("the pointer to fall",
					() -> pixel(527, 100).equals(Color.yellow) && pixel(527, 200).equals(Color.black));
		}
		finally
		{
			server.write("readings.txt", Harness.READINGS);
			Harness.waitFor("the old reading", () -> applet.lbl_var3Value.getText().equals("8 Amps"));
		}
	}

	@Test
	public void configureParameterBox() throws Exception
	{
		// The tester login comes from the user.tester setting that Harness writes into the server
		// settings.
		applet = openFilled("tester", "tester");
		// Clicking a box's title opens the variable dialog, and Cancel must leave the box as it
		// was.
		Harness.click(applet.lbl_var1Title);
		Dialog box = Harness.showing(selectBox.class);
		Harness.press(Harness.find(box, Button.class, "Cancel"));
		Harness.waitFor("the dialog to close", () -> !box.isShowing());
		// An empty invokeAndWait returns only after the events queued before it have run, so the
		// cancel has been handled; the pause leaves room for any follow-up.
		Harness.onEventThread(() -> { });
		Harness.pause(500);
		assertEquals("Input Voltage", applet.lbl_var1Title.getText());
		assertEquals("118 Volts AC", applet.lbl_var1Value.getText());

		Harness.click(applet.lbl_var1Value);
		Dialog again = Harness.showing(selectBox.class);
		// An empty prefix matches the first Choice in the dialog, whatever its first item is.
		Choice list = Harness.find(again, Choice.class, "");
		String[] typed = new String[4];
		for (int i = 0; i < typed.length; i++)
		{
			// Each key is dispatched on the event thread and the selection is read after it, so
			// the effect of every step is seen on its own.
			Harness.onEventThread(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_TYPED,
					System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'b')));
			typed[i] = list.getSelectedItem();
		}
		// Each 'b' moves on to the next item starting with B, wrapping around the list.
		assertArrayEquals(new String[] {"Battery Charge", "Battery Voltage", "Battery Charge", "Battery Voltage"},
				typed);
		// Save switches the box at once. The saved choice must also survive a fresh applet opened
		// for the same login.
		Harness.press(Harness.find(again, Button.class, "Save"));
		Harness.waitFor("box 1 to show the new variable", () -> applet.lbl_var1Title.getText().equals("Battery Voltage")
				&& applet.lbl_var1Value.getText().equals("27 Volts DC"));

		Harness.close(applet);
		applet = server.open("tester", "tester");
		Harness.waitFor("the saved variable after a new start",
				() -> applet.lbl_var1Value.getText().equals("27 Volts DC"));
		assertEquals("Battery Voltage", applet.lbl_var1Title.getText());
	}

	@Test
	public void configureBarGaugeOffersOnlyMeterableVariables() throws Exception
	{
		applet = openFilled("admin", "secret");
		// Clicking gauge 2's title lists just the three meterable variables, in the order shown
		// below.
		Harness.click(applet.lbl_bar2Title);
		Dialog box = Harness.showing(selectBox.class);
		Choice list = Harness.find(box, Choice.class, "");
		String[] items = new String[list.getItemCount()];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = list.getItem(i);
		}
		assertArrayEquals(new String[] {"Battery Charge", "Output Current", "Input Voltage"}, items);
		Harness.press(Harness.find(box, Button.class, "Cancel"));
		Harness.waitFor("the dialog to close", () -> !box.isShowing());
	}

	@Test
	public void logGraphAsksForTheLastDayAndRefreshAsksAgain() throws Exception
	{
		applet = openFilled("admin", "secret");
		// The log window first shows Input Voltage over the last day.
		Harness.click(applet.LOGBUTTON);
		logDisplay log = Harness.showing(logDisplay.class);
		// The reading of 30 hours ago is outside the last 24 hours; the server logs 118 at each start.
		double[] day = newPoints("the Input Voltage points", null);
		assertArrayEquals(new double[] {100, 118}, changes(day), 0);
		assertNotNull(applet.getGraphDates()[0]);

		Harness.select(log.selectGraph, "Battery Charge");
		Harness.press(Harness.find(log, Button.class, "Refresh"));
		// Passing the day's array waits for a new one, since newPoints tells replies apart by
		// array identity.
		double[] battery = newPoints("the Battery Charge points", day);
		// Battery Charge over a day gives the 80 from 2 hours back, then 15 from the readings
		// file.
		assertArrayEquals(new double[] {80, 15}, changes(battery), 0);

		// The time-scale Choice is found by its first item, 1 hr. Five days reaches back to the 70
		// logged 108 hours ago, which comes first.
		Harness.select(Harness.find(log, Choice.class, "1 hr"), "5 days");
		Harness.press(Harness.find(log, Button.class, "Refresh"));
		assertEquals(70, newPoints("the points of the last days", battery)[0], 0);

		log.begDate.setText("yesterday");
		// focusLost runs later on the event thread, as leaving the field would, so the test thread
		// stays free to close the error it opens.
		EventQueue.invokeLater(() -> log.focusLost(new FocusEvent(log.begDate, FocusEvent.FOCUS_LOST)));
		closeError("Invalid Date");
		// The refused date stays in its field: a Refresh for another graph refuses it again.
		Harness.select(log.selectGraph, "Input Voltage");
		Harness.press(Harness.find(log, Button.class, "Refresh"));
		closeError("Invalid Date");

		// A non-numeric Y minimum is refused on Refresh with its own message.
		log.yMintxt.setText("low");
		Harness.press(Harness.find(log, Button.class, "Refresh"));
		closeError("Y Scale Min-Max entries must be numbers");
		Harness.press(Harness.find(log, Button.class, "Exit"));
		Harness.waitFor("the log window to close", () -> !log.isShowing());
	}

	@Test
	public void reconnectsWhenTheServerDropsTheConnectionButNotAfterStop() throws Exception
	{
		applet = openFilled("admin", "secret");
		// Stopping the child process drops the connection and the applet shows Failed. It then
		// logs in again by itself once a new server listens, allowed up to 40 seconds.
		server.stopServer();
		Harness.waitFor("the dropped connection", () -> applet.lbl_connectValue.getText().equals("Failed"));
		server.startServer();
		Harness.waitFor("the new login", () -> applet.lbl_connectValue.getText().equals("OK"), 40000);

		// After stop() the connection closes, and a second later no thread may be running code of
		// the Connect class.
		applet.stop();
		Harness.waitFor("the closed connection", () -> applet.lbl_connectValue.getText().equals("Failed"));
		Harness.pause(1000);
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement frame : stack)
			{
				assertFalse("reconnecting after stop()", frame.getClassName().equals("Connect"));
			}
		}
		((java.awt.Frame) applet.getParent()).dispose();
		applet = null;
	}
}
