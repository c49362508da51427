/*
 * Stand-in for the third-party FloatingTextButton view, which no registry reachable here serves.
 * It is a plain button showing the layout's android:text; the app only sets its click listener
 * and its background colour.
 */
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingTextButton extends Button {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
