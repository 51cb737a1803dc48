/*
 * Weapon-store dialog for filling the belt: nine buttons address store entries 0..8 and toggle
 * each in or out of the player's belt, keeping mAmmoChk in step. An Ok button hides the dialog
 * only when the stage passed to wpstoreActive reports 0 from getPyWpBeltCheckInWpStore. While mStg
 * is null, Ok does nothing. Visibility changes are forwarded to revtAdCtl before the base dialog
 * acts.
 */
package com.belnerel;

import gui.Dlg1;
import gui.Elm1;

import java.util.Vector;

//-------------------------------------------------------------------------------------------------
public class DlgWpStore extends Dlg1{
	static public String gItin = "ItIdx";
	public Ggv mGv = null;
	public StgBase1	mStg = null;

	public DlgWpStore( Ggv gv ) {
		mGv = gv;
		float rdw = mGv.getRdw();
		float rdh = mGv.getRdh();
		float dsx = rdw*0.10f;
		float dsy = rdh*0.05f;
		float dw = rdw*0.50f;
		float dh = rdh*0.50f;

		float btnw = rdw*0.2f;
		// Button height scales with the width value rdw, not with rdh.
		float btnh = rdw*0.1f;

		setVisible(false);

		setPos( 0F , 0F );
		setSize( dw , dh );

		{//Ok 
			Btn1 b1 = new Btn1( gv );
			b1.setName("Ok");
			b1.setValue(-1);
			b1.setTt( Cmn.TtObjEscape1 );
			// Ok sits just past the dialog width offset from dsx, level with the top row origin
			// dsy.
			b1.setPos( dsx+dw , dsy );
			b1.setSize(btnw,btnh);
			add(b1);
		}

		for(int i=0; i < 9; i++)
		{
			BtnWsi b1 = new BtnWsi( gv );
			b1.mbWpBelt = false;
			b1.setName(gItin);
			b1.setValue(i);
			// Three columns by i%3 and rows by 4-(i/3), so entries 0..2 are on row 4 and 6..8 on
			// row 2; i=7 lands at x btnw+dsx, y 2*btnh+dsy.
			b1.setPos( (i%3)*btnw+dsx , (4-(i/3))*btnh+dsy );
			b1.setSize(btnw,btnh);
			add(b1);
		}
	}
	//-------------------------------------------------
	public void	wpstoreActive( StgBase1	curstg ) {
		mStg = curstg;
		setVisible(true);
	}
	//-------------------------------------------------
	@Override
	public void	setVisible(boolean b) {
		mGv.mGame.revtAdCtl(b);
		super.setVisible(b);
	}
	//-------------------------------------------------
	@Override
	protected boolean onClickTake( Elm1 ectl, boolean bBegin, boolean bCur, boolean bEnd ) {
		if ( ectl == null ) { assert(false); return false; }

		if ( bEnd ) {
			if ( ectl instanceof BtnWsi ) {
				BtnWsi	b1 = (BtnWsi)ectl;

				if ( b1.getName()==gItin ) {
					ObjPy	objPy = mGv.mGame.mPy;
					Vector<WsBase> wst = objPy.mWpStore;
					Vector<WsBase> wbt = objPy.mWpBelt;
					int		wbi = b1.getValue();
					// Store indexes past the store's current size are ignored, so spare buttons
					// are harmless.
					if ( 0<=wbi && wbi < wst.size() ) {
						WsBase wp  = wst.get(wbi);
						// Toggles this store weapon in the belt: removed if present, appended if
						// absent. The player's ammo check counts the belt, so it follows the toggle.
						if ( wbt.contains(wp) ) {
							wbt.remove(wp); objPy.mAmmoChk -= wp.mNum;
						} else {
							wbt.add(wp); objPy.mAmmoChk += wp.mNum;
						}
					}
				}
			} else if ( ectl instanceof Btn1 ) {
				Btn1 b1 = (Btn1)ectl;
				// Reference comparison works because the Ok button was named with the same string
				// literal, and literals are interned.
				if ( b1.getName()=="Ok" ) {
					if ( mStg != null ) {
						if ( mStg.getPyWpBeltCheckInWpStore() == 0 ) {
							setVisible(false);
						}
					}
				}
			}
		}

		return true;
	}
}
