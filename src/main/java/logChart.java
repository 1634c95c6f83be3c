import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class logChart extends Canvas
{

	/////////////////////////////////////////////////////////////////////////////////
	// Constructor
	public logChart(logDisplay display,MMApplet applet){
		this.display=display;
		mmApp=applet;
	}

	private logDisplay display;
	private MMApplet mmApp;

	//gets called whenever repaint() is called
	public void paint(Graphics g){

		showHorizGrid = display.gridY.getState();
		showVertGrid = display.gridX.getState();
		highlightPoints = display.showPoints.getState();

		fontMetrics=getFontMetrics(getFont());

		// For example, height 300 over 10 divisions gives 30 pixels each.
		yDiv = (int) (height/numDivisions);
		xDiv = cht_tickPixels;

		chartData = mmApp.getGraphValues();
		chartDate = mmApp.getGraphDates();

		//create the y scale values and ticks
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(1);
		showLabel = 0;
		// With 10 divisions and a label every 2nd tick, 6 labels are drawn. For example, with max
		// 100 and min 0, division 3 reads 70.0.
		for (int i=0;i<=numDivisions;i++){
			g.setColor(Color.black);
			g.drawLine(xPos-6,yPos+i*yDiv,xPos-3,yPos+i*yDiv);
			if (showLabel==0){
				xStr = nf.format(maxScale-i*(maxScale-minScale)/(numDivisions));
				xLen = fontMetrics.stringWidth(xStr);
				g.drawString(xStr,(xPos-10)-xLen,yPos+i*yDiv+5);
			}
			showLabel++;
			if (showLabel==yLabelEvery){showLabel=0;}
			if (showHorizGrid){
				g.setColor(Color.lightGray);
				g.drawLine(xPos+3,yPos+i*yDiv,xPos+width,yPos+i*yDiv);
			}
		}

		// set up the calendars and set the proper start and end time for the bottom scale
		showLabel=0;
		bDate = new Date();
		eDate = new Date();
		bDate.setTime(cht_begDate);
		int tempHour;
		try{
			// Converts the 12-hour selection to 24-hour: 12 AM becomes 0 and 1 to 11 PM become 13
			// to 23. If the hour does not parse, bDate keeps the time parsed from the begin date
			// text.
			tempHour=Integer.parseInt(cht_selectBegHour);
			if(cht_amPm=="AM"&&tempHour==12){ tempHour=0; }
			if(cht_amPm=="PM"&&tempHour<12){ tempHour+=12; }
			bDate.setHours(tempHour);
		}catch (NumberFormatException e){
			System.out.println(e);
		}
		// eDate must start from bDate after the hour has been applied, so that range measures only
		// the tick steps.
		eDate.setTime(bDate.getTime());
		// cht_tickPixels must be positive, or the integer division throws. For example, width 480
		// at 40 pixels per tick gives 12 steps, so 1-hour ticks span 12 hours.
		for(int i=0;i<width/xDiv;i++){
			setClock(eDate,cht_tickTimeUnit,cht_tickTimeValue);
		}
		range = eDate.getTime() - bDate.getTime();
		startDate = Calendar.getInstance();
		startDate.setTime(bDate);
		// Uses <= so one more tick than steps is drawn, putting the last tick on the right edge.
		// It must step with the same unit and value as setClock so the labels match range.
		for(int i=0;i<=width/xDiv;i++){
			g.setColor(Color.lightGray);
			g.drawLine(xPos+i*xDiv,yPos+(int)height+2,xPos+i*xDiv,yPos+(int)height+5);
			if (showLabel==0){
				g.setColor(Color.black);
				xStr = getLabel(startDate,cht_labelFormat);
				xLen = fontMetrics.stringWidth(xStr);
				g.drawString(getLabel(startDate,cht_labelFormat),xPos+i*xDiv-(xLen/2),yPos+(int)height+20); // write lable string and draw perm. tick
				g.drawLine(xPos+i*xDiv,yPos+(int)height+2,xPos+i*xDiv,yPos+(int)height+8);	// draw perm. tick
			}
			showLabel++;
			if(showLabel==cht_labelTick){ showLabel=0;}	//used to format tick labels on x scale
			if(showVertGrid){
				g.setColor(Color.lightGray);	//draw grid if user wants to see them
				g.drawLine(xPos+i*xDiv,yPos,xPos+i*xDiv,yPos+(int)height-3);	//draw vertical grid line
			}
			incrementTime(startDate,cht_tickTimeUnit,cht_tickTimeValue);	//increments startDate by the tick value
		}

		// create permenant chart borders
		g.setColor(Color.black);	//draw x-y axis
		g.drawLine(xPos,yPos,xPos,yPos+yDiv*numDivisions);	//draw y axis
		g.drawLine(xPos,yPos+yDiv*numDivisions,xPos+width,yPos+yDiv*numDivisions);	//draw x axis

		//write the limits of the x scale above the chart
		g.setColor(Color.gray);
		xStr = String.valueOf(bDate) + " -- to -- " + String.valueOf(eDate);
		xLen = fontMetrics.stringWidth(xStr);
		g.drawString(xStr,(xPos+width/2)-(xLen/2),30);
		g.drawString(display.yUnitLabel,8,30);
		g.setColor(Color.black);

		//create the chartTitle
		xStr = display.chartTitle;
		xLen = fontMetrics.stringWidth(xStr);
		g.drawString(xStr,(xPos+width/2)-(xLen/2),15);

		// clip region so dots do not go outside of chart area
		g.setClip(xPos,yPos,width,(int)height);

		// maxScale must differ from minScale, or every y position is degenerate.
		pixUnit = height/(maxScale-minScale);

		// Get data and draw chart
		g.setColor(Color.blue);
		// Data is not drawn while the loading message is pending.
		if(!(chartDate==null||chartData==null||gettingData)){
			for (int i=0;i<chartData.length-1;i++){
				g.setColor(Color.blue);
				g.drawLine(xPos+getXpos(chartDate[i]),yPos+getYpos(chartData[i]),xPos+getXpos(chartDate[i+1]),yPos+getYpos(chartData[i+1]));
				if (highlightPoints){
					g.setColor(Color.black);
					g.drawOval(xPos+getXpos(chartDate[i])-3,yPos+getYpos(chartData[i])-3,6,6);
					g.drawOval(xPos+getXpos(chartDate[i+1])-3,yPos+getYpos(chartData[i+1])-3,6,6);
				}
			}
			if(!isDataHere()){
				g.setColor(Color.white);
				// Fixed band inside the chart (yPos 40, height 300) that the red message is drawn
				// over.
				g.fillRect(xPos+1,101,width-1,29);	//draw white background over chart..for data messages
				g.setColor(Color.red);
				xStr = "No data points within the specified date range";
				xLen = fontMetrics.stringWidth(xStr);
				g.drawString(xStr,(xPos+width/2)-(xLen/2),120);
			}else if(isDataOffScale()){
				g.setColor(Color.white);
				g.fillRect(xPos+1,101,width-1,29);	//draw white background over chart..for data messages
				g.setColor(Color.red);
				xStr = "All points are outside of the selected Y scale range";
				xLen = fontMetrics.stringWidth(xStr);
				g.drawString(xStr,(xPos+width/2)-(xLen/2),120);
			}
		}
		if (gettingData){
			g.setColor(Color.white);
			g.fillRect(xPos+1,101,width-1,29);		//draw white background over chart..for data messages
			g.setColor(Color.red);
			xStr = "Getting data from server... One moment please...";
			xLen = fontMetrics.stringWidth(xStr);
			g.drawString(xStr,(xPos+width/2)-(xLen/2),120);
			// The loading message is shown for one paint only, so the next repaint draws the data.
			gettingData=false;
		}
	}

	public void drawGraph(){
		// repaint only schedules the update, and paint runs later on the AWT thread.
		repaint();	// repaint calls paint
	}

	public boolean isDataOffScale(){
		boolean result=true;
		for(int i=0;i<chartData.length;i++){
			if(!(getYpos(chartData[i])>height||getYpos(chartData[i])<0)){
				result=false;
			}
		}
		return result;
	}

	public boolean isDataHere(){
		boolean result=false;
		for(int i=0;i<chartDate.length;i++){
			if(!((getXpos(chartDate[i])<=0)||(getXpos(chartDate[i])>width))){
				result=true;
			}
		}
		return result;
	}

	public int getXpos(String d){		// get the x pixel position for the data plot
		// Maps a date string to a pixel offset from the left edge, in proportion to its distance
		// from bDate over range. For example, with a 12-hour range, a point 6 hours after bDate
		// and width 480 gives 240. Points before bDate give negative offsets.
		double t1=(Date.parse(d)-bDate.getTime())*100.0;
		double t2=t1/range*width;
		double t3=t2/100.0;
		return (int)t3;
	}

	public int getYpos(double d){		// get the y pixel position for the data plot
		// The y axis grows downward, so maxScale maps to 0 and minScale to height. For example,
		// with max 100, min 0 and height 300, pixUnit is 3 and a value of 25 gives 225.
		return (int)(pixUnit*(maxScale-d));
	}

	// u: 1=year, 2=month, 3=day, 4=hour, 5=minute
	public void setClock(Date d,int u,int v){
		int ye = d.getYear();
		int mo = d.getMonth();
		int da = d.getDate();
		int ho = d.getHours();
		int mi = d.getMinutes();
		switch(u){
			case 1:
				d.setYear(ye+v);
				break;
			case 2:
				d.setMonth(mo+v);
				break;
			case 3:
				d.setDate(da+v);
				break;
			case 4:
				d.setHours(ho+v);
				break;
			case 5:
				d.setMinutes(mi+v);
				break;
		}
	}

	// u: 1=year, 2=month, 3=day, 4=hour, 5=minute
	public void incrementTime(Calendar d,int u,int v){
		switch(u){
			case 1:
				d.add(Calendar.YEAR,v);
				break;
			case 2:
				d.add(Calendar.MONTH,v);
				break;
			case 3:
				d.add(Calendar.DATE,v);
				break;
			case 4:
				d.add(Calendar.HOUR,v);
				break;
			case 5:
				d.add(Calendar.MINUTE,v);
				break;
		}
	}
	//formats the string for the labels on the x scale
	public String getLabel(Calendar cal,int i){
		switch(i){
			case 1:
				if (cal.get(Calendar.HOUR)==0){
					return "12"+am_pm[cal.get(Calendar.AM_PM)];
				}else{
					return String.valueOf(cal.get(Calendar.HOUR))+am_pm[cal.get(Calendar.AM_PM)];
				}
			case 2:
				String mBuff1;
				if (cal.get(Calendar.MINUTE)<10){
					mBuff1=":0";
				}else{
					mBuff1=":";
				}
				if (cal.get(Calendar.HOUR)==0){
					return "12"+mBuff1+cal.get(Calendar.MINUTE)+am_pm[cal.get(Calendar.AM_PM)];
				}else{
					return String.valueOf(cal.get(Calendar.HOUR))+mBuff1+cal.get(Calendar.MINUTE)+am_pm[cal.get(Calendar.AM_PM)];
				}
			case 3:
				return String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DAY_OF_MONTH);
			case 4:
				String buff1=String.valueOf(cal.get(Calendar.YEAR));
				// Keeps the year after its first two digits, so 1999 becomes "99".
				String buff2=buff1.substring(2,buff1.length());
				return String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DAY_OF_MONTH)+"/"+buff2;
			case 5:
				return String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DAY_OF_MONTH)+"/"+String.valueOf(cal.get(Calendar.YEAR));
			case 6:
				String buff3=String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DAY_OF_MONTH)+"/"+String.valueOf(cal.get(Calendar.YEAR));
				String mBuff3;
				if (cal.get(Calendar.MINUTE)<10){
					mBuff3=":0";
				}else{
					mBuff3=":";
				}
				if (cal.get(Calendar.HOUR)==0){
					return buff3+" 12"+mBuff3+cal.get(Calendar.MINUTE)+am_pm[cal.get(Calendar.AM_PM)];
				}else{
					return buff3+" "+String.valueOf(cal.get(Calendar.HOUR))+mBuff3+cal.get(Calendar.MINUTE)+am_pm[cal.get(Calendar.AM_PM)];
				}
			default:
				return String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * paint reads only these cached values, so changes to the logDisplay controls take effect only
	 * after this is called.
	 */
	public void setChartCache(){
		cht_tickPixels= display.tickPixels;
		cht_tickTimeUnit=display.tickTimeUnit;
		cht_tickTimeValue=display.tickTimeValue;
		cht_labelTick=display.labelTick;
		cht_labelFormat=display.labelFormat;
		cht_selectBegHour=display.selectBeginHour.getSelectedItem();
		cht_amPm=display.amPm.getSelectedItem();
		cht_begDate=Date.parse(display.begDate.getText());
	}

	private int xPos=45;
	private int yPos=40;
	private int width = 480;		// chart width
	private double height = 300;	// chart height
	private int yDiv;				// height of the yDivisions
	private int xDiv;				// width of xDivisions
	public String yUnitLabel = "Unit";

	public double [] chartData;		// list of the double values to plot
	public String [] chartDate;		// list of the date string values to plot
	private boolean showHorizGrid = true;	//display horizontal grids, default true
	private boolean showVertGrid = true;	//display vertical grids, default = true;
	private boolean highlightPoints = false;	//display grid points if true,  default = false

	public double maxScale;			// user entered max y scale value
	public double minScale; 		// user entered min y scale value

	private int numDivisions = 10;		// the number of divisions on the y axis
	private int showLabel = 0;			// counter used to draw only every yLabelEvery-th label
	private int yLabelEvery = 2;		// used to format y axis labels

	private double pixUnit;		// used by getYpos() to normalize a plot point to between zero and height
	private String [] am_pm = {"am","pm"};		// Morning or Afternoon time suffix, used by getLabel() to format time labels

	private Calendar startDate;		// used to calculate the x scale labels
	private Date bDate;
	private Date eDate;
	private long range;				// range in milliseconds between eDate and bDate
	private Date tempDate;

	private int xLen;			// width of xStr, used to center strings

	private String xStr;		// string currently being drawn
	private FontMetrics fontMetrics;			// used in conjunction with xLen and xStr

	public boolean gettingData = true; 		// If true, the chart shows the "getting data from server" message

	private int cht_tickPixels;		// width in pixels of the x divisions
	private int cht_tickTimeUnit;	// used with cht_tickTimeValue to create the temporal distance between labels
	private int cht_tickTimeValue;	// distance between labels. see above.
	private int cht_labelTick;		// used in the formating of the x axis label display
	private int cht_labelFormat;	// used in the formating of the x axis label display
	private String cht_selectBegHour;	// user selected begin hour
	private String cht_amPm;	// see above
	private long cht_begDate;
}
