/*
 * Checks how a log chart maps times and values to pixels and formats its tick labels. It uses a
 * chart taken from a log window whose begin is 11 PM on 12/16/2026 in UTC, cached and painted once
 * before each test.
 */
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogChartTest
{
	private final TimeZone zone = TimeZone.getDefault();
	private logChart chart;

	@Before
	public void paintADay()
	{
		// Date.parse, which the chart reads its points with, knows UTC and the US zones only.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		logDisplay log = LogDisplayTest.open();
		log.begDate.setText("12/16/2026");
		log.selectBeginHour.select("11");
		log.amPm.select("PM");
		chart = log.chart;
		chart.setChartCache();
		chart.paint(new BufferedImage(560, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@After
	public void restoreZone()
	{
		TimeZone.setDefault(zone);
	}

	private static String at(int day, int hour)
	{
		// Date.UTC counts years from 1900 and months from 0, so 126 and 11 mean December 2026.
		// getXpos takes the Date's string form.
		return new Date(Date.UTC(126, 11, day, hour, 0, 0)).toString();
	}

	@Test
	public void getXposPlacesATimeWithinTheChartsDay()
	{
		// A day spans 480 pixels, 20 per hour from the 11 PM begin. Five o'clock the next day is 6
		// hours in, giving 120, and an hour before the begin gives -20.
		assertEquals(0, chart.getXpos(at(16, 23)));
		assertEquals(120, chart.getXpos(at(17, 5)));
		assertEquals(480, chart.getXpos(at(17, 23)));
		assertEquals(-20, chart.getXpos(at(16, 22)));
	}

	@Test
	public void getYposPutsTheScaleMaximumAtTheTop()
	{
		// The 0 to 160 Input Voltage scale fills 300 pixels from the top down. 80 sits halfway, at
		// 150, and 200, which is 40 above the maximum, gives -40 * 300 / 160 = -75.
		assertEquals(0, chart.getYpos(160));
		assertEquals(150, chart.getYpos(80));
		assertEquals(300, chart.getYpos(0));
		assertEquals(-75, chart.getYpos(200));
	}

	@Test
	public void getLabelFormatsEachKindOfTick()
	{
		Calendar midnight = Calendar.getInstance();
		midnight.setTimeInMillis(Date.UTC(126, 11, 17, 0, 5, 0));
		Calendar afternoon = Calendar.getInstance();
		afternoon.setTimeInMillis(Date.UTC(126, 11, 17, 14, 30, 0));
		String[] expected = {"12am", "12:05am", "12/17", "12/17/26", "12/17/2026", "12/17/2026 12:05am"};
		for (int format = 1; format <= 6; format++)
		{
			assertEquals(expected[format - 1], chart.getLabel(midnight, format));
		}
		assertEquals("2pm", chart.getLabel(afternoon, 1));
		assertEquals("2:30pm", chart.getLabel(afternoon, 2));
		assertEquals("12/17/2026 2:30pm", chart.getLabel(afternoon, 6));
	}
}
