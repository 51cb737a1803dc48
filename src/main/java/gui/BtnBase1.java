package gui;

/**
 * Button element: the rectangle mX..mX+mW, mY..mY+mH in display coordinates with y up. Only a
 * visible, enabled button takes touches.
 */
public abstract class BtnBase1 extends Elm1
{
	protected float		mX=0,mY=0,mW=0,mH=0;
	protected boolean	mbVisible=true;
	protected boolean	mbEnable=true;

	public void setPos(float x,float y)
	{
		mX=x;
		mY=y;
	}
	public void setSize(float w,float h)
	{
		mW=w;
		mH=h;
	}
	boolean isHit(float x,float y)
	{
		return mbVisible&&mbEnable&&x>=mX&&x<=mX+mW&&y>=mY&&y<=mY+mH;
	}
	void scale(float sx,float sy)
	{
		mX*=sx;mY*=sy;mW*=sx;mH*=sy;
	}
}
