package fr.sylevel.g5markPro.viewComponents;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatRadioButton;

import fr.sylevel.g5markPro.R;

public class CustomRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
  public CustomRadioButton(Context context) {
    // The template's style is applied as a theme over the context, since this superclass takes
    // no style resource.
    super(new ContextThemeWrapper(context, R.style.P5GMRadioButton), null, 0);
  }

}
