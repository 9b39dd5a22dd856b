/*
 * Contract for views that draw a Div border, track whether they are drawing and whether they need
 * clipping, and bind Div data using an expression resolver.
 */
package app.view;

import android.view.View;

import com.yandex.div.core.view2.divs.widgets.DivBorderDrawer;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivData;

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
