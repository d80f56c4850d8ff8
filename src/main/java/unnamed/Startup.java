package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * First screen: the owner's logo centred on black until the splash takes over.
 */
public final class Startup extends Canvas {

   private MainEngine owner;

   public Startup(MainEngine owner) {
      setFullScreenMode(true);
      this.owner = owner;
      // The constructor shows itself, so creating a Startup is enough to put it on screen.
      owner.show(this);
   }

   public final void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());
      // Until the logo is set, the screen stays plain black.
      if (owner.logo != null) {
         g.drawImage(owner.logo, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
   }
}
