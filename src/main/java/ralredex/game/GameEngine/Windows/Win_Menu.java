/*
 * Lays out a vertical column of labelled frames centred on the screen. Each frame grows from 1 by
 * 1 to half extents MenuEW/2 by MenuEH/2 on SetOpen and shrinks back on SetClose. Update steps
 * every frame and either turns the labels on once the last item stops scaling or, when closing,
 * sets mClose. ProcControl maps a finger lift to an item index, or -1, and hands it to
 * SelectMenuItem, which is empty here.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.RectFrame;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;

public class Win_Menu extends Windows {
	
	int MenuNumber ;
	int MenuEW;
	int MenuEH;
	int MenuDisY;
	int MenuStartY;
	int MenuH;
	
	List<RectFrame> mMenuList;

	boolean mCloseing;

	public Win_Menu(GameState pbelongGameState, String pWindowsName,
			int  pMenuNumber, int pMenuEW, int pMenuEH, int pMenuDisY,String[] menuItem) {
		super(pbelongGameState, pWindowsName);
		mMenuList = new ArrayList<RectFrame>(pMenuNumber);
		
		MenuNumber = pMenuNumber;
		MenuEW = pMenuEW;
		MenuEH = pMenuEH;
		MenuDisY = pMenuDisY;
		// Total column height: for example, 3 items of height 40 with gap 10 give 3*40 + 10*2 =
		// 140. MenuStartY is then the first item's centre at screen centre - 70 + 20, so the items
		// sit at centre -50, centre and centre +50.
		MenuH = pMenuNumber * pMenuEH + pMenuDisY * (pMenuNumber - 1);
		MenuStartY = ScreenInfo.SCREEN_CENTER_H - MenuH / 2 + MenuEH / 2;
		
		mCloseing = false;
		// menuItem needs at least pMenuNumber entries, or the array read throws.
		for(int i = 0; i < pMenuNumber; i++)
		{
			RectFrame rf = new RectFrame(menuItem[i], ScreenInfo.SCREEN_CENTER_W,MenuStartY + i * (MenuEH + MenuDisY), 1, 1);
			rf.SetAlpha(180);
			mMenuList.add(rf);
		}
		
		
	}

	@Override
	public boolean CheckIsClosed() {
		boolean ret = true;
		int size = mMenuList.size();
		for(int i = 0; i < size; i++)
		{
			if(mMenuList.get(i).mScaleCurRingeX != 1 || mMenuList.get(i).mScaleCurRingeY != 1)
			{
				ret = false;
			}
		}
		
		return  ret;
	}

	@Override
	public boolean CheckIsOpened() {
		boolean ret = true;
		int size = mMenuList.size();
		for(int i = 0; i < size; i++)
		{
			// Uses integer division, so an odd MenuEW of 41 targets 20, the same value SetOpen
			// orders, and the test can still be met.
			if(mMenuList.get(i).mScaleCurRingeX != MenuEW/2 || mMenuList.get(i).mScaleCurRingeY != MenuEH/2)
			{
				ret = false;
			}
		}
		
		return ret;
	}

	@Override
	public void Init() {
		
	}

	@Override
	public void Paint(Canvas g, boolean isPause) {
		int size = mMenuList.size();
		for(int i = 0; i < size; i++)
		{
			mMenuList.get(i).Paint(g, isPause);
		}
	}

	@Override
	public void Update(boolean isPause) {
		int size = mMenuList.size();
		for(int i = 0; i < size; i++)
		{
			mMenuList.get(i).Update(isPause);
		}
		
		if(mCloseing)
		{
			// The last item stands for all of them because every item got the same order in the
			// same call. With no items, get(size-1) throws.
			if(!mMenuList.get(size-1).GetIsAutoScalse())
			{
				mClose = true;
			}
		}
		else
		{
			if(!mMenuList.get(size-1).GetIsAutoScalse())
			{
				for(int i=0;i<size;i++)
				{
					mMenuList.get(i).SetShowFont(true);
				}
			}
		}
	}

	@Override
	public void ProcControl(ControlManager controlManager, float x, float y) {
		// The index is computed for every event, as -1 when no item is hit, but passed on only on
		// ACTION_UP, so SelectMenuItem must accept -1.
		int selectItem = GetClickItemId(x, y);
		if (controlManager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) 
		{
			SelectMenuItem(selectItem);
		}
	}

	@Override
	public void SetClose() {
		int size = mMenuList.size();
		for(int i=0;i<size;i++)
		{
			mMenuList.get(i).SetShowFont(false);
			mMenuList.get(i).Order_AutoScaleTo(1, 1, 5);
		}
		
		mCloseing = true;

	}

	@Override
	public void SetOpen() {
		int size = mMenuList.size();
		for(int i=0;i<size;i++)
		{
			mMenuList.get(i).Order_AutoScaleTo(MenuEW/2, MenuEH/2, 5);
		}
		
		mCloseing = false;
	}

	public void SelectMenuItem(int menuIndex) {
		//override it
	}
	
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}
	
	@Override
	public boolean CheckIsTouchInWindows(float x, float y) {
		return true;
	}

	int GetClickItemId(float x, float y) {
		int selectedId = -1;
		int size = mMenuList.size();
		for(int i=0;i<size;i++)
		{
			if(mMenuList.get(i).IsCollide(x, y))
			{
				selectedId = i;
				break;
			}
		}
		
		return selectedId;
	}

	void ShowClickedItem(float x, float y) {
		
	}
}
