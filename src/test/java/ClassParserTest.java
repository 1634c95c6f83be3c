/*
 * Exercises the parser that turns a GetVariableInformation reply into a Variables object and a
 * ranges definition into gauge segments. Each segment is a colour code and a per-thousand share,
 * listed from the top of the scale down. The segments helper wraps test ranges in a 0 to 100
 * MinMax scale, so shares read as tenths of a percent.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ClassParserTest
{
	private final classParser parser = new classParser();

	/** The colour code and share of each segment, top first. */
	private int[][] segments(String ranges) throws Exception
	{
		// The test ranges follow a fixed MinMax entry inside the ranges list, and only the first
		// two columns of each row are kept.
		int[][] rows = parser.ParseRange("{ranges={{{MinMax}{0}{100}}" + ranges + "}}").nBarDefinition;
		int[][] segments = new int[rows.length][];
		for (int i = 0; i < rows.length; i++)
		{
			segments[i] = new int[] {rows[i][0], rows[i][1]};
		}
		return segments;
	}

	@Test
	public void parseClassReadsTheVariableInformation()
	{
		Variables v = (Variables) parser.parseClass("GetVariableInformation(Input Voltage)=0,{{name=Input Voltage}"
				+ "{datatype=integer}{stepsize=1}{meterable=1}{logable=0}{nameofcountvar=}"
				+ "{ranges={{{MinMax}{0}{160}}{{Critical}{0}{80}}}}{unit=Volts AC}}");
		assertEquals("Input Voltage", v.name);
		assertEquals("Volts AC", v.units);
		assertEquals(0, v.min, 0);
		assertEquals(160, v.max, 0);
		assertEquals(1, v.meterable);
		assertEquals(0, v.logable);
		// Critical 0 to 80 on the 0 to 160 scale fills the lower half, so it is the second segment
		// from the top with a share of 500.
		assertEquals(11, v.getThresholdValues()[1][0]);
		assertEquals(500, v.getThresholdValues()[1][1]);
	}

	@Test
	public void parseClassGivesNullForAFailedOrUnsplittableReply()
	{
		// A non-zero status, a non-numeric status and a reply with no comma before its data each
		// give null.
		assertNull(parser.parseClass("GetVariableInformation(Nothing)=1,{}"));
		assertNull(parser.parseClass("GetVariableInformation(Nothing)=x,{}"));
		assertNull(parser.parseClass("GetVariableInformation(Nothing)=0"));
	}

	@Test
	public void parseRangeFillsGapsGreenAndListsTheTopFirst() throws Exception
	{
		// dfMin holds the MinMax lower bound.
		assertEquals(20, parser.ParseRange("{ranges={{{MinMax}{20}{40}}}}").dfMin, 0);
		assertArrayEquals(new int[][] {{6, 1000}}, segments(""));
		// Warning 60 to 80 takes 200, leaving green gaps of 80 to 100 and 0 to 60 around it.
		assertArrayEquals(new int[][] {{6, 200}, {13, 200}, {6, 600}}, segments("{{Warning}{60}{80}}"));
		// Listed in any order, the ranges are sorted from the bottom up.
		assertArrayEquals(new int[][] {{11, 100}, {6, 100}, {13, 200}, {6, 600}},
				segments("{{Critical}{90}{100}}{{Warning}{60}{80}}"));
	}

	/**
	 * Truncation gives Warning 333 and Critical 666, so Critical, which ends at 100, takes 667. In
	 * the overlap case Warning 600 and Critical 500 sum to 1100, and the top segment is cut to
	 * 400.
	 */
	@Test
	public void parseRangeHoldsTheTotalAtOneThousand() throws Exception
	{
		// Auto-fill: a range ending at the scale maximum takes up what truncation lost.
		assertArrayEquals(new int[][] {{11, 667}, {13, 333}}, segments("{{Warning}{0}{33.33}}{{Critical}{33.33}{100}}"));
		// Overshoot: overlapping ranges are cut back to the scale.
		assertArrayEquals(new int[][] {{11, 400}, {13, 600}}, segments("{{Warning}{0}{60}}{{Critical}{50}{100}}"));
	}

	@Test
	public void parseRangeRefusesAnUnknownTypeAndAWrongStart()
	{
		// An unknown range type, a key other than ranges and a non-numeric bound must each throw.
		for (String bad : new String[] {"{ranges={{{MinMax}{0}{100}}{{Alarm}{0}{10}}}}", "{range={{{MinMax}{0}{100}}}}",
				"{ranges={{{MinMax}{0}{high}}}}"})
		{
			try
			{
				parser.ParseRange(bad);
				fail("accepted " + bad);
			}
			catch (Exception expected)
			{
			}
		}
	}
}
