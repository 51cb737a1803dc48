package cmn1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Game loop thread. Each pass measures the frame time from mEtNano and, under syncobjGet(), calls
 * onThreadFramemove and, once a surface and its resources are ready, onThreadFramedraw on the
 * locked canvas; then it sleeps mThreadSleep ms. While mbLoopWait is raised it stays off the lock.
 * The surface callbacks (onSysView*) run the onThreadView* hooks on the caller's thread, under the
 * same lock with mbLoopWait raised, so they never overlap a frame and are done when they return.
 */
public class Gamethread1 extends Thread
{
	public volatile boolean	mbLoopWait=false;
	public volatile int		mThreadSleep=100;
	protected long			mEtNano=System.nanoTime();
	final Object			mSync=new Object();
	volatile boolean		mbRun=true;
	boolean					mbViewResourceReady=false;
	SurfaceHolder			mHolder=null;
	Context					mCtx=null;
	int						mViewW=0,mViewH=0;

	public Object syncobjGet(){return mSync;}
	protected int getViewWidth(){return mViewW;}
	public int getViewHeight(){return mViewH;}
	protected Context getContext(){return mCtx;}
	protected void setViewResourceReady(boolean b){mbViewResourceReady=b;}

	public void onSysCreate(Context ctx)
	{
		mCtx=ctx;
	}
	// Ends the loop after the current pass.
	public void onSysRelease()
	{
		mbRun=false;
		interrupt();
	}
	public void onSysViewCreate(SurfaceHolder hd)
	{
		mbLoopWait=true;
		synchronized(mSync){
			mHolder=hd;
			onThreadViewCreate(mCtx,hd);
		}
		mbLoopWait=false;
	}
	public void onSysViewChanged(SurfaceHolder hd,int format,int w,int h)
	{
		mbLoopWait=true;
		synchronized(mSync){
			mHolder=hd;
			onThreadViewChanged(mCtx,hd,format,w,h);
		}
		mbLoopWait=false;
	}
	public void onSysViewRelease()
	{
		mbLoopWait=true;
		synchronized(mSync){
			mbViewResourceReady=false;
			mHolder=null;
			onThreadViewRelease();
		}
		mbLoopWait=false;
	}

	public boolean onThreadViewCreate(Context ctx,SurfaceHolder hd)
	{
		return hd!=null;
	}
	// Stores the view size; fails without a context or holder.
	public boolean onThreadViewChanged(Context ctx,SurfaceHolder hd,int pixelFormat,int w,int h)
	{
		if(ctx==null||hd==null)return false;
		mViewW=w;
		mViewH=h;
		return true;
	}
	public void onThreadViewRelease()
	{
	}
	public void onThreadFramemove(float fEt)
	{
	}
	public void onThreadFramedraw(float fEt,Canvas cv)
	{
	}
	// Log hook of the thread; subclasses forward it to their report channel.
	public void svlogrpt(String str)
	{
		Log.i("Gamethread1",str);
	}

	@Override
	public void run()
	{
		while(mbRun){
			if(mbLoopWait){
				innSleep(1);
				continue;
			}
			synchronized(mSync){
				long now=System.nanoTime();
				float fEt=(now-mEtNano)/1e9f;
				mEtNano=now;
				try{
					onThreadFramemove(fEt);
					if(mbViewResourceReady&&mHolder!=null){
						Canvas cv=mHolder.lockCanvas();
						if(cv!=null){
							try{onThreadFramedraw(fEt,cv);}
							finally{mHolder.unlockCanvasAndPost(cv);}
						}
					}
				}catch(Exception e){
					svlogrpt("gamethread exception :"+e);
				}
			}
			innSleep(mThreadSleep);
		}
	}
	void innSleep(long ms)
	{
		try{
			if(ms>0)Thread.sleep(ms);
			else Thread.yield();
		}catch(InterruptedException e){}
	}
}
