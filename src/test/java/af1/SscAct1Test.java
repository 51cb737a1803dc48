/*
 * Tests the lobby protocol against a Rec client that always reports being logged on and keeps each
 * sent packet in mSent instead of sending it. before() builds the activity without starting it,
 * installs Rec as its client, gives the lobby a TextView for chat lines and sets the table names
 * and language. Each test then reads back either the sent packets or the chat text.
 */
package af1;

import static org.junit.Assert.*;

import af1.SscAct1.Pk;

import android.widget.TextView;

import com.tortetor.Fs1AppMain;
import com.tortetor.Fs1Sct;
import com.tortetor.ScruMm;
import com.tortetor.ScruUt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the lobby protocol: packets, the chat command filter, page answers, the score sent once. */
@RunWith(RobolectricTestRunner.class)
public class SscAct1Test
{
	/** A logged-on client that keeps what it sends. */
	static class Rec extends Fs1Sct
	{
		ArrayList<Pk> mSent=new ArrayList<Pk>();
		Rec(Fs1AppMain am){super(am.mGv,"SsbDbsv3",1);}
		public boolean isLogon(){return true;}
		public void send(Pk p){mSent.add(p);}
	}
	Fs1AppMain am;
	Rec ct;

	@Before
	public void before()
	{
		am=Robolectric.buildActivity(Fs1AppMain.class).get();
		Fs1AppMain.gAm=am;
		am.mCt=ct=new Rec(am);
		am.mM.mChatView=new TextView(am);
		// These names must match the names in the page answers: pageParsing tells the score page
		// from the fame page by them.
		SscAct1.mgScoreTbn="Fs1Tb1";
		SscAct1.mgFameTbn="Fs1Fame1Tb1";
		SscAct1.mgLanguage="US";
	}
	String chat()
	{
		return am.mM.mChatView.getText().toString();
	}

	@Test
	public void packetRoundTrip() throws Exception
	{
		Pk p=new Pk(190,4);
		p.wInt32(-7);
		p.wInt64(1L<<40);
		p.wUtf8("\uC880\uBE44 ok");
		// A null string is written so that it reads back as the empty string.
		p.wUtf8(null);
		p.wInt32(3);
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		p.frameWrite(new DataOutputStream(bo));
		Pk r=Pk.frameRead(new DataInputStream(new ByteArrayInputStream(bo.toByteArray())));
		assertEquals(190,r.getType());
		assertEquals(-7,r.rInt32());
		assertEquals(1L<<40,r.rInt64());
		assertEquals("\uC880\uBE44 ok",r.rUtf8());
		assertEquals("",r.rUtf8());
		assertEquals(3,r.rInt32());
		// Reading past the last written field throws, so a read packet holds only what its frame
		// carried.
		try{r.rInt32();fail();}catch(IndexOutOfBoundsException e){}
	}
	@Test
	public void cmdFilter()
	{
		// Commands are taken case-insensitively; anything else goes out as chat (sound on|off: LobbyTest).
		for(String c:new String[]{"s 3","S 150","chat off","Chat on"})
			assertTrue(c,ScruUt.innCmdFilter(c,am.mM,ct,100));
		// "s x" and a bare "s" have no rank number, so they fail the filter and go out as chat.
		for(String c:new String[]{"hello","s x","s","chat","sound up"})
			assertFalse(c,ScruUt.innCmdFilter(c,am.mM,ct,100));
		// Only the chat switches write to the chat view, echoed in upper case. The s commands send
		// page requests instead.
		assertEquals("CHAT OFF\nCHAT ON",chat());
		// s N asks for ranks N..N+4; past the table's end, for its last five.
		assertEquals(2,ct.mSent.size());
		// "s 3" asks for ranks 3..7. With a table size of 100, "S 150" asks for 95..99.
		long[][] od={{3,7},{95,99}};
		for(int i=0;i<2;i++){
			Pk q=ct.mSent.get(i);
			assertEquals(SscAct1.PK_PAGE,q.getType());
			assertEquals("Fs1Tb1",q.rUtf8());
			assertEquals(od[i][0],q.rInt64());
			assertEquals(od[i][1],q.rInt64());
		}
	}
	/**
	 * Builds a page answer: table name, table size, first rank, selected rank, a row count of 2,
	 * then two nick and score pairs.
	 */
	static Pk page(String tbn,long max,long start,long sel,String nick,long score,String nick2,long score2)
	{
		Pk p=new Pk(SscAct1.PK_PAGE,0);
		p.wUtf8(tbn);
		p.wInt64(max);
		p.wInt64(start);
		p.wInt64(sel);
		p.wInt32(2);
		p.wUtf8(nick);
		p.wInt64(score);
		p.wUtf8(nick2);
		p.wInt64(score2);
		return p;
	}
	@Test
	public void pageParsing()
	{
		// Rows numbered from the page's first rank, the requester's new row marked.
		ScruMm.recvPcs(am,500,page("Fs1Tb1",9,3,4,"Ann",50,"Bob",40));
		assertEquals(9,am.mM.mSsbOdMax);
		// Rows are numbered from the first rank, 3. The selected rank 4 puts <NEW> on Bob's row.
		assertEquals("SCORE\n    3        Ann         50 \n    4        Bob         40 <NEW>",chat());
		// A selected rank of -1 marks no row. The chat view keeps earlier lines, so only the end
		// of its text is checked.
		ScruMm.recvPcs(am,500,page("Fs1Fame1Tb1",2,0,-1,"Cy",10,"Di",9));
		assertEquals(2,am.mM.mSsbOdMax);
		assertTrue(chat().endsWith("Rank   Nick   Fame\n    0         Cy         10 \n    1         Di          9 "));
	}
	@Test
	public void resultSentOncePerPlay()
	{
		ct.mNick="Ann";
		am.mM.onGameResult(2,false,300,0,77,5,1f);
		// No play has been started by the server yet, so the result is not sent.
		assertEquals(0,ct.mSent.size());
		// The server starts the play: gid 77, seed 5.
		Pk s=new Pk(506,0);
		s.wInt32(1);
		s.wInt64(77);
		s.wInt32(5);
		s.wInt64(1);
		s.wInt64(0);
		ScruMm.recvPcs(am,506,s);
		am.mM.onGameResult(2,false,300,0,77,5,1f);
		// The same result reported twice within one play is sent only once.
		am.mM.onGameResult(2,false,300,0,77,5,1f);
		assertEquals(1,ct.mSent.size());
		Pk r=ct.mSent.get(0);
		assertEquals(SscAct1.PK_GAMERESULT,r.getType());
		// Result layout: mode, gid, seed, nick, then the score as passed in.
		assertEquals(2,r.rInt32());
		assertEquals(77,r.rInt64());
		assertEquals(5,r.rInt32());
		assertEquals("Ann",r.rUtf8());
		assertEquals(300,r.rInt64());
	}
}
