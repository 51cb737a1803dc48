/*
 * Drives the menu screens and their state machine, and connects them to the game thread and the
 * score server. State 11 shows the main buttons and chat, 20 shows the game-mode buttons, 22 is a
 * running game and 33 shows the chat entry widgets. stateChg hides the widgets of the state being
 * left before it shows those of the new state. The lifecycle runs onSysCreate, which loads
 * preferences and the saved stage result, then view creation into state 11, and ends with
 * onSysRelease, which saves them. framemove runs every frame and polls the nick and message
 * dialogs for results. Game starts, pauses and rsi changes go through mAm.mGt2.
 */
package com.tortetor;

import af1.Af1Cmn;
import af1.Af1FileUt1;
import af1.DlgIptMsg1;
import af1.DlgIptNick1;
import af1.SscAct1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivegd.fs1_g.R;
import com.belnerel.Stg1;

import gf1.Agf1Rsi;

import java.util.Random;

public class Fs1Menu extends Agf1Menubase
{
	public static final int NickMaxLen = 10;
	Fs1AppMain mAm = null;
    Gv mGv = null;

    public int mOsVer = 0;

    /**
     * Passed through unchanged to the ScruUt command filter and the lobby chat send.
     */
    public long mSsbOdMax;

    // Menu 화면
    public EditText	mChatEdit;
    public Button	mNickBtn;
    public Button	mSendBtn;
    public ImageView mChatBg;

    public Button 		mStartBtn = null;
    public Button 		mResumeBtn = null;
    public Button		mExitBtn = null;

    // gameMode
    public Button		mGmTrBtn = null;
    public Button		mGmKdBtn = null;
    public Button		mGmGsBtn = null;
    public Button		mGmSttBtn = null;

    // game
    public TextView		mChatView = null;
    public TextView		mStateView = null;
    public String       mChatMsg = "";

    // Main
    public ImageView	mKgrbBg = null;
    public float		mKgrbEt = 0;

    /**
     * Holds sc1 from a game result that could not be sent for lack of a valid nick. framemove
     * clears it once a valid nick is entered.
     */
    public long         mWaitScore = 0;		// 자동입력후, 받히지 않았을때의 score를
    /**
     * Accumulated frame time, sent as one of the game result values.
     */
    public float		mGset = 0;
    /**
     * Starts as the default built from Stg1 and is replaced by the contents of StdRst.dat when
     * that file is non-empty. State 20 enables two mode buttons only if it contains "StgEnding1".
     */
    public String       mStgRst;		// gmt stage 결과

    boolean				mbGaming = false;
    boolean             mbExit = false;

    // msg
    DlgIptNick1         mNickDlg = null;
    DlgIptMsg1          mSendDlg = null;

    /**
     * Persisted under "GameGmt", and used as the mode that rsiUpdate passes to the running game.
     */
    int 		mGameGmtLast = 1;
    /**
     * sendscore sends a result only while this is true and clears it at once, so each received
     * play record is reported once.
     */
    boolean     mbGplayRecved = false;             // game play info가 기록된적이 있는가?

    Agf1Rsi     mRsi = new Agf1Rsi();

    public Fs1Menu(Fs1AppMain am, Gv gv) {
    	mAm = am;
        mGv = gv;
        mStgRst = "Stg:"+Stg1.stGetStrid()+"=;";
    }

    public void loadSp() {
        SharedPreferences sp = mAm.getSharedPreferences("alivegd.SharedPreferences", Context.MODE_PRIVATE);
        // Each default is the field's current value, so keys that are missing leave the settings
        // unchanged.
        mChatrecvAllow = sp.getInt("ChatrecvAllow", mChatrecvAllow);
        // Any non-zero stored value turns sound on.
        setSoundallow(sp.getInt("SoundAllow", mSoundAllow)!=0);
        ssbTbnUpdate(sp.getInt("GameGmt", mGameGmtLast));
    }

    public void saveSp() {
        SharedPreferences sp = mAm.getSharedPreferences("alivegd.SharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("ChatrecvAllow", mChatrecvAllow);
        ed.putInt("SoundAllow", mSoundAllow);
        ed.putInt("GameGmt", mGameGmtLast);
        // commit writes synchronously, so the values are on disk before onSysRelease continues.
        ed.commit();
    }

    // visible show
    public void innMmShow(boolean b)
    {
        int vis = View.VISIBLE;
        if (!b)
            vis = View.INVISIBLE;
        if (mStateView != null)
            mStateView.setVisibility(vis);

        // Unlike mStateView, these three buttons are not null-checked and must be assigned before
        // any state change.
        mStartBtn.setVisibility(vis);
        mResumeBtn.setVisibility(vis);
        mExitBtn.setVisibility(vis);
    }

    public void innChatViewShow(boolean b)
    {
        int vis = View.VISIBLE;
        if (!b)
            vis = View.INVISIBLE;
    	mChatBg.setVisibility(vis);
    	mChatView.setVisibility(vis);
    }

    // 0. onSysCreate
    public void onSysCreate() {
        mSnd.create();
        loadSp();

        // stgrst 복구
        String sr = Af1FileUt1.stringfromfile(mGv.mAm, "StdRst.dat");
        if (sr!=null && sr.length()>0)
            mStgRst = sr;

        // Fails with NumberFormatException if the SDK string is not numeric.
        mOsVer = Integer.parseInt(Build.VERSION.SDK);
    }

    // 1. onSysRelease
    public void onSysRelease() {
        saveSp();
        // State 0 has no show branch, so this only hides the current state's widgets.
        stateChg(0);
        mSnd.release();
    }

    public void onSysFocusChange(boolean hasfocus) {
        // Only a running game (state 22) reacts to losing focus. Other states keep their screen.
        if (!hasfocus && stateGet()==22)
            onSysPause();
    }

    // 2. onSysViewcreate
    public void onSysViewcreate() {
        stateChg(11);
    }

    // 3. onSysViewchange
    public void onSysViewchange() {
        chatviewRefresh();
        mAm.mAdm.restore();
    }

    // 4. onSysViewrelease
    public void onSysViewrelease() {
    }

    // 5. onSysPause
    public void onSysPause() {
        // After onExit has run, this skips both the pause and the jump back to the main menu while
        // the activity finishes.
        if (!mbExit)
        {
            mAm.mGt2.setGamePause(true);
            stateChg(11);
        }
    }

    // 6. sysResume
    public void onSysResume() {
    }

    // 7. main uibtn
    public void onMmGstart() {
        stateChg(20);
    }

    public void onMmResume() {
        // Returns to a game still in progress; with no game, it opens the chat screen.
        if (mbGaming) {
            onGameResume();
        }
        else {
            stateChg(33);
        }
    }

    public void onMmExit() {
    	mAm.mRpt.rpt("ExitBtn");
    	onExit();
    }

    // 8.gmode uibtn
    public void onMgmStg() {
        int gmt = 4;
        // The server is told of the start only in mbSsbUseMode, but the local game starts in every
        // case. The other mode buttons do the same with gmt 3, 2 and 1.
        if (mAm.mbSsbUseMode)
            mAm.mCt.ssbReqGamestart(gmt);
        onGameStart(gmt);
    }
    public void onMgmTr() {
        int gmt = 3;
        if (mAm.mbSsbUseMode)
            mAm.mCt.ssbReqGamestart(gmt);
        onGameStart(gmt);
    }

    public void onMgmKd() {
        int gmt = 2;
        if (mAm.mbSsbUseMode)
            mAm.mCt.ssbReqGamestart(gmt);
        onGameStart(gmt);
    }

    public void onMgmGs() {
        int gmt = 1;
        if (mAm.mbSsbUseMode)
            mAm.mCt.ssbReqGamestart(gmt);
        onGameStart(gmt);
    }

    public void onMgmStt() {
    }

    // 9.gmaingchg
    public void onCmNickchg() {
        nickIptActive(getNick());
    }

    public void onCmSendbtn() {
        sendIptActive("");
    }

    public void onMenuKey() {
        onMenuSwitch(false);
    }

    public void onBackKey() {
        onMenuSwitch(true);
    }

    // function Start
    public void onGameStart(int gmt) {
        // Set before the game thread starts, so a menu switch during startup sees a game in
        // progress.
        mbGaming = true;
        mAm.mGt2.gamestart(mAm.mGameLsn, gmt, mStgRst);
        stateChg(22);

        // score init
        if (mStateView != null)
            mStateView.setText("");
    }

    public void onGameResume() {
        if (!mbExit)
        {
            mAm.mGt2.setGamePause(false);
            stateChg(22);
        }
    }

    public void onGameResult(int gmt, boolean rstwin,
                             long sc1, long sc2, long gid, int gseed, float gptime) {

        // A valid nick sends the score at once. Logged on without a valid nick, the score is held
        // and the player is asked for a nick. Otherwise nothing is sent.
        if (Af1Cmn.stNickChk(getNick())) {
            sendscore(gmt, sc1, sc2, gid, gseed, gptime);
        } else if (mAm.mCt.isLogon()) {
            mWaitScore = sc1;
            nickIptActive("");
        }

        {
            // Example: sc1 of 42 shows "SCORE: 42", then "GAME OVER" on the next line.
            String svt = "SCORE: "+sc1+"\nGAME OVER";
            if (mStateView != null) {
                mStateView.setText(svt);
                mStateView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onGameEnd() {
        mbGaming = false;
        // Returns to the chat screen in mbSsbUseMode and to the main menu otherwise.
        if (mGv.mAm.mbSsbUseMode)
            stateChg(33);
        else
            stateChg(11);
    }

    public void onExit() {
        // Hides the current widgets first, then raises mbExit so that a later onSysPause cannot
        // show the menu again.
        stateChg(0);
        mbExit = true;
        mAm.finish();
    }

    void onMenuSwitch(boolean isBackkey) {
        // Does nothing until both the game thread and the surface view exist.
        if (mAm.mGt2 != null && mAm.mSfcView!=null)
        {
            switch (mMainState) {
                case 11:
                    // From the main menu the key resumes a running game, or else opens the chat
                    // screen.
                    if (mbGaming)
                        onGameResume();
                    else
                        stateChg(33);
                    break;
                case 20:
                case 33:
                    stateChg(11);
                    break;
                case 22:
                    // In a game the key pauses, and onSysPause then moves to state 11.
                    onSysPause();
                    break;
                default:
                    stateChg(11);
            }
        }
    }

    public String getNick() {
	    return mAm.mCt.mNick;
    }
    
    public void setNick(String n) {
    	mAm.mCt.mNick = n;
    }
    
	public void chatviewRefresh()
	{
        super.chatviewRefresh(mChatView);
	}

	@Override
	public void prt(String s) {
		if (mGv.mAm.mbSsbUseMode) {
            // Adds the message and refreshes the view under the queue's lock, so the refresh sees
            // a consistent queue. Outside mbSsbUseMode the message is dropped.
            synchronized (mMq) {
                mMq.addLast(s);
                chatviewRefresh();
            }
        }
	}

    // msg
    public void nickIptActive(String defnick) {
        // The dialog is created once and reused on later calls.
        if (mNickDlg == null) {
            mNickDlg = new DlgIptNick1(mAm, R.layout.dlgiptnick1, R.id.iptnick1_edit1, "NICKNAME (Alphabat)", "", NickMaxLen);
        }

        String s = defnick;
        if (s.length()<=0) {
            // An empty default becomes "n" plus a random number from 0 to 99999999, such as
            // "n4821".
            s = "n" + new Random().nextInt(100000000);
        }

        mNickDlg.mEt.setText("");
        mNickDlg.mEt.append(s);
        // Selects the whole text so that typing replaces the suggested nick.
        mNickDlg.mEt.selectAll();
        mNickDlg.show();
    }

    // msg
    public void sendIptActive(String defmsg) {
        // A message left in mChatMsg by framemove's dialog state 3 is sent directly, without
        // reopening the dialog.
        if (mChatMsg.length() > 0) {
            chatSendLobby(mChatMsg);
            mChatMsg = "";
        } else {
            if (mSendDlg == null) {
                mSendDlg = new DlgIptMsg1(mAm, R.layout.dlgiptmsg1, R.id.iptmsg1_edit1, "Send message", "");
            }

            mSendDlg.mEt.setText("");
            mSendDlg.mEt.append(defmsg);
            mSendDlg.show();
        }
    }

    //
    public void ssbTbnUpdate(int gmt) {
        mGameGmtLast = gmt;
        int gtbn = 1;
        // Maps mode to table number: 1, 2 and 3 map to themselves, and 4 and any other value map
        // to 1.
        switch (mGameGmtLast) {
            case 1: gtbn = 1; break;
            case 2: gtbn = 2; break;
            case 3: gtbn = 3; break;
            case 4: gtbn = 1; break;
            default: gtbn = 1; break;
        }

        mAm.mCt.mgScoreTbn = ScruUt.tbnbuild1(mAm.mCt.mgGamename, gtbn);
    }

    // 게임의 rsi를 만든다.
    public void rsiUpdate(long gid, int gseed) {
        // The mode comes from the last selected mode, not from the running game.
        mRsi.mGmt = mGameGmtLast;
        mRsi.mGid = gid;
        mRsi.mGseed = gseed;

        // 게임에 전달한다.
        Fs1AppMain.gAm.mRpt.rpt("gamersi gid:" + gid + " gseed:" + gseed);
        { Fs1Gamethread gt = mAm.mGt2;
            if (gt!=null && gt.mGame!=null) {
                // Uses the same mbLoopWait and lock order as Fs1Gamethread.gamestart. It is
                // skipped while no thread or model exists.
                gt.mbLoopWait = true;
                synchronized (gt.syncobjGet()) {
                    gt.mGame.rsiChange(mRsi);
                }
                gt.mbLoopWait = false;
            }
        }
    }

    public void sendscore(int gmt, long score1, long score2, long gid, int gsd, float gptime) {
        if (mAm.mCt.isLogon()) {
            if (Af1Cmn.stNickChk(getNick())) {
                if (mbGplayRecved) {
                    // Cleared even when mbSsbUseMode is off and nothing is sent.
                    mbGplayRecved = false;              // 한번만 접수

                    if (mAm.mbSsbUseMode) {
                        ssbTbnUpdate(gmt);
                        mAm.mCt.ssbReqGameresult(gmt,
                                gid, gsd,
                                getNick(),
                                score1, score2, mGset,
                                mAm.mCt.innBuildDesc(),
                                -2L, 2L);
                    }
                }
            } else {
                // An invalid nick is cleared and the player is asked for a new one.
                setNick("");
                nickIptActive("");
            }
        } else {
            prtConnectfail();
        }
    }
    
    // cmd를 뽑아낸다.
    public boolean innCmdFilter(String msgori)
    {
    	return ScruUt.innCmdFilter(msgori, this, mAm.mCt, mSsbOdMax);
    }
    
    public void chatSendLobby(String msg) {
    	if (!Af1Cmn.stNickChk(getNick())) {
    		nickIptActive("");
    	}
    	else {
    		// The edit box is cleared only when ScruUt reports that the message was sent.
    		if (ScruUt.chatSendLobby(msg, this, mAm.mCt, mSsbOdMax) )
    			mChatEdit.setText("");
    	}
    }

	public void recvPcs(int type, SscAct1.Pk rp)
	{
        ScruMm.recvPcs(mAm, type, rp);
	}

	public void framemove(float fEt)
	{
        mKgrbEt += fEt;
        // The view is hidden once more than 3 units of fEt have added up.
        if (mKgrbEt > 3)
            mKgrbBg.setVisibility(View.INVISIBLE);

        if (stateGet()==22)
        	mGv.mAm.mGt2.mThreadSleep = 0;        // 0 sleep은 cpu를 100%로 만든다.
        else
        	mGv.mAm.mGt2.mThreadSleep = 100;

        mGset += fEt;

        // Polls the nick dialog's result. A valid nick is sent to the server, and the result is
        // then cleared so it is sent only once.
        if (mNickDlg!=null) { String nn = mNickDlg.mResult;
            if (Af1Cmn.stNickChk(nn)) {
                if (Af1Cmn.stNickChk(nn))
                    mAm.mCt.userinfoNickSend(nn);

                mNickDlg.mResult = "";
                if (mWaitScore!=0) {
                    mWaitScore = 0;
                }
            }
        }

        if (mSendDlg!=null) {
	        switch (mSendDlg.stateGet()) {
	        // State 2 sends the dialog's text at once.
	        case 2: {
	        	mChatMsg = mSendDlg.mResult;
	            chatSendLobby(mChatMsg);
	            mChatMsg = "";
	            // Returning the dialog to state 0 stops the same result from being handled again
	            // on the next frame.
	            mSendDlg.stateChg(0);
	        }
	        	break;
	        case 3: {
	        	// State 3 copies the typed text into mChatMsg and the edit box, so the next send
	        	// button press sends it directly.
	        	mChatMsg = mSendDlg.mEt.getText().toString();
	            mChatEdit.setText(mChatMsg);
	            mSendDlg.stateChg(0);
	        }
	        	break;
            default:
                break;
	        }
         }
	}

    public int stateGet() {
        return mMainState;
    }

    @Override
    public void stateChg(int s) {
        if (mStateView != null) {
            mStateView.setVisibility(View.INVISIBLE);
        }

        // Must read mMainState before super.stateChg replaces it, because this switch hides the
        // widgets of the state being left.
        switch (mMainState) {
            case 11:
                innMmShow(false);
                innChatViewShow(false);
                break;
            case 20:
                mGmTrBtn.setVisibility(View.INVISIBLE);
                mGmKdBtn.setVisibility(View.INVISIBLE);
                mGmGsBtn.setVisibility(View.INVISIBLE);
                mGmSttBtn.setVisibility(View.INVISIBLE);
                innChatViewShow(false);
                break;
            case 33:
                innChatViewShow(false);
                mChatEdit.setVisibility(View.INVISIBLE);
                mNickBtn.setVisibility(View.INVISIBLE);
                mSendBtn.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Hidden on every change. Only states 11, 20 and 33 show it again, so a game (22) and
        // state 0 run without it.
        mAm.mAdm.setVisible(false);

        super.stateChg(s);
        switch (s) {
            case 11:
                innChatViewShow(true);
                innMmShow(true);
                mAm.mAdm.setVisible(true);
                break;
            case 20: {
                boolean atb = mStgRst.indexOf("StgEnding1") != -1;
                mGmKdBtn.setEnabled(atb);
                mGmGsBtn.setEnabled(atb);

                mGmTrBtn.setVisibility(View.VISIBLE);
                mGmKdBtn.setVisibility(View.VISIBLE);
                mGmGsBtn.setVisibility(View.VISIBLE);
                mGmSttBtn.setVisibility(View.VISIBLE);
                innChatViewShow(true);
                mAm.mAdm.setVisible(true);
            }
                break;
            case 33:
                mChatEdit.setVisibility(View.VISIBLE);
                mNickBtn.setVisibility(View.VISIBLE);
                mSendBtn.setVisibility(View.VISIBLE);
                innChatViewShow(true);
                mAm.mAdm.setVisible(true);

                // Entering the chat screen prints the chat state when logged on, or the
                // connect-failure message otherwise.
                if (mAm.mCt.isLogon())
                    chatStatePrt();
                else
                    prtConnectfail();
                break;
        }
    }
}
