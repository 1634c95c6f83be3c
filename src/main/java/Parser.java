import java.util.StringTokenizer;
import java.util.Vector;

public class Parser
{
	public Parser()
	{
	}
	
	private Constants constant = new Constants();
	
	/**
	 * Splits at the first comma and returns null when the comma is missing, first, last or followed
	 * by a single character. The value skips the character after the comma and drops the final
	 * character. For example, "name,(abc)" gives "name" and "abc".
	 */
	public String[] createNameValuePair(String input)
	{
		String[] nameValuePair = new String[2];
		int comma = 0;
		int headOfString = 0;
		comma = input.indexOf(Constants.COMMA,headOfString);
		if (comma < 1)
		{
			return null;	
		}
		else
		{
			nameValuePair[0] = input.substring(headOfString,comma);
		}
		if ((comma+2) < input.length())	
		{
			nameValuePair[1] = input.substring((comma+2),input.length()-1);
			return nameValuePair;		
		}	
		else
		{
			return null;
		}		
	}
	
		/**
		 * Splits the value part on '}' and drops each token's first character. Each name is then
		 * paired with "G". For example, data "{a}{b}" gives {a,G} and {b,G}.
		 */
		public String[][] parseSupportedVariables(String input)
		{
			String token;
			String supportedVar;
			String name = null; 
			String data = null; 
			Vector varList = new Vector(3,1);
			int i = 0; 
			String[][] variablePairs = null; 

			String[] nameValuePair = createNameValuePair(input);
			if (nameValuePair != null)
			{
				name = nameValuePair[0]; 
				data = nameValuePair[1];
			}

			if (name != null && data != null)
			{
		
			StringTokenizer ltrs = new StringTokenizer(data, Constants.CLOSE_CURLY_BRACE);
					int numTokens = ltrs.countTokens();
					variablePairs = new String[numTokens][2];
					if (numTokens > 0)
					{
						while (ltrs.hasMoreElements())
						{
							token = ltrs.nextToken();
							varList.addElement(token.substring(1,token.length()));	//strips off the leading character
						}
					}

					//pair each variable name with the default gauge designator "G"
					for (i=0; i<variablePairs.length; i++)		//go through the list and append the 'G' to each
					{
						// Names are taken from the front, so output order matches input order.
						// removeElement drops the first equal entry, which is this one even when
						// names repeat.
						supportedVar = varList.firstElement().toString(); varList.removeElement(supportedVar);		
						variablePairs[i][0] = supportedVar;
						variablePairs[i][1] = "G";
						
					}
				
				return variablePairs;
			} // end if
			return variablePairs;
			
		}


/**
* Parse a command result sent from the server
* @param input Command sent from the server
*/
	public String[] parseCommandResult(String input)
	{
		String[] nameValuePair = new String[2];
		int equalSign = 0;
	
		int headOfString = 0;
		equalSign = input.indexOf(Constants.EQUAL,headOfString);
		if (equalSign > 0)
		{
			nameValuePair[0] = input.substring(headOfString,equalSign);
			nameValuePair[1] = input.substring(equalSign+1,input.length());
		}
		return nameValuePair;
		
	}
	
	
	/**
	 * The name comes from the first bracketed part of the whole input. The value lies between the
	 * first '{' and the first "}{", and the extra part runs from there to the last '}'. For
	 * example, a value part "{5}{C}" gives "5" and "C".
	 */
	public String[] variableValue(String input)
	{
		String value = "";
		int beginValue = 0;
		int endValue = 0;
		String[] pairing = createNameValuePair(input);
		String[] varData = new String[3];
		if (pairing == null)
		{
			return pairing;
		}
		else
		{
			pairing[0] = stripBrackets(input,'(',')');

			value = pairing[1];
			beginValue = value.indexOf(Constants.OPEN_CURLY_BRACE);
			endValue = value.indexOf(Constants.CLOSE_CURLY_BRACE + Constants.OPEN_CURLY_BRACE);
			int closingSet = value.lastIndexOf(Constants.CLOSE_CURLY_BRACE);	//element 3
			if (beginValue >= 0 && endValue >= 0 && closingSet >= 0)
			{
				value = value.substring(beginValue+1,endValue);
				// The indexes were taken from pairing[1], not from the shortened value, so the
				// substring must read pairing[1].
				String extraInfo = pairing[1].substring(endValue+2,closingSet);
				varData[0] = pairing[0];
				varData[1] = value;
				varData[2] = extraInfo;
				return varData;
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * Returns the text between the last opening bracket before the first closing bracket and that
	 * closing bracket, or "" if no closing bracket exists. For example, "a(b(c)d)" gives "c".
	 */
	public String stripBrackets(String value, char beginBracket, char endingBracket)
	{
		//Deal with areas that have a paired varible name: let leading
		//brace be an indicator of this.
		int i = 0, beginning = 0;
		for (i=0; i<value.length(); i++)
		{
			if (value.charAt(i) == beginBracket)
			{
				beginning = i+1;
			}
			else if (value.charAt(i) == endingBracket)
			{
				return value.substring(beginning,i);
			}//end else if({)
		} //end for()
		return "";
		
	}//end method()
	
	public String stripComma(String value, char comma)
	{
		int i = 0; 
		String initialString = "";
		//Remove every occurrence of the given character.
		for (i=0; i<value.length(); i++)
		{
			
			if (value.charAt(i) != comma)
			{
				initialString = initialString + (value.charAt(i));
			}
		} //end for()
		return initialString;
		
	}//end method()
	
	/**
	 * Collects each top-level {...} group, with nested braces kept inside it. For example,
	 * "{{v}{0}{10}{A}}" gives one Graphclass with v, 0, 10 and A.
	 */
	public Vector getGraphVariableValues(String value)
	{
		Vector graphValues = new Vector(1,1);
		int beginningHead = 0;
		int endingHead = 0;
		int numOpen = 0, i = 0;
		
		//Get variable list for graphing: deal with elements which have name, min value and max value pre-determined:
		for (i=0; i<value.length(); i++)
		{
			
			if (value.charAt(i) == Constants.OPEN_CURLY_BRACE.charAt(0))
			{
				if (numOpen == 0)
					{
						beginningHead = i + 1;
					}
				numOpen++;

			}
			else if (value.charAt(i) == Constants.CLOSE_CURLY_BRACE.charAt(0))
			{
				numOpen--;
				if (numOpen == 0)
				{
					endingHead = i;

					graphValues.addElement(GraphVariables(value.substring(beginningHead,endingHead)));
				}
			}
		} 

		return graphValues;
	}

	/**
	 * Expects the fields name, min, max and unit in that order. The first character of each token
	 * is dropped.
	 */
	private Graphclass GraphVariables(String val)
	{
		Graphclass localVar = new Graphclass(); 
		
		StringTokenizer col = new StringTokenizer(val,Constants.CLOSE_CURLY_BRACE);
		if (col.hasMoreTokens())
		{
				String var = col.nextToken();
				if (var != null)
				{
					localVar.variableName = var.substring(1,var.length());
				}

				String min = col.nextToken();
				if (min != null)
				{
					localVar.min = min.substring(1,min.length());
				}

				String max = col.nextToken();
				if (max != null)
				{
					localVar.max = max.substring(1,max.length());
				}

				String unit = col.nextToken();
				if (unit != null)
				{
					localVar.unit = unit.substring(1,unit.length());
					
				}
		}	//end if		

		return localVar;
	}

}
