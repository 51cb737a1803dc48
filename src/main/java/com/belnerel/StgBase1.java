package com.belnerel;

import com.tortetor.Fs1AppMain;

import java.util.Vector;

// Stage base. Stg6..Stg9 run their own state machines; Stg1..Stg5 and StgT1 share the one here.

public abstract class StgBase1
{

	// constants
		public final static int SsBegin=1;
		public final static int SsOpening=10;
		public final static int SsWpSetting=20;
		public final static int SsPlay=30;
		public final static int SsWin=40;
		public final static int SsLose=50;
		public final static int SsEnd=100;

	// variables

		// Stage progress: 0 at the begin, rises during play, 1 on a win
		public float mStgRate=0;
		public int mSs=SsBegin;
		public float mSsEt=0;
		// Generators of the shared play state, made by innGenSet
		public Vector<OgenBase> mGens=new Vector<OgenBase>();

	// functions

		public abstract String getStgIdStr();

		public abstract void framemove(float aEt);

		public void framedraw(float aEt)
		{
		}

		public abstract void framedrawafter(float aEt);

		// Records strid as unlocked in the stage results and saves them
		static public void innStgEnable(Ggv aGv,String aStrid)
		{
			Msm mm=aGv.mGame.mMsm;
			mm.mStgRst.put(aStrid,"");
			aGv.mGame.revtStgRstSave(mm.innStgRstEncode());
		}

		// Ok of the store dialog: 0 when the belt holds 1..5 weapons (DlgWpSel's slots), 1 when it
		// is empty, 2 when it is too long. On 0 the selection restarts at the first belt weapon.
		public int getPyWpBeltCheckInWpStore()
		{
			ObjPy py=Fs1AppMain.gAm.mGt2.mGame.getPy();
			int n=py.mWpBelt.size();
			if(n<=0){ return 1; }
			if(n>5){ return 2; }
			py.mWsi=0;
			return 0;
		}

		public void ssChg(int aMode)
		{
			mSs=aMode;
			mSsEt=0;
		}

		// Weapons of the stage (belt and store are empty when called)
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{
		}

		// Generators of the stage, added with innGenAdd
		void innGenSet(Ggv aGv)
		{
		}

		static void innWpAdd(ObjPy aPy,WsBase aWs,int aNum,boolean aBelt)
		{
			aWs.mNum=aNum;
			if(aBelt){ aPy.mWpBelt.add(aWs); }
			aPy.mWpStore.add(aWs);
		}

		void innGenAdd(OgenBase aGen,float aIntervalSec,float aGrowth)
		{
			aGen.set1(aIntervalSec,aGrowth);
			mGens.add(aGen);
		}

		// Shared framemove: the generators run for aPlaySec, then the stage is won once no enemy
		// remains, which unlocks aNextStrid; the player's death loses it. 2 s later back to select.
		void innStgMove(Ggv aGv,float aEt,float aPlaySec,String aNextStrid)
		{
			Om om=aGv.getOm();
			DlgWpStore wsd=aGv.mGame.mDlgWpStore;
			DlgWpSel wbd=aGv.mGame.mDlgWpBelt;
			mSsEt+=aEt;
			aGv.mGame.mbIptGplayEnable=false;
			switch(mSs)
			{
				case SsBegin:
					mStgRate=0;
					ssChg(SsOpening);
				break;
				case SsOpening:
				{
					ObjPy py=aGv.mGame.getPy();
					py.mWpBelt.clear();
					py.mWpStore.clear();
					innWpSet(aGv,py,aGv.getMd());
					py.mAmmoChk=py.wsAmmoGetTotalNum();
					py.mWsi=0;
					// The store dialog opens only when it holds weapons off the belt
					if(py.mWpStore.size()>py.mWpBelt.size()){ wsd.wpstoreActive(this); }
					wbd.setVisible(true);
					wbd.mbPlay=false;
					ssChg(SsWpSetting);
				}
				break;
				case SsWpSetting:
					if(false==wsd.isVisible())
					{
						mGens.clear();
						innGenSet(aGv);
						wbd.mbPlay=true;
						ssChg(SsPlay);
					}
				break;
				case SsPlay:
					aGv.mGame.mbIptGplayEnable=true;
					if(false==om.getPy().isLiving()){ ssChg(SsLose); }
					else if(mSsEt<=aPlaySec)
					{
						mStgRate=0.9f*mSsEt/aPlaySec;
						for(OgenBase g:mGens){ g.execute(aEt); }
					}
					else if(om.scPyTarEnemy().size()<=0)
					{
						mStgRate=1.0f;
						innStgEnable(aGv,aNextStrid);
						ssChg(SsWin);
					}
				break;
				case SsWin:
				case SsLose:
					if(mSsEt>2)
					{
						aGv.mGame.mMsm.missionChg(0);
						ssChg(SsEnd);
					}
				break;
			}
		}

		// Shared framedrawafter: progress bar in play, result image on win or lose
		void innStgDrawafter(Ggv aGv)
		{
			switch(mSs)
			{
				case SsPlay:
				{
					StgPgbar pb=aGv.mGame.mMsm.mSut.mPgbar;
					pb.setRate(mStgRate);
					pb.framedraw(0);
				}
				break;
				case SsWin:
					Fs1Dcm.drawInrect1(0,0,aGv.getRdw(),aGv.getRdh(),Cmn.TtStgResComplete,aGv);
				break;
				case SsLose:
					Fs1Dcm.drawInrect1(0,0,aGv.getRdw(),aGv.getRdh(),Cmn.TtStgResFailure,aGv);
				break;
			}
		}
}
