/*
 * Expandable group that holds an action's title and its key/value detail rows.
 */
package fr.sylevel.g5markPro.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ActionModel extends ExpandableGroup<ActionDetailsModel> {

    public ActionModel(String title, List<ActionDetailsModel> items) {
        super(title, items);
    }

}
