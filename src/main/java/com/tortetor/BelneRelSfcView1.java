/*
 * Connects a full-screen drawing surface to the game, passing it touch, orientation-sensor and
 * surface lifecycle events. init must supply the shared Gv before any callback arrives, because
 * the handlers reach the game, its input object and the menu through mGv.mAm. When the game
 * accepts input, a touch becomes a Fs1Ipt.Ti record with its y axis flipped, and the device pitch
 * becomes an acceleration factor on the game input. When it does not, a finger lift goes to the
 * menu instead. Surface create, change and destroy calls go to the app main object, the game
 * thread and the menu, each in a fixed order.
 */
package com.tortetor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.belnerel.BelneRel;
import com.belnerel.Fs1Ipt;
import com.belnerel.Fs1Rsi;

public class BelneRelSfcView1 extends SurfaceView implements SurfaceHolder.Callback,SensorEventListener
{
	SurfaceHolder mHolder;
	Gv mGv;
	/**
	 * Stored by init, but the handlers below reach the game thread through mGv.mAm.mGt2 instead.
	 */
	Fs1Gamethread mGt;
	Context mContext;
	/**
	 * Assigned by Fs1AppMain.switchToLunarView after the layout is inflated, so surfaceCreated
	 * checks it for null.
	 */
	TextView mStatusText=null;
	Vibrator mVib=null;

	public BelneRelSfcView1(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		mContext=context;
		SurfaceHolder holder=getHolder();
		holder.addCallback(this);
		mVib=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		Fs1Rsi ge=new Fs1Rsi();
		Display display=((Activity)context).getWindowManager().getDefaultDisplay();
		ge.gameW=display.getWidth();
		ge.gameH=display.getHeight();
		setFocusable(true);
	}
  
	/**
	 * The touch, focus, sensor and surface handlers all read mGv, so this has to run before any of
	 * them.
	 */
	public void init(Gv gv,Fs1Gamethread gt) 
	{
        mGv=gv;
        mGt=gt;
    }
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result=true;
		try
		{
		int at=event.getAction();
		// While the game refuses input, nothing is queued, and only a finger lift (ACTION_UP)
		// switches the menu to state 33.
		if(mGv.isGameIptAcceptable())
		{
			Fs1Gamethread gt=mGv.mAm.mGt2;
			BelneRel g=gt.mGame;
			Fs1Ipt ipt=g.mIpt;
			Fs1Ipt.Ti ti=new Fs1Ipt.Ti();
			ti.mbTouch=true;
			ti.mbStart|=at==MotionEvent.ACTION_DOWN;
			ti.mbEnd|=at==MotionEvent.ACTION_UP;
			ti.mX=event.getX();
			// Y is flipped to a bottom-up origin using the game thread's view height: with height
			// 800, a touch at y=100 is stored as 700.
			ti.mY=gt.getViewHeight()-event.getY();
			ipt.tbWrite(ti);
		}
		else
		{
			if(at==MotionEvent.ACTION_UP)
			{
				mGv.mAm.mM.stateChg(33);
			}
		}
		}
		catch(Exception e)
		{
			Log.e("fs1","err te: "+e);
			Fs1AppMain.gAm.mRpt.rpt("touch exception :"+e);
			// After a failure the base class decides whether the event counts as consumed.
			result=super.onTouchEvent(event);
		}
		return result;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		Log.i("fs1","view.winFocusChg b:"+hasWindowFocus);
		mGv.mAm.mM.onSysFocusChange(hasWindowFocus);
	}
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	public void onSensorChanged(SensorEvent event)
	{
		try
		{
			if(event.sensor.getType()==Sensor.TYPE_ORIENTATION)
			{
				final float minA=-70f;
				final float maxA=-10f;
				final float centerGap=60;
				float v=event.values[1];
				if(mGv.isGameIptAcceptable())
				{
					BelneRel g=mGv.mAm.mGt2.mGame;
					if(g!=null)
					{
						// map the clamped pitch range onto an acceleration factor of 1..2
						float p=event.values[1];
						// Worked values: pitch -40 clamps to -40, becomes 30, then 0.5 and gives
						// 1.5; pitch -5 clamps to -10 and gives 2; pitch -90 clamps to -70 and
						// gives 1.
						p=Math.min(Math.max(p,minA),maxA)-minA;
						p/=centerGap;
						p+=1;
						g.mIpt.mAccel=p;
					}
				}
			}
		}
		catch(Exception e)
		{
			Fs1AppMain.gAm.mRpt.rpt("onSensorChanged exception :"+e);
		}
	}
	/**
	 * The app main object is notified first, then the game thread with the new size, then the
	 * menu.
	 */
	public void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
	{
		Log.i("fs1","view.surfaceChanged : "+width+":"+height);
		mGv.mAm.onSysViewCreate();
		mGv.mAm.mGt2.onSysViewChanged(holder,format,width,height);
		mGv.mAm.mM.onSysViewchange();
	}
	public void surfaceCreated(SurfaceHolder holder)
	{
		Activity atv= (Activity) mContext;
		Display display=atv.getWindowManager().getDefaultDisplay();  
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated
		if(width==height)
		{
			width=height;
		}
		DisplayMetrics dm=atv.getResources().getDisplayMetrics();
		DisplayMetrics mt2=new DisplayMetrics();
		atv.getWindowManager().getDefaultDisplay().getMetrics(mt2);
		Log.i("fs1","view.surfaceCreated : "+width+":"+height);
		if(mStatusText!=null)
		{
			mStatusText.setText(Fs1AppMain.gAm.mMainText);
		}
		mGv.mAm.mGt2.onSysViewCreate(holder);
		mGv.mAm.mM.onSysViewcreate();
	}
	/**
	 * Release runs menu, game thread, then app main, the reverse of the order surfaceChanged
	 * notifies them.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.i("fs1","view.surfaceDestroy");
		mGv.mAm.mM.onSysViewrelease();
		mGv.mAm.mGt2.onSysViewRelease();
		mGv.mAm.onSysViewRelease();
	}
}
