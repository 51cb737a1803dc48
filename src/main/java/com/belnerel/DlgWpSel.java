/*
 * Weapon-belt dialog with five buttons addressing belt slots 4 down to 0. Releasing one either
 * switches the player to that slot's weapon when mbPlay is true and the slot is selectable, or
 * removes the weapon from the belt and subtracts its mNum from mAmmoChk.
 */
package com.belnerel;

import gui.Dlg1;
import gui.Elm1;

import java.util.Vector;

public class DlgWpSel extends Dlg1{
	static public String gItin = "ItIdx";
	public Ggv mGv = null;
	public boolean	mbPlay = true;	//true: select weapon, false: remove from belt

	public DlgWpSel( Ggv gv ) {
		mGv = gv;
		float rdw = mGv.getRdw();
		float rdh = mGv.getRdh();
		float dsx = rdw*0.3f;
		float dsy = rdh*0.3f;
		float dw = rdw*0.50f;
		float dh = rdh*0.5f;

		float btnw = rdw*0.17f;
		float btnh = rdh*0.14f;

		setVisible(false);

		setPos( dsx , dsy );
		setSize( dw , dh );

		int	maxn = 5;
		for(int i=0; i < maxn; i++)
		{
			BtnWsi b1 = new BtnWsi( gv );
			b1.setName(gItin);
			// Values run in reverse: i=0 gets slot 4 at y 0.16*rdh, i=4 gets slot 0 at
			// 0.16*rdh+4*btnh.
			b1.setValue(4-i);
			b1.setPos( (0.01f)*rdw , (0.16f)*rdh+i*btnh );
			b1.setSize(btnw,btnh);
			add(b1);
		}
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
					Vector<WsBase> wbt = objPy.mWpBelt;
					int wbi = b1.getValue();
					// The slot is checked against the current belt size, so buttons for slots past
					// the end of a short belt do nothing.
					if ( 0<=wbi && wbi < wbt.size() ) {
						WsBase wp  = wbt.get(wbi);
						if ( wp != null ) {
							if ( mbPlay ) {
								if ( objPy.wsIsSelectable(wbi) ) {
									objPy.wsChg(wbi);
								}
							} else {
								wbt.remove(wbi); objPy.mAmmoChk -= wp.mNum;
							}
						}
					}
				}
			}
		}

		// Returns true for every non-null control, so any click on this dialog is consumed
		// whatever was hit.
		return true;
	}
};
