/*
 * Adds no members; all behaviour comes from BaseViewModel unchanged.
 */
package com.melnodex.tw.modules.videodetail.full.vm;

import com.melnodex.tw.lib.base.BaseViewModel;

public final class PlayerFullBottomRateVm extends BaseViewModel {
}
