/*
 * Lets Room store an Array<Int> column as Gson JSON text, such as [1,2,3], and parse it back on
 * read.
 */
package melnenix.Database.room.Converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ArrayConverter{

    @TypeConverter
    fun fromString(value: String?): Array<Int>? {
        val listType = object : TypeToken<Array<Int>>() {}.getType()
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArray(list: Array<Int>?): String? {
        val gson = Gson()
        // Gson writes a null array as the text null.
        return gson.toJson(list)
    }
}
