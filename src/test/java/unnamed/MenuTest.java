package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest extends Phone {
    @Test
    public void theSelectionMovesOverItemsAndBannersAndWraps() {
        final MenuCanvas menu = menu();
        choose(-1); // onto the top banner, no select
        press(-2);
        assertFalse(AdManager.topHighlight || AdManager.bottomHighlight);
        press(-1); // up from Start reaches the top banner
        assertTrue(AdManager.topHighlight);
        press(-1, -1, -2); // on past it to the bottom one, Exit, and the bottom one again
        assertTrue(AdManager.bottomHighlight && !AdManager.topHighlight);
        press(-2); // down from the bottom banner wraps to the top
        assertTrue(AdManager.topHighlight && !AdManager.bottomHighlight);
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
        until("the link", () -> platform.contains("platformRequest http://www.ads.example/MAPS/Redirect2URL.aspx"
                + "?Id=0&Duc=YOUR_PUBLISHER_ID&AppId=YOUR_APP_ID&Target=http://wap.ads.example"));
    }
}
