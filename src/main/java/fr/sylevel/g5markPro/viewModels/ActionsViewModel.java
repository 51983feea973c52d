/*
 * Turns a list of action factories into ActionModel groups for display. Each group is titled with
 * the action type's localized short name and holds one detail row per entry of the default
 * configuration. A resource row is added when the factory has a resource. The raw list is kept
 * alongside for callers that need the factories themselves.
 */
package fr.sylevel.g5markPro.viewModels;

import fr.sylevel.g5markPro.model.ActionDetailsModel;
import fr.sylevel.g5markPro.model.ActionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.SystemMetrics.QSSystemMetricsManager;

public class ActionsViewModel {

    private ArrayList<QSActionFactory> actions;
    private List<ActionModel> actionsFormatted;

    public ActionsViewModel(ArrayList<QSActionFactory> _actions) {
        actions = _actions;

        // With a null list, actionsFormatted stays null.
        if (_actions != null) {
            buildactionLists(_actions);
        }
    }

    private void buildactionLists(ArrayList<QSActionFactory> _actions) {
        actionsFormatted = new ArrayList<>(0);

        for (QSActionFactory actionFactory :
                _actions) {
            ArrayList<ActionDetailsModel> details = buildListFromMap(actionFactory, actionFactory.getDefaultConfiguration().getKeyValues());
            // The localized name needs the shared metrics context, and requireNonNull throws if it
            // is unset. A null key/value map gives the group an empty item list.
            actionsFormatted.add(new ActionModel(actionFactory.getType().getLocalizedShortName(Objects.requireNonNull(QSSystemMetricsManager.Companion.getContext())), new ArrayList<>(details != null ? details : new ArrayList<ActionDetailsModel>(0))));
        }
    }


    public ArrayList<QSActionFactory> getActions() {
        return actions;
    }

    /**
     * Only the raw list changes; actionsFormatted keeps the groups built by the constructor.
     */
    public void setActions(ArrayList<QSActionFactory> actions) {
        this.actions = actions;
    }

    public List<ActionModel> getActionsFormatted() {
        return actionsFormatted;
    }

    /**
     * Rows follow the map's insertion order, with the resource row last. For example, {speed=10,
     * mode=fast} with resource "a.png" gives speed, mode, resource.
     */
    private ArrayList<ActionDetailsModel> buildListFromMap(QSActionFactory actionFactory, LinkedHashMap keyValues) {
        if (keyValues == null)
            return null;

        ArrayList<ActionDetailsModel> list = new ArrayList<>(0);
        Iterator it = keyValues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
             list.add(new ActionDetailsModel(pair.getKey().toString(), pair.getValue()));
        }
        if (actionFactory.getResource() != null && !actionFactory.getResource().isEmpty()) {
            list.add(new ActionDetailsModel("resource", actionFactory.getResource()));
        }
        return list;
    }
}
