/*
 * Checks the general reply parser. It splits a reply into its request and data, reads lists of
 * variable names, reads single values with their threshold, and reads groups of graph scale
 * fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;
import org.junit.Test;

public class ParserTest
{
	private final Parser parser = new Parser();

	@Test
	public void createNameValuePairSplitsAtTheFirstCommaAndDropsTheWrapping()
	{
		assertArrayEquals(new String[] {"GetUserVar(Preference3)=0", "Battery Charge"},
				parser.createNameValuePair("GetUserVar(Preference3)=0,{Battery Charge}"));
		// No comma, an empty part before the comma, or nothing after it each give null.
		assertNull(parser.createNameValuePair("login(admin)=0"));
		assertNull(parser.createNameValuePair(",{x}"));
		assertNull(parser.createNameValuePair("name,"));
	}

	@Test
	public void parseSupportedVariablesPairsEachNameWithG()
	{
		String[][] names = parser.parseSupportedVariables("gettextvars()=0,{{Input Voltage}{Battery Charge}}");
		assertArrayEquals(new String[][] {{"Input Voltage", "G"}, {"Battery Charge", "G"}}, names);
		// A failed status with an empty list gives an empty array, but with no data part at all
		// the result is null.
		assertEquals(0, parser.parseSupportedVariables("gettextvars()=1,{}").length);
		assertNull(parser.parseSupportedVariables("gettextvars()=1"));
	}

	@Test
	public void variableValueReadsNameReadingAndThreshold()
	{
		assertArrayEquals(new String[] {"Input Voltage", "118", "3"},
				parser.variableValue("GetValue(Input Voltage)=0,{{118}{3}}"));
		// A negative reading and a two-digit threshold pass through as text.
		assertArrayEquals(new String[] {"Output Current", "-2", "12"},
				parser.variableValue("GetValue(Output Current)=0,{{-2}{12}}"));
		assertNull(parser.variableValue("GetValue(Nothing)=1,{}"));
		assertNull(parser.variableValue("GetValue(Nothing)=1"));
	}

	@Test
	public void getGraphVariableValuesReadsNameScaleAndUnitOfEachGroup()
	{
		// Each braced group of four gives a Graphclass with name, minimum, maximum and unit as
		// strings, and an empty string gives an empty Vector.
		Vector graphs = parser.getGraphVariableValues("{{Input Voltage}{0}{160}{Volts AC}}{{Battery Charge}{5}{100}{Percent}}");
		assertEquals(2, graphs.size());
		Graphclass second = (Graphclass) graphs.get(1);
		assertArrayEquals(new String[] {"Battery Charge", "5", "100", "Percent"},
				new String[] {second.variableName, second.min, second.max, second.unit});
		assertEquals("Input Voltage", ((Graphclass) graphs.get(0)).variableName);
		assertEquals(0, parser.getGraphVariableValues("").size());
	}
}
