package melnenix.TestModule.Interfaces;

import java.util.HashMap;

/**
 * An object sent to the backend as the map of its values.
 */
public interface IQSSerialize {
    HashMap<String, Object> getSerialized();
}
