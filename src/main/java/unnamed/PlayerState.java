package unnamed;

/**
 * Start position and direction flags for a moving object. The choice depends on the game's current
 * enemyCount.
 */
public final class PlayerState
  {
    public int x=0;
    public int y=0; 
    public boolean xAxisFlag=false;
    public boolean yAxisFlag=false;
    public boolean negativeFlag=false ;
    public boolean positiveFlag=false;
    GameCanvas game;
    private int counter=0;
    public String playerName="Rowan";
    public PlayerState(GameCanvas owner)
    {
       game = owner;
       y=GameCanvas.canvasHeight/2;
       x=GameCanvas.canvasWidth/2;
       // Counts 0 to 3 each get their own axis and sign. Larger counts move along x in the
       // positive direction, offset 25 px per count from the centre.
       if(game.enemyCount==0)
       {
          positiveFlag=true;
          xAxisFlag=true;
       }
       else if(game.enemyCount ==1)
       {
       	negativeFlag=true;
         yAxisFlag=true;
       }
       else if(game.enemyCount ==2)
       {
          positiveFlag=true;
         yAxisFlag=true;
       }
       else if(game.enemyCount==3)
       {
         negativeFlag=true;
         xAxisFlag=true;
       }
       else 
       {
         positiveFlag=true;
         xAxisFlag=true;
         // Even counts go right and odd counts go left, e.g. 4 gives centre + 100 and 5 gives
         // centre - 125.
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
