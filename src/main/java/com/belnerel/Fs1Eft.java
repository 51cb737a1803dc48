/*
 * Keeps a list of short-lived visual effects, each an Elm with a type, geometry and a remaining
 * lifetime. The add methods build an Elm, set its type and positions, and start its countdown with
 * setRtData before appending it. framemove advances every element, lowers its remaining time by
 * the elapsed time and drops those at zero or below. framedraw then draws each survivor through
 * the Fs1Dcm helpers, mostly with the fraction of lifetime left as alpha, so the effects fade out.
 */
package com.belnerel;

import cmn1.NsMath;

import java.util.Iterator;
import java.util.Vector;

public class Fs1Eft // effect
{
    Ggv mGv = null;
    
    /**
     * Live effects; elements leave this list only in framemove, once their remaining time is used
     * up.
     */
    Vector<Elm> mEs = new Vector<Elm>();
        
    public Fs1Eft(Ggv _gv)
    {
        mGv = _gv;
    }
    
    void init()
    {
    }
    
    /**
     * Builds a cross from one horizontal and one vertical segment, each 2r long and crossing at
     * the point, where r is 3% of getRdw().
     */
    void addTarget(float _x, float _y)
    {
        float r = mGv.getRdw() * 0.03f;
        Elm e;
        
        e = new Elm(mGv);
        e.setType(Cmn.EftShottar);
        e.setSexy(_x - r, _y, _x + r, _y);
        e.setRtData(1.0f);
        mEs.add(e);

        e = new Elm(mGv);
        e.setType(Cmn.EftShottar);
        e.setSexy(_x, _y - r, _x, _y + r);
        e.setRtData(1.0f);
        mEs.add(e);
    }
    
    void addShot(float _sx, float _sy, float _ex, float _ey)
    {
        Elm e;
        
        e = new Elm(mGv);
        e.setType(Cmn.EftShotline);
        e.setSexy(_sx, _sy, _ex, _ey);
        e.setRtData(1.0f);
        mEs.add(e);
    }
    
    /**
     * The explosion is drawn as a square of half-side _rad around the point and lasts 0.5 in the
     * same units as the elapsed time.
     */
    void addExplode(float _x, float _y, float _rad)
    {
        Elm e;
        
        e = new Elm(mGv);
        e.setType(Cmn.EftWpGnExplode);
        e.setXy(_x, _y);
        e.mRad = _rad;
        e.setRtData(0.5f);
        mEs.add(e);
    }

    void addAmmoEmpty(float _x, float _y)
    {
        Elm e;
        
        e = new Elm(mGv);
        e.setType(Cmn.EftAmmoEmpty);
        e.setXy(_x, _y);
        e.setRtData(1.0f);
        mEs.add(e);
    }
    
    // airplane
    void addAirplane1(float _sx, float _sy, float _ex, float _ey, float _remaintime)
    {
        Elm e;
        
        e = new Elm(mGv);
        e.setType(Cmn.EftAirplane1);
        e.setSexy(_sx, _sy, _ex, _ey);
        e.setRtData(_remaintime);
        mEs.add(e);
        
    }

    void addNuclear1(float _remaintime)
    {
    	Elm e;
    	
    	e = new Elm(mGv);
    	e.setType(Cmn.EftWpNuclear1);
    	e.setRtData(_remaintime);
    	mEs.add(e);
    
    }

    /**
     * The burst starts at the point and moves toward an offset that NsMath.CnvTurnToXy2 builds
     * from the turn and a length of 10% of getFdDw() times the power; framemove eases the element
     * along that path.
     */
    void addZbburst(float _x, float _y, float _gpower, float _gturn)
    {
    	Elm e;
    	
    	float p = mGv.getFdDw() * _gpower * 0.1f;
    	float[] xy = NsMath.CnvTurnToXy2(_gturn, p);
    	
    	e = new Elm(mGv);
    	int t = Cmn.EftZbBurst1; 
    	// Picks one of three equally likely burst types; framedraw gives each its own burst image.
    	switch (mGv.getRrd().nextInt(3))
    	{
    	case 0: t = Cmn.EftZbBurst1;
    	break;
		case 1: t = Cmn.EftZbBurst2;
		break;
		case 2: t = Cmn.EftZbBurst3;
		break;
    	}
    	e.setType(t);
    	e.setXy(_x, _y);
    	e.setSexy(_x, _y, xy[0] + _x, xy[1] +_y); 
    	e.setRtData(0.5f);
    	mEs.add(e);
    }
    
    void addMessage1(float _x, float _y, float _rt, String _msg1)
    {
    	Elm e;
    	e = new Elm(mGv);
    	e.setType(Cmn.EftMessage1);
    	e.setXy(_x, _y);
    	e.mMsg1 = _msg1;
    	e.setRtData(_rt);
    	mEs.add(e);
    }
    
    void framemove(float _e_t)
    {
        // Expired elements are collected here and removed after the loop, because removing from
        // mEs while the for-each iterates it would throw ConcurrentModificationException.
        Vector<Elm> rm = new Vector<Elm>();
        
        for (Elm e : mEs)
        {
            e.framemove(_e_t);
            
            if (e.mRt <= 0.0f)
            {
                rm.add(e);
            }
        }
        
        mEs.removeAll(rm);
    }
    
    void framedraw(float _e_t)
    {
        for (Elm e : mEs)
        {
            e.framedraw(_e_t);
        }
    }
    
    public static class Elm
    {
        Ggv mGv = null;
        
        int mType1;
        
        // type
        int mTypeEft;
        // effect element parameters;
        void setType(int _t) { mTypeEft = _t; }
        int getType() { return mTypeEft; }

        float mSx;
        float mSy;
        float mEx;
        float mEy;
        void setSexy(float _sx, float _sy, float _ex, float _ey)
        {
            mSx = _sx; mSy = _sy;
            mEx = _ex; mEy = _ey;
        }
        float mX;
        float mY;
        void setXy(float _x, float _y) { mX = _x; mY = _y; }

        float mRad;

        // 残り時間
        float mRt;
        /**
         * Every add method sets this through setRtData, and getRtRate divides by it.
         */
        float mRtMax;
        void setRtData(float _t)
        {
            mRt = _t;
            mRtMax = _t;
        }
        float getRtMax() 
        {
        	return mRtMax; 
    	}
        /**
         * Fraction of lifetime left, running from 1 at creation down to 0 or below at expiry; most
         * draws use it as alpha.
         */
        float getRtRate() 
        {
            return mRt/getRtMax();
        }
        
        String mMsg1 = "";
        
        public Elm(Ggv _gv)
        {
            mGv = _gv;
            mType1 = 0;
            mTypeEft = 0;
            mSx = 0.0f; mSy = 0.0f; mEx = 0.0f; mEy = 0.0f;
            mX = 0.0f; mY = 0.0f; 
            mRad = 0.0f;
            mRt = 0.0f;
            
        }
        
        /**
         * Only bursts and airplanes move; every other type keeps the positions set when it was
         * added.
         */
        void framemove(float _e_t)
        {
            // xy
            switch (getType())
            {
	        case Cmn.EftZbBurst1:
	        case Cmn.EftZbBurst2:
	        case Cmn.EftZbBurst3:
	        {	
	        	float dx = mEx - mSx; float dy = mEy - mSy;
                // The elapsed fraction r is eased by sqrt(sin(r·π/2)), so the burst moves fast and
                // then slows: at halfway, sin gives 0.707 and the square root 0.841, placing the
                // burst 84% along.
                float r = (mRtMax - mRt)/mRtMax;
	        	r = NsMath.Sqrt((float)Math.sin(1.5707964f*r));
                mX = mSx + dx * r;
                mY = mSy + dy * r;
            }
            break;
          
            case Cmn.EftAirplane1:
            {
                float dx = mEx - mSx; float dy = mEy - mSy;
                // Linear path: at half the lifetime the airplane sits midway between the start and
                // end points.
                float r = (mRtMax - mRt)/mRtMax;
                mX = mSx + dx * r;
                mY = mSy + dy * r;
            }
            break;
                
            }
            
            // t
            mRt += -_e_t;
        }
        void framedraw(float _e_t)
        {
            switch (getType())
            {
            case Cmn.EftZbBurst1:
            case Cmn.EftZbBurst2:
            case Cmn.EftZbBurst3:
            {
				int tt = Cmn.TtEftZbburst1;
                switch (getType())
                {
                case Cmn.EftZbBurst1: tt = Cmn.TtEftZbburst1; break;
                case Cmn.EftZbBurst2: tt = Cmn.TtEftZbburst2; break;
                case Cmn.EftZbBurst3: tt = Cmn.EftShottar; break;
                }
                Fs1Dcm.drawobjtt(mX, mY, tt, getRtRate(), mGv);
            }
            break;
            
            case Cmn.EftShotline:
            case Cmn.EftShottar:
            {
                int color = 0xff000000;
                
                switch (getType())
                {
                // Shot lines are orange and target lines are red.
                case Cmn.EftShotline:     color = 0xffff7700; break;
                default:     color = 0xffff1100; break;
                }
                
                Fs1Dcm.drawline1(mSx, mSy, mEx, mEy, color, getRtRate(), mGv);
            }
            break;
            
            case Cmn.EftAmmoEmpty:
            {
                int tt = Cmn.TtEftAmmoEmpty;
                Fs1Dcm.drawobjtt(mX, mY, tt, getRtRate(), mGv);
            }
            break;
            
            case Cmn.EftWpGnExplode:
            {
                // The image fills the square of half-side mRad around the centre and fades as time
                // runs out.
                float gr = mRad;
                int tt = Cmn.TtEftWpGn1;
                Fs1Dcm.drawInrectFromObjsexy(
                    mX - gr, mY - gr, mX + gr, mY + gr,
                    tt,
                    getRtRate(),
                    mGv);
            }
            break;
            
            case Cmn.EftMessage1:
            {
		   		Fs1Dcm.drawscore2(mX, mY, mMsg1, mGv);
            }
            break;
            
            case Cmn.EftAirplane1:
            {
                int tt = Cmn.TtAirplane1;
                // The airplane is drawn fully opaque rather than faded.
                Fs1Dcm.drawobjtt(mX, mY, tt, 1.0f, mGv);
            }
            break;
            
            case Cmn.EftWpNuclear1:
            {
                int tt = Cmn.TtEftWpNuclear1;
                
                float fr = getRtRate();

                // fr is 1 - sin(rate·π/2)^10: 0 at creation, about 0.969 at half the lifetime
                // (0.707^10 ≈ 0.031) and 1 at the end, so the flash grows quickly; fr also serves
                // as its alpha.
                fr = (float)Math.pow(Math.sin(1.5707964f * fr), 10); fr = 1 - fr;
                
                // The square is centred on half the display width and height with a half-side of
                // 1.3·fr times half the width, and these values go to drawInrectFromObjsexy as
                // object coordinates.
                float drw = mGv.getDspW() * 0.5f;
                float drh = mGv.getDspH() * 0.5f;
                float drr = drw * fr * 1.3f;
                float sx = drw - drr; 
                float sy = drh - drr;
                float ex = drw + drr;
                float ey = drh + drr;
                
                Fs1Dcm.drawInrectFromObjsexy(sx, sy, ex, ey, tt, fr, mGv);
            }
            break;
            
            }
        }
    
    }
    
}
