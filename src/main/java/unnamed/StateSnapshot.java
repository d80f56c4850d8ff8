package unnamed;

public final class StateSnapshot
{
	public int posX;
    public int posY ;
    public int score;
    public String direction;
    public String code;
    
    /**
     * Copies the player head state from the owner; the defaults above are always overwritten.
     */
    public StateSnapshot(GameCanvas owner)
    {
        posX = 0;
        posY = 0;
        score = 0;
        direction = "player";
        code = "player123";
    	
        posX = owner.lastHeadX;
        posY = owner.lastHeadY;
        direction = owner.lastDirection; 
        score = owner.moveCount;
        code =  owner.direction;
        
        // For left and up the position is moved back one 4-pixel tile.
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
