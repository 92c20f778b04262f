/*
 * Mutable 3D float vector with the same pattern as the 2D one: in-place operators return this,
 * two-argument overloads return new vectors, and cross and triple products are added. Its
 * components have package access, so code outside this package cannot read them directly.
 */
package ralredex.game.GameEngine.BasicData;

public class Vector3D
{
	// PI. ° to rad : radian = pi * degrees / 180
	final float pi = 3.1415927f;
	
	// Gravity acceleration.
	final float g = -32.174f; // ft / s^2
	
	// Air density, slug / ft^3. // slug ~ 14.5939kg
	final float rho = 0.0023769f;
	
	// tolerance,
	final float tol = 0.000000000000001f;
	
	float x;
	float y;
	float z;
	
	public Vector3D()
	{
		x = y = z = 0.0f;
	}
	
	public Vector3D( float _x, float _y, float _z )
	{
		x = _x;
		y = _y;
		z = _z;
	}

	public float DegreesToRadians( float degrees )
	{
		return(degrees * pi / 180);
	}
	
	public float RadiansToDegrees( float radians )
	{
		return(radians * 180 / pi);
	}
	
	public Vector3D GetReverse()
	{
		return new Vector3D( -x, -y, -z );
	}
	public void Reverse()
	{
		x = -x;
		y = -y;
		z = -z;
	}
	
	public float Magnitude() // sqrt(x^2 + y^2 + z^2);
	{
		return (float)Math.sqrt( x * x + y * y + z * z );
	}
	
	/**
	 * As in 2D, a length at or below tol becomes 1 so (0, 0, 0) stays zero, then components under
	 * tol snap to zero; (0, 2, 0) becomes (0, 1, 0).
	 */
	public void Normalize()
	{
		float normal = (float)Math.sqrt( x * x + y * y + z * z );
		if( normal <= tol )  normal = 1;
		
		x /= normal;
		y /= normal;
		z /= normal;
		
		if( Math.abs( x ) < tol ) x = 0.0f;
		if( Math.abs( y ) < tol ) y = 0.0f;
		if( Math.abs( z ) < tol ) z = 0.0f;
	}
	
	public Vector3D Operator_Add( Vector3D param )
	{
		x += param.x;
		y += param.y;
		z += param.z;
		
		return this;
	}
	
	public Vector3D Operator_Sub( Vector3D param )
	{
		x -= param.x;
		y -= param.y;
		z -= param.z;
		
		return this;
	}
	
	public Vector3D Get_Operator_Div( Vector3D vector, float number )
	{
		return new Vector3D( vector.x / number, vector.y / number, vector.z / number );
	}
	
	public Vector3D Operator_Div( float number )
	{
		x /= number;
		y /= number;
		z /= number;
		
		return this;
	}
	
	public Vector3D Operator_Mul( float number )
	{
		x *= number;
		y *= number;
		z *= number;
		
		return this;
	}
	
	/**
	 * Dot product: (1, 2, 3) and (4, 5, 6) give 32.
	 */
	public float Operator_Mul( Vector3D v1, Vector3D v2 )
	{
		return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
	}
	
	public Vector3D Operator_Mul( Vector3D v, float scalar )
	{
		return new Vector3D( scalar * v.x, scalar * v.y, scalar * v.z );
	}
	
	public Vector3D Operator_Add( Vector3D A, Vector3D B )
	{
		return new Vector3D( A.x + B.x, A.y + B.y, A.z + B.z );
	}
	
	public Vector3D Operator_Sub( Vector3D A, Vector3D B )
	{
		return new Vector3D( A.x - B.x, A.y - B.y, A.z - B.z );
	}
	
	/**
	 * Cross product A × B, with the y term written as -A.x*B.z + A.z*B.x; (1, 0, 0) × (0, 1, 0)
	 * gives (0, 0, 1).
	 */
	public Vector3D Operator_UCrossV( Vector3D A, Vector3D B )
	{
		return new Vector3D( A.y * B.z - A.z * B.y, -A.x * B.z + A.z * B.x, A.x * B.y - A.y * B.x );
	}
	
	/**
	 * A · (B × C) with the cross product expanded inline, the signed volume spanned by the three
	 * vectors; the unit axes in order give 1.
	 */
	public float TripleScalarProduct( Vector3D A, Vector3D B, Vector3D C )
	{
		return A.x * (B.y * C.z - B.z * C.y) + A.y * (-B.x * C.z + B.z * C.x) + A.z * (B.x * C.y - B.y * C.x); 
	}
}
