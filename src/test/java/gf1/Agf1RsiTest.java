/*
 * Checks Agf1Rsi's score code for gid 119 and gseed 77. The instance encoder after copyvalue
 * matches the static one, decoding restores the score, an offset added to the code of 0 decodes as
 * the offset, and a changed gid or gseed breaks decoding.
 */
package gf1;

import static org.junit.Assert.*;

import org.junit.Test;

/** The score code keyed by gid and gseed, as BelneRel uses it. */
public class Agf1RsiTest
{
	@Test
	public void scoreCodeRoundTripsAddsAndNeedsItsKey()
	{
		Agf1Rsi r=new Agf1Rsi();
		r.mGid=119;
		r.mGseed=77;
		Agf1Rsi c=new Agf1Rsi();
		c.copyvalue(r);
		long code=c.score2encode(1234);
		assertEquals(Agf1Rsi.score2encode(1234,119,77),code);
		assertNotEquals(1234,code);
		assertEquals(1234,Agf1Rsi.score2decode(code,119,77));
		assertEquals(56,Agf1Rsi.score2decode(c.score2encode(0)+56,119,77));
		assertNotEquals(1234,Agf1Rsi.score2decode(code,120,77));
		assertNotEquals(1234,Agf1Rsi.score2decode(code,119,78));
	}
}
