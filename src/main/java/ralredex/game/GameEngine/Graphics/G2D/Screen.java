/*
 * Tracks a camera: the map position of the view's top-left corner, moved on each Update by one of
 * three modes. The modes are an immediate jump, a fixed-speed glide toward a point, or following a
 * sprite with a dead zone. The Order methods choose the mode and target, and clamp point targets
 * so the SCREEN_W by SCREEN_H view stays inside rollRect. The current position and the movement
 * made in the latest Update live in static fields that any code can read; constructing a second
 * Screen replaces them. The view size and center come from ScreenInfo.
 */
package ralredex.game.GameEngine.Graphics.G2D;

import android.graphics.PointF;
import android.graphics.Rect;

public class Screen {
    /**
     * Static and shared: written by whichever Screen instance updates, and replaced by each
     * constructor.
     */
    static public PointF coordinate_Current;
    /**
     * Displacement applied in the latest Update; zero when nothing moved.
     */
    static public PointF coordinate_Offset;
    private PointF coordinate_Init;
    private PointF coordinate_Old;
    /**
     * Scratch point returned by the GetInfo methods, so each call overwrites the value the
     * previous call returned; callers must copy any value they want to keep.
     */
    private PointF mPointF;
    private PointF moveTarget;
    private PointF origin;
    /**
     * Half-size of the dead zone around the screen center used while following a sprite; it is 0
     * by default, which keeps the sprite exactly centered.
     */
    private PointF rollRange;
    /**
     * Map bounds that the view may not leave.
     */
    private Rect rollRect;
    private Sprite pTargetSprite;
    private boolean isEasyMove;
    private boolean isInstantMove;
    private boolean isLockToTarget;
    private float moveSpeed;

    public Screen(int left,
                  int top,
                  int right,
                  int bottom,
                  float initX,
                  float initY) {
        rollRect = new Rect(left, top, right, bottom);
        // Screen-center offset, read from ScreenInfo once at construction.
        origin = new PointF(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
        coordinate_Init = new PointF();
        coordinate_Offset = new PointF();
        coordinate_Current = new PointF();
        coordinate_Old = new PointF();
        rollRange = new PointF();
        moveTarget = new PointF();
        isInstantMove = false;
        isEasyMove = false;
        isLockToTarget = false;
        moveSpeed = 0;
        pTargetSprite = null;
        mPointF = new PointF();
        SetScreenInitPos(initX, initY);
        coordinate_Current.x = initX;
        coordinate_Current.y = initY;
    }

    /**
     * Adds half the screen size to the top-left corner, and returns a new point rather than the
     * shared scratch point.
     */
    public static PointF GetCurScreenCenterPos() {
        PointF retPos = new PointF(0, 0);
        retPos.x = coordinate_Current.x + ScreenInfo.SCREEN_CENTER_W;
        retPos.y = coordinate_Current.y + ScreenInfo.SCREEN_CENTER_H;
        return retPos;
    }

    /**
     * Converts the point to view-relative coordinates; points on the edges count as inside. point
     * is read before mPointF is written, so passing mPointF itself works.
     */
    public boolean Check_IsPointFInScreen(PointF point) {
        this.mPointF.x = point.x - coordinate_Current.x;
        this.mPointF.y = point.y - coordinate_Current.y;

        if ( (this.mPointF.x < 0) || (this.mPointF.x > ScreenInfo.SCREEN_W) ||
             (this.mPointF.y < 0) || (this.mPointF.y > ScreenInfo.SCREEN_H))
            return false;

        return true;
    }

    public boolean Check_IsSpriteInScreen(Sprite _pSprite) {
        this.mPointF = _pSprite.GetPos();
        return Check_IsPointFInScreen(this.mPointF);
    }

    public PointF GetInfo_OffSetPosInThisLoop() {
        return coordinate_Offset;
    }

    /**
     * true gives the top-left corner; false gives the far corner, which is the position plus the
     * full screen width and height.
     */
    public PointF GetInfo_ScreenPos_Current(boolean bAbsoluteValue) {
        if (bAbsoluteValue) {
            //返回一个绝对值

            mPointF.x = coordinate_Current.x;
            mPointF.y = coordinate_Current.y;
        } else {
            //返回地图下的屏幕状态

            mPointF.x = coordinate_Current.x + ScreenInfo.SCREEN_W;
            mPointF.y = coordinate_Current.y + ScreenInfo.SCREEN_H;

        }

        return mPointF;
    }

    public PointF GetInfo_ScreenPos_Init(boolean bAbsoluteValue) {
        if (bAbsoluteValue) {
            //返回一个绝对值
            mPointF.x = coordinate_Init.x;
            mPointF.y = coordinate_Init.y;
        } else {
            //返回地图下的屏幕状态
            mPointF.x = coordinate_Init.x + ScreenInfo.SCREEN_W;
            mPointF.y = coordinate_Init.y + ScreenInfo.SCREEN_H;
        }

        return mPointF;
    }

    public PointF GetInfo_ScreenPos_Old(boolean bAbsoluteValue) {
        if (bAbsoluteValue) {
            //返回一个绝对值
            mPointF.x = coordinate_Old.x;
            mPointF.y = coordinate_Old.y;
        } else {
            //返回地图下的屏幕状态
            mPointF.x = coordinate_Old.x + ScreenInfo.SCREEN_W;
            mPointF.y = coordinate_Old.y + ScreenInfo.SCREEN_H;
        }

        return mPointF;
    }

    /**
     * Each axis is clamped so the view stays inside rollRect: with rollRect spanning 0..2000 and a
     * SCREEN_W of 800, a target x of 1500 becomes 1200 and -50 becomes 0. moveSpeed is the
     * distance moved per Update.
     */
    public void Order_EasyMoveToPoint(float _toX,
                                      float _toY,
                                      float _moveSpeed) {
        float targetX,
              targetY;

        if (_toX < rollRect.left) {
            targetX = rollRect.left;
        } else if (_toX + ScreenInfo.SCREEN_W > rollRect.right) {
            targetX = rollRect.right - ScreenInfo.SCREEN_W;
        } else {
            targetX = _toX;
        }

        if (_toY < rollRect.top) {
            targetY = rollRect.top;
        } else if (_toY + ScreenInfo.SCREEN_H > rollRect.bottom) {
            targetY = rollRect.bottom - ScreenInfo.SCREEN_H;
        } else {
            targetY = _toY;
        }

        isEasyMove = true;
        isInstantMove = false;
        isLockToTarget = false;

        moveTarget.x = targetX;
        moveTarget.y = targetY;

        moveSpeed = _moveSpeed;
    }

    /**
     * Uses the same clamping as Order_EasyMoveToPoint; the jump itself happens on the next Update.
     */
    public void Order_InstantMoveToPoint(float _toX,
                                         float _toY) {
        float targetX,
              targetY;

        if (_toX < rollRect.left) {
            targetX = rollRect.left;
        } else if (_toX + ScreenInfo.SCREEN_W > rollRect.right) {
            targetX = rollRect.right - ScreenInfo.SCREEN_W;
        } else {
            targetX = _toX;
        }

        if (_toY < rollRect.top) {
            targetY = rollRect.top;
        } else if (_toY + ScreenInfo.SCREEN_H > rollRect.bottom) {
            targetY = rollRect.bottom - ScreenInfo.SCREEN_H;
        } else {
            targetY = _toY;
        }

        isInstantMove = true;
        isEasyMove = false;
        isLockToTarget = false;

        moveTarget.x = targetX;
        moveTarget.y = targetY;
    }

    /**
     * Following starts on the next Update and lasts until Order_UnlockFormSprite or another Order
     * call; rollRange sets how loosely the view follows.
     */
    public void Order_LockToSprite(Sprite _pSprite) {
        isLockToTarget = true;
        isEasyMove = false;
        isInstantMove = false;
        pTargetSprite = _pSprite;
    }

    public void Order_UnlockFormSprite() {
        isLockToTarget = false;
        pTargetSprite = null;
    }

    /**
     * Affects only later clamps; a moveTarget already set is not clamped again.
     */
    public void SetMapRange(int left,
                            int top,
                            int right,
                            int bottom) {
        rollRect.set(left, top, right, bottom);
    }

    /** 重置屏幕的坐标点 */
    public void SetScreenInitPos(float initX, float initY) {
        coordinate_Init.x = initX;
        coordinate_Init.y = initY;
    }

    // 设置屏幕滚动范围
    public void SetScreenRollRange(float _rollWidth,
                                   float _rollHight) {
        rollRange.x = _rollWidth;
        rollRange.y = _rollHight;
    }

    public void StopEasyMove() {
        isEasyMove = false;
    }

    /**更新坐标系*/
    public void Update() {
        coordinate_Offset.set(0, 0);

        if (isInstantMove) Update_InstantMove();
        else if (isEasyMove) Update_EasyMove();
        else if (isLockToTarget && (pTargetSprite != null)) Update_LockTarget();
    }

    /**
     * Moves each axis by moveSpeed per call and takes the remainder as the last step, so going
     * from 0 to 25 at speed 10 gives 10, 20, 25. With a speed of 0 a different target is never
     * reached, and the mode stays on until StopEasyMove or another Order call.
     */
    public void Update_EasyMove() {
        coordinate_Offset.set(0, 0);

        coordinate_Old.x = coordinate_Current.x;
        coordinate_Old.y = coordinate_Current.y;

        ////////////////////////////
        // 处理X轴移动；
        if (moveTarget.x != coordinate_Current.x) {
            if (moveTarget.x > coordinate_Current.x) {
                // +
                if (coordinate_Current.x + moveSpeed <= moveTarget.x) {
                    coordinate_Offset.x = moveSpeed;
                } else {
                    coordinate_Offset.x = moveTarget.x - coordinate_Current.x;
                }

            } else {
                // -
                if (coordinate_Current.x - moveSpeed >= moveTarget.x) {
                    coordinate_Offset.x = -moveSpeed;
                } else {
                    coordinate_Offset.x = moveTarget.x - coordinate_Current.x;
                }
            }
        }

        if (moveTarget.y != coordinate_Current.y) {
            if (moveTarget.y > coordinate_Current.y) {
                // +
                if (coordinate_Current.y + moveSpeed <= moveTarget.y) {
                    coordinate_Offset.y = moveSpeed;
                } else {
                    coordinate_Offset.y = moveTarget.y - coordinate_Current.y;
                }

            } else {
                // -
                if (coordinate_Current.y - moveSpeed >= moveTarget.y) {
                    coordinate_Offset.y = -moveSpeed;
                } else {
                    coordinate_Offset.y = moveTarget.y - coordinate_Current.y;
                }
            }
        }

        coordinate_Current.x = coordinate_Current.x + coordinate_Offset.x;
        coordinate_Current.y = coordinate_Current.y + coordinate_Offset.y;

        if ((moveTarget.y == coordinate_Current.y) && (moveTarget.x == coordinate_Current.x)) {
            isEasyMove = false;
        }
    }

    public void Update_InstantMove() {
        coordinate_Offset.set(0, 0);
        coordinate_Offset.x = moveTarget.x - coordinate_Current.x;
        coordinate_Offset.y = moveTarget.y - coordinate_Current.y;

        coordinate_Old.x = coordinate_Current.x;
        coordinate_Old.y = coordinate_Current.y;

        coordinate_Current.x = coordinate_Current.x + coordinate_Offset.x;
        coordinate_Current.y = coordinate_Current.y + coordinate_Offset.y;
    }

    /**
     * ScreenPoint is the sprite center relative to the screen center; when it lies beyond
     * ±rollRange, the view shifts by the excess. With rollRange.x 100 and the sprite 300 right of
     * center, the view moves 200 right, leaving the sprite 100 right of center. The shift is cut
     * short at rollRect, and inside the dead zone that axis does not move.
     */
    public void Update_LockTarget() {
        float centerX = pTargetSprite.GetCenterPos().x,
              centerY = pTargetSprite.GetCenterPos().y;
        coordinate_Offset.set(0, 0);

        float ScreenPointX = centerX - coordinate_Current.x - origin.x;
        float ScreenPointY = centerY - coordinate_Current.y - origin.y;

        if (ScreenPointX < -rollRange.x) {
            float easyOffsetX = ScreenPointX + rollRange.x;

            if (easyOffsetX + coordinate_Current.x >= rollRect.left) {
                coordinate_Offset.x = easyOffsetX;
            } else {
                // Offset that puts the view's left edge exactly on rollRect.left.
                coordinate_Offset.x = rollRect.left;
                coordinate_Offset.x = coordinate_Offset.x - coordinate_Current.x;
            }
        } else if (ScreenPointX > rollRange.x) {
            float easyOffsetX = ScreenPointX - rollRange.x;

            if (easyOffsetX + coordinate_Current.x <= rollRect.right - ScreenInfo.SCREEN_W) {
                coordinate_Offset.x = easyOffsetX;
            } else {
                // Offset that puts the view's right edge exactly on rollRect.right.
                coordinate_Offset.x = rollRect.right - ScreenInfo.SCREEN_W;
                coordinate_Offset.x = coordinate_Offset.x - coordinate_Current.x;
            }
        }

        // The old position is recorded for each axis just before that axis moves.
        coordinate_Old.x = coordinate_Current.x;
        coordinate_Current.x = coordinate_Current.x + coordinate_Offset.x;

        if (ScreenPointY < -rollRange.y) {
            float easyOffsetY = ScreenPointY + rollRange.y;

            if (easyOffsetY + coordinate_Current.y >= rollRect.top) {
                coordinate_Offset.y = easyOffsetY;
            } else {
                coordinate_Offset.y = rollRect.top;
                coordinate_Offset.y = coordinate_Offset.y - coordinate_Current.y;
            }
        } else if (ScreenPointY > rollRange.y) {
            float easyOffsetY = ScreenPointY - rollRange.y;

            if (easyOffsetY + coordinate_Current.y <= rollRect.bottom - ScreenInfo.SCREEN_H) {
                coordinate_Offset.y = easyOffsetY;
            } else {
                coordinate_Offset.y = rollRect.bottom - ScreenInfo.SCREEN_H;
                coordinate_Offset.y = coordinate_Offset.y - coordinate_Current.y;
            }
        }

        coordinate_Old.y = coordinate_Current.y;
        coordinate_Current.y = coordinate_Current.y + coordinate_Offset.y;
    }
}
