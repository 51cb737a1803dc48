package gui;

import java.util.Vector;

/**
 * Dialog of elements. A visible dialog moves and draws its elements and passes a touch that lands
 * on one of its buttons to onClickTake; a hidden one takes no touch and draws nothing.
 */
public class Dlg1
{
	protected Vector<Elm1>	mEs=new Vector<Elm1>();
	boolean		mbVisible=true;

	public Dlg1()
	{
	}
	public void add(Elm1 e)
	{
		mEs.add(e);
	}
	public void setVisible(boolean b)
	{
		mbVisible=b;
	}
	public boolean isVisible()
	{
		return mbVisible;
	}
	// The dialog's own rectangle is not used: its buttons hold their places.
	protected void setPos(float x,float y)
	{
	}
	protected void setSize(float w,float h)
	{
	}
	// x,y: touch in display coordinates with y up. Returns whether the dialog took the touch.
	public boolean touchevtTake(float x,float y,boolean bStart,boolean bTouch,boolean bEnd)
	{
		if(!mbVisible)return false;
		for(Elm1 e:mEs){
			if(e instanceof BtnBase1&&((BtnBase1)e).isHit(x,y))return onClickTake(e,bStart,bTouch,bEnd);
		}
		return false;
	}
	// Called with the element under the touch; returns whether the touch is taken.
	protected boolean onClickTake(Elm1 e,boolean bBegin,boolean bCur,boolean bEnd)
	{
		return true;
	}
	public void framemove(float fEt)
	{
		if(!mbVisible)return;
		for(Elm1 e:mEs)e.framemove(fEt);
	}
	public void framedraw(float fEt)
	{
		if(!mbVisible)return;
		for(Elm1 e:mEs)e.framedraw(fEt);
	}
	// Scales the dialog's buttons by sx,sy (new size over old).
	public void screensizeChg(float sx,float sy,float oldW,float oldH,int newW,int newH)
	{
		for(Elm1 e:mEs){
			if(e instanceof BtnBase1)((BtnBase1)e).scale(sx,sy);
		}
	}
}
