package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * What an action's configuration holds beyond the settings every action has. The action type
 * selects the subclass.
 */
public abstract class QSExtraConfiguration implements Serializable {

    /**
     * The settings to show, in a fixed order, under the names the backend uses for them.
     */
    public abstract LinkedHashMap<String, Object> getKeyValues();
}
