/*
 * Tracks the current mission mCmi and routes per-frame input, move and draw calls to the stage
 * select dialog, a stage object, the test stage or the wave manager. Stage results live in a
 * string map that is encoded as "Stg:key=value;" entries. Each missionChg saves this encoding
 * through the game, and decode reads the game's stored string back. The constructor reads the
 * game's stage dialog, so that dialog must exist first. init decodes the saved results and then
 * enters stage select or endless mode, depending on the game mode.
 */
package com.belnerel;

import java.util.HashMap;
import java.util.Iterator;

public class Msm 
{
	public final static int CmiNull=0;
	public final static int CmiStg1=1;
	public final static int CmiStg2=2;
	public final static int CmiStg3=3;
	public final static int CmiStg4=4;
	public final static int CmiStg5=5;
	public final static int CmiStg6=6;
	public final static int CmiStg7=7;
	public final static int CmiStg8=8;
	public final static int CmiStg9=9;
	public final static int CmiStg10=10;
	/**
	 * CmiStgSel shares the value 0 with CmiNull, so a switch on 0 takes the stage select branch.
	 */
	public final static int CmiStgSel=0;
	public final static int CmiEndless=1000;
	public final static int CmiTest1=999;
	public Ggv			mGv		=	null;
	public int			mCmi	=	0;
	public StgUt1		mSut=	null;
	public Wvm			mWvm=null;
	public StgT1		mSt1	=	null;
	
	public StgBase1	mCs=	null;
	
	public HashMap<String, String> mStgRst=new HashMap<String,String>();
	final static String gStgKey="Stg:";//the keyword of GAME CLIENT HashMap<String,String> mStgRst(Hashmap)
	public DlgStgSel	mDs=	null;

	public Msm(Ggv gv)
	{
		mGv=gv;
		mSut=new StgUt1(mGv);
		mWvm=new Wvm(mGv);
		mDs=gv.mGame.mDlgSs;
	}
	public void init()
	{
		/*
		has not a checker function so if the data is not data, there is a exception
		be sure, data made by "innStgRstEncode()", so it's not problem.
		*/
		innStgRstDecode(mGv.mGame.mStgRst);
		// The stage mode starts at stage select; every other mode starts endless.
		switch(mGv.mGame.mRsi.mGmt)
		{
			case Cmn.GmtStg:
				missionChg(CmiStgSel);
				break;
			default:
				missionChg(CmiEndless);
		}
		mWvm.init();
	}
	public String	innStgRstEncode()
	{
		/*
		return: the encoded string(the input data of the function "innStgRstDecode(String rst)")
		*/

		String stgrst=new String();
		Iterator<String>	sit=mStgRst.keySet().iterator();
		while(sit.hasNext())
		{
			String s1=sit.next();
			// For a map holding "1" mapped to "A", the result is "Stg:1=A;". Entry order follows
			// HashMap iteration, not key order.
			stgrst+=gStgKey+s1+"="+mStgRst.get(s1)+";";
		}
		
		/*
		set semicolon(;) and equal character(=) will fail
		*/

		return stgrst;
	}
	public void innStgRstDecode(String stgrst)
	{
		// Pieces that do not start with the prefix are ignored. An empty input yields no entries.
		// "Stg:3" stores key "3" with value "", and "Stg:3=a=b" stores only "a".
		String[] srs=stgrst.split(";");
		mStgRst.clear();
		for(int si=0;si<srs.length;si++)
		{
			String sr=srs[si];
			int idx=sr.indexOf(gStgKey);
			if(idx==0)//begin
			{
				String sk=sr.substring(gStgKey.length());
				String[] sd2=sk.split("=");
				String sv="";
				if(sd2.length>1) sv=sd2[1];
				mStgRst.put(sd2[0],sv);
			}
		}		
	}
	public void missionChg(int cmi)
	{
		mCmi=cmi;
		mGv.mGame.innRoundreset();
		mDs.setVisible(false);
		// The map is encoded and saved before the new mission is built, so the results held when
		// switching are written out.
		mGv.mGame.revtStgRstSave(innStgRstEncode());
		StgBase1 csb=null;
		switch(cmi)
		{
		case CmiStgSel:
			// The map is reloaded from the game's stored string so that the dialog sees the saved
			// results.
			innStgRstDecode(mGv.mGame.mStgRst);//set stgrstdata before stg dialog open
			mDs.stgselectactive();
			break;
		case CmiStg1:
			csb=new Stg1(mGv);
			break;
		case CmiStg2:
			csb=new Stg2(mGv);
			break;
		case CmiStg3:
			csb=new Stg3(mGv);
			break;
		case CmiStg4:
			csb=new Stg4(mGv);
			break;
		case CmiStg5:
			csb=new Stg5(mGv);
			break;
		case CmiStg6:
			csb=new Stg6(mGv);
			break;
		case CmiStg7:
			csb=new Stg7(mGv);
			break;
		case CmiStg8:
			csb=new Stg8(mGv);
			break;
		case CmiStg9:
			csb=new Stg9(mGv);
			break;
		case CmiStg10:
			csb=new Stg9(mGv);
			break;
		case CmiTest1:
			csb=mSt1=new StgT1(mGv);
			break;
		case CmiEndless:
			DlgWpSel wbd=mGv.mGame.mDlgWpBelt;
			wbd.setVisible(true);
			wbd.mbPlay=true;
			mGv.mGame.getPy().wpDefaultSet();
			break;
		}
		// mCs stays null for stage select and endless mode, and the frame methods use mCs only for
		// stage and test missions.
		mCs=csb;
	}
	public void frameipt(float fEt,boolean bPlay,Fs1Ipt.Ti ti)
	{
		switch(mCmi)
		{
		case CmiTest1:
			// Only the test mission takes input here, and mSt1 is set only when that mission is
			// chosen.
			mSt1.frameipt(fEt,bPlay,ti);
			break;
		}
	}
	public void framemove(float fEt)
	{
		switch(mCmi)
		{
		case CmiStgSel:
			mDs.framemove(fEt);
			break;
		case CmiStg1:
		case CmiStg2:
		case CmiStg3:
		case CmiStg4:
		case CmiStg5:
		case CmiStg6:
		case CmiStg7:
		case CmiStg8:
		case CmiStg9:
		case CmiStg10:
			mCs.framemove(fEt);
			break;
		case CmiTest1:
			mCs.framemove(fEt);
			break;
		case CmiEndless:
			// Endless mode uses the wave manager instead of a stage object.
			mWvm.framemove(fEt);
			ObjPy	py=mGv.mGame.getPy();
			// In endless mode, player death moves the game to its result state.
			if(py.isLiving()!=true)
			{
				mGv.mGame.stateChg(BelneRel.S_Result1);
			}
			break;
		}
	}
	public void framedraw(float fEt)
	{
		switch(mCmi)
		{
		case CmiStgSel:
			mDs.framedraw(fEt);
			break;
		case CmiStg1:
		case CmiStg2:
		case CmiStg3:
		case CmiStg4:
		case CmiStg5:
		case CmiStg6:
		case CmiStg7:
		case CmiStg8:
		case CmiStg9:
		case CmiStg10:
			mCs.framedraw(fEt);
			break;
		case CmiTest1:
			{
				mCs.framedraw(fEt);
			}	
			break;
		}
	}
	public void framedrawbefore(float fEt)
	{
		switch(mCmi)
		{
		case CmiStgSel:
			mDs.framedrawbefore(fEt);
			break;
		}
	}
	public void framedrawafter(float fEt)
	{
		switch(mCmi)
		{
		case CmiStg1:
		case CmiStg2:
		case CmiStg3:
		case CmiStg4:
		case CmiStg5:
		case CmiStg6:
		case CmiStg7:
		case CmiStg8:
		case CmiStg9:
		case CmiStg10:
			mCs.framedrawafter(fEt);
			break;
		case CmiEndless:
			// In endless mode the player's score is drawn at x 5, 17 units below the display
			// height value.
			Fs1Dcm.drawscore1(5,mGv.getDspH()-17,"SCORE:"+mGv.mGame.getPy().mScore1,mGv);
			break;
		case CmiTest1:
				mCs.framedrawafter(fEt);
			break;
		}
	}
}
