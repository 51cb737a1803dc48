package com.belnerel;

/**
 * Per-frame hook of the play state, run before input.
 */
public class Fs1CbsMgr {
	public Fs1CbsMgr(){
	}
	void framemove(float fEt){
	}
}
