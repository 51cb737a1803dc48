/*
 * Runs a stage as a state machine: framemove adds the frame time to mSsEt and dispatches on mSs,
 * and ssChg changes the state and zeroes the timer. Opening arms the player, places two soldiers
 * and shows the belt dialog, and WpSetting waits for the store dialog to be hidden before building
 * six enemy generators. The play states then run a 90 s wave, a short pause, a 30 s boss wave and
 * a clear-out, and Win or Lose holds for 2 s before leaving the mission. framedrawafter overlays a
 * full-screen image for Win, Lose and SsPlayboss1.
 */
package com.belnerel;

import java.util.Vector;

//ステージクラス

public class Stg6 extends StgBase1
{

	//定数
		public final static int SsNull=0;
		public final static int SsBegin=1;
		public final static int SsOpening=10;
		public final static int SsWpSetting=20;
		public final static int SsPlay=30;
		public final static int SsPlayboss1=31;
		public final static int SsPlayboss2=32;
		public final static int SsPlayend=33;
		public final static int SsWin=40;
		public final static int SsLose=50;
		public final static int SsEnd=100;

	//変数//

		public Ggv mGv=null;
		//状態管理用
			public int mSs=SsBegin;
			/**
			 * Seconds spent in the current state, compared against thresholds of 90, 63, 30, 3 and
			 * 2 in framemove.
			 */
			public float mSsEt=0;
		//ステージログ
			public int mGenCnt=0;//敵生成カウント
			public float mZenZbX=0;
		//ジェネレータ
			OgenBase mGenRand=null;
			OgenBase mGenLine=null;
			OgenBase mGenZbdc=null;
			OgenBase mGenRandZbsd1=null;
			OgenBase mGenCrowd=null;
			OgenBase mGenRock=null;
		//ボス関連
		public int mBossRoi=-1;


	//関数//

		public Stg6(Ggv aGv)
		{ mGv=aGv; }

			//ステージのリソースID
			static final public String stGetStrid()
			{	return "StgNn1Bc1"; }

			//ステージのリソースID
			@Override
			public String getStgIdStr()
			{	return stGetStrid(); }

			static final public String stGetNextStrid()
			{	return "StgEnding1"; }

		public void ssChg(int aMode)
		{
			mSs=aMode;
			mSsEt=0;
		}

		@Override
		public void framemove(float aEt)
		{
			// 設定値 //////////////////////////

				//ジェネレータの設定

					float gen_rand[]=
					{
						//生成間隔
						0.2f,
						//生成数増加率
						0.2f
					};

					// Each pair is passed to set1 as (interval, growth rate). The arrays are
					// rebuilt every frame, so later set1 calls derive boosted values from these
					// base numbers.
					float gen_line[]=
					{
						//生成間隔
						0.1f,
						//生成数増加率
						0.015f
					};

					float gen_zbdc[]=
					{
						//生成間隔
						1.0f,
						//生成数増加率
						0.2f
					};

					float gen_zbsd[]=
					{
						//生成間隔
						3.0f,
						//生成数増加率
						0.3f
					};

					float gen_crowd[]=
					{
						//生成間隔
						1.0f,
						//生成数増加率
						0.1f
					};

					float gen_rock[]=
					{
						//生成間隔
						3.0f,
						//生成数増加率
						0.1f
					};

			// 参照 ////////////////////////////

				Fd fd=mGv.getFd();
				Om om=mGv.getOm();
				DlgWpStore wsd=mGv.mGame.mDlgWpStore;
				DlgWpSel wbd=mGv.mGame.mDlgWpBelt;

			// 更新 ////////////////////////////

			mSsEt+=aEt;
			// Input is switched off at the start of every frame and switched back on only in the
			// play states, so it stays off during setup, win, lose and end.
			mGv.mGame.mbIptGplayEnable=false;
			switch(mSs)
			{
				case SsNull:
				break;

				case SsBegin:
				{
					mStgRate=0;
					ssChg(SsOpening);
				}
				break;

				case SsOpening:
				{
					ObjPy py=mGv.mGame.getPy();
					//武器設定
					{
						//ベルトの武器が装備された状態を設定
						Vector<WsBase> vwb=py.mWpBelt;
						//武器庫の武器を装備して補充しきった状態
						Vector<WsBase> vws=py.mWpStore;
						// Both lists are emptied before they are refilled, so the player's
						// previous weapons are replaced, and each weapon object below is added to
						// both lists as the same instance.
						vwb.clear();
						vws.clear();
						//ベルトと武器庫に登録
							WsBase ws;
								//ガン
									ws=new WsGun(mGv);
									ws.mNum=10;
									vwb.add(ws);	vws.add(ws);
								//Ls
									ws=new WsLs(mGv);
									ws.mNum=30;
									vwb.add(ws);	vws.add(ws);
								//Gn
									ws=new WsGn(mGv);
									ws.mNum=10;
									vwb.add(ws);
									vws.add(ws);
								//バリケード
									ws=new WsBarricade2(mGv);
									ws.mNum=10;
									vwb.add(ws);
									vws.add(ws);
						//ターゲットの弾数
							py.mAmmoChk=py.wsAmmoGetTotalNum();
						//選択中の武器設定
						py.mWsi=0;
					}
					//副隊員を生成(プレイヤーの位置と隊型を設定)
					{
						//隊員y。
						float y=fd.getY()+mGv.getPyCtlRdh()+(mGv.mRoRh*2);
						//隊員x。
						float fx=0.2f;
							// The two soldiers share one y and sit at 20% and 80% of the field
							// width from its left edge. A field at x 0 that is 1000 wide puts them
							// at 200 and 800, and both start in the wait condition.
							ObjSoldier1 ps1=ObjSoldier1.castToSoldier1(om.objAdd(Cmn.ObjSolier1));
							ps1.setXy(fd.getX()+fd.getRdw()*fx,y);
							ps1.cdtChg(ObjSoldier1.C_Wait);
						fx=0.8f;
							ps1=ObjSoldier1.castToSoldier1(om.objAdd(Cmn.ObjSolier1));
							ps1.setXy(fd.getX()+fd.getRdw()*fx,y);
							ps1.cdtChg(ObjSoldier1.C_Wait);
					}
					//武器設定のダイアログを出して、終わるまで待つ
					wbd.setVisible(true);
					wbd.mbPlay=false;
					// WpSetting polls the store dialog's visibility every frame and starts play on
					// the first frame it is hidden.
					ssChg(Stg6.SsWpSetting);
				}
				break;

				case SsWpSetting:
				{
					//武器設定のダイアログが閉じられたら、開始
					if(true==wsd.isVisible()){  }
					else
					{
						//ステージね様々な設定
						//ジェネレータ生成
						mGenRand=new OgenRand1(mGv);
						mGenRand.set1(
							gen_rand[0],
							gen_rand[1]
						);
						mGenLine=new OgenLine1(mGv);
						mGenLine.set1(gen_line[0],gen_line[1]);
						mGenZbdc=new OgenZbdcRand1(mGv);
						mGenZbdc.set1(gen_zbdc[0],gen_zbdc[1]);
						mGenRandZbsd1=new OgenRandZbsd1(mGv);
						mGenRandZbsd1.set1(gen_zbsd[0],gen_zbsd[1]);
						mGenCrowd=new OgenCrowd1(mGv);
						mGenCrowd.set1(gen_crowd[0],gen_crowd[1]);
						mGenRock=new OgenZbrockRand1(mGv);
						mGenRock.set1(gen_rock[0],gen_rock[1]);
						//ゲーム再生可能化
						wbd.mbPlay=true;
						ssChg(SsPlay);
					}
				}
				break;

				case SsPlay:
				case SsPlayboss1:
				case SsPlayboss2:
				case SsPlayend:
				{
					mGv.mGame.mbIptGplayEnable=true;

					boolean bgenexec=false;

					//プレイヤーが無くなったら負け
					if(false==om.getPy().isLiving()){ ssChg(SsLose); break; }
					// The lose check comes before this switch, and its break leaves the outer
					// switch, so on the frame the player dies no state logic or generation runs.
					switch(mSs)
					{
						//敵グループを襲いながら戦う
						case SsPlay:
						{					
							// After 90 s spawning stops, and the boss phase starts only once the
							// player-targeted enemy list is empty.
							if(mSsEt>90)
							{
								if(true==(om.scPyTarEnemy().size()<=0))
								{ ssChg(SsPlayboss1); }
								else
								{  }
							}
							else
							{
								//生成の度に少しずつ生成数を増やす
								if(mSsEt>63)
								{
									// From 63 s the line growth rate is set to twice its base,
									// 0.015 to 0.03, and this call repeats every frame until 90 s.
									mGenLine.set1(
										gen_line[0],
										gen_line[1]*2.0f
									);
								}
								else {  }
								bgenexec=true;
							}
						}	break;

						//ボス１生成
						case SsPlayboss1:
						{
							// Nothing spawns while the wave image shows for just over 2 s. After
							// that the line growth is raised to 0.03 and the rock interval is
							// halved from 3.0 to 1.5 for the 30 s boss wave.
							if(mSsEt>2)
							{ 
								//生成を強化
								mGenLine.set1(gen_line[0],gen_line[1]*2.0f);
								mGenRock.set1(gen_rock[0]*0.5f,gen_rock[1]);
								ssChg(SsPlayboss2);
							}
						}	break;
						case SsPlayboss2:
						{
							if(mSsEt>30){ ssChg(SsPlayend); }
							else {  }
							bgenexec=true;
						}	break;
						case SsPlayend:
						{
							// After a 3 s grace with no spawning, the stage is won once no
							// player-targeted enemy remains, and the stage named by stGetNextStrid
							// is unlocked.
							if(mSsEt>3)
							{
								//敵がいないくなったら、ステージクリア
								if(om.scPyTarEnemy().size()<=0)
								{
									mStgRate=1.0f;

									//次のステージを解放
									innStgEnable(mGv,stGetNextStrid());

									ssChg(SsWin);
								}
							}
						}	break;
					}

					//ジェネレータの処理。条件判断はジェネレータ自身で行う
					if(true==bgenexec)
					{
						//通常生成(条件あり)
							//死体無い時(条件がうっとおしい奴は死体を生成して足止めする)
							mGenRand.execute(aEt);
							//直線：死体とか止まったりぶつかりそうになると生成されない
							mGenLine.execute(aEt);
						//死体生成
							mGenZbdc.execute(aEt);
							//死体ぶつける
							mGenRandZbsd1.execute(aEt);
						//群衆生成
							//ザコ軍団
							mGenCrowd.execute(aEt);
							//岩軍団
							mGenRock.execute(aEt);
					}
				}	break;
				case SsWin:
				{
					if(mSsEt>2)
					{
						//ミッションから抜ける
						Msm mm=mGv.mGame.mMsm;
						// SsEnd has no case, so later frames only advance the timer and keep input
						// off.
						mm.missionChg(0);
						//ステージ終わり
						ssChg(SsEnd);
					}
				}
				break;
				case SsLose:
				{
					if(mSsEt>2)
					{
						//ミッションから抜ける
						Msm mm=mGv.mGame.mMsm;
						mm.missionChg(0);
						//ステージ終わり
						ssChg(SsEnd);
					}
				}
				break;
			}
		}

		@Override
		public void framedraw(float aEt)
		{
		}

		@Override
		public void framedrawafter(float aEt)
		{

			// Overlays cover the whole render area from (0,0) to its width and height. Other
			// states draw nothing here.
			switch(mSs)
			{
				case SsWin:
				{
					Fs1Dcm.drawInrect1(
					0 ,
					0 ,
					mGv.getRdw(),
					mGv.getRdh(),
					Cmn.TtStgResComplete,mGv);
				}
				break;
				case SsPlayboss1:
				{
					Fs1Dcm.drawInrect1(
					0 ,
					0 ,
					mGv.getRdw(),
					mGv.getRdh(),
					Cmn.TtStgMsgFwave,mGv);
				}
				break;
				case SsLose:
				{
					Fs1Dcm.drawInrect1(
					0 ,
					0 ,
					mGv.getRdw(),
					mGv.getRdh(),
					Cmn.TtStgResFailure,mGv);
				}
				break;
			}
		}
}
