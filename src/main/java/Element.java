/*****************************************************************************
  Class Element. 
/***************************************************************************/

public class Element 
{
	int nType;
	/**
	 * Lower and upper bounds, with no check that min stays below max.
	 */
	double dfMin;
	double dfMax;
} ;
