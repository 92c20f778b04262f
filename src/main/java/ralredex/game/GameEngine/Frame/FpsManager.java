/*
 * Gates rendering to a frame-rate cap and measures the rate actually reached. Update reads the
 * elapsed-realtime clock and sets canRender once at least intervalFrameTime ms have passed since
 * the last granted slot. When FPS calculation is on, it also samples how many frames finished in
 * each frameRateTime window. endRender must be called after each drawn frame, because it clears
 * canRender and bumps the frame counter the rate is computed from.
 */
package ralredex.game.GameEngine.Frame;

import android.os.SystemClock;

public class FpsManager {
    private long threadStartTime; //线程开始时间
    private long lastTime; //上一次执行帧率记录的时间
    private long curTime; //当前时间
    private long lastRenderTime; //上一次渲染时间
    private long oneFrameCastTime; //一帧所需时间
    private long curFrame; //总帧数
    /**
     * Frame count at the end of the previous measurement window; subtracted from curFrame to get
     * that window's count.
     */
    private long lastFrame;
    private long limitFrameRate; //限制帧率
    private long curFrameRate; //当前帧率
    public boolean canRender; //是否可以绘制一帧
    private boolean isCalculateFPS; //是否需要计算帧率
    private int frameRateTime; //执行一次帧率计算所需的时间 ms
    private long intervalFrameTime; //计算出来的设置同一帧所需要耗时

    public FpsManager(){
        threadStartTime = SystemClock.elapsedRealtime(); //开机到当前所经理的毫秒数
        lastTime = threadStartTime;
        curTime  = threadStartTime;
        lastRenderTime = threadStartTime;

        oneFrameCastTime = 0;
        curFrame = 0;
        lastFrame  = 0;
        limitFrameRate = 60;
        curFrameRate = 0;
        canRender = false;
        isCalculateFPS = false;
        frameRateTime = 500;

        calculateIntervalFrameTime(); //计算以运行一帧的所需时间
    }

    //修改最高帧率
    private void amendLimitFrameRate(){

    }
    //计算耗时
    private void calculateIntervalFrameTime(){
        if(limitFrameRate > 0){
            // Integer division: a cap of 30 gives 33 ms and 60 gives 16 ms, so the effective rate
            // can run slightly above the cap.
            intervalFrameTime  = 1000 / limitFrameRate;
        }else{
            // A zero or negative cap is replaced by 1, which gives one frame per 1000 ms.
            limitFrameRate = 1;
            intervalFrameTime = 1000/limitFrameRate;
        }
    }
    //获得是否可以渲染
    public boolean GetCanRender(){

        return canRender;
    }
    //渲染前开始
    public void StartRender(){

    }

    //FPS计算
    public void Update(){

        curTime = SystemClock.elapsedRealtime();
        calculateCanRender();
        if(isCalculateFPS){
            if(curTime - lastTime >= frameRateTime){
                calculateCurFrameRate();
                lastTime = curTime;
            }
        }
    }
    //判断是否可以渲染函数
    public void calculateCanRender(){
        // A slot is granted once the gap since the last one reaches the interval. lastRenderTime
        // jumps to the current time rather than advancing by one interval, so a late check pushes
        // every later slot back.
        if(curTime - lastRenderTime >= intervalFrameTime){
            canRender = true;
            lastRenderTime = curTime;
        }else{
            canRender = false;
        }
    }

    //计算当前FPS
    public void calculateCurFrameRate(){
        // Frames finished since the previous sample; with the default 500 ms window, 16 frames
        // rendered gives 16 here.
        curFrameRate = curFrame - lastFrame;
        lastFrame = curFrame;
    }
    //结束渲染
    public void endRender(){
        canRender = false;
        curFrame++;
    }
    //获得curFrame
    public long getCurFrame() {
        return curFrame;
    }

    public long getCurFrameRate() {
        // Doubles the last window's count, so with the default 500 ms window this reads as frames
        // per second (16 becomes 32).
        return curFrameRate*2;
    }
    //获得当前绘制时间
    public long getCurTime() {
        return curTime;
    }
    //获得计算帧率所需要的时间
    public int getFrameRateTime() {
        return frameRateTime;
    }
    //获得最高帧率
    public long getLimitFrameRate() {
        return limitFrameRate;
    }
    //设置开始计算帧率的条件
    public void setCalculateFPS(boolean isCalculateFPS) {
        this.isCalculateFPS = isCalculateFPS;
    }
    //设置当前帧数
    public void setCurFrame(long curFrame) {
        this.curFrame = curFrame;
    }
    //设置当前时间
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
    //设置计算帧率时所需要的时间
    public void setFrameRateTime(int frameRateTime) {
        this.frameRateTime = frameRateTime;
    }
    //设置最高帧率
    public void setLimitFrameRate(long limitFrameRate) {
        // Caps above 1000 are clamped to 1000, which keeps the interval at 1 ms or more.
        if(limitFrameRate > 1000){
            limitFrameRate = 1000;
        }
        this.limitFrameRate = limitFrameRate;
        calculateIntervalFrameTime();
    }
}
