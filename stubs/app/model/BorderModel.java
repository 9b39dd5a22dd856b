// Stand-in for DivKit's DivBorder (not served here): the corner radius in dp, or null for none.
package app.model;

import com.yandex.div.json.expressions.Expression;

public class BorderModel {
    public final Expression<Long> cornerRadius;

    public BorderModel(Expression<Long> cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
