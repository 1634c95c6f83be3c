import java.util.Vector;

/**
 * The parsed fields are instance state, so a key missing from one reply keeps the value from the
 * previous call on the same parser.
 */
class classParser extends Parser {
	Variables variable;
	Constants constant = new Constants();
	
	private String name, datatype, stepsize, meterable, logable, varcounter;
	private int barDefinition[][];
	private double min, max;
	private String units;
	
	
	public Object parseClass(String inputData) {
		String strValue;
		int nResult;
		String list[];
		String status[];
		
		list = super.createNameValuePair(inputData);
		// Null when the reply can't be split at a comma.
		if (list == null) return list;
		
		status = super.parseCommandResult(list[0]);
		try {
		// A non-numeric status gives null, as does any non-zero status below.
		nResult = Integer.parseInt(status[1]);
		} catch (NumberFormatException e) {
			return null;
		}
		if (nResult == 0) {
			strValue = list[1];  //start parsing for variableclass here...
			
			// Holds at most 15 top-level groups; a 16th throws ArrayIndexOutOfBoundsException.
			String[] result = new String[15];
			int head=0,tail=0;
			int x=0;
			int cb=0;
			int count=0;
			// split the value into its top-level {...} groups
			for (x=0;x<strValue.length();x++) {
				// Braces nested inside a group stay in its text, so a ranges value keeps its inner
				// braces.
				if (strValue.charAt(x) == '{') {
					if (cb == 0) head = x+1;
					cb++;
				} else if (strValue.charAt(x) == '}') {
					cb--;
					tail = x;
					if (cb == 0) {
						//substring head,tail
						result[count] = strValue.substring(head,tail);
						count++;
					}
				}
			}
			
			Range r;
			String var[];
			for (int i=0;i<result.length;i++) {
				// Unused slots are null, so the first null ends the list.
				if (result[i]==null) break;
				var = super.parseCommandResult(result[i]);
				
					String v1 = var[0];
					String v2 = var[1];
					// Keys match case-insensitively; unknown keys are ignored.
					if (v1.equalsIgnoreCase("name")) name = v2;
					else if (v1.equalsIgnoreCase("datatype")) datatype = v2;
					else if (v1.equalsIgnoreCase("stepsize")) stepsize = v2;
					else if (v1.equalsIgnoreCase("meterable")) meterable = v2;
					else if (v1.equalsIgnoreCase("logable")) logable = v2;
					else if (v1.equalsIgnoreCase("nameofcountvar")) varcounter = v2;
					else if (v1.equalsIgnoreCase("ranges")) {
						try {
						// Rewrapped into the "{ranges=...}" form ParseRange checks. On any failure
						// the error is printed and the gauge fields keep their previous values.
						r = ParseRange("{"+"ranges="+v2+"}");
						barDefinition = r.nBarDefinition;
						min = r.dfMin;
						max = r.dfMax;	
						} catch (Exception e) { System.err.println(e.toString()); }
					} else if (v1.equalsIgnoreCase("unit")) units = v2;
			}
		} else return null;
		
		variable = new Variables(name,datatype,stepsize,meterable,logable,varcounter,barDefinition,min,max,units);
		
		return variable;
	}
	
	
	//Ranges parser
	public Range ParseRange(String szResult) throws Exception {
        	// Builds a Range whose nBarDefinition rows hold colour code and thousandths, listed
        	// from the top of the bar down. Malformed input throws.
        	double dfMin = 0, dfMax = 0;
        	int pos;
        	Vector vParsed = new Vector(0);

        	// structure must start with "{ranges={"
        		if (!szResult.startsWith("{ranges={"))
            		{
                 		throw new Exception();
            		}

        	// walked through string parsing everything
        		for (pos=10 ; pos<szResult.length() ; pos++)
            		{
                	// Scanning starts at index 10, while "{ranges={" fills indices 0..8, so index
                	// 9 is never examined. Any scanned character other than a brace throws.
                	switch (szResult.charAt(pos))
                    		{
                    		case '{':
                        		{
                        		Element pE = new Element();
                        		String szType, szMin, szMax;

                        		// token 1
                        		pos++;
                        		// After its opening brace an element is read as Type}{min}{max}}.
                        		// A missing delimiter makes substring throw; a non-numeric bound
                        		// throws NumberFormatException.
                        		szType = szResult.substring(pos, szResult.indexOf("}{", pos));
                        		pos += szType.length()+2;

                        		// token 2
                        		szMin = szResult.substring(pos, szResult.indexOf("}{", pos));
                        		pos += szMin.length()+2;
                        		
                        		// by now we don't need strings
                        		pE.dfMin = Double.parseDouble(szMin);

                        		// token 3
                        		szMax = szResult.substring(pos, szResult.indexOf("}}", pos));
                        		// pos ends just past "}}", and the loop increment then skips one
                        		// more character.
                        		pos += szMax.length()+2;

                        		// by now we don't need strings
                        		pE.dfMax = Double.parseDouble(szMax);

                        		// now start working on the info we have
                        		if (szType.equals("MinMax"))
                            			{
                            			// MinMax sets the whole scale and is not added to the
                            			// segment list.
                            			dfMin = pE.dfMin;
                            			dfMax = pE.dfMax;
                            			}
                        		else
                            			{
                            			// look in what stack to put this item
                            			if (szType.equals("Warning"))
                                			{
								// Warning maps to 13 (yellow) and Critical to 11 (red); any other
								// type throws.
								pE.nType = 13;
                                			}
                            			else
                                			{
                                				if (szType.equals("Critical"))
										    {
										        pE.nType = 11;
										    }
                                				else    
							                {
								                // parse error
								                throw new Exception();
                                				}
                                			}
                                			
                            			// now add this item (and its type) to the
                            			// sorted stack
                            			vParsed.addElement(pE);
                            			}
                        		}
                    		break;

                    		case '}':
                    		break;

                    		default:
                        		throw new Exception();
                    		}
            		}

        	// time to create the return bar-definiton (first create a range-
        	// object 

        	Range pRange = new Range();
        	pRange.dfMin = dfMin;
        	pRange.dfMax = dfMax;
        	// get the number of parts
        	
        		int nNum = vParsed.size();
        		if (0==nNum)
            		{
            		// set it all as green
            		pRange.nBarDefinition = new int[1][4];

            		pRange.nBarDefinition[0][0] = 6;
            		pRange.nBarDefinition[0][1] = 100;
            		}
        		// create a new sorted stack of items from the old one
        		Vector vSorted = new Vector(nNum);
        		// Selection sort by ascending dfMin that empties vParsed, which is reused below as
        		// the output stack. Ties keep the earlier element. When no element has dfMin below
        		// dfMax, index 0 is taken.
        		for (int n = 0 ; n < nNum ; n++)
            		{
            		// step through all items to find the one with the lowest dfMin
            		int nSel = 0;
            		double dfValue = dfMax;
            		for (pos=0 ; pos<vParsed.size() ; pos++)
                		{
                		Element pE = (Element)vParsed.elementAt(pos);
                		if (pE.dfMin < dfValue)
                    			{
                    			// this value is lower...
                    			dfValue = pE.dfMin;
                    			nSel = pos;
                    			}
               			}
            		// add this item to sorted stack and drop it from the old one
            		vSorted.addElement(vParsed.elementAt(nSel));
            		vParsed.removeElementAt(nSel);
            		}
            		

        	// sorted stack created - now do the math
        	int nPos = 0;
        	// One percent of the scale. Spans are divided by it and multiplied by 10 to give
        	// thousandths.
        	double dfD = (dfMax-dfMin)/100.0;
		double dfX = dfMin;

        	for (pos=0 ; pos<nNum ; pos++)
            		{
            		// get the item from the sorted list
            		Element pE = (Element)vSorted.elementAt(pos);
            		// if defined min is greater than current x, create a green
            		// block to cover the gap
            		if ((int)dfX < (int)pE.dfMin)
                		{
                		// Gaps are green. The comparison is on truncated ints, so a gap under one
                		// unit gets no block.
                		Guage pGap = new Guage();
                		pGap.nColor = 6;
                		pGap.nPerMille = (int)(((pE.dfMin-dfX)/dfD) * 10.0);
                		nPos += pGap.nPerMille;
                		// put item on stack
                		vParsed.addElement(pGap);
                		}
            		// create gauge block
            		Guage pGE = new Guage();
            		pGE.nColor = pE.nType;
            		// Example: scale 0..100 with Warning 60..80 gives a 600 green gap, 200 yellow,
            		// then a 200 green remainder.
            		pGE.nPerMille = (int)(((pE.dfMax-pE.dfMin)/dfD) * 10.0);
            		dfX = pE.dfMax;
            		// The element ending at the scale maximum absorbs any shortfall, and an
            		// overshoot past 1000 is cut from the current element. Either way the total is
            		// held at 1000.
            		nPos += pGE.nPerMille;
            		// if nPos is less than 1000 and the range is the last one in
            		// the list, fill the rest with the current color
            		if (nPos<1000 && pE.dfMax == dfMax)
                		{

                		// auto-fill
                		pGE.nPerMille += 1000-nPos;
                		nPos = 1000;
                		}
            		else
                		{
                		// are we over 1000?
                		if (nPos>1000)
                    			{
                    			pGE.nPerMille -= nPos-1000;
                    			nPos = 1000;
                    			}
                		}

            		// put item on stack
            		vParsed.addElement(pGE);
            		}
            		
        	// was there anything left?
        	if (nPos<1000)
            		{
            		// yes - add a green block
            		Guage pGap = new Guage();
            		pGap.nColor = 6;
            		pGap.nPerMille = 1000-nPos;
            		// put item on stack
            		vParsed.addElement(pGap);
            		}

        	// move all items from the stack to the range-object

        	nNum = vParsed.size();
        	// Four columns leave columns 2 and 3 for barGauge.paint to fill. The stack is copied
        	// in reverse so the highest range is drawn at the top: the example becomes green 200,
        	// yellow 200, green 600.
        	pRange.nBarDefinition = new int[nNum][4];

        	for (pos=0 ; pos<nNum ; pos++)
            	{
            		Guage pGE = (Guage)vParsed.elementAt(nNum-pos-1);
            		pRange.nBarDefinition[pos][0] = pGE.nColor;
            		pRange.nBarDefinition[pos][1] = pGE.nPerMille;
            	}

        	return pRange;
		}
}
