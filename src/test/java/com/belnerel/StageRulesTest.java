/*
 * Tests stage progress on a training game opened from the menu, with the game thread stopped so
 * that frames() drives it. The tests cover the Msm stage chain and its result table, the result
 * string codec, the timing of the zombie generators and the belt check of Stg3.
 */
package com.belnerel;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tortetor.AppHost;

import gf1.Agf1Obj;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage rules: the unlock chain, the result encoding, generator growth and the store's belt check. */
@RunWith(RobolectricTestRunner.class)
public class StageRulesTest
{
	AppHost h;
	BelneRel g;

	@Before
	public void setUp()
	{
		h=AppHost.start();
		h.tap("start_btn");
		h.tap("gmt_train_btn");
		h.freeze();
		g=h.mAm.mGt2.mGame;
	}
	@After
	public void tearDown()
	{
		AppHost.stopAll();
	}

	@Test
	public void eachWinUnlocksTheNextStageUpToTheEnding()
	{
		// next[s-1] is the id that winning stage s must add. Stage 6 adds StgEnding1.
		String[] next={Stg2.stGetStrid(),Stg3.stGetStrid(),Stg4.stGetStrid(),Stg5.stGetStrid(),Stg6.stGetStrid(),"StgEnding1"};
		for(int s=1;s<=6;s++){
			g.mMsm.missionChg(s);
			// Steps 1 s frames, at most 200, until mCmi drops to 0. Enemies are removed each frame
			// so that the stage can end.
			for(int i=0;i<200&&g.mMsm.mCmi!=0;i++){
				// The store dialog's Ok (Stg3, Stg4) closes it with the belt as given
				if(g.mDlgWpStore.isVisible()){
					h.touch(MotionEvent.ACTION_DOWN,560,416);
					h.touch(MotionEvent.ACTION_UP,560,416);
				}
				h.frames(1,1f);
				for(Agf1Obj o:g.mOm.scPyTarEnemy())g.mOm.objSub(o);
			}
			assertEquals(0,g.mMsm.mCmi);
			assertTrue(next[s-1],g.mMsm.mStgRst.containsKey(next[s-1]));
			// The table grows by one per stage, reaching s+1 after stage s, so it held one entry
			// before stage 1.
			assertEquals(s+1,g.mMsm.mStgRst.size());
		}
		h.key(KeyEvent.KEYCODE_BACK);
		h.tap("start_btn");
		// With StgEnding1 recorded, both endless mode buttons are enabled, as EndlessTest's seeded
		// result shows.
		assertTrue(h.view("gmt_kill_btn").isEnabled());
		assertTrue(h.view("gmt_gater_btn").isEnabled());
	}

	@Test
	public void stageResultsSurviveEncoding()
	{
		Msm mm=g.mMsm;
		mm.mStgRst.clear();
		for(int s=1;s<=6;s++){
			String id=DlgStgSel.stStgIdxToStrid(s);
			// Ids may not contain ';' or '=', since the encoding writes "id=value;" pairs, as in
			// "Stg:StgEnding1=;".
			assertFalse(id,id.contains(";")||id.contains("=")||id.contains("StgEnding1"));
			mm.mStgRst.put(id,"");
		}
		mm.mStgRst.put(Stg6.stGetNextStrid(),"w");
		HashMap<String,String> was=new HashMap<String,String>(mm.mStgRst);
		assertEquals(7,was.size());
		// A leading field that is not a stage entry is passed over, and the map comes back equal.
		mm.innStgRstDecode("junk;"+mm.innStgRstEncode());
		assertEquals(was,mm.mStgRst);
	}

	@Test
	public void generatorSpawnsGrowWithTime()
	{
		Om om=g.mOm;
		OgenZbdcRand1 dc=new OgenZbdcRand1(g.mGv);
		dc.set1(1f,0.75f);
		// Counts after each 0.5 s step: the first drum can comes at 2 s and one more each second
		// after that.
		int[] want={0,0,0,1,1,2,2,3};
		for(int i=0;i<want.length;i++){
			dc.execute(0.5f);
			assertEquals("after "+(i+1)*0.5f+" s",want[i],om.scRot(Cmn.ObjZbdrumcan).size());
		}
		dc.execute(4f);
		// A single 4 s step adds all three spawns owed, giving 6.
		assertEquals(6,om.scRot(Cmn.ObjZbdrumcan).size());
		// Random zombies wait while a drum can stands; the skipped spawns are not kept
		OgenRand1 rd=new OgenRand1(g.mGv);
		rd.set1(1f,1f);
		rd.execute(2f);
		// Two seconds pass with drum cans standing, and no zombie appears.
		assertEquals(0,om.scRot(Cmn.Zombie1).size()+om.scRot(Cmn.Zombie2).size());
		for(Agf1Obj o:om.scRot(Cmn.ObjZbdrumcan))om.objSub(o);
		rd.execute(1f);
		// After the cans go, 1 s brings one zombie, not the three from all 3 s.
		assertEquals(1,om.scRot(Cmn.Zombie1).size()+om.scRot(Cmn.Zombie2).size());
	}

	@Test
	public void beltCheckWantsOneToFiveWeapons()
	{
		StgBase1 st=new Stg3(g.mGv);
		ObjPy py=g.getPy();
		py.mWpBelt.clear();
		// An empty belt gives 1, six weapons give 2, and five give 0, which also resets the
		// selected index mWsi from 3 to 0.
		assertEquals(1,st.getPyWpBeltCheckInWpStore());
		for(int i=0;i<6;i++)py.mWpBelt.add(new WsGun(g.mGv));
		assertEquals(2,st.getPyWpBeltCheckInWpStore());
		py.mWpBelt.setSize(5);
		py.mWsi=3;
		assertEquals(0,st.getPyWpBeltCheckInWpStore());
		assertEquals(0,py.mWsi);
	}
}
