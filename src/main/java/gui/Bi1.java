package gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import grp1.Da1;

// Image button: draws image a while enabled and image b while disabled, on the frame's canvas.
public class Bi1 extends BtnBase1
{
	Da1			mA=null,mB=null;

	public Bi1(Gv gv)
	{
	}
	public void set1(Da1 a,Da1 b,float x,float y,float w,float h)
	{
		mA=a;
		mB=b;
		setPos(x,y);
		setSize(w,h);
	}
	@Override
	public void framemove(float fEt)
	{
	}
	// The canvas origin is the bottom left, so y is drawn negated.
	@Override
	public void framedraw(float fEt)
	{
		Da1 d=mbEnable?mA:mB;
		if(!mbVisible||d==null)return;
		Canvas cv=d.mGv.mCv;
		Bitmap bm=d.mBmp;
		if(cv!=null&&bm!=null)cv.drawBitmap(bm,null,new RectF(mX,-(mY+mH),mX+mW,-mY),null);
	}
}
