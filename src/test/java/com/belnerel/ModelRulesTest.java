/*
 * Tests the object rules of the endless games by driving Om, Wvm, FdBc and single objects
 * directly. Each test enters a mode through EndlessTest.startMode, which leaves the game thread
 * stopped, so only the framemove calls here advance the model. zombies() counts zombie-type
 * objects, Zombie1 and Zombie2 alike, to measure spawning.
 */
package com.belnerel;

import static org.junit.Assert.*;

import com.tortetor.AppHost;

import gf1.Agf1Obj;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model rules under the endless games: scans, removal, waves, mode rules, barricades, zombies. Om, Wvm and the objects are stepped directly. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest
{
	static BelneRel game(String btn)
	{
		BelneRel g=EndlessTest.startMode(btn).mAm.mGt2.mGame;
		// Fixes the frame time at the same 0.1 s the tests pass to framemove.
		g.mGv.mEt=0.1f;
		return g;
	}
	static int zombies(Om om)
	{
		int n=0;
		for(Fs1Obj o:om.mObjs) if(o.isZombietype()) n++;
		return n;
	}
	@After
	public void after()
	{
		AppHost.stopAll();
	}

	@Test
	public void scansAndRemoval()
	{
		BelneRel g=game("gmt_kill_btn");
		Om om=g.mOm;
		Agf1Obj sd=om.objAdd(Cmn.ObjSolier1),hm=om.objAdd(Cmn.Human1),z1=om.objAdd(Cmn.Zombie1),z2=om.objAdd(Cmn.Zombie2),x=om.objAdd(Cmn.ObjBurrow);
		sd.setPos(500,300); hm.setPos(400,300); z1.setPos(100,300); z2.setPos(50,250);
		om.framemove(0.1f);
		Vector<Agf1Obj> all=om.scDmgrecvable_all();
		assertTrue(all.containsAll(Arrays.asList(sd,hm,z1,z2,x)));
		// The player can take damage, yet the full damage scan leaves the player out.
		assertTrue(g.mPy.dmgRecvable());
		assertFalse(all.contains(g.mPy));
		Vector<Agf1Obj> en=om.scPyTarEnemy();
		// The enemy scan keeps only zombies, in the order they were added. The soldier, human and
		// burrow are dropped.
		assertEquals(Arrays.asList(z1,z2),en);
		om.sortnear(en,40,240);
		// Seen from 40,240, z2 at 50,250 is about 14 away and z1 at 100,300 about 85, so z2 sorts
		// first.
		assertEquals(Arrays.asList(z2,z1),en);
		assertEquals(2,om.scRot(28).size());
		// a plain object is reserved for removal by any hit; the next move drops it
		Fs1Obj.stCnv(x).dmgRecv(new Fs1Obj.Dmg());
		om.framemove(0.1f);
		// The removed object's id no longer resolves, while z1's still does.
		assertNull(om.getObj(x.roiGet()));
		assertSame(z1,om.getObj(z1.roiGet()));
	}

	@Test
	public void wavesGrow()
	{
		BelneRel g=game("gmt_gater_btn");
		Wvm w=g.mMsm.mWvm;
		w.init();
		int n=zombies(g.mOm);
		// 200 frames of 0.1 s are 20 s, which brings wave 2. The next 40 s reach wave 4.
		for(int i=0;i<200;i++) w.framemove(0.1f);
		int n1=zombies(g.mOm)-n;
		assertEquals(2,w.mWave);
		for(int i=0;i<400;i++) w.framemove(0.1f);
		assertEquals(4,w.mWave);
		n=zombies(g.mOm);
		for(int i=0;i<200;i++) w.framemove(0.1f);
		// Spawns over 20 s at wave 4 must be at least three times those of the first 20 s. The
		// message shows both counts.
		assertTrue(n1+" "+(zombies(g.mOm)-n),zombies(g.mOm)-n>=3*n1);
		assertTrue(g.mOm.scRot(Cmn.ObjThief1).size()>0);
	}

	@Test
	public void modeRules()
	{
		BelneRel g=game("gmt_kill_btn");
		Fs1Gmt md=g.mMd;
		int[] gmts={Cmn.GmtStg,Cmn.GmtKnd,Cmn.GmtGs,Cmn.GmtTrn};
		for(int gmt:gmts){
			g.mRsi.mGmt=gmt;
			md.init();
			// init reads mRsi.mGmt. Only the training mode has a timer, of 180. The gun is
			// unlimited (-1) in every mode, and only GmtGs scores at rate 2.
			assertEquals(gmt==Cmn.GmtTrn,md.isTimer1Type());
			assertEquals(gmt==Cmn.GmtTrn?180:0,md.getTimer1Rm(),0);
			assertEquals(-1,md.wpammoGet(Cmn.ItWpGun));
			assertEquals(gmt==Cmn.GmtGs?2:1,md.getGmtScorerate(),0);
		}
	}

	@Test
	public void barricadesHoldZombies()
	{
		BelneRel g=game("gmt_kill_btn");
		Om om=g.mOm;
		FdBc bc=g.mFd.mBc;
		// The barricade is restarted and shut before a zombie is placed just above its y.
		bc.restart();
		bc.mRate=1;
		bc.shutAdj(1);
		float by=bc.mLto.getY();
		ObjZbbase1 z=(ObjZbbase1)om.objAdd(Cmn.Zombie1);
		z.setPos(100,by+5);
		z.framemove(0.1f);
		// The held zombie does not move, and mHc counts it as the one zombie on the barricade.
		assertEquals(by+5,z.getY(),0);
		assertEquals(1,bc.mHc);
		// Field and zombie are stepped together until the barricade is destroyed, at most 2000
		// frames (200 s).
		for(int i=0;i<2000&&bc.stateget()!=FdBc.BcDestroy;i++){ g.mFd.framemove(0.1f); z.framemove(0.1f); }
		assertEquals(FdBc.BcDestroy,bc.stateget());
		z.framemove(0.1f);
		assertTrue(z.getY()<by+5);
		// the small barricade loses 10 HP a second to each zombie on it, breaks and is removed
		ObjBarricade2 b=(ObjBarricade2)om.objAdd(29);
		b.setXy(400,by);
		b.cdtChg(ObjBarricade2.C_Installed);
		ObjZbbase1 z2=(ObjZbbase1)om.objAdd(Cmn.Zombie1);
		z2.setPos(400,by+5);
		for(int i=0;i<50;i++) om.framemove(0.1f);
		assertEquals(by+5,z2.getY(),0);
		// 50 frames are 5 s, so 5 × 10 HP are lost: 100 goes to 50.
		assertEquals(50,b.mHp,0.5f);
		assertTrue(b.mHcCur>0);
		// Six more seconds outlast the 5 s of HP that are left, so the barricade breaks, and the
		// zombie passes below it.
		for(int i=0;i<60;i++) om.framemove(0.1f);
		assertNull(om.getObj(b.roiGet()));
		assertTrue(z2.getY()<by);
	}

	@Test
	public void zombiesInfectAndScore()
	{
		BelneRel g=game("gmt_kill_btn");
		Om om=g.mOm;
		ObjHuman1 h=(ObjHuman1)om.objAdd(Cmn.Human1);
		h.setPos(300,300);
		ObjZbbase1 z=(ObjZbbase1)om.objAdd(Cmn.Zombie1);
		z.setPos(300,300);
		om.framemove(0.1f);
		// A zombie on a human puts both into their infect conditions.
		assertEquals(ObjHumanBase.C_Infect,h.cdtGet());
		assertEquals(ObjZbbase1.C_Infect,z.cdtGet());
		float y=z.getY();
		// After 3.2 s the human is removed and one Zombie2 takes its place, and the zombie moves
		// down again.
		for(int i=0;i<32;i++) om.framemove(0.1f);
		assertNull(om.getObj(h.roiGet()));
		assertEquals(1,om.scRot(Cmn.Zombie2).size());
		assertTrue(z.getY()<y);
		// a player's hit: a wound scores nothing, the kill 10, doubled in the Kill mode
		long sc=g.mPy.mScore1;
		// Zombie1 starts at 100 HP, so the first hit of 50 only wounds it and the second kills it.
		z.dmgRecv(g.mPy.dmgGiveBuildPy2(Cmn.ItWpGun,0,50));
		assertEquals(sc,g.mPy.mScore1);
		z.dmgRecv(g.mPy.dmgGiveBuildPy2(Cmn.ItWpGun,0,50));
		assertEquals(sc+20,g.mPy.mScore1);
		assertFalse(z.dmgRecvable());
		for(int i=0;i<7;i++) om.framemove(0.1f);
		// A dead zombie takes no more damage and is removed within 0.7 s.
		assertNull(om.getObj(z.roiGet()));
	}
}
