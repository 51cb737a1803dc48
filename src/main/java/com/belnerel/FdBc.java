/*
 * Barricade state machine for the field. Two barricade objects slide toward the middle as mRate
 * climbs from 0 to 1 over 30 seconds of play. Pending hits in mHc send it to BcToOpen, and in that
 * state or once fully shut they are turned into HP loss. Full shutting spawns an escape object,
 * and mHp reaching 0 switches to BcDestroy and removes that object. restart needs mRto and mLto
 * set beforehand, and every framemove path ends by repositioning the barricades through shutAdj.
 */
package com.belnerel;

public class FdBc {
	static public final int BcNone = 0;
	static public final int BcToShut = 1;
	static public final int BcToOpen = 2;
	static public final int BcShutSuccess = 3;
	static public final int BcDestroy = 4;
	static public final int BcPyEscape = 5;

	Ggv mGv = null;

	public int	mSt = 0;		//BcXXX
	public float mStateEt = 0;

	public int		mHpMax;
	public int		mHp;
	public float	mHpEt = 0;

	public float	mHcEt;
	public int		mHc;

	public ObjBarricade1 mRto = null;	//Right
	public ObjBarricade1 mLto = null;
	public ObjEscape1 mEsc = null;

	public float	mRate;		//Door shutting rate.
	public boolean	mbVib;

	public FdBc( Ggv gv ) {
		mGv = gv;
	}

	//-------------------------------------------------
	void resetdata() {
		mSt = BcNone;
		mStateEt = 0;

		mHpMax = 0;
		mHp = 0;
		mHpEt = 0;

		mHc = 0;
		mHcEt = 0;
		mRto = null;
		mLto = null;
		mEsc = null;

		mRate = 0;
		mbVib = false;
	}
	//-------------------------------------------------
	void statechg( int s ) {
		mSt = s;
		mStateEt = 0;
	}

	//-------------------------------------------------
	int stateget() {
		return mSt;
	}
	//-------------------------------------------------
	void innObjEscClean() {
		if ( mEsc != null ) {
			mGv.getOm().objSub( mEsc );
			mEsc = null;
		}
	}
	//-------------------------------------------------
	void restart() {
		// mRto and mLto are dereferenced without checks, and resetdata clears them, so both must
		// be assigned before calling this.
		statechg( BcToShut );
		mHpMax = 10;
		mHp = 10;
		mHpEt = 0;
		mHc = 0;
		mHcEt = 0;

		mRate = 0;

		ObjBarricade1 b1 = mRto;
		ObjBarricade1 b2 = mLto;
		b1.cdtChg( ObjBarricade1.C_Installed );
		b2.cdtChg( ObjBarricade1.C_Installed );
		innObjEscClean();

		mbVib = false;
	}

	//-------------------------------------------------
	//@param	shutrate	0.0~1.0
	void shutAdj( float shutrate ) {
		// The left barricade's inner edge goes to halfwidth*rate from the left and the right's to
		// width minus that; width 100 at rate 0.5 puts the left at 25-radW and the right at
		// 75+radW.
		ObjBarricade1 b1 = mLto;
		ObjBarricade1 b2 = mRto;
		Fd fd = mGv.getFd();
		float fdsx = 0;
		float fdex = fd.getW();
		float fdrw = fd.getRdw()/2;

		if ( b1 != null ) {
			float nx = fdsx + fdrw*shutrate;
			b1.setX( nx-b1.getRadW() );
		}
		if ( b2 != null ) {
			float nx = fdex - fdrw*shutrate;
			b2.setX( b2.getRadW()+nx );
		}
	}
	//=================================================
	public void pyescape() {
		statechg( BcPyEscape );

		BelneRel g = mGv.mGame;
		ObjPy objPy = g.mPy;
		g.mEm.addMessage1( objPy.getX() ,objPy.getY()+ mGv.mPyRh*3.0f, 3.0f, "Success!" );

		mGv.mGame.stateChg( BelneRel.S_Result1 );
	}
	//-------------------------------------------------
	/**
	@access private framemove()
	*/
	void innDmgPcs( float fEt ) {

		//Dmg
		mHcEt += mHc*fEt;
		mHc = 0;
		if ( mHcEt >= 1.0f ) {
			int	cv = (int)mHcEt;
			mHp+=-cv;
			mHcEt+=-cv;
		}
	}
	//-------------------------------------------------
	void framemove( float fEt ) {
		boolean	bPlay = (mGv.mGame.stateGet()==BelneRel.S_Play);

		//Vib
		mbVib = bPlay && (mHc != 0);

		switch ( mSt ) {
			// Covers BcNone and BcDestroy, which only keep the barricades positioned.
			default:
							shutAdj(mRate);	//update.xpos
							return;
			case	BcPyEscape: 
							{
							ObjPy objPy = mGv.mGame.mPy;
							// The escaping player runs toward greater X at 10 mRoRw per second.
							objPy.setX( objPy.getX()+mGv.mRoRw*10.0f*fEt );
							shutAdj(mRate);	//update.xpos
							}
							return;

			case	BcToShut: 
							// Outside play nothing advances, but the barricades are still
							// positioned.
							if ( !bPlay ) {
							} else if ( mHc > 0 ) {
								mHpEt = 0;
								statechg( BcToOpen );
							} else {
								//HP recovery
								mHpEt += fEt;
								// One HP per whole second without hits, capped at mHpMax; the loop
								// handles frames longer than a second.
								while ( mHpEt > 1.0f ) {
									mHpEt += -1.0f;
									mHp = Math.min( mHpMax, mHp+1 );
								}

								//shut
								mRate = Math.min( 1.0f, mRate+fEt/30.0f );
								if ( mRate >= 1.0f ) {
									statechg( BcShutSuccess );

									Om om = mGv.mGame.mOm;
									Fd fd = mGv.getFd();
									float fdex = fd.getW();
									float fdsy = 0;
									float fdh = fd.getRdh();
									mEsc = ObjEscape1.castToEscape1( om.objAdd( Cmn.ObjEscape1 ) );
									// The escape object appears at 90% of the field width and 30%
									// of its height.
									mEsc.setPos( 0.9f*fdex, 0.3f*fdh + fdsy );
								}
							}
							shutAdj(mRate);	//update.xpos
							return;
			case	BcShutSuccess: 
							// Leaves the switch to the damage step below, so a shut barricade can
							// still be destroyed.
							break;
			case	BcToOpen: 
							if ( !bPlay ) {
							} else if ( mHc > 0 ) {
								//take damage below
								break;
							} else {
								//shut
								statechg( BcToShut );
							}
							shutAdj(mRate);	//update.xpos
							return;

		}
		innDmgPcs(fEt);
		// After this, later frames take the default branch and only reposition.
		if ( mHp <= 0 ) {
			statechg( BcDestroy );
			innObjEscClean();
		}
		shutAdj(mRate);	//update.xpos
	}

};
