/*
 * Places a moving object at the canvas centre and picks its diagonal heading from the owning
 * game's enemyCount, read once when it is built; the position and the four direction flags are
 * public for other code to read and change.
 */
package unnamed;

public final class PlayerState
  {
    public int x=0;
    public int y=0; 
    public boolean movingLeft=false;
    public boolean movingRight=false;
    public boolean movingDown=false ;
    public boolean movingUp=false;
    GameCanvas game;
    private int counter=0;
    public String diagonal="Rowan";
    public PlayerState(GameCanvas owner)
    {
       game = owner;
       y=GameCanvas.canvasHeight/2;
       x=GameCanvas.canvasWidth/2;
       // Counts 0 to 3 each get their own diagonal. Larger counts move up and to the left,
       // offset 25 px per count from the centre.
       if(game.enemyCount==0)
       {
          movingUp=true;
          movingLeft=true;
       }
       else if(game.enemyCount ==1)
       {
       	movingDown=true;
         movingRight=true;
       }
       else if(game.enemyCount ==2)
       {
          movingUp=true;
         movingRight=true;
       }
       else if(game.enemyCount==3)
       {
         movingDown=true;
         movingLeft=true;
       }
       else 
       {
         movingUp=true;
         movingLeft=true;
         // Even counts shift right and odd counts shift left; for example, enemyCount 4 starts 100
         // px right of centre and enemyCount 5 starts 125 px left of it.
         if(game.enemyCount%2 == 0)
          {
            x=x+game.enemyCount*25;
          }
          else
          {
          	x=x-game.enemyCount*25;
          }
       }
       counter=0;
    }
  }
