package app.view;

import android.view.View;

import app.expression.ExpressionResolver;
import app.div.DivData;

/**
 * Shared drawing state for div views: a border drawer plus flags for drawing and clipping.
 */
public interface DivViewHost {

  DivBorderDrawer getDivBorderDrawer();

  boolean isDrawing();

  void setDrawing(boolean isDrawing);

  boolean getNeedClipping();

  void setNeedClipping(boolean needClipping);

  void bindDiv(
      DivData oldDiv,
      View view,
      ExpressionResolver expressionResolver);

}
