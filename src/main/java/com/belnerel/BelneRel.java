/*
 * Runs one round of the game: it holds the round state (wait, play, result, end), advances and
 * draws the field, objects, effects and dialogs each frame, routes touch input to the dialogs or
 * to player control, and reports events to the host by sending Bundles tagged with a "Type" key
 * through an Android Handler. The constructor only copies the round info and stores the handler,
 * so init must run before framemove or framerender. init sets the display scale in Cmn, builds
 * Ggv, the renderer, mode and dialogs, then calls innRoundreset, which builds fresh round objects
 * and enters S_Play. In S_Result1, framemove moves to S_GameEnd after two seconds, and each of
 * those two entries sends a message.
 */
package com.belnerel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tortetor.Fs1AppMain;

import gf1.Agf1Game;
import gf1.Agf1Rsi;

import java.util.Random;

public class BelneRel extends Agf1Game{

	/**
	 * Values for mState, set through stateChg; framemove has its own branches only for S_Play and
	 * S_Result1, and every other value takes the branch that reads input without moving the
	 * player.
	 */
	public	static	final	int	S_Wait=		0;
	public	static	final	int	S_Play=		1;
	public	static	final	int	S_PlayPause=		2;
	public	static	final	int	S_Result1=	3;
	public	static	final	int	S_GameEnd=	4;

	//######################################################################
	//public
	public	boolean		mbScoreKct;
	/**
	 * Own copy of the round info, filled by copyvalue rather than kept as a reference; its mGid
	 * and mGseed key the player's encoded score.
	 */
	public	Agf1Rsi		mRsi;
	//######################################################################
	Handler		mLsn;
	public	Ggv			mGv;
	public	Fs1Itm		mItm;
	public	Fs1Dcm		mDcm;
	public	Fs1Gmt		mMd;
	public	Vibrator	mVib;
	public	DlgWpStore	mDlgWpStore;
	public	DlgWpSel	mDlgWpBelt;
	public	DlgStgSel	mDlgSs;
	public	Om		mOm;
	public	Fd	mFd;
	public	Fs1Obj	mIdc;
	public	Fs1Eft		mEm;
	public	ObjPy	mPy;
	public	Fs1CbsMgr	mCbs;

	public	Fs1Ipt		mIpt;
	/**
	 * Touch zone picked when a touch starts in innIptGplay and kept for the move and end events of
	 * that touch.
	 */
	public	int			mGiz;

	/**
	 * Seconds left on the round timer, taken from mMd.getTimer1Rm at round reset and lowered by
	 * fEt in innPlay.
	 */
	public	float		mPlayRt;
	//mGiz
	//１：タッチ開始時の初期値
	//２：フィールド操作開始
	//３：プレイヤー操作開始

	public	String		mStgRst;
	public	Msm	mMsm;

	/**
	 * Seconds since init, paused frames included.
	 */
	public	float		mTime;
	/**
	 * Seconds advanced only on unpaused frames, through innEcUpdate.
	 */
	public	float		mPt;
	public	float		mEcrt;
	/**
	 * Tick counter at 15 ticks per second; mEcPrev holds its value before the latest update so
	 * isEcChg can detect a new tick.
	 */
	public	long		mEc;
	public	long		mEcPrev;


	public	int				mState;
	public	int				mStateCnt;
	/**
	 * Seconds since the last stateChg; it grows while paused too, so the two-second result wait
	 * still runs out.
	 */
	public	float			mStateEt;
	/**
	 * Blend factor read by Fs1Obj.innGetDspDrawY; reset to 0 each round.
	 */
	public	float			mAccelSmooth;
	/**
	 * When false, touches that no dialog takes are dropped.
	 */
	public	boolean			mbIptGplayEnable;

	/**
	 * Starts in S_Wait with most members null; ""+stgrst turns a null argument into the text
	 * "null".
	 */
	public BelneRel(Handler lsn,Agf1Rsi rsi,String stgrst) {
		super();
		mbScoreKct=true;
		mRsi=new Agf1Rsi();
		mLsn=null;
		mGv=new Ggv();
		mDcm=null;
		mMd=null;
		mVib=null;
		mDlgWpStore=null;
		mDlgWpBelt=null;
		mDlgSs=null;
		mOm=null;
		mFd=null;

		mIdc=null;
		mEm=null;
		mPy=null;
		mCbs=new Fs1CbsMgr();
		mIpt=new Fs1Ipt();
		mGiz=Cmn.GizNone;

		mPlayRt=0;

		mStgRst=null;
		mMsm=null;
		mbIptGplayEnable=true;

		mRsi.copyvalue(rsi);
		mLsn=lsn;
		mStgRst=""+stgrst;
		mState=S_Wait;
		mStateCnt=0;
	}

	/**
	 * Scales are measured against a 480x320 base, so a 960x640 display gives DspSw 2, DspSh 2,
	 * DspIs 0.8 and DspSmx 192.
	 */
	public void init(int dspw,int dsph,float density){
		Log.d("gamedev",String.format("GameInit w:%d,h:%d",dspw,dsph));
		mEcPrev=0;
		mEc=0;
		mTime=0;
		mPt=0;
		mEcrt=0;
		mStateEt=0;

		mIpt.resetdata();

		Cmn.DspW=dspw;
		Cmn.DspH=dsph;
		Cmn.DspSmx=(int)(Cmn.DspW*0.2f);
		Cmn.DspSw=(float)dspw/480f;
		Cmn.DspSh=(float)dsph/320f;
		Cmn.DspDensity=density;
		Cmn.DspIs=Cmn.DspSw*0.4f;

		// mGv must be initialised before the parts built below, which each take it; mMd must exist
		// before innRoundreset, which calls mMd.init and getTimer1Rm.
		mGv.init(this);
		mVib=null;
		mDcm=new Fs1Dcm(mGv);
		mMd=new Fs1Gmt(mGv);
		mDlgWpStore=new DlgWpStore(mGv);
		mDlgWpBelt=new DlgWpSel(mGv);
		mDlgSs=new DlgStgSel(mGv);

		innRoundreset();

		mMsm=new Msm(mGv);
		mMsm.init();
	}

	public void innOmReset(){
		mOm=new Om(mGv);
		mOm.init();
	}
	public void innPyReset(){
		mPy=new ObjPy(mGv);
		// The player starts with a score of 0, encoded under the current mRsi id and seed.
		mPy.init(0,mRsi.score2encode(0));
		mPy.setCdt(ObjPy.C_Live);
		mPy.mCdtCnt=0;
	}
	/**
	 * Replaces the item, field, effect, indicator, object manager and player with new instances,
	 * so the state of the previous round is not carried over.
	 */
	public	void	innRoundreset(){
		mItm=new Fs1Itm(mGv);
		mFd=new Fd(mGv);
		mEm=new Fs1Eft(mGv);
		mIdc=new Fs1Obj(mGv);
		innOmReset();
		innPyReset();

		mMd.init();
		mItm.init();
		mEm.init();
		mIdc.init(Cmn.Indicate);

		// Read after mMd.init so that the timer value belongs to the current mode.
		mPlayRt=mMd.getTimer1Rm();
		mAccelSmooth=0;
		// Entering S_Play sends no message.
		stateChg(BelneRel.S_Play);
		{
			ObjBarricade1	bc1,bc2;
			// Both barricades start at the same point, 0.4 of the field height above the field Y.
			bc1=ObjBarricade1.castToBarricade1(mOm.objAdd(Cmn.ObjBarricade1));
			bc2=ObjBarricade1.castToBarricade1(mOm.objAdd(Cmn.ObjBarricade1));
			// The new barricades are linked into the field's mBc so the field can reach them.
			mFd.mBc.mRto=bc1;
			mFd.mBc.mLto=bc2;
			bc1.setXy(0,mFd.getY()+mFd.getRdh()*0.4f);
			bc2.setXy(0,mFd.getY()+mFd.getRdh()*0.4f);
		}
	}

	/**
	 * Re-keys the player's score when the round info changes: it decodes the plain score with the
	 * old mGid and mGseed, copies the new info, then re-encodes the same score with the new id and
	 * seed. The decode has to come before copyvalue, because afterwards the old key is gone.
	 */
	public	void	rsiChange(Agf1Rsi rsi){
		rsi.mGmt=mRsi.mGmt;//切り替え時にはモードは引き継ぐ
		{
			ObjPy		obj;
			long		sc1,sc2;
			obj=mOm.getPy();
			sc1=Agf1Rsi.score2decode(obj.mScore2,mRsi.mGid,mRsi.mGseed);
			obj.scoreGet();
			mRsi.copyvalue(rsi);
			sc2=Agf1Rsi.score2encode(sc1, mRsi.mGid,mRsi.mGseed);
			obj.scoreSet(sc1, sc2);
		}
	}



	/**
	 * Resets the per-state counters; entering S_GameEnd or S_Result1 sends its message, and
	 * entering the same state again sends it again.
	 */
	public	void	stateChg(int state){
		mState=state;
		mStateCnt=0;
		mStateEt=0;

		switch(mState){
		case S_GameEnd:
			gevtGameend();
			break;
		case S_Result1:
		{
			ObjPy	py;
			py=mPy;
			// Sends whether the player is alive, both score fields, the weapon ammo total and
			// mAmmoChk.
			gevtResult(py.isLiving(),py.mScore1,py.mScore2,py.wsAmmoGetTotalNum(),py.mAmmoChk);
		}
		break;
		}
	}
	public	int		stateGet(){
		return mState;
	}


	public	Random	getRrd(){
		return mGv.mRrd;
	}


	public	void	sndPlay(String sn){
		Fs1AppMain.gAm.mM.mSnd.play(sn);
	}
	public	void	sndPlay(int snrot){
		Fs1AppMain.gAm.mM.mSnd.play(snrot);

	}

	//event**********************************************************************************
	public	void gevtResult(boolean rstwin,long sc1,long sc2,long ammo1,long ammo2){
		Handler		h;
		h=mLsn;
		Message msg = h.obtainMessage();
		Bundle res = new Bundle();

		res.putString("Type","Gevt-Result");
		res.putInt("Gmt",mRsi.mGmt);
		res.putBoolean("RstWin",rstwin);
		res.putLong("Score1",sc1);
		res.putLong("Score2",sc2);
		res.putLong("Ammo1",ammo1);
		res.putLong("Ammo2",ammo2);
		res.putLong("Gid",mRsi.mGid);
		res.putInt("Gseed",mRsi.mGseed);
		res.putFloat("Gptime", mTime);
		msg.setData(res);
		h.sendMessage(msg);
	}


	public	void	gevtGameend(){
		Handler		h;
		h=mLsn;
		Message msg = h.obtainMessage();
		Bundle res = new Bundle();

		res.putString("Type","Gevt-GameEnd");
		msg.setData(res);
		h.sendMessage(msg);
	}
	public	void	evtVib(float time){
		Handler		h;
		h=mLsn;
		Message msg = h.obtainMessage();
		Bundle res = new Bundle();

		res.putString("Type","Gevt-Vib");
		// Seconds become milliseconds, so 0.03 gives 30.
		res.putLong("Time",(long)(1000f*time));
		msg.setData(res);
		h.sendMessage(msg);
	}



	public	float	getSpdrate(){
		return 1.0f;
	}
	public	float	getAccelrate(){
		return 1.0f;
	}

	public	ObjPy	getPy(){
		return mPy;
	}
	//level*************************************************************************************
	//内部オーバーライド
	public	void		innObstacle(float fEt){
	}


	//内部発展用*********************************************************************************************
	public	void	innEcUpdate(float fEt){
		final	float	framecyc=0.06666667f;
		mPt+=fEt;
		// Saved before the tick so that isEcChg is true only on the frame where mEc changed.
		mEcPrev=mEc;
		mEcrt+=fEt;
		if(mEcrt>framecyc){
			mEc++;
			mEcrt-=framecyc;
		}
	}

	public	boolean	isEcChg(){
		return mEc!=mEcPrev;
	}

	/**
	 * Keeps the point inside the field before passing it to the player: Y is raised to one unit
	 * below the control band if it is inside it, and X is clamped to fd.getX()..getRdex2(). It
	 * returns the player's answer.
	 */
	public	boolean	innGizFdTake(Fs1Ipt.Ti ti,float objx,float objy){
		Fd				fdobj;
		Om			om;
		ObjPy						objpy;
		boolean				bret;

		fdobj=mFd;
		om=mOm;
		objpy=om.getPy();
		bret=false;

		{
			if(objy<fdobj.getY()+mGv.getPyCtlRdh()){
				objy=fdobj.getY()+mGv.getPyCtlRdh()+1;
			}
			if(objx>fdobj.getRdex2()){
				objx=fdobj.getRdex2();
			}else if(objx<fdobj.getX()){
				objx=fdobj.getX();
			}
			bret=objpy.inputtakeFdctl(ti,objx,objy);
		}
		return bret;
	}
	/**
	 * Converts the drawn touch position to game coordinates (objx = field X + rtx - getRsmx, objy
	 * = field Y + rty). On a touch start, rty at or below getPyCtlRdh selects player control and
	 * anything else selects field control. When bPlay is false, only the indicator follows the
	 * touch.
	 */
	public	void	innIptGplay(float fEt,boolean bPlay,Fs1Ipt.Ti ti){
		Fd				fdobj;
		Om			om;
		ObjPy						objpy;
		boolean	tc_start,tc_touch,tc_end;
		float						rtx,rty;
		float	objx,objy;

		if(ti.mbStart||ti.mbEnd||ti.mbTouch){
			fdobj=mFd;
			om=mOm;
			objpy=om.getPy();


			//描画座標でのタッチ座標
			rtx=ti.getRtx();
			rty=ti.getRty();
			//ＧＭ座標でのタッチ座標
			objx=fdobj.getX()+rtx-mGv.getRsmx();
			objy=fdobj.getY()+rty;

			if(bPlay){
				tc_start =ti.mbStart;
				tc_touch =ti.mbTouch;
				tc_end=ti.mbEnd;
				if(tc_start){
					//開始座標がプレイヤー操作範囲内か否か
					mGiz=Cmn.GizNone;
					if(rty<=mGv.getPyCtlRdh()){
						mGiz=Cmn.GizPy;
					}else{
						mGiz=Cmn.GizFd;
					}
				}
				switch(mGiz){
					case	Cmn.GizFd:
						innGizFdTake(ti,objx,objy);
						break;
					case	Cmn.GizPy:
					{
						//座標をフィールド内に収める
						if(objy<fdobj.getY()+mGv.getPyCtlRdh()){
							objy=fdobj.getY()+mGv.getPyCtlRdh()+1;
						}
						if(objx>fdobj.getRdex2()){
							objx=fdobj.getRdex2();
						}else if(objx<fdobj.getX()){
							objx=fdobj.getX();
						}
						objpy.inputtakePyctl(objx,objy);
					}
					break;
				}
			}
			// The indicator receives the clamped point in the player zone; in the field zone the
			// clamp inside innGizFdTake works on its own copies, so the indicator gets the raw
			// point.
			mIdc.setPos(objx,objy);
		}
	}
	/**
	 * Drains the touch buffer until tbRead returns null. Each touch is offered to the store, belt
	 * and stage-select dialogs in that order, and the first one that returns true takes it.
	 */
	public	void	innIpt(float fEt,boolean bPlay){
		Fs1Ipt.Ti			ti;
		Fs1Ipt				rb;
		boolean															bdlg;
		rb=mGv.mGame.mIpt;
		for(;;){
			ti=rb.tbRead();
			if(ti==null){
				break;
			}
			//ダイアログ画面を検索してそれが捕捉モードならそれに入力をまわす
				bdlg=mDlgWpStore.touchevtTake(ti.mX,ti.mY,ti.mbStart,ti.mbTouch,ti.mbEnd);
				if(!bdlg){
					bdlg=mDlgWpBelt.touchevtTake(ti.mX,ti.mY,ti.mbStart,ti.mbTouch,ti.mbEnd);
				}
				if(!bdlg){
					bdlg=mDlgSs.touchevtTake(ti.mX,ti.mY,ti.mbStart,ti.mbTouch,ti.mbEnd);
				}

				if(!bdlg){
					if(mbIptGplayEnable){
						innIptGplay(fEt,bPlay,ti);
					}
				}
		}
	}

	/**
	 * In timer mode, once the time reaches 0 it is held at 0, and the round ends only when
	 * scDmgrecvable_all is empty; until then the frame keeps running. The return skips the input
	 * and movement for that frame.
	 */
	public	void	innPlay(float fEt){
		mPlayRt-=fEt;
		if(mMd.isTimer1Type()){
			if(mPlayRt<=0){
				mPlayRt=0;
				if(mOm.scDmgrecvable_all().size()<=0){
					mGv.mGame.stateChg(BelneRel.S_Result1);
					return;
				}
			}
		}
		mCbs.framemove(fEt);

		// The player's position before input and movement is kept in mOx and mOy.
		mPy.mOx=mPy.getX();//py
		mPy.mOy=mPy.getY();//py
		innIpt(fEt,true);
		mPy.framemove(fEt);
		// The player's Y is reset to field Y + 0.7 of mPyRh after every move, so input and
		// framemove can only change its X.
		mPy.setY(mFd.getY()+mGv.mPyRh*0.7f);//py
		mMsm.framemove(fEt);

		innObstacle(fEt);
	}


	//Frame*************************************************************************************
	public	void	framemove(float fEt,boolean bPause){
		super.framemove(fEt,bPause);
		if(mGv.mbA200Bug){
			Random	rrd;
			Fs1Ipt.Ti tik;
			int lpi,lpj;
			final	int cyc=300;
			rrd=getRrd();
			for(lpi=0;lpi<cyc;lpi++){
				Fs1Ipt rb=mIpt;
				tik=null;
				for(lpj=0;lpj<1;lpj++){
					tik=new Fs1Ipt.Ti();
					tik.mbTouch=true;
					tik.mbStart=rrd.nextBoolean();
					tik.mbEnd=rrd.nextBoolean();
					tik.mX=rrd.nextInt(mGv.getFdDw());
					tik.mY=rrd.nextInt(mGv.getDspH());
				}
				for(lpj=0;lpj<1;lpj++){
					rb.tbWrite(tik);
				}
			}
		}
		mTime+=fEt;
		mStateEt+=fEt;
		if(!bPause){
			mGv.mEt=fEt;
			innEcUpdate(fEt);
		}
		// In S_Play nothing is read or moved while paused, because input is read inside innPlay;
		// the other states drain input with bPlay false, so only the indicator moves.
		switch(stateGet()){
			default:
				innIpt(fEt,false);
				break;
			case	S_Play:
				if(!bPause){
					innPlay(fEt);
					mOm.framemove(fEt);
					mFd.framemove(fEt);
				}

				break;
			case	S_Result1:
			{
				float	statetime=2;
				innIpt(fEt,false);
				if(mStateEt>statetime){
					stateChg(S_GameEnd);
				}else{
					mFd.framemove(fEt);
				}
			}
			break;
		}
		// Effects and dialogs move in every state, paused or not.
		mEm.framemove(fEt);
		mDlgWpStore.framemove(fEt);
		mDlgWpBelt.framemove(fEt);
		mDlgSs.framemove(fEt);
	}

	/**
	 * Dialogs are drawn over the objects, between Msm's passes; the timer is drawn last as an
	 * integer, so 12.7 shows as "12".
	 */
	public	void	framerender(float fEt,boolean bPause){
		mMsm.framedrawbefore(fEt);
		mOm.framedraw(fEt);
		mMsm.framedraw(fEt);
		mDlgWpStore.framedraw(fEt);
		mDlgWpBelt.framedraw(fEt);
		mDlgSs.framedraw(fEt);
		mMsm.framedrawafter(fEt);
		if(mMd.isTimer1Type()){
			mDcm.drawtimer1(0.5f,0.93f,""+(int)mPlayRt);
		}
	}


	public	boolean	loadresource(){
		boolean	bret;
		bret=super.loadresource();
		return bret;
	}

	/**
	 * Key and motion events are never consumed here.
	 */
	public	boolean	evtKey(View v,MotionEvent ev){
		return false;
	}

	//MainEvent///////////////////////////////////////////////////////////////////////////
	public	void	revtAdCtl(boolean bActive){
		Handler		h;
		h=mLsn;
		Message	msg=h.obtainMessage();
		Bundle	res=new Bundle();

		res.putString("Type","Gevt-StgSel");
		res.putBoolean("bActive", bActive);
		msg.setData(res);
		h.sendMessage(msg);
	}
	public	void	revtStgRstSave(String stgrst){
		mStgRst=stgrst;
		Handler		h;
		h=mLsn;
		Message	msg=h.obtainMessage();
		Bundle	res=new Bundle();

		res.putString("Type","Gevt-StgRstSave");
		res.putString("StgRst", mStgRst);
		msg.setData(res);
		h.sendMessage(msg);
	}
	/**
	 * Every hit gives a 30 ms vibration, whatever the position or damage.
	 */
	public	void	revtPyDmg(float x,float y,int tw,int dmgv){
		evtVib(0.03f);
	}
	public	void	revtPyAmmoEmpty(float x,float y){
		mEm.addAmmoEmpty(x,y);
	}
	public	void	revtPyEatSolar(float x,float y,int vtd){
	}

	public	void	revtHumanDeathFromPy(){
		sndPlay(Cmn.SndHmDeathFromPy);
	}
	public	void	revtZombieArrive(){
		sndPlay(Cmn.SndZombieArrive);
	}

	public	void	revtWpChange(int gdtype){
		sndPlay(Cmn.SndPyWpChg);
	}

	/**
	 * Weapon types not listed play the default shot sound.
	 */
	public	void	revtWpShot(float sx,float ty,int wt){
		switch(wt){
		case Cmn.ItWpGun:
			sndPlay(Cmn.SndWpGunShot);
			break;
		case Cmn.ItWpLs:
			sndPlay(Cmn.SndWpLsShot);
			break;
		case Cmn.ItWpGn:
			sndPlay(Cmn.SndWpGnShot);
			break;
		case Cmn.ItWpApcn:
			sndPlay(Cmn.SndWpApcnShot);
			break;
		case Cmn.ItWpNuclear:
			sndPlay(Cmn.SndWpNuclearShot);
			break;
		default:
			sndPlay(Cmn.SndPyShot);
			break;
		}
	}
	//zombie
	public	void	revtThiefBurst(float x,float y,float gdrate,float gturn,int gdtype){
		revtZombieBurst(x,y,gdrate,gturn,gdtype);
	}
	public	void	revtZombieBurst(float x,float y,float gdrate,float gturn,int gdtype){
		mEm.addZbburst(x,y,gdrate,gturn);
		sndPlay(Cmn.SndZombieBurst);
	}
	public	void	revtZombieBlood(float x,float y,float gdrate,float gturn,int gdtype){
		revtZombieBurst(x,y,gdrate,gturn,gdtype);
	}

}
