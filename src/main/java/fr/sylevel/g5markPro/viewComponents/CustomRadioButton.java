package fr.sylevel.g5markPro.viewComponents;

import android.content.Context;

import androidx.appcompat.widget.AppCompatRadioButton;

import fr.sylevel.g5markPro.R;

public class CustomRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
  public CustomRadioButton(Context context) {
    // The layout resource id is passed in the superclass's defStyleAttr position.
    super(context, null, R.layout.p5gm_radio_button_template);
  }

}
