/*
 * Binds a list of expandable groups to a RecyclerView. Each group row shows a one-based index and
 * an action type name, and expanding it reveals key/value child rows. Group rows come from the
 * groups passed to the superclass, but their names are read from the separate actions list by
 * group index. Both lists must therefore hold the same actions in the same order.
 */
package fr.sylevel.g5markPro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.model.ActionDetailsModel;
import fr.sylevel.g5markPro.model.ActionModel;
import fr.sylevel.g5markPro.viewModels.ActionDetailsViewHolder;
import fr.sylevel.g5markPro.viewModels.ActionsViewHolder;

import java.util.ArrayList;
import java.util.List;

import melnenix.Database.room.Entities.QSActionFactory;

public class ActionListAdapter extends ExpandableRecyclerViewAdapter<ActionsViewHolder, ActionDetailsViewHolder> {

    /**
     * Runs parallel to the groups: entry i names group i.
     */
    ArrayList<QSActionFactory> actions;

    public ActionListAdapter(List<? extends ExpandableGroup> groups, ArrayList<QSActionFactory> _actions) {
        super(groups);
        actions = _actions;
    }

    @Override
    public ActionsViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scenario_actions_row_item, parent, false);

        return new ActionsViewHolder(view);
    }

    @Override
    public ActionDetailsViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.actions_details_row_item, parent, false);

        return new ActionDetailsViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ActionDetailsViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {
        // Each group must be an ActionModel, or this cast throws ClassCastException; childIndex
        // indexes that group's item list.
        final ActionDetailsModel actionDetailsModel = ((ActionModel) group).getItems().get(childIndex);
        holder.setDetailKey(actionDetailsModel.getKey());
        holder.setDetailValue(actionDetailsModel.getValue());
    }

    /**
     * Flat positions also count visible child rows, so they are mapped back to a group index. For
     * example, with group 0 expanded showing 3 children, flat position 4 is group 1, shown as 2.
     */
    @Override
    public void onBindGroupViewHolder(ActionsViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Numbering is one-based: group 0 is shown as 1.
        int groupPosition = expandableList.getUnflattenedPosition(flatPosition).groupPos;
        holder.setActionIndex(groupPosition + 1);
        // The title comes from the action type's toString, not from the group title given at
        // construction.
        holder.setActionName(actions.get(groupPosition).getType().toString());
    }
}
