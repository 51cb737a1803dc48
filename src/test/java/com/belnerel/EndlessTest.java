package com.belnerel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.MotionEvent;

import com.tortetor.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/** An endless game from its mode button, touches and tilt, vibration on damage. */
@RunWith(RobolectricTestRunner.class)
public class EndlessTest
{
	/** Main menu, Start, then a mode button (enabled by a stage result holding StgEnding1); the game is then stepped by frames(). */
	static AppHost startMode(String btn)
	{
		AppHost h=AppHost.start();
		h.mAm.mM.mStgRst="Stg:StgEnding1=;";
		h.tap("start_btn");
		h.tap(btn);
		h.freeze();
		return h;
	}
	/** A down and up at view x,y (y down), as a tap on the game surface. */
	static void tapAt(AppHost h,float x,float y)
	{
		h.touch(MotionEvent.ACTION_DOWN,x,y);
		h.touch(MotionEvent.ACTION_UP,x,y);
	}
	@After
	public void after()
	{
		AppHost.stopAll();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void endlessGameEndsWithResultAndLobby()
	{
		AppHost h=startMode("gmt_kill_btn");
		BelneRel g=h.mAm.mGt2.mGame;
		assertEquals(Cmn.GmtKnd,g.mRsi.mGmt);
		h.frames(1,0.1f);
		// the kill count shows at the bottom left, in the score paint's yellow
		boolean kill=false;
		for(int x=0;x<60;x++)for(int y=AppHost.H-30;y<AppHost.H;y++)kill|=h.mSfcBmp.getPixel(x,y)==0xffffff00;
		assertTrue(kill);
		for(int i=0;i<1000&&h.mAm.mM.stateGet()!=33;i++) h.frames(1,0.1f);
		assertFalse(g.mPy.isLiving());
		assertEquals(BelneRel.S_GameEnd,g.stateGet());
		assertTrue(g.mMsm.mWvm.mWave>1);
		assertTrue(h.mAm.mbSsbUseMode);
		assertEquals(33,h.mAm.mM.stateGet());
		assertEquals("SCORE: "+g.mPy.mScore1+"\nGAME OVER",h.mAm.mM.mStateView.getText().toString());
		assertEquals(g.mPy.mScore1,gf1.Agf1Rsi.score2decode(g.mPy.mScore2,g.mRsi.mGid,g.mRsi.mGseed));
		// the result's ammo pair agrees, so no GameRst-AmmoChk goes out
		String a="a1:"+g.mPy.wsAmmoGetTotalNum()+" a2:"+g.mPy.wsAmmoGetTotalNum()+" ";
		boolean res=false;
		for(ShadowLog.LogItem l:ShadowLog.getLogsForTag("svlog")){
			if(l.msg.startsWith("gameres :2 s1:"+g.mPy.mScore1+" ")){ res=true; assertTrue(l.msg,l.msg.contains(a)); }
		}
		assertTrue(res);
	}

	@Test
	public void touchesMoveAndShootAndTiltAccelerates()
	{
		AppHost h=startMode("gmt_gater_btn");
		BelneRel g=h.mAm.mGt2.mGame;
		ObjZbbase1 z=(ObjZbbase1)g.mOm.objAdd(Cmn.Zombie1);
		z.setPos(300,300);
		// field x = view x - left strip (160); field y = view height - view y
		h.touch(MotionEvent.ACTION_DOWN,200,460);
		h.frames(3,0.1f);
		assertEquals(40,g.mPy.getX(),0.01f);
		assertEquals(100,z.mHp);
		tapAt(h,460,180);
		h.frames(1,0.1f);
		assertEquals(50,z.mHp);
		Sensor s=ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		h.mAm.mSfcView.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[]{0,-40,0}).build());
		assertEquals(1.5f,g.mIpt.mAccel,0.001f);
	}

	@Test
	public void playerDamageVibrates()
	{
		AppHost h=startMode("gmt_kill_btn");
		BelneRel g=h.mAm.mGt2.mGame;
		g.mOm.zombieAdd(300,g.mFd.getY()+g.mGv.getPyCtlRdh()+1,Cmn.Zombie1);
		h.frames(1,0.1f);
		assertEquals(80,g.mPy.hpGet());
		assertEquals(30,shadowOf(h.mAm.mVib).getMilliseconds());
	}
}
