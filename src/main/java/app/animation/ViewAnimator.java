/*
 * Base class for animators bound to a single view. The constructor reads an interpolator and three
 * durations from the view's context through AttributeUtils, each with a built-in default, so that
 * subclasses share them as fields.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import app.resources.AnimatorAttrs;

public abstract class ViewAnimator<V extends View> {

  protected final V view;

  protected final int durationShortest;

  protected final int durationShort;

  protected final int durationMedium;

  private final TimeInterpolator interpolator;

  public ViewAnimator(V view) {
    this.view = view;

    Context context = view.getContext();
    interpolator = AttributeUtils.getInterpolator(context,
        AnimatorAttrs.interpolator,
        PathInterpolatorCompat.create(0.0F, 0.0F, 0.0F, 1.0F));

    // Defaults of 300, 150 and 100 keep the durations ordered medium, short, shortest when the
    // theme supplies none.
    durationMedium = AttributeUtils.getInteger(context, AnimatorAttrs.durationMedium, 300);
    durationShort = AttributeUtils.getInteger(context, AnimatorAttrs.durationShort, 150);
    durationShortest = AttributeUtils.getInteger(context, AnimatorAttrs.durationShortest, 100);
  }

}
