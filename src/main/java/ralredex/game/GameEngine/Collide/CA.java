package ralredex.game.GameEngine.Collide;

/**
 * Carries no data; subclasses such as CA_C hold the actual shape.
 */
public class CA
{
	// Empty base type for collide areas.
	
	public CA()
	{
		
	}
	
}
