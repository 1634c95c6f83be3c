/*
 * Runs as a background thread from the moment it is constructed. Each pass writes the date as
 * month/day/year to the applet's date label and a 12-hour time with AM or PM to its time label,
 * then sleeps and repeats until interrupted.
 */
import java.util.Calendar;

public class CalcDateTime extends Thread
{
	private MMApplet app;		//applet whose date and time labels are updated
		
	public CalcDateTime(MMApplet app)
	{
		this.app = app;
		start();
	}
	
	
	public void run()
	{
		try 
		{	 //while loop to update info every second
			while (true)
			{	
				Calendar headingDate = Calendar.getInstance();
				// Calendar.MONTH counts from zero, so one is added; the day and year are shown
				// unpadded.
				dateInfo = "" + ((headingDate.get (Calendar.MONTH))+1)+"/"+
								(headingDate.get (Calendar.DATE))+"/"+
								(headingDate.get (Calendar.YEAR));		
				
				min = headingDate.get (Calendar.MINUTE);
				hr = headingDate.get (Calendar.HOUR);
				// HOUR runs 0 to 11, so noon and midnight read 0 and are shown as 12.
				if (hr == 0)
				{
					hr = 12;
				}						
				// Pads minutes, and below it seconds, to two digits: minute 5 becomes "05", giving
				// times such as 3:05:09 PM.
				if (min < 10)
				{
					minutes = "0"+min;
				}	
				else
				{
					minutes = "" +min;	
				}
				sec = headingDate.get (Calendar.SECOND);
				if (sec < 10)
				{
					seconds = "0"+sec;
				}	
				else
				{
					seconds = "" +sec;	
				}	
				time = hr +":"+minutes+":"+seconds +" "+am_pm[headingDate.get(Calendar.AM_PM)];
			
				app.lbl_Date.setText(dateInfo);
				app.lbl_Time.setText(time);			
				
				Thread.sleep(977);		
				
			}	//end while
		}		
		catch (InterruptedException e)	
		{	
			System.err.println(e.toString());	
			stop();
		}				
	}	
	
	private String[] am_pm = {"AM","PM"};	//lookup table for AM or PM
	
	private String dateInfo;
	private String time;
	private String minutes;
	private String seconds;	
	private int hr;
	private int min;		
	private int sec;	
}
