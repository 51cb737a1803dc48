/*
 * Drives the app through AppHost under Robolectric along two paths. In the first, each of the
 * three game-type buttons on the mode screen starts a game, and the SsbServer stub's answer
 * replaces the game id. In the second, stage mode runs through the select dialog and a stage is
 * won by removing the enemies every frame. The result string is then saved to StdRst.dat and read
 * back by a fresh AppHost. The helpers turn a stage number into a touch point and poll a condition
 * while the host idles.
 */
package com.tortetor;

import static org.junit.Assert.*;

import af1.Af1FileUt1;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belnerel.BelneRel;
import com.belnerel.StgBase1;
import com.belnerel.Stg1;
import com.belnerel.Stg2;

import gf1.Agf1Obj;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ssbstub.SsbServer;

/** The mode screen, and stage mode through the select dialog with its saved results. */
@RunWith(RobolectricTestRunner.class)
public class StageTest
{
	@After
	public void after()
	{
		AppHost.stopAll();
	}

	@Test
	public void modeButtonsStartGamesAndAskTheServer() throws Exception
	{
		// The saved result is seeded before the host starts, and with it the kill and gater
		// buttons are found enabled; the second test, which has no such file, finds them disabled.
		Af1FileUt1.stringtofile(RuntimeEnvironment.getApplication(),"StdRst.dat","Stg:StgEnding1=;");
		SsbServer sv=SsbServer.start(11311,11399);
		try{
			AppHost h=AppHost.start();
			h.freeze();
			waitFor(h,()->h.mAm.mCt.isLogon());
			String[] btns={"gmt_train_btn","gmt_kill_btn","gmt_gater_btn"};
			// Paired with btns by index, so train expects 4, kill 2 and gater 1.
			int[] gmts={4,2,1};
			for(int i=0;i<3;i++){
				h.tap("start_btn");
				assertEquals(20,h.mAm.mM.mMainState);
				assertTrue(h.shown(btns[i])&&h.view(btns[i]).isEnabled());
				h.tap(btns[i]);
				BelneRel g=h.mAm.mGt2.mGame;
				assertEquals(gmts[i],g.mRsi.mGmt);
				// The server's answer to the start request replaces the local game id 119
				waitFor(h,()->g.mRsi.mGid!=119);
				assertEquals(gmts[i],g.mRsi.mGmt);
				// Back leaves the game, so the next pass can tap start_btn again and reach main
				// state 20.
				h.key(KeyEvent.KEYCODE_BACK);
			}
		}finally{
			AppHost.stopAll();
			sv.close();
		}
	}

	@Test
	public void stageWinUnlocksTheNextAndIsSaved()
	{
		AppHost h=AppHost.start();
		h.tap("start_btn");
		assertFalse(h.view("gmt_kill_btn").isEnabled());
		assertFalse(h.view("gmt_gater_btn").isEnabled());
		h.tap("gmt_train_btn");
		h.freeze();
		BelneRel g=h.mAm.mGt2.mGame;
		h.frames(1,0.1f);
		assertTrue(g.mDlgSs.isVisible());
		// Stage 2 is still locked here, so touching it leaves mCmi at 0 and no stage starts.
		touchStage(h,2);
		assertEquals(0,g.mMsm.mCmi);
		touchStage(h,1);
		assertTrue(g.mMsm.mCs instanceof Stg1);
		h.frames(5,1f);
		assertEquals(StgBase1.SsPlay,g.mMsm.mCs.mSs);
		assertTrue(g.mDlgWpBelt.isVisible());
		assertTrue(g.mOm.scPyTarEnemy().size()>0);
		winStage(h,g);
		assertTrue(g.mDlgSs.isVisible());
		String rst=h.mAm.mM.mStgRst;
		// The saved result names Stg2's id after Stg1 is won, which is what lets the next touch
		// open Stg2.
		assertTrue(rst.contains("Stg:"+Stg2.stGetStrid()+"="));
		assertEquals(rst,Af1FileUt1.stringfromfile(h.mAm,"StdRst.dat"));
		touchStage(h,2);
		assertTrue(g.mMsm.mCs instanceof Stg2);
		h.stop();
		// A new host reads mStgRst back from StdRst.dat, so it must equal the string saved before
		// stop.
		AppHost h2=AppHost.start();
		assertEquals(rst,h2.mAm.mM.mStgRst);
	}

	/** Runs the stage, clearing the enemies after each 1 s frame, until it is back at stage select. */
	static void winStage(AppHost h,BelneRel g)
	{
		// Bounded to 200 one-second frames, and the loop ends as soon as mCmi returns to 0 (stage
		// select).
		for(int i=0;i<200&&g.mMsm.mCmi!=0;i++){
			h.frames(1,1f);
			for(Agf1Obj o:g.mOm.scPyTarEnemy())g.mOm.objSub(o);
		}
		assertTrue(g.getPy().isLiving());
		assertEquals(0,g.mMsm.mCmi);
	}

	/** Touches stage si's button of the select dialog (its place in DlgStgSel, y up), then runs a frame. */
	static void touchStage(AppHost h,int si)
	{
		int i=si-1;
		// Buttons sit five to a row. For si 7, i is 6, so the column is 1 and the row is 1. That
		// gives x = (0.2+0.13+0.045)W = 0.375W and y = (0.4-0.13+0.045)H = 0.315H, and the touch
		// goes at H-y because screen y grows downward.
		float x=(0.2f+i%5*0.13f+0.045f)*AppHost.W;
		float y=(0.4f-i/5*0.13f+0.045f)*AppHost.H;
		h.touch(MotionEvent.ACTION_DOWN,x,AppHost.H-y);
		h.touch(MotionEvent.ACTION_UP,x,AppHost.H-y);
		h.frames(1,0.1f);
	}

	static void waitFor(AppHost h,BooleanSupplier c) throws InterruptedException
	{
		// Polls at most 250 times, sleeping 20 ms and idling the host 0.1 each time, and the test
		// fails if the condition is still false after that.
		for(int i=0;i<250&&!c.getAsBoolean();i++){
			Thread.sleep(20);
			h.idle(0.1f);
		}
		assertTrue(c.getAsBoolean());
	}
}
