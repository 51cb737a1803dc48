/*
 * The player object holds HP, two score counters, a belt of weapons with a selected index, and a
 * goal x that it slides toward each frame while alive. Touch input goes through inputtakeFdctl.
 * The escape object gets the touch first; otherwise the touch is handled by the selected weapon's
 * type, which either fires on touch start or builds an airplane-cannon path across a drag. A hit
 * moves it from C_Live to C_Death, then to C_DeathEnd. wpDefaultSet must follow init, which
 * creates the weapon vectors that the getters index into.
 */
package com.belnerel;

import cmn1.NsMath;

import gf1.Agf1Obj;

import java.util.Iterator;
import java.util.Vector;

public class ObjPy extends Fs1Obj
{
	static final int C_Live = 5, C_Death=6, C_DeathEnd=7, C_End = C_DeathEnd;
	public long mScore1,mScore2;
	public int   mHp,mHpMax;
	float mOx,mOy, mGx,mGy, mSpd;
	Vector<WsBase> mWpStore,mWpBelt;
	int mWsi;
	public long mAmmoChk;
	
	public ObjPy(Ggv gv)
	{
		super(gv);
	}
	
	public void init(long sc1, long sc2)
	{
		super.init(Cmn.Py);
		mWpStore = new Vector<WsBase>();
		mWpBelt = new Vector<WsBase>();
		// The player starts horizontally centred with y set to mPyRh, the same value given to
		// setRwh. Origin and goal equal the start, so framemove has nothing to move on the first
		// frame.
		float x = mGv.getDspW()*0.5f, y = mGv.mPyRh;
		mOx = x; mGx = x; mOy = y; mGy = y;
		mSpd = mGv.getFdDw()*5.0f;
		setXy(x, y);
		setRwh(mGv.mPyRw,mGv.mPyRh);
		mHpMax = 100; mHp = mHpMax;
		mScore1 = sc1; mScore2 = sc2;
		mAmmoChk = 0;
	}
	
	public void wpDefaultSet(){
		Ggv gv = mGv; Fs1Gmt g = gv.getMd();
		// Each weapon instance goes into both vectors, so an ammo change made through one is seen
		// through the other.
		mWpBelt.clear(); mWpStore.clear();
		{
			WsBase w=new WsGun(gv);
			w.mNum = g.wpammoGet(w.getType());
			mWpBelt.add(w); mWpStore.add(w);
		}{
			WsBase w=new WsLs(gv);
			w.mNum = 30;
			mWpBelt.add(w); mWpStore.add(w);
		}{
			WsBase w=new WsGn(gv);
			w.mNum = 10;
			mWpBelt.add(w); mWpStore.add(w);
		}{
			WsBase w=new WsApcn(gv);
			w.mNum = 0;
			mWpBelt.add(w); mWpStore.add(w);
		}{
			WsBase w=new WsNuclear(gv);
			w.mNum = g.wpammoGet(w.getType());
			mWpBelt.add(w); mWpStore.add(w);
		}
		// mAmmoChk snapshots the belt's total count right after loading: gun g1 + laser 30 +
		// grenade 10 + cannon 0 + nuclear g2 gives 40+g1+g2.
		mAmmoChk = wsAmmoGetTotalNum();
		mWsi = 0;
	}
	
	public boolean isLiving() { boolean r;
		switch(cdtGet()){
		case C_Live: r = true; break; default: r = false; break;
		}
		return r;
	}

	/**
	 * HP is clamped to 0..mHpMax: with mHp 90, hpCharge(25) gives 100, and with mHp 10, hpDmg(25)
	 * gives 0.
	 */
	public void hpCharge(int v) { mHp = Math.min(mHpMax, mHp+v); }
	public void hpDmg(int v) { mHp = Math.max(0, mHp-v); }
	public int hpGet() { return mHp; }
	/**
	 * Both counters rise together, but scoreGet returns only mScore1.
	 */
	public void scorePlus(long s) { mScore1+=s; mScore2+=s; }
	public long scoreGet() { return mScore1; }
	public void scoreSet(long s1,long s2) { mScore1 = s1; mScore2 = s2; }
	public int wsIdx() {return mWsi;}
	public boolean wsIsExist(int wsi) { return wsi>=0&&wsi<mWpBelt.size(); }
	public boolean wsIsExist() { return wsIsExist(mWsi); }
	/**
	 * There is no range check here; Vector.get throws ArrayIndexOutOfBoundsException for an index
	 * outside the belt, so callers test wsIsExist first.
	 */
	public WsBase wsGet() { return mWpBelt.get(mWsi); }
	public WsBase wsGet(int wsi) { return mWpBelt.get(wsi); }
	public boolean wsIsSelectable(int wsi) {
		boolean r = false;
		if(wsIsExist(wsi)){
			WsBase w = wsGet(wsi);
			// Any nonzero count makes the weapon selectable, not only a positive one.
			if(w.mNum!=0)r=true;
		}
		return r;
	}
	/**
	 * Charges only the first belt weapon whose type equals rot and returns it. It returns null
	 * when no weapon of that type is on the belt, and then nothing is charged.
	 */
	public WsBase wsAmmoCharge(int rot,int plus){
		WsBase x = null;
		for( int i=0; i<mWpBelt.size(); i++ ){ if(wsIsExist(i)){
			WsBase w = wsGet(i);
			int type = w.getType();
			if(type==rot){
				w.ammocharge(plus);
				x = w;
				break;
			}
		}}
		return x;
	}
	public long wsAmmoGetTotalNum(){
		long sc = 0;
		for( int i=0; i<mWpBelt.size(); i++ ){ if(wsIsExist(i)){
			WsBase w = wsGet(i);
			sc += w.mNum;
		}}
		return sc;
	}
	/**
	 * Precondition: wsi must exist on the belt. The old weapon gets selectleave before mWsi
	 * changes, then the new weapon gets selectenter and the game is told the new type.
	 */
	public void wsChg(int wsi){ if(wsIsExist(mWsi))wsGet(mWsi).selectleave(); mWsi=wsi;
		wsGet(mWsi).selectenter();
		mGv.mGame.revtWpChange(wsGet().getType());
	}
	/**
	 * Returns {minX-rw, minY-rh, maxX+rw, maxY+rh}, the box swept from (mOx,mOy) to the current
	 * position and widened by the half-sizes: origin (10,5), current (4,8), rw 2, rh 1 gives
	 * {2,4,12,9}.
	 */
	public float[] getMoveShadowToSexy()
	{
		float[] f = new float[4];
		float sx = mOx, sy = mOy,  ex = getX(), ey=getY();
		if(sx>ex){ float tf = sx; sx=ex; ex=tf; }
		if(sy>ey){ float tf = sy; sy=ey; ey=tf; }
		float rw = getRw(), rh=getRh();
		sx -= rw; sy-= rh; ex+=rw; ey+=rh;
		f[0]=sx; f[1]=sy; f[2]=ex; f[3]=ey;
		return f;
	}
	/**
	 * sexy is read as {sx, sy, ex, ey}. A two-slot array holding the larger of the two distances
	 * is returned only when neither distance is >= 0, a test that NaN also passes; otherwise the
	 * result is null.
	 */
	public float[] getSexyToCollideDistance(float[] sexy, float tx,float ty,float trw,float trh)
	{
		float[] fs = null; float[] r=sexy;
		float dv = NsMath.distanceVertical(r[1],r[3]-r[1], ty,trh);
		if(!(dv>=0)){
			float dh = NsMath.distanceHorizon(r[0],r[2]-r[0], tx,trw);
			if(!(dh>=0)){ fs = new float[2]; fs[0] = Math.max(dv,dh); }
		}
		return fs;
	}
	/**
	 * Spans x from origin to current position but keeps only the current y, passed as centre and
	 * half-width. Origin x 10, current 4, rw 2 gives span 2..12, nrw 5, nx 7. A distance of zero
	 * still counts as a hit.
	 */
	public float[] getMoveShadowToCollideDistance(float tx,float ty,float trw,float trh)
	{
		float rw = getRw(), rh=getRh();
		float sx = mOx,  ex = getX();
		if(sx>ex){ float tf = sx; sx=ex; ex=tf; }
		sx -= rw;
		float nrw = (ex+rw - sx)*0.5f, nx = sx+nrw, ny = getY(), nrh=rh;
		float[] fs = null;
		float dv = NsMath.distanceVertical(ny,nrh, ty,trh);
		if(dv>0){
		}else{
			float dh = NsMath.distanceHorizon(nx,nrw, tx,trw);
			if(dh>0){
			}else{
				fs = new float[1];
				fs[0] = Math.max(dv,dh);
			}
		}
		return fs;
	}
	public boolean inputtakePyctl(float tx,float ty) { boolean r;
		// Only the goal x is stored; framemove does the movement. The input is reported as
		// consumed every time.
		mGx = tx;
		r = true;
		return r;
	}
	public boolean inputtakeFdctlPretake(Fs1Ipt.Ti ti,float tobjx,float tobjy) { boolean r;
		Fd fd = mGv.getFd(); FdBc bc = fd.mBc;
		ObjEscape1 esc = bc.mEsc;
		// A touch within mTcRw of the escape object calls pyescape and swallows the touch, so no
		// weapon reacts to it.
		if (esc!=null&&esc.isCollideCircle(tobjx,tobjy,mGv.mTcRw)){ r = true;
			bc.pyescape();
		}else{
			r = false;
		}
		return r;
	}
	public boolean inputtakeFdctl(Fs1Ipt.Ti ti,float tobjx,float tobjy) { boolean r;
		boolean tcstart = ti.mbStart;
		boolean tccontinue = ti.mbTouch;
		boolean tcend = ti.mbEnd;
		Ggv gv = mGv;
		// The result is true when the escape consumed the touch, and false when no weapon is
		// selected or its type is unhandled.
		if(!inputtakeFdctlPretake(ti,tobjx,tobjy)){
		if(wsIsExist()){
			WsBase ws = wsGet();
			{
				int type = ws.getType();
				switch(type){
				default:{ r = false; break; }
				case Cmn.ItWpGun:	case Cmn.ItWpLs:	case Cmn.ItWpGn:
				case Cmn.ItWpNuclear:	case Cmn.ItWpBarricade1:	case Cmn.ItWpBarricade2:{ r=false; if(tcstart){
					// These types fire only on the touch-start event, from a point offset in y by
					// twice getRadH.
					r=ws.shotipttake(getX(),getY()+getRadH()*2.0f,tobjx,tobjy); }break;}
				// The airplane cannon type is assumed to be a WsApcn; another class here throws on the cast.
				case Cmn.ItWpApcn:{ if(tccontinue||tcstart||tcend){
					WsApcn ac = (WsApcn)ws;
					// With no usable inner ammo the cannon is told through innAmmoEmpty, and the
					// touch is not consumed.
					if(!ac.innAmmoIsUseable()){ ac.innAmmoEmpty(tobjx,tobjy); r = false; }
					else{
						r=true;
						// A path starts only on touch start; once it has points, every start, move
						// or end event appends the touch point.
						if(ac.isWayempty()){
							if (tcstart) ac.tryWayadd(tobjx,tobjy);
						}else{
							ac.tryWayadd(tobjx,tobjy);
							if(ac.isWayfull()){
							}
						}
						if (tcend) {
							// On release, a path of two or more points calls the cannon. A shorter
							// one acts as a tap that picks a shot target near the touch from
							// scPyTarSelable, if there is one, and then the path is reset.
							if(ac.mWay.size()>=2){ ac.callAirplaneCannon();
							} else {
								{
									Om om = gv.getOm();
									Agf1Obj to = ws.getShotTarget(om.scPyTarSelable(),tobjx,tobjy);
									if(to!=null) ws.innTarSelItem(to);
								}
								ac.resetWaydata();
							}
						}
					}
				}else r = false;
				break; }
			}
			}
		}else r = false; 
		}else r = true;
		return r;
	}
	/**
	 * rot 0 is ignored. Weapon types charge the game's player belt and report whether a matching
	 * weapon was found. Any other rot trips the assert when assertions are enabled.
	 */
	public boolean itemTake(int rot, int num) { boolean r=false;
		BelneRel g1 = mGv.mGame;
		ObjPy objPy = g1.getPy();
		switch(rot){
		case 0: break;
		case Cmn.ItWpGun: case Cmn.ItWpLs: case Cmn.ItWpCn:
		case Cmn.ItWpGn: case Cmn.ItWpApcn:
		case Cmn.ItWpNuclear:
			WsBase w = objPy.wsAmmoCharge(rot,num);
			if(!(w==null)){
				r = true;
			}
			break;
		default: assert(false); }
		return r;
	}
	public Fs1Obj.Dmg dmgGiveBuildPy1(Agf1Obj gdobj,int gdroi,int gdtype,float gturn,float gdmg){
		Fs1Obj.Dmg d = new Fs1Obj.Dmg();
		d.set1(this,gdobj,roiGet(),gdroi,gdtype,gturn,gdmg);
		return d;
	}
	public Fs1Obj.Dmg dmgGiveBuildPy2(int gdtype,float gturn,float gdmg){
		// The player is both the damage object and its source here, using its own roi for both.
		return dmgGiveBuildPy1(this,roiGet(),gdtype,gturn,gdmg);
	}
	public boolean dmgRecvable() { boolean r;
		switch(cdtGet()){
		case C_Live: r=true; break;
		default: r=false; break; }
		return r;
	}

	/**
	 * Any accepted hit switches straight to C_Death, whatever the damage value or current HP.
	 */
	public void dmgRecv(Fs1Obj.Dmg d) {
		cdtChg(C_Death);
	}
	
	public void framemove(float fEt) {
		super.framemove(fEt);
		switch(cdtGet()){
		case C_Live:{
			if(getX()!=mGx){
				float rm=mGx-getX();
				float spd=mSpd*fEt;
				// The step is capped at mSpd*fEt and snaps at the end: with a step of 5, a goal 12
				// away moves 5 toward it, and a goal 3 away is reached at once.
				if(Math.abs(rm)>spd){ setX(getX()+NsMath.singf(rm)*spd); }
				else setX(mGx);
			}
		{
			// Weapons update only while the player is alive.
			Iterator<WsBase> wit = mWpBelt.iterator();
			while(wit.hasNext()){
				WsBase w = wit.next();
				w.framemove(fEt);
			}
		} break; }
		// C_Death lasts a single frame; C_DeathEnd calls setSubreserv once mCdtEt exceeds 5.
		case C_Death: cdtChg(C_DeathEnd); break;
		case C_DeathEnd:
			if(mCdtEt>5){
				setSubreserv();
			}
			break;
		}
	}
	
	public void framedraw(float fEt){
		switch(cdtGet()){
		case C_Live:	super.innDrawpy(getX(),getY(),0, 1, mGv.mGame.getAccelrate());
			break;
		case C_Death:
		case C_DeathEnd:
			Fs1Dcm.drawobjtt(getX(),getY(),Cmn.TtHuman1Death,mGv);
			break;
		}
		// The selected weapon draws in every state, including death.
		if(wsIsExist()){ WsBase ws = wsGet();
			ws.framedraw(fEt);
		}
	}
}
