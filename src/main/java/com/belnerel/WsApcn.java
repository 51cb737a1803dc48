package com.belnerel;

import java.util.Vector;

/**
 * Airplane cannon (39): a touch drag lays a path of way points; on release the airplane flies it
 * and a blast goes off at each point (Fs1Ao). One charge per flight.
 */
public class WsApcn extends WsBase
{
	static final int WayMax = 20;
	public Vector<float[]> mWay = new Vector<float[]>();

	public WsApcn(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpApcn; }

	boolean innShot(float sx,float sy,float tx,float ty) { return false; }

	public boolean isWayempty() { return mWay.isEmpty(); }
	public boolean isWayfull() { return mWay.size()>=WayMax; }
	/**
	 * Adds a point unless the path is full or the point lies within one blast radius of the last.
	 */
	public boolean tryWayadd(float x,float y)
	{
		if(isWayfull()) return false;
		if(!isWayempty()){
			float[] p = mWay.lastElement();
			float dx = x-p[0], dy = y-p[1], r = mGv.getWpAcpnExplodeRad();
			if(dx*dx+dy*dy<r*r) return false;
		}
		mWay.add(new float[]{x,y});
		return true;
	}
	public void resetWaydata() { mWay.clear(); }

	public void callAirplaneCannon()
	{
		float len = 0;
		for(int i=1; i<mWay.size(); i++){
			float[] a = mWay.get(i-1), b = mWay.get(i);
			len += (float)Math.hypot(b[0]-a[0],b[1]-a[1]);
		}
		float[] s = mWay.firstElement(), e = mWay.lastElement();
		Fs1Ao.addApcn(mGv,mWay,len,100);
		mGv.mGame.mEm.addAirplane1(s[0],s[1],e[0],e[1],1.0f);
		innAmmoSpend();
		mGv.mGame.revtWpShot(s[0],s[1],getType());
		resetWaydata();
	}

	public void selectenter() { resetWaydata(); }
	public void selectleave() { resetWaydata(); }

	/**
	 * The path being laid, as red lines.
	 */
	public void framedraw(float fEt)
	{
		for(int i=1; i<mWay.size(); i++){
			float[] a = mWay.get(i-1), b = mWay.get(i);
			Fs1Dcm.drawline1(a[0],a[1],b[0],b[1],0xffff1100,1.0f,mGv);
		}
	}
}
