package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest extends Phone {
    @Test
    public void theSelectionMovesOverItemsAndBannersAndWraps() {
        final MenuCanvas menu = menu();
        choose(-1); // onto the top banner, no select
        press(-2);
        // Down from the top banner lands on Start, so neither banner is highlighted.
        assertFalse(AdManager.topHighlight || AdManager.bottomHighlight);
        press(-1); // up from Start reaches the top banner
        assertTrue(AdManager.topHighlight);
        press(-1, -1, -2); // on past it to the bottom one, Exit, and the bottom one again
        assertTrue(AdManager.bottomHighlight && !AdManager.topHighlight);
        press(-2); // down from the bottom banner wraps to the top
        assertTrue(AdManager.topHighlight && !AdManager.bottomHighlight);
        // From the top banner, two presses down reach item 1, Winners.
        press(-2, -2, -5);
        until("Winners", () -> current() instanceof ScoreScreen);
        press(-7);

        // With no banners shown the items wrap among themselves: from Winners, up past Start to Exit
        // and on to App Power ! (with banners these keys end on Help).
        final Image top = AdManager.topImage, bottom = AdManager.bottomImage;
        serially(() -> {
            AdManager.topImage = AdManager.bottomImage = null;
            menu.paint(screen.getGraphics());
        });
        press(-1, -1, -1, -1, -1, -5);
        serially(() -> {
            // Restored because every test in the JVM shares these static fields.
            AdManager.topImage = top;
            AdManager.bottomImage = bottom;
        });
        until("About", () -> current() instanceof Form);
        fire("Back");
    }

    @Test
    public void theTopBannerHandsItsLinkToThePlatform() {
        choose(-1);
        press(-5);
        // Recorded by Phone's platformRequest proxy.
        until("the link", () -> platform.contains("platformRequest http://www.ads.example/MAPS/Redirect2URL.aspx"
                + "?Id=0&Duc=YOUR_PUBLISHER_ID&AppId=YOUR_APP_ID&Target=http://wap.ads.example"));
    }

    @Test
    public void aBottomTextAdIsDrawnAboveTheScreensBottomEdge() {
        menu();
        final Image bottom = AdManager.bottomImage;
        // The bottom 12 rows of a 240 × 320 screen.
        final int[] rows = new int[240 * 12];
        serially(() -> {
            AdManager.bottomImage = null;
            AdManager.bottomText = "Ad";
            AdManager.bottomHighlight = false;
            Graphics g = screen.getGraphics();
            // Filled with blue first, so any white or black found afterwards comes from the ad.
            g.setColor(0x0000ff);
            g.fillRect(0, 0, 240, 320);
            AdManager.drawBottomAd(g);
            screen.getRGB(rows, 0, 240, 0, 320 - 12, 240, 12);
            AdManager.bottomImage = bottom;
            AdManager.bottomText = null;
        });
        // The bottom-right pixel must be the ad's white background.
        assertEquals(0xffffff, rows[rows.length - 1] & 0xffffff); // its background
        boolean text = false;
        for (int pixel : rows) {
            text |= (pixel & 0xffffff) == 0;
        }
        assertTrue(text);
    }
}
