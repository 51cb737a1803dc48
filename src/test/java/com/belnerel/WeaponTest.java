package com.belnerel;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.tortetor.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each weapon fired by a touch on the field, the belt and store dialogs, all through BelneRel's input path. */
@RunWith(RobolectricTestRunner.class)
public class WeaponTest
{
	AppHost h;
	BelneRel g;

	/** Starts a game of mode gmt from the menu and steps one frame with the game thread kept off. */
	BelneRel start(int gmt)
	{
		h=AppHost.start();
		h.mAm.mM.onGameStart(gmt);
		h.freeze();
		g=h.mAm.mGt2.mGame;
		h.frames(1,0.01f);
		return g;
	}
	/** A touch at field point x,y (y up) on the game surface. */
	void touch(int action,float x,float y)
	{
		h.touch(action,x+g.mGv.getRsmx()-g.mFd.getX(),AppHost.H-(y-g.mFd.getY()));
	}
	/** A tap at field point x,y, taken by the next frame. */
	void tap(float x,float y)
	{
		touch(MotionEvent.ACTION_DOWN,x,y);
		touch(MotionEvent.ACTION_UP,x,y);
		h.frames(1,0.01f);
	}
	/** A tap on a dialog button, at display point x,y (y up). */
	void tapDsp(float x,float y)
	{
		h.touch(MotionEvent.ACTION_DOWN,x,AppHost.H-y);
		h.touch(MotionEvent.ACTION_UP,x,AppHost.H-y);
		h.frames(1,0.01f);
	}
	/** Taps the belt dialog's button of slot v (buttons run from slot 4 at the bottom to 0). */
	void beltTap(int v)
	{
		float w=g.mGv.getRdw(),ht=g.mGv.getRdh();
		tapDsp(0.05f*w,(0.16f+(4-v+0.5f)*0.14f)*ht);
	}
	Fs1Obj add(int type,float x,float y)
	{
		Fs1Obj o=Fs1Obj.stCnv(g.mOm.objAdd(type));
		o.setXy(x,y);
		return o;
	}
	boolean eft(int type)
	{
		for(Fs1Eft.Elm e:g.mEm.mEs) if(e.getType()==type) return true;
		return false;
	}
	/** Starts stage cmi as the stage select does and runs it to its weapon setting. */
	ObjPy stage(int cmi)
	{
		start(4);
		g.mMsm.missionChg(cmi);
		h.frames(2,0.01f);
		return g.mPy;
	}
	/** Taps the store dialog's weapon button i (three a row, top row first), or its Ok for -1. */
	void storeTap(int i)
	{
		float w=g.mGv.getRdw(),bw=0.2f*w,bh=0.1f*w,dx=0.1f*w,dy=0.05f*g.mGv.getRdh();
		if(i<0) tapDsp(dx+0.5f*w+0.5f*bw,dy+0.5f*bh);
		else tapDsp(dx+(i%3+0.5f)*bw,(4-i/3+0.5f)*bh+dy);
	}
	/** Runs stage cmi, moves store weapon 3 onto the belt, closes the store and selects the weapon on the belt. */
	ObjPy stageWithStoreWeapon3(int cmi)
	{
		ObjPy py=stage(cmi);
		assertTrue(g.mDlgWpStore.isVisible());
		storeTap(3);
		assertSame(py.mWpStore.get(3),py.mWpBelt.lastElement());
		assertEquals(py.wsAmmoGetTotalNum(),py.mAmmoChk);
		storeTap(-1);
		assertFalse(g.mDlgWpStore.isVisible());
		h.frames(2,0.01f);
		beltTap(py.mWpBelt.size()-1);
		assertSame(py.mWpStore.get(3),py.wsGet());
		return py;
	}
	@After
	public void stop()
	{
		AppHost.stopAll();
	}

	@Test
	public void grenadeHitsAnAreaAndNuclearBlastsTheField()
	{
		start(1);
		ObjPy py=g.mPy;
		Fs1Obj near=add(6,300,300),next=add(6,330,300),far=add(6,500,300);
		beltTap(2);
		tap(310,300);
		assertTrue(eft(46));
		assertEquals(ObjZbbase1.C_Death,near.cdtGet());
		assertEquals(ObjZbbase1.C_Death,next.cdtGet());
		assertEquals(ObjZbbase1.C_Move,far.cdtGet());

		beltTap(4);
		tap(300,300);
		assertEquals(0,py.wsGet().mNum);
		assertTrue(eft(47));
		assertEquals(40,g.mOm.mAos.lastElement().rotGet());
		h.frames(20,0.1f);
		assertTrue(far.mHp<=0);
	}
	@Test
	public void airplaneCannonFliesTheTouchPath()
	{
		start(1);
		ObjPy py=g.mPy;
		Fs1Obj zb=add(6,260,200);
		py.itemTake(Cmn.ItWpApcn,1);
		beltTap(3);
		assertEquals(3,py.wsIdx());
		touch(MotionEvent.ACTION_DOWN,200,200);
		touch(MotionEvent.ACTION_MOVE,260,200);
		touch(MotionEvent.ACTION_MOVE,320,200);
		touch(MotionEvent.ACTION_UP,320,200);
		h.frames(1,0.01f);
		Fs1Ao ao=g.mOm.mAos.lastElement();
		assertEquals(39,ao.rotGet());
		assertEquals(3,ao.mWay.size());
		assertTrue(eft(52));
		assertEquals(0,py.wsGet().mNum);
		h.frames(3,0.01f);
		assertEquals(ObjZbbase1.C_Death,zb.cdtGet());
	}
	@Test
	public void storeSetsTheBeltAndBarricade2IsPlaced()
	{
		ObjPy py=stageWithStoreWeapon3(Msm.CmiStg4);
		tap(300,250);
		ObjBarricade2 b=ObjBarricade2.castToBarricade2(g.mOm.scRot(29).lastElement());
		assertEquals(300,b.getX(),0.01f);
		assertEquals(250,b.getY(),0.01f);
		assertEquals(ObjBarricade2.C_Installed,b.cdtGet());
		assertEquals(9,py.wsGet().mNum);
	}
	@Test
	public void barricade1RestartsTheDoors()
	{
		ObjPy py=stageWithStoreWeapon3(Msm.CmiStg7);
		FdBc bc=g.mFd.mBc;
		assertEquals(FdBc.BcNone,bc.stateget());
		tap(300,250);
		assertEquals(FdBc.BcToShut,bc.stateget());
		assertEquals(5,bc.mRto.cdtGet());
		assertEquals(2,py.wsGet().mNum);
	}
}
