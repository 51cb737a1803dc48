/*
 * Runs the game loop for the playing screen and owns the resources it draws with. The constructor
 * builds the GUI screen info and a one-button dialog. onThreadViewChanged rescales to the new
 * surface and reloads sounds, paints, images and the background before marking the view ready.
 * gamestart, setGamePause and Fs1Menu.rsiUpdate change the model while holding the sync object
 * from syncobjGet, with mbLoopWait raised around the lock. Each onThreadFramedraw draws the
 * background, then advances and renders the BelneRel model in a canvas translated to the bottom
 * edge, then draws the kill count.
 */
package com.tortetor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

import cmn1.Gamethread1;

import com.alivegd.fs1_g.R;
import com.belnerel.BelneRel;
import com.belnerel.Cmn;
import com.belnerel.Fs1Rsi;

import gf1.Agf1Rsi;
import gf1.Agf1Snd1;

import grp1.Da1;

import gui.Bi1;
import gui.Dlg1;

// 게임 쓰레드
public class Fs1Gamethread extends Gamethread1
{
    /**
     * Holds the image and paint slots that innImg, innPt1 and innPt2 fill by index.
     */
    public Rm1		mRm = null;
    /**
     * Stays null until gamestart runs, and frame drawing skips the model until then.
     */
    public BelneRel  mGame = null;                   // 실제 게임 모델
    boolean         mbPause = false;                // 싱크를 통해 변경할 해야한다.

    public grp1.Gv  mGrpGv = null;                  // Gv 모음
    public Da1      mTd = null;
    
    public gui.Gv   mGuiGv = null;
    public gui.Rm1  mGuiRm = null;
    public Dlg1     mIsDlg = null;
    public Paint    mScorePt;
    float		    mLogEt = 0;

    public Paint innPt1(int pt, int color) {
    	return mRm.innPt1(pt, color);
    }
    public Paint innPt2(int pt, int color, int textsize) {
    	return mRm.innPt2(pt, color, textsize);
    }
    public void innImg(int tt, int rid) {
    	mRm.innImg(tt, rid);
    }
    
    public Fs1Gamethread(Fs1Rsi rsi, grp1.Gv mgrpgv, Rm1 rm, gui.Rm1 guirm) {
        mGrpGv = mgrpgv;
        mRm = rm;
        mGuiRm = guirm;
        // The 533x320 size is only a starting value; onThreadViewChanged reads it back as the old
        // size and then replaces it.
        mGuiGv = new gui.Gv();

        mGuiGv.setScreenInfo(533, 320);
        mTd = new Da1(mGrpGv);
        mTd.setResource1(R.drawable.ufo1);

        mIsDlg = new Dlg1();
        // The single button uses mTd for both of its images.
        Bi1 bi = new Bi1(mGuiGv);
        bi.set1(mTd, mTd, 200f, 100f, 200f, 100f);
        mIsDlg.add(bi);
    }

    /**
     * Replaces the game model under the thread's sync object, with mbLoopWait raised around the
     * lock. setGamePause and Fs1Menu.rsiUpdate follow the same order. Each call creates a new
     * BelneRel and unpauses it.
     */
    public void gamestart(Handler lsn, int gmt, String rst)
    {
        Fs1AppMain.gAm.mRpt.rpt("gamestart lsn:" + lsn + "gmt:" + gmt);
        mbLoopWait = true;
        synchronized (syncobjGet()) {
            mbPause = false;
            // Restarts the base thread's nanosecond timestamp while the new game is being built
            // under the lock.
            mEtNano = System.nanoTime();

            Agf1Rsi rsi = new Agf1Rsi();
            rsi.mGmt = gmt;
            // The id and seed are fixed here; rsiUpdate later replaces them through rsiChange on
            // the running model.
            rsi.mGid = 119;
            rsi.mGseed = 119;

            // The string concatenation turns a null rst into the text "null" instead of passing
            // null.
            mGame = new BelneRel(lsn, rsi, ""+rst);
            mGame.init(getViewWidth(), getViewHeight(), getContext().getResources().getDisplayMetrics().density);
        }
        mbLoopWait = false;
    }

    // Menu
    public void setGamePause(boolean b)
    {
        Fs1AppMain.gAm.mRpt.rpt("pause b:"+b);
        mbLoopWait = true;
        // Taking the lock means the flag cannot change partway through a framemove and framerender
        // pair of one frame.
        synchronized (syncobjGet()) {
            mbPause = b;
        }
        mbLoopWait = false;
    }

    public boolean isGamePause() {
        return mbPause;
    }

    @Override
    public boolean onThreadViewCreate(Context ctt, SurfaceHolder hd) {
        Fs1AppMain.gAm.mRpt.rpt("onThreadViewCreate ctt" + ctt + " hd:"+hd);
        return super.onThreadViewCreate(ctt, hd);
    }

    @Override
    public boolean onThreadViewChanged (Context ctt, SurfaceHolder hd, int pixelFormat, int w, int h) {
        Fs1AppMain.gAm.mRpt.rpt("onThreadViewChanged ctt" + ctt + " hd:"+hd+" pf:"+pixelFormat+" w:"+w+" h:"+h);
        // Returns false without loading anything, so the view is not marked resource-ready.
        if (!super.onThreadViewChanged(ctt, hd, pixelFormat, w, h))
            return false;
        Resources res = getContext().getResources();

        // Reads the old size before setScreenInfo overwrites it, because the dialog resize needs
        // both sizes. Example: 533x320 changing to 1066x640 gives ratios of 2 and 2.
        float os_w = mGuiGv.mScrw;
        float os_h = mGuiGv.mScrh;
        mGrpGv.screensizeChg(w, h);
        mGuiGv.setScreenInfo(w, h);

        mGuiRm.restore();

        // 다이얼로그 resize
        mIsDlg.screensizeChg(w/os_w, h/os_h, os_w, os_h, w, h);

        // Empties the caches so that each surface change rebuilds every slot instead of keeping
        // stale entries.
        mRm.mImgs.clear();
        mRm.mPaints.clear();

        mTd.restore();

        Agf1Snd1 snd = Fs1AppMain.gAm.mM.mSnd;
        snd.load(Cmn.SndNull, ctt,	R.raw.sndnull);
        snd.load(Cmn.SndPyShot, ctt,	R.raw.pyshot);
        snd.load(Cmn.SndPyWpChg, ctt,	R.raw.pywpchg);
        snd.load(Cmn.SndWpGunShot, ctt,	R.raw.wpgunshot);
        snd.load(Cmn.SndWpLsShot, ctt,	R.raw.wplsshot);
        snd.load(Cmn.SndWpGnShot, ctt,	R.raw.wpgnshot);
        snd.load(Cmn.SndWpApcnShot, ctt,	R.raw.wpapcnshot);
        snd.load(Cmn.SndWpNuclearShot, ctt,	R.raw.wpnuclearshot);
        snd.load(Cmn.SndZombieBurst, ctt,	R.raw.zombieburst);
        snd.load(Cmn.SndZombieArrive, ctt,	R.raw.zombiearrive);
        snd.load(Cmn.SndHmDeathFromPy, ctt,	R.raw.humandeathfrompy);
        snd.play(Cmn.SndNull, -1);
        
        // Sizes the list to ResPt_End_+1 so that index ResPt_End_ itself is valid.
        mRm.mPaints.setSize(Cmn.ResPt_End_+1);
        innPt2(Cmn.ResPtDefault, Color.WHITE, 12);
        innPt2(Cmn.ResPtScore1, Color.YELLOW, 12);
        // innPt2 returns the paint, so the alignment is set on the stored instance.
        innPt2(Cmn.ResPtScore2, Color.YELLOW, 12).setTextAlign(Paint.Align.CENTER);
        innPt2(Cmn.ResPtAmmor, 0xffbf5500, 12);
        innPt1(Cmn.ResPtLine1, Color.WHITE);
        innPt2(Cmn.ResPtTimer1, 0xffb10000, 24).setTextAlign(Paint.Align.CENTER);

        // Slots run from 0 to Tt_End_. TtObj1 and TtEnemy1 get no image here.
        mRm.mImgs.setSize(Cmn.Tt_End_+1);
        innImg(Cmn.TtPy1, R.drawable.py1        );
        innImg(Cmn.TtPy1Eg, R.drawable.py1eg);
        innImg(Cmn.TtHuman1Move, R.drawable.human1_move);
        innImg(Cmn.TtHuman1Infect, R.drawable.human1_infect);
        innImg(Cmn.TtHuman1Death, R.drawable.human1_death);
        innImg(Cmn.TtHuman2Move, R.drawable.human2_move);
        innImg(Cmn.TtHuman2Infect, R.drawable.human2_infect);
        innImg(Cmn.TtHuman2Death, R.drawable.human2_death);
        innImg(Cmn.TtObjSoldier1, R.drawable.objsoldier1);
        innImg(Cmn.TtIndicate1, R.drawable.indicate1);
        innImg(Cmn.TtZombie1, R.drawable.zombie1);
        innImg(Cmn.TtZombie2, R.drawable.zombie2);
        innImg(Cmn.TtObjThief1Rt, R.drawable.objthief1rt);
        innImg(Cmn.TtObjThief1Lt, R.drawable.objthief1lt);
        innImg(Cmn.TtObjBoomer1, R.drawable.objboomer1);
        innImg(Cmn.TtObjRock1, R.drawable.objrock1);
        innImg(Cmn.TtObjZbRock1, R.drawable.objzbrock1);
        innImg(Cmn.TtObjZbShield1, R.drawable.objzbshield1);
        innImg(Cmn.TtObjZbShield1Move, R.drawable.objzbshield1move);
        innImg(Cmn.TtObjZbdrumcan, R.drawable.objzbdrumcan);
        innImg(Cmn.TtObjBarricade1, R.drawable.objbarricade1);
        innImg(Cmn.TtObjBarricade2, R.drawable.objbarricade2);
        innImg(Cmn.TtObjEscape1, R.drawable.objescape1);
        innImg(Cmn.TtBtnSelected, R.drawable.btn_selected);
        innImg(Cmn.TtBtnDisable, R.drawable.btn_disable);
        innImg(Cmn.TtIt1, R.drawable.it1);
        innImg(Cmn.TtPgbarBg, R.drawable.pgbarbg);
        innImg(Cmn.TtPgbarFt, R.drawable.pgbarft);
        innImg(Cmn.TtMenuWpGun, R.drawable.menuwpgun1);
        innImg(Cmn.TtMenuWpLs, R.drawable.menuwpls1);
        innImg(Cmn.TtMenuWpGn, R.drawable.menuwpgn1);
        innImg(Cmn.TtMenuWpApcn, R.drawable.menuwpapcn1);
        innImg(Cmn.TtMenuWpNuclear, R.drawable.menuwpnuclear1);
        innImg(Cmn.TtMenuWpBarricade1, R.drawable.menuwpbarricade1);
        innImg(Cmn.TtMenuWpBarricade2, R.drawable.menuwpbarricade2);
        innImg(Cmn.TtAirplane1, R.drawable.airplane1);
        innImg(Cmn.TtEftAmmoEmpty, R.drawable.eftammoempty);
        innImg(Cmn.TtEftWpGn1, R.drawable.eftwpgn1);
        innImg(Cmn.TtEftWpNuclear1, R.drawable.eftwpnuclear1);
        innImg(Cmn.TtEftZbburst1, R.drawable.eftzombieburst1);
        innImg(Cmn.TtEftZbburst2, R.drawable.eftzombieburst2);
        innImg(Cmn.TtEftZbburst3, R.drawable.eftzombieburst3);
        innImg(Cmn.TtStgSelBg, R.drawable.stgselbg);
        innImg(Cmn.TtStgResComplete, R.drawable.stgrescomplete);
        innImg(Cmn.TtStgResFailure, R.drawable.stgresfailure);
        innImg(Cmn.TtStgBtnLock, R.drawable.stgbtnlock);
        innImg(Cmn.TtStgBtnWait, R.drawable.stgbtnwait);
        innImg(Cmn.TtStgBtnClear, R.drawable.stgbtnclear);
        innImg(Cmn.TtStgMsgBoss, R.drawable.stgmsgboss);
        innImg(Cmn.TtStgMsgFwave, R.drawable.stgmsgfinalwave);

        // 홈 BG
        mRm.mBackgroundImage = BitmapFactory.decodeResource(res,R.drawable.fd1bg1);
        // Scales the background to the exact surface size so that drawing it at 0,0 fills the
        // view.
        mRm.mBackgroundImage = Bitmap.createScaledBitmap(mRm.mBackgroundImage,w,h,true);

        mScorePt = new Paint();
        mScorePt.setTextSize(12);
        mScorePt.setARGB(255, 255, 255, 0);

        Fs1AppMain.gAm.mRpt.rpt("Res1 Bg:" + mRm.mBackgroundImage + " s" + mScorePt + " imgs:" + mRm.mImgs.size());
        // Raised only after every sound, paint and image has loaded.
        super.setViewResourceReady(true);
        return true;
    }

    @Override
    public void onThreadViewRelease() {
        Fs1AppMain.gAm.mRpt.rpt("onThreadViewRelease");
        super.onThreadViewRelease();
    }

    @Override
    public void onThreadFramemove(float fEt) {
        super.onThreadFramemove(fEt);
    }

    @Override
    public void onThreadFramedraw(float fEt, Canvas cv) {
        super.onThreadFramedraw(fEt, cv);
        // Sums fEt and writes a log line when the total passes 60, so the log stays sparse.
        mLogEt += fEt;
        if (mLogEt>60f) {
            mLogEt = 0;
            Fs1AppMain.gAm.mRpt.rpt("onThreadFramedraw fEt:" +fEt + " canvas:"+cv);
        }

        // Drawn before the save and translate, so it uses untranslated coordinates that start at
        // the top-left.
        cv.drawBitmap(mRm.mBackgroundImage, 0, 0, null);
        cv.save();
        // Moves the origin to the bottom edge. Negative y then points up, so the score at -15 sits
        // 15 px above the bottom (y 305 on a 320 px view).
        cv.translate(0, getViewHeight());

        // set gv
        mGrpGv.mCv = cv;

        if (mGame != null) {
        	// The pause flag goes to both the update step and the render step, and the update runs
        	// first.
        	mGame.framemove(fEt, mbPause);
            // The model can reach the canvas only while it renders.
            mGame.mGv.mCvs = cv;
            mGame.framerender(fEt, mbPause);
            mGame.mGv.mCvs = null;
            cv.drawText(String.format("KILL: %d", mGame.mPy.mScore1), 0, -15f, mScorePt);
        }
        
        // reset gv
        mGrpGv.mCv = null;
        cv.restore();
    }

    @Override
    public void svlogrpt(String str)
    {
        Fs1AppMain.gAm.mRpt.rpt(str);
    }
}
