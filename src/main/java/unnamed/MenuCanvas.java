package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import migitalEngine.EngineMidlet;
import migitalEngine.EngineSession;
import migitalEngine.EngineState;

/**
 * Main menu canvas. Lays out six fixed items sized to the screen, routes selection to the game,
 * scores, help and other screens, and lets the up/down keys move onto ad banners at index -1 (top)
 * and menuItems.length (bottom).
 */
public final class MenuCanvas extends Canvas {
  private boolean wrongOrientation; // true when the screen is not 240x320
  private static String[] landscapeWarning =
      {
        " The application does ",
        "not support Landscape mode.",
        "Please shift your device",
        " to portrait mode."
      }; // Screen info when the screen size is not supported.
  private Timer timer;
  public Font smallFont, largeFont; // fonts for menu items and other details.
  private int selectedIndex = 0; // selected menu item no.
  private static String[] menuItems = null; // list of menu items.
  /**
   * Both are read once in the constructor, so a later size change moves no menu item; only the
   * wrongOrientation flag is updated.
   */
  private int screenWidth, screenHeight; // screenWidth and screenHeight used for
                                      // laying out the menu items.
  public SplashCanvas host;
  private HelpCanvas helpScreen; // Help
  public ScoreScreen scoreScreen; // Score.
  private AppMidlet app;
  /**
   * Static fields, so every construction overwrites them for all instances.
   */
  private static int buttonWidth, buttonHeight; // buttonWidth and buttonHeight of menu items.

  public MenuCanvas() {}

  /**
   * Builds the menu and its child screens once. The order matters: the button size must be known
   * before the bar images are scaled, and the child screens take this canvas as their parent.
   */
  public MenuCanvas(SplashCanvas oParent) {
    host = oParent;
    setFullScreenMode(true);
    screenWidth = getWidth();
    screenHeight = getHeight();
    smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    // Button width is 90% of the screen, e.g. 240 - 24 = 216.
    buttonWidth = screenWidth - ((this.screenWidth) / 10); // Calculate Button width.
    // Button height is 11% of the screen, e.g. 320 * 11 / 100 = 35 with integer division.
    buttonHeight = ((this.getHeight()) * 11 / 100);
    // Calculate Button Hieght.
    try {
      // If scaling throws, the images keep their old size and the exception is dropped, so paint
      // still uses whatever image is there.
      ImageLoader.menuBarImage = scaleImage(ImageLoader.menuBarImage, buttonWidth, buttonHeight);
      ImageLoader.menuBar1Image = scaleImage(ImageLoader.menuBar1Image, buttonWidth, buttonHeight);
    } catch (Exception e) {
    }
    // Menu Items.
    menuItems = new String[6];
    menuItems[0] = "Start";
    menuItems[1] = "Winners";
    menuItems[2] = "App Power !";
    menuItems[3] = "About";
    menuItems[4] = "Help";
    menuItems[5] = "Exit";
    // Creating objects of canvas to switch from one to another.
    app = new AppMidlet(this);
    helpScreen = new HelpCanvas(this);
    scoreScreen = new ScoreScreen(this);
    // The timer is always null at this point, so each constructed menu starts one timer. It fires
    // after 100 ms and then every 30 s.
    if (timer == null) {
      timer = new Timer();
      timer.schedule(new ProcessTask(this), 100, 30000);
    }
  }

  /**
   * Nearest-neighbour resize. A null source gives a blank w x h image, and a source already at the
   * target size is returned as is. w and h must be positive.
   */
  private static Image scaleImage(Image src, int w, int h) {
    if (src == null) return (Image.createImage(w, h));
    int srcHeight = src.getHeight();
    int srcWidth = src.getWidth();
    if ((srcHeight == h) && (srcWidth == w)) return src;
    // the desired Image
    int[] imRef = new int[w * h];
    int srcRef[] = new int[src.getWidth() * src.getHeight()];
    src.getRGB(
        srcRef,
        0,
        src.getWidth(),
        0,
        0,
        src.getWidth(),
        src.getHeight()); // get old image data in srcRef
    for (int i = 0; i < h; i++)
    // vertical increment
    {
      int dstOff = i * w;
      // dstOff increments the imRef pointer
      int srcOff = ((i * srcHeight) / h) * srcWidth;
      // srcOff increments the srcRef pointer
      for (int j = 0; j < w; j++) {
        // pixel by pixel copy
        imRef[dstOff + j] = (srcRef[srcOff + ((j * srcWidth) / w)]);
      }
    }
    // create the image from the pixel array and return it
    return Image.createRGBImage(imRef, w, h, true);
  }
  /**
   * @see javax.microedition.lcdui.Canvas#sizeChanged(int, int)
   */
  public final void sizeChanged(int w, int h) {
    int scrWidth = this.getWidth();
    int scrHeight = this.getHeight();
    if (scrWidth == 240 && scrHeight == 320) {
      wrongOrientation = false;
    } else {
      // Any other screen size shows the landscape warning
      wrongOrientation = true;
    }
  }

  public final void paint(Graphics g) {
    // Paint menu items when the screen matches the 240x320 layout.
    int menuBarX, menuBarY;
    if (!wrongOrientation) {
      g.setFont(smallFont);
      drawBackground(g);
      menuBarX = screenWidth / 2;
      // Centres the whole stack of bars vertically, e.g. 320/2 - 6*35/2 = 55. Each later bar then
      // goes one bar height plus 1 px further down.
      menuBarY = screenHeight / 2 - (menuItems.length * ImageLoader.menuBarImage.getHeight() / 2);
      AdManager.drawTopAd(g);
      AdManager.drawBottomAd(g);
      for (int i = 0; i < (menuItems.length); i++) {
        g.setColor(0X00BFFF);
        // Draw selected menu items image
        if (i == selectedIndex) {
          g.drawImage(ImageLoader.menuBar1Image, menuBarX, menuBarY, g.HCENTER | g.VCENTER);
        }
        // Draw normal menu items image
        else {
          g.drawImage(ImageLoader.menuBarImage, menuBarX, menuBarY, g.HCENTER | g.VCENTER);
        }
        // Draw menu items string
        g.setColor(0);
        g.drawString(
            menuItems[i],
            (g.getClipWidth() / 2),
            menuBarY - (ImageLoader.menuBarImage.getHeight() / 2) + 7,
            g.HCENTER | g.TOP);
        // The step uses the unselected bar's height, so both bar images are expected to be the
        // same height.
        menuBarY = menuBarY + ImageLoader.menuBarImage.getHeight() + 1;
      }
    }
    // Paint the landscape warning on any other screen size
    else {
      int tmpY = 0;
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      for (int i = 0; i < landscapeWarning.length; i++) {
        g.setColor(255, 0, 0);
        g.drawString(
            landscapeWarning[i],
            this.getWidth() / 2,
            (this.getHeight() / 2 - 20) + tmpY,
            g.HCENTER | g.TOP);
        // Each warning line is spaced by the small font's height.
        tmpY += smallFont.getHeight();
      }
    }
  }
  // Draw background image
  public static void drawBackground(Graphics g) {
    g.drawImage(ImageLoader.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Key -2 is down, -1 is up, and -5 or KEY_NUM5 selects. When ads are shown, selectedIndex can
   * reach -1 (top ad) or menuItems.length (bottom ad); otherwise it wraps within 0..length-1.
   */
  public final void keyPressed(int key) {
    switch (key) {
      case -2:
        if (AdManager.isBottomShown()) {
          // With the bottom ad shown, the index may go one past the last item to reach the ad
          // before wrapping.
          if (selectedIndex == menuItems.length) {
            if (AdManager.isTopShown()) {
              selectedIndex = -1;
            } else {
              selectedIndex = 0;
            }
          } else {
            selectedIndex++;
          }
          break;
        } else if (AdManager.isTopShown()) {
          if (selectedIndex == menuItems.length - 1) {
            selectedIndex = -1;
          } else {
            selectedIndex++;
          }
          break;
        } else if (selectedIndex == (menuItems.length - 1)) {
          selectedIndex = 0;
        } else {
          selectedIndex++;
        }
        break;
      case -1:
        if (AdManager.isTopShown()) {
          if (selectedIndex == -1) {
            if (AdManager.isBottomShown()) {
              selectedIndex = menuItems.length;
            } else {
              selectedIndex = menuItems.length - 1;
            }
          } else {
            selectedIndex--;
          }
          break;
        } else if (AdManager.isBottomShown()) {
          if (selectedIndex == 0) {
            selectedIndex = menuItems.length;
          } else {
            selectedIndex--;
          }
          break;
        } else if (selectedIndex == 0) {
          selectedIndex = menuItems.length - 1;
        } else {
          selectedIndex--;
        }
        break;
      case -5:
      case Canvas.KEY_NUM5:
        // The case for the bottom ad is 6, which equals menuItems.length. It must change if the
        // number of items changes.
        switch (selectedIndex) {
          case 0: // Continue
            scoreScreen.loadContinue();
            // Resuming needs both positive saved lives and a level above 1. Otherwise a new game
            // starts and the saved slot is reset to level 1.
            if (ScoreScreen.savedLives > 0 && ScoreScreen.savedLevel > 1) {
              GameCanvas.stage = ScoreScreen.savedLevel;
              Hud.life = ScoreScreen.savedLives;
              Hud.energy = ScoreScreen.savedScore;
              host.owner.show(app);
            } else // Start Game
            {
              // The old game's images are dropped before a new GameCanvas is made, so both sets
              // are not held in memory at once.
              if (app != null)
                if (app.game != null)
                  if (app.game.levelManager != null) {
                    app.game.levelManager.levelImage = null;
                    if (app.game.loader != null) {
                      app.game.loader.levelImage = null;
                    }
                  }
              app.game = new GameCanvas(app);
              scoreScreen.saveContinue(1, 0, 0);
              app.startNewGame();
              host.owner.show(app.game);
            }
            break;
          case 1: // Show High score screen.
            host.owner.show(scoreScreen);
            break;
          case 2: // App Power
            MainEngine engine = host.owner;
            if (EngineState.launchMode == 1) {
              EngineMidlet.showScreen(engine.splash.menu);
            } else {
              engine.display.setCurrent(EngineSession.lastScreen);
            }
            // Records the engine menu screen as the last one shown, so the next App Power press
            // with launchMode not 1 goes back to it.
            EngineSession.lastScreen = engine.splash.menu;
            break;
          case 3: // About
            EngineMidlet.showAbout(this);
            break;
          case 4: // Help
            // Resets the help scroll so the text opens at the top.
            HelpText.thumbY = 0;
            HelpText.scrollOffset = 0;
            String a, b, c;
            a = "Image Stripper is an Application / Game where you need to work your way to check out the Amazing Covered Image. It has a very simple rule: Clear the covered Picture to get the Image  >       ";
            b =
                "> -   Avoid the Killer moving balls to save your life.   "
                    + "> -   To make the picture clear, you need to cut the covered image into sections with the help of 2, 4, 6, 8 or Up, Down, Left, & Right keys.   "
                    + "> -   Use Right soft key to Pause & to Continue the game.   "
                    + "> -   There are both Bonuses and Killer baits, so be careful while clearing the image.  >        ";
            c =
                "> -   There are five levels & each level contains a different image.   "
                    + "> -   The Killer moving Balls get more intensive with each increasing level.  >      "
                    + "> -   The first two levels may be a cakewalk with a retreat, but the last three will force you to move strategically and to act very fast... >       "
                    + ">      * App Power !  >      "
                    + "Allows you to do various things like finding Updated & Upgraded  Applications, Downloading more/free Applications, Sharing of Applications with friends, Writing Reviews, Rating, Reporting a bug, giving feedback and Suggestions to improve the Applications...";
            helpScreen.showHelp(a + b + c);
            host.owner.show(helpScreen);
            break;
          case 5: // Exit Game
            host.owner.destroy();
            break;
          case -1:
            AdManager.openTopLink();
            break;
          case 6:
            AdManager.openBottomLink();
            break;
        }
        break;
    }
    // Ad highlight follows the index, so at most one banner is ever highlighted.
    if (selectedIndex == -1) {
      AdManager.setTopHighlight(true);
      AdManager.setBottomHighlight(false);
    } else if (selectedIndex == menuItems.length) {
      AdManager.setTopHighlight(false);
      AdManager.setBottomHighlight(true);
    } else {
      AdManager.setTopHighlight(false);
      AdManager.setBottomHighlight(false);
    }
    repaint();
  }
}
