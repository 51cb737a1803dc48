package af1;

import android.util.Log;

import java.util.ArrayDeque;

/*
 * Remote log (report channel): rpt() logs a line and queues it from any thread; framemove sends the queue
 * to the report server over mCt while logged on. Everything runs under mCt's lock.
 */
public class SvlogUt1 {
	public SscAct1 mCt=new SscAct1("Svlog1",1);
	ArrayDeque<String> mLq=new ArrayDeque<String>();

	public void rpt(String line) {
		Log.i("svlog",line);
		synchronized(mCt) {
			mLq.addLast(line);
		}
	}

	public void connect(String host, int port) {
		synchronized(mCt) {
			mCt.connect(host,port);
		}
	}

	public void disconnect(int code, String reason) {
		synchronized(mCt) {
			innFlush();
			mCt.disconnect(code,reason);
		}
	}

	public void framemove(float fEt) {
		synchronized(mCt) {
			mCt.framemove(fEt);
			innFlush();
		}
	}

	void innFlush() {
		if(!mCt.isLogon()) return;
		while(!mLq.isEmpty()) {
			SscAct1.Pk p=mCt.sendAlloc(SscAct1.PK_RPT,128);
			p.wUtf8(mLq.removeFirst());
			mCt.send(p);
		}
	}

} /* SvlogUt1 */
