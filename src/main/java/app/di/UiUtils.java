/*
 * Collects stateless view and color helpers: clamping, theme color lookup, blending, lightness,
 * parent-chain search, thumbnail and media-URI checks, and argument checks. The only shared state
 * is the volatile tvApi field, which must be assigned before getTvApi is called.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.graphics.ColorUtils;

public class UiUtils {
  /**
   * Checks min first, so when min exceeds max the result is min: clamp(5, 10, 3) returns 10, while
   * clamp(5, 0, 3) returns 3.
   */
  public static int clamp(int value, int min, int max) {
      if (value < min) {
          return min;
      } else if (value > max) {
          return max;
      } else {
          return value;
      }
   }

  /** Resolves the color for {@code colorAttr} in {@code context}'s theme. */
  public static int resolveThemeColor(Context context, int colorAttr, int fallbackColor) {
    TypedValue value = MaterialAttributes.resolve(context, colorAttr);
    return value != null ? value.data : fallbackColor;
  }

  /** Resolves the color for {@code colorAttr} in the context of {@code view}. */
  public static int resolveViewThemeColor(View view, int colorAttr) {
    return MaterialAttributes.resolveOrThrow(view.getContext(), colorAttr, view.getClass().getCanonicalName());
  }

  /**
   * Returns the RGB color obtained by overlaying the given {@code color} with the given {@code
   * alpha} on top of {@code backgroundColor}.
   */
  public static int blendColor(int backgroundColor, int color, float alpha) {
    // Example: with color alpha 200 and alpha 0.5, round(100.0) gives 100, so color is laid over
    // backgroundColor at alpha 100.
    int alphaInt = Math.round(Color.alpha(color) * alpha);
    color = ColorUtils.setAlphaComponent(color, alphaInt);
    return ColorUtils.compositeColors(color, backgroundColor);
  }

  public static boolean isLightColor(int color) {
    return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
  }

  public static boolean isDescendantOf(ViewGroup parent, View descendant) {
    // A descendant equal to parent returns true; the walk stops at the first parent that is not a
    // View, and a null descendant returns false.
    for (View view = descendant; view != null; ) {
      if (view == parent) {
        return true;
      } else {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof View) {
          view = (View) viewParent;
        } else {
          break;
        }
      }
    }
    return false;
  }

  /** Returns whether both sizes are set and fit within 512 x 384. */
  public static boolean isThumbnailSize(int width, int height) {
    // Integer.MIN_VALUE marks an unset size; for example, 512 x 384 passes and 513 x 100 fails.
    return width != Integer.MIN_VALUE
        && height != Integer.MIN_VALUE
        && width <= 512
        && height <= 384;
  }

  public static final TvApi getTvApi() {
		// Read once into a local so the null check and the return see the same value of the
		// volatile field; when it is null the intrinsic call throws, and throw null is never
		// reached.
		TvApi tvApi = UiUtils.tvApi;
		if (tvApi != null) {
			return tvApi;
		}
		Intrinsics.throwUninitializedPropertyAccessException("tvApi");
		throw null;
	}

  public static boolean isMediaUri(Uri uri) {
    return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
  }

  public static void checkArgument(boolean statement, String message) {
    if (!statement) {
      throw new IllegalArgumentException(message);
    }
  }

  public static volatile TvApi tvApi;
}
