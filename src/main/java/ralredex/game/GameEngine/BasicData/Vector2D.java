/*
 * Mutable 2D float vector: the one-argument operators change this in place and return it for
 * chaining, while the two-argument overloads build a new vector and ignore the receiver's x and y.
 */
package ralredex.game.GameEngine.BasicData;

public class Vector2D
{
	// PI. ° to rad : radian = pi * degrees / 180
	final float pi = 3.1415927f;
	
	// Gravity acceleration.
	final float g = -32.174f; // ft / s^2
	
	// Air density, slug / ft^3.
	final float rho = 0.0023769f;
	
	// tolerance,
	final float tol = 0.000000000000001f;
	
	public float x;
	public float y;
	
	public Vector2D()
	{
		x = y = 0.0f;
	}
	
	public Vector2D( float _x, float _y )
	{
		x = _x;
		y = _y;
	}

	public float DegreesToRadians( float degrees )
	{
		// Degrees times pi over 180, so 180 becomes pi.
		return(degrees * pi / 180);
	}
	
	public float RadiansToDegrees( float radians )
	{
		return(radians * 180 / pi);
	}
	
	public Vector2D GetReverse()
	{
		return new Vector2D( -x, -y );
	}
	public void Reverse()
	{
		x = -x;
		y = -y;
	}
	
	public float Magnitude() // sqrt(x^2 + y^2);
	{
		return (float)Math.sqrt( x * x + y * y );
	}
	
	/**
	 * Scales to unit length, e.g. (3, 4) becomes (0.6, 0.8); a length at or below tol is replaced
	 * by 1, so a zero vector stays (0, 0) rather than becoming NaN.
	 */
	public void Normalize()
	{
		float normal = (float)Math.sqrt( x * x + y * y );
		if( normal <= tol )  normal = 1;
		
		x /= normal;
		y /= normal;
		
		// Snap components that rounding left below tol to exact zero.
		if( Math.abs( x ) < tol ) x = 0.0f;
		if( Math.abs( y ) < tol ) y = 0.0f;
	}
	
	public Vector2D Operator_Add( Vector2D param )
	{
		x += param.x;
		y += param.y;
		
		return this;
	}
	
	public Vector2D Operator_Sub( Vector2D param )
	{
		x -= param.x;
		y -= param.y;
		
		return this;
	}
	
	public Vector2D Operator_Div( float number )
	{
		x /= number;
		y /= number;
		
		return this;
	}
	
	public Vector2D Operator_Mul( float number )
	{
		x *= number;
		y *= number;
		
		return this;
	}
	
	public Vector2D Get_Operator_Div( Vector2D vector, float number )
	{
		return new Vector2D( vector.x / number, vector.y / number );
	}
	
	/**
	 * Dot product: (1, 2) and (3, 4) give 11.
	 */
	public float Operator_Mul( Vector2D v1, Vector2D v2 )
	{
		return v1.x * v2.x + v1.y * v2.y;
	}
	
	public Vector2D Operator_Mul( Vector2D v, float scalar )
	{
		return new Vector2D( scalar * v.x, scalar * v.y );
	}
	
	public Vector2D Operator_Add( Vector2D A, Vector2D B )
	{
		return new Vector2D( A.x + B.x, A.y + B.y );
	}
	
	public Vector2D Operator_Sub( Vector2D A, Vector2D B )
	{
		return new Vector2D( A.x - B.x, A.y - B.y );
	}
}
