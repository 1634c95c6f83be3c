/*
 * Builds a modal dialog that charts one logged variable over a chosen time window. Around a
 * logChart in a scroll pane it places a graph list filled from the applet's variable table, a
 * begin date and hour, a time-scale choice, Y-scale fields and grid and point toggles. Control
 * changes only set two flags, bDateChanged and bGetData; nothing is fetched until Refresh. Refresh
 * checks the Y range and, when bGetData is set, recomputes tick settings with getTimeScale and
 * calls LogRequest. LogRequest turns the begin fields into begin and end strings for the applet's
 * getVariableHistory.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * One instance handles every event from its own buttons, choices, checkboxes and date field by
 * comparing the event source with its fields.
 */
class logDisplay extends Dialog implements ActionListener,ItemListener,FocusListener
{

   private MMApplet app;

   /**
    * gettingData decides whether graph names are put in selectGraph; when it is false the list
    * stays empty, so Refresh only redraws and never requests history.
    */
   public logDisplay(Frame parent, String title, String msg, MMApplet applet, boolean gettingData)
   {
	super(parent,title,true);
	app = applet;

      Rectangle pBnds = parent.getBounds();
      setBackground(Color.lightGray);
      setFont(new Font("Arial",Font.PLAIN,11));
      // This placement is relative to the parent; drawWindow later recenters the dialog on the
      // screen.
      setLocation(pBnds.x + 25, pBnds.y + 100);
      setSize(575,520);
      // With a null layout, every child below needs an explicit setBounds or it has no size.
      setLayout(null);

      Panel p1 = new Panel();
      p1.setLayout(null);
      add(p1);
      p1.setBounds(5,25,560,35);

      timeScale = new Choice();
      timeScale.addItem("1 hr");
      timeScale.addItem("2 hrs");
      timeScale.addItem("4 hrs");
      timeScale.addItem("6 hrs");
      timeScale.addItem("8 hrs");
      timeScale.addItem("12 hrs");
      timeScale.addItem("24 hrs");
      timeScale.addItem("5 days");
      timeScale.addItem("10 days");
      timeScale.addItem("30 days");
      timeScale.addItem("3 mo");
      timeScale.addItem("6 mo");
      timeScale.addItem("1 yr");

      p1.add(timeScale);
      // Index 6 is "24 hrs", which matches the default tick fields and the 24 units of code 4 that
      // backDate receives below.
      timeScale.select(6);

      timeScale.setBounds(495,5,65,20);


      Label lbl1 = new Label();
      p1.add(lbl1);
      lbl1.setBounds(460,5,30,20);

      lbl1.setText("Show");

      Label lbl5 = new Label();
      p1.add(lbl5);
      lbl5.setBounds(185,5,50,20);
      lbl5.setText("Begin On");

      begDate = new TextField();
      p1.add(begDate);
      begDate.setBounds(235,5,75,21);
      begDate.setFont(new Font("Arial",Font.BOLD,12));

      Label lbl2 = new Label();
      p1.add(lbl2);
      lbl2.setBounds(310,5,20,20);
      lbl2.setText("At");
      lbl2.setAlignment(Label.CENTER);


      selectBeginHour = new Choice();
      selectBeginHour.addItem("1");
      selectBeginHour.addItem("2");
      selectBeginHour.addItem("3");
      selectBeginHour.addItem("4");
      selectBeginHour.addItem("5");
      selectBeginHour.addItem("6");
      selectBeginHour.addItem("7");
      selectBeginHour.addItem("8");
      selectBeginHour.addItem("9");
      selectBeginHour.addItem("10");
      selectBeginHour.addItem("11");
      selectBeginHour.addItem("12");
      p1.add(selectBeginHour);
      // Index 11 is "12" and amPm starts on its first item, AM; backDate overwrites both at the
      // end of the constructor.
      selectBeginHour.select(11);
      selectBeginHour.setBounds(330,5,40,20);

      amPm = new Choice();
      amPm.addItem("AM");
      amPm.addItem("PM");
      p1.add(amPm);
      amPm.setBounds(370,5,40,20);

     //*****************

      ScrollPane sPane = new ScrollPane();
      add(sPane);
      sPane.setBounds(10,60,555,383);
      sPane.setBackground(Color.white);

      chart = new logChart(this,app);
      sPane.add(chart);
      chart.setBounds(2,2,551,326);
	chart.setBackground(Color.white);

      // These match the "0" and "160" put in the Y fields below; fillList may replace them with
      // the selected row's limits.
      chart.maxScale = 160.0;
      chart.minScale = 0.0;

      // selectGraph is created by its field initializer, which runs before this constructor body,
      // so it can be added here.
      p1.add(selectGraph);
      selectGraph.setBounds(5,5,150,20);
      selectGraph.setFont(new Font("Arial",Font.BOLD,12));

     //*****************

      Panel p3 = new Panel();
      p3.setLayout(null);
      add(p3);
      p3.setBounds(5,445,565,35);

      exit = new Button("  Exit  ");
      p3.add(exit);
      exit.addActionListener(this);
      exit.setBounds(490,5,70,25);

      refresh = new Button("  Refresh  ");
      p3.add(refresh);
      refresh.addActionListener(this);
      refresh.setBounds(415,5,70,25);

      //*****************
      yScaleMin = new Label();
      p3.add(yScaleMin);
      yScaleMin.setBounds(5,5,30,20);
      yScaleMin.setText("Y Min");

      p3.add(yMintxt);
      yMintxt.setBounds(40,5,40,21);
      yMintxt.setText("0");
      yMintxt.setEditable(true);

      yScaleMax = new Label();
      p3.add(yScaleMax);
      yScaleMax.setBounds(85,5,30,20);
      yScaleMax.setText("Max");
      yScaleMax.setAlignment(Label.CENTER);

      p3.add(yMaxtxt);
      yMaxtxt.setBounds(115,5,40,21);
      yMaxtxt.setText("160");
      yMaxtxt.setEditable(true);

      grid = new Label();
      p3.add(grid);
      grid.setBounds(175,5,25,20);
      grid.setText("Grid");

      gridX = new Checkbox();
      gridX.setLabel("X");
      p3.add(gridX);
      gridX.setBounds(202,5,30,20);
      gridX.setState(true);

      gridY = new Checkbox();
      gridY.setLabel("Y");
      p3.add(gridY);
      gridY.setBounds(232,5,30,20);
      gridY.setState(true);

      showPoints = new Checkbox();
      showPoints.setLabel("Points");
      p3.add(showPoints);
      showPoints.setBounds(275,5,70,20);
      showPoints.setState(false);

      // Must follow the chart's creation, because fillList writes chart.maxScale and
      // chart.minScale.
      fillList(gettingData);

      begDate.addFocusListener(this);
      showPoints.addItemListener(this);
      gridX.addItemListener(this);
      gridY.addItemListener(this);
      selectBeginHour.addItemListener(this);
      amPm.addItemListener(this);
      selectGraph.addItemListener(this);
      timeScale.addItemListener(this);

	// getTimeScale has not run yet, so the field defaults (unit 4, value 24) set the first begin
	// date and hour.
	backDate(fullScaleUnit, fullScaleValue);

	chart.setChartCache();

   }

//      ****************

   private void backDate(int whichUnit, int duration)
   {
   Date tDate = new Date();
   chart.setClock(tDate,whichUnit,(-1) * duration);
   chart.setClock(tDate,4,1);

   int bYear = tDate.getYear() + 1900;
   int bMonth = tDate.getMonth() + 1;
   int bDay = tDate.getDate();
   // The begin hour is one past the current hour. Example: at 14:30 bHour is 15 and the fields
   // show 3 PM; at 11:30 bHour is 12 and they show 12 PM; at 23:30 bHour is 0 and they show
   // 12 AM of the next day.
   int bHour = tDate.getHours();

   if(bHour < 12)
      {
      // Hour 0 shows as 12 AM and hours 1 to 11 show as themselves with AM.
      selectBeginHour.select(String.valueOf(bHour == 0 ? 12 : bHour));
      amPm.select("AM");
      }

   else if(bHour == 12)
      {
      selectBeginHour.select("12");
      amPm.select("PM");
      }

   else
      {
      // Hours 13 to 23 become 1 to 11 PM; for example 17 shows as 5 PM.
      selectBeginHour.select(String.valueOf(bHour - 12));
      amPm.select("PM");
      }

   // Month and day are not zero padded, and this M/D/YYYY form is what begDate_FocusLost and
   // LogRequest parse back.
   begDate.setText("" + String.valueOf(bMonth) + "/" + String.valueOf(bDay) +
   			   "/" + String.valueOf(bYear));
   }

//      ****************

   public void drawWindow(MMApplet applet)
   {
      Dimension dialogSize = this.getSize();
      Dimension screenSize = getToolkit().getScreenSize();
      setBounds((screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2,
                dialogSize.width,
                dialogSize.height);
      setVisible(true);
   }


 //*****************************************

   public void focusLost(FocusEvent evt)  //testing date entry
   {
      Object source = evt.getSource();
      if  (source == begDate)
         begDate_FocusLost(evt);
   }

   public void focusGained(FocusEvent evt) //currently unused
   {
   }

   void begDate_FocusLost(FocusEvent evt)
   {

      // This is the US short date format and is lenient by default, so out-of-range parts such as
      // day 40 roll over rather than fail.
      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,  Locale.US);
      Date d;
      try
      {
         d = df.parse(begDate.getText());
         System.out.println(df.format(d));
         // A parsed date counts as the user's own choice, so later time-scale changes stop
         // overwriting it, and the next Refresh fetches data.
         bDateChanged = true;
         bGetData = true;
      }
      catch (ParseException e)
      {
         // On failure the text and both flags are left unchanged; the modal box blocks until
         // dismissed.
         System.out.println(e);
         errorMsg = new msgBox(tempFrame," User Input Error","Invalid Date... "
         			     + "Your entry must be in the format MM/DD/YYYY",1);
         errorMsg.setResizable(false);
         errorMsg.show();
      }
   }

   //*****************************************
   public void itemStateChanged(ItemEvent evt)
   {
      Object source = evt.getSource();

      // Display toggles only need a redraw and do not require new data.
      if(source == showPoints || source == gridX || source == gridY)
         {
         chart.repaint();
         }

      else if(source == selectGraph)
         {
         // Column 2 of the selected row is the maximum and column 1 the minimum; the list index
         // equals the row index because fillList adds every row in order.
         yMaxtxt.setText(paramList[selectGraph.getSelectedIndex()][2]);
         yMintxt.setText(paramList[selectGraph.getSelectedIndex()][1]);
         bGetData = true;
         }

      else if(source == timeScale)
      {
        // Indexes 7 and up are "5 days" through "1 yr".
        if(timeScale.getSelectedIndex() >= 7)  //date choice forced to fixed
        {
         // Unless the user typed a date or picked an hour, the begin fields are recomputed for the
         // new window length.
         if(!bDateChanged)  //must reset date view each time
          {
           getTimeScale(); //aquire tick variables
           backDate(fullScaleUnit,fullScaleValue); //update clock
          }

         // Windows of a day or longer start at 12 AM; this repeats what getTimeScale does, because
         // that call is skipped when bDateChanged is set.
         selectBeginHour.select(11);
         selectBeginHour.setEnabled(false);
         amPm.select(0);
         amPm.setEnabled(false);
        }

        else
        {
         selectBeginHour.setEnabled(true);
         amPm.setEnabled(true);
         if(!bDateChanged)  //must reset date view each time
          {
           getTimeScale(); //aquire tick variables
           backDate(fullScaleUnit,fullScaleValue); //update clock
          }
        }
       bGetData = true;
      }

      else if(source == selectBeginHour || source == amPm)
         {
         // A manual hour counts like a typed date, so later scale changes keep it.
         bDateChanged = true;
         bGetData = true;
         }

      return;
   }

 //*****************************************

   private void fillList(boolean getData)
   {
      // If graphVariables returns null or no rows are added, the list stays empty and the Y fields
      // keep 0 and 160.
      paramList = app.graphVariables();

      if(paramList != null)
      {

      for (int i=0; i < paramList.length ; i++)
         {
         if (getData)
            selectGraph.addItem (paramList[i][0]);
         }

      selectGraph.select("Input Voltage");

      if (selectGraph.getItemCount() > 0)
      {
      yMaxtxt.setText(paramList[selectGraph.getSelectedIndex()][2]);
      yMintxt.setText(paramList[selectGraph.getSelectedIndex()][1]);
      }

      try
      {
         Double maxY = new Double(yMaxtxt.getText());
         Double minY = new Double(yMintxt.getText());

         // A range under 1 is widened from the minimum; for example min 5 and max 5.5 give max
         // 6.0, and the field then shows "6.0".
         if((maxY - minY) < 1.0)
         {
            chart.maxScale = minY + 1.0;
            yMaxtxt.setText(String.valueOf(minY + 1.0));
         }
         else
            chart.maxScale = maxY;

         chart.minScale = minY;
      }
      catch (NumberFormatException e)
      {System.err.println("Invalid Number Format");}
      }
   }

 //*****************************************

   public void getTimeScale()
   {

      // The matched text must equal the item added in the constructor, so renaming an item means
      // changing both places.
      if(timeScale.getSelectedItem() == "1 hr")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 40;
       tickTimeUnit = 5; //drawing of ticks
       tickTimeValue = 5;
       labelTick = 3;
       labelFormat = 2;
       fullScaleUnit = 4;
       fullScaleValue = 1;
      }

      if(timeScale.getSelectedItem() == "2 hrs")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 60;
       tickTimeUnit = 5;
       tickTimeValue = 15;
       labelTick = 2;
       labelFormat = 2;
       fullScaleUnit = 4;
       fullScaleValue = 2;
      }

      if(timeScale.getSelectedItem() == "4 hrs")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 30;
       tickTimeUnit = 5;
       tickTimeValue = 15;
       labelTick = 4;
       labelFormat = 1;
       fullScaleUnit = 4;
       fullScaleValue = 4;
      }

      if(timeScale.getSelectedItem() == "6 hrs")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 40;
       tickTimeUnit = 5;
       tickTimeValue = 30;
       labelTick = 2;
       labelFormat = 1;
       fullScaleUnit = 4;
       fullScaleValue = 6;
      }

      if(timeScale.getSelectedItem() == "8 hrs")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 30;
       tickTimeUnit = 5;
       tickTimeValue = 30;
       labelTick = 2;
       labelFormat = 1;
       fullScaleUnit = 4;
       fullScaleValue = 8;
      }

       if(timeScale.getSelectedItem() == "12 hrs")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 20;
       tickTimeUnit = 5;
       tickTimeValue = 30;
       labelTick = 2;
       labelFormat = 1;
       fullScaleUnit = 4;
       fullScaleValue = 12;
      }

      if(timeScale.getSelectedItem() == "24 hrs")
      {
       selectBeginHour.setEnabled(true);
       amPm.setEnabled(true);
       tickPixels = 20;
       tickTimeUnit = 4;
       tickTimeValue = 1;
       labelTick = 2;
       labelFormat = 1;
       fullScaleUnit = 3;
       fullScaleValue = 1;
      }

      // From here on, day-based windows fix the hour at 12 AM and lock the hour controls.
      if(timeScale.getSelectedItem() == "5 days")
      {
       selectBeginHour.select(11);
       selectBeginHour.setEnabled(false);
       amPm.select(0);
       amPm.setEnabled(false);
       tickPixels = 24;
       tickTimeUnit = 4;
       tickTimeValue = 6;
       labelTick = 4;
       labelFormat = 4;
       fullScaleUnit = 3;
       fullScaleValue = 5;
      }

      if(timeScale.getSelectedItem() == "10 days")
      {
       selectBeginHour.select(11);
       selectBeginHour.setEnabled(false);
       amPm.select(0);
       amPm.setEnabled(false);
       tickPixels = 48;
       tickTimeUnit = 3;
       tickTimeValue = 1;
       labelTick = 2;
       labelFormat = 4;
       fullScaleUnit = 3;
       fullScaleValue = 10;
      }

      if(timeScale.getSelectedItem() == "30 days")
      {
       selectBeginHour.select(11);
       selectBeginHour.setEnabled(false);
       amPm.select(0);
       amPm.setEnabled(false);
       tickPixels = 16;
       tickTimeUnit = 3;
       tickTimeValue = 1;
       labelTick = 5;
       labelFormat = 4;
       fullScaleUnit = 3;
       fullScaleValue = 30;
      }

      if(timeScale.getSelectedItem() == "3 mo")
      {
       selectBeginHour.select(11);
       selectBeginHour.setEnabled(false);
       amPm.select(0);
       amPm.setEnabled(false);
       // 480 / 160 gives 3 steps of one code-2 unit, matching the full scale of 3 units of code 2.
       tickPixels = 160;
       tickTimeUnit = 2;
       tickTimeValue = 1;
       labelTick = 1;
       labelFormat = 4;
       fullScaleUnit = 2;
       fullScaleValue = 3;
      }

      if(timeScale.getSelectedItem() == "6 mo")
      {
       selectBeginHour.select(11);
       selectBeginHour.setEnabled(false);
       amPm.select(0);
       amPm.setEnabled(false);
       tickPixels = 80;
       tickTimeUnit = 2;
       tickTimeValue = 1;
       labelTick = 1;
       labelFormat = 4;
       fullScaleUnit = 2;
       fullScaleValue = 6;
      }

      if(timeScale.getSelectedItem() == "1 yr")
      {
       selectBeginHour.select(11);
       selectBeginHour.setEnabled(false);
       amPm.select(0);
       amPm.setEnabled(false);
       tickPixels = 40;
       tickTimeUnit = 2;
       tickTimeValue = 1;
       labelTick = 2;
       labelFormat = 4;
       fullScaleUnit = 1;
       fullScaleValue = 1;
      }

   return;
   }

//****************************************
   public void actionPerformed(ActionEvent evt)
   {
      Object source = evt.getSource();

      if (source == exit)
         {
         dispose();
         tempFrame.dispose();
         }

      else if(source == refresh)
         {
         //check graph min/max to active y scaling

         try
         {
            Double maxY = new Double(yMaxtxt.getText());
            Double minY = new Double(yMintxt.getText());

            // Same widening of a range under 1 as in fillList.
            if((maxY - minY) < 1.0)
            {
               chart.maxScale = minY + 1.0;
               yMaxtxt.setText(String.valueOf(minY + 1.0));
            }

            else
               chart.maxScale = maxY;

            chart.minScale = minY;

         // Data is fetched only after a graph, scale, date or hour change, and only when the list
         // holds a graph; otherwise only the new Y scale is redrawn.
         if(bGetData && selectGraph.getItemCount() > 0)  //user must click new graph requests
         {
         // Column 3 of the selected row is the unit label.
         yUnitLabel = paramList[selectGraph.getSelectedIndex()][3];
         chartTitle = selectGraph.getSelectedItem();
  	   // Tick settings are refreshed from the current selection before LogRequest reads tickPixels
  	   // and the tick step.
  	   getTimeScale();
         chart.gettingData = true;
         // The flags are cleared before the request, so another Refresh without changes only
         // redraws.
         bGetData = false;
         bDateChanged = false;
         chart.setChartCache();
         chart.repaint();
         LogRequest(selectGraph.getSelectedItem());
	     }

	     else
         chart.repaint();
         }

         catch (NumberFormatException e)
         {
            // The NumberFormatException handler must stay before the IllegalArgumentException one,
            // since it is a subclass and the reverse order does not compile.
            errorMsg = new msgBox(tempFrame," User Input Error",
            		  "Y Scale Min-Max entries must be numbers...",1);
            errorMsg.setResizable(false);
            errorMsg.show();
         }

         // Date.parse refuses a begin date that the field still holds after its error.
         catch (IllegalArgumentException e)
         {
            errorMsg = new msgBox(tempFrame," User Input Error","Invalid Date... "
            			     + "Your entry must be in the format MM/DD/YYYY",1);
            errorMsg.setResizable(false);
            errorMsg.show();
         }
         }
   }
   //****************************************
   public void LogRequest(String variableName)
   {

      Date begin = new Date();
      Date end = new Date();
      begin.setTime(Date.parse(begDate.getText()));

      try //set 12hour clock into 24 hour time
      {
      int beginHour = Integer.parseInt(selectBeginHour.getSelectedItem());

      if(amPm.getSelectedItem() == "AM" && beginHour == 12)
      	beginHour = 0;

      if(amPm.getSelectedItem() == "PM" && beginHour < 12)
      	beginHour += 12;

      begin.setHours(beginHour);

      // End starts at begin and is advanced one tick step per tick; for "24 hrs", 480 / 20 gives
      // 24 steps of one code-4 unit.
      end.setTime(begin.getTime());
      for(int i = 0; i < (480/tickPixels); i++)
         chart.setClock(end,tickTimeUnit,tickTimeValue);
      }

      catch (NumberFormatException e)  //is it a number in selectBeginHour
      {System.out.println(e);}

      String beg = formatDTstring(begin);
      String fin = formatDTstring(end);

      // Both times reach the applet as "YYYY/MM/DD HH:00:00" strings.
      app.getVariableHistory(variableName,beg,fin);
   }
   //***************************************


   private String formatDTstring(Date D)
   {
      String M;
      String D1;
      String H;

      if(D.getMonth()+1 < 10) M = "0"+String.valueOf(D.getMonth()+1);
      else M = String.valueOf(D.getMonth()+1);

      if(D.getDate() < 10) D1 = "0"+String.valueOf(D.getDate());
      else D1 = String.valueOf(D.getDate());

      if(D.getHours() < 10) H = "0"+String.valueOf(D.getHours());
      else H = String.valueOf(D.getHours());

      String date = String.valueOf(D.getYear()+1900) + "/" + M + "/" + D1;
      String time = H + ":00:00";
      return(date+" "+time);
   }

 //****************************************

   public Choice selectGraph = new Choice();

   private Button exit;
   private Button refresh;

   public logChart chart;
   public TextField yMintxt = new TextField();
   public TextField yMaxtxt = new TextField();

   public String[][] paramList;
   /**
    * The invisible parent for error boxes; msgBox positions itself from this frame's bounds.
    */
   private Frame tempFrame = new Frame();
   private msgBox errorMsg;

   private Choice timeScale;
   private Choice selectHourUnits;
   private Choice selectDayUnits;
   public Choice selectBeginHour;
   public Choice amPm;
   public TextField begDate;

   // time units are the codes understood by logChart.setClock
   public int tickPixels = 20;
   public int tickTimeUnit = 4;
   public int tickTimeValue = 1;
   public int labelTick = 2;
   public int labelFormat = 1;
   public int fullScaleUnit = 4;
   public int fullScaleValue = 24;

   public Checkbox gridX;
   public Checkbox gridY;
   public Checkbox showPoints;
   private Label yScaleMin;
   private Label yScaleMax;
   private Label grid;

   private Toolkit tool = Toolkit.getDefaultToolkit();

   private Date bDate;
   private Date eDate;
   private Date tempDate;

   public String yUnitLabel = "Volts";
   public String chartTitle = "Input Voltage";
   public String chartDateRange = " ";

   /**
    * bDateChanged keeps a typed date or hour from being replaced on scale changes; bGetData makes
    * the next Refresh fetch history.
    */
   private boolean bDateChanged = false;
   private boolean bGetData = false;

}
