package com.tortetor;

import static org.junit.Assert.*;

import af1.SscAct1;
import af1.SscAct1.Pk;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ssbstub.SsbServer;

/** The online lobby and the report log against the stand-in server, over real sockets. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest
{
	static final String HOST="ssb1.game-server.example";
	SsbServer mSv;
	AppHost h;
	SscAct1 mBob;
	final ByteArrayOutputStream mLog=new ByteArrayOutputStream();	// the server's stdout
	final PrintStream mOut0=System.out;

	void server() throws Exception
	{
		System.setOut(new PrintStream(mLog,true));
		mSv=SsbServer.start(11311,11399);
	}
	@After
	public void after() throws Exception
	{
		AppHost.stopAll();
		if(mBob!=null)mBob.disconnect(0,"end");
		if(mSv!=null)mSv.close();
		System.setOut(mOut0);
	}
	/** Waits on the main looper and the sockets until c holds, a few seconds at most. */
	void until(BooleanSupplier c) throws Exception
	{
		for(int i=0;i<150&&!c.getAsBoolean();i++){
			if(h!=null)h.idle(0.1f);
			Thread.sleep(20);
		}
		assertTrue(c.getAsBoolean());
	}
	/** The next packet of this type that the peer receives. */
	Pk next(SscAct1 c,int type) throws Exception
	{
		Pk[] p={null};
		until(()->{c.framemove(0);Pk q=c.recv();if(q!=null&&q.getType()==type)p[0]=q;return p[0]!=null;});
		return p[0];
	}
	String chat()
	{
		return h.mAm.mM.mChatView.getText().toString();
	}
	void enter(EditText et,String s)
	{
		et.setText(s);
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_ENTER));
	}
	void nick(String n) throws Exception
	{
		until(()->h.mAm.mM.mNickDlg!=null&&h.mAm.mM.mNickDlg.isShowing());
		enter(h.mAm.mM.mNickDlg.mEt,n);
	}
	static String row(long od,String nick,long score)
	{
		return String.format("%5d %10s %10d",od,nick,score);
	}

	@Test
	public void loginFameNickAndChat() throws Exception
	{
		server();
		// Bob, another client, holds his nick and has a score, so the fame list shows him.
		mBob=new SscAct1("SsbDbsv3",1){};
		mBob.mNick="Bob";
		mBob.connect(HOST,11311);
		until(()->{mBob.framemove(0);return mBob.isLogon();});
		SscAct1.mgScoreTbn=ScruUt.tbnbuild1("Fs1",1);
		SscAct1.mgFameTbn=ScruUt.tbnbuildFame("Fs1");
		mBob.ssbReqGamestart(1);
		Pk g=next(mBob,506);
		g.rInt32();
		mBob.ssbReqGameresult(1,g.rInt64(),g.rInt32(),"Bob",50,0,1f,"",0,0);
		next(mBob,500);
		h=AppHost.start();
		until(()->chat().contains(row(0,"Bob",10)));
		assertTrue(chat().contains("Rank   Nick   Fame"));
		nick("Bob");
		until(()->"NICK NAME Duplicate or Can't use".equals(ShadowToast.getTextOfLatestToast()));
		nick("Ann");
		until(()->"Ann".equals(h.mAm.mCt.mNick));
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(33,h.mAm.mM.stateGet());
		enter(h.mAm.mM.mChatEdit,"hi all");
		until(()->chat().contains("Ann: hi all"));
		h.mAm.mM.mChatEdit.setText("by button");
		h.tap("send_btn");
		until(()->chat().contains("Ann: by button"));
		h.tap("send_btn");
		enter(h.mAm.mM.mSendDlg.mEt,"by dialog");
		until(()->chat().contains("Ann: by dialog"));
		Pk p=mBob.sendAlloc(190,64);
		p.wInt32(3);
		p.wInt64(0);
		p.wUtf8("Bob");
		p.wUtf8("hello");
		mBob.send(p);
		until(()->chat().contains("Bob: hello"));
	}

	@Test
	public void scoreAfterPlayAndCommands() throws Exception
	{
		server();
		h=AppHost.start();
		nick("Ann");
		until(()->"Ann".equals(h.mAm.mCt.mNick));
		// Kill mode: the server starts the play (506), its gid reaches the game, the game's result goes to the table.
		h.mAm.mM.mStgRst="Stg:StgEnding1=;";
		h.tap("start_btn");
		h.tap("gmt_kill_btn");
		h.freeze();
		until(()->h.mAm.mM.mbGplayRecved);
		h.freeze();
		assertEquals(h.mAm.mM.mRsi.mGid,h.mAm.mGt2.mGame.mRsi.mGid);
		h.mAm.mGt2.mGame.gevtResult(false,1234,0,9,9);
		String r=row(0,"Ann",1234);
		until(()->chat().contains(r+" <NEW>"));
		h.mAm.mGt2.mGame.gevtGameend();
		until(()->h.mAm.mM.stateGet()==33);
		// s N: the page of the table
		EditText et=h.mAm.mM.mChatEdit;
		enter(et,"s 0");
		until(()->chat().indexOf(r)!=chat().lastIndexOf(r));
		// chat off: the view is cleared and chat (the command's own echo) is not shown till chat on
		enter(et,"chat off");
		assertFalse(h.mAm.mM.isChatrecvallow());
		for(int i=0;i<10;i++){h.idle(0.1f);Thread.sleep(30);}
		assertEquals("CHAT OFF",chat());
		enter(et,"chat on");
		until(()->chat().endsWith("Ann: chat on"));
		assertEquals("CHAT OFF\nCHAT ON\nAnn: chat on",chat());
		enter(et,"sound off");
		assertEquals(0,h.mAm.mM.mSoundAllow);
		assertTrue(chat().endsWith("SOUND OFF"));
		enter(et,"sound on");
		assertEquals(1,h.mAm.mM.mSoundAllow);
	}
	@Test
	public void reportLinesAndAmmoCheck() throws Exception
	{
		server();
		h=AppHost.start();
		h.mAm.mRpt.rpt("probe line");
		until(()->mLog.toString().contains("rpt: probe line"));
		assertTrue(mLog.toString().contains("rpt: onCreate"));
		// a result whose ammo count does not match
		Message m=h.mAm.mGameLsn.obtainMessage();
		Bundle b=new Bundle();
		b.putString("Type","Gevt-Result");
		b.putLong("Ammo1",5);
		b.putLong("Ammo2",3);
		m.setData(b);
		m.sendToTarget();
		until(()->mLog.toString().contains("GameRst-AmmoChk"));
	}
	@Test
	public void offlineShowsConnectFail() throws Exception
	{
		h=AppHost.start();
		h.idle(1);
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(33,h.mAm.mM.stateGet());
		assertTrue(chat().contains("Connect fail"));
		// a message from the send dialog that could not go out is not sent again by the next press
		h.mAm.mCt.mNick="Ann";
		h.tap("send_btn");
		enter(h.mAm.mM.mSendDlg.mEt,"lost");
		h.idle(0.2f);
		h.tap("send_btn");
		assertTrue(h.mAm.mM.mSendDlg.isShowing());
	}
}
