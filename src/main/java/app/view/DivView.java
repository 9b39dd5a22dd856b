/*
 * Contract for a view that holds a Div of type T and its BindingContext, on top of the host and
 * listener contracts it extends.
 */
package app.view;

import com.yandex.div2.Div;

import com.yandex.div.core.view2.BindingContext;
import app.listener.DivEventListener;

public interface DivView<T extends Div>
    extends DivViewHost, com.yandex.div.internal.widget.r_2, DivEventListener {

  T getDiv();

  void setDiv(T divData);

  BindingContext getBindingContext();

  void setBindingContext(BindingContext bindingContext);
}
