package com.belnerel;

import gf1.Agf1Obj;

import java.util.Vector;

/**
 * Laser (36): a beam from the player through the touch across the field. It hits every object on
 * it, nearest first, until one breaks the pierce (isPierceBreak); the beam is drawn to there.
 */
public class WsLs extends WsBase
{
	public WsLs(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpLs; }

	boolean innShot(float sx,float sy,float tx,float ty)
	{
		Fd fd = mGv.getFd();
		float dx = tx-sx, dy = ty-sy, len = (float)Math.sqrt(dx*dx+dy*dy);
		if(len<=0) return false;
		dx /= len; dy /= len;
		float blen = fd.getRdw()+fd.getRdh();
		// Objects whose circle the beam crosses, kept in order of distance along the beam.
		Vector<Fs1Obj> hs = new Vector<Fs1Obj>(); Vector<Float> ds = new Vector<Float>();
		for(Agf1Obj a : mGv.getOm().scDmgrecvable_all()){
			float ox = a.getX()-sx, oy = a.getY()-sy;
			float t = ox*dx+oy*dy, n = Math.abs(ox*dy-oy*dx);
			if(t<0||t>blen||n>a.getRad()) continue;
			int i = 0; while(i<ds.size()&&ds.get(i)<t) i++;
			hs.add(i,Fs1Obj.stCnv(a)); ds.add(i,t);
		}
		for(int i=0; i<hs.size(); i++){
			Fs1Obj.Dmg d = innDmgGive(hs.get(i),sx,sy,50);
			if(hs.get(i).isPierceBreak(d)){ blen = ds.get(i); break; }
		}
		mGv.mGame.mEm.addShot(sx,sy,sx+dx*blen,sy+dy*blen);
		return true;
	}
}
