/**
 * Holds one variable's description: name, data type, units, range, threshold table, and meterable
 * and logable flags parsed from text. The one-argument constructor sets only the name and leaves
 * the other fields at their zero or null defaults.
 */
public class Variables
{
	Variables(String name)
	{
		this.name = name;
		
	}
	
	Variables(String name, String datatype, String stepSize,
						String meterable, String logable, String countVar, 
							int[][] thresholdValueRanges,
								double min, double max, String units)
	{	
		this.name = name;
		this.datatype = datatype;
		this.nameOfCountVar = countVar;
		this.units = units;
		this.min = min;
		this.max = max;
		this.thresholdValues = thresholdValueRanges;
		//parse int equivalent of boolean for meterable and loggable flags
		if (meterable != null)
		{
			try
			{	
				// A null or non-numeric flag leaves the field at 0; "1" gives 1, while "yes" gives
				// 0.
				this.meterable = Integer.parseInt(meterable);
			}
			catch (NumberFormatException nfe)
			{	this.meterable = 0;	}
		}	
		if (logable != null)
		{
			try
			{	this.logable = Integer.parseInt(logable);	}
			catch (NumberFormatException nfe)
			{	this.logable = 0;	}
		}
	}
	
	public int[][] getThresholdValues()
	{
		return thresholdValues;
	}	
	
	Constants constant = new Constants();
	public String name;
	String datatype;
	public String units;
	Object nameOfCountVar;
	int[][] thresholdValues;
	int value = 0;
	int meterable = 0;
	int logable = 0;
	double min = 0;
	double max = 0;
	float stepSize;	
}
