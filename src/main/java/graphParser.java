import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class graphParser extends Parser {
	
    /**
     * Returns null for an unsplittable reply or a non-numeric status. A positive status comes back
     * as a String, zero gives a Vector of graphInfo, and a negative status gives an empty String.
     */
    public Object getGraphInfo(String inputData) {
    	String strValue;
        int nResult=0;
        String list[];
        String status[];
        
        list = createNameValuePair(inputData);
        if (list == null) return list;
        
        status = super.parseCommandResult(list[0]);
        try {
        	nResult = Integer.parseInt(status[1]);
        } catch (NumberFormatException e) {
        	return null;
        }
        
        if (nResult > 0) {
        	return nResult + "";
        } else if (nResult == 0) {
        	return parseGraphData(list[1]);
        } else {
        	return "";
        }
    	
    }
    
    
    
    private Vector parseGraphData(String inputStr) {
    	
    	Vector outputVec = new Vector(1,1);
    	
    	int openBraceCount = 0, startIndex = 0, x = 0;
    	
    	// Only top-level {...} groups become points; nested braces stay in the group text.
    	for (x = 0; x < inputStr.length(); x++) {
    		if (inputStr.charAt(x) == '{') {
    			if (openBraceCount == 0) startIndex = x+1; 
    			openBraceCount++;
    		}
    		if (inputStr.charAt(x) == '}') {
    			openBraceCount--;
    			if (openBraceCount == 0) {
    				graphInfo gInfo = getGraphData(inputStr.substring(startIndex,x));
    				if (gInfo != null) outputVec.addElement(gInfo); 
    			}
    		}
    	}
    	
    	return outputVec;
    }
    
    /**
     * Parses one point of the graphing response data: looks for the timedate
     * and pixel value, and returns them in a new graphInfo.
     */
    private graphInfo getGraphData(String inputStr) {
    	graphInfo outGraph = new graphInfo();
    	
    	Date myDate;
    	int startIndex = 0;
    	
    	String strBraceOne;
    	String strBraceTwo;
    	
    	
    	// A date not matching this pattern leaves date null. A non-numeric value becomes 0.
    	DateFormat formatter = new SimpleDateFormat ("yyyy/M/dd HH:mm:ss");
    	
    	// Expects "{date}{value}": the date lies between index 1 and the first '}', and the value
    	// between "}{" and the final character. With no '}' past index 0 an empty graphInfo is
    	// returned.
    	startIndex = inputStr.indexOf('}');
    	   
    	if (startIndex > 0) {
    		//get the date
    		strBraceOne = inputStr.substring(1,startIndex);
    		
    		//get the value
    		strBraceTwo = inputStr.substring(startIndex+2,inputStr.length()-1);
    		
    		try { 
    			myDate = formatter.parse(strBraceOne);
    		} catch (ParseException e) {
    			myDate = null;
    		}
    		
    		if (myDate != null) {
    			outGraph.date = myDate.toString();
    		}
    		
    		try {
    			outGraph.pixel = Double.parseDouble(strBraceTwo);
    		} catch (NumberFormatException e) {
    			outGraph.pixel = 0;
    		}
    		
    	}
    
    	return outGraph;
    }
    	
	/**
	 * Splits at the last comma: "s,{abc}" gives "s" and "abc", dropping the character after the
	 * comma and the final one. No comma, a leading comma, a trailing comma or exactly one character
	 * after the comma gives null.
	 */
	public String[] createNameValuePair(String inputData) {
		String[] answer = new String[2];
		int startIndex = 0, commaIndex = 0;
		commaIndex = inputData.lastIndexOf(Constants.COMMA);
		if ( commaIndex < 1 ) return null;
		answer[0] = inputData.substring(startIndex,commaIndex);
		if ( commaIndex+2 < inputData.length() ) {
			answer[1] = inputData.substring(commaIndex+2,inputData.length()-1);
		} else answer = null;
		
		return answer;
	}

    Constants constant = new Constants();
}
