/*
 * Draws a rectangular outline, flat, raised, sunken or two pixels deep, at the position and size
 * given to the constructor. Each paint first derives the light and dark color codes from status,
 * then draws the chosen effect with them through its own pickColor table.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class border3D extends Component {
	private int xPos = 10;
	private int yPos = 10;
	private int width = 10;
	private int height = 10;
	/**
	 * Effects 0 to 4 choose the style; any other value draws nothing.
	 */
	private int effect = 1;
	/**
	 * Status picks the color pair: 1 gives white and gray, 2 yellow and orange, 3 pink and red,
	 * and other values fall back to white and gray.
	 */
	private int status = 1;
	/**
	 * Overwritten on every paint from status, so these initial values never reach the drawing.
	 */
	private int colorLight = 12;
	private int colorDark = 5;
	
	public border3D (int xPos, int yPos, int width, int height, int effect, int status)
	{
		this.xPos = xPos;
		this.yPos = yPos;
		this.width = width;
		this.height = height;
		this.effect = effect;
		this.status = status;
	}
	public void paint(Graphics g) {
		
		switch (status) {
		case 1: colorLight = 12;
		        colorDark = 5;
		        break;
		case 2: colorLight = 13;
		        colorDark = 9;
				break;
		case 3: colorLight = 10;
		        colorDark = 11;
				break;
		default: colorLight = 12;
             colorDark = 5;
             break;
		}

	    switch (effect) {
			case 0:
				// Flat: the whole outline is in the dark color; drawRect covers width+1 by
				// height+1 pixels.
				g.setColor(pickColor(colorDark));
				g.drawRect(xPos,yPos,width,height);
				g.drawLine(xPos,yPos,xPos+width,yPos);
				g.drawLine(xPos,yPos,xPos,yPos+height);
				break;

		// Raised: dark outline with light top and left edges.
		case 1: g.setColor(pickColor(colorDark));
				g.drawRect(xPos,yPos,width,height);
				g.setColor(pickColor(colorLight));
			    g.drawLine(xPos,yPos,xPos+width,yPos);
			    g.drawLine(xPos,yPos,xPos,yPos+height);
			    break;
		// Sunken: light outline with dark top and left edges.
		case 2: g.setColor(pickColor(colorLight));
				g.drawRect(xPos,yPos,width,height);
				g.setColor(pickColor(colorDark));
			    g.drawLine(xPos,yPos,xPos+width,yPos);
			    g.drawLine(xPos,yPos,xPos,yPos+height);
				break;
		// Two-pixel edge: light lines trace a rectangle one pixel smaller, then dark lines run
		// just inside its top and left and along the full-size bottom and right.
		case 3: g.setColor(pickColor(colorLight));
				g.drawLine(xPos,yPos,xPos+width-1,yPos);
				g.drawLine(xPos,yPos,xPos,yPos+height-1);
				g.drawLine(xPos,yPos+height-1,xPos+width-1,yPos+height-1);
				g.drawLine(xPos+width-1,yPos+height-1,xPos+width-1,yPos+1);

				g.setColor(pickColor(colorDark));
				g.drawLine(xPos+1,yPos+1,xPos+width-2,yPos+1);
				g.drawLine(xPos+1,yPos+1,xPos+1,yPos+height-2);
				g.drawLine(xPos,yPos+height,xPos+width,yPos+height);
				g.drawLine(xPos+width,yPos+height,xPos+width,yPos);
				break;
		// Same as effect 3 with the colors swapped, giving the opposite relief.
		case 4: g.setColor(pickColor(colorDark));
				g.drawLine(xPos,yPos,xPos+width-1,yPos);
				g.drawLine(xPos,yPos,xPos,yPos+height-1);
				g.drawLine(xPos,yPos+height-1,xPos+width-1,yPos+height-1);
				g.drawLine(xPos+width-1,yPos+height-1,xPos+width-1,yPos+1);

				g.setColor(pickColor(colorLight));
				g.drawLine(xPos+1,yPos+1,xPos+width-2,yPos+1);
				g.drawLine(xPos+1,yPos+1,xPos+1,yPos+height-2);
				g.drawLine(xPos,yPos+height,xPos+width,yPos+height);
				g.drawLine(xPos+width,yPos+height,xPos+width,yPos);
				break;
		}
	}
	/**
	 * Same code-to-color table as the gauge: codes 1 to 13 map to AWT colors and all others give
	 * black.
	 */
	private Color pickColor(int input) {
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
