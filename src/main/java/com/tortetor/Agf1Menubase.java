package com.tortetor;

import android.widget.TextView;

import gf1.Agf1Snd1;

import java.util.LinkedList;

/**
 * Menu base: the menu state, the chat message queue mMq (also its lock) shown in the chat view,
 * the chat-receive and sound switches, and the sound bank.
 */
public abstract class Agf1Menubase
{
	static final int	MqMax=20;
	public Agf1Snd1		mSnd=new Agf1Snd1();
	int					mChatrecvAllow=1;
	int					mSoundAllow=1;
	int					mMainState=0;
	LinkedList<String>	mMq=new LinkedList<String>();

	abstract void prt(String line);

	void stateChg(int s)
	{
		mMainState=s;
	}
	// Drops all but the newest MqMax lines and shows them, one a line; a view not bound yet is left alone.
	void chatviewRefresh(TextView tv)
	{
		synchronized(mMq){
			while(mMq.size()>MqMax)mMq.removeFirst();
			if(tv==null)return;
			StringBuilder sb=new StringBuilder();
			for(String s:mMq){
				if(sb.length()>0)sb.append('\n');
				sb.append(s);
			}
			tv.setText(sb.toString());
		}
	}
	void chatviewClear()
	{
		synchronized(mMq){mMq.clear();}
	}
	void chatStatePrt()
	{
		prt(isChatrecvallow()?"CHAT ON":"CHAT OFF");
	}
	void prtConnectfail()
	{
		prt("Connect fail");
	}
	void setChatrecvallow(boolean b)
	{
		mChatrecvAllow=b?1:0;
	}
	boolean isChatrecvallow()
	{
		return mChatrecvAllow!=0;
	}
	void setSoundallow(boolean b)
	{
		mSoundAllow=b?1:0;
		mSnd.setAllow(b);
	}
}
