/*
 * Dialog type whose constructor does nothing, adding no behaviour to Dlg1.
 */
package com.belnerel;

import gui.Dlg1;

public class DlgTryagain extends Dlg1 {
	//-------------------------------------------------
	public DlgTryagain() {
	}
	//-------------------------------------------------
};
