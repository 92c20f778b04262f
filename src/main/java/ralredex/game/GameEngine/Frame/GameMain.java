/*
 * Owns the current game state and switches between states, with an optional fade, while fanning
 * out the per-frame work. GameMainLoop calls ChangeState and UpDataFpsManager on every pass; on
 * passes the FpsManager allows, it then calls UpDataControl, UpDataGameState and Render.
 * SetGameState records one pending state id, and ChangeState either swaps at once or runs a
 * fade-out, swaps at full cover, then runs a fade-in before clearing the request. Static fields
 * hold the latest instance, the resource object and the vibrator for other code to reach.
 */
package ralredex.game.GameEngine.Frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.EditText;

import ralredex.game.GameCode.GR;
import ralredex.game.GameCode.GS_Load_Game;
import ralredex.game.GameCode.GS_Load_GameRes;
import ralredex.game.GameCode.GS_Load_Logo;
import ralredex.game.GameCode.GS_Match;
import ralredex.game.GameCode.GS_Menu_Logo;
import ralredex.game.GameCode.GS_Menu_Main;
import ralredex.game.GameCode.SaveDate;
import ralredex.game.GameEngine.Hardware.HD_Vibrator;

public class GameMain {
	public static final int HANDLE_EXIT = 0; //退出代码
    public static final int HANDLE_OPEN_INPUT = 1;//打开键盘
    public static final int HANDLE_CLOSE_INPUT = 2;//关闭键盘
    public static final int HANDLE_GET_INPUT = 3;//获得输入框的数据
    public static final int HANDLE_SHOW_SOFTKEY = 4;//显示软键盘
    public static final int HANDLE_HIDE_SOFTKEY = 5;//隐藏软键盘
    public static final int HANDLE_ChangeLayout_ToHelp = 6;//跳转到帮助页面
    public static final int HANDLE_ChangeLayout_ToGameView = 7; //跳转到游戏页面
    public static final int HANDLE_SHOW_HELP = 8;// 显示帮助
    public static final int HANDLE_HIDE_HELP = 9;// 隐藏帮助
    public static final int HANDLE_SHOW_RANK_MY = 10; //显示自己排名
    public static final int HANDLE_HIDE_RANK_MY = 11; //隐藏自己的排行
    public static final int HANDLE_ADMOB_SHOW = 12; //显示AdMob广告
    public static final int HANDLE_ADMOB_HIDE = 13; //隐藏AdMob广告
    public static final int HANDLE_ADMOB_REFRESH = 14; //刷新AdMob广告
    public static final int HANDLE_MOBCLIX_SHOW = 15; //显示MobClix广告
    public static final int HANDLE_MOBCLIX_HIDE = 16; //隐藏MobClix广告
    public static final int HANDLE_MOBCLIX_REFRESH = 17; //刷新MobClix广告

    Paint mPaint;

    /* 变量 */
    Context mContext;
    /**
     * When set, the loop skips state updates and drawing but still counts frames.
     */
    public boolean   mIsExit = false; //退出标志
    public Handler   mUIHandler;
    public static GR res = null;
    public ControlManager mControlManager; //控制消息
    FpsManager     mFpsManage;

    /**
     * Null before the first ChangeState, and whenever CreatGameState received an unknown id;
     * Render and UpDataGameState skip it then.
     */
    public GameState mCurGameState;
    GameState mNextGameState;

    public int mCurGameStateInt;
    /**
     * -1 means no request is pending; SetGameState accepts a new request only while this is -1.
     */
    int mNextGameStateInt;

    /**
     * mFadeOut and mFadeIn mark the phase of a running fade, and mFadeEnable says a fade is
     * running at all.
     */
    boolean mFadeOut;
    boolean mFadeIn;
    boolean mGamePause;
    boolean mFadeEnable;
    boolean mGameGraphicPause; //画面刷新停止标志

    Fade mFade;

    Thread m_thread_client;

    public static int stBaseColor; //背景颜色
    /**
     * Set by every constructor call, so it refers to the most recently built GameMain.
     */
    public static GameMain Instance = null; //游戏主程序实例
    public static HD_Vibrator mVibarator; //震动实例

    /**
     * Counted by the loop on each render slot, including slots where mIsExit skipped drawing.
     */
    public long mCurFrame;

    /* 玩家数据部分 */
    public static String mPlayerName; //初始名称，包括注册成功后的名称
    public String mInputName = ""; //输入的文字

    public static HD_Vibrator GetVibrator(){
        return mVibarator;
    }
    /**
     * Vibrates only when the saved setting allows it. mVibarator is created in the constructor, so
     * a GameMain must exist first.
     */
    public static void RunWithFrequency(long[] pattern){
        if(SaveDate.IsVibrateOn()){
            mVibarator.RunWithFrequency(pattern);
        }
    }

    public static void RunWithTime(long milliscond){
        if(SaveDate.IsVibrateOn()){
            mVibarator.RunWithTime(milliscond);
        }

    }

    public static void SetBaseColor(int color) {
        stBaseColor = color;
    }

    /* 编辑框部分 */
    public EditText mEditText;


    /* 构造 */
    public GameMain(Context context, Handler handler) {
        super();
        // Opaque black in ARGB.
        stBaseColor = 0xff000000;
        Instance = this; //创建本身的Instance
        mUIHandler = handler; //获得ui更新的Handle
        mVibarator = new HD_Vibrator(context); //创建震动类
        res = new GR(context); //创建资源类

        mCurFrame = 0;
        mFpsManage = new FpsManager();
        // Caps the loop at 30 frames a second, which gives a 33 ms interval.
        mFpsManage.setLimitFrameRate(30);
        mFpsManage.setCalculateFPS(true);

        mControlManager = new ControlManager();
        mContext = context;
        mNextGameState = null;
        mCurGameState = null;
        mCurGameStateInt = -1;
        mNextGameStateInt = -1;
        mFadeOut = false;
        mFadeIn = false;
        mGamePause = false;
        mFadeEnable =  false;
        mGameGraphicPause = false;
        mPlayerName = "";
        mInputName = "";
        mPaint  =new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        mPaint.setTextSize(30);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Ignores both arguments and returns whatever the latest constructor stored, or null before
     * any.
     */
    static public GameMain GetInstance(Context context, Handler handler) {
        return Instance;
    }

    public ControlManager GetControlManager() {
        return mControlManager;
    }

    public GameState GetCurGameState() {
        return mCurGameState;
    }

    public int GetCurGameStateInt() {
        return mCurGameStateInt;
    }

    public FpsManager GetFpsManager() {
        return mFpsManage;
    }

    public String GetInputName(){
        // Reads the text field directly, so mEditText has to be assigned before this is called.
        return  mEditText.getText().toString();
    }

    public String GetPlayerName() {
        return  mPlayerName;
    }

    public boolean IsGameGraphicPause() {
        return mGameGraphicPause;
    }

    public boolean IsGamePause() {
        return mGamePause;
    }

    public void PauseGame() {
        mGamePause = true;
    }

    public void Release() {
    }

    public void Render(Canvas canvas) {
        if (mCurGameState != null) {
            // The base color clears the frame first, the state draws over it, and any fade overlay
            // is painted on top.
            canvas.drawColor(stBaseColor);
            mCurGameState.Paint(canvas, mGameGraphicPause);
        }

        if (mFade != null && mFadeEnable)
        {
            if (mFadeOut)
            {
                mFade.PaintFadeOut(canvas);
            }
            if (mFadeIn)
            {
                mFade.PaintFadeIn(canvas);
            }
        }
    }

    public void SetGameGraphicPause(boolean yOrN) {
        mGameGraphicPause = yOrN;
    }

    public void SetGamePause(boolean yOrN) {
        mGamePause = yOrN;
    }

    /**
     * type is passed unchanged to Fade_Black. A request made while another is pending is dropped.
     */
    public void SetGameState(int GameStateInt, boolean isFade, int type) {
        //一次只发送一个状态请求，防止，无序状态
        if (-1 == mNextGameStateInt) {
            // Input switches are turned off while a change is pending.
            mControlManager.mTouchSwitch = false;
            mControlManager.mIsKeySwitch = false;

            mNextGameStateInt = GameStateInt;
            if (isFade) {
                if (null == mFade) {
                    // Each fade request gets a fresh Fade_Black set to fade out, replacing any
                    // earlier one.
                    mFade = new Fade_Black(type);
                    mFade.InitFadeOut();
                }
                else {
                    mFade = null;
                    mFade = new Fade_Black(type);
                    mFade.InitFadeOut();
                }
                mFadeOut = true;
                mFadeIn = false;
                // The state is updated with pause true for the whole fade; ChangeState clears this
                // when the fade-in ends.
                mGamePause = true;
                mFadeEnable = true;
            }
            else {
                // Without a fade, ChangeState swaps on its next call; mGamePause is left as it is.
                mFadeOut = false;
                mFadeIn = false;
                mFadeEnable = false;
            }
        }
    }

    public String SetPlayerName(String name){
        mPlayerName = name;
        return name;
    }

    public void UnPauseGame() {
        mGamePause = false;
    }

    public void UpDataControl() {
        if (null != mCurGameState) {
            // ProcControlManage runs only when a touch or key arrived, with
            // GameView.mIsProcControl true for its duration. Both flags are then cleared, so each
            // event is handled once.
            if (mControlManager.mIsTouched || mControlManager.mIsKeyDown) {
                GameView.mIsProcControl = true;
                mCurGameState.ProcControlManage();
                GameView.mIsProcControl = false;
                mControlManager.mIsTouched = false;
                mControlManager.mIsKeyDown = false;
            }
            mControlManager.mIsTouched = false;
        }
    }

    public void UpDataFpsManager() {
        mFpsManage.Update();
    }

    public void UpDataGameState() {
        if (null != mCurGameState) {
            mCurGameState.Updata(mGamePause);
        }
    }

    public boolean CheckIsNameRight(String str) {
        boolean returnValue = false;
        // Accepts only a non-empty string of ASCII digits (48-57), capitals (65-90) and lowercase
        // letters (97-122). The first other character returns false, so "Ab3" gives true, while "A
        // b" stops at the space (32) and gives false.
        if(str.length() >0) {
            for (int i = 0; i < str.length(); i++) {
                if ((str.codePointAt(i) < 48 || str.codePointAt(i) > 57) && (str.codePointAt(i) < 65 || str.codePointAt(i) > 90) && (str.codePointAt(i) < 97 || str.codePointAt(i) > 122)) {
                    returnValue = false;
                    return  returnValue;
                } else {
                    returnValue = true;
                }
            }
        }else{
            returnValue = false;
        }
        return  returnValue;
    }

    private boolean UpDataFadeIn() {
        return mFade.UpdataFadeIn();
    }

    private boolean UpDataFadeOut() {
        return mFade.UpdataFadeOut();
    }

    public void ChangeState() {
        // Nothing happens unless a request is pending.
        if (-1 != mNextGameStateInt) {
            if (mFadeEnable) {
                if (mFadeOut) {
                    // The swap happens when the fade-out reports done, so the old state is
                    // released and the new one built while the screen is covered.
                    // mNextGameStateInt stays set, so new requests are still refused during the
                    // fade-in.
                    if (UpDataFadeOut()) {
                        mFadeOut = false;
                        mFadeIn = true;
                        mFade.InitFadeIn();
                        if (null != mCurGameState) {
                            mCurGameState.Release(); //如果当前状态不为空，释放当前状态
                            mCurGameState = null;
                        }
                        mNextGameState = CreatGameState(mNextGameStateInt);
                        mCurGameStateInt = mNextGameStateInt; //设置当前状态
                        mCurGameState = mNextGameState;
                    }
                }
                else if (mFadeIn) {
                    // Only when the fade-in finishes are the request cleared, the pause lifted and
                    // the fade dropped.
                    if (UpDataFadeIn())  {
                        mFadeOut = false;
                        mFadeIn = false;
                        mGamePause = false;
                        mFadeEnable = false;
                        mNextGameState = null;
                        mNextGameStateInt = -1;
                        mFade.Release();
                        mFade = null;
                    }
                }
            }
            else {
                // Immediate swap: release the old state, build the new one and clear the request
                // in the same call.
                if (null != mCurGameState) {
                    mCurGameState.Release(); //如果当前状态不为空，释放当前状态
                    mCurGameState = null;
                }
                mNextGameState = CreatGameState(mNextGameStateInt);
                mCurGameStateInt = mNextGameStateInt; //设置当前状态
                mCurGameState = mNextGameState;
                mNextGameState = null;
                mNextGameStateInt = -1;
            }
        }
    }

    /**
     * Maps ids to states: 0 GS_Load_Logo, 1 GS_Menu_Logo, 2 GS_Load_GameRes, 4 GS_Menu_Main, 5
     * GS_Match, 11 GS_Load_Game. Any other id yields null.
     */
    public GameState CreatGameState(int GameStateInt) {
        GameState gs = null;
        switch (GameStateInt)
        {
            //Load
            case 0:
                gs = new GS_Load_Logo(mContext, this);
                break;
            case 2:
                gs = new GS_Load_GameRes(mContext, this);
                break;
            case 11:
                gs = new GS_Load_Game(mContext, this);
                break;
            //Menu
            case 1:
                gs = new GS_Menu_Logo(mContext, this);
                break;
            case 4:
                gs = new GS_Menu_Main(mContext, this);
                break;
            //Game
            case 5:
                gs = new GS_Match(mContext, this);
                break;
            default:
                break;
        }

        return gs;
    }

}
