package af1;

import static org.junit.Assert.*;

import org.junit.Test;

/** The nickname rule: ASCII letters and digits, at least one. */
public class Af1CmnTest
{
	@Test
	public void nickCheck()
	{
		assertTrue(Af1Cmn.stNickChk("Bob7"));
		assertFalse(Af1Cmn.stNickChk(null));
		assertFalse(Af1Cmn.stNickChk(""));
		assertFalse(Af1Cmn.stNickChk("bob 7"));
		assertFalse(Af1Cmn.stNickChk("b\u00f6b"));
	}
}
