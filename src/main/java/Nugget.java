/**
 * Supplies fixed sample data for the displays: five variable rows of name, minimum, maximum and
 * unit, bar layouts chosen by index, axis labels, and thirteen chart values with matching date
 * strings. Each getter builds a new array, stores it in a public field and returns it. The field
 * therefore holds the last array handed out, and callers share that same array.
 */
public class Nugget
{
	public String[][] getParams()
	{
		// Each row is name, minimum, maximum and unit, all as strings, so callers must parse the
		// two bounds before doing arithmetic.
		pList = new String[5][4];
		pList[0][0] = "Battery Charge"; 
		pList[0][1] = "0";
		pList[0][2] = "100";
		pList[0][3] = "Percent";
		pList[1][0] = "Output Current"; 
		pList[1][1] = "0";
		pList[1][2] = "10";
		pList[1][3] = "Amps";
		pList[2][0] = "Battery Voltage"; 
		pList[2][1] = "0";
		pList[2][2] = "30";
		pList[2][3] = "Volts DC";
		pList[3][0] = "Input Frequency"; 
		pList[3][1] = "40";
		pList[3][2] = "75";
		pList[3][3] = "Hertz";
		pList[4][0] = "Input Voltage"; 
		pList[4][1] = "0";
		pList[4][2] = "160";
		pList[4][3] = "Volts AC";

		return pList;
	}
	
	/**
	 * Returns rows of four ints in which only the first two columns vary; the last two are zero in
	 * every layout. The second column sums to 100 in each layout: 13+20+67, or 10+15+50+15+10.
	 * Index 1 and any unlisted index give the same three rows, index 3 gives those rows in reverse
	 * order, and index 2 gives a five-row layout that reads the same in both directions.
	 */
	public int[][] getBarDef(int index)
	{
		int[][] barDef;
		switch (index)
		{
		case 1:
		{
			barDef = new int[3][4];
			barDef[0][0] = 11;
			barDef[0][1] = 13;	
			barDef[0][2] = 0;
			barDef[0][3] = 0;
			barDef[1][0] = 13;
			barDef[1][1] = 20;
			barDef[1][2] = 0;
			barDef[1][3] = 0;
			barDef[2][0] = 6;
			barDef[2][1] = 67;
			barDef[2][2] = 0;
			barDef[2][3] = 0;
			break;
		}
		case 2:
		{
			barDef = new int[5][4];
			barDef[0][0] = 11;
			barDef[0][1] = 10;	
			barDef[0][2] = 0;
			barDef[0][3] = 0;
			barDef[1][0] = 13;
			barDef[1][1] = 15;
			barDef[1][2] = 0;
			barDef[1][3] = 0;
			barDef[2][0] = 6;
			barDef[2][1] = 50;
			barDef[2][2] = 0;
			barDef[2][3] = 0;
			barDef[3][0] = 13;
			barDef[3][1] = 15;
			barDef[3][2] = 0;
			barDef[3][3] = 0;
			barDef[4][0] = 11;
			barDef[4][1] = 10;
			barDef[4][2] = 0;
			barDef[4][3] = 0;
			break;
		}
		case 3:
		{
			barDef = new int[3][4];
			barDef[0][0] = 6;
			barDef[0][1] = 67;	
			barDef[0][2] = 0;
			barDef[0][3] = 0;
			barDef[1][0] = 13;
			barDef[1][1] = 20;
			barDef[1][2] = 0;
			barDef[1][3] = 0;
			barDef[2][0] = 11;
			barDef[2][1] = 13;
			barDef[2][2] = 0;
			barDef[2][3] = 0;
			break;
		}
		default:	
		{
			barDef = new int[3][4];
			barDef[0][0] = 11;
			barDef[0][1] = 13;	
			barDef[0][2] = 0;
			barDef[0][3] = 0;
			barDef[1][0] = 13;
			barDef[1][1] = 20;
			barDef[1][2] = 0;
			barDef[1][3] = 0;
			barDef[2][0] = 6;
			barDef[2][1] = 67;
			barDef[2][2] = 0;
			barDef[2][3] = 0;
			break;
		}
		
		}//end switch
		 return barDef;
	}//end method
	
	
	public String[] getYaxis()
	{
		// Ten labels run from 160 down to -20 in steps of 20, top value first.
		yParams = new String[10];
	
		yParams[0] = "160"; 
		yParams[1] = "140";
		yParams[2] = "120";
		yParams[3] = "100";
		yParams[4] = "80";
		yParams[5] = "60";
		yParams[6] = "40";
		yParams[7] = "20";
		yParams[8] = "0";
		yParams[9] = "-20";
	
		return yParams;
	}
	
	public String[] getXaxis()
	{
		// Twenty-five slots span one 12am to the next in hourly steps, so both ends read "12am".
		// Odd hours hold empty strings, so only every second tick is labelled.
		xParams = new String[25];
	
		xParams[0] = "12am"; 
		xParams[1] = "";
		xParams[2] = "2am";
		xParams[3] = "";
		xParams[4] = "4am";
		xParams[5] = "";
		xParams[6] = "6am";
		xParams[7] = "";
		xParams[8] = "8am";
		xParams[9] = "";
		xParams[10] = "10am";
		xParams[11] = "";
		xParams[12] = "12pm";
		xParams[13] = "";
		xParams[14] = "2pm";
		xParams[15] = "";
		xParams[16] = "4pm";
		xParams[17] = "";
		xParams[18] = "6pm";
		xParams[19] = "";
		xParams[20] = "8pm";
		xParams[21] = "";
		xParams[22] = "10pm";
		xParams[23] = "";
		xParams[24] = "12am";
	
		return xParams;
	}

	public double[] getChartData()
	{
		// Thirteen points alternate between 100 and 110, and each pairs with the date string at
		// the same index in getChartDate.
		chartData = new double[13];
	
		chartData[0] = 100; 
		chartData[1] = 110;
		chartData[2] = 100; 
		chartData[3] = 110;
		chartData[4] = 100; 
		chartData[5] = 110;
		chartData[6] = 100; 
		chartData[7] = 110;
		chartData[8] = 100; 
		chartData[9] = 110;
		chartData[10] = 100; 
		chartData[11] = 110;
		chartData[12] = 100; 
		
		
		
		return chartData;
	}
	
	public String[] getChartDate()
	{
		chartDate = new String[13];
	
		chartDate[0] = "3/1/2001"; 
		chartDate[1] = "3/2/2001";
		chartDate[2] = "3/3/2001"; 
		chartDate[3] = "3/4/2001";
		chartDate[4] = "3/5/2001"; 
		chartDate[5] = "3/6/2001";
		chartDate[6] = "3/7/2001"; 
		chartDate[7] = "3/8/2001";
		chartDate[8] = "3/9/2001"; 
		chartDate[9] = "3/10/2001";
		chartDate[10] = "3/11/2001"; 
		chartDate[11] = "3/12/2001";
		chartDate[12] = "3/13/2001"; 
		
		
		
		return chartDate;
	}
		
		/**
		 * Each of these public fields is null until its matching getter is first called.
		 */
		public String[][] pList;
		public String[] yParams;
		public String[] xParams;
		public double[] chartData;
		public String[] chartDate;
}
