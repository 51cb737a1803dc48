/*
 * Drives Fs1AppMain's menu in Robolectric tests. They cover pausing and resuming play by the back
 * key, the menu key and loss of window focus; settings and a stage result that survive a new
 * activity; the nick and send dialogs; and the sound switch, checked against the shadowed
 * SoundPool. Each test starts its own host, and after stops them all.
 */
package com.tortetor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alivegd.fs1_g.R;

import gf1.Agf1Snd1;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** Pause and resume, the saved settings, the nick and send dialogs and the sound switch, through Fs1AppMain. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	/**
	 * Opens a training stage, which leaves the menu in state 22, and freezes the game thread so
	 * the test thread alone moves the game.
	 */
	static AppHost startStage()
	{
		AppHost h=AppHost.start();
		h.tap("start_btn");
		h.tap("gmt_train_btn");
		h.freeze();
		return h;
	}
	static void ok(Dialog d)
	{
		ArrayList<View> vs=new ArrayList<View>();
		// Clicks the first view found whose text matches "OK".
		d.getWindow().getDecorView().findViewsWithText(vs,"OK",View.FIND_VIEWS_WITH_TEXT);
		vs.get(0).performClick();
	}
	@After
	public void after()
	{
		AppHost.stopAll();
	}

	@Test
	public void pauseAndResume()
	{
		AppHost h=startStage();
		Fs1Gamethread gt=h.mAm.mGt2;
		assertEquals(22,h.mAm.mM.mMainState);
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(11,h.mAm.mM.mMainState);
		assertTrue(gt.isGamePause());
		assertTrue(h.shown("resume_btn"));
		h.tap("resume_btn");
		assertEquals(22,h.mAm.mM.mMainState);
		assertFalse(gt.isGamePause());
		// Losing window focus pauses the game just as the back key does.
		h.mAm.mSfcView.onWindowFocusChanged(false);
		assertEquals(11,h.mAm.mM.mMainState);
		assertTrue(gt.isGamePause());
		h.key(KeyEvent.KEYCODE_MENU);
		assertEquals(22,h.mAm.mM.mMainState);
		assertFalse(gt.isGamePause());
		// Menu pauses again from play, which shows exit_btn.
		h.key(KeyEvent.KEYCODE_MENU);
		h.tap("exit_btn");
		assertTrue(h.mAm.isFinishing());
		// A resume call after the activity is finishing leaves the game paused.
		h.mAm.mM.onGameResume();
		assertTrue(gt.isGamePause());
	}

	@Test
	public void settingsAndStageResultKeptAcrossRuns()
	{
		// as on current platforms, which refuse world-writeable preferences
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion=Build.VERSION_CODES.N;
		AppHost h=AppHost.start();
		h.mAm.mM.setChatrecvallow(false);
		h.mAm.mM.setSoundallow(false);
		h.mAm.mM.ssbTbnUpdate(2);
		// The stage result arrives as a Gevt-StgRstSave message on the game listener.
		Message m=h.mAm.mGameLsn.obtainMessage();
		Bundle b=new Bundle();
		b.putString("Type","Gevt-StgRstSave");
		b.putString("StgRst","Stg:StgEnding1=;");
		m.setData(b);
		m.sendToTarget();
		h.idle(0);
		h.stop();
		// The old menu and its mGset are kept to check that the old instance stays still once the
		// new one has run for a second.
		Fs1Menu m0=h.mAm.mM;
		float g0=m0.mGset;
		h=AppHost.start();
		h.idle(1);
		// the destroyed activity's timer ticks no more
		assertEquals(g0,m0.mGset,0f);
		assertFalse(h.mAm.mM.isChatrecvallow());
		assertEquals(0,h.mAm.mM.mSoundAllow);
		assertEquals(2,h.mAm.mM.mGameGmtLast);
		assertEquals("Stg:StgEnding1=;",h.mAm.mM.mStgRst);
		h.tap("start_btn");
		// The saved stage result enables the kill mode button in the new run.
		assertTrue(h.view("gmt_kill_btn").isEnabled());
	}

	@Test
	public void nickAndSendDialogs()
	{
		AppHost h=AppHost.start();
		Fs1Menu mm=h.mAm.mM;
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(33,mm.mMainState);
		h.tap("nick_btn");
		assertTrue(mm.mNickDlg.isShowing());
		// The proposed nick is "n" followed by digits.
		assertTrue(mm.mNickDlg.mEt.getText().toString().matches("n[0-9]+"));
		mm.mNickDlg.mEt.setText("Bob7abcdefghij");
		ok(mm.mNickDlg);
		assertFalse(mm.mNickDlg.isShowing());
		// The 14-character entry is cut to its first 10 characters.
		assertEquals("Bob7abcdef",mm.mNickDlg.mResult);
		h.idle(0.1f);
		// After the looper runs, the menu has taken the result and cleared it.
		assertEquals("",mm.mNickDlg.mResult);

		// the send dialog closed by back leaves its text in the chat input
		h.tap("send_btn");
		assertTrue(mm.mSendDlg.isShowing());
		mm.mSendDlg.mEt.setText("kept");
		mm.mSendDlg.onBackPressed();
		h.idle(0.1f);
		assertEquals("kept",mm.mChatEdit.getText().toString());
	}

	@Test
	public void soundsPlayAndStopWhenOff() throws Exception
	{
		AppHost h=startStage();
		// mPool is private, so reflection reaches the SoundPool to get its shadow.
		java.lang.reflect.Field f=Agf1Snd1.class.getDeclaredField("mPool");
		f.setAccessible(true);
		ShadowSoundPool sp=shadowOf((android.media.SoundPool)f.get(h.mAm.mM.mSnd));
		// Starting the stage has already played the sndnull resource.
		assertTrue(sp.wasResourcePlayed(R.raw.sndnull));
		h.mAm.mGt2.mGame.revtWpChange(0);
		assertTrue(sp.wasResourcePlayed(R.raw.pywpchg));
		// Clearing the record means the asserts below see only plays made after sound is switched
		// off.
		sp.clearPlayed();
		h.mAm.mM.setSoundallow(false);
		h.mAm.mGt2.mGame.revtWpChange(0);
		h.mAm.mGt2.mGame.revtZombieArrive();
		assertFalse(sp.wasResourcePlayed(R.raw.pywpchg));
		assertFalse(sp.wasResourcePlayed(R.raw.zombiearrive));
		h.mAm.mM.setSoundallow(true);
		h.mAm.mGt2.mGame.revtZombieArrive();
		assertTrue(sp.wasResourcePlayed(R.raw.zombiearrive));
	}
}
