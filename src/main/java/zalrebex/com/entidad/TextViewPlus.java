/*
 * A TextView subclass with the two constructors used for code and XML inflation, adding no
 * behaviour of its own.
 */
package zalrebex.com.entidad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView used across the app's layouts.
 */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
