/*
 * Stand-in for the game server and the report server (not the real servers). A small TCP lobby speaking the
 * protocol of af1.SscAct1 on 127.0.0.1: login, unique nicknames, chat relay, game start, score tables and
 * fame kept in memory, report lines printed to stdout.
 * Run: java -cp <classes> ssbstub.SsbServer [gamePort [reportPort]]   (default 11311 and 11399)
 */
package ssbstub;

import af1.SscAct1;
import af1.SscAct1.Pk;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SsbServer implements Closeable {
	static final int FAME_TOP=10;

	ArrayList<ServerSocket> mSs=new ArrayList<ServerSocket>();
	ArrayList<Cl> mCls=new ArrayList<Cl>();
	HashMap<String,ArrayList<Row>> mTbs=new HashMap<String,ArrayList<Row>>();
	HashMap<Long,long[]> mGames=new HashMap<Long,long[]>();	// gid -> uid, gseed
	long mUidNext=1, mGidNext=1;
	Random mRnd=new Random();

	static class Row {
		String mNick;
		long mScore;
		Row(String nick, long score) { mNick=nick; mScore=score; }
	}

	// One connected client, read on its own thread.
	class Cl extends Thread {
		Socket mS;
		String mCh;
		DataOutputStream mOs;
		long mUid=0, mPlays=0;
		String mNick="";
		Cl(Socket s, String ch) throws IOException { mS=s; mCh=ch; mOs=new DataOutputStream(s.getOutputStream()); setDaemon(true); }
		public void run() {
			try {
				DataInputStream is=new DataInputStream(mS.getInputStream());
				while(true) {
					Pk p=Pk.frameRead(is);
					if(p.getType()==SscAct1.PK_BYE) break;
					onPk(this,p);
				}
			}
			catch(Exception e) {}
			synchronized(SsbServer.this) { mCls.remove(this); }
			log(mCh+" uid:"+mUid+" nick:"+mNick+" left");
			try { mS.close(); } catch(IOException e) {}
		}
		void send(Pk p) {
			synchronized(mOs) {
				try { p.frameWrite(mOs); } catch(IOException e) {}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println("SsbServer: a stand-in for the game server and the report server (not the real ones),");
		System.out.println("speaking the protocol of af1.SscAct1 on 127.0.0.1; state is kept in memory only.");
		int gp=args.length>0 ? Integer.parseInt(args[0]) : 11311;
		int rp=args.length>1 ? Integer.parseInt(args[1]) : 11399;
		start(gp,rp);
		System.out.println("game port "+gp+", report port "+rp);
		Thread.currentThread().join();
	}

	public static SsbServer start(int gamePort, int reportPort) throws IOException {
		SsbServer sv=new SsbServer();
		sv.listen(gamePort,"game");
		sv.listen(reportPort,"report");
		return sv;
	}

	void listen(int port, final String ch) throws IOException {
		final ServerSocket ss=new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress("127.0.0.1",port));
		mSs.add(ss);
		Thread t=new Thread("SsbServer-"+ch) {
			public void run() {
				try {
					while(true) {
						Cl c=new Cl(ss.accept(),ch);
						synchronized(SsbServer.this) { mCls.add(c); }
						c.start();
					}
				}
				catch(IOException e) {}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public synchronized void close() throws IOException {
		for(ServerSocket ss : mSs) ss.close();
		for(Cl c : mCls) c.mS.close();
	}

	static void log(String s) {
		System.out.println("[ssb] "+s);
	}

	synchronized void onPk(Cl c, Pk p) {
		switch(p.getType()) {
		case SscAct1.PK_LOGIN: {
			String svc=p.rUtf8();
			long svv=p.rInt64();
			String nick=p.rUtf8();
			String desc=p.rUtf8();
			c.mUid=mUidNext++;
			if(nickFree(c,nick)) c.mNick=nick;
			log(c.mCh+" login uid:"+c.mUid+" svc:"+svc+"/"+svv+" nick:"+c.mNick+" "+desc);
			Pk a=new Pk(SscAct1.PK_LOGIN,32);
			a.wInt64(c.mUid);
			a.wUtf8(c.mNick);
			c.send(a);
		}
		break;
		case 44: {
			if(p.rInt32()!=3) break;
			String nick=p.rUtf8();
			if(nickFree(c,nick)) c.mNick=nick;
			log("nick uid:"+c.mUid+" asked:"+nick+" holds:"+c.mNick);
			Pk a=new Pk(44,32);
			a.wInt32(3);
			a.wUtf8(c.mNick);
			c.send(a);
		}
		break;
		case 190: {
			if(p.rInt32()!=3) break;
			p.rInt64();
			String nick=p.rUtf8();
			String text=p.rUtf8();
			if(c.mNick.length()>0) nick=c.mNick;
			log("chat "+nick+": "+text);
			Pk a=new Pk(190,64);
			a.wInt32(3);
			a.wInt64(c.mUid);
			a.wUtf8(nick);
			a.wUtf8(text);
			for(Cl o : mCls) if(o.mCh.equals(c.mCh) && o.mUid!=0) o.send(a);
		}
		break;
		case SscAct1.PK_CHATREPORT:
			log("chatreport uid:"+c.mUid+" nick:"+c.mNick+" code:"+p.rInt32()+" "+p.rUtf8()+" "+p.rUtf8());
			break;
		case SscAct1.PK_RPT:
			log(c.mCh+" uid:"+c.mUid+" rpt: "+p.rUtf8());
			break;
		case 506: {
			if(p.rInt32()!=1) break;
			int gmt=p.rInt32();
			long gid=mGidNext++;
			int gseed=mRnd.nextInt(Integer.MAX_VALUE);
			mGames.put(gid,new long[] {c.mUid,gseed});
			log("gamestart uid:"+c.mUid+" gmt:"+gmt+" gid:"+gid+" gseed:"+gseed);
			Pk a=new Pk(506,32);
			a.wInt32(1);
			a.wInt64(gid);
			a.wInt32(gseed);
			a.wInt64(c.mUid);
			a.wInt64(c.mPlays++);
			c.send(a);
		}
		break;
		case SscAct1.PK_PAGE: {
			String tbn=p.rUtf8();
			long from=p.rInt64();
			long to=p.rInt64();
			page(c,tbn,from,to,-1);
		}
		break;
		case SscAct1.PK_GAMERESULT: {
			int gmt=p.rInt32();
			long gid=p.rInt64();
			int gseed=p.rInt32();
			String nick=p.rUtf8();
			long s1=p.rInt64(), s2=p.rInt64(), gsetMs=p.rInt64();
			String tbn=p.rUtf8(), ftbn=p.rUtf8(), desc=p.rUtf8();
			long odFrom=p.rInt64(), odTo=p.rInt64();
			// Only a game this server started for this client, once.
			long[] g=mGames.get(gid);
			if(g==null || g[0]!=c.mUid || g[1]!=gseed) {
				log("result refused uid:"+c.mUid+" gid:"+gid+" gseed:"+gseed);
				break;
			}
			mGames.remove(gid);
			if(c.mNick.length()>0) nick=c.mNick;
			int od=insert(tb(tbn),new Row(nick,s1));
			log("result "+tbn+" gmt:"+gmt+" gid:"+gid+" nick:"+nick+" s1:"+s1+" s2:"+s2+" gset:"+gsetMs+"ms rank:"+od+" "+desc);
			if(od<FAME_TOP) {
				ArrayList<Row> ft=tb(ftbn);
				Row f=new Row(nick,0);
				for(Row r : ft) if(r.mNick.equals(nick)) f=r;
				ft.remove(f);
				f.mScore+=FAME_TOP-od;
				insert(ft,f);
			}
			page(c,tbn,od+odFrom,od+odTo,od);
		}
		break;
		default:
			log("unknown packet "+p.getType()+" from uid:"+c.mUid);
		}
	}

	// Free unless another logged-on client of the same port holds it, case ignored.
	boolean nickFree(Cl c, String nick) {
		if(nick.length()<=0) return false;
		for(Cl o : mCls) if(o!=c && o.mCh.equals(c.mCh) && o.mNick.equalsIgnoreCase(nick)) return false;
		return true;
	}

	ArrayList<Row> tb(String tbn) {
		ArrayList<Row> t=mTbs.get(tbn);
		if(t==null) mTbs.put(tbn,t=new ArrayList<Row>());
		return t;
	}

	// Ranked by score, highest first; a new row goes below equal scores. Returns its rank from 0.
	static int insert(ArrayList<Row> t, Row r) {
		int od=0;
		while(od<t.size() && t.get(od).mScore>=r.mScore) ++od;
		t.add(od,r);
		return od;
	}

	// Packet 500: Req1 (table name), then Page1 (row count, first rank, marked rank, rows of nick and score).
	void page(Cl c, String tbn, long from, long to, long sel) {
		ArrayList<Row> t=tb(tbn);
		from=Math.max(from,0);
		to=Math.min(to,t.size()-1);
		Pk a=new Pk(SscAct1.PK_PAGE,128);
		a.wUtf8(tbn);
		a.wInt64(t.size());
		a.wInt64(from);
		a.wInt64(sel);
		a.wInt32((int)Math.max(0,to-from+1));
		for(long od=from; od<=to; ++od) {
			a.wUtf8(t.get((int)od).mNick);
			a.wInt64(t.get((int)od).mScore);
		}
		c.send(a);
	}

}
