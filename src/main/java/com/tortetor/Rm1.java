/*
 * Holds loaded drawables and paints in index-addressed vectors, using the Android context to fetch
 * resources. innImg, innPt1 and innPt2 fill one slot and, on failure, report through the app
 * reporter and leave that slot null; getImg and getPt read slots back by the same index.
 */
package com.tortetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import gui.Bi1;

import java.util.HashMap;
import java.util.Vector;

/**********************************************************************
 * Resource manager
 ***********************************************************************/
public class Rm1 {
	public Context mCtt = null;
	public Vector<Drawable> mImgs = new Vector<Drawable>();
	public Vector<Paint> mPaints = new Vector<Paint>();
	public Bitmap mBackgroundImage = null;
	public HashMap<Integer, Bi1> mRotBtn = new HashMap<Integer, Bi1>();
	
	public Rm1(Context ctt) {
		mCtt = ctt;
	} /* Rm1 */

	/**
	 * Vector.set only replaces, so mImgs must already have more than tt entries; after a failed
	 * load slot tt is null and getImg returns null for it.
	 */
	public void innImg(int tt, int rid) {
		try {
			mImgs.set(tt, mCtt.getResources().getDrawable(rid));
		}
        catch (Exception e) {
        	mImgs.set(tt, null);
    		Fs1AppMain.gAm.mRpt.rpt("Texture alloc fail pt:"+tt);
        } 
	}
	public Paint innPt1(int pt, int color) {
		Paint ans;
		try {
			ans = new Paint();
			ans.setColor(color);
			mPaints.set(pt, ans);
		}
        catch (Exception e) {
        	mPaints.set(pt, null);
			Fs1AppMain.gAm.mRpt.rpt("Paint alloc1 fail pt:"+pt);
        	ans = null;
		}
		return ans;
	}
	/**
	 * Same as innPt1 plus a text size; returns the stored paint, or null after a failure.
	 */
	public Paint innPt2(int pt, int color, int textsize) {
		Paint ans;
		try {
			ans = new Paint();
			ans.setColor(color);
			ans.setTextSize(textsize);
			mPaints.set(pt, ans);
		}
        catch (Exception e) {
        	mPaints.set(pt, null);
			Fs1AppMain.gAm.mRpt.rpt("Paint alloc2 fail pt:"+pt);
        	ans = null;
		}
		return ans;
	}
	public Drawable getImg(int tt) {
		return mImgs.get(tt);
	}
	public Paint getPt(int pt) {
		return mPaints.get(pt);
	}

}
