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
import com.belnerel.Fs1Rsi;

import gf1.Agf1Rsi;
import gf1.Agf1Snd1;

import grp1.Da1;

import gui.Bi1;
import gui.Dlg1;

// 게임 쓰레드
public class Fs1Gamethread extends Gamethread1
{
    public Rm1		mRm = null;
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
    
    /**
     * Takes the shared grp1.Gv and both resource managers, and builds its own gui.Gv with a
     * 533x320 starting size. onThreadViewChanged uses that size as the old size the first time it
     * scales the dialog.
     */
    public Fs1Gamethread(Fs1Rsi rsi, grp1.Gv mgrpgv, Rm1 rm, gui.Rm1 guirm) {
        mGrpGv = mgrpgv;
        mRm = rm;
        mGuiRm = guirm;
        mGuiGv = new gui.Gv();

        mGuiGv.setScreenInfo(533, 320);
        mTd = new Da1(mGrpGv);
        mTd.setResource1(R.drawable.ufo1);

        mIsDlg = new Dlg1();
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
            mEtNano = System.nanoTime();

            Agf1Rsi rsi = new Agf1Rsi();
            rsi.mGmt = gmt;
            rsi.mGid = 119;
            rsi.mGseed = 119;

            // ""+rst turns a null rst into the text "null" instead of passing null on.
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
        // On failure nothing is reloaded and the resource-ready flag is not set.
        if (!super.onThreadViewChanged(ctt, hd, pixelFormat, w, h))
            return false;
        Resources res = getContext().getResources();

        // The old size is read before the new one is stored, so the dialog can scale by new/old.
        // For example, 533x320 to 1066x640 gives 2.0 on both axes.
        float os_w = mGuiGv.mScrw;
        float os_h = mGuiGv.mScrh;
        mGrpGv.screensizeChg(w, h);
        mGuiGv.setScreenInfo(w, h);

        mGuiRm.restore();

        // 다이얼로그 resize
        mIsDlg.screensizeChg(w/os_w, h/os_h, os_w, os_h, w, h);

        // Both caches are emptied and refilled by fixed slot numbers on every size change, so an
        // index used in drawing must match the slot given here.
        mRm.mImgs.clear();
        mRm.mPaints.clear();

        mTd.restore();

        Agf1Snd1 snd = Fs1AppMain.gAm.mM.mSnd;
        snd.load(0, ctt,	R.raw.sndnull);
        snd.load(1, ctt,	R.raw.pyshot);
        snd.load(2, ctt,	R.raw.pywpchg);
        snd.load(3, ctt,	R.raw.wpgunshot);
        snd.load(4, ctt,	R.raw.wplsshot);
        snd.load(5, ctt,	R.raw.wpgnshot);
        snd.load(6, ctt,	R.raw.wpapcnshot);
        snd.load(7, ctt,	R.raw.wpnuclearshot);
        snd.load(8, ctt,	R.raw.zombieburst);
        snd.load(9, ctt,	R.raw.zombiearrive);
        snd.load(10, ctt,	R.raw.humandeathfrompy);
        snd.play(0, -1);
        
        mRm.mPaints.setSize(6);
        innPt2(0, Color.WHITE, 12);
        innPt2(1, Color.YELLOW, 12);
        innPt2(2, Color.YELLOW, 12).setTextAlign(Paint.Align.CENTER);
        innPt2(3, 0xffbf5500, 12);
        innPt1(4, Color.WHITE);
        innPt2(5, 0xffb10000, 24).setTextAlign(Paint.Align.CENTER);

        // There are 52 slots, 0 to 51. Slots 23 and 24 get no image here.
        mRm.mImgs.setSize(52);
        innImg(0, R.drawable.py1        );
        innImg(1, R.drawable.py1eg);
        innImg(2, R.drawable.human1_move);
        innImg(3, R.drawable.human1_infect);
        innImg(4, R.drawable.human1_death);
        innImg(5, R.drawable.human2_move);
        innImg(6, R.drawable.human2_infect);
        innImg(7, R.drawable.human2_death);
        innImg(8, R.drawable.objsoldier1);
        innImg(9, R.drawable.indicate1);
        innImg(10, R.drawable.zombie1);
        innImg(11, R.drawable.zombie2);
        innImg(12, R.drawable.objthief1rt);
        innImg(13, R.drawable.objthief1lt);
        innImg(14, R.drawable.objboomer1);
        innImg(15, R.drawable.objrock1);
        innImg(16, R.drawable.objzbrock1);
        innImg(17, R.drawable.objzbshield1);
        innImg(18, R.drawable.objzbshield1move);
        innImg(19, R.drawable.objzbdrumcan);
        innImg(20, R.drawable.objbarricade1);
        innImg(21, R.drawable.objbarricade2);
        innImg(22, R.drawable.objescape1);
        innImg(25, R.drawable.btn_selected);
        innImg(26, R.drawable.btn_disable);
        innImg(27, R.drawable.it1);
        innImg(28, R.drawable.pgbarbg);
        innImg(29, R.drawable.pgbarft);
        innImg(30, R.drawable.menuwpgun1);
        innImg(31, R.drawable.menuwpls1);
        innImg(32, R.drawable.menuwpgn1);
        innImg(33, R.drawable.menuwpapcn1);
        innImg(34, R.drawable.menuwpnuclear1);
        innImg(35, R.drawable.menuwpbarricade1);
        innImg(36, R.drawable.menuwpbarricade2);
        innImg(37, R.drawable.airplane1);
        innImg(38, R.drawable.eftammoempty);
        innImg(39, R.drawable.eftwpgn1);
        innImg(40, R.drawable.eftwpnuclear1);
        innImg(41, R.drawable.eftzombieburst1);
        innImg(42, R.drawable.eftzombieburst2);
        innImg(43, R.drawable.eftzombieburst3);
        innImg(44, R.drawable.stgselbg);
        innImg(45, R.drawable.stgrescomplete);
        innImg(46, R.drawable.stgresfailure);
        innImg(47, R.drawable.stgbtnlock);
        innImg(48, R.drawable.stgbtnwait);
        innImg(49, R.drawable.stgbtnclear);
        innImg(50, R.drawable.stgmsgboss);
        innImg(51, R.drawable.stgmsgfinalwave);

        // 홈 BG
        mRm.mBackgroundImage = BitmapFactory.decodeResource(res,R.drawable.fd1bg1);
        // Scaled to the view size so that drawing it at 0,0 fills the view.
        mRm.mBackgroundImage = Bitmap.createScaledBitmap(mRm.mBackgroundImage,w,h,true);

        mScorePt = new Paint();
        mScorePt.setTextSize(12);
        mScorePt.setARGB(255, 255, 255, 0);

        Fs1AppMain.gAm.mRpt.rpt("Res1 Bg:" + mRm.mBackgroundImage + " s" + mScorePt + " imgs:" + mRm.mImgs.size());
        // Set only after the sounds, paints, images and background have all been loaded.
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
        mLogEt += fEt;
        // Logs at most once per 60 of accumulated fEt. Anything past 60 is dropped on reset.
        if (mLogEt>60f) {
            mLogEt = 0;
            Fs1AppMain.gAm.mRpt.rpt("onThreadFramedraw fEt:" +fEt + " canvas:"+cv);
        }

        cv.drawBitmap(mRm.mBackgroundImage, 0, 0, null);
        // save and restore must pair. translate moves the origin to the bottom edge of the view.
        cv.save();
        cv.translate(0, getViewHeight());

        // set gv
        mGrpGv.mCv = cv;

        if (mGame != null) {
        	// mbPause is passed to the game, which is still called every frame while paused.
        	mGame.framemove(fEt, mbPause);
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
