/*
 * Paints a bar gauge into an offscreen image, then checks the geometry it writes back into each
 * state row and the colours left at sample pixels, including the pointer capped at the gauge
 * height.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class BarGaugeTest
{
	@Test
	public void segmentsStackDownFromTheTopWithHeightsRoundedUp()
	{
		barGauge gauge = new barGauge();
		gauge.yPos = 10;
		gauge.pointerValue = 400;
		int[][] state = {{11, 200, 0, 0}, {13, 333, 0, 0}, {6, 467, 0, 0}};
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		gauge.paint(image.getGraphics(), 1, state);
		// Each row gains its pixel height and its bottom edge. A share of 200 of 1000 over 300
		// pixels is 60, ending at 10 + 60 = 70. A share of 333 gives 99.9, rounded up to 100, and
		// 467 gives 140.1, rounded up to 141.
		assertArrayEquals(new int[][] {{11, 200, 60, 70}, {13, 333, 100, 170}, {6, 467, 141, 311}}, state);
		// Row 69 is the last pixel of the top segment and row 70 the first of the second.
		assertEquals(Color.red.getRGB(), image.getRGB(255, 69));
		assertEquals(Color.yellow.getRGB(), image.getRGB(255, 70));
		assertEquals(Color.green.getRGB(), image.getRGB(255, 300));
		// The pointer is capped at the full 300 pixels.
		assertEquals(300, gauge.pointerValue);
		assertEquals(Color.black.getRGB(), image.getRGB(270, 11));
	}
}
