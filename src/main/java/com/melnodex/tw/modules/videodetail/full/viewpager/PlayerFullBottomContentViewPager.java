/*
 * Pages the full-screen player's bottom content while keeping page changes off the keys: both
 * hooks the stock pager uses to turn pages on arrow and other key presses return false, and a
 * plain page switch jumps without animation.
 */
package com.melnodex.tw.modules.videodetail.full.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

public class PlayerFullBottomContentViewPager extends ViewPager {

    public PlayerFullBottomContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Forcing false makes this form jump directly; the stock pager animates here after its
        // first layout.
        super.setCurrentItem(item,false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return super.getCurrentItem();
    }

    /**
     * 屏蔽遥控器方向键翻页
     */
    @Override
    public boolean arrowScroll(int direction) {
        return false;
    }

    /**
     * 屏蔽遥控器按键翻页
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }
}
