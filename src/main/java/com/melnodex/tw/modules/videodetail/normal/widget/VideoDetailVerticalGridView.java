/*
 * Leanback VerticalGridView that adds nothing except passing 0 as the default style attribute
 * through its two-argument constructor.
 */
package com.melnodex.tw.modules.videodetail.normal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

public class VideoDetailVerticalGridView extends VerticalGridView {

    public VideoDetailVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
