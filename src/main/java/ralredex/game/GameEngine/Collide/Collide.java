/*
 * Static geometry on circular collide areas: distance and overlap tests against points, rectangles
 * and circles, plus a bounce step for two circles. GetDegree, GetReboundPos and GetReboundSpeed
 * branch on the same four quadrants of c's center relative to c1's, so GetDegree's angle is the s
 * that GetReboundPos expects.
 */
package ralredex.game.GameEngine.Collide;

import android.graphics.PointF;
import android.graphics.RectF;

public class Collide
{

	public static double Get_Distance( CA_C c, float x, float y ) {
		return Math.sqrt( Math.abs( x - c.mCenterX ) * Math.abs( x - c.mCenterX ) + 
						  Math.abs( y - c.mCenterY ) * Math.abs( y - c.mCenterY ) );
	}
	
	/**
	 * Inclusive: a point exactly mR from the center counts as colliding.
	 */
	public static boolean Check_IsCollide( CA_C c, float x, float y ) {
		return (Math.sqrt( Math.abs( x - c.mCenterX ) * Math.abs( x - c.mCenterX ) + 
						   Math.abs( y - c.mCenterY ) * Math.abs( y - c.mCenterY ) ) <= c.mR ? true : false);
	}
	
	// True when the center lies inside the rect or no edge is farther than the radius.
	public static boolean Check_IsCollide( CA_C c, RectF rF ) {
		boolean flag = false;
		// Each of these lines can only set flag, never clear it; e.g. rect (0, 0, 10, 10), center
		// (12, 5), mR 20 leaves it false, so the method returns true.
		flag = (Math.abs( c.mCenterX - rF.left ) > c.mR ?true:false) ? true : flag;
		flag = (Math.abs( c.mCenterY - rF.top ) > c.mR ?true:false) ? true : flag;
		flag = (Math.abs( c.mCenterX - rF.right ) > c.mR ?true:false) ? true : flag;
		flag = (Math.abs( c.mCenterY - rF.bottom ) > c.mR ?true:false) ? true : flag;
		
		flag = rF.contains( c.mCenterX, c.mCenterY ) ? false : flag;
		
		return (!flag);
	}
	
	public static double Get_Distance( CA_C c, CA_C c1 ) {
		return Math.sqrt( Math.abs( c1.mCenterX - c.mCenterX ) * Math.abs( c1.mCenterX - c.mCenterX ) + 
		                  Math.abs( c1.mCenterY - c.mCenterY ) * Math.abs( c1.mCenterY - c.mCenterY ) );
	}
	
	/**
	 * Strict: centers exactly mR + c1.mR apart do not collide.
	 */
	public static boolean Check_IsCollide( CA_C c, CA_C c1 ) {
		return( Math.sqrt( Math.abs( c1.mCenterX - c.mCenterX ) * Math.abs( c1.mCenterX - c.mCenterX ) + 
		                   Math.abs( c1.mCenterY - c.mCenterY ) * Math.abs( c1.mCenterY - c.mCenterY ) ) < (c.mR + c1.mR)  ? true : false);
	}
	
	/**
	 * Open interval: an x on either edge of the circle's span returns false.
	 */
	public static boolean Check_IsInCollideX( CA_C c, float x ) {
		return( x < c.mCenterX + c.mR && x > c.mCenterX - c.mR ? true : false) ;
	}
	
	public static boolean Check_IsInCollideY( CA_C c, float y ) {
		return( y < c.mCenterY + c.mR && y > c.mCenterY - c.mR ? true : false) ;
	}
	
	/**
	 * Quadrant base plus an arctangent, in degrees; c (3, 0) and c1 (0, 3) take the first branch,
	 * atan(3/3) = 45, giving 45. Equal x or equal y matches no branch and gives 0.
	 */
	public static float GetDegree( CA_C c, CA_C c1 ) {
		if( c.mCenterX > c1.mCenterX && c.mCenterY < c1.mCenterY ) {
			return ( (float)Math.toDegrees( (float)Math.atan( 
					( Math.abs( c.mCenterY - c1.mCenterY ) ) / ( Math.abs( c.mCenterX - c1.mCenterX ) ) )) 
					 + 0 );
		}
		if( c.mCenterX < c1.mCenterX && c.mCenterY < c1.mCenterY ) {
			return ( (float)Math.toDegrees( (float)Math.atan( 
					( Math.abs( c.mCenterX - c1.mCenterX ) ) / ( Math.abs( c.mCenterY - c1.mCenterY ) ) )) 
					 + 90 );
		}
		if( c.mCenterX < c1.mCenterX && c.mCenterY > c1.mCenterY ) {
			return ( (float)Math.toDegrees( (float)Math.atan( 
					( Math.abs( c.mCenterY - c1.mCenterY ) ) / ( Math.abs( c.mCenterX - c1.mCenterX ) ) )) 
					 + 180 );
		}
		if( c.mCenterX > c1.mCenterX && c.mCenterY > c1.mCenterY ) {
			return ( (float)Math.toDegrees( (float)Math.atan( 
				 ( Math.abs( c.mCenterX - c1.mCenterX ) ) / ( Math.abs( c.mCenterY - c1.mCenterY ) ) )) 
				 + 270 );
		}
		return 0;
	}
	
	// Get location of colliding, center of circular, base on a circle( center c1 ) move s degree.
	public static PointF GetReboundPos( float s, CA_C c, CA_C c1 ) {
		PointF pF = new PointF( 0, 0 );
		float absposx = 0;
		float absposy = 0;
		float posx = 0;
		float posy = 0;
		float r = c.mR + c1.mR;
		
		if( c.mCenterX > c1.mCenterX && c.mCenterY < c1.mCenterY ) {
			absposy = (-r) * (float)Math.sin( (Math.toRadians(s)) );
			absposx = r * (float)Math.cos( Math.toRadians(s) );
		}
		if( c.mCenterX < c1.mCenterX && c.mCenterY < c1.mCenterY ) {
			absposy = (-r) * (float)Math.cos( (Math.toRadians(s-90.0f)) );
			absposx = (-r) * (float)Math.sin( Math.toRadians(s-90.0f) );
		}
		if( c.mCenterX < c1.mCenterX && c.mCenterY > c1.mCenterY ) {
			absposy = r * (float)Math.sin( (Math.toRadians(s-180.0f)) );
			absposx = (-r) * (float)Math.cos( Math.toRadians(s-180.0f) );
		}
		if( c.mCenterX > c1.mCenterX && c.mCenterY > c1.mCenterY ) {
			absposy = r * (float)Math.cos( (Math.toRadians(s-270.0f)) );
			absposx = r * (float)Math.sin( Math.toRadians(s-270.0f) );
		}
		
		posx = c1.mCenterX + absposx;
		posy = c1.mCenterY + absposy;

		pF.x = posx;
		pF.y = posy;
		
		return pF;
	}
	
	// Get rebounding speedx, speedy.
	public static PointF GetReboundSpeed( float speedx, float speedy, CA_C c, CA_C c1 ) {
		// Keep the magnitudes and set signs so the speed points from c1 toward c: (-3, 4) with c
		// at larger x and smaller y than c1 becomes (3, -4). The last quadrant and ties stay
		// positive.
		PointF pF = new PointF( 0, 0 );
		pF.x = Math.abs( speedx );
		pF.y = Math.abs( speedy );
		
		if( c.mCenterX > c1.mCenterX && c.mCenterY < c1.mCenterY ) {
			pF.y = -pF.y;
		}
		if( c.mCenterX < c1.mCenterX && c.mCenterY < c1.mCenterY ) {
			pF.x = -pF.x;
			pF.y = -pF.y;
		}
		if( c.mCenterX < c1.mCenterX && c.mCenterY > c1.mCenterY ) {
			pF.x = -pF.x;
		}
		if( c.mCenterX > c1.mCenterX && c.mCenterY > c1.mCenterY ) {
			
		}
		
		return pF;
	}
	
}
