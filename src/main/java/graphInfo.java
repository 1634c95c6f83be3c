/**
 * Container for one graph data point: the time at which the value was
 * gathered and its pixel value.
 */
public class graphInfo { 
    /**
     * Holds Date.toString() text, or null when the time could not be parsed.
     */
    public String date;
    public double  pixel;  
}
