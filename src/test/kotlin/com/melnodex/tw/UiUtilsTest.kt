/*
 * Checks UiUtils helpers against fixed expected values under Robolectric: clamp with normal and
 * reversed bounds, color blending and lightness, thumbnail size limits, media URI matching,
 * argument checks, view ancestry, theme color lookup with a fallback, and the tvApi accessor.
 */
package com.melnodex.tw

import android.graphics.Color
import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import app.di.UiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {
    @Test
    fun helpersGiveTheRightValues() {
        // The last two calls reverse the bounds (min 5, max 3): 4 gives 5 and 6 gives 3.
        assertEquals(listOf(0, 5, 10, 5, 3), listOf(UiUtils.clamp(-1, 0, 10), UiUtils.clamp(5, 0, 10), UiUtils.clamp(11, 0, 10), UiUtils.clamp(4, 5, 3), UiUtils.clamp(6, 5, 3)))
        // Halfway between black and white is 128 in each channel.
        assertEquals(Color.rgb(128, 128, 128), UiUtils.blendColor(Color.BLACK, Color.WHITE, 0.5f))
        assertTrue(UiUtils.isLightColor(Color.WHITE))
        assertFalse(UiUtils.isLightColor(Color.BLACK) || UiUtils.isLightColor(Color.TRANSPARENT))
        assertTrue(UiUtils.isThumbnailSize(512, 384))
        // 512 by 384 passes, while a width of 513 or a negative width fails.
        assertFalse(UiUtils.isThumbnailSize(513, 1) || UiUtils.isThumbnailSize(Int.MIN_VALUE, 1))
        assertTrue(UiUtils.isMediaUri(Uri.parse("content://media/external/1")))
        // The authority must match exactly: "Media" with a capital M fails, and null gives false.
        assertFalse(UiUtils.isMediaUri(Uri.parse("content://Media/1")) || UiUtils.isMediaUri(null))
        assertThrows(IllegalArgumentException::class.java) { UiUtils.checkArgument(false, "no") }
        UiUtils.checkArgument(true, "no")
    }

    @Test
    fun viewsAndThemes() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val child = TextView(context).also { parent.addView(it) }
        // A view counts as its own descendant.
        assertTrue(UiUtils.isDescendantOf(parent, child) && UiUtils.isDescendantOf(parent, parent))
        assertFalse(UiUtils.isDescendantOf(FrameLayout(context), child) || UiUtils.isDescendantOf(parent, null))
        context.setTheme(android.R.style.Theme_Material)
        // An attribute id the theme cannot resolve returns the default, 7.
        assertEquals(7, UiUtils.resolveThemeColor(context, android.R.attr.textColorHighlightInverse + 100000, 7))
        val accent = UiUtils.resolveViewThemeColor(child, android.R.attr.colorAccent)
        assertEquals(UiUtils.resolveThemeColor(context, android.R.attr.colorAccent, 0), accent)
        assertSame(UiUtils.tvApi, UiUtils.getTvApi())
        // Once set to null, the getter throws UninitializedPropertyAccessException instead of
        // returning null.
        UiUtils.tvApi = null
        assertThrows(UninitializedPropertyAccessException::class.java) { UiUtils.getTvApi() }
    }
}
