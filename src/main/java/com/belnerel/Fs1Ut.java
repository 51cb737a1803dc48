package com.belnerel;

/**
 * Score helpers shared by the enemies and the humans.
 */
public class Fs1Ut {
	/**
	 * Points for a kill: 10, or 50 for a big one (a boss); the Kill mode doubles them.
	 */
	static int zombieKillScore(Ggv gv,boolean bBig){
		int s=bBig?50:10;
		if(gv.mGame.mRsi.mGmt==Cmn.GmtKnd){
			s*=2;
		}
		return s;
	}
	/**
	 * Draws "+score" at the object and, above it, the name of the item it gave (none for 0).
	 */
	static void drawScoreAndItem(float x,float y,int score,int itemRot,Ggv gv){
		Fs1Dcm.drawscore2(x,y,"+"+score,gv);
		String n=Cmn.getItName(itemRot);
		if(n.length()>0){
			Fs1Dcm.drawscore2(x,y+gv.mRoRh*2,n,gv);
		}
	}
}
