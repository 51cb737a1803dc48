/*
 * Checks two NsMath helpers: stepping a point toward a target, and converting between a turn with
 * a length and x,y.
 */
package cmn1;

import static org.junit.Assert.*;

import org.junit.Test;

/** The NsMath functions that move objects and aim shots. */
public class NsMathTest
{
	@Test
	public void moveStraightStopsExactlyOnTarget()
	{
		float[] xy={0f,0f};
		// The distance from 0,0 to 3,4 is 5, so a step of 3 covers 3/5 of it and lands at 1.8,2.4.
		NsMath.PointToMoveStraightline2(xy,3f,3f,4f);
		assertEquals(1.8f,xy[0],1e-5f);
		assertEquals(2.4f,xy[1],1e-5f);
		// Only 2 remains, which is less than the step of 2.5, so the point lands exactly on the
		// target with no overshoot.
		NsMath.PointToMoveStraightline2(xy,2.5f,3f,4f);
		assertEquals(3f,xy[0],0f);
		assertEquals(4f,xy[1],0f);
		NsMath.PointToMoveStraightline2(xy,1f,3f,4f);
		assertEquals(3f,xy[0],0f);
		assertEquals(4f,xy[1],0f);
	}
	@Test
	public void turnAndXyAreInverse()
	{
		// A turn of 0.25 is a quarter circle, so the point lies along +y.
		float[] xy=NsMath.CnvTurnToXy2(0.25f,2f);
		assertEquals(0f,xy[0],1e-5f);
		assertEquals(2f,xy[1],1e-5f);
		for(float t:new float[]{0f,0.1f,0.4f,0.6f,0.9f}){
			xy=NsMath.CnvTurnToXy2(t,5f);
			assertEquals(5f,(float)Math.hypot(xy[0],xy[1]),1e-4f);
			assertEquals(t,NsMath.CnvXyToTurn2(xy[0],xy[1]),1e-5f);
		}
	}
}
