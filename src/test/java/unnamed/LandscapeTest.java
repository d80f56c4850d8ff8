/*
 * Resizes the emulated display and repaints the menu to check that any shape other than 240 by 320
 * draws a message in red on white instead of the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class LandscapeTest extends Phone {
    /**
     * Sets the display's size, tells the display it changed, paints the menu into the test image
     * and returns its top 240 by 240 pixels, which both shapes cover.
     */
    private static int[] turnTo(final MenuCanvas menu, final int width, final int height) {
        serially(() -> {
            ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
            access().sizeChanged();
            menu.paint(screen.getGraphics());
        });
        int[] pixels = new int[240 * 240];
        screen.getRGB(pixels, 0, 240, 0, 0, 240, 240);
        return pixels;
    }

    private static boolean has(int[] pixels, int colour) {
        for (int p : pixels) {
            // Drops the alpha byte so only the colour is compared.
            if ((p & 0xffffff) == colour) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aScreenThatIsNot240By320DrawsTheRotateMessage() {
        MenuCanvas menu = menu();
        int[] landscape = turnTo(menu, 320, 240);
        assertEquals(0xffffff, landscape[0] & 0xffffff);
        assertTrue(has(landscape, 0xff0000));
        int[] portrait = turnTo(menu, 240, 320);
        assertTrue(!has(portrait, 0xff0000) && (portrait[0] & 0xffffff) != 0xffffff);
    }
}
