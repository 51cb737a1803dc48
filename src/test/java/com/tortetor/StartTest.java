package com.tortetor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start opens the main menu with the game thread running and resources loaded. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startOpensMainMenu()
	{
		AppHost h=AppHost.start();
		assertEquals(11,h.mAm.mM.mMainState);
		assertTrue(h.shown("start_btn"));
		assertTrue(h.shown("resume_btn"));
		assertTrue(h.shown("exit_btn"));
		assertFalse(h.shown("gmt_train_btn"));
		assertTrue(h.mAm.mGt2.isAlive());
		assertNotNull(h.mAm.mRm.mBackgroundImage);
		h.stop();
	}
}
