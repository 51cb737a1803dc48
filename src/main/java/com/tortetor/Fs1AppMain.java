/*
 * Runs the game activity: it builds the shared components, starts the game thread and keeps the
 * network, menu and ad parts ticking. The constructor creates Gv, the menu, the server client and
 * the reporter. onCreate then starts the game thread, builds a Handler that turns game-event
 * bundles into menu, file, vibration and ad actions, opens the connections and starts a 100 ms
 * timer. Each tick advances every component and drains received packets into the menu. Every
 * onResume rebuilds the content view, rebinds buttons and ad slots, and registers the new surface
 * view for orientation events, which onPause unregisters. The static gAm gives other classes the
 * reporter and status text.
 */
package com.tortetor;

import af1.Af1FileUt1;
import af1.SscAct1;
import af1.SvlogUt1;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivegd.fs1_g.R;
import com.belnerel.Fs1Rsi;

import gf1.Agf1Appmain1;

import java.util.List;

public class Fs1AppMain extends Agf1Appmain1
{
	public static final boolean mbScoreKct=false;
	
	private static final int MENU_EASY=1;
	private static final int MENU_HARD=2;
	private static final int MENU_MEDIUM=3;
	private static final int MENU_PAUSE=4;
	private static final int MENU_RESUME=5;
	private static final int MENU_START=6;
	private static final int MENU_STOP=7;

	/**
	 * Null until onCreate runs; the surface view's exception paths and the status text update read
	 * it.
	 */
	public static Fs1AppMain gAm=null;
	public final String mBuildDate="000028240530";
	private SensorManager mSensorManager;
	public BelneRelSfcView1 mSfcView=null;
	public boolean mbDebug=false;
	
	public boolean mbSsbUseMode=true;
	public Gv mGv;
	public grp1.Gv mGrpGv;
	public Agf1Adm mAdm;
	public Fs1Menu mM;
	public Fs1Sct mCt;
	public SvlogUt1 mRpt;
	public Rm1 mRm;
	public gui.Rm1 mGuiRm;
	public Fs1Gamethread mGt2;
	public Vibrator mVib;
	
	AbsoluteLayout mAstLayout;
	public ImageView mIz;
	public String mMainText;
	Bundle mSavedInstanceState;
	Handler mGameLsn;
	CountDownTimer mTimer;

	/**
	 * Only plain objects are built here, because an Activity has no usable context before it is
	 * attached. The vibrator and display are read in onCreate. initFirst receives mGv after every
	 * component exists.
	 */
	public Fs1AppMain()
	{
		mAstLayout=null;
		mIz=null;
		mMainText="";
		mGameLsn=null;
		mRm=null;
		mGuiRm=null;
		mGt2=null;
		mVib=null;
		mGv=new Gv(this);
		mGrpGv=new grp1.Gv(this);
		mAdm=new Agf1Adm();
		mM=new Fs1Menu(this,mGv);
		mCt=new Fs1Sct(mGv,"SsbDbsv3",1);
		mRpt=new SvlogUt1();
		super.initFirst(mGv);
	}	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0,MENU_START,0,R.string.menu_start);
		menu.add(0,MENU_RESUME,0,R.string.menu_resume);
		return true;
	}
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result=true;
		switch(item.getItemId()) 
		{
		case MENU_EASY:
			break;
		case MENU_HARD:
			break;
		case MENU_MEDIUM:
			break;
		case MENU_PAUSE:
			break;
		case MENU_RESUME:
			break;
		case MENU_START:
			break;
		case MENU_STOP:
			break;
		default:
			result=false;
			break;
		}
		return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// mRpt exists from the constructor, so it can report before super.onCreate.
		mRpt.rpt("ver:"+mBuildDate);
		mRpt.rpt("onCreate");
		Log.i("fs1","atv.onCreate"+savedInstanceState);
		gAm=this;
		super.onCreate(savedInstanceState);
		super.onSysCreate();
		mAdm.create(this);
		mSavedInstanceState=savedInstanceState;
	    ScruUt.descbuild(this,"Fs1",mBuildDate,mCt);
		mM.ssbTbnUpdate(mM.mGameGmtLast);
		mAdm.setLanguage(Fs1Sct.mgLanguage);
		mM.onSysCreate();
		mVib=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		Fs1Rsi ge=new Fs1Rsi();
		Display display=getWindowManager().getDefaultDisplay();
		ge.gameW=display.getWidth();
		ge.gameH=display.getHeight();
		mRm=new Rm1(this);
		mGuiRm=new gui.Rm1(this);
		// The game thread gets the full display size, a Gv distinct from mGv, and both resource
		// managers, and starts running before any surface exists.
		mGt2=new Fs1Gamethread(ge,mGrpGv,mRm,mGuiRm);
		mGt2.onSysCreate(this);
		mGt2.start();
		// Created on the UI thread, so game events posted to it run there and can touch views. The
		// "Type" string picks the action.
		mGameLsn=new Handler()
		{
			private boolean firstTime=false;
			@Override
			public void handleMessage(Message m)
			{
				try
				{
					Bundle b=m.getData();
					String st=b.getString("Type");
					mRpt.rpt("handleMessage :"+m+" t:"+st);
					if(st!=null)
					{
						if(st=="Gevt-StgSel")
						{
							boolean bActive=b.getBoolean("bActive");
							mAdm.setVisible(bActive);
						}
						else if(st=="Gevt-StgRstSave")
						{
							mM.mStgRst=b.getString("StgRst");
							// The received result is kept on the menu and also written to
							// StdRst.dat.
							Af1FileUt1.stringtofile(mGv.mAm,"StdRst.dat",mM.mStgRst);
						}
						else if(st=="Gevt-StgRstLoad")
						{
						}
						else if(st=="Gevt-Vib")
						{
							long vt=b.getLong("Time");
							mVib.vibrate(vt);
						}
						else if(st=="Gevt-Result")
						{
							int gmt=b.getInt("Gmt");
							boolean rstwin=b.getBoolean("RstWin");
							long sc1=b.getLong("Score1");
							long sc2=b.getLong("Score2");
							long am1=b.getLong("Ammo1");
							long am2=b.getLong("Ammo2");
							long gid=b.getLong("Gid");
							int gsd=b.getInt("Gseed");
							float gpt=b.getFloat("Gptime");
							// A mismatch between the two ammo counts is reported to the server
							// before the result reaches the menu. The result is still applied
							// either way.
							if(am1!=am2)
							{
								mCt.chatreportSend(0,"GameRst-AmmoChk"," gmt:"+gmt+" gid:"+gid+" gsd:"+gsd+" am1:"+am1+" am2:"+am2+" s:"+sc1);
							}
							mM.onGameResult(gmt,rstwin,sc1,sc2,gid,gsd,gpt);
							mRpt.rpt("gameres :"+gmt+" s1:"+sc1+" s2:"+sc2+" a1:"+am1+" a2:"+am2+" gid:"+gid+" gsd:"+gsd+" gpt:"+gpt);
						}
						else if(st=="Gevt-GameEnd")
						{
							mM.onGameEnd();
						}
					}
					else 
					{					
						m.getData().getInt("viz");
						// Messages without a type carry status text, which is kept on gAm so
						// surfaceCreated can show it again later.
						gAm.mMainText=m.getData().getString("text");
						if(mSfcView.mStatusText!=null)mSfcView.mStatusText.setText(gAm.mMainText);
						firstTime=false;
					}
				}
				catch(Exception e)
				{
					mRpt.rpt("handler exectption :"+e);
				}
			}
		};
		// The game server connection opens only in use mode, and the debug flag selects a
		// different endpoint.
		if(mbSsbUseMode)
		{
			if(mbDebug)mCt.connect("192.168.0.2",11301);
			else mCt.connect("ssb1.game-server.example",11311);
		}
		if(!mbDebug)
		{
			// The build description is written into the reporter's client while holding its lock,
			// and before it connects.
			synchronized(mRpt.mCt)
			{
				ScruUt.descbuild(this,"Fs1",mBuildDate,mRpt.mCt);
			}
			mRpt.connect("ssb1.game-server.example",11399);
		}
		// 68719476735 ms is about 795 days, so this acts as an endless 100 ms tick until onDestroy
		// cancels it.
		mTimer=new CountDownTimer(68719476735L,100)
		{
			public void onTick(long millisUntilFinished)
			{
				try
				{
					// Every tick passes a fixed 0.1 s as elapsed time rather than a measured
					// interval.
					float fEt=0.1f;
					mAdm.framemove(fEt);
					mCt.framemove(fEt);
					mM.framemove(fEt);
					mRpt.framemove(fEt);
					if(mCt.isLogon())
					{
						// recv is polled until it returns null, so all packets queued since the
						// last tick are handled in this tick, in arrival order.
						while(true)
						{
							SscAct1.Pk rp=mCt.recv();
							if(rp==null)break;
							mM.recvPcs(rp.getType(),rp);
						}
						// Only while logged on, and whenever the menu is outside state 22, the
						// game thread's sleep is set back to 100 on each tick.
						if(mM.mMainState!=22)mGt2.mThreadSleep=100;
					}
				}
				catch(Exception e)
				{
					// A failure skips the rest of this tick only, because the timer keeps running.
					mRpt.rpt("timer exception1 :"+e);
				}
			}
			public void onFinish()
			{
			}
		};
		mTimer.start();
	}
	@Override
	protected void onDestroy() 
	{
		mRpt.rpt("onDestroy");
		// The timer stops first, then the game thread is released before the connections close.
		// The 200 ms sleep gives the disconnects time before the menu and ads are torn down.
		mTimer.cancel();
		mGt2.onSysRelease();
		mRpt.disconnect(0,"onDestroy");
		mCt.disconnect(0,"onDestroy");
		try{Thread.sleep(200);}
		catch (InterruptedException e){e.printStackTrace();}
		mM.onSysRelease();
		mAdm.release();
		super.onSysRelease();
		super.onDestroy();
		// On an explicit exit the process is killed, which also ends the game thread.
		if(mM.mbExit)
		{
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	@Override
	protected void onStart() 
	{
		mRpt.rpt("onStart");
		super.onStart();
	}
	@Override
	protected void onStop() 
	{
		mRpt.rpt("onStop");
		super.onStop();
	}
	@Override
	protected void onPause() 
	{
		mRpt.rpt("onPause");
		Log.i("fs1","atv.pause");
		mM.onSysPause();
		// mSensorManager stays null until the first onResume, so a pause before that skips the
		// unregister.
		if (mSensorManager!=null)mSensorManager.unregisterListener(mSfcView);
		super.onPause();
	}
	@Override
	protected void onResume() 
	{
		mRpt.rpt("onResume");
		Log.i("fs1","atv.resume");
		super.onResume();
		// The layout is inflated again on each resume, so the listener registered below is the new
		// surface view.
		switchToLunarView();
		if (mSensorManager != null)
		{
			List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
			if (sensors.size() > 0)
			{
				// Only the first orientation sensor is used; without one, the game input's
				// acceleration is never set from here.
				Sensor s = sensors.get(0);
				mSensorManager.registerListener(mSfcView, s, SensorManager.SENSOR_DELAY_FASTEST);
			}
		}
		mM.onSysResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Log.i("fs1","atv.saveInstanceState");
		super.onSaveInstanceState(outState);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent e)
	{
		boolean r=false;
		try
		{
			r=super.dispatchTouchEvent(e);
		}
		catch(Exception ee)
		{
			mRpt.rpt("dispatchTouchEvent exeception :"+ee);
			// A failure while dispatching is reported and the event is treated as not consumed.
			r=false;
		}
		return r;
	}
	@Override
	public boolean dispatchTrackballEvent(MotionEvent evt)
	{
		boolean r=false;
		try
		{
			r=super.dispatchTrackballEvent(evt);
		}
		catch(Exception ee)
		{
			mRpt.rpt("dispatchTrackballEvent exectption :"+ee);
			r=false;
		}
		return r;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Back and menu keys count as consumed on both down and up, but act only on up. Other keys
		// go to the base class.
		boolean r=true;
		try
		{
			switch(e.getKeyCode())
			{
				case KeyEvent.KEYCODE_BACK:
					if(e.getAction()==KeyEvent.ACTION_UP)mM.onBackKey();
					break;
				case KeyEvent.KEYCODE_MENU:
					if(e.getAction()==KeyEvent.ACTION_UP)mM.onMenuKey();
					break;
				default:
					r=super.dispatchKeyEvent(e);
					break;
			}
		}
		catch(Exception ee)
		{
			mRpt.rpt("dispatchKeyEvent exectption :"+ee);
			r=false;
		}
		return r;
	}
	private void switchToLunarView() 
	{
		Log.i("fs1","atv.switchToLunarView");
		// The layout follows mOsVer: above 6 uses main, 4 to 6 uses main6, and 3 or less uses
		// main3. For example, 5 picks main6.
		if (mM.mOsVer>6)setContentView(R.layout.main);
		else if (mM.mOsVer>3)setContentView(R.layout.main6);
		else setContentView(R.layout.main3);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSfcView = (BelneRelSfcView1)findViewById(R.id.gamesfcview);
        mSfcView.init(mGv,mGt2);
        mIz = (ImageView)findViewById(R.id.inputzone);
		// Each id must exist in the chosen layout, since the listeners below call methods on these
		// references and a null from findViewById would throw.
		mM.mStartBtn=(Button)findViewById(R.id.start_btn);
		mM.mResumeBtn=(Button)findViewById(R.id.resume_btn);
		mM.mExitBtn=(Button)findViewById(R.id.exit_btn);
		mM.mGmTrBtn=(Button)findViewById(R.id.gmt_train_btn);
		mM.mGmKdBtn=(Button)findViewById(R.id.gmt_kill_btn);
		mM.mGmGsBtn=(Button)findViewById(R.id.gmt_gater_btn);
		mM.mGmSttBtn=(Button)findViewById(R.id.gmt_strategy_btn);
		mM.mChatBg=(ImageView)findViewById(R.id.chatbg);
		mM.mChatEdit=(EditText)findViewById(R.id.chatipt);
		mM.mChatView=(TextView)findViewById(R.id.chatview);
		mM.mNickBtn=(Button)findViewById(R.id.nick_btn);
		mM.mSendBtn=(Button)findViewById(R.id.send_btn);
		mM.mKgrbBg=(ImageView)findViewById(R.id.kgrb);
		mM.mStateView=(TextView)findViewById(R.id.stateview);
		mM.mStartBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mM.onMmGstart();
			}
		});
		mM.mResumeBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mM.onMmResume();
			}
		});
		mM.mExitBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mM.onMmExit();
			}
		});
		mM.mNickBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mM.onCmNickchg();
			}
		});
		mM.mSendBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mM.onCmSendbtn();
			}
		});
		mM.mGmTrBtn.setOnClickListener(new View.OnClickListener() 
		{
	        public void onClick(View v) 
	        {
	        	mM.onMgmStg();
	        }
	    });
		mM.mGmKdBtn.setOnClickListener(new View.OnClickListener() 
		{
	        public void onClick(View v) 
	        {
	        	mM.onMgmKd();
	        }
	    });
		mM.mGmGsBtn.setOnClickListener(new View.OnClickListener() 
		{
	        public void onClick(View v) 
	        {
	        	mM.onMgmGs();
	        }
	    });
		
		mM.mGmSttBtn.setOnClickListener(new View.OnClickListener() 
		{
	        public void onClick(View v) 
	        {
	        	mM.onMgmStt();
	        }
	    });
		TextWatcher tw = new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// mChatMsg mirrors the edit text after every change.
				mM.mChatMsg = s.toString();
			}
			@Override

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		};
		mM.mChatEdit.addTextChangedListener(tw);
		mM.mChatEdit.setOnKeyListener(new View.OnKeyListener() 
		{
	        public boolean onKey(View view, int keyCode, KeyEvent event) 
	        {
	            switch(keyCode) 
	            {
	                case KeyEvent.KEYCODE_ENTER:
	                	if(event.getAction()==KeyEvent.ACTION_UP)
	                	{
	                		String es=mM.mChatEdit.getText().toString();
	                		// Enter sends the edit's whole text on key release. Returning false
	                		// leaves the key to the EditText's own handling too.
	                		mM.chatSendLobby(es);
	            		}
	                    break;
	            }
	            return false;
	        }
	    });
		if(mbDebug)
		{
			mAdm.mbAdoff=true;
		}
		// The slots are rebuilt over the new views, so those of the last layout leave the rotation.
		mAdm.adSlots.clear();
		Agf1AdAdmob1 agfAdmob=new Agf1AdAdmob1(mAdm,mAdm);
		agfAdmob.admobInit(R.id.ad);
		Agf1AdLgup agfLgup=new Agf1AdLgup(mAdm,mAdm);
		agfLgup.lgupInit(R.id.lgupad);
		// Beyond the two ad views above, more ad views are set up only on higher mOsVer values,
		// matching the richer layouts chosen earlier.
		if (mM.mOsVer>6)
		{
		Agf1AdJaldeza agfLive=new Agf1AdJaldeza(mAdm,mAdm);
		agfLive.jaldezaInit(R.id.livepointadview,true);
		Agf1AdCauly agfCauly=new Agf1AdCauly(mAdm,mAdm);
		agfCauly.caulyInit(R.id.caulyadv,true);
		}
		if (mM.mOsVer>3)
		{
		Agf1AdDaum agfDaum=new Agf1AdDaum(mAdm,mAdm);
		agfDaum.daumInit(R.id.daumadv,true);
		}
		// Links the menu's state view to the surface view so status text appears there.
		mSfcView.mStatusText=mM.mStateView;
		if (mSavedInstanceState == null)
		{
			Log.w(getClass().getName(), "SIS is null");
		}
		else
		{
			Log.w(getClass().getName(), "SIS is nonnull");
		}
	}
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		Log.i("fs1","atv.ActiveResult");
		// An activity result flagged "admob_activity" rebuilds the whole layout before the base
		// class sees the result.
		if(data!=null&&data.getBooleanExtra("admob_activity",false))switchToLunarView();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
