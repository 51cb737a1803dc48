/*
 * Static helpers draw images, text and lines onto the canvas held by a Ggv. Positions come either
 * in display coordinates, whose y is negated before drawing, or in object coordinates, which first
 * pass through the game's Fd cnvDx and cnvDy. Image helpers fetch a Drawable by id from the Ggv
 * and set its bounds. Faded draws set alpha and then restore it to 255, so the next user of the
 * same Drawable draws opaque. Text and line helpers use Paint objects looked up by resource id,
 * and drawtimer1 is the only member that uses the stored Ggv.
 */
package com.belnerel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class Fs1Dcm // Draw Common
{
    Ggv mGv = null;

    public Fs1Dcm(Ggv _gv)
    {
        mGv = _gv;
    }

    // y軸を反転
    public static float CnvY(float robjy)
    {
        return -robjy;
    }
    /**
     * Measures robjy relative to fdy - rdsph and flips the sign; for example fdy 100, rdsph 40 and
     * robjy 70 give -(70 - 60) = -10.
     */
    public static float CnvY(float fdy, float rdsph, float robjy)
    {
    	return -(robjy - (fdy - rdsph));
    }

    /**
     * Returns x, y and the intrinsic size scaled by Cmn.DspIs; unlike innSetImgrect, the width and
     * height here are not doubled.
     */
    public static float[] innGetImgXyrwh(Drawable _img, float _x, float _y)
    {
        float imgscale = Cmn.DspIs;
        float[] ir = new float[]{_x, _y, _img.getIntrinsicWidth() * imgscale, _img.getIntrinsicHeight() * imgscale};
        return ir;
    }
    /**
     * Centres the image on the point with half-extents equal to the scaled intrinsic size, so the
     * drawn box is twice that size: intrinsic width 10 with scale 1.5 gives bounds from x-15 to
     * x+15.
     */
    public static void innSetImgrect(Drawable _img, float _x, float _y)
    {
        float imgscale = Cmn.DspIs;
    	float w = _img.getIntrinsicWidth() * imgscale;
        float h = _img.getIntrinsicHeight() * imgscale;
        _img.setBounds((int)(_x - w), (int)(_y - h), (int)(_x + w), (int)(_y + h));
    }

    
    
    // 表示座標とobj座標の座標系が違うので、それぞれ用意。
    public static void drawtt(float _dspx, float _dspy, int _tt, Ggv _gv)
    {
        Canvas c = _gv.mCvs;
        Drawable img = _gv.getImg(_tt);
        innSetImgrect(img, _dspx, -_dspy);
        img.draw(c);
    }
    // drawInrect
    public static void drawInrectFromObjsexy(float _objsx, float _objsy, float _objex, float _objey, int _tt, float _alpha, Ggv _gv)
    {
        Fd fd = _gv.mGame.mFd;
        drawInrect1((int)fd.cnvDx(_objsx), (int)fd.cnvDy(_objsy), (int)fd.cnvDx(_objex), (int)fd.cnvDy(_objey), _tt, _alpha, _gv);        
    }
    /**
     * The top edge is _ey and the bottom is _sy, so the box is non-empty only when _ey is the
     * smaller canvas y; alpha 0..1 is mapped to 0..255.
     */
    public static void drawInrect1(float _sx, float _sy, float _ex, float _ey, int _tt, float _alpha, Ggv _gv)
    {
        Canvas c = _gv.mCvs;
        Drawable img = _gv.getImg(_tt);
        img.setBounds((int)_sx, (int)_ey, (int)_ex, (int)_sy); 
        img.setAlpha((int)(255 * _alpha));
        img.draw(c);
        img.setAlpha(255);
    }
    /**
     * Unlike the alpha overload, this one negates both y values, so the box runs from -_ey at the
     * top to -_sy at the bottom.
     */
    public static void drawInrect1(float _sx, float _sy, float _ex, float _ey, int _tt, Ggv _gv)
    {
        Canvas c = _gv.mCvs;
        Drawable img = _gv.getImg(_tt);
        img.setBounds((int)_sx, -(int)_ey, (int)_ex, -(int)_sy);
        img.draw(c);
    }
    public static void drawobjtt(float _objx, float _objy, int _tt, Ggv _gv)
    {
        Fd fd = _gv.mGame.mFd;
        Canvas c = _gv.mCvs;
        Drawable img = _gv.getImg(_tt);
        innSetImgrect(img, fd.cnvDx(_objx), fd.cnvDy(_objy));
        img.draw(c);
    }
    public static void drawobjtt(float _objx, float _objy, int _tt, float _alpha, Ggv _gv)
    {
        Fd fd = _gv.mGame.mFd;
        Canvas c = _gv.mCvs;
        Drawable img = _gv.getImg(_tt);
        innSetImgrect(img, fd.cnvDx(_objx), fd.cnvDy(_objy));
        img.setAlpha((int)(255 * _alpha));
        img.draw(c);
        img.setAlpha(255);
    }

    public static void drawscore1(float _dspx, float _dspy, String _st, Ggv _gv)
    {
    	Fd mFd = _gv.mGame.mFd;
    	float x = _dspx;
    	float y = -_dspy;
    	Canvas c = _gv.mCvs;
    	c.drawText(_st, x, y, _gv.getPt(Cmn.ResPtScore1));
    }
    public static void drawscore2(float _objx, float _objy, String _st, Ggv _gv)
    {
        Fd fd = _gv.mGame.mFd;
    	float x = fd.cnvDx(_objx);
    	float y = fd.cnvDy(_objy);
    	Canvas c = _gv.mCvs;
    	c.drawText(_st, x, y, _gv.getPt(Cmn.ResPtScore2));
    }
    
    public static void drawammo1(float _dspx, float _dspy, String _st, Ggv _gv)
    {
    	float x = _dspx;
    	float y = -_dspy;
    	Canvas c = _gv.mCvs;
    	c.drawText(_st, x, y, _gv.getPt(Cmn.ResPtAmmor));
    }
    /**
     * Turns object coordinates into display coordinates by subtracting the Fd position, then
     * leaves drawammo1 to negate y.
     */
    public static void drawammo2(float _objx, float _objy, String _st, Ggv _gv)
    {
        Fd fd = _gv.mGame.mFd;
        drawammo1(_objx - fd.getX(), _objy - fd.getY(), _st, _gv);
    }

    /**
     * Positions are fractions of the display size: 0.5 and 0.1 draw at half the width and at minus
     * one tenth of the height.
     */
    public void drawtimer1(float _dspratex, float _dspratey, String _st)
    {
        Canvas c = mGv.mCvs;
        c.drawText(_st, _dspratex*mGv.getDspW(), -mGv.getDspH() * _dspratey, mGv.getPt(Cmn.ResPtTimer1));
    }

    public static void drawline1(float _objsx, float _objsy, float _objex, float _objey, int _color, float _alpha, Ggv _gv)
    {
        Fd fd = _gv.mGame.mFd;
        Paint pt = _gv.getPt(Cmn.ResPtLine1);
        // Colour is set before alpha because setColor replaces the paint's alpha. This paint keeps
        // this colour and alpha for later users.
        pt.setColor(_color);
        pt.setAlpha((int)(255*_alpha));
        Canvas c = _gv.mCvs;
        c.drawLine(fd.cnvDx(_objsx), fd.cnvDy(_objsy), fd.cnvDx(_objex), fd.cnvDy(_objey), pt);
    }

    
}
