/*
 * Stage-selection dialog: it builds six stage buttons, and each time it is opened it marks each
 * button waiting or locked depending on whether that stage's string id has an entry in the mission
 * manager's mStgRst map. Releasing a waiting or cleared stage button switches the mission to that
 * stage number and hides the dialog, and any Btn1 simply hides it. Every show or hide goes through
 * the overridden setVisible, so the game's revtAdCtl is told before the base dialog changes state.
 */
package com.belnerel;

import gui.Dlg1;
import gui.Elm1;

import java.util.Iterator;

public class DlgStgSel extends Dlg1{
	static public String gSs = "Ss";
	public Ggv mGv = null;

	public DlgStgSel( Ggv gv ) {
		mGv = gv;
		float rdw = mGv.getRdw();
		float rdh = mGv.getRdh();

		float biw = rdw*0.13f;
		float bih = rdh*0.13f;

		float bw = rdw*0.09f;
		float bh = rdh*0.09f;

		int bwnum = 5;

		// Buttons get values 1..6 and are laid out five per row: column i%5, row i/5 stepping down
		// by bih, so i=5 sits at x 0.2*rdw and y 0.4*rdh-0.13*rdh.
		for ( int i = 0; i<6; i++ ) {
			int stgidx = i+1;

			BtnStg	b1 = new BtnStg(gv);
			b1.setName(gSs);
			b1.setValue(stgidx);
			b1.setStgState(BtnStg.SsLock);
			b1.setPos( (0.2f)*rdw+i%bwnum*biw , (0.4f)*rdh-i/bwnum*bih);
			b1.setSize(bw,bh);
			add(b1);
		}
	}
	//-------------------------------------------------
	public void	stgselectactive() {
		// States are refreshed before showing so the buttons reflect the current mStgRst contents.
		stagestageupdate();
		setVisible(true);
	}
	//-------------------------------------------------
	public void	stagestageupdate() {
		Iterator<Elm1> eit = mEs.iterator();
		for( ; eit.hasNext(); ) {
			Elm1 e1 = eit.next();
			if ( !(e1 instanceof BtnStg) ) { continue; }
			BtnStg b1 = BtnStg.stCnv(e1);

			// A stage with an entry in mStgRst gets SsWait, otherwise SsLock. onClickTake only acts
			// on SsWait and SsClear.
			if ( mGv.mGame.mMsm.mStgRst.containsKey(stStgIdxToStrid(b1.getValue())) ) {
				b1.setStgState( BtnStg.SsWait );
			} else {
				b1.setStgState(BtnStg.SsLock);
			}
		}
	}
	//-------------------------------------------------
	static public String stStgIdxToStrid( int si ) {
		String sid = "";
		switch(si) {
			case	1	: sid = Stg1.stGetStrid();break;
			case	2	: sid = Stg2.stGetStrid();break;
			case	3	: sid = Stg3.stGetStrid();break;
			case	4	: sid = Stg4.stGetStrid();break;
			case	5	: sid = Stg5.stGetStrid();break;
			case	6	: sid = Stg6.stGetStrid();break;
			case	7	: sid = Stg7.stGetStrid();break;
			case	8	: sid = Stg8.stGetStrid();break;
			case	9	: sid = Stg9.stGetStrid();break;
			case	10	: sid = Stg9.stGetStrid();break;
		}
		return sid;
	}
	@Override
	public void	setVisible(boolean b) {
		// Called before the base class so revtAdCtl sees every visibility change, including the
		// hides done from onClickTake.
		mGv.mGame.revtAdCtl(b);
		super.setVisible(b);
	}
	//-------------------------------------------------
	@Override
	protected boolean onClickTake( Elm1 ectl, boolean bBegin, boolean bCur, boolean bEnd ) {
		if ( ectl == null ) { assert(false); return false; }

		// Only the release phase acts; begin and move phases fall through and return false.
		if ( bEnd ) {
			if ( ectl instanceof Btn1 ) {
				setVisible(false);
				return true;
			} else if ( ectl instanceof BtnStg ) {
				BtnStg	btn = (BtnStg)ectl;
				// Reference comparison with gSs matches because each stage button was named with
				// this same static string object.
				if ( btn.getName()==gSs ) {
					switch( btn.mSs ) {
						case	BtnStg.SsWait:
						case	BtnStg.SsClear:
							mGv.mGame.mMsm.missionChg( btn.getValue() );
							setVisible(false);
							return true;
					}
				}
			}
		}

		return false;
	}
	//-------------------------------------------------
	public void	framedrawbefore( float fEt ) {
		// Fills the whole rdw by rdh area with the stage-select background before the dialog's
		// elements are drawn.
		Fs1Dcm.drawInrect1( 0, 0, mGv.getRdw(), mGv.getRdh(), Cmn.TtStgSelBg, mGv );
	}
};
