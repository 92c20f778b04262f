/*
 * Steps a frame index through the range startID..endID for sprite animation, moving one frame
 * every delayFrame calls to UpdataAnimation. When the index reaches the end for its direction, the
 * pass is marked finished and counted as a loop. The next step then stops playback, restarts at
 * startID, or reverses direction for ping-pong play, depending on isLoop, loopTime and loopType.
 * setFrameNumbers should be called before the range setters, because they clamp against
 * frameNumbers, which starts at 0.
 */
package ralredex.game.GameEngine.Graphics.G2D;

public class SP_Player {
    private int curFrameID, frameNumbers;
    int startID = 0, endID = 0;
    private boolean isLoop = true,
                    isEnd = false,
                    isPlaying = true;

    /**
     * loopTime 0 means no limit on loops; loopCount counts finished passes, and in ping-pong play
     * each end counts as one.
     */
    private int delayFrame = 10,
                FPScount,
                loopType = LOOP_TYPE_NORMAL,
                loopDirect,
                loopTime = 0,
                loopCount;

    public static final int LOOP_TYPE_NORMAL = 0,
                            LOOP_TYPE_REVERSAL = 1,
                            LOOP_DIRECT_NORMAL=0,
                            LOOP_DIRECT_REVERSAL=1;

    public SP_Player() {
        frameNumbers = 0;
        curFrameID = 0;
        FPScount = 0;
        loopDirect = LOOP_DIRECT_NORMAL;
        loopCount = 0;
    }


    public int GetEndID() {
        return endID;
    }

    public int GetStartID() {
        return startID;
    }

    /**
     * loopDirect is left as it is, so a ping-pong animation keeps its current direction after a
     * reset.
     */
    public void Reset() {
        curFrameID = startID;
        loopCount = 0;
        isEnd = false;
        FPScount = 0;
    }

    /**
     * Clamps to the last frame and pulls the current frame back into range; while frameNumbers is
     * still 0 the end becomes -1.
     */
    public void SetEndID(int _endID) {
        endID = _endID;

        if (endID >= frameNumbers) endID = frameNumbers - 1;

        if (curFrameID > endID) curFrameID = endID;
    }


    public void SetPlayID(int _startID, int _endID) {
        SetStartID(_startID);

        SetEndID(_endID);
    }

    public void SetStartID(int _startID) {
        startID = _startID;

        if (startID >= frameNumbers) startID = frameNumbers - 1;

        if (curFrameID < startID) curFrameID = startID;
    }

    /**
     * The tick counter grows even while paused, so after a pause the first step can come on the
     * very next call. With delayFrame 10, startID 0 and endID 3, the index becomes 1, 2, 3 at
     * ticks 10, 20, 30, ending the pass at 30; at tick 40 it wraps to 0 in normal loop mode.
     */
    public void UpdataAnimation() {
        FPScount++;

        if (!isPlaying) return;

        if (FPScount >= delayFrame) {
            FPScount = 0;

            // The end frame is held for one more delay period before this branch decides what
            // comes next.
            if (isEnd) {
                if (!isLoop) {
                    isPlaying = false;
                    loopCount = 0;
                } else {
                    // Once the loop limit is reached, playback stops on startID and the direction
                    // is reset.
                    if ( (0 != loopTime) && (loopCount >= loopTime)) {
                        isPlaying = false;
                        loopCount = 0;
                        loopDirect = LOOP_DIRECT_NORMAL;
                        curFrameID = startID;
                    } else {
                        switch (loopType) {
                            //顺序循环，从头到尾
                            case LOOP_TYPE_NORMAL:
                                curFrameID = startID;
                                isEnd = false;
                                break;

                            //反复循环，从头到尾
                            case LOOP_TYPE_REVERSAL:

                                // In ping-pong play, leaving the end goes one frame back from
                                // endID and leaving the start goes one frame forward from startID,
                                // so a range of 0..3 plays 0,1,2,3,2,1,0,1,... The clamps cover a
                                // range of a single frame.
                                if (LOOP_DIRECT_NORMAL == loopDirect) {
                                    curFrameID = endID - 1;

                                    if (curFrameID < startID) curFrameID = startID;

                                    isEnd = false;
                                    loopDirect = LOOP_DIRECT_REVERSAL;

                                } else if (LOOP_DIRECT_REVERSAL == loopDirect) {
                                    curFrameID = startID + 1;

                                    if (curFrameID > endID) curFrameID = endID;

                                    isEnd = false;
                                    loopDirect = LOOP_DIRECT_NORMAL;
                                }

                                break;

                            default:
                                break;
                        }
                    }
                }
            } else {
                //正常播放
                if (LOOP_DIRECT_NORMAL == loopDirect) {
                    curFrameID++;

                    // Testing with >= rather than == also ends the pass for an index set beyond
                    // endID.
                    if (curFrameID >= endID) {
                        isEnd = true;
                        loopCount++;
                        curFrameID = endID;
                    }

                }

                //反向播放
                else if (LOOP_DIRECT_REVERSAL == loopDirect) {
                    curFrameID--;

                    if (curFrameID <= startID) {
                        isEnd = true;
                        loopCount++;
                        curFrameID = startID;
                    }
                }
            }
        }
    }


    public int getCurFrameID() {
        return curFrameID;
    }


    public int getDelayFrame() {
        return delayFrame;
    }

    public int getFPScount() {
        return FPScount;
    }


    public int getFrameNumbers() {
        return frameNumbers;
    }

    public int getLoopCount() {
        return loopCount;
    }


    public int getLoopType() {
        return loopType;
    }


    public boolean isLoop() {
        return isLoop;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Values outside 0..frameNumbers-1 are ignored without notice; the value is not checked
     * against startID..endID.
     */
    public void setCurFrameID(int curFrameID) {
        if (0 <= curFrameID && curFrameID < frameNumbers) this.curFrameID = curFrameID;
    }

    public void setDelayFrame(int delayFrame) {
        this.delayFrame = delayFrame;
    }

    /**
     * Clamps both range ends but not the current frame.
     */
    public void setFrameNumbers(int frameNumbers) {
        this.frameNumbers = frameNumbers;

        if (startID >= this.frameNumbers) startID = this.frameNumbers - 1;

        if (endID >= this.frameNumbers) endID = this.frameNumbers - 1;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    /**
     * Pausing keeps the current position; setPlaying(true) instead restarts from startID.
     */
    public void setPause(boolean isPause) {
        isPlaying = !isPause;
    }

    /**
     * Clears the tick counter in both cases, so after starting, the first step comes a full delay
     * later.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;

        if (this.isPlaying) this.Reset();

        FPScount = 0;
    }

}
