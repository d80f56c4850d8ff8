/*
 * Splash screen that steps through timed frames: a text page, the owner's logo, a background with
 * a logo image, and finally the menu. A Timer runs a TickTask built with this canvas, first after
 * 700 ms and then every 2000 ms. paint advances frame on every call, so frame counts paints.
 * sizeChanged replaces all frames with an orientation warning unless the canvas is exactly
 * 240x320.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

   /**
    * Drawn in red when the size is wrong; paint reads exactly four entries.
    */
   private static String[] orientationMessage = {" The application does ", 
   "not support Landscape mode.", 
   "Please shift your device",
   " to portrait mode."};
   public MainEngine owner;
   private Image logoImage;
   private Image backgroundImage;
   private Timer timer;
   public MenuCanvas menu;
   private String[] welcomeLines = {"This is free application", 
   "it can run only when a",
   " proper connectivity",
   "is found."};
   /**
    * Starts false, so the normal frames are drawn until sizeChanged reports another size.
    */
   private boolean wrongOrientation;
   private int frame = 0;
   private Font font;

   public SplashCanvas(MainEngine owner) {
      super.setFullScreenMode(true);
      this.owner = owner;
      try {
         logoImage = Image.createImage("/image-stripper.png");
         backgroundImage = Image.createImage("/BACK-GROUND.png");
      } catch (Exception ex) {
         System.out.println("Prob in Welcome Image Load=" + ex);
      }
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      if (timer == null) {
         timer = new Timer();
         // First run after 700 ms, then every 2000 ms, until paint cancels it.
         timer.schedule(new TickTask(this), 700, 2000);
      }
      owner.show(this);
      // MenuCanvas is created only if ImageLoader reports success. Otherwise menu stays null
      // and the frame-7 switch never happens.
      new ImageLoader();
      if (ImageLoader.loaded) {
       menu = new MenuCanvas(this);
      }
   }



   public final void sizeChanged(int w, int h) {
   // Reads the canvas size rather than the w and h arguments; any size but 240x320, including
   // 320x240, counts as wrong.
   if ((getWidth() == 240) && (getHeight() == 320)) {
       wrongOrientation = false;
   } else {
      wrongOrientation = true;
   }
   }



   public final void paint(final Graphics g) {
       g.setFont(font);
       if (!wrongOrientation) {
            // Frame ranges: 0..3 text, 4 owner's logo, 5..6 background plus logo, 7 onward
            // switches to the menu when it exists.
            if (frame<=3) {
             g.setColor(255, 255, 255);
             g.fillRect(0, 0, getWidth(), getHeight());
             g.setColor(0, 0, 0);
             int yPos = 0;
             for (int index = 0; index < welcomeLines.length; index++) {
               g.drawString(welcomeLines[index], getWidth() / 2, (getHeight() / 3) + yPos, Graphics.HCENTER | Graphics.TOP);
               yPos += font.getHeight();
             }
            } else if (frame>=3 && frame<5) {
                g.setColor(0);
                g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
                g.drawImage(owner.logo, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else if (frame>=5 && frame<7) {
                g.drawImage(backgroundImage, g.getClipWidth()/2, g.getClipHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(logoImage, getWidth()/2,getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
            } else if (menu != null && frame >= 7) {
               // Cancels the timer before showing the menu.
               if (timer !=null) {
                  timer.cancel();
               }
             owner.show(menu);
            }
            frame++;
       } else {// Screen is not 240x320.
        int yPos = 0;
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
         for (int i = 0; i < 4; i++) {
         g.setColor(255, 0, 0);
         g.drawString(orientationMessage[i], getWidth() / 2,
         (getHeight() / 2) - 20 + yPos,
         Graphics.HCENTER | Graphics.TOP);
         yPos += font.getHeight();
         }
       }
   }

    public final void requestRepaint() {
     repaint();
    }

}
