/*
 * Tests the weapon rules through a WeaponTest instance, j, used as a helper: its start, stage, tap
 * and belt methods drive the game, and stop() shuts the host after each test. The tests check that
 * mAmmoChk equals the weapons' total ammo after every shot, pickup and belt change.
 */
package com.belnerel;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weapon rules: ammo spend and charge in step with mAmmoChk, unlimited ammo, the empty weapon, the cannon path, the laser pierce. */
@RunWith(RobolectricTestRunner.class)
public class WeaponRulesTest
{
	final WeaponTest j=new WeaponTest();

	@After
	public void stop()
	{
		j.stop();
	}

	@Test
	public void ammoSpendAndChargeKeepTheCheck()
	{
		ObjPy py=j.start(1).mPy;
		WsBase gun=py.wsGet(0),ls=py.wsGet(1);
		long chk=py.mAmmoChk;
		j.tap(300,300);
		py.itemTake(Cmn.ItWpGun,5);
		// The gun stays at -1 after a shot and a pickup of 5, and the check does not change.
		assertEquals(-1,gun.mNum);
		assertEquals(chk,py.mAmmoChk);
		j.beltTap(1);
		j.tap(300,300);
		// One laser shot leaves 29, and a pickup of 10 then gives 39.
		assertEquals(29,ls.mNum);
		py.itemTake(Cmn.ItWpLs,10);
		assertEquals(39,ls.mNum);
		assertEquals(py.wsAmmoGetTotalNum(),py.mAmmoChk);
	}
	@Test
	public void beltSetInAStageKeepsTheCheck()
	{
		ObjPy py=j.stage(Msm.CmiStg4);
		j.storeTap(3);
		j.storeTap(3);
		assertEquals(3,py.mWpBelt.size());
		j.beltTap(1);
		assertEquals(2,py.mWpBelt.size());
		assertEquals(py.wsAmmoGetTotalNum(),py.mAmmoChk);
	}
	@Test
	public void anEmptyWeaponShowsAmmoEmptyAndDoesNotFire()
	{
		BelneRel g=j.start(1);
		ObjPy py=g.mPy;
		j.beltTap(2);
		for(int i=0;i<10;i++) j.tap(300,300);
		assertEquals(0,py.wsGet().mNum);
		// Old effects are cleared, so eft sees only those of the next tap.
		g.mEm.mEs.clear();
		Fs1Obj zb=j.add(6,300,300);
		j.tap(300,300);
		assertTrue(j.eft(45));
		assertFalse(j.eft(46));
		// The tap gives effect 45 and not 46, and the zombie keeps its 100 HP.
		assertEquals(100,zb.mHp);
		assertEquals(py.wsAmmoGetTotalNum(),py.mAmmoChk);
	}
	@Test
	public void cannonPathKeepsSpacingAndMaxAndResetsAfterFiring()
	{
		BelneRel g=j.start(1);
		ObjPy py=g.mPy;
		py.itemTake(Cmn.ItWpApcn,1);
		j.beltTap(3);
		WsApcn ac=(WsApcn)py.wsGet();
		Fs1Thief1 t=(Fs1Thief1)j.add(8,300,300);
		t.setSexy(300,300,300,300);
		t.cdtChg(Fs1Thief1.C_Move);
		t.mHasRot=Cmn.ItWpGn;
		t.mHasNum=3;
		// With no drawn path, the tap takes the thief's 3 grenades (slot 2 reads 13). It spends no
		// cannon shot and launches no plane.
		j.tap(300,300);
		assertTrue(ac.isWayempty());
		assertEquals(1,ac.mNum);
		assertEquals(13,py.wsGet(2).mNum);
		assertEquals(0,g.mOm.mAos.size());

		float r=g.mGv.getWpAcpnExplodeRad();
		j.touch(MotionEvent.ACTION_DOWN,200,200);
		j.touch(MotionEvent.ACTION_MOVE,200+r*0.5f,200);
		j.touch(MotionEvent.ACTION_MOVE,200+r*1.2f,200);
		j.h.frames(1,0.01f);
		// The point r*0.5 from the start is dropped and the one r*1.2 away is kept, giving 2
		// points.
		assertEquals(2,ac.mWay.size());
		for(int i=0;i<30;i++) j.touch(MotionEvent.ACTION_MOVE,200+(i%2)*r*1.2f,300);
		j.h.frames(1,0.01f);
		// Thirty alternating moves fill the path only up to WayMax.
		assertEquals(WsApcn.WayMax,ac.mWay.size());
		j.touch(MotionEvent.ACTION_UP,200,300);
		j.h.frames(1,0.01f);
		// Releasing the touch launches a plane with the full path, empties the cannon's path and
		// leaves 0 shots.
		assertTrue(ac.isWayempty());
		assertEquals(WsApcn.WayMax,g.mOm.mAos.get(0).mWay.size());
		assertEquals(0,ac.mNum);
		assertEquals(py.wsAmmoGetTotalNum(),py.mAmmoChk);

		j.tap(300,300);
		assertTrue(j.eft(45));
		// With no shots left, a tap gives effect 45 and adds no plane.
		assertEquals(1,g.mOm.mAos.size());
	}
	@Test
	public void laserPiercesUntilAnObjectBreaksIt()
	{
		BelneRel g=j.start(1);
		ObjPy py=g.mPy;
		j.beltTap(1);
		float x=py.getX();
		Fs1Obj z1=j.add(6,x,200),z2=j.add(6,x,330);
		j.tap(x,400);
		assertEquals(50,z1.mHp);
		// Both zombies stand in the player's column, so one laser shot takes 50 from each.
		assertEquals(50,z2.mHp);
		j.add(2,x,265);
		j.tap(x,400);
		assertTrue(z1.mHp<=0);
		assertEquals(50,z2.mHp);
		// An object of type 2 at y 265 stops the beam: z1 below it is hit and z2 above is not, and
		// the effect ends at 265.
		assertEquals(265,g.mEm.mEs.lastElement().mEy,1);
	}
}
