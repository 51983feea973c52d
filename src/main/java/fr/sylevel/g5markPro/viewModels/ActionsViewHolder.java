/*
 * Group row holder that shows an action's index and name, with an arrow the expandable list
 * library rotates when the group opens or closes. expand and collapse each install a 150 ms
 * rotation around the arrow's centre.
 */
package fr.sylevel.g5markPro.viewModels;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import fr.sylevel.g5markPro.R;

public class ActionsViewHolder extends GroupViewHolder {

    private TextView actionName;
    private ImageView arrow;
    private TextView actionIndex;

    public ActionsViewHolder(View itemView) {
        super(itemView);
        arrow = itemView.findViewById(R.id.arrow);
        actionName = itemView.findViewById(R.id.action_name);
        actionIndex = itemView.findViewById(R.id.action_number);
    }

    public void setActionName(String name) {
        actionName.setText(name);
    }

    public void setActionIndex(int index) {
        // Concatenation turns the number into text; passing the int itself would make setText look
        // it up as a string resource id.
        actionIndex.setText("" + index);
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        RotateAnimation rotate =
                new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        // Once the animation ends, the arrow stays at its end angle: 90 after expanding and 0
        // after collapsing.
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

}
