package cmn1;

/**
 * Math helpers of the game. A turn is a fraction of a full circle (0.5 is half a turn), measured
 * from the x axis toward y.
 */
public class NsMath
{
	static final float Pi2=6.2831855f;

	// Signed gap between the spans a±aExt and b±bExt (centres and half extents); negative means overlap.
	public static float distanceVertical(float a,float aExt,float b,float bExt)
	{
		return Math.abs(a-b)-(aExt+bExt);
	}
	public static float distanceHorizon(float a,float aExt,float b,float bExt)
	{
		return distanceVertical(a,aExt,b,bExt);
	}
	public static float singf(float v)
	{
		return Math.signum(v);
	}
	// Offset {x,y} of the given length in the direction of turn.
	public static float[] CnvTurnToXy2(float turn,float length)
	{
		double a=turn*Pi2;
		return new float[]{(float)Math.cos(a)*length,(float)Math.sin(a)*length};
	}
	// Turn (0..1) of the direction dx,dy; the inverse of CnvTurnToXy2.
	public static float CnvXyToTurn2(float dx,float dy)
	{
		float t=(float)(Math.atan2(dy,dx)/Pi2);
		return t<0?t+1:t;
	}
	public static float Sqrt(float v)
	{
		return (float)Math.sqrt(v);
	}
	public static float minmaxf(float v,float min,float max)
	{
		return Math.min(Math.max(v,min),max);
	}
	// Moves xy toward gx,gy by at most step, stopping exactly on the target.
	public static void PointToMoveStraightline2(float[] xy,float step,float gx,float gy)
	{
		float dx=gx-xy[0],dy=gy-xy[1];
		float d=(float)Math.sqrt(dx*dx+dy*dy);
		if(d<=step){xy[0]=gx;xy[1]=gy;return;}
		xy[0]+=dx/d*step;
		xy[1]+=dy/d*step;
	}
}
