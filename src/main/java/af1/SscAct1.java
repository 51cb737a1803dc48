package af1;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * Server connection: a TCP client. connect() opens the socket and reads on a background thread, send() hands
 * packets to a writer thread, and framemove()/recv() on the caller's (main) thread deliver the login callback
 * and the received packets. Frame: int32 length (of what follows), int32 type, then the fields, big-endian,
 * a string as int32 byte count and UTF-8 bytes.
 */
public class SscAct1 {
	// Request types of this protocol (the answers use the types that ScruMm reads, login answers with 1)
	public static final int PK_LOGIN=1, PK_BYE=2, PK_CHATREPORT=191, PK_PAGE=500, PK_GAMERESULT=501, PK_RPT=900;

	public static String mgBuilddate, mgGamename, mgDevid, mgPnum, mgLanguage, mgOsVn, mgDmdn, mgScoreTbn, mgFameTbn;

	public String mNick="";

	String mSvc;
	long mSvv;
	volatile LinkedBlockingQueue<Pk> mOut=null;
	final ConcurrentLinkedQueue<Pk> mIn=new ConcurrentLinkedQueue<Pk>();
	volatile Pk mLoginPk=null;
	volatile boolean mbAlive=false;
	boolean mbLogon=false;

	protected SscAct1(String svc, long svv) {
		mSvc=svc;
		mSvv=svv;
	}

	// Called on the framemove thread once the server has answered the login.
	protected void onLogoned(Pk rp) {
	}

	public void connect(final String host, final int port) {
		disconnect(0,"reconnect");
		mIn.clear();
		mLoginPk=null;
		final LinkedBlockingQueue<Pk> out=new LinkedBlockingQueue<Pk>();
		Pk lp=sendAlloc(PK_LOGIN,64);
		lp.wUtf8(mSvc);
		lp.wInt64(mSvv);
		lp.wUtf8(mNick);
		lp.wUtf8(innBuildDesc());
		out.add(lp);
		mOut=out;
		mbAlive=true;
		final Socket s=new Socket();
		new Thread("SscAct1-read") {
			{ setDaemon(true); }
			public void run() {
				try {
					s.connect(new InetSocketAddress(host,port),5000);
					final DataOutputStream os=new DataOutputStream(s.getOutputStream());
					new Thread("SscAct1-write") {
						{ setDaemon(true); }
						public void run() {
							try {
								while(true) {
									Pk p=out.take();
									p.frameWrite(os);
									if(p.getType()==PK_BYE) break;
								}
							}
							catch(Exception e) {}
							try { s.close(); } catch(IOException e) {}
						}
					}.start();
					DataInputStream is=new DataInputStream(s.getInputStream());
					while(true) {
						Pk p=Pk.frameRead(is);
						if(p.getType()==PK_LOGIN) mLoginPk=p;
						else mIn.add(p);
					}
				}
				catch(Exception e) {}
				try { s.close(); } catch(IOException e) {}
				if(mOut==out) {
					mbAlive=false;
					mOut=null;
				}
				out.add(new Pk(PK_BYE,0));
			}
		}.start();
	}

	public void disconnect(int code, String reason) {
		LinkedBlockingQueue<Pk> out=mOut;
		mOut=null;
		mbAlive=false;
		mbLogon=false;
		if(out!=null) {
			Pk p=sendAlloc(PK_BYE,32);
			p.wInt32(code);
			p.wUtf8(reason);
			out.add(p);
		}
	}

	public void framemove(float fEt) {
		if(!mbAlive) mbLogon=false;
		else if(!mbLogon && mLoginPk!=null) {
			Pk rp=mLoginPk;
			mLoginPk=null;
			rp.rInt64();		// uid
			mNick=rp.rUtf8();
			mbLogon=true;
			onLogoned(rp);
		}
	}

	public boolean isLogon() {
		return mbLogon && mbAlive;
	}

	public Pk recv() {
		return mIn.poll();
	}

	public Pk sendAlloc(int type, int n) {
		return new Pk(type,n);
	}

	// Queued for the writer thread; dropped while not connected.
	public void send(Pk p) {
		LinkedBlockingQueue<Pk> out=mOut;
		if(out!=null) out.add(p);
	}

	public String innBuildDesc() {
		return "game:"+mgGamename+" build:"+mgBuilddate+" dev:"+mgDevid+" pnum:"+mgPnum+" lang:"+mgLanguage+" os:"+mgOsVn+" model:"+mgDmdn;
	}

	// Answered with 44/3 carrying the nick the server holds: the new one, or the old one when refused.
	public void userinfoNickSend(String nick) {
		Pk p=sendAlloc(44,64);
		p.wInt32(3);
		p.wUtf8(nick);
		send(p);
	}

	public String userinfoNickRead(Pk rp) {
		mNick=rp.rUtf8();
		return mNick;
	}

	public void chatreportSend(int code, String tag, String text) {
		Pk p=sendAlloc(PK_CHATREPORT,255);
		p.wInt32(code);
		p.wUtf8(tag);
		p.wUtf8(text);
		send(p);
	}

	// Answered with 506/1: gid, gseed, slid, slidx.
	public void ssbReqGamestart(int gmt) {
		Pk p=sendAlloc(506,16);
		p.wInt32(1);
		p.wInt32(gmt);
		send(p);
	}

	// Answered with a 500 page of the score table holding ranks od+odFrom..od+odTo, od being the new row.
	public void ssbReqGameresult(int gmt, long gid, int gseed, String nick, long score1, long score2, float gset, String desc, long odFrom, long odTo) {
		Pk p=sendAlloc(PK_GAMERESULT,255);
		p.wInt32(gmt);
		p.wInt64(gid);
		p.wInt32(gseed);
		p.wUtf8(nick);
		p.wInt64(score1);
		p.wInt64(score2);
		p.wInt64((long)(gset*1000));
		p.wUtf8(mgScoreTbn);
		p.wUtf8(mgFameTbn);
		p.wUtf8(desc);
		p.wInt64(odFrom);
		p.wInt64(odTo);
		send(p);
	}

	// Ranks odFrom..odTo inclusive, counted from 0.
	public void ssbReqGetScore(long odFrom, long odTo) {
		innReqPage(mgScoreTbn,odFrom,odTo);
	}

	protected void ssbReqGetFame(long odFrom, long odTo) {
		innReqPage(mgFameTbn,odFrom,odTo);
	}

	void innReqPage(String tbn, long odFrom, long odTo) {
		Pk p=sendAlloc(PK_PAGE,64);
		p.wUtf8(tbn);
		p.wInt64(odFrom);
		p.wInt64(odTo);
		send(p);
	}

	// A packet: fields are read back in the order they were written.
	public static class Pk {
		int mType;
		byte[] mB;
		int mLen=0, mPos=0;

		public Pk(int type, int n) {
			mType=type;
			mB=new byte[Math.max(n,16)];
		}
		public int getType() { return mType; }

		void put(long v, int n) {
			if(mLen+n>mB.length) {
				byte[] b=new byte[Math.max(mB.length*2,mLen+n)];
				System.arraycopy(mB,0,b,0,mLen);
				mB=b;
			}
			for(int i=n-1; i>=0; --i) mB[mLen++]=(byte)(v>>(8*i));
		}
		long get(int n) {
			if(mPos+n>mLen) throw new IndexOutOfBoundsException("pk "+mType+" read past end");
			long v=0;
			for(int i=0; i<n; ++i) v=(v<<8)|(mB[mPos++]&0xff);
			return v;
		}
		public void wInt32(int v) { put(v,4); }
		public void wInt64(long v) { put(v,8); }
		public void wUtf8(String s) {
			byte[] b=(s==null ? "" : s).getBytes(StandardCharsets.UTF_8);
			wInt32(b.length);
			for(byte c : b) put(c,1);
		}
		public int rInt32() { return (int)get(4); }
		public long rInt64() { return get(8); }
		public String rUtf8() {
			int n=rInt32();
			get(n);
			return new String(mB,mPos-n,n,StandardCharsets.UTF_8);
		}

		public void frameWrite(DataOutputStream os) throws IOException {
			os.writeInt(mLen+4);
			os.writeInt(mType);
			os.write(mB,0,mLen);
			os.flush();
		}
		public static Pk frameRead(DataInputStream is) throws IOException {
			int n=is.readInt()-4;
			Pk p=new Pk(is.readInt(),0);
			p.mB=new byte[n];
			is.readFully(p.mB);
			p.mLen=n;
			return p;
		}
	}

	// The request part of a page answer: the table name.
	public static class Req1 {
		public String mTbn;
		public void readFrom(Pk rp) {
			mTbn=rp.rUtf8();
		}
	}

	// A page of ranked rows: mOdMax rows in the table, mOdStart the rank of the first row, mOdSel the marked rank or -1.
	public static class Page1 {
		public long mOdMax, mOdStart, mOdSel;
		public ArrayList<Line1> mLs=new ArrayList<Line1>();

		public static class Line1 {
			public String mUid;
			public long mScore;
		}

		public void readFrom(Pk rp) {
			mOdMax=rp.rInt64();
			mOdStart=rp.rInt64();
			mOdSel=rp.rInt64();
			int n=rp.rInt32();
			for(int i=0; i<n; ++i) {
				Line1 l=new Line1();
				l.mUid=rp.rUtf8();
				l.mScore=rp.rInt64();
				mLs.add(l);
			}
		}
	}

} /* SscAct1 */
