package com.belnerel;

import java.util.Random;

/**
 * Endless-mode driver: spawns zombies, humans and thieves through Om in waves of 20 s that grow
 * faster and tougher. It lives for the whole game, so it fetches the round's objects through mGv
 * every frame.
 */
public class Wvm {
	static final float WaveSec=20;
	// Zombie types in the order the waves bring them in.
	static final int[] gZbTypes={Cmn.Zombie1,Cmn.Zombie2,Cmn.Boomer1,Cmn.ObjZbdrumcan,Cmn.ObjZbRock1,Cmn.ObjZbShield1};
	// Items a HumanIt or a thief carries, and how many.
	static final int[] gItRots={Cmn.ItWpLs,Cmn.ItWpGn,Cmn.ItWpApcn,Cmn.ItWpNuclear};
	static final int[] gItNums={10,3,1,1};

	Ggv		mGv;
	int		mWave;
	float	mWaveEt,mZbEt,mHmEt,mThEt;

	public Wvm(Ggv gv){
		mGv=gv;
	}
	void init(){
		mWave=1;
		mWaveEt=0;
		mZbEt=0;
		mHmEt=0;
		mThEt=0;
	}
	void framemove(float fEt){
		Om om=mGv.getOm();
		Fd fd=mGv.getFd();
		Random rd=mGv.getRrd();
		if(!om.getPy().isLiving()) return;

		mWaveEt+=fEt;
		if(mWaveEt>WaveSec){
			mWaveEt-=WaveSec;
			mWave++;
		}
		//zombies: 2.5 s apart in wave 1, 1.25 s in wave 3, with one more per spawn every 3 waves
		mZbEt+=fEt;
		if(mZbEt>2.5f/(1+(mWave-1)*0.5f)){
			mZbEt=0;
			for(int i=0;i<1+mWave/3;i++){
				int type=gZbTypes[rd.nextInt(Math.min(mWave+1,gZbTypes.length))];
				om.zombieAdd(fd.getGenSx(mGv.mRoRw)+rd.nextFloat()*fd.getGenW(mGv.mRoRw),fd.getGenY(mGv.mRoRh),type);
			}
		}
		//humans: more often in the Gather mode; one in four carries an item
		mHmEt+=fEt;
		if(mHmEt>((mGv.mGame.mRsi.mGmt==Cmn.GmtGs)?3:5)){
			mHmEt=0;
			ObjHuman1 h=ObjHuman1.castToHuman1(om.objAdd(rd.nextInt(4)==0?Cmn.HumanIt:Cmn.Human1));
			h.setPos(fd.getGenSx(mGv.mHmRw)+rd.nextFloat()*fd.getGenW(mGv.mHmRw),fd.getGenY(mGv.mHmRh));
			if(h.rotGet()==Cmn.HumanIt){
				int i=rd.nextInt(gItRots.length);
				h.mGiveOt=gItRots[i];
				h.mGiveNum=gItNums[i];
			}
		}
		//thieves from wave 2: cross the upper field in 6 s, carrying ammo
		mThEt+=fEt;
		if(mWave>=2&&mThEt>12){
			mThEt=0;
			Fs1Thief1 t=(Fs1Thief1)om.objAdd(Cmn.ObjThief1);
			float y=fd.getY()+fd.getRdh()*(0.5f+0.4f*rd.nextFloat());
			float sx=fd.getX()-mGv.mRoRw,ex=fd.getRdex2()+mGv.mRoRw;
			if(rd.nextBoolean()){ float f=sx; sx=ex; ex=f; }
			t.setSexy(sx,y,ex,y);
			t.setRtData(6);
			t.setXy(sx,y);
			int i=rd.nextInt(gItRots.length);
			t.mHasRot=gItRots[i];
			t.mHasNum=gItNums[i];
			t.cdtChg(Fs1Thief1.C_Move);
		}
	}
}
