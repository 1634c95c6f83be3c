/**
 * Shared single-character delimiter strings used when splitting and matching server message text.
 */
public class Constants
{
	
	public static String COMMA = ",";
	public static String LINEFEED = "\r";
	public static String	EQUAL = "=";		
	public static String OPEN_CURLY_BRACE = "{";
	public static String CLOSE_CURLY_BRACE = "}";	
	public static String OPEN_BRACE = "(";
	
}
