/*
 * Loads fourteen fixed resource images into static fields in one pass in the constructor, so any
 * class can read them without holding a loader instance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
   public static Image missileImage;
   public static Image bulletImage;
   public static Image line2Image;
   public static Image lineImage;
   public static Image loseImage;
   public static Image pauseImage;
   public static Image ninetyPercentImage;
   public static Image oneImage;
   public static Image twoImage;
   public static Image menuBarImage;
   public static Image menuBar1Image;
   public static Image redCornerImage;
   public static Image backgroundImage;
   public static Image oneUpImage;
   public static boolean loaded=false;
    
     public ImageLoader() {
        // The first image that fails to load ends the pass: fields after it keep their earlier
        // values, and loaded stays false, since it is set only after all fourteen succeed.
        try{
            missileImage=Image.createImage("/missile.png");
            bulletImage=Image.createImage("/Ebulet.png");
            line2Image=Image.createImage("/line2.png");
            lineImage=Image.createImage("/line.png");
            ninetyPercentImage=Image.createImage("/90%.png");
            oneUpImage=Image.createImage("/1up.png");
            oneImage=Image.createImage("/1.png");
            twoImage=Image.createImage("/2.png");
            redCornerImage=Image.createImage("/RedCorner.png");
            menuBarImage=Image.createImage("/menubar.png");
            menuBar1Image=Image.createImage("/menubar1.png");
            backgroundImage=Image.createImage("/BACK-GROUND.png");
            loseImage=Image.createImage("/lose.png");
            pauseImage=Image.createImage("/Pause.png");
            loaded=true;
        } catch (Exception ex) {
            System.out.println("Problem in Image Loader="+ex);
        }
    }
}
