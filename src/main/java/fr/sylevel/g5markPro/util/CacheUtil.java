/*
 * Stores any Serializable object in its own file under MyApplication.CACHE_PATH using Java object
 * serialization, and get reads back what an earlier put wrote under the same name.
 */
package fr.sylevel.g5markPro.util;

import fr.sylevel.g5markPro.MyApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtil {
    public static Object get(String filename) throws IOException, ClassNotFoundException{
        // The name is joined to CACHE_PATH with no separator added; a missing file fails here with
        // an IOException before any read.
        FileInputStream inputStream = new FileInputStream(MyApplication.CACHE_PATH + filename);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            Object object = objectInputStream.readObject();
            objectInputStream.close();
            return object;
        } finally {
            inputStream.close();
        }
    }

    public static void put(Object o, String filename) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(MyApplication.CACHE_PATH + filename);
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(o);
        } finally {
            outputStream.close();
        }
    }
}
