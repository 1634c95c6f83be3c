/*
 * Checks how a getDeviceVarHistory reply is read. A status of 0 gives a Vector of points, each
 * holding the sample time as a Date string and its value; other statuses and malformed replies
 * give other results.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Vector;
import org.junit.Test;

public class GraphParserTest
{
	private final graphParser parser = new graphParser();
	/**
	 * The request text that precedes the equals sign in every reply below.
	 */
	private static final String REQUEST = "getDeviceVarHistory(Input Voltage,2026/12/16 23:00:00,2026/12/17 23:00:00)";

	@Test
	public void getGraphInfoGivesThePointsForStatusZero() throws Exception
	{
		Vector points = (Vector) parser.getGraphInfo(REQUEST + "=0,{{{2026/12/16 23:05:00}{118}}{{2026/12/17 1:10:00}{117.5}}}");
		assertEquals(2, points.size());
		graphInfo first = (graphInfo) points.get(0);
		// The date is stored as the Date.toString of the time parsed in the default zone with the
		// yyyy/MM/dd HH:mm:ss pattern.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2026/12/16 23:05:00").toString(), first.date);
		assertEquals(118, first.pixel, 0);
		assertEquals(117.5, ((graphInfo) points.get(1)).pixel, 0);
	}

	@Test
	public void getGraphInfoTellsOtherStatusesApart()
	{
		// Status 1 comes back as the string 1 and status -1 as an empty string, while a
		// non-numeric status or a missing comma gives null.
		assertEquals("1", parser.getGraphInfo(REQUEST + "=1,{}"));
		assertEquals("", parser.getGraphInfo(REQUEST + "=-1,{}"));
		assertNull(parser.getGraphInfo(REQUEST + "=x,{}"));
		assertNull(parser.getGraphInfo("getDeviceVarHistory()=0"));
	}

	@Test
	public void getGraphInfoKeepsAPointWithABadDateOrValue()
	{
		Vector points = (Vector) parser.getGraphInfo(REQUEST + "=0,{{{16.12.2026 23:05}{118}}{{2026/12/16 23:05:00}{high}}}");
		// A date in another format leaves date null but keeps the value, and an unparsable value
		// leaves the point's value at 0.
		assertNull(((graphInfo) points.get(0)).date);
		assertEquals(118, ((graphInfo) points.get(0)).pixel, 0);
		assertEquals(0, ((graphInfo) points.get(1)).pixel, 0);
	}
}
