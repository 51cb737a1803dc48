package gf1;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Sound bank over a SoundPool: sounds are loaded into numbered slots and played by slot or by the
 * resource name. Nothing plays while sound is switched off (setAllow).
 */
public class Agf1Snd1
{
	static final int SlotMax=16;
	SoundPool	mPool=null;
	int[]		mIds=new int[SlotMax];
	HashMap<String,Integer>	mNames=new HashMap<String,Integer>();
	boolean		mbAllow=true;

	public synchronized void create()
	{
		mPool=new SoundPool(8,AudioManager.STREAM_MUSIC,0);
	}
	public synchronized void release()
	{
		if(mPool!=null)mPool.release();
		mPool=null;
		mIds=new int[SlotMax];
		mNames.clear();
	}
	// A slot that already holds a sound is unloaded first, so reloading on every surface change works.
	public synchronized void load(int slot,Context ctx,int rawResId)
	{
		if(mPool==null)return;
		if(mIds[slot]!=0)mPool.unload(mIds[slot]);
		mIds[slot]=mPool.load(ctx,rawResId,1);
		mNames.put(ctx.getResources().getResourceEntryName(rawResId),slot);
	}
	public void play(int slot)
	{
		play(slot,0);
	}
	// n is the SoundPool loop count: 0 plays once, -1 loops until released.
	public synchronized void play(int slot,int n)
	{
		if(mPool==null||!mbAllow||mIds[slot]==0)return;
		mPool.play(mIds[slot],1f,1f,1,n,1f);
	}
	public void play(String name)
	{
		Integer slot;
		synchronized(this){slot=mNames.get(name);}
		if(slot!=null)play(slot);
	}
	// Switching off also pauses what is playing; switching on resumes it.
	public synchronized void setAllow(boolean b)
	{
		mbAllow=b;
		if(mPool==null)return;
		if(b)mPool.autoResume();
		else mPool.autoPause();
	}
}
