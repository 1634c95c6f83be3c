/*****************************************************************************
  Class Range. 
/***************************************************************************/

public class Range 
{
	/**
	 * Public fields. Nothing here checks dfMin against dfMax.
	 */
	public double dfMin;
	public double dfMax;
	public int [][] nBarDefinition;//Description of the colors representing the 
									//bars in the chart.
} ;
