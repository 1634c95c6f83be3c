/*
 * Checks a log window's defaults and time scales. The window begins a day back from now, leaves
 * its graph list empty when built without fetching data, and makes each time scale's ticks add up
 * to its full span. The open helper gives the applet Input Voltage as graphable on 0 to 160
 * through messageHandler.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Choice;
import java.awt.Frame;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

public class LogDisplayTest
{
	/**
	 * Milliseconds in an hour and in a day.
	 */
	private static final long HOUR = 3600000, DAY = 24 * HOUR;
	private final TimeZone zone = TimeZone.getDefault();

	/** A log window as the Log Graph button opens it, for an applet that knows Input Voltage. */
	static logDisplay open()
	{
		MMApplet applet = new MMApplet();
		applet.messageHandler("getGraphableVarInfo()=0,{{{Input Voltage}{0}{160}{Volts AC}}}\n");
		return new logDisplay(new Frame(), " Log Graph", "", applet, true);
	}

	@After
	public void restoreZone()
	{
		TimeZone.setDefault(zone);
	}

	@Test
	public void backDateBeginsADayBackAtTheHourPastNow()
	{
		for (long local : new long[] {5 * HOUR, 11 * HOUR, 14 * HOUR, 23 * HOUR})
		{
			// A time zone in which it is now half past the hour local.
			long offset = ((local + HOUR / 2 - System.currentTimeMillis() % DAY) % DAY + DAY) % DAY;
			// The offset is wrapped into 0 to one day, then moved below zero past 12 hours so it
			// stays a usable zone offset. At local 23:30 the begin is 00:30 the same day, shown as
			// 12 AM; at local 11:30 it is 12:30 PM the day before.
			TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * HOUR ? offset - DAY : offset), "test"));
			Calendar begin = Calendar.getInstance();
			begin.add(Calendar.HOUR_OF_DAY, -23);
			logDisplay log = open();
			String at = "at " + local / HOUR + ":30";
			assertEquals(at, (begin.get(Calendar.MONTH) + 1) + "/" + begin.get(Calendar.DATE) + "/"
					+ begin.get(Calendar.YEAR), log.begDate.getText());
			assertEquals(at, begin.get(Calendar.HOUR) == 0 ? "12" : "" + begin.get(Calendar.HOUR),
					log.selectBeginHour.getSelectedItem());
			assertEquals(at, begin.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM", log.amPm.getSelectedItem());
		}
	}

	@Test
	public void withoutGettingDataTheGraphListStaysEmpty()
	{
		MMApplet applet = new MMApplet();
		applet.messageHandler("getGraphableVarInfo()=0,{{{Input Voltage}{0}{150}{Volts AC}}}\n");
		logDisplay log = new logDisplay(new Frame(), " Log Graph", "", applet, false);
		assertEquals(0, log.selectGraph.getItemCount());
		// The Y maximum reads 160 rather than the reported 150.
		assertEquals("160", log.yMaxtxt.getText());
	}

	@Test
	public void getTimeScaleTicksSpanTheFullScale()
	{
		logDisplay log = open();
		Choice scales = Harness.find(log, Choice.class, "1 hr");
		for (int i = 0; i < scales.getItemCount(); i++)
		{
			scales.select(i);
			log.getTimeScale();
			Date ticks = new Date(0), full = new Date(0);
			// 480 divided by tickPixels is the tick count across the chart. Stepping a clock by
			// one tick that many times must land where one full-scale step lands.
			for (int t = 0; t < 480 / log.tickPixels; t++)
			{
				log.chart.setClock(ticks, log.tickTimeUnit, log.tickTimeValue);
			}
			log.chart.setClock(full, log.fullScaleUnit, log.fullScaleValue);
			assertEquals(scales.getSelectedItem(), full, ticks);
			// From the eighth scale on, the begin hour is fixed at 12 AM and its Choice is
			// disabled.
			if (i >= 7)
			{
				assertFalse(log.selectBeginHour.isEnabled());
				assertEquals("12", log.selectBeginHour.getSelectedItem());
				assertEquals("AM", log.amPm.getSelectedItem());
			}
		}
	}
}
