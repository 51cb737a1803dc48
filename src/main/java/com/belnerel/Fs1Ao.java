/*
 * Area-effect objects created by two factories that register them in the object manager's mAos
 * list. An ItWpApcn object jumps to one way point per frame, setting off a grenade-type explosion
 * of radius getWpAcpnExplodeRad and a weapon-shot event at each, and marks itself for removal
 * after the last point. An ItWpNuclear object counts mRt down from mRtMax. While time remains, it
 * applies one player-built damage record to non-human damage receivers whose Y does not exceed a
 * limit that grows across the field height.
 */
package com.belnerel;

import cmn1.NsMath;

import gf1.Agf1Obj;

import java.util.Iterator;
import java.util.Vector;

/**
 * Area-effect object: ItWpApcn walks way points, ItWpNuclear is a timed field-wide blast.
 */
public class Fs1Ao extends Fs1Obj {

	float	mEx;
	float	mEy;
	float	mSx;
	float	mSy;

	//-------------------------------------------------
	Vector<float[]>	mWay = new Vector<float[]>();	//Way points
	float	mWaylen = 0;
	int		mWaycur = 0;								//Current way point index

	// Nuclear
	float	mRt;		//RemainTime
	float	mRtMax;		//RemainTime

	float	mDmg = 0;	// Damage

	public Fs1Ao( Ggv gv ) {
		super(gv);
	}

	// ========================================================================
	static public Fs1Ao addApcn( Ggv gv, Vector<float[]> ways, float waylen, float dmg ) {
		BelneRel	g = gv.mGame;
		Fs1Ao	ao = new Fs1Ao(gv);
		ao.init( Cmn.ItWpApcn );

		// Only the array references are added, so the way point arrays are shared with the
		// caller's vector.
		ao.mWay.addAll( ways );
		ao.mWaylen = waylen;
		ao.mDmg = dmg;

		g.mOm.mAos.add(ao);
		return ao;
	}

	static public Fs1Ao addNuclear( Ggv gv, float dmg, float remaintime ) {
		BelneRel	g = gv.mGame;
		Fs1Ao	ao = new Fs1Ao(gv);
		ao.init( Cmn.ItWpNuclear );

		ao.mRtMax = remaintime;
		ao.mRt = remaintime;
		ao.mDmg = dmg;

		g.mOm.mAos.add(ao);
		return ao;
	}

	// ========================================================================
	void innDmg( int dmg ) {
	}

	//******************************************************************************************
	@Override
	public void framedraw( float fEt ) {
	}
	//******************************************************************************************
	@Override
	public void framemove( float fEt ) {
		super.framemove( fEt );

		switch ( getType() ) {
			case	Cmn.ItWpApcn:
					// Advances exactly one way point per frame regardless of fEt, so the run's
					// duration depends on the frame count.
					if ( mWaycur < mWay.size() ) {
						float pt[] = mWay.get(mWaycur);
						NsMath.CnvXyToTurn2( pt[0]-getX(), pt[1]-getY() );
						setXy( pt[0],pt[1] );

						//Call for damage processing
						Om	om = mGv.mGame.mOm;
						om.dmgGrenadeExplode( om.scDmgrecvable_all()
							, getX() ,getY()
							, mDmg ,mGv.getWpAcpnExplodeRad() );
						mGv.mGame.revtWpShot( getX() ,getY() ,Cmn.ItWpGn );
						mWaycur++;
					}  else {
						setSubreserv();
					}
					break;
			case	Cmn.ItWpNuclear:
					mRt += -fEt;
					// Clamping keeps mRt at 0, and that frame removes the object instead of
					// dealing damage, so mRtMax 0 never reaches the division below.
					mRt = Math.max(0, mRt);
					if ( mRt > 0 ) {
						Fd fd = mGv.mGame.mFd;
						// With mRtMax 4 and mRt 1, rate is 0.75, so the damage limit sits at field
						// Y plus the player control height plus 0.75 of the field height.
						float rate = 1-mRt/mRtMax;
						float dmgy = fd.getY() + mGv.getPyCtlRdh() + fd.getRdh()*rate;

						Om	om = mGv.mGame.mOm;
						ObjPy	objPy = om.getPy();
						// One damage record is built per frame and shared by every target hit that
						// frame.
						Fs1Obj.Dmg d = objPy.dmgGiveBuildPy1( this
							, roiGet(), rotGet(), 0.5f, mDmg );

						Vector<Agf1Obj>	oc = om.scDmgrecvable_all();
						Iterator<Agf1Obj>	oit = oc.iterator();
						for( ; oit.hasNext(); ) {
							Fs1Obj	o = (Fs1Obj)oit.next();
							if ( o.isHumantype() ) {continue;}
							// Objects above the current limit are spared, so the blast reaches
							// further as time runs out.
							if ( o.getY() > dmgy ) {continue;}
							o.dmgRecv(d);
						}
					} else {
						setSubreserv();
					}
					break;
		}
		return;
	}
	//******************************************************************************************
};
