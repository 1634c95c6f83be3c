/*****************************************************************************
  Class Guage. 
/***************************************************************************/

public class Guage 
{
	/**
	 * Plain holder. Nothing here keeps nPerMille inside its stated range.
	 */
	int nColor;
	int nPerMille;//0 to 1000;		
	
} ;
