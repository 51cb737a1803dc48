package gf1;

/**
 * Base game object: type, index in its manager, position, half sizes, a condition state with the
 * time (mCdtEt, seconds) and frames (mCdtCnt) spent in it, and the reservation for removal that the
 * manager acts on.
 */
public class Agf1Obj
{
	int				mType=0;
	protected int	mRoi=-1;
	float			mX=0,mY=0;
	float			mRw=0,mRh=0;
	protected int	mCdt=0;
	public int		mCdtCnt=0;
	protected float	mCdtEt=0;
	boolean			mbSubreserv=false;

	public Agf1Obj()
	{
	}
	// The type is also the object's id for damage and scans: rotGet and getType read the same value.
	protected void setType(int t){mType=t;}
	protected int getType(){return mType;}
	public int rotGet(){return mType;}
	public int roiGet(){return mRoi;}
	// Set by the manager that registers the object.
	public void roiSet(int roi){mRoi=roi;}

	public float getX(){return mX;}
	public float getY(){return mY;}
	public void setX(float x){mX=x;}
	public void setY(float y){mY=y;}
	public void setXy(float x,float y){mX=x;mY=y;}
	protected void setXy(float[] xy){setXy(xy[0],xy[1]);}
	public void setPos(float x,float y){setXy(x,y);}

	// rw and rh are half sizes; getRw/getRadW and getRh/getRadH give the same values.
	protected void setRwh(float rw,float rh){mRw=rw;mRh=rh;}
	public float getRw(){return mRw;}
	public float getRh(){return mRh;}
	public float getRadW(){return mRw;}
	protected float getRadH(){return mRh;}
	// Collision radius: the larger half size.
	public float getRad(){return Math.max(mRw,mRh);}
	// True when the circle at x,y with radius r touches this object's circle.
	public boolean isCollideCircle(float x,float y,float r)
	{
		float dx=x-mX,dy=y-mY,rr=r+getRad();
		return dx*dx+dy*dy<=rr*rr;
	}

	protected void setSubreserv(){mbSubreserv=true;}
	public boolean isSubreserv(){return mbSubreserv;}

	public int cdtGet(){return mCdt;}
	// setCdt only sets the state; cdtChg also restarts its time and frame count.
	public void setCdt(int c){mCdt=c;}
	public void cdtChg(int c)
	{
		mCdt=c;
		mCdtEt=0;
		mCdtCnt=0;
	}
	public void framemove(float fEt)
	{
		mCdtEt+=fEt;
		mCdtCnt++;
	}
}
