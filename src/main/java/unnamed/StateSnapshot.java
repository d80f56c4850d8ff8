/*
 * Copies the owner's last head position, last direction, move count and current direction into
 * plain fields. When the last direction is "left" or "up", the copied x or y is moved back by 4
 * pixels, the board's tile size.
 */
package unnamed;

public final class StateSnapshot
{
	public int posX;
    public int posY ;
    public int length;
    public String direction;
    public String nextDirection;
    
    public StateSnapshot(GameCanvas owner)
    {
        posX = 0;
        posY = 0;
        length = 0;
        direction = "player";
        nextDirection = "player123";
    	
        posX = owner.lastHeadX;
        posY = owner.lastHeadY;
        direction = owner.lastDirection; 
        length = owner.moveCount;
        nextDirection =  owner.direction;
        
        // Only "left" and "up" adjust the position; any other direction keeps the copied values.
        if(direction.equals("left"))
        {
        	posX = posX - 4;
        }
        
        if(direction.equals("up"))
        {
        	posY = posY - 4;
        	
        }
    }
}
