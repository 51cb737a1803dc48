/*
 * Checks that Dlg1.touchevtTake reaches onClickTake only for the Bi1 under the point, and that the
 * recording override clears mTaken between checks. A touch at x 300 hits the element and x 100
 * misses it. After screensizeChg scales by 2, only the doubled point 700,350 hits, also as a touch
 * end. Once hidden, the dialog takes no touch.
 */
package gui;

import static org.junit.Assert.*;

import org.junit.Test;

/** Dlg1 touch routing over an image button, before and after the screen size change. */
public class Dlg1Test
{
	Elm1 mTaken=null;

	@Test
	public void touchReachesTheElementUnderIt()
	{
		Dlg1 d=new Dlg1()
		{
			@Override
			protected boolean onClickTake(Elm1 e,boolean bBegin,boolean bCur,boolean bEnd)
			{
				mTaken=e;
				return true;
			}
		};
		Bi1 b=new Bi1(new Gv());
		b.set1(null,null,200f,100f,200f,100f);
		d.add(b);
		assertFalse(d.touchevtTake(100f,150f,true,true,false));
		assertNull(mTaken);
		assertTrue(d.touchevtTake(300f,150f,true,true,false));
		assertSame(b,mTaken);
		mTaken=null;
		d.screensizeChg(2f,2f,533f,320f,1066,640);
		assertFalse(d.touchevtTake(300f,150f,true,true,false));
		assertTrue(d.touchevtTake(700f,350f,false,true,true));
		assertSame(b,mTaken);
		mTaken=null;
		d.setVisible(false);
		assertFalse(d.touchevtTake(700f,350f,true,true,false));
		assertNull(mTaken);
	}
}
