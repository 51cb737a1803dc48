/*
 * Base for game objects: it links each one to the shared Ggv and gives default answers for the
 * type and damage queries; by default any damage removes the object through setSubreserv. It
 * builds Dmg records, maps an object type to a sprite, and converts a field Y into a screen Y with
 * a flat or curved mapping chosen by the static mMode. init sets the type and the size from Ggv,
 * then calls resetdata, then sets condition 3.
 */
package com.belnerel;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import gf1.Agf1Obj;

public class Fs1Obj extends Agf1Obj{
	public	static	final	float	mScaleZone=1.5f;

	/**
	 * Shared by all objects: 0 maps Y flatly, 1 uses a sine curve, and any other value blends a
	 * linear and a sine curve by the game's mAccelSmooth.
	 */
	public	static	int	mMode=0;
	public	Ggv		mGv;

	public	int		mHp;

	public	boolean	mbMemMgrFromOm=false;
	public static Fs1Obj stCnv(Agf1Obj op) { return (Fs1Obj)op; }

	public Fs1Obj(Ggv gv){
		mGv=gv;
		mHp=100;
	}

	//内部上位発展用*********************************************************************************************
	public	void	init(int rot){
		setType(rot);
		setRwh(mGv.mRoRw,mGv.mRoRh);
		resetdata();
		// Set after resetdata, so a subclass reset cannot leave any other starting condition.
		mCdt=3;
	}

	//alg
	public	void	resetdata(){
	}

	public BelneRel	getGame(){
		return mGv.mGame;
	}

	public	boolean	isPyTarSelable(){
		return false;
	}

	public	boolean	dmgRecvable(){
		return true;
	}

	/**
	 * This object is the receiver in the record, its mRoi fills the receiver index and its rotGet
	 * fills mGdtype.
	 */
	public Dmg	dmgGiveBuild1(Agf1Obj guobj,int guroi,float gturn,float gdmg) {
		Dmg dmg=new Dmg();
		dmg.set1(guobj,Fs1Obj.this, guroi, mRoi, this.rotGet(),gturn,gdmg);
		return dmg;
	}

	/**
	 * Returns the source as ObjPy only when its rotGet is Cmn.Py; it returns null when there is no
	 * source or the source is another type.
	 */
	public	ObjPy	innDmgUserGetPy(Dmg dmg){
		ObjPy pyobj;
		if(dmg.mGuobj==null){
			return null;
		}else{
			switch(dmg.mGuobj.rotGet()){
			case Cmn.Py:
				pyobj=(ObjPy)dmg.mGuobj;
				break;
			default:
				pyobj=null;
				break;
			}
		}
		return pyobj;
	}
	//攻撃直前チェック。破損中など
	public	boolean	dmgRecvable(Dmg dmg){
		return dmgRecvable();
	}
	public	void	dmgRecv(Dmg dmg){
		setSubreserv();
	}
	public	float	getSpd(){
		return 0;
	}
	public	boolean	isHumantype(){
		return false;
	}
	public	boolean	isZombietype(){
		return false;
	}
	public	boolean	isItemtype(){
		return false;
	}
	public	boolean	isPierceBreak(Dmg dmg){
		return false;
	}
	//draw****************************************************************
	public	float	innGetDspDrawY(float fdy,float rdsph,float robjy){
		float yl;
		float dz;
		float tt;
		float rate;
		if(mMode==0){
			return fdy-robjy;
		}else{
			yl=1.5f*rdsph;//半径スケール
			dz=1.1f*rdsph;
			tt=robjy-(fdy-rdsph);		//自分が実際位置する描画上のｙ座標 最下部が０
			rate=tt/yl;
			switch(mMode){
			default:
				{
					float accel;
					accel=mGv.mGame.mAccelSmooth;
					return rdsph-dz*(float)((tt/rdsph*(1.0f-accel)) + (Math.sin(1.5707964f*rate)*accel));
				}
			case 1:
				return	rdsph-dz*(float)Math.sin(rate*1.5707964f);
			}
		}
	}
	/**
	 * Negated height above the bottom of the view; with fdy 500, rdsph 100 and robjy 450 it
	 * returns -50.
	 */
	public	float	innGetDspY(float fdy,float rdsph,float robjy){
		{
			float	ny;
			ny=(robjy)-(fdy-rdsph);		//自分が実際位置する描画上のｙ座標 最下部が０
			ny=-ny;
			return ny;
		}
	}

	/**
	 * Both images use img1's intrinsic size times Cmn.DspIs, and the bounds reach that far on each
	 * side of the centre, so the drawn size is twice the scaled size. img2 is laid over with alpha
	 * 255*tt2r, for example 127 at tt2r 0.5.
	 */
	public	void	innDrawpy(float objx,float objy,final int tt1,final int tt2,float tt2r){
		Fd	fd;
		Canvas c;
		Drawable	img1,img2;
		float		x,y;
		int			irw,irh;
		float		imgscale;
		BelneRel	game;
		game=mGv.mGame;
		fd=game.mFd;
		c=mGv.mCvs;
		img1=mGv.getImg(tt1);
		img2=mGv.getImg(tt2);
		//描画
		imgscale=Cmn.DspIs;
		irw=(int)(img1.getIntrinsicWidth()*imgscale);
		irh=(int)(img1.getIntrinsicHeight()*imgscale);
		x=fd.cnvDx(objx);
		y=fd.cnvDy(objy);
		{
			int	yt,yb,xl,xr;
			yt=(int)y;
			yb=(int)y;
			xl=(int)x;
			xr=(int)x;

			c.save();

			img1.setBounds(xl-irw,yt-irh,xr+irw,yb+irh);
			img1.draw(c);
			img2.setBounds(xl-irw,yt-irh,xr+irw,yb+irh);
			img2.setAlpha((int)(255*tt2r));
			img2.draw(c);

			c.restore();
		}
	}

	public	void	framedraw(float fEt){
		int tt;
		switch(getType()){
		// Types not listed fall back to the indicator sprite.
		default:tt=Cmn.TtIndicate1;break;
		case	Cmn.Zombie1:
			tt=Cmn.TtZombie1;
			break;
		case	Cmn.Zombie2:
			tt=Cmn.TtZombie2;
			break;
		case	Cmn.Boomer1:
			tt=Cmn.TtObjBoomer1;
			break;
		case	Cmn.ObjZbdrumcan:
			tt=Cmn.TtObjZbdrumcan;
			break;
		case	Cmn.ObjBossBoomer:
			tt=Cmn.TtObjBoomer1;
			break;
		case	Cmn.ObjRocket1:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjZbRocket1:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjLeader1:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjFire1:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjZbfire:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjZbarmy1:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjZbarmy2:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjZbarmy3:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ObjZbarmy4:
			tt=Cmn.TtObjEscape1;
			break;
		case	Cmn.ItWpApcn:tt=Cmn.TtAirplane1;break;
		// The player and the humans draw nothing here.
		case	Cmn.Py:return;
		case	Cmn.Human1:return;
		case	Cmn.HumanIt:return;
		}
		Fs1Dcm.drawobjtt(this.getX(),this.getY(),tt,mGv);
	}
	/**
	 * Circle test against the other object's centre and radius.
	 */
	public	boolean	isCollideObj(Agf1Obj obj){
		return isCollideCircle(obj.getX(),obj.getY(), obj.getRad());
	}



	/**
	 * Damage record: mGuobj is the source that innDmgUserGetPy examines, mGdobj the receiver; the
	 * default constructor sets null objects, indices of -1 and zero values.
	 */
	public static class Dmg {
		public	Agf1Obj	mGuobj;
		public	Agf1Obj	mGdobj;
		public	int		mGuroi;
		public	int		mGdroi;
		public	int		mGdtype;
		public	float	mGturn;
		public	float	mGdmg;
		public	Dmg(){
			set1(null,null,-1,-1,0,0,0);
		}
		public	void	set1(Agf1Obj guo,Agf1Obj gdo,int gui,int gdi,int gdtype,float gt,float gd){
			mGuobj=guo;
			mGdobj=gdo;
			mGuroi=gui;
			mGdroi=gdi;
			mGdtype=gdtype;
			mGturn=gt;
			mGdmg=gd;
		}
	};
}
