package com.belnerel;

/**
 * Item manager of one round. Items reach the player through humans (ObjHuman1.innSuccess)
 * and thieves (Fs1Thief1.dmgRecv), so a round holds no state here.
 */
public class Fs1Itm {
	Ggv mGv;

	public Fs1Itm(Ggv gv){
		mGv=gv;
	}
	void init(){
	}
}
