/*****************************************************************************
  Class Graphclass. 
/***************************************************************************/

public class Graphclass 
{
	/**
	 * All four fields hold raw text, filled by Parser from braced tokens.
	 */
	String variableName;
	String min;
	String max;
	String unit;
	
} ;
