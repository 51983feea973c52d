package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Base of the response deserialisers that ServiceGenerator instantiates by class (so each needs a
 * public no-argument constructor) and registers on the type its service methods return. Each
 * subclass narrows the return type to what it builds.
 */
public abstract class GenericApiResponseDeserialiser implements JsonDeserializer<Object> {

    @Override
    public abstract Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
