/*****************************************************************************
  Class Guage. 
/***************************************************************************/

public class Guage 
{
	/**
	 * Plain holder. Nothing here keeps nPercent inside its stated range.
	 */
	int nColor;
	int nPercent;//0 to 100;		
	
} ;
