/*
 * Dialog shell holding game state and a texture index defaulting to -1; both frame callbacks are
 * empty.
 */
package com.belnerel;

import gui.Dlg1;

public class DlgNewitem extends Dlg1 {
	public Ggv mGv = null;
	public int mTt = -1;

	public DlgNewitem(Ggv gv) {
		mGv = gv;
	}

	@Override
	public void framemove(float fEt) {
	}
	
	@Override
	public void framedraw(float fEt) {
	}



}
