/*
 * Builds the game board as a `TiledLayer` of 4-pixel tiles sized from the owning canvas, and fills
 * every cell with tile 1. `rows` and `cols` are static, so other classes read the size of the most
 * recently built board.
 */
package unnamed;

import javax.microedition.lcdui.game.TiledLayer;

public final class MapLayer
{
    private GameCanvas owner;
    public TiledLayer layer;
    public  static int rows;
    public  static int cols;
 
    public MapLayer(GameCanvas own)
    {
        owner = own;
        
        // Reserves 36 pixels vertically and 8 horizontally; a 240x320 canvas gives 71 rows and 58
        // columns.
        rows =  (owner.getHeight() - 9 - 9 - 9 - 9)/4;
        cols = (owner.getWidth() - 4 - 4) /4;
        
        layer = new TiledLayer(cols,rows,ImageLoader.ninetyPercentImage,4,4);
        fill(1);    
    }
    
    public final void fill(int tile)
    {
        for(int r=0; r<rows; r++)
        {
            for(int c=0; c<cols; c++)
            {
                layer.setCell(c, r, tile);
            }
        }
    }    
}
