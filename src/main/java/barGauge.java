/*
 * Draws a vertical segmented bar gauge with AWT, with all placement and styling taken from public
 * fields. paint stacks the rows of state from the frame top downward, each row holding a color
 * code and a per-mille share. It writes each segment's pixel height and bottom y back into that
 * same array. The graticule and label passes read those stored bottoms, so they rely on the fill
 * loop running first.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class barGauge {
    //Frame Position/Dimensions in Pixels:
    public int xPos =250;
    public int yPos =15;
    public int barWidth =40;
    public int barHeight =300;

    //Scale Parameters:
    public int scaleDivider=3;

    public int blendValue = 1;

    //Frame Parameters:
    public boolean show3DFrame=false;
    public int ColorLeft=12;
    public int ColorRight=4;

    //Labels/Graticule Parameters:
    public boolean showLabels=false;
    public int labelColor=1;
    public boolean showGraticules= false;
    public int graticuleColor = 5;

    //Pointer Parameters:
    public boolean showPointer = true;
    public boolean pointer3D = false;
    public int pointerStyle = 1;
    /**
     * Set from scaleDivider, which is already 3 here because it is declared above, giving 165;
     * later changes to scaleDivider do not update it. The value counts pixels up from the frame
     * bottom.
     */
    public int pointerValue = scaleDivider*55; //value of pointer on bar
    public int pointerColor = 1;

    /**
     * Each state row needs four columns: color code, per-mille share, then the height and bottom y
     * written here. Shares are applied separately to the frame height, so they must sum to 1000 to
     * fill it exactly.
     */
    public void paint(Graphics g,int beginning,int[][] state) {

        //define the bar-frame rectangle:
        Rectangle barFrame = new Rectangle(xPos,yPos,barWidth,barHeight);

        //set the barDefinition to the current indication-row:
        int barDefinition[][] = state;

        //calculate dimensions of the indication-rects:
        int new_height=0;

        int ofsY=barFrame.y;

        //Show Frame
        if (show3DFrame) {
            // The frame sits one pixel outside the bar so segments never cover it; its top and
            // left edges are then redrawn in ColorRight.
            g.setColor(pickColor(ColorLeft));
            g.drawRect(
                barFrame.x-1,
                barFrame.y-1,
                barFrame.width+1,
                barFrame.height+1);
            g.setColor(pickColor(ColorRight));
            g.drawLine(
                barFrame.x-1,
                barFrame.y-1,
                (barFrame.x-1)+barFrame.width,
                barFrame.y-1);
            g.drawLine(barFrame.x-1,
                barFrame.y-1,
                barFrame.x-1,
                (barFrame.y-1)+barFrame.height);
        }

        //draw the indication-parts:
        for (int i=0;i<barDefinition.length;i++) {
            g.setColor(pickColor(barDefinition[i][0]));

            // The unfilled part is rounded down, so the segment height rounds up: with height 300,
            // a share of 250 gives 300-225 = 75 pixels and 333 gives 300-200 = 100.
            new_height =
                barFrame.height - (int)((barFrame.height*(1000-barDefinition[i][1]))/1000.0);

            g.fillRect(barFrame.x,
            ofsY,
            barFrame.width,
            new_height);

            ofsY=ofsY+new_height;
            // Stored into the caller's array, since barDefinition and state are the same array
            // object; column 3 is the y just below this segment.
            barDefinition[i][2] = new_height;
            barDefinition[i][3] = ofsY;
        }

        if (blendValue>1) {
        }


        //Show Graticules:
        if (showGraticules) {
            // Ticks start 5 pixels right of the bar and are 5 long, one at the frame top and one
            // at each stored segment bottom.
            int graticuleStart =  barFrame.x+barFrame.width+5;
            g.setColor(pickColor(graticuleColor));
            g.drawLine(
                graticuleStart,
                barFrame.y,
                graticuleStart+5,
                barFrame.y);
            for (int i=0;i<barDefinition.length;i++) {
                g.drawLine(
                    graticuleStart,
                    barDefinition[i][3],
                    graticuleStart+5,
                    barDefinition[i][3]);
            }
        }

        //Show Labels:
        if (showLabels) {
            int labelStart =  (barFrame.x+barFrame.width+15);
            // Labels sit 15 pixels right of the bar, past the ticks, or 5 pixels right when no
            // ticks are drawn.
            if (!showGraticules) labelStart = labelStart -10;
            g.setColor(pickColor(labelColor));
            // The top label is barHeight/scaleDivider, 100 with the defaults; each boundary label
            // is the height remaining above it over the divider, so a boundary 75 pixels down
            // reads (300-75)/3 = 75. This is integer division, so a zero divider throws
            // ArithmeticException.
            g.drawString(String.valueOf(barHeight/scaleDivider),labelStart,
                barFrame.y+3);
            for (int i=0;i<barDefinition.length;i++) {
                g.drawString(
                    String.valueOf(
                        (barHeight-(barDefinition[i][3]-barFrame.y))/scaleDivider),
                    labelStart,
                    barDefinition[i][3]+3);
            }
        }

        //Show Pointer:
        if (showPointer) {
            // The cap is barHeight, and it overwrites the field.
            if (pointerValue>barHeight ) pointerValue=barHeight;   //validate parameter

            // Counted up from the frame bottom: y 15, height 300 and value 165 put the pointer at
            // 150. Only the upper bound is capped.
            int pointerStart =  barFrame.y+(barFrame.height - pointerValue);





            if(pointerStyle == 2) {
                //Show Arrow:
                g.setColor(pickColor(pointerColor));

                int[] ax = new int[] {
                barFrame.x-5,
                barFrame.x+5,
                barFrame.x-5,
                barFrame.x-5};

                int[] ay = new int[] {
                pointerStart-5,
                pointerStart,
                pointerStart+5,
                pointerStart-5};

                g.fillPolygon(ax,ay,ax.length);
                if (pointer3D) {
                    g.setColor(pickColor(12));
                    g.drawLine(
                        barFrame.x-4,
                        pointerStart-4,
                        barFrame.x-4,
                        pointerStart+4);
                }
                // Black outline over the arrow whatever pointerColor is.
                g.setColor(pickColor(1));
                g.drawLine(
                    barFrame.x-5,
                    pointerStart-5,
                    barFrame.x+5,
                    pointerStart);
                g.drawLine(
                    barFrame.x-5,
                    pointerStart-5,
                    barFrame.x-5,
                    pointerStart+5);
                g.drawLine(
                    barFrame.x-5,
                    pointerStart+5,
                    barFrame.x+5,
                    pointerStart);
                // Level line across the bar ending 2 pixels short of its right edge, skipped for
                // bars narrower than 10, where the arrow tip already reaches x+5.
                if (barFrame.width >= 10) {
                g.drawLine(
                    barFrame.x+5,
                    pointerStart,
                    (barFrame.x+barFrame.width)-2,
                    pointerStart);
                }
            } else {
                //Show Bar:
                g.setColor(pickColor(pointerColor));
                // Centred bar half the gauge width, running from the pointer to one pixel above
                // the frame bottom; a width of 40 gives a start at x+10 and a width of 20.
                g.fillRect(barFrame.x+barFrame.width/4,
                pointerStart,
                barFrame.width/2,
                ((barFrame.y+barFrame.height)-pointerStart)-1);
                if (pointer3D) {
                    g.setColor(pickColor(ColorRight));
                    g.drawRect(
                    barFrame.x+barFrame.width/4,
                    pointerStart,
                    barFrame.width/2,
                    ((barFrame.y+barFrame.height)-pointerStart)-1);
                    g.setColor(pickColor(ColorLeft));
                    g.drawLine(barFrame.x+barFrame.width/4+1,
                    pointerStart,
                    (barFrame.x+(barFrame.width-barFrame.width/4))-1,
                    pointerStart);
                    g.drawLine(
                    barFrame.x+barFrame.width/4,
                    pointerStart,
                    barFrame.x+barFrame.width/4,
                    barFrame.y+barFrame.height-2);
                }
            }
        }
    }

    /**
     * Maps codes 1 to 13 to fixed AWT colors, for example 6 green, 11 red and 13 yellow; 1 and
     * every code outside that range give black.
     */
    public Color pickColor(int input) {
        Color retColor=Color.black;
        switch (input) {
            case 1:
                retColor = Color.black;
                break;
            case 2:
                retColor = Color.blue;
                break;
            case 3:
                retColor = Color.cyan;
                break;
            case 4:
                retColor = Color.darkGray;
                break;
            case 5:
                retColor = Color.gray;
                break;
            case 6:
                retColor = Color.green;
                break;
            case 7:
                retColor = Color.lightGray;
                break;
            case 8:
                retColor = Color.magenta;
                break;
            case 9:
                retColor = Color.orange;
                break;
            case 10:
                retColor = Color.pink;
                break;
            case 11:
                retColor = Color.red;
                break;
            case 12:
                retColor = Color.white;
                break;
            case 13:
                retColor = Color.yellow;
                break;
            default:
                retColor = Color.black;
        }
        return retColor;
    }
}
