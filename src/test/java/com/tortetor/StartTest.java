package com.tortetor;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start opens the main menu, resources loaded and the game thread drawing on the surface. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@After
	public void after()
	{
		AppHost.stopAll();
	}

	@Test
	public void startOpensMainMenu() throws Exception
	{
		AppHost h=AppHost.start();
		assertEquals(11,h.mAm.mM.mMainState);
		assertTrue(h.shown("start_btn"));
		assertTrue(h.shown("resume_btn"));
		assertTrue(h.shown("exit_btn"));
		assertFalse(h.shown("gmt_train_btn"));
		assertNotNull(h.mAm.mRm.mBackgroundImage);
		// the game thread itself draws the frames
		h.mSfcBmp.eraseColor(0);
		for(int i=0;i<300&&h.mSfcBmp.getPixel(10,10)==0;i++)Thread.sleep(10);
		assertNotEquals(0,h.mSfcBmp.getPixel(10,10));
	}
}
