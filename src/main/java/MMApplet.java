/*
 * Runs a monitoring applet that logs in to a line-based server, shows seven text values and three
 * bar gauges for server-side variables, and charts a 24-hour history on request. init builds an
 * absolute-position layout, opens a Connect, sends the login, then asks for the ten preferred
 * variables and for the text, meterable and graphable variable lists. Every server line goes to
 * messageHandler, which dispatches on the command name before the open brace. The replies
 * GetUserVar, then GetVariableInformation, then GetValue fill a set of parallel slot arrays, where
 * slots 0-6 are text boxes and 7-9 are gauges. Lines with no command name are pushed value updates
 * and go to checkVariable, and mouse handling stays off until a supported-variable list has been
 * received.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Keeps ten display slots in parallel arrays (variables, VARIABLE_NAMES, VARIABLE_VALUES,
 * USER_PROFILE, USER_PREF) that all share one index. It also serves as the MouseListener for every
 * clickable label, so all user actions come back to this class.
 */
public class MMApplet extends Applet implements MouseListener {
    /**
     * Requires the applet parameters ADDRESS, PORT, USER_NAME and USER_PASSWD. If PORT is missing
     * or not numeric, Integer.parseInt throws and init stops before any layout or connection is
     * made.
     */
    public void init() {
        addr = getParameter("ADDRESS");
        port = Integer.parseInt(getParameter("PORT"));
        userName = getParameter("USER_NAME");
        userPassword = getParameter("USER_PASSWD");

        // With a null layout, every component keeps exactly the bounds set below, so moving
        // anything means editing its coordinates by hand.
        setLayout(null);
        setBackground(Color.lightGray);
        setFont(new Font("Arial", Font.PLAIN, 11));
        setSize(583, 392);
        
        // Each of the seven text slots is a panel holding a title label and a value label. The
        // value label starts green, the same colour updateDisplayedVariables uses for threshold 3
        // and for unknown thresholds.
        panel_Var1.setLayout(null);
        add(panel_Var1);
        panel_Var1.setBounds(7, 8, 194, 32);
        panel_Var1.add(lbl_var1Value);
        lbl_var1Value.setBackground(Color.green);
        lbl_var1Value.setBounds(133, 8, 60, 20);
        panel_Var1.add(lbl_var1Title);
        lbl_var1Title.setBounds(7, 8, 121, 20);
        
        panel_Var2.setLayout(null);
        add(panel_Var2);
        panel_Var2.setBounds(8, 40, 194, 32);
        panel_Var2.add(lbl_var2Value);
        lbl_var2Value.setBackground(Color.green);
        lbl_var2Value.setBounds(133, 8, 60, 20);
        panel_Var2.add(lbl_var2Title);
        lbl_var2Title.setBounds(7, 8, 121, 20);
        
        panel_Var3.setLayout(null);
        add(panel_Var3);
        panel_Var3.setBounds(8, 72, 194, 32);
        panel_Var3.add(lbl_var3Value);
        lbl_var3Value.setBackground(Color.green);
        lbl_var3Value.setBounds(133, 8, 60, 20);
        panel_Var3.add(lbl_var3Title);
        lbl_var3Title.setBounds(7, 8, 121, 20);
        
        panel_Var4.setLayout(null);
        add(panel_Var4);
        panel_Var4.setBounds(8, 104, 194, 32);
        panel_Var4.add(lbl_var4Value);
        lbl_var4Value.setBackground(Color.green);
        lbl_var4Value.setBounds(133, 8, 60, 20);
        panel_Var4.add(lbl_var4Title);
        lbl_var4Title.setBounds(7, 8, 121, 20);
        
        panel_Var5.setLayout(null);
        add(panel_Var5);
        panel_Var5.setBounds(8, 136, 194, 32);
        panel_Var5.add(lbl_var5Value);
        lbl_var5Value.setBackground(Color.green);
        lbl_var5Value.setBounds(133, 8, 60, 20);
        panel_Var5.add(lbl_var5Title);
        lbl_var5Title.setBounds(7, 8, 121, 20);
        
        panel_Var6.setLayout(null);
        add(panel_Var6);
        panel_Var6.setBounds(8, 168, 194, 32);
        panel_Var6.add(lbl_var6Value);
        lbl_var6Value.setBackground(Color.green);
        lbl_var6Value.setBounds(133, 8, 60, 20);
        panel_Var6.add(lbl_var6Title);
        lbl_var6Title.setBounds(7, 8, 121, 20);
        
        panel_Var7.setLayout(null);
        add(panel_Var7);
        panel_Var7.setBounds(8, 200, 194, 32);
        panel_Var7.add(lbl_var7Value);
        lbl_var7Value.setBackground(Color.green);
        lbl_var7Value.setBounds(133, 8, 60, 20);
        panel_Var7.add(lbl_var7Title);
        lbl_var7Title.setBounds(7, 8, 121, 20);
       
        // The Log Graph button is wired through mouseReleased to LOGBUTTON_MouseClicked, which
        // opens the history chart.
        LOGBUTTON.setLabel("Log Graph");
        add(LOGBUTTON);
        LOGBUTTON.setFont(new Font("Dialog", Font.PLAIN, 12));
        LOGBUTTON.setBounds(68, 260, 84, 24);
        
        // These date and time texts are only the initial label contents; this class never changes
        // them again.
        lbl_Date.setText("01/18/2001");
        lbl_Date.setAlignment(Label.CENTER);
        add(lbl_Date);
        lbl_Date.setFont(new Font("Dialog", Font.PLAIN, 12));
        lbl_Date.setBounds(68, 287, 84, 20);
        
        lbl_Time.setText("09:50:40");
        lbl_Time.setAlignment(Label.CENTER);
        add(lbl_Time);
        lbl_Time.setFont(new Font("Dialog", Font.PLAIN, 12));
        lbl_Time.setBounds(68, 308, 84, 20);
        
        panel_connect.setLayout(null);
        add(panel_connect);
        panel_connect.setBounds(8, 345, 194, 32);
        panel_connect.add(lbl_connectValue);
        lbl_connectValue.setBounds(133, 8, 60, 20);
        lbl_connectTitle.setText("Connection Status");
        panel_connect.add(lbl_connectTitle);
        lbl_connectTitle.setBounds(7, 8, 121, 20);
      
        // The connection-status panel is built and then hidden, yet handleLoginStatus still writes
        // OK or Failed into its value label.
        panel_connect.show(false);
        
        // Each gauge column gets a title-and-value panel at its foot. Their labels are slots 7, 8
        // and 9 of VARIABLE_NAMES and VARIABLE_VALUES.
        panel_Bar1.setLayout(null);
        add(panel_Bar1);
        panel_Bar1.setBounds(218, 344, 116, 40);
        lbl_bar1Title.setAlignment(Label.CENTER);
        panel_Bar1.add(lbl_bar1Title);
        lbl_bar1Title.setBounds(0, 2, 116, 20);
        lbl_bar1Value.setAlignment(Label.CENTER);
        panel_Bar1.add(lbl_bar1Value);
        lbl_bar1Value.setBounds(0, 17, 116, 20);
        
        panel_Bar2.setLayout(null);
        add(panel_Bar2);
        panel_Bar2.setBounds(337, 344, 116, 40);
        lbl_bar2Title.setAlignment(Label.CENTER);
        panel_Bar2.add(lbl_bar2Title);
        lbl_bar2Title.setBounds(0, 2, 116, 20);
        lbl_bar2Value.setAlignment(Label.CENTER);
        panel_Bar2.add(lbl_bar2Value);
        lbl_bar2Value.setBounds(0, 17, 116, 20);

        panel_Bar3.setLayout(null);
        add(panel_Bar3);
        panel_Bar3.setBounds(458, 344, 116, 40);
        lbl_bar3Title.setAlignment(Label.CENTER);
        panel_Bar3.add(lbl_bar3Title);
        lbl_bar3Title.setBounds(0, 2, 116, 20);
        lbl_bar3Value.setAlignment(Label.CENTER);
        panel_Bar3.add(lbl_bar3Value);
        lbl_bar3Value.setBounds(0, 17, 116, 20);

        // The six tick labels of each gauge sit 60 px apart, from y 18 down to y 318. That 300 px
        // span matches the 0-300 pointer range used by drawBar, and displayBarValues overwrites
        // these starting texts.
        lbl_bar1_100.setText("10 -");
        lbl_bar1_100.setAlignment(Label.RIGHT);
        add(lbl_bar1_100);
        lbl_bar1_100.setForeground(java.awt.Color.gray);
        lbl_bar1_100.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar1_100.setBounds(220, 18, 33, 12);
        
        lbl_bar1_80.setText("8 -");
        lbl_bar1_80.setAlignment(Label.RIGHT);
        add(lbl_bar1_80);
        lbl_bar1_80.setForeground(java.awt.Color.gray);
        lbl_bar1_80.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar1_80.setBounds(220, 78, 33, 12);

        lbl_bar1_60.setText("6 -");
        lbl_bar1_60.setAlignment(Label.RIGHT);
        add(lbl_bar1_60);
        lbl_bar1_60.setForeground(java.awt.Color.gray);
        lbl_bar1_60.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar1_60.setBounds(220, 138, 33, 12);

        lbl_bar1_40.setText("4 -");
        lbl_bar1_40.setAlignment(Label.RIGHT);
        add(lbl_bar1_40);
        lbl_bar1_40.setForeground(java.awt.Color.gray);
        lbl_bar1_40.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar1_40.setBounds(220, 198, 33, 12);

        lbl_bar1_20.setText("2 -");
        lbl_bar1_20.setAlignment(Label.RIGHT);
        add(lbl_bar1_20);
        lbl_bar1_20.setForeground(java.awt.Color.gray);
        lbl_bar1_20.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar1_20.setBounds(220, 258, 33, 12);

        lbl_bar1_0.setText("0 -");
        lbl_bar1_0.setAlignment(Label.RIGHT);
        add(lbl_bar1_0);
        lbl_bar1_0.setForeground(java.awt.Color.gray);
        lbl_bar1_0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar1_0.setBounds(220, 318, 33, 12);
        
        lbl_bar2_100.setText("160 -");
        lbl_bar2_100.setAlignment(Label.RIGHT);
        add(lbl_bar2_100);
        lbl_bar2_100.setForeground(java.awt.Color.gray);
        lbl_bar2_100.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar2_100.setBounds(345, 18, 33, 12);

        lbl_bar2_80.setText("120 -");
        lbl_bar2_80.setAlignment(Label.RIGHT);
        add(lbl_bar2_80);
        lbl_bar2_80.setForeground(java.awt.Color.gray);
        lbl_bar2_80.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar2_80.setBounds(345, 78, 33, 12);

        lbl_bar2_60.setText("96 -");
        lbl_bar2_60.setAlignment(Label.RIGHT);
        add(lbl_bar2_60);
        lbl_bar2_60.setForeground(java.awt.Color.gray);
        lbl_bar2_60.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar2_60.setBounds(345, 138, 33, 12);

        lbl_bar2_40.setText("64 -");
        lbl_bar2_40.setAlignment(Label.RIGHT);
        add(lbl_bar2_40);
        lbl_bar2_40.setForeground(java.awt.Color.gray);
        lbl_bar2_40.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar2_40.setBounds(345, 198, 33, 12);

        lbl_bar2_20.setText("32 -");
        lbl_bar2_20.setAlignment(Label.RIGHT);
        add(lbl_bar2_20);
        lbl_bar2_20.setForeground(java.awt.Color.gray);
        lbl_bar2_20.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar2_20.setBounds(345, 258, 33, 12);

        lbl_bar2_0.setText("0 -");
        lbl_bar2_0.setAlignment(Label.RIGHT);
        add(lbl_bar2_0);
        lbl_bar2_0.setForeground(java.awt.Color.gray);
        lbl_bar2_0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar2_0.setBounds(345, 318, 33, 12);

        lbl_bar3_100.setText("160 -");
        lbl_bar3_100.setAlignment(Label.RIGHT);
        add(lbl_bar3_100);
        lbl_bar3_100.setForeground(java.awt.Color.gray);
        lbl_bar3_100.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar3_100.setBounds(470, 18, 33, 12);

        lbl_bar3_80.setText("120 -");
        lbl_bar3_80.setAlignment(Label.RIGHT);
        add(lbl_bar3_80);
        lbl_bar3_80.setForeground(java.awt.Color.gray);
        lbl_bar3_80.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar3_80.setBounds(470, 78, 33, 12);

        lbl_bar3_60.setText("96 -");
        lbl_bar3_60.setAlignment(Label.RIGHT);
        add(lbl_bar3_60);
        lbl_bar3_60.setForeground(java.awt.Color.gray);
        lbl_bar3_60.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar3_60.setBounds(470, 138, 33, 12);

        lbl_bar3_40.setText("64 -");
        lbl_bar3_40.setAlignment(Label.RIGHT);
        add(lbl_bar3_40);
        lbl_bar3_40.setForeground(java.awt.Color.gray);
        lbl_bar3_40.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar3_40.setBounds(470, 198, 33, 12);

        lbl_bar3_20.setText("32 -");
        lbl_bar3_20.setAlignment(Label.RIGHT);
        add(lbl_bar3_20);
        lbl_bar3_20.setForeground(java.awt.Color.gray);
        lbl_bar3_20.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar3_20.setBounds(470, 258, 33, 12);

        lbl_bar3_0.setText("0 -");
        lbl_bar3_0.setAlignment(Label.RIGHT);
        add(lbl_bar3_0);
        lbl_bar3_0.setForeground(java.awt.Color.gray);
        lbl_bar3_0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbl_bar3_0.setBounds(470, 318, 33, 12);
        
        // The gauges array and its three barGauge objects are created before the connection opens.
        // Handling a reply can reach drawBar, which indexes gauges.
        calcdt = new CalcDateTime(this);
        gauges = new barGauge[3];
        setBars();
        // Opens the first connection with START; tryToReconnect later opens a new one to the same
        // address and port with RETRY.
        sock = new Connect(addr, port, this, START);
        
        /* 
         * Log in to the server with the user name and password given
         * as applet parameters.
         */
        connectString = Constants.LINEFEED + "login(" + userName + "," + userPassword +
                         ")" + Constants.LINEFEED;
        // The server answers with a "login" command, which messageHandler passes to
        // handleLoginStatus.
        sock.send(connectString);
        /*
         * Query the server for the user's preferred variables and the
         * supported text, meterable and graphable variables.
         */
        getSupportedVariables();
        
        supportedVariables(true);
        
        // Both the title and the value label of each slot get this listener. mouseReleased routes
        // a value label to its title's handler, so clicking either one opens the same dialog.
        lbl_var1Title.addMouseListener(this);
        lbl_var2Title.addMouseListener(this);
        lbl_var3Title.addMouseListener(this);
        lbl_var4Title.addMouseListener(this);
        lbl_var5Title.addMouseListener(this);
        lbl_var6Title.addMouseListener(this);
        lbl_var7Title.addMouseListener(this);
        lbl_var1Value.addMouseListener(this);
        lbl_var2Value.addMouseListener(this);
        lbl_var3Value.addMouseListener(this);
        lbl_var4Value.addMouseListener(this);
        lbl_var5Value.addMouseListener(this);
        lbl_var6Value.addMouseListener(this);
        lbl_var7Value.addMouseListener(this);
        lbl_bar1Title.addMouseListener(this);
        lbl_bar2Title.addMouseListener(this);
        lbl_bar3Title.addMouseListener(this);
        lbl_bar1Value.addMouseListener(this);
        lbl_bar2Value.addMouseListener(this);
        lbl_bar3Value.addMouseListener(this);
        LOGBUTTON.addMouseListener(this);
}

/**
 * Redraws the borders and the three gauges from stored values. Text labels repaint themselves as
 * AWT components.
 */
public void paint(Graphics g) {
    
    // The static flag makes a paint call that starts while another is still running, including its
    // 200 ms pause, return without drawing.
    if(isPainting == false) {
        
        isPainting = true;
        border3D_Log.paint(g);
        border3D_Bar1.paint(g);
        border3D_Bar2.paint(g);
        border3D_Bar3.paint(g);
        border3D_Vari.paint(g);
        border3D_All.paint(g);
        border3D_Con.paint(g);
        // Gauge slots 7-9 map to gauges 0-2, and the loop stops at the first null slot. The
        // pointer is the value's position between min and max, scaled to 0-300.
        if (variables != null) {
            for(int v = 7, i = 0; i < 3 && variables[v] != null; i++, v++) {
                drawBar(i, (int) (3 * ((variables[v].value - (int)variables[v].min) /
                        (variables[v].max - variables[v].min)) * 100),
                        variables[v].thresholdValues);
                displayBarValues(i, variables[v].min, variables[v].max);
            }
        }
        try {
            // Holds the flag set for 200 ms after drawing, which widens the window in which
            // overlapping paint calls are skipped.
            Thread.sleep(200);
        }
        catch(InterruptedException ie) {
            System.out.println("Main Thread Interrupted.");
        }
        finally {
            // Clears the flag even when the sleep is interrupted; otherwise every later paint
            // would draw nothing.
            isPainting = false;
        }
    }
}

/**
 * Marks the window closed before closing the socket, so a restart message handled during shutdown
 * does not reconnect through tryToReconnect. It then stops the date/time helper and calls destroy.
 */
public void stop() {
    
    sock.setWindowClosed();
    sock.close();
    calcdt.stop();
    destroy();
}

/**
 * Only the login is repeated here. On success, handleLoginStatus sends setAutoUpdate(1) again, but
 * the slot and variable-list requests made in init are not resent.
 */
public void tryToReconnect() {
    //Reconnects and logs in again unless the window has been closed.
    if (sock.isWindowClosed() == false) {
        sock.close();
        sock = new Connect(addr, port, this, RETRY);
        
        /* 
         * Log in to the server with the user name and password given
         * as applet parameters.
         */
        connectString = Constants.LINEFEED + "login(" + userName + "," + userPassword +
                         ")" + Constants.LINEFEED;
        sock.send(connectString);
    }
}

/**
 * Sends one GetUserVar request for each preference key, ten in all. displayInitVariables matches
 * every reply to its slot by key, so the order of replies does not matter.
 */
public void getInitVariables() {
    
    String INIT_VAR = null;
    for(int i = 0; i < USER_PREF.length; i++) {
        INIT_VAR = "GetUserVar(" + USER_PREF[i] + ")" + Constants.LINEFEED;
        sock.send(INIT_VAR);
    }
}

/**
 * Routes one server line to the handler for its command name. The commands listed below are
 * compared case-insensitively, and any other named command is ignored.
 */
public void messageHandler(String line) {
    // Drops the line's final character before parsing. An empty line would make substring(0, -1)
    // throw.
    String received_line = line.substring(0, line.length() - 1);
    int braceIndex = received_line.indexOf(Constants.OPEN_BRACE,0);
    // A brace at index 0, or no brace at all, means there is no command name, so the line is
    // treated as a pushed value update.
    if (braceIndex > 0) {
        //search before open-brace for a string match
        String command = received_line.substring(0,braceIndex);
        if (command.equalsIgnoreCase("login")) {
            handleLoginStatus(received_line);
        }else if (command.equalsIgnoreCase("restart")) {
            tryToReconnect();
        }else if (command.equalsIgnoreCase("getuservar")){
            displayInitVariables(received_line);
        }else if (command.equalsIgnoreCase("gettextvars")) {
            // A non-null text-variable table unlocks mouse events and clears the wait cursor set
            // by getSupportedVariables.
            textVariableNames = cparser.parseSupportedVariables(received_line);
            if (textVariableNames != null) {
                eventAllowed = true;
                //variables are known, so mouse events are allowed again
                setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            }
        }else if (command.equalsIgnoreCase("getmeterablevars")) {
            meterVariableNames = cparser.parseSupportedVariables(received_line);
            // This branch unlocks only if the text list has not already done so; whichever table
            // arrives first enables the mouse.
            if (meterVariableNames != null && eventAllowed == false) {
                eventAllowed = true;
                //variables are known, so mouse events are allowed again
                setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            }
        }else if (command.equalsIgnoreCase("getVariableInformation")) {
            // parseClass can return other types; only a Variables result updates the slots.
            Object variable = cparser.parseClass(received_line);
            if(variable instanceof Variables) {    
                Variables v = (Variables) variable;
                if (v != null) {
                    updateClassInformation(v);
                }
            }
        }else if (command.equalsIgnoreCase("getvalue")) {
            displayVariableInformation(received_line);
        }else if (command.equalsIgnoreCase("GetDeviceVarHistory")) {
            ParseDeviceHistory(received_line);
        } else if (command.equalsIgnoreCase("getGraphableVarInfo")) {
            parseGraphVariables(received_line);
        }
    } else {
        checkVariable(received_line);      
    }
 }

/**
 * createNameValuePair splits the reply into a command part and an option payload. The status is
 * element 1 of the parsed command, and only status 0 replaces graphableVariables. A non-numeric
 * status becomes -1, which keeps the previous list.
 */
private void parseGraphVariables (String data) {
    String result[] = cparser.createNameValuePair(data);
    String message = null;
    String option = null;
    if (result != null) {
        message = result[0];
        option = result[1];
        String arr[] = cparser.parseCommandResult(message);
        int index = 0;
        try{
            index = Integer.parseInt(arr[1]);
        } catch(java.lang.NumberFormatException  e){
            index = -1;
        }
        if (index == 0) {
            graphableVariables = cparser.getGraphVariableValues(option);
        }
    }    
}

/**
 * Turns the parsed history into the arrays the log chart reads, then asks that chart to draw. This
 * happens only while graphableVariables is non-null.
 */
private void sendVariableHistory() {

    String min = null;
    String max = null;
    boolean found = false;
    graphInfo g = new graphInfo();
    if (graphableVariables != null) {
        // Finds the entry named by graphVariableName, which getVariableHistory sets before it
        // sends the request.
        for(int i = 0; i < graphableVariables.size();i++) {
            graph = (Graphclass)graphableVariables.elementAt(i);
            if (graphVariableName.equals(graph.variableName.toString())) {
                min = graph.min.toString();
                max = graph.max.toString();
                Double d1 = new Double(min);
                Double d2 = new Double(max);
                double minimum = d1.doubleValue();
                double maximum = d2.doubleValue();
                found = true;
                break;
            }
        }
        // The count is read once before the loop because each pass removes the first point and
        // shrinks the vector. Afterwards historyPoints is empty, and graphDates and graphValues
        // hold the dates and pixel values in arrival order.
        if (historyPoints != null) {
            int index = 0;
            graphDates = new String[historyPoints.size()];
            graphValues = new double[historyPoints.size()];
            index = historyPoints.size();
            for(int i = 0; i < index; i++) {
                g = (graphInfo)historyPoints.firstElement();
                graphDates[i] = g.date;
                graphValues[i] = g.pixel;
                historyPoints.removeElement(g);
            }
            // Needs showLog to exist; LOGBUTTON_MouseClicked creates it before sending the query.
            // The chart's gettingData flag is cleared before drawGraph is called.
            showLog.chart.gettingData = false;
            showLog.chart.drawGraph();
        }
    }
}

/**
 * Returns the array filled by sendVariableHistory itself, not a copy; it is null until the first
 * history reply has been handled.
 */
public String[] getGraphDates() {
    return graphDates;
}

/**
 * Same as getGraphDates, but for the pixel values; the index i here matches index i of the dates
 * array.
 */
public double[] getGraphValues() {
    return graphValues;
}

/**
 * Builds one row per graphable variable, holding name, min, max and unit as strings. It returns
 * null when graphableVariables is null, and a zero-row array while the list is still the initial
 * empty vector.
 */
public String[][] graphVariables() {
    String variables[][] = null;
    if (graphableVariables != null) {
        variables = new String[graphableVariables.size()][4];
        for(int i = 0; i < graphableVariables.size(); i++) {
            graph = (Graphclass)graphableVariables.elementAt(i);
            variables[i][0] = graph.variableName;
            variables[i][1] = graph.min;
            variables[i][2] = graph.max;
            variables[i][3] = graph.unit;
        }
    } else {
        return variables;
    }
    return variables;
}

 /**
  * Sends the request only when all three arguments are non-null. It records var so that
  * sendVariableHistory can find the variable's entry when the reply arrives; queryDatabase
  * supplies start and stop in yyyy/MM/dd HH:00:00 form.
  */
 public void getVariableHistory(String var, String start, String stop) {
    if ((var != null) && (start != null) && (stop != null)) {
        String cmd = "getDeviceVarHistory(" + var + Constants.COMMA + start + Constants.COMMA +
        stop + ")" + Constants.LINEFEED;
        graphVariableName = var;
        System.err.println(cmd);
        sock.send(cmd);
    }
}

/**
 * getGraphInfo gives a Vector of points on success and a String otherwise. Only a Vector replaces
 * historyPoints and triggers the hand-off to the chart.
 */
public void ParseDeviceHistory(String data) {
    Object message = gParser.getGraphInfo(data);
    if (!(message instanceof String) && message instanceof Vector) {
        historyPoints = (Vector)message;
        sendVariableHistory();
    }
}

/**
 * Applies a GetUserVar reply. The reply's argument names the preference key and its option names
 * the variable to show in that slot.
 */
public void displayInitVariables(String data) {
    
    String message = null;
    String option = null;
    String[] result = null;
    int index = 0;
    
    result = cparser.createNameValuePair(data);
    
    if (result != null) {
        
        message = result[0];
        option = result[1];
        
        String arr[] = cparser.parseCommandResult(message);
        
        try{
            
            index = Integer.parseInt(arr[1]);
            // stripBrackets runs only after the status parses. On a bad status, message keeps its
            // brackets, but index is -1, so nothing is applied.
            message = cparser.stripBrackets(message, '(', ')');
        } catch(java.lang.NumberFormatException  e){
            
            index = -1;
        }
        
        if (index == 0 && message != null) {
            
            // The stripped argument is the preference key. For example, Preference8 selects slot
            // 8, the second gauge, and the option becomes that slot's variable name before its
            // description is requested.
            for (int i = 0; i < USER_PREF.length; i++) {
            
                if (message.equals(USER_PREF[i])) {
                    
                    USER_PROFILE[i] = option;
                    VARIABLE_NAMES[i].setText(option);
                    // variables[i] is never null here, because getSupportedVariables filled every
                    // slot with a placeholder before sending any GetUserVar.
                    variables[i].name = option;
                    
                    String VARIABLES = "GetVariableInformation(" + option + ")" +
                         Constants.LINEFEED;
                    sock.send(VARIABLES);
                    
                    break;
                }
            }
        }
    }
}

public void  verifyBars() {

    //Clears any bar gauge whose variable is not among the supported
    //meterable variables.
    String[][] supported = supportedVariables(false);
    // Expects the meterable table to have arrived, because supported is read without a null check.
    // With an empty table, the inner loop never runs and index keeps its starting 1, so no gauge
    // is cleared.
    int index = 1;
    
    // Only the gauge slots 7-9 are checked; for each, index ends at 1 if its title is in the first
    // column of the meterable table.
    for(int i = 7; i < 10; i++) {
        
        for(int j = 0; j < supported.length; j++) {
        
            index = 0;
            
            if(supported[j][0].equals(VARIABLE_NAMES[i].getText())) {
                
                index = 1;
                break;
            }
        }
        
        if(index == 0) {
            
            // Clears all three parallel entries together. This keeps setNewSelectedItem's
            // comparison of USER_PROFILE with the title consistent for the slot.
            USER_PROFILE[i] = "";
            VARIABLE_NAMES[i].setText("");
            variables[i].name = "";
        }
    }
}    

/**
 * Parses a pushed update such as Temp="{25}{2}". The name is Temp, the text between the quote
 * after the equals sign and the last character is {25}{2}, and its top-level groups give value 25
 * and threshold 2.
 */
public void checkVariable(String line) {
    
    String variable_id = null;
    String variable_value = "";
    // These defaults mean a missing group is passed on as "0". Value 0 and threshold 0 then show
    // as green.
    String construct[] = {"0", "0"};
    int done = 0;
    int start = 0;
    int c = 0;
    
    int indexEqual = line.indexOf(Constants.EQUAL, 0);
    
    // Lines with no equals sign, an equals sign at index 0, or five characters or fewer are
    // ignored.
    if (indexEqual > 0 && line.length() > 5 ) {
        
        variable_id = line.substring(0, indexEqual);
        
        if (line.length() > (indexEqual + 2) ) {
            //skip the quote "
            variable_value = line.substring(indexEqual + 2, line.length() - 1);
        }
        
        if (variable_value != null) {
        
            //collect the contents of each top-level {...} group
            for (int i = 0; i < variable_value.length(); i++) {
                
                 // done counts brace depth, so nested braces stay inside their outer group. Only a
                 // closing brace that returns the depth to 0 ends a group. A third top-level group
                 // would index past construct and throw.
                 if (variable_value.charAt(i) == '{') {
                    
                    if (done == 0) start = i + 1;
                    done++; 
                    
                } else if (variable_value.charAt(i) == '}') {
                    done--;
                    if (done == 0) {
                        construct[c] = variable_value.substring(start, i);
                        c++;
                    }
                } 
            }
        }
        
        updateDisplayedVariables(variable_id, construct[0], construct[1]);
        
    }
}

/**
 * variableValue gives name, value and threshold in that order; a null result leaves the display
 * unchanged.
 */
public void displayVariableInformation(String data) {
    
    String message[] = cparser.variableValue(data);
    String variable_name = null;
    
    if (message != null) {
        
        variable_name = message[0];
        updateDisplayedVariables(variable_name, message[1], message[2]);
    }
}

/**
 * index is a slot number 0-9, not a gauge number 0-2.
 */
public int[][] barInfo(int index) {
    //Returns the threshold values of the given variable.
    return variables[index].thresholdValues;
}

/**
 * Applies a new value and threshold to every slot showing name, colouring text slots and redrawing
 * gauge slots.
 */
public void updateDisplayedVariables(String name, 
                                    String var, String val) {                               
    
    String units = "";
    int value = 0;
    int threshold = 0;
    int pointerValue = 0;
    
    try{
        // A non-numeric value is stored as 0, but the original text is still what the label shows.
        value = Integer.parseInt(var);
    } catch(java.lang.NumberFormatException  e){
        value = 0;
    }
    
    if (name != null) {
        
        // Stores the integer value in every slot whose variable has this name. units ends up
        // holding the units of the last matching slot.
        for (int i = 0; i < variables.length; i++) {
            
            if (variables[i].name == "-1") continue;
             
            if (name.equals(variables[i].name)) {
                units = variables[i].units;
                variables[i].value = value;
            }
        }
        
        // For example, var 25 with units V becomes "25 V". When no slot matched, units is still ""
        // and the text gets a trailing space.
        if(units != null) {
            var += " " + units;    
        }
        
        // Runs before the labels are matched, so a gauge title that was just cleared no longer
        // matches name.
        verifyBars();// drop bar gauges whose variables are no longer supported
        
        // Matches by the label's visible text rather than by variables[i].name. A slot is updated
        // only while its title shows this variable.
        for (int i = 0; i < VARIABLE_NAMES.length; i++) {
            
            if (VARIABLE_NAMES[i].getText().equals(name)) {
                
                VARIABLE_VALUES[i].setText(var);
                
                try{
                    // A missing or non-numeric threshold is treated as 3, which shows as green.
                    threshold = Integer.parseInt(val);
                } catch(java.lang.NumberFormatException  e){
                    threshold = 3;
                }
                
                /************************************************************/
                /* color the text display values according to their
                 * threshold value
                 */
                if(i < 7) {
                    switch(threshold) {
                        case 1:
                            VARIABLE_VALUES[i].setBackground(Color.red);
                            VARIABLE_VALUES[i].setForeground(Color.white);
                            break;
                        case 2:
                            VARIABLE_VALUES[i].setBackground(Color.yellow);
                            VARIABLE_VALUES[i].setForeground(Color.black);
                            break;
                        case 3:
                            VARIABLE_VALUES[i].setBackground(Color.green);
                            VARIABLE_VALUES[i].setForeground(Color.black);
                            break;
                        default:
                            VARIABLE_VALUES[i].setBackground(Color.green);
                            VARIABLE_VALUES[i].setForeground(Color.black);
                    }
                //handle gauges
                } else if(i > 6 && i < 10) {
                    switch(i) {
                        case 7:
                        case 8:
                        case 9:
                            
                            // The pointer is the offset from min as a fraction of max minus min,
                            // times 300. It runs from 0 at min to 300 at max, the range drawBar
                            // expects.
                            int offset = value - (int)variables[i].min;
                            //Call drawBar to add the new barGauge 
                            pointerValue = (int)((offset/(variables[i].max - variables[i].min))
                                      * 3 * 100);
                            // Gauge slots 7, 8 and 9 drive gauges 0, 1 and 2, so the gauge number
                            // is the slot number minus 7.
                            drawBar(i - 7, pointerValue, variables[i].thresholdValues);
                            displayBarValues(i - 7, variables[i].min, variables[i].max);
                            break;
                    }
                }
            }
        }
    }
}

/**
 * Writes six evenly spaced scale labels for one gauge, starting from the bottom tick. The step is
 * a fifth of the range, so min 0 and max 160 give 0, 32, 64, 96, 128 and 160, and min 0 and max 10
 * give 0, 2, 4, 6, 8 and 10.
 */
public void displayBarValues(int index, double minimum, double maximum) {
    
    double min = 0;
    double max = 0;
    String display = "";
    double increment = 0;
    NumberFormat nf = NumberFormat.getInstance();
    // No fraction digits, so each tick is rounded to a whole number. With min 0 and max 7, the
    // step is 1.4 and the ticks read 0, 1, 3, 4, 6, 7.
    nf.setMaximumFractionDigits(0);
    nf.setMinimumFractionDigits(0);
    
    if(index == 0) {
        
        min = minimum;
        max = maximum;
        increment = (max - min) / 5;
        
        // The bar arrays are ordered bottom to top, so index 0 gets min and index 5 gets min plus
        // five steps, which is max.
        for (int i = 0; i < bar1.length; i++) {
            
            display = nf.format(min) + " -";
            bar1[i].setText(display);
            min += increment;
        }
   } else if(index == 1) {
        
        min = minimum;
        max = maximum;
        increment = (max - min) / 5;
        
        for (int i = 0; i < bar2.length; i++) {
            
            display = nf.format(min) + " -";
            bar2[i].setText(display);
            min += increment;
            if (min == (int)maximum) {
                min = (int)maximum;
            }
        }
        
    } else if(index == 2) {
        
        min = minimum;
        max = maximum;
        increment = (max - min) / 5;
        
        for (int i = 0; i < bar3.length; i++) {
            
            display = nf.format(min) + " -";
            bar3[i].setText(display);
            min += increment;
            if (min == (int)maximum) {
                min = (int)maximum;
            }
        }
    }
}

/**
 * Applies a GetVariableInformation reply to the slots that show that variable, then asks for its
 * current value.
 */
public void updateClassInformation(Variables v) {
    
    String name = null;
    String  newVar = v.name;
    boolean nameChecked = false; 
    
    /*
     * Stores the received information in every slot showing the same
     * variable and requests its value once. Information for variables
     * that are not displayed is ignored.
     */
    for (int i = 0; i < variables.length; i++) {
    
        name = variables[i].name;
        if (name.equals(newVar) && (name != "-1") ) {
        
            // Every matching slot now holds the same Variables object. A value stored through one
            // slot is therefore seen through all of them.
            variables[i] = v; 
            
            // The value is requested once even when several slots show the variable;
            // updateDisplayedVariables then updates all of them from that single reply.
            if(nameChecked == false) {                
                nameChecked = true;
                String CMD = "GetValue(" + newVar + ")" + Constants.LINEFEED;
                sock.send(CMD);
            }
        }
    }
}

/**
 * Reads the login status from element 1 of the parsed reply: 0 means success, and anything else
 * marks the connection Failed in red.
 */
public void handleLoginStatus(String line){
    String[] arr = cparser.parseCommandResult(line);
    int index = 0;
    try{
        index = Integer.parseInt(arr[1]);
    } catch(java.lang.NumberFormatException  e){
        index = -1;
        // A non-numeric status shows a login-failed message box, then continues with -1 and falls
        // into the Failed branch.
        new msgBox(parentFrame, "Login Error", "Login Failed", 1);
    }
    if (index == 0) {
        // After a successful login, asks the server to push updates; these arrive as brace-less
        // lines handled by checkVariable.
        sock.send("setAutoUpdate(1)" + Constants.LINEFEED);
        lbl_connectValue.setText("OK");
        lbl_connectValue.setBackground(Color.green);
    } else
    {
        //Connection was not successful
        connectionStatus = false;
        lbl_connectValue.setText("Failed");
        lbl_connectValue.setBackground(Color.red);
    }
}

/**
 * The wait cursor stays until messageHandler receives a non-null text or meterable table and
 * restores the default cursor.
 */
public void getSupportedVariables() {
    //getMeterableVars(), getTextVars(), graphableVars
    setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    for(int i = 0; i < variables.length; i++) {
        // Each slot gets a placeholder named "-1", so no handler meets a null slot before the real
        // variable names arrive.
        variables[i] = new Variables("-1");
    }
    
    //Gets default variables to be set, then gets their associated info
    getInitVariables();
    
    sock.send("gettextvars()" + Constants.LINEFEED);
    sock.send("getmeterablevars()" + Constants.LINEFEED);
    sock.send("getGraphableVarInfo()" + Constants.LINEFEED);
}

/**
 * true returns the text-variable table and false the meterable table. Each is null until its reply
 * has been parsed, and the array is returned as is.
 */
public String[][] supportedVariables(boolean input) {

    String[][] variables = null;
    if ( (input == true) ) variables = textVariableNames;
    else if(input == false) variables = meterVariableNames;
    return variables;         
}

/**
 * Draws one gauge immediately on a fresh Graphics and disposes of it afterwards. Without
 * thresholds, nothing is drawn and the stored pointer is left unchanged.
 */
private void drawBar(int barGaugeNumber, int pointerValue, int[][] thresholdValues) {
    //draw bar gauge
    if(thresholdValues != null) {
        Graphics g = getGraphics();

        gauges[barGaugeNumber].pointerValue = pointerValue; //0-300 range
        if(thresholdValues == null) {
            //error
            Dialog msg = new msgBox(new Frame() , " User Input Error",
                "Invalid Date... Your entry must be in the format MM/DD/YYYY",
                 1);
            msg.setResizable(false);
            msg.show();
        }
        gauges[barGaugeNumber].paint(g, 1, thresholdValues);
        g.dispose();
    }
}

public void barMessageHandler(int input, String line) { //when bar info comes from server
    
    Graphics g = getGraphics();
    gauges[0].pointerValue = input;
    gauges[0].paint(g, 1, variables[1].thresholdValues);

    gauges[1].pointerValue = 250;
    gauges[1].paint(g, 2, variables[2].thresholdValues);

    gauges[2].pointerValue = 200;
    gauges[2].paint(g, 3, variables[3].thresholdValues);
    g.dispose();
}

/**
 * Creates the three gauges at x 257, 382 and 507, 125 px apart, all at y 25 with the same blend,
 * frame and pointer settings. After this, only pointerValue is changed, by drawBar and
 * barMessageHandler.
 */
private void setBars() {
    for(int i = 0; i < 3; i++) {
        gauges[i] = new barGauge();
        switch(i) {
            case 0:
                gauges[0].xPos = 257;
                break;
            case 1:
                gauges[1].xPos = 382;
                break;
            case 2:
                gauges[2].xPos = 507;
                break;
        }
        gauges[i].yPos = 25;
        gauges[i].blendValue = 30;
        gauges[i].show3DFrame = true;
        gauges[i].pointer3D = false;
        gauges[i].pointerStyle = 1;
    }
}

/**
 * Acts on mouse release rather than on click, and value labels reuse their title's handler. Every
 * branch also requires eventAllowed, so nothing happens before a supported-variable list has
 * arrived.
 */
public void mouseReleased(MouseEvent e) {

    Object object = e.getSource();
    
    if(object == lbl_var1Title && eventAllowed == true) lbl_var1Title_MouseClicked(e);
    else if (object == lbl_var2Title && eventAllowed == true) lbl_var2Title_MouseClicked(e);
    else if (object == lbl_var3Title && eventAllowed == true) lbl_var3Title_MouseClicked(e);
    else if (object == lbl_var4Title && eventAllowed == true) lbl_var4Title_MouseClicked(e);
    else if (object == lbl_var5Title && eventAllowed == true) lbl_var5Title_MouseClicked(e);
    else if (object == lbl_var6Title && eventAllowed == true) lbl_var6Title_MouseClicked(e);
    else if (object == lbl_var7Title && eventAllowed == true) lbl_var7Title_MouseClicked(e);
    else if (object == lbl_bar1Title && eventAllowed == true) lbl_bar1Title_MouseClicked(e);
    else if (object == lbl_bar2Title && eventAllowed == true) lbl_bar2Title_MouseClicked(e);
    else if (object == lbl_bar3Title && eventAllowed == true) lbl_bar3Title_MouseClicked(e);
    else if (object == lbl_var1Value && eventAllowed == true) lbl_var1Title_MouseClicked(e);
    else if (object == lbl_var2Value && eventAllowed == true) lbl_var2Title_MouseClicked(e);
    else if (object == lbl_var3Value && eventAllowed == true) lbl_var3Title_MouseClicked(e);
    else if (object == lbl_var4Value && eventAllowed == true) lbl_var4Title_MouseClicked(e);
    else if (object == lbl_var5Value && eventAllowed == true) lbl_var5Title_MouseClicked(e);
    else if (object == lbl_var6Value && eventAllowed == true) lbl_var6Title_MouseClicked(e);
    else if (object == lbl_var7Value && eventAllowed == true) lbl_var7Title_MouseClicked(e);
    else if (object == lbl_bar1Value && eventAllowed == true) lbl_bar1Title_MouseClicked(e);
    else if (object == lbl_bar2Value && eventAllowed == true) lbl_bar2Title_MouseClicked(e);
    else if (object == lbl_bar3Value && eventAllowed == true) lbl_bar3Title_MouseClicked(e);
    else if (object == LOGBUTTON && eventAllowed == true) LOGBUTTON_MouseClicked(e);
}

public void mouseExited(MouseEvent e) {
    
}

public void mousePressed(MouseEvent e) {
}

/**
 * Switches both labels of the hovered pair to a hand cursor. The Log Graph button has no branch
 * here, and like mouseReleased this does nothing until eventAllowed is set.
 */
public void mouseEntered(MouseEvent e) {
    
    Object object = e.getSource();
    
    if(object == lbl_var1Title && eventAllowed == true) lbl_var1Title_MouseEntered(e);
    else if (object == lbl_var2Title && eventAllowed == true) lbl_var2Title_MouseEntered(e);
    else if (object == lbl_var3Title && eventAllowed == true) lbl_var3Title_MouseEntered(e);
    else if (object == lbl_var4Title && eventAllowed == true) lbl_var4Title_MouseEntered(e);
    else if (object == lbl_var5Title && eventAllowed == true) lbl_var5Title_MouseEntered(e);
    else if (object == lbl_var6Title && eventAllowed == true) lbl_var6Title_MouseEntered(e);
    else if (object == lbl_var7Title && eventAllowed == true) lbl_var7Title_MouseEntered(e);
    else if (object == lbl_bar1Title && eventAllowed == true) lbl_bar1Title_MouseEntered(e);
    else if (object == lbl_bar2Title && eventAllowed == true) lbl_bar2Title_MouseEntered(e);
    else if (object == lbl_bar3Title && eventAllowed == true) lbl_bar3Title_MouseEntered(e);
    else if (object == lbl_var1Value && eventAllowed == true) lbl_var1Title_MouseEntered(e);
    else if (object == lbl_var2Value && eventAllowed == true) lbl_var2Title_MouseEntered(e);
    else if (object == lbl_var3Value && eventAllowed == true) lbl_var3Title_MouseEntered(e);
    else if (object == lbl_var4Value && eventAllowed == true) lbl_var4Title_MouseEntered(e);
    else if (object == lbl_var5Value && eventAllowed == true) lbl_var5Title_MouseEntered(e);
    else if (object == lbl_var6Value && eventAllowed == true) lbl_var6Title_MouseEntered(e);
    else if (object == lbl_var7Value && eventAllowed == true) lbl_var7Title_MouseEntered(e);
    else if (object == lbl_bar1Value && eventAllowed == true) lbl_bar1Title_MouseEntered(e);
    else if (object == lbl_bar2Value && eventAllowed == true) lbl_bar2Title_MouseEntered(e);
    else if (object == lbl_bar3Value && eventAllowed == true) lbl_bar3Title_MouseEntered(e);
}

public void mouseClicked(MouseEvent e) {
}


/**
 * Sets the hand cursor on both the title and the value label so that the whole slot shows as
 * clickable. The nine methods below do the same for their own slots.
 */
void lbl_var1Title_MouseEntered(MouseEvent e) {

    lbl_var1Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var1Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}


void lbl_var2Title_MouseEntered(MouseEvent e) {
    lbl_var2Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var2Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_var3Title_MouseEntered(MouseEvent e) {
    lbl_var3Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var3Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_var4Title_MouseEntered(MouseEvent e) {
    lbl_var4Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var4Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_var5Title_MouseEntered(MouseEvent e) {

    lbl_var5Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var5Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_var6Title_MouseEntered(MouseEvent e) {

    lbl_var6Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var6Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_var7Title_MouseEntered(MouseEvent e) {

    lbl_var7Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_var7Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_bar1Title_MouseEntered(MouseEvent e) {

    lbl_bar1Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_bar1Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}


void lbl_bar2Title_MouseEntered(MouseEvent e) {
    lbl_bar2Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_bar2Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

void lbl_bar3Title_MouseEntered(MouseEvent e) {
    lbl_bar3Title.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    lbl_bar3Value.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
}

/**
 * Opens the selection dialog for text slot 0, starting from its current title. After show()
 * returns, the gauge values are requested again and any name in itemSelected is applied to slot 0.
 * The other text handlers differ only in title and in slot index 1-6.
 */
void lbl_var1Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 1",
                lbl_var1Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var1Title.getText(), 0);
}


void lbl_var2Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 2",
                lbl_var2Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var2Title.getText(), 1);
}

void lbl_var3Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 3",
                lbl_var3Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var3Title.getText(), 2);
}

void lbl_var4Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 4",
                lbl_var4Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var4Title.getText(), 3);
}

void lbl_var5Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 5",
                lbl_var5Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var5Title.getText(), 4);
}

void lbl_var6Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 6",
                lbl_var6Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var6Title.getText(), 5);
}

void lbl_var7Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Parameter Box 7",
                lbl_var7Title.getText(), this, true);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_var7Title.getText(), 6);
}

/**
 * The gauge handlers pass false to selectBox, where the seven text-slot handlers pass true, and
 * they apply the choice to slots 7, 8 and 9.
 */
void lbl_bar1Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Bar Gauge 1",
                lbl_bar1Title.getText(), this, false);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_bar1Title.getText(), 7);
}


void lbl_bar2Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Bar Gauge 2",
                lbl_bar2Title.getText(), this, false);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_bar2Title.getText(), 8);
}


void lbl_bar3Title_MouseClicked(MouseEvent e) {

    Dialog variables = new selectBox(parentFrame, " Configure Bar Gauge 3",
                lbl_bar3Title.getText(), this, false);
    variables.setResizable(false);
    variables.show();
    redrawBars();
    setNewSelectedItem(lbl_bar3Title.getText(), 9);
}

/**
 * Creates the chart dialog before queryDatabase sends the request, because the history reply draws
 * on showLog's chart. The dialog is given the third gauge's title, but the history variable is
 * fixed inside queryDatabase.
 */
void LOGBUTTON_MouseClicked(MouseEvent e) {
    
    showLog = new logDisplay(parentFrame, 
                                " Log Graph", 
                                lbl_bar3Title.getText(), 
                                this, 
                                true);
    showLog.setResizable(false);
    //the reply draws on showLog's chart, so ask only once it exists
    queryDatabase();
    showLog.show();
    
    redrawBars();
}

/**
 * Requests the 24 hours of history that end at the next full hour.
 */
private void queryDatabase() {

    Calendar cal = Calendar.getInstance();
    int curHour = cal.get(Calendar.HOUR_OF_DAY);
    int curMinute = cal.get(Calendar.MINUTE);
    String stopHour;
    String month;
    String day;
    int value = 0;
    
    // At 14:25 the stop hour becomes 15, while at 14:00 it stays 14. At 23:10 the added hour moves
    // cal into the next day, and the date fields read below follow it.
    if (curMinute > 0 ) {
        //round up to the next full hour
        cal.add(Calendar.HOUR, 1);
        value = cal.get(Calendar.HOUR_OF_DAY);
    } else {
        value = cal.get(Calendar.HOUR_OF_DAY);
    }
    
    // Pads the hour to two digits, so 9 becomes "09".
    if (value < 10) {
        stopHour = "0" + value;
    } else {
        stopHour = "" + value;
    }
         
    int monthValue = cal.get(Calendar.MONTH) + 1;
    month = padMonths(monthValue);

    int dayValue = cal.get(Calendar.DAY_OF_MONTH);
    day = padDays(dayValue);

    String stop = "" + cal.get(Calendar.YEAR) + "/" + month + "/" + day + " " +
                  stopHour + ":00:00";
    
    // Moves back exactly one day and keeps the stop hour, so start and stop are 24 hours apart.
    // For example, 2020/03/01 15:00:00 gives a start of 2020/02/29 15:00:00.
    cal.add(Calendar.DATE, -1);
    
    monthValue = cal.get(Calendar.MONTH) + 1;
    month = padMonths(monthValue);

    dayValue = cal.get(Calendar.DAY_OF_MONTH);
    day = padDays(dayValue);        
   
    String start = "" + cal.get(Calendar.YEAR) + "/" + month + "/" + day + " " + 
                  stopHour + ":00:00";
    //history of the last 24 hours for this variable
    String variable = "Input Voltage";
    
    getVariableHistory(variable, start, stop);
    
}

/**
 * Pads to two digits: 3 becomes "03" and 12 stays "12". It is applied to calendar months 1-12,
 * after adding 1 to Calendar.MONTH.
 */
private String padMonths(int value) {
    
    String month;
    
    if (value < 10) {
        
        month = "0" + value;
    }else {
        month = "" + value;
    }
    return month;
}

/**
 * Uses the same two-digit padding for the day of the month, so 7 becomes "07".
 */
private String padDays(int value) {
    
    String day;
    if(value < 10) {
        day = "0" + value;
    }else {
        day = "" + value;
    }
    return day;
}

/**
 * Requests fresh values for the three gauge slots, including ones whose title is empty. The
 * replies redraw the bars through updateDisplayedVariables.
 */
public void redrawBars() {
  
    String variable;
    for (int i = 7; i < 10; i++) {
        
            variable = "GetValue(" + VARIABLE_NAMES[i].getText() + ")" +
                             Constants.LINEFEED;
            sock.send(variable);
            new msgBox(parentFrame, "DEBUG","value = [" + variable + "]", 1);
    }
}

/**
 * Applies the name in itemSelected to slot num, but only while that slot's stored profile still
 * equals the title passed in. A slot whose preference never arrived keeps profile "-1" and an
 * empty title, so it cannot be changed. itemSelected is not reset here.
 */
private void setNewSelectedItem(String current, int num) {
    
    String variable = null;
    
    if(itemSelected != null) {
        
        if (USER_PROFILE[num].equals(current)) {
            
            USER_PROFILE[num] = itemSelected;
            // The new placeholder carries only the chosen name. Its units, limits and thresholds
            // arrive later through GetVariableInformation and updateClassInformation.
            variables[num] = null;
            variables[num] = new Variables(itemSelected);
            VARIABLE_NAMES[num].setText(itemSelected);
            VARIABLE_VALUES[num].setText("");
                    
            variable = "GetVariableInformation(" + itemSelected + ")" + 
                        Constants.LINEFEED;
            sock.send(variable);  
            
            // Sends the slot's preference key together with the new name; getInitVariables asks
            // for the same key with GetUserVar.
            variable = "SetUserVar(" + USER_PREF[num] + ","
                       + USER_PROFILE[num] + ")" + Constants.LINEFEED;
            sock.send(variable);
        }
    }
}

/******************************************************************************************
 * Borders, panels and labels                                                              *
 *                                                                                         *
 ******************************************************************************************/
border3D border3D_Bar1 = new border3D(215, 5, 120, 380, 4, 1);
border3D border3D_Bar2 = new border3D(335, 5, 120, 380, 4, 1);
border3D border3D_Bar3 = new border3D(455, 5, 120, 380, 4, 1);
border3D border3D_Vari = new border3D( 5, 5, 205, 235, 4, 1);

border3D border3D_All = new border3D( 0, 0, 582, 391, 3, 1);
border3D border3D_Log = new border3D( 5, 245, 205, 90, 4, 1);
border3D border3D_Con = new border3D( 5, 340, 205, 45, 4, 1);
    
Panel panel_Var1 = new Panel();
Label lbl_var1Value = new Label();
Label lbl_var1Title = new Label();
Panel panel_Var2 = new Panel();
Label lbl_var2Value = new Label();
Label lbl_var2Title = new Label();
Panel panel_Var3 = new Panel();
Label lbl_var3Value = new Label();
Label lbl_var3Title = new Label();
Panel panel_Var4 = new Panel();
Label lbl_var4Value = new Label();
Label lbl_var4Title = new Label();
Panel panel_Var5 = new Panel();
Label lbl_var5Value = new Label();
Label lbl_var5Title = new Label();
Panel panel_Var6 = new Panel();
Label lbl_var6Value = new Label();
Label lbl_var6Title = new Label();
Panel panel_Var7 = new Panel();
Label lbl_var7Value = new Label();
Label lbl_var7Title = new Label();
Button LOGBUTTON = new Button();
Label lbl_Date = new Label();
Label lbl_Time = new Label();
Panel panel_connect = new Panel();
Label lbl_connectValue = new Label();
Label lbl_connectTitle = new Label();
Panel panel_Bar1 = new Panel();
Label lbl_bar1Title = new Label();
Label lbl_bar1Value = new Label();
Panel panel_Bar2 = new Panel();
Label lbl_bar2Title = new Label();
Label lbl_bar2Value = new Label();
Panel panel_Bar3 = new Panel();
Label lbl_bar3Title = new Label();
Label lbl_bar3Value = new Label();
/**
 * Tick labels named _100 down to _0 run from the top of the gauge to the bottom.
 */
Label lbl_bar1_100 = new Label();
Label lbl_bar1_80 = new Label();
Label lbl_bar1_60 = new Label();
Label lbl_bar1_40 = new Label();
Label lbl_bar1_20 = new Label();
Label lbl_bar1_0 = new Label();
Label lbl_bar2_100 = new Label();
Label lbl_bar2_80 = new Label();
Label lbl_bar2_60 = new Label();
Label lbl_bar2_40 = new Label();
Label lbl_bar2_20 = new Label();
Label lbl_bar2_0 = new Label();
Label lbl_bar3_100 = new Label();
Label lbl_bar3_80 = new Label();
Label lbl_bar3_60 = new Label();
Label lbl_bar3_40 = new Label();
Label lbl_bar3_20 = new Label();
Label lbl_bar3_0 = new Label();
/**
 * Static, so a paint in progress blocks drawing in every instance of this applet, not only in this
 * one.
 */
static boolean isPainting = false;

/*************************************************************************************
 * Set constants and private, protected, and public variables                        *
 *                                                                                   *
 ************************************************************************************/
 
final int START = 0;//starts a connection
final int RETRY = 1;//tries to reconnect
private String addr, userName, userPassword;
/**
 * Set by getVariableHistory and read when the history reply comes back, to find the matching
 * graphable entry.
 */
private String graphVariableName;
private String graphDates [] = null;
private double graphValues [] = null;
private String textVariableNames [][] = null;
private String meterVariableNames [][] = null;
private int port;
private int varCount = 0;
private CalcDateTime calcdt;
private Connect sock;//connection to the server
private String connectString;//this is the login string
private barGauge [] gauges;//holds all of the information for the barGauges
/**
 * Owner frame passed to every dialog and message box opened by this class.
 */
private Frame parentFrame = new Frame();
private logDisplay showLog;
/**
 * Ten slots: 0-6 are the text boxes and 7-9 the gauges. The same index is used in VARIABLE_NAMES,
 * VARIABLE_VALUES, USER_PROFILE and USER_PREF.
 */
private Variables [] variables = new Variables[10];
/**
 * Stays false until a text or meterable table arrives, and gates every mouse handler.
 */
private boolean eventAllowed = false;
/**
 * Read by setNewSelectedItem; no code in this class assigns it.
 */
public String itemSelected;
private boolean connectionStatus = false;
/******************************************************************************************
 * Set all initial Label objects into arrays                                               *
 *                                                                                         *
 ******************************************************************************************/
private Label VARIABLE_NAMES[] = {lbl_var1Title, lbl_var2Title, lbl_var3Title, 
                                lbl_var4Title, lbl_var5Title, lbl_var6Title, 
                                lbl_var7Title, lbl_bar1Title, lbl_bar2Title,
                                lbl_bar3Title};
/**
 * Field initializers run in textual order, so these arrays pick up the label objects declared
 * above. If they were moved above the labels, they would capture nulls.
 */
private Label VARIABLE_VALUES[] = {lbl_var1Value, lbl_var2Value, lbl_var3Value, 
                                lbl_var4Value, lbl_var5Value, lbl_var6Value, 
                                lbl_var7Value, lbl_bar1Value, lbl_bar2Value,
                                lbl_bar3Value};

/**
 * Ordered bottom to top, matching displayBarValues, which writes min at index 0.
 */
public Label bar1[] = {lbl_bar1_0, lbl_bar1_20, lbl_bar1_40, lbl_bar1_60, 
                                    lbl_bar1_80, lbl_bar1_100};
public Label bar2[] = {lbl_bar2_0, lbl_bar2_20, lbl_bar2_40, lbl_bar2_60, 
                                    lbl_bar2_80, lbl_bar2_100};
public Label bar3[] = {lbl_bar3_0, lbl_bar3_20, lbl_bar3_40, lbl_bar3_60, 
                                    lbl_bar3_80, lbl_bar3_100};
/**
 * "-1" marks a slot whose preference has not arrived. displayInitVariables, setNewSelectedItem and
 * verifyBars keep each entry equal to its title label's text.
 */
public String []USER_PROFILE = {"-1", "-1", "-1", "-1", "-1", "-1", "-1",
                                 "-1", "-1", "-1"};
/**
 * The preference keys sent in GetUserVar and SetUserVar; key i belongs to slot i.
 */
public String []USER_PREF = {
                            "Preference0",
                            "Preference1", 
                            "Preference2",
                            "Preference3",
                            "Preference4",
                            "Preference5",
                            "Preference6",
                            "Preference7",
                            "Preference8",
                            "Preference9"};
/**
 * Replaced by the parsed list after a status-0 getGraphableVarInfo reply; holds Graphclass
 * entries.
 */
public Vector graphableVariables = new Vector(1, 1);
/**
 * Replaced by each parsed history reply and emptied again by sendVariableHistory.
 */
public Vector historyPoints = new Vector(1, 1);

Constants constant = new Constants();
classParser cparser = new classParser();
graphParser gParser = new graphParser();
/**
 * Scratch entry reused by the loops in sendVariableHistory and graphVariables; it holds whichever
 * element was read last.
 */
Graphclass graph = new Graphclass();

private Toolkit tool = Toolkit.getDefaultToolkit();
}
